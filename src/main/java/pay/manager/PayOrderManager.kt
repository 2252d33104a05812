/*
 * Requests a pay order for either a goods purchase or a single article on a background thread.
 * When the server returns an order number, it opens PayFragment in the activity's pay_container
 * and reports the order to the statistics component over ComponentBus. Each public request first
 * parses the goods' pay methods and stops with a toast when none are supported, then shows a
 * loading dialog that the result handler dismisses before anything else. A goods order answered
 * with code 4061 instead shows a renew dialog whose buttons are wired to the two private callback
 * types.
 */
package pay.manager

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import app.pay.GoodsService
import app.util.AppEnv
import app.util.Logger2
import app.util.ToastUtils
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.fragment.PayFragment
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.JSPayDataInfo
import com.zenmenix.android.component_pay.info.OrderInfo
import com.zenmenix.android.component_pay.info.PayModeInfo
import com.zenmenix.android.component_pay.info.SingleArticleOrderInfo
import com.zenmenix.android.component_pay.service.PayType
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_core.base.BaseFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import component.pay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state; every call works only through its arguments and the companion handlers.
 */
class PayOrderManager {

    companion object {

        /**
         * Prefers the server message; a null or empty one falls back to the generic order-number
         * failure string.
         */
        private fun showOrderSnFailed(fragment: BaseFragment, msg: String?) {
            if (msg.isNullOrEmpty()) {
                ToastUtils.show(fragment.getString(R.string.pay_get_ordersn_failed))
            } else {
                ToastUtils.show(msg)
            }
        }

        private fun handleGoodsOrderResult(
            fragment: BaseFragment,
            bean: GoodsBean,
            finalPrice: String,
            payModes: ArrayList<PayModeInfo>,
            transactionId: String,
            result: ApiResult<OrderInfo>?
        ) {
            // Dismissed before the null check, so the loading dialog from requestGoodsOrder closes
            // on every delivered result, including null.
            fragment.dismissLoadingDialog()
            if (result == null) return
            when {
                result.isSuccess -> {
                    val orderInfo = result.data
                    if (orderInfo != null) {
                        val orderSn = orderInfo.orderSn
                        // A successful response with a missing or blank order number shows
                        // a toast instead of the pay screen.
                        if (orderSn != null && !orderSn.isBlank()) {
                            // appId, payKey and checkUrl stay empty, and the shown amount is the
                            // finalPrice string passed in, not a value from the response.
                            val payData = JSPayDataInfo(
                                tradeName = bean.shopGoodsName,
                                payAmt = finalPrice,
                                tradeNo = orderSn,
                                appId = "",
                                payKey = "",
                                checkUrl = ""
                            )
                            // Uses the same keys as handleSingleArticleOrderResult, so changing
                            // one here without the other makes the two flows hand PayFragment
                            // different arguments.
                            val bundle = bundleOf(
                                "bundle_paymode_list" to payModes,
                                "bundle_pay_data" to payData,
                                "bundle_key_is_show_goodlist" to true,
                                "bundle_key_is_isreward" to false,
                                "bundle_key_transactionid" to transactionId
                            )
                            PayFragment.newInstance(bundle).let {
                                // The fragment is added on the activity's manager with its class
                                // simple name as back-stack entry, so Back pops the pay screen off
                                // the current one.
                                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                                    .addToBackStack(it.javaClass.simpleName)
                                val added = transaction.add(R.id.pay_container, it)
                                // VdsAgent receives the transaction, container id, fragment and
                                // add result before commit runs.
                                VdsAgent.onFragmentTransactionAdd(transaction, R.id.pay_container, it, added)
                                added.commit()
                            }
                            // callSync records orderSn and finalPrice under transactionId after
                            // the commit has been scheduled.
                            ComponentBus.with("Statistics", "setData")
                                .apply {
                                    params["transactionId"] = transactionId
                                    params["data"] = mapOf("orderId_var" to orderSn, "orderPrice_var" to finalPrice)
                                }
                                .callSync()
                        } else {
                            showOrderSnFailed(fragment, result.msg)
                        }
                    } else {
                        showOrderSnFailed(fragment, result.msg)
                    }
                }
                result.code == 4061 -> { // 4061 时弹出续费选择对话框
                    // The bus call runs in the fragment's lifecycleScope, so it is cancelled if
                    // the fragment is destroyed first.
                    fragment.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showSelectDialog")
                            .apply {
                                params["title"] = AppEnv.appContext.getString(R.string.pay_dialog_renew_title)
                                params["startButton"] = AppEnv.appContext.getString(R.string.renew_select_cancel_buy)
                                params["endButton"] = AppEnv.appContext.getString(R.string.renew_select_cancel_renew)
                                params["startCallback"] = DismissDialogCallback::dismissDialog
                                // A new RenewDialogCallback captures this fragment; only the end
                                // button opens the renew page, while the start button just closes
                                // the dialog.
                                params["endCallback"] = RenewDialogCallback(fragment)::onConfirm
                                params["fragmentManager"] = fragment.childFragmentManager
                                params["validBackPressed"] = false
                            }
                            .call()
                    }
                }
                else -> {
                    result.msg?.let { ToastUtils.show(it) }
                }
            }
        }

        private fun handleSingleArticleOrderResult(
            fragment: BaseFragment,
            payModes: ArrayList<PayModeInfo>,
            transactionId: String,
            result: ApiResult<SingleArticleOrderInfo>?
        ) {
            fragment.dismissLoadingDialog()
            if (result == null) return
            val orderInfo = result.data
            // Three failures end here: an unsuccessful result, no data, or an order number that is
            // null or empty. Unlike the goods flow, a blank but non-empty number such as " "
            // passes this check.
            if (!result.isSuccess || orderInfo == null || orderInfo.orderSn.isNullOrEmpty()) {
                if (result.msg.isNullOrEmpty()) {
                    ToastUtils.show(fragment.getString(R.string.pay_get_ordersn_failed))
                } else {
                    result.msg?.let { ToastUtils.show(it) }
                }
                return
            }
            // The trade name is a fixed string rather than anything taken from bean or the
            // response.
            val goodsTitle = "单篇文章"
            val goodsPrice = orderInfo.payAmount.toString()
            // Not null here, because the check above returned on null or empty.
            val orderSn = orderInfo.orderSn!!
            // Compares the string form of payAmount. For example, 0.0 prints as "0.0" and narrows
            // payModes to one entry, while any text that differs from exactly "0.0" keeps the
            // parsed list.
            if (goodsPrice == "0.0") {
                payModes.clear()
                payModes.add(PayModeInfo(PayType.ZENMENIX, 0))
            }
            val payData = JSPayDataInfo(
                tradeName = goodsTitle,
                payAmt = goodsPrice,
                tradeNo = orderSn,
                appId = "",
                payKey = "",
                checkUrl = ""
            )
            val bundle = bundleOf(
                "bundle_paymode_list" to payModes,
                "bundle_pay_data" to payData,
                "bundle_key_is_show_goodlist" to true,
                "bundle_key_is_isreward" to false,
                "bundle_key_transactionid" to transactionId
            )
            PayFragment.newInstance(bundle).let {
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                    .addToBackStack(it.javaClass.simpleName)
                val added = transaction.add(R.id.pay_container, it)
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.pay_container, it, added)
                added.commit()
            }
            ComponentBus.with("Statistics", "setData")
                .apply {
                    params["transactionId"] = transactionId
                    params["data"] = mapOf("orderId_var" to orderSn, "orderPrice_var" to goodsPrice)
                }
                .callSync()
        }
    }

    /**
     * Keeps the fragment so the renew button can launch content in its lifecycleScope and
     * activity.
     */
    private class RenewDialogCallback(val fragment: BaseFragment) {
        fun onConfirm(dialog: BaseDialog) {
            fragment.lifecycleScope.launch {
                ComponentBus.with("Content", "showContent")
                    .apply {
                        params["activity"] = fragment.activity as Activity
                        params["target"] = "outline"
                        params["url"] = "http://u.example/m/renew.html"
                        params["isShowMoreAction"] = false
                        params["isCanGoBack"] = false
                    }
                    .call()
            }
            // dismiss runs right after launch returns, without waiting for the content call to
            // finish.
            dialog.dismiss()
        }
    }

    /**
     * Stateless, so one object serves every start-button callback.
     */
    private object DismissDialogCallback {
        fun dismissDialog(dialog: BaseDialog) {
            dialog.dismiss()
        }
    }

    /* 不关注外部是否正在执行,都会再次请求订单 */
    fun requestGoodsOrder(
        fragment: BaseFragment,
        bean: GoodsBean,
        finalPrice: String,
        price: Double,
        json: String,
        amt: String,
        discountAmt: String,
        voucherId: String,
        transactionId: String
    ) {
        // parsePayModes yields a mutable list that the zero-price branch below may clear and
        // refill before the observer captures it.
        val payModes = PayActivity.parsePayModes(bean.payMethods)
        if (payModes.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.pay_modes_un_support))
            return
        }
        try {
            if (bean.isRenew != 1 // 非续费
                && finalPrice.toDouble() == 0.0) { // 支付金额为0
                payModes.clear() // 清除支付方式
                payModes.add(PayModeInfo(PayType.ZENMENIX, 0)) // 只展示会员支付方式
            }
        } catch (e: Exception) {
            Logger2.i("finalPrice格式错误", "OrderManager")
        }
        fragment.showLoadingDialog(validBackPressed = true)
        // The block calls getGoodsOrder on Dispatchers.IO once observed. The emitted result is
        // delivered on the main thread, and only while the fragment's view lifecycle is active.
        liveData(Dispatchers.IO) {
            emit(GoodsService.getGoodsOrder(json, bean, finalPrice, price, amt, discountAmt, voucherId))
        }.observe(fragment.viewLifecycleOwner) {
            handleGoodsOrderResult(fragment, bean, finalPrice, payModes, transactionId, it)
        }
    }

    /* 不关注外部是否正在执行,都会再次请求订单 */
    fun requestSingleArticleOrder(
        fragment: BaseFragment,
        bean: GoodsBean,
        requestJson: String,
        voucherId: String,
        vouchersTitle: String,
        transactionId: String
    ) {
        // No zero-price check happens here; it is made later on the returned payAmount in
        // handleSingleArticleOrderResult.
        val payModes = PayActivity.parsePayModes(bean.payMethods)
        if (payModes.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.pay_modes_un_support))
            return
        }
        fragment.showLoadingDialog(validBackPressed = true)
        liveData(Dispatchers.IO) {
            // Same liveData pattern as requestGoodsOrder. The handler gets the parsed payModes,
            // which it may still clear when the order costs nothing.
            emit(GoodsService.getSingleArticleOrder(bean, requestJson, voucherId, vouchersTitle))
        }.observe(fragment.viewLifecycleOwner) {
            handleSingleArticleOrderResult(fragment, payModes, transactionId, it)
        }
    }

}
