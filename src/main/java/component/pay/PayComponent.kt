/*
 * Starts payment, product-selection and reward screens for other modules through the component
 * bus, and syncs Google and Huawei purchase records with the backend. The screen actions start an
 * activity and put a fresh MutableLiveData into a static field of that activity
 * (PayActivity.authResultLiveData or RewardActivity.rewardResult), then return it so the caller
 * can observe the outcome. The billing actions query or launch a store purchase and show a loading
 * dialog obtained from the "Dialog" component. They send the purchase data through GoodsService,
 * dismiss the dialog, ask the "Authority" component to run asyncPower with isDelay, and report the
 * result with a toast or a notification dialog. The private send helpers are called only from
 * these actions, and each helper owns dismissing the loading dialog it is given.
 */
package component.pay

import app.util.ChannelHolder

import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import http.JsonUtil
import http.TypeToken
import app.pay.GoodsService
import app.pay.google.GoogleBillingUtils
import app.pay.huawei.HuaweiBillingUtils
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.util.ActivityTracker
import app.util.Logger2
import app.util.ToastUtils
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.ArticleEntity
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.JSPayDataInfo
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.zenmenix.android.lib_auth.Action as AuthAction

@Component(componentName = "Pay")
object PayComponent {

    /**
     * 当真正取到用户支付数据后，调用此方法
     * 同步Google支付信息
     * @param googleSubs
     * @param googleInApp
     */
    private fun sendAllGooglePayInfo(
        activity: BaseThemeActivity,
        googleSubs: String,
        googleInApp: String
    ) {
        // Runs in the application-wide scope, not the activity's lifecycle, so the upload is not
        // tied to the activity; toasts go back through runOnUiThread.
        CxApplication.applicationScope.launch {
            // If the dialog request fails or returns null data, dialog stays null and the sync
            // still runs, just without a loading indicator.
            val showDialogBusRequest = ComponentBus.with("Dialog", "getLoadingDialog")
            showDialogBusRequest.params["content"] =
                activity.getString(R.string.component_pay_google_sync_order)
            showDialogBusRequest.params["validBackPressed"] = false
            val builder = showDialogBusRequest.call()
            var dialog: BaseDialog? = null
            if (builder.isSuccess()) {
                dialog = builder.data as BaseDialog?
                if (dialog != null) {
                    val fragmentManager = activity.supportFragmentManager
                    dialog.show(fragmentManager, "showLoadingDialog")
                    // Reports the same show call, with the same manager and tag, to the GrowingIO
                    // agent.
                    VdsAgent.showDialogFragment(
                        dialog,
                        fragmentManager,
                        "showLoadingDialog"
                    )
                }
            }
            // The last two arguments are fixed at "0" and ""; the returned result's isSuccess,
            // code and msg choose the branch below.
            val payRst = GoodsService.sendGooglePayInfo(
                googleSubs,
                googleInApp, "0", ""
            )


            // Dismissed before the result is checked, so the dialog closes on both success and
            // failure.
            dialog?.dismissAllowingStateLoss()
            // 重新异步获取会员信息
            CxApplication.applicationScope.launch {
                // Membership refresh is launched in its own coroutine and not awaited, and it runs
                // whatever the sync result was.
                val request = ComponentBus.with("Authority", "asyncPower")
                request.params["isDelay"] = true
                request.call()
            }
            // On failure, codes 10501 and 10502 show a notification dialog titled with the server
            // msg; any other code shows msg as a toast, or nothing when msg is null.
            if (payRst.isSuccess()) {
                // 支付成功
                activity.runOnUiThread {
                    ToastUtils.show("同步成功")
                }
            } else {
                // 支付失败
                if (payRst.code == 10501 || payRst.code == 10502) {
                    // 支付失败
                    CxApplication.applicationScope.launch {
                        val request = ComponentBus.with("Dialog", "showNotificationDialog")
                        request.params["title"] = payRst.msg.toString()
                        request.params["confirm"] =
                            activity.getString(R.string.component_pay_dialog_google_confirm)
                        // The confirm callback gets the dialog instance and only dismisses it;
                        // nothing is posted to any LiveData on this path.
                        request.params["onComplete"] = { result: BaseDialog ->
                            result.dismiss()
                        }
                        request.params["fragmentManager"] = activity.supportFragmentManager
                        request.params["validBackPressed"] = false
                        request.call()
                    }
                } else {
                    activity.runOnUiThread {
                        payRst.msg?.let { ToastUtils.show(it) }
                    }
                }
            }
        }
    }

    /**
     * Suspends while the whole batch is uploaded; the caller hands over the loading dialog it
     * already showed so this method can dismiss it once the upload returns.
     */
    private suspend fun sendAllHWPayInfo(
        activity: BaseThemeActivity,
        list: ArrayList<String>,
        list1: ArrayList<String>,
        showLoadingDialog: BaseDialog?
    ) {
        // list carries inAppPurchaseData strings and list1 the inAppSignature strings, paired by
        // index as syncAllHWPayInfo builds them.
        val payRst = GoodsService.syncHWPayInfo(list, list1)
        showLoadingDialog?.dismissAllowingStateLoss()
        // 重新异步获取会员信息
        val request = ComponentBus.with("Authority", "asyncPower")
        request.params["isDelay"] = true
        // Called directly rather than in a separate launch, so the refresh request is issued
        // before any toast or dialog below.
        request.call()
        if (payRst.isSuccess()) {
            // A Handler built without a Looper argument binds to the calling thread's Looper, so
            // this code needs a thread with a Looper, such as the main thread; each toast is shown
            // 500 ms later.
            Handler().postDelayed({
                ToastUtils.show(activity.getString(R.string.component_pay_huawei_sync_order_success))
            }, 500)
        } else {
            // 同步失败
            if (payRst.code != 10201) {
                Handler().postDelayed({
                    // 显示交易同步失败原因
                    if (payRst.msg.isNullOrEmpty()) {
                        ToastUtils.show(activity.getString(R.string.component_pay_huawei_sync_order_fail))
                    } else {
                        payRst.msg?.let { ToastUtils.show(it) }
                    }
                }, 500)
            } else {
                val dialogRequest = ComponentBus.with("Dialog", "showNotificationDialog")
                dialogRequest.params["title"] = payRst.msg.toString()
                dialogRequest.params["confirm"] =
                    activity.getString(R.string.component_pay_dialog_google_confirm)
                dialogRequest.params["onComplete"] = { result: BaseDialog ->
                    result.dismissAllowingStateLoss()
                }
                dialogRequest.params["fragmentManager"] = activity.supportFragmentManager
                dialogRequest.params["validBackPressed"] = false
                dialogRequest.call()
            }
        }
    }

    /**
     * Parses `it` as a JSON object before launching, so a non-object string throws JSONException
     * to the caller; optString returns "" for a missing key. Note the signature key read here is
     * inAppDataSignature.
     */
    private fun sendHWPayInfo(
        it: String,
        activity: BaseThemeActivity,
        showLoadingDialog: BaseDialog?,
        sign: String?
    ) {
        val payResult = JSONObject(it)
        val inAppPurchaseData = payResult.optString("inAppPurchaseData")
        val inAppDataSignature = payResult.optString("inAppDataSignature")
        CxApplication.applicationScope.launch {
            // A null sign is sent as "".
            val payRst = GoodsService.sendHWPayInfo(
                inAppPurchaseData,
                inAppDataSignature, sign ?: ""
            )
            showLoadingDialog?.dismissAllowingStateLoss()
            // On success the page is closed with onBackPressed after the toast, both on the main
            // thread.
            if (payRst.isSuccess()) {
                activity.runOnUiThread {
                    // 支付成功
                    // 成功后Toast提示
                    ToastUtils.show(activity.getString(R.string.component_pay_dialog_huawei_success))
                    // 同步支付结果后关闭当前页面
                    activity.onBackPressed()
                }
            } else {
                // Both failure branches show a confirm dialog whose callback posts
                // AuthResult.Success(With.HW, AuthAction.Pay) to authResultLiveData and backs out.
                // Code 10201 uses the server msg on the given activity; other codes use a fixed
                // sync tip on the tracked top activity.
                if (payRst.code == 10201) {
                    val request = ComponentBus.with("Dialog", "showNotificationDialog")
                    request.params["title"] = payRst.msg.toString()
                    request.params["confirm"] =
                        activity.getString(R.string.component_pay_dialog_huawei_confirm)
                    // postValue may be called from any thread; whoever observes the LiveData
                    // returned by showPayDialog or showProductSelect receives Success once the
                    // user confirms.
                    request.params["onComplete"] = { result: BaseDialog ->
                        result.dismissAllowingStateLoss()
                        // 同步成功后回调
                        PayActivity.authResultLiveData.postValue(
                            ApiResult(
                                0,
                                data = AuthResult.Success(
                                    With.HW,
                                    AuthAction.Pay
                                )
                            )
                        )
                        // 关闭Activity
                        activity.runOnUiThread {
                            activity.onBackPressed()
                        }
                    }
                    request.params["fragmentManager"] = activity.supportFragmentManager
                    request.params["validBackPressed"] = false
                    request.call()
                } else {
                    // 支付失败
                    Logger2.i("HWPay sendHWPayInfo onError exception:" + payRst.msg)
                    // 使用当前最上层的Activity显示提示
                    val currentActivity =
                        ActivityTracker.currentActivity.get() as BaseThemeActivity
                    // Strings, fragment manager and back navigation all use the tracked current
                    // activity, which may differ from the activity passed in.
                    val request = ComponentBus.with("Dialog", "showNotificationDialog")
                    request.params["title"] =
                        currentActivity.getString(R.string.component_pay_huawei_pay_sync_tip)
                    request.params["confirm"] =
                        currentActivity.getString(R.string.component_pay_dialog_huawei_confirm)
                    request.params["onComplete"] = { result: BaseDialog ->
                        result.dismissAllowingStateLoss()
                        // 同步成功后回调Activity
                        PayActivity.authResultLiveData.postValue(
                            ApiResult(
                                0,
                                data = AuthResult.Success(
                                    With.HW,
                                    AuthAction.Pay
                                )
                            )
                        )
                        // 返回
                        currentActivity.runOnUiThread {
                            currentActivity.onBackPressed()
                        }
                    }
                    request.params["fragmentManager"] = currentActivity.supportFragmentManager
                    request.params["validBackPressed"] = false
                    request.call()
                }
            }
        }
    }

    /**
     * Casts throw if activity, payDataInfo or orderSn is missing or has another type; payModes may
     * be null. JSONObject throws JSONException for a non-object string. Only goods_name (default
     * "") and price (default "-1.0") are read from it, plus orderSn.
     */
    @Throws(JSONException::class)
    @Action(actionName = "showPayDialog", interceptorName = ["LoginInterceptor"])
    fun showPayDialog(params: Map<String, Any>): Result<LiveData<ApiResult<AuthResult>>> {
        val activity = params["activity"] as Activity
        val payModelInfoArr = params["payModes"] as Array<String>?
        val modelInfoList = PayActivity.parsePayModes(payModelInfoArr)// 用与展示的模式
        val jsBizResultStr = params["payDataInfo"] as String
        val orderSn = params["orderSn"] as String
        // A safe cast, so a missing or non-Boolean isReCharge becomes null instead of throwing.
        val isReCharge = params["isReCharge"] as? Boolean
        val payData = JSONObject(jsBizResultStr)
        val jsPayDataInfo = JSPayDataInfo(
            payData.optString("goods_name", ""), payData.optString("price", "-1.0"),
            orderSn, // 订单号
            "",
            "",
            ""
        )
        val intent: Intent = Intent(activity, PayActivity::class.java)
        intent.putExtra(
            "bundle_paymode_list", modelInfoList
        ) // 用于展示的支付方式
        intent.putExtra(
            "bundle_pay_data", jsPayDataInfo
        )
        // Both flags false mark this as the direct pay page, not the goods list or reward tiers.
        intent.putExtra(
            "bundle_key_is_show_goodlist", false
        ) // 区分是否直接显示选择会员列表
        intent.putExtra(
            "bundle_key_is_isreward", false
        ) // 区分是否直接显示文章档位
        intent.putExtra(
            "bundle_key_is_isrecharge", isReCharge
        ) // 区分是否直接显示充值档位
        activity.startActivity(intent)
        // The shared LiveData is replaced on every call, so only the latest caller's LiveData
        // receives results; after two calls in a row, a later postValue reaches the second caller
        // only.
        PayActivity.authResultLiveData = MutableLiveData()
        return Result.resultSuccess(PayActivity.authResultLiveData)
    }

    /**
     * Hands the raw productInfo string to PayActivity unparsed, with the goods-list flag set to
     * true.
     */
    @Action(actionName = "showProductSelect", interceptorName = ["LoginInterceptor"])
    fun showProductSelect(params: Map<String, Any>): Result<LiveData<ApiResult<AuthResult>>> {
        val activity = params["activity"] as Activity
        val productInfoStr = params["productInfo"] as String
        val intent = Intent(activity, PayActivity::class.java)
        intent.putExtra("bundle_data", productInfoStr)
        intent.putExtra("bundle_key_is_show_goodlist", true)
        intent.putExtra("bundle_key_is_isreward", false)
        activity.startActivity(intent)
        // The fade transition applies only on EMUI devices when the channel counts as the Huawei
        // store.
        if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
            activity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out
            )
        }
        PayActivity.authResultLiveData = MutableLiveData()
        return Result.resultSuccess(PayActivity.authResultLiveData)
    }

    // ------------------ SDK弹打赏
    @Action(actionName = "showRewardPage")
    fun showRewardPage(params: Map<String, Any>): Result<LiveData<ApiResult<Boolean>>> {
        val activity = params["activity"] as Activity
        val articleId = params["article_id"] as String
        val sourceId = params["source_id"] as String
        val appId = params["app_id"] as String
        val title = params["title"] as String
        val fromWebUrl = params["from_web_url"] as String
        // Every key is a required String; the second ArticleEntity argument is fixed at 0.0.
        val reward = ArticleEntity(articleId, 0.0, sourceId, appId, title, fromWebUrl)
        val intent: Intent = Intent(activity, RewardActivity::class.java)
        intent.putExtra("article", reward)
        activity.startActivity(intent)
        // Same replacement rule as authResultLiveData: each call discards the previous caller's
        // LiveData.
        RewardActivity.rewardResult = MutableLiveData()
        return Result.resultSuccess(RewardActivity.rewardResult)
    }
    // ------------------ SDK弹打赏

    // ----------------- SDK支付
    /**
     * 唤起华为支付
     */
    @Action(actionName = "subscribeHuawei")
    fun subscribeHuawei(param: Map<String, Any>): Result<Unit> {
        // Only innerId and innerType go into the GoodsBean; channel and channelSource are used
        // later as the sign JSON.
        val productId = param["innerId"] as String
        val innerType = param["innerType"] as String
        val channel = param["channel"] as String
        val channelSource = param["channelSource"] as String
        val activity = param["activity"] as BaseThemeActivity
        val bean = GoodsBean()
        bean.innerId = productId
        bean.innerType = innerType
        HuaweiBillingUtils().subscribe(
            bean
        ) { result ->
            Logger2.i("HWPay pay:AuthResult$result")
            // Success always toasts first. If msg equals that exact text, the server sync is
            // skipped: membership is refreshed and Success is posted directly. Any other Success
            // message uploads the purchase.
            if (result is AuthResult.Success) {
                //支付成功
                ToastUtils.show(activity.getString(R.string.component_pay_result_success))
                if ("pay 订单支付: purchases 列表为空" == result.msg) {
                    // 重新异步获取会员信息
                    CxApplication.applicationScope.launch {
                        val request = ComponentBus.with("Authority", "asyncPower")
                        request.params["isDelay"] = true
                        request.call()
                    }
                    // 同步成功后回调
                    PayActivity.authResultLiveData.postValue(
                        ApiResult(
                            0,
                            data = AuthResult.Success(
                                With.HW,
                                AuthAction.Pay
                            )
                        )
                    )
                } else {
                    // launchWhenResumed holds the block until the activity is resumed and cancels
                    // it if the lifecycle is destroyed first, so the dialog is shown only on a
                    // resumed activity.
                    activity.lifecycleScope.launchWhenResumed {
                        var showLoadingDialog: BaseDialog? = null
                        val request = ComponentBus.with("Dialog", "getLoadingDialog")
                        request.params["content"] =
                            activity.getString(R.string.component_pay_huawei_check_order)
                        request.params["validBackPressed"] = false
                        request.call().let { builder ->
                            if (builder.isSuccess()) {
                                val dialog = builder.data as BaseDialog?
                                showLoadingDialog = dialog
                                dialog?.apply {
                                    val fm = activity.supportFragmentManager
                                    show(fm, "showLoadingDialog")
                                    VdsAgent.showDialogFragment(this, fm, "showLoadingDialog")
                                }
                            }
                        }

                        // These two entries become the sign JSON, an object with keys channel and
                        // channelSource; ArrayMap does not keep insertion order.
                        val map = ArrayMap<String, String>()
                        map.put("channel", channel)
                        map.put("channelSource", channelSource)
                        // 渠道信息转为JSON
                        val mapType = object : TypeToken<Map<String, Any>>() {}.type
                        if (mapType != null) {
                            JsonUtil.moshi.adapter<Map<String, Any>>(mapType).toJson(map.toMap())
                        }
                        // sign is the Moshi JSON of the map, or null when the type token yields no
                        // type; sendHWPayInfo then sends "".
                        val signType = object : TypeToken<Map<String, Any>>() {}.type
                        sendHWPayInfo(
                            result.data.toString(),
                            activity,
                            showLoadingDialog,
                            if (signType == null) null
                            else JsonUtil.moshi.adapter<Map<String, Any>>(signType).toJson(map.toMap())
                        )
                    }
                }
            } else if (result is AuthResult.Cancel) {
                //支付取消
                Handler().postDelayed({
                    ToastUtils.show(activity.getString(R.string.component_pay_result_canceled))
                }, 500)
            } else if (result is AuthResult.Error) {
                // Error messages are matched by exact text: only "code: 60051; msg: already owned
                // error" gives the already-owned toast. Every other Error, and any result that is
                // not Success or Cancel, shows the generic failure toast 500 ms later.
                Handler().postDelayed({
                    if (result.msg == "code: 60051; msg: already owned error"
                    ) {
                        // 60051：您已经成功订阅了此商品
                        ToastUtils.show(activity.getString(R.string.component_pay_result_failed_already_own))
                    } else {
                        ToastUtils.show(activity.getString(R.string.component_pay_result_failed))
                    }
                }, 500)
            } else {
                Handler().postDelayed({
                    ToastUtils.show(activity.getString(R.string.component_pay_result_failed))
                }, 500)
            }
        }
        // Returns before the purchase finishes; the outcome reaches the user only through toasts,
        // dialogs and authResultLiveData.
        return Result.resultSuccess()
    }

    /**
     * 同步所有Google支付信息
     */
    @Action(actionName = "syncAllGooglePayInfo")
    fun syncAllGooglePayInfo(params: Map<String, Any>): Result<Unit> {
        val activity = params["activity"] as BaseThemeActivity
        // payQuery's callback supplies the subs and inApp strings; this action returns success at
        // once without waiting for the upload.
        GoogleBillingUtils().payQuery {
            sendAllGooglePayInfo(activity, it.subs, it.inApp)
        }
        return Result.resultSuccess()
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @Action(actionName = "syncAllHWPayInfoSuspend")
    suspend fun syncAllHWPayInfo(map: Map<String, Any>): Result<Unit> {
        val activity = map["activity"] as BaseThemeActivity
        // The store query runs before the loading dialog is requested, so the dialog appears only
        // after the query returns.
        val authResult = HuaweiBillingUtils().queryPayStatus(2)
        val inAppSignList = ArrayList<String>()
        val inAppPurchaseDataList = ArrayList<String>()
        var showLoadingDialog: BaseDialog? = null
        try {
            val request = ComponentBus.with("Dialog", "getLoadingDialog")
            request.params["content"] =
                activity.getString(R.string.component_pay_huawei_check_order)
            request.params["validBackPressed"] = false
            request.call().let { builder ->
                if (builder.isSuccess()) {
                    val dialog = builder.data as BaseDialog?
                    showLoadingDialog = dialog
                    dialog?.apply {
                        val fm = activity.supportFragmentManager
                        show(fm, "showLoadingDialog")
                        VdsAgent.showDialogFragment(this, fm, "showLoadingDialog")
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Success data is a JSON array whose items are JSON object strings. A parse error stops
        // the loop but keeps entries already added: for three items where the third is malformed,
        // two pairs are still uploaded.
        if (authResult is AuthResult.Success && authResult.data != null) {
            //订单存在两个信息
            try {
                val ja = JSONArray(authResult.data)
                for (i in 0 until ja.length()) {
                    val str = ja.optString(i)
                    val js = JSONObject(str)
                    //订单签名
                    val inAppSignature = js.optString("inAppSignature")
                    //订单详情
                    val inAppPurchaseData = js.optString("inAppPurchaseData")
                    inAppSignList.add(inAppSignature)
                    inAppPurchaseDataList.add(inAppPurchaseData)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // With no parsed purchases, the dialog is dismissed here and a no-order toast follows,
            // because sendAllHWPayInfo is not called to dismiss it.
            if (inAppPurchaseDataList.size > 0) {
                sendAllHWPayInfo(activity, inAppPurchaseDataList, inAppSignList, showLoadingDialog)
            } else {
                showLoadingDialog?.dismissAllowingStateLoss()
                Handler().postDelayed({
                    ToastUtils.show(activity.getString(R.string.component_pay_huawei_no_order))
                }, 500)
            }
        } else {
            showLoadingDialog?.dismissAllowingStateLoss()
            //过滤未登录的错误码60050
            if (authResult is AuthResult.Error && authResult.msg?.contains("60050") == true) {
                Handler().postDelayed({
                    ToastUtils.show(activity.getString(R.string.component_pay_huawei_no_login))
                }, 500)
            } else {
                Handler().postDelayed({
                    ToastUtils.show(activity.getString(R.string.component_pay_huawei_sync_order_fail))
                }, 500)
            }
        }
        // Returns success whatever the query or upload outcome was; results are shown only through
        // UI.
        return Result.resultSuccess()
    }
}
