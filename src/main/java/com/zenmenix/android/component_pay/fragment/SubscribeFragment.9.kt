package com.zenmenix.android.component_pay.fragment

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bc.AgreementViewModel
import bc.InterestViewModel
import bc.PayInterestViewModel
import bc.SubscribeViewModel
import cc.XiaomiPay
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.DiscountBean
import com.zenmenix.android.component_pay.info.PopupVoucher
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import dg.AppScopes
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.launch
import ng.isHonorDevice
import ng.isHonorPayEnabled
import ng.isHuaweiDevice
import ng.isHuaweiPayEnabled
import ng.isXiaomiDevice
import ng.isXiaomiPayEnabled
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.zenmenix.android.lib_net.ConnectionState
import http.NetworkLiveData
import qb.ComponentPayString
import sb.SubscribeBinding
import vg.AppHolder
import app.util.Logger2
import app.util.ToastUtils
import xb.HonorPay
import yb.HuaweiPay
import zb.PayLauncher

class SubscribeFragment : BaseFragmentExtendStatus() {

    companion object {
        fun newInstance(bundle: Bundle): SubscribeFragment {
            return SubscribeFragment().apply { arguments = bundle }
        }
    }

    private lateinit var mBinding: SubscribeBinding
    private var goodsIndex = 0
    /**
     * 0 means the original price, 1 a marketing discount, 2 a manually chosen voucher and 3 the
     * activity popup voucher.
     */
    private var discountType = 0
    /**
     * -1 means no voucher; it is read only when discountType is 2.
     */
    private var selectedVoucherIndex: Int = 0
    private val goodsViewModel by viewModels<SubscribeViewModel>()
    private val interestViewModel by viewModels<PayInterestViewModel>()
    private val interestViewModel2 by viewModels<InterestViewModel>()
    private val agreementViewModel by viewModels<AgreementViewModel>()
    /**
     * Holds the Xiaomi request id across the asynchronous pay callback.
     */
    private var requestId = ""

    /**
     * 点击订阅按钮
     * */
    fun subscribe() {
        // The order goes ahead when the privacy box is ticked, or when refreshRenewStatus()
        // returns false. refreshRenewStatus() is only called when the box is unticked. Otherwise
        // only the privacy toast in the else branch is shown.
        if (mBinding.privacyCheckBox.isChecked || !refreshRenewStatus()) {
            val eventJson = JSONObject()
            try {
                eventJson.put(
                    "content_name",
                    goodsViewModel.contentName()
                )
                goodsViewModel.goodsInfo()?.let {
                    eventJson.put(
                        "goods_name",
                        it.goodsList[this.goodsIndex].goodsName
                    )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The click event is sent synchronously before payment, even if building its JSON
            // failed partway.
            ComponentBus.with("FinderAnalysis", "sendHuoShanData").apply {
                params["event"] = "click_agree_subscribe"
                params["json"] = eventJson
            }.callSync()

            this@SubscribeFragment.goodsViewModel.goodsInfo()?.let { data ->
                val goods = data.goodsList[goodsIndex]
                var payRealMoney = "0.0"
                var vouchersid = ""
                var vouchersdiscountmoney = ""
                var vouchersTitle = ""
                var activity_money = ""
                var discountMoney: Double = 0.0
                var vouchers: DiscountBean? = null
                when (discountType) {
                    // The amounts go through BigDecimal built from strings, so there is no binary
                    // rounding. For example, exactPrice "30.00" minus discountAmt 5.0 (as "5.0")
                    // gives "25.00".
                    1 -> {
                        //营销
                        payRealMoney =
                            BigDecimal(goods.exactPrice)
                                .subtract(BigDecimal(goods.powerDiscountBean!!.discountAmt!!.toString()))
                                .toString()
                        discountMoney = goods.powerDiscountBean!!.discountAmt!!
                        activity_money = goods.powerDiscountBean!!.discountAmt!!.toString()
                    }

                    0 -> {
                        //原价
                        payRealMoney = goods.exactPrice!!
                    }

                    2 -> {
                        //手动购券
                        if (selectedVoucherIndex == -1) {
                            //无优惠卷
                            payRealMoney = goods.exactPrice!!
                        } else {
                            //有优惠卷
                            data.goodsList[goodsIndex].vouchersList?.let { voucherList ->
                                voucherList[this.selectedVoucherIndex].let {
                                    vouchers = it
                                    payRealMoney = it.actualPrice!!
                                    vouchersid = it.voucherId!!
                                    vouchersdiscountmoney = it.amt!!
                                    activity_money = it.discountAmt!!
                                    vouchersTitle = it.vouchersTitle!!
                                }
                            }
                        }
                    }

                    3 -> {
                        //活动购券
                        if (this.goodsViewModel.popupVoucherVisible().value == true) {
                            val voucherArr: PopupVoucher = this.goodsViewModel.popupVoucher().value?.data!!
                            if (!voucherArr.voucher.isNullOrEmpty()) {
                                voucherArr.voucher?.get(0)?.let { voucher ->
                                    val goodsPrice = data.goodsList[goodsIndex].price
                                    val discountAmt = voucherArr.discountAmt
                                    if (goodsPrice != null && discountAmt != null) {
                                        // Unlike the other cases, this one starts from price, not
                                        // exactPrice. Only the first popup voucher is used, and
                                        // the amount is recomputed only when both price and
                                        // discount are present.
                                        payRealMoney = BigDecimal(goodsPrice).subtract(
                                            BigDecimal(discountAmt)
                                        ).toString()
                                    }
                                    vouchersid = voucher.voucherId!!
                                    vouchersdiscountmoney = voucherArr.discountAmt!!
                                    activity_money = discountAmt ?: ""
                                    vouchersTitle = voucher.marketVouchersRules?.vouchersTitle!!
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
                val sendData = mutableMapOf<String, String?>().apply {
                    put("goodsType_var", "${goods.goodsType}")
                    put("goodsName_var", "${goods.goodsName}")
                    // vouchers is only assigned in the manual-voucher case (discountType 2), so a
                    // voucher taken from the activity popup (type 3) is reported here as "0".
                    put("ifUseCoupon_var", if (vouchers != null) "1" else "0")
                    vouchers?.let { it ->
                        var couponTypeName = ""
                        var couponValue = ""
                        try {
                            // Type 1 reports the amount as is. Type 2 divides by 10, so "85"
                            // becomes "8.5". Any other type is reported as a free voucher with the
                            // value "10000". If parsing throws, both coupon fields are still sent,
                            // with any value not yet set left empty.
                            when (it.voucherType) {
                                1 -> {
                                    couponTypeName = "现金券"
                                    couponValue = it.vouchersDiscountMoney.toString()
                                }

                                2 -> {
                                    couponTypeName = "折扣券"
                                    couponValue = (it.vouchersDiscountMoney!!.toDouble() / 10).toString()
                                }
                                else -> {
                                    couponTypeName = "免费劵"
                                    couponValue = "10000"
                                }
                            }
                        } catch (e: Exception) {
                        }

                        put("couponName_var", "$couponValue")
                        put("couponType_var", couponTypeName)
                    }
                }

                // Statistics returns a string that is passed to every launcher, with an empty
                // string used when it is null.
                val sendDataMsg =
                    ComponentBus.with("Statistics", "setData").apply {
                        params["data"] = sendData
                    }.callSync().data as String?

                if (goods.goodsType == 2) {
                    PayLauncher().launchWithoutPrice(
                        this,
                        goods,
                        this.goodsViewModel.requestJson(),
                        vouchersid,
                        vouchersTitle,
                        sendDataMsg ?: "",
                        this.goodsViewModel.contentName()
                    )
                } else if (AppHolder.isHuaweiDevice() && isHuaweiPayEnabled() && goods.innerType == "2" && !goods.innerId.isNullOrEmpty()) {
                    HuaweiPay().pay(goods, interestViewModel.payParams()) { authResult ->
                        Logger2.i("HWPay pay:AuthResult$authResult")
                        when (authResult) {
                            is AuthResult.Success -> {
                                // Handler() binds to the looper of the calling thread, so this
                                // callback must run on a looper thread. The 500 ms delay applies
                                // to every result toast.
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_success))
                                    // This exact message skips the server check. Authority power
                                    // sync is requested with a delay, success is posted to
                                    // PayActivity, and the page closes. Any other success is
                                    // verified through checkPayResult with the returned data.
                                    if ("pay 订单支付: purchases 列表为空" == authResult.msg) {
                                        AppScopes.scope.launch {
                                            ComponentBus.with("Authority", "asyncPower").apply {
                                                params["isDelay"] = true
                                            }.call()
                                        }
                                        PayActivity.payResult().postValue(
                                            ApiResult(
                                                0,
                                                data = AuthResult.Success(
                                                    "HW",
                                                    "Pay"
                                                )
                                            )
                                        )
                                        closePage()
                                    } else {
                                        // The loading dialog waits until the fragment is resumed
                                        // again, because the store payment screen may still be in
                                        // front.
                                        lifecycleScope.launchWhenResumed {
                                            showLoading(getString(ComponentPayString.cpt_been_base_fragment_loading))
                                        }
                                        this@SubscribeFragment.interestViewModel.checkPayResult("${authResult.data}")
                                    }
                                }, 500)
                            }

                            is AuthResult.Cancel -> {
                                Handler().postDelayed({
                                    ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                }, 500)
                                // Only the Huawei path reports cancellations. The Honor and Xiaomi
                                // cancel branches show the toast only.
                                AppScopes.scope.launch {
                                    PayErrorReport.hwCancel(this@SubscribeFragment)
                                }
                            }

                            is AuthResult.Error -> {
                                Handler().postDelayed({
                                    val alreadyOwned =
                                        authResult.msg?.contains("60051") == true
                                    if (alreadyOwned) {
                                        ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_failed_already_own))
                                    } else {
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                    }
                                }, 500)
                                AppScopes.scope.launch {
                                    PayErrorReport.hwError(authResult)
                                }
                            }

                            else -> {
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                }, 500)
                            }
                        }

                    }
                } else if (AppHolder.isHonorDevice() && isHonorPayEnabled() && goods.innerType == "2" && !goods.innerId.isNullOrEmpty()) {
                    HonorPay().pay(goods, interestViewModel2.payParams()) { authResult ->
                        Logger2.i("HONORPay pay:AuthResult$authResult")
                        when (authResult) {
                            is AuthResult.Success -> {
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_success))
                                    if ("HONORPay pay 订单支付: purchases 列表为空" == authResult.msg) {
                                        AppScopes.scope.launch {
                                            ComponentBus.with("Authority", "asyncPower").apply {
                                                params["isDelay"] = true
                                            }.call()
                                        }
                                        PayActivity.payResult().postValue(
                                            ApiResult(
                                                0,
                                                data = AuthResult.Success(
                                                    "RY",
                                                    "Pay"
                                                )
                                            )
                                        )
                                        closePage()
                                    } else {
                                        lifecycleScope.launchWhenResumed {
                                            showLoading(getString(ComponentPayString.cpt_been_yw_fragment_loading))
                                        }
                                        this@SubscribeFragment.interestViewModel2.checkPayResult("${authResult.data}")
                                    }
                                }, 500)
                            }

                            is AuthResult.Cancel -> {
                                Handler().postDelayed({
                                    ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                }, 500)
                            }

                            is AuthResult.Error -> {
                                Handler().postDelayed({
                                    // Honor matches the numeric code, not the message text.
                                    if (authResult.code == 10418) {
                                        ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_failed_already_own))
                                    } else {
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                    }
                                }, 500)
                                AppScopes.scope.launch {
                                    PayErrorReport.honorError(authResult)
                                }
                            }

                            else -> {
                                Handler().postDelayed({
                                    ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                }, 500)
                            }
                        }

                    }
                } else if (AppHolder.isXiaomiDevice() && isXiaomiPayEnabled() && goods.innerType == "2" && !goods.innerId.isNullOrEmpty()) {
                    // A new id is made for each Xiaomi attempt and kept in the field, so the
                    // success callback checks by this id rather than by authResult.data.
                    requestId = UUID.randomUUID().toString()
                    XiaomiPay()
                        .pay(requestId, goods, agreementViewModel.payParams()) { authResult ->
                            Logger2.i("XMPay pay:AuthResult$authResult")
                            when (authResult) {
                                is AuthResult.Success -> {
                                    Handler().postDelayed({
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_success))
                                        if ("XMPay pay 订单支付: purchases 列表为空" == authResult.msg) {
                                            AppScopes.scope.launch {
                                                ComponentBus.with("Authority", "asyncPower").apply {
                                                    params["isDelay"] = true
                                                }.call()
                                            }
                                            PayActivity.payResult().postValue(
                                                ApiResult(
                                                    0,
                                                    data = AuthResult.Success(
                                                        "XM",
                                                        "Pay"
                                                    )
                                                )
                                            )
                                            closePage()
                                        } else {
                                            lifecycleScope.launchWhenResumed {
                                                showLoading(getString(ComponentPayString.cpt_been_yw_fragment_loading))
                                            }
                                            this@SubscribeFragment.agreementViewModel.checkPayResult(requestId)
                                        }
                                    }, 500)
                                }

                                is AuthResult.Cancel -> {
                                    Handler().postDelayed({
                                        ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                    }, 500)
                                }

                                is AuthResult.Error -> {
                                    Handler().postDelayed({
                                        // A message containing "4205" shows the canceled toast,
                                        // yet it is still reported as an error below.
                                        if (authResult.msg?.contains("4203") == true) {
                                            ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_failed_already_own))
                                        } else if (authResult.msg?.contains("4205") == true) {
                                            ToastUtils.show(this@SubscribeFragment.getString(ComponentPayString.component_pay_result_canceled))
                                        } else {
                                            ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                        }
                                    }, 500)
                                    AppScopes.scope.launch {
                                        PayErrorReport.payXmError(authResult)
                                    }
                                }

                                else -> {
                                    Handler().postDelayed({
                                        ToastUtils.show(getString(ComponentPayString.component_pay_result_failed))
                                    }, 500)
                                }
                            }

                        }
                } else {
                    // The activity discount is applied only on this generic path, only when it is
                    // above zero, and only if the price does not go negative. For example, "25.00"
                    // minus 2.0 gives "23.00". If the result would be negative, both payRealMoney
                    // and activity_money stay unchanged.
                    goodsViewModel.activityInfo().value?.let { activities ->
                        val activityDiscountMoney = activities.discountAmount
                        if (activityDiscountMoney > 0.0) {
                            val newPayPrice =
                                BigDecimal(payRealMoney).subtract(BigDecimal(activityDiscountMoney.toString()))
                            if (newPayPrice.toDouble() >= 0.0) {
                                payRealMoney = newPayPrice.toString()
                                // activity_money sums the voucher or marketing discount with the
                                // activity discount: "3" plus 2.0 gives "5.0".
                                activity_money = if (activity_money.isEmpty()) activityDiscountMoney.toString() else BigDecimal(activity_money).add(BigDecimal(activityDiscountMoney.toString())).toString() //优惠总金额
                            }
                        }
                    }

                    PayLauncher().launch(
                        this,
                        goods,
                        payRealMoney,
                        discountMoney,
                        this.goodsViewModel.requestJson(),
                        vouchersdiscountmoney,
                        activity_money,
                        vouchersid,
                        sendDataMsg ?: "",
                        this.goodsViewModel.goodsInfo()!!.payPromotionalMsg,
                        this.goodsViewModel.contentName(),
                        this.goodsViewModel.activityInfo().value?.activityId,
                        this.goodsViewModel.activityInfo().value?.amt
                    )
                }
            }
        } else {
            ToastUtils.show(getString(ComponentPayString.component_pay_privacy))
        }
    }

    /**
     * 选择商品类型
     * */
    fun selectGoodsType(index: Int) {

        // When offline, the selection, request JSON and reload are all left unchanged.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(ComponentPayString.cpt_error_no_network)
            return
        }

        this.goodsViewModel.selectedGoodsType().postValue(index)
        val typeData = this.goodsViewModel.goodsTypes()?.get(index)

        // The request parameters get the product codes and pay source of the chosen type
        val param = JSONObject(this.goodsViewModel.requestJson())
        typeData?.let {
            param.put(
                "productCodeList",
                JSONArray(it.code!!.split(","))
            )
            param.put(
                "paySourceId",
                it.paysourceid
            )
        }
        // The new request JSON is stored before onClickRetry() runs.
        this.goodsViewModel.setRequestJson(param.toString())

        this.onClickRetry()
    }
}
