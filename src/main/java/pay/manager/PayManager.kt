/*
 * Runs one order's payment. pay stores the order, the entry flags and the callback in fields, then
 * chooses between the in-app account payment and a third-party channel. Account payment sends
 * payByAccount on the IO dispatcher and turns the returned code into a toast, a follow-up fragment
 * or a content page. Third-party payment sends PayService().pay and then confirms the order
 * through the "HW" bus target, polls payQuery for With.WX and With.XM, or finishes at once.
 * Results go to the stored callback and to PayActivity.payResult, and the successful third-party
 * paths all meet in onPaySuccess. activity and orderSn are lateinit, so pay or payWithPassword
 * must run before any other path reads them.
 */
package pay.manager

import app.util.ChannelHolder

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.pay.PayService
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isXiaomi
import app.util.AppEnv
import app.util.AppHelper
import app.util.CryptoUtils
import app.util.Logger2
import app.util.ToastUtils
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.fragment.PayFragment
import com.zenmenix.android.component_pay.fragment.PayInputPasswordFragment
import com.zenmenix.android.component_pay.fragment.PaySetPasswordFragment
import com.zenmenix.android.component_pay.fragment.PaySetPersonalDataFragment
import com.zenmenix.android.component_pay.service.PayType
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import component.pay.IdRes2
import component.pay.StringRes2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PayManager {
    /**
     * Defaults to a no-op, so a payWithPassword call on an instance that never ran pay reports its
     * result to nobody.
     */
    private var callback: (Boolean) -> Unit = {}
    private lateinit var orderSn: String
    private lateinit var activity: PayActivity

    // 是否来自充值入口
    private var isFromRecharge = false

    // 是否来自续费入口
    private var isFromSubscribe = false

    // 流水单号
    private var transactionId: String = ""

    /**
     * getAccountBalance is shared with other code through the companion, so it can run without a
     * PayManager instance.
     */
    companion object {
        // 获取账户余额
        fun getAccountBalance() {
            // Runs on the application scope, so the balance refresh continues after the pay
            // activity is gone.
            CxApplication.applicationScope.launch {
                // 获取uid
                val call = (ComponentBus.with("Usercenter", "userInfo").call() as Result<*>)
                if (call.isSuccess() && call.data != null) {
                    val map = call.data as Map<*, *>
                    // A missing uid or a uid that is not a String ends the refresh silently, and
                    // the stored balance is left unchanged.
                    val uid = when (val uid = map["uid"]) {
                        is String -> uid
                        else -> return@launch
                    }
                    PayService().checkAccountBalance(uid).run {
                        // Code 411 is accepted like success as long as data is present, and the
                        // value is stored under "balance" after toInt().
                        if ((isSuccess() || code == 411) && this.data != null) {
                            this.data!!.let {
                                AppHelper.INSTANCE.putInt("balance", it.otherBalance.toInt())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showFragment(payFragment: Fragment) {
        // Uses add, not replace, so the payment screen stays under the new fragment. The
        // back-stack entry is named after the fragment class, so a back press pops only that
        // fragment.
        activity.supportFragmentManager.beginTransaction()
            .add(IdRes2.containerId, payFragment)
            .addToBackStack(payFragment.javaClass.simpleName)
            .commit()
    }

    /**
     * Used when the server confirmation of an HW order fails. It shows a notification dialog that
     * ignores the back button.
     */
    private fun hwFinished(result: ApiResult<AuthResult>) {
        Logger2.debug("华为支付, 服务器确认失败, 等待处理")
        CxApplication.applicationScope.launch {
            val payFailSimpleNotificationDialogParams =
                ComponentBus.with("Dialog", "showNotificationDialog")
            payFailSimpleNotificationDialogParams.params.apply {
                put("title", activity.getString(StringRes2.payDialogHwTitle))
                put("content", activity.getString(StringRes2.payDialogHwMsg))
                put("confirm", activity.getString(StringRes2.payDialogHwConfirm))
                put("validBackPressed", false)
                // On confirm, runs "replenishmentHW" synchronously and ignores its result, then
                // finishes through onPaySuccess with the original pay result before it dismisses
                // the dialog.
                put("onComplete") { it: BaseDialog ->
                    ComponentBus.with("HW", "replenishmentHW")
                        .params("activity", activity)
                        .callSync()
                    onPaySuccess(result)
                    it.dismiss()
                }
                put("fragmentManager", activity.supportFragmentManager)
            }
            payFailSimpleNotificationDialogParams.call()
        }
    }

    private fun onPaySuccess(result: ApiResult<AuthResult>) {
        // The order-success statistics event is sent only for plain orders. Recharge and subscribe
        // entries skip it.
        if (!isFromRecharge && !isFromSubscribe) {
            // 上报订单成功统计事件
            val ret = ComponentBus.with("Statistics", "sendData")
            ret.params.put("transactionId", transactionId)
            ret.params.put("eventId", "orderSuccess")
            ret.callSync()
        }

        if (isFromRecharge) {
            getAccountBalance()
        }

        // 异步刷新权限
        CxApplication.applicationScope.launch {
            val request = ComponentBus.with("Authority", "asyncPower")
            request.params.put("isDelay", true)
            request.call()
        }

        // The callback receives result.isSuccess(). payResult receives a new ApiResult that
        // carries only the code and the message.
        callback.invoke(result.isSuccess())
        PayActivity.payResult.postValue(ApiResult(result.code, result.msg))
    }

    fun pay(payFragment: PayFragment,
            activity: PayActivity,
            payType: PayType,
            orderSn: String,
            isFromRecharge: Boolean,
            isFromSubscribe: Boolean,
            transactionId: String,
            callback: (Boolean) -> Unit) {
        // Every field is overwritten on each call, so an instance reused for another order does
        // not keep the flags or transactionId of the last one.
        this.activity = activity
        this.orderSn = orderSn
        this.isFromRecharge = isFromRecharge
        this.isFromSubscribe = isFromSubscribe
        this.callback = callback
        this.transactionId = transactionId
        // 获取是否 MIUI
        when (payType) {
            PayType.ZENMENIX -> payByZenmeNix(orderSn)
            // PayType.XIAOMI uses the third-party channel only when DeviceRomDetector.isMiui() and
            // isXiaomi for the channel are both true. Otherwise it falls back to account payment,
            // which does not use payFragment.
            PayType.XIAOMI -> if (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE)) {
                payByThird(payType, orderSn, payFragment)
            } else {
                payByZenmeNix(orderSn)
            }
            else -> payByThird(payType, orderSn, payFragment)
        }
    }

    /**
     * payPassword is empty on the first attempt. payWithPassword sends the hashed password for the
     * retry after code 413.
     */
    private fun payByZenmeNix(orderSn: String, payPassword: String = "") {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val apiResult = PayService().payByAccount(orderSn, payPassword)
            // Both the API result and caixinpayData must be non-null for the code to be read. Any
            // other response goes to the failure branch below.
            if (apiResult.isSuccessAndDataNotNull() && apiResult.data!!.caixinpayData != null) {
                val zenmeNixPayData = apiResult.data!!.caixinpayData
                val code = zenmeNixPayData!!.code
                val url = zenmeNixPayData.url
                when (code) {
                    // Code 0 does not pass through onPaySuccess. It sends no statistics event,
                    // refreshes the balance even when the order is not a recharge, and reports
                    // success to the callback further down.
                    0 -> {
                        apiResult.msg?.let { ToastUtils.show(it) }
                        // 获取钱包余额
                        getAccountBalance()
                        // 异步刷新权限
                        CxApplication.applicationScope.launch {
                            val request = ComponentBus.with("Authority", "asyncPower")
                            request.params.put("isDelay", true)
                            request.call()
                        }

                        PayActivity.payResult
                            .postValue(ApiResult(code = 0, msg = activity.getString(StringRes2.payResultSuccess)))
                    }

                    // 409 and 410 need a non-empty url. If the url is empty, no fragment is shown
                    // and no payResult is posted, but the callback below still receives false.
                    409 -> {
                        if (!url.isNullOrEmpty()) {
                            val bundle = Bundle().apply {
                                putString("url", url)
                            }
                            showFragment(PaySetPasswordFragment.newInstance(bundle))
                        }
                    }

                    410 -> {
                        if (!url.isNullOrEmpty()) {
                            val bundle = Bundle().apply {
                                putString("url", url)
                            }
                            showFragment(PaySetPersonalDataFragment.newInstance(bundle))
                        }
                    }
                    // 413 posts no payResult, so the pay screen stays open under the password
                    // input fragment. That fragment receives the stored orderSn under
                    // "bundle_key_order_sn".
                    413 -> {
                        val bundle = Bundle().apply {
                            putString("bundle_key_order_sn", this@PayManager.orderSn)
                        }
                        showFragment(PayInputPasswordFragment.newInstance(bundle))
                    }
                    // 103 opens a fixed content page on the application scope and posts failure
                    // (-1) to payResult.
                    103 -> {
                        CxApplication.applicationScope.launch {
                            val request = ComponentBus.with("Content", "showContent")
                            request.params.put("activity", activity)
                            request.params.put("target", "outline")
                            request.params.put("url", "http://u.example/m/account_balance.html")
                            request.params.put("isShowMoreAction", false)
                            request.params.put("isCanGoBack", false)
                            request.call()
                        }

                        PayActivity.payResult.postValue(ApiResult(code = -1))
                    }

                    407 -> {
                        ToastUtils.show(activity.getString(StringRes2.payResultPwdError))
                        PayActivity.payResult.postValue(ApiResult(code = -1))
                    }
                    else -> {
                        // 其他支付错误
                        ToastUtils.show(activity.getString(StringRes2.payResultFailed))
                        if (!url.isNullOrEmpty()) {
                            CxApplication.applicationScope.launch {
                                val request = ComponentBus.with("Content", "showContent")
                                request.params.put("activity", activity)
                                request.params.put("target", "outline")
                                request.params.put("url", url)
                                request.params.put("isShowMoreAction", false)
                                request.params.put("isCanGoBack", false)
                                request.call()
                            }
                        }

                        PayActivity.payResult.postValue(ApiResult(code = -1))
                    }
                }
                // true only for code 0. For example, 413 reports false to the callback even though
                // the password step is still pending.
                callback.invoke(code == 0)
            } else {
                apiResult.msg?.let { ToastUtils.show(it) }
                callback.invoke(false)
                PayActivity.payResult.postValue(ApiResult(code = -1))
            }
        }
    }

    /**
     * Sets only activity and orderSn. The callback, the entry flags and transactionId keep
     * whatever an earlier pay call on this instance stored. The password is sent as its md5Hex
     * hash.
     */
    fun payWithPassword(activity: PayActivity, orderSn: String, pwd: String) {
        this.activity = activity
        this.orderSn = orderSn
        payByZenmeNix(orderSn, CryptoUtils.instance.md5Hex(pwd))
    }

    private fun payByThird(payType: PayType, orderSn: String, payFragment: PayFragment) {
        // 其他支付渠道
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val apiResult = PayService().pay(payType, orderSn)
            // Only this branch can reach onPaySuccess. The failure path below calls the callback
            // and posts the result directly.
            if (apiResult.isSuccessAndDataNotNull()) {
                apiResult.msg?.let { ToastUtils.show(it) }

                val result = apiResult.data
                result?.let {
                    if (it.with == With.HW) { // 华为支付, 后台送单成功发放权限
                        CxApplication.applicationScope.launch {
                            // The cast assumes an HW result is AuthResult.Success. A null data
                            // ends the coroutine without calling the callback or posting a result.
                            val info = (it as AuthResult.Success).data ?: return@launch
                            val request = ComponentBus.with("HW", "sendOrderSuspend")
                            request.params.put("info", info)
                            // Bus success with ApiResult data defers to that ApiResult's
                            // isSuccess. Bus success with no data counts as success. A bus
                            // failure, or a failed ApiResult, goes to hwFinished.
                            val result = request.call() as Result<*>
                            if (result.isSuccess()) {
                                if (result.isSuccessAndDataNotNull()) {
                                    if ((result.data as ApiResult<*>).isSuccess()) {
                                        onPaySuccess(apiResult)
                                    } else {
                                        hwFinished(apiResult)
                                    }
                                } else {
                                    onPaySuccess(apiResult)
                                }
                            } else {
                                hwFinished(apiResult)
                            }
                        }
                    } else if (it.with == With.WX || it.with == With.XM) {
                        // 微信或小米支付后, 3秒后主动查询服务器状态
                        PayFragment.setShowLoginToast(true)
                        // Runs on lifecycleScope's default main dispatcher, so the poll is
                        // cancelled if the activity is destroyed and the dialog calls run on the
                        // main thread.
                        activity.lifecycleScope.launch {
                            delay(3000)
                            // The first query runs after about 3 seconds. On success the poll ends
                            // there; otherwise a second query runs after about 6 seconds in total.
                            var payQueryApiResult = PayService().payQuery(orderSn)
                            if (payQueryApiResult.isSuccess()) {
                                // 查询成功
                                payFragment.dismissLoadingDialog()
                                ToastUtils.show(AppEnv.appContext.getString(StringRes2.payDialogPaySuccess))
                                onPaySuccess(apiResult)
                                return@launch
                            }
                            delay(3000)
                            payQueryApiResult = PayService().payQuery(orderSn)
                            // After two failed queries a dialog is shown whose confirm still calls
                            // onPaySuccess(apiResult). The callback therefore receives the
                            // original pay result, not the query outcome.
                            if (!payQueryApiResult.isSuccess()) {
                                // 查询失败
                                payFragment.dismissLoadingDialog()
                                val payFailSimpleNotificationDialogParams =
                                    ComponentBus.with("Dialog",
                                                      "showNotificationDialog")
                                payFailSimpleNotificationDialogParams.params.apply {
                                    put("title", activity.getString(StringRes2.payDialogHwTitle))
                                    put("content", activity.getString(StringRes2.payQueryResultTitle))
                                    put("confirm", activity.getString(StringRes2.payDialogHwConfirm))
                                    put("validBackPressed", false)
                                    put("onComplete") { dialog: BaseDialog ->
                                        dialog.dismiss()
                                        onPaySuccess(apiResult)
                                    }
                                    put("fragmentManager", activity.supportFragmentManager)
                                }
                                payFailSimpleNotificationDialogParams.call()
                            } else {
                                // 查询成功
                                payFragment.dismissLoadingDialog()
                                ToastUtils.show(AppEnv.appContext.getString(StringRes2.payDialogPaySuccess))
                                onPaySuccess(apiResult)
                            }
                        }
                    } else {
                        // Channels other than HW, WX and XM finish at once with the pay result.
                        onPaySuccess(apiResult)
                    }
                }
            } else {
                val code = apiResult.code
                // For -1 or 1001 to 1003 the server message is shown, so 1002 shows its own text
                // while 1004 shows the generic failure string.
                if (code == -1 || code in 1001..1003) {
                    apiResult.msg?.let { ToastUtils.show(it) }
                } else {
                    // 其他支付错误
                    ToastUtils.show(activity.getString(StringRes2.payResultFailed))
                }

                // The failure path skips onPaySuccess and forwards the original code and message
                // to payResult.
                callback.invoke(apiResult.isSuccess())
                PayActivity.payResult.postValue(ApiResult(apiResult.code, apiResult.msg))
            }
        }
    }

}
