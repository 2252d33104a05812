package com.zenmenix.android.component_pay.fragment

import android.app.Activity
import android.os.Handler
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bc.InterestViewModel
import bc.InterestViewModel2
import bc.PriceFormatter
import bc.SubscribeViewModel
import binding.adapter.ItemAdapter
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.ActivityInfo
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import dg.AppScopes
import kotlinx.coroutines.launch
import org.json.JSONObject
import qb.ComponentPayColor
import qb.ComponentPayString
import sb.SubscribeBinding
import theme.ThemeColors
import vg.AppContextHolder
import app.util.Logger2
import app.util.ToastUtils

class SubscribeFragment : BaseFragmentExtendStatus() {

    lateinit var mBinding: SubscribeBinding
    /**
     * Scoped to the host activity, so this state is shared with other fragments of that activity;
     * the interest view models below belong to this fragment only.
     */
    private val subscribeViewModel: SubscribeViewModel by activityViewModels()
    private val interestViewModel by viewModels<InterestViewModel>()
    private val interestViewModel2 by viewModels<InterestViewModel2>()
    private lateinit var goodsAdapter: ItemAdapter<GoodsBean>
    private var goodsIndex = 0
    private var discountType = 0
    private var selectedVoucherIndex = 0
    private var requestId: String? = null

    private fun handleXmPayResult(result: ApiResult<*>?) {
        hideLoading()
        result?.let { apiResult ->
            Logger2.error("XMPay sendXMPayInfo onNext--result code = ${apiResult.code}")
            if (apiResult.isSuccess) {
                // Success is reported to observers of the shared PayActivity.payResult with code
                // 0.
                PayActivity.payResult.postValue(
                    ApiResult(0, data = AuthResult.Success("XM", "Pay"))
                )
                ToastUtils.show(getString(ComponentPayString.pay_dialog_honor_success))
                setChannelName("小米")
                // Closes the page half a second after the success result is posted and the toast
                // is shown.
                Handler().postDelayed(fun() {
                    closePage()
                }, 500L)
            } else {
                Logger2.error("XMPay sendXMPayInfo onError exception:${apiResult.msg}")
                lifecycleScope.launch {
                    ComponentBus.with("Dialog", "showNotificationDialog").also {
                        it.params["title"] = getString(ComponentPayString.xiaomi_pay_sync_tip)
                        it.params["confirm"] = getString(ComponentPayString.google_confirm_again)
                        it.params["onComplete"] = object : Function0<Unit> {
                            override fun invoke() {
                                setChannelName("小米失败")
                            }
                        }
                        it.params["fragmentManager"] = childFragmentManager
                        // Back press cannot dismiss this dialog, so it is closed through the
                        // confirm action, whose completion records the failure channel name.
                        it.params["validBackPressed"] = false
                    }.call()
                }
            }
            // Refresh the user's permissions whatever the pay result was
            AppScopes.appScope.launch {
                // Runs in the app-wide scope rather than the fragment's, so the refresh still
                // happens after the page closes on success.
                ComponentBus.with("Authority", "asyncPower").also {
                    it.params["isDelay"] = true
                }.call()
            }
        }
    }

    private fun handleGoodsTypeInfo(jsonString: String?) {
        // Null or empty input leaves the current vipTypeName and endTimeText as they are.
        if (jsonString.isNullOrEmpty()) return
        val powerJson = JSONObject(jsonString)
        val goodsTypeCode = powerJson.optString("goodsTypeCode", "")
        // Any missing or unrecognised goodsTypeCode maps to the not-subscribed label, which also
        // clears the end time below.
        val vipTypeName = when (goodsTypeCode) {
            "MINI" -> "mini+会员"
            "PRO" -> "数据通Pro会员"
            "PRO_LITE" -> "数据通Lite会员"
            "QZSF" -> "示例会员"
            else -> "暂未开通会员"
        }
        subscribeViewModel.vipTypeName.postValue(vipTypeName)

        val endTime = powerJson.optString("goodsTypeEndTime", "")
        // Slashes in the end time become dashes, so "a/b/c" is shown as "a-b-c" after the prefix.
        if (endTime.isNotEmpty() && vipTypeName != "暂未开通会员") {
            subscribeViewModel.endTimeText.postValue(
                AppContextHolder.context.getString(
                    ComponentPayString.user_expired_prefix
                ) + powerJson.optString(
                    "goodsTypeEndTime",
                    ""
                ).replace("/", "-")
            )
        } else {
            subscribeViewModel.endTimeText.postValue("")
        }
    }

    private fun handleAgreementChecked(checked: Boolean) {
        if (checked) {
            mBinding.tvAgreement.text = AppContextHolder.context.getString(ComponentPayString.agreement_checked)
        } else mBinding.tvAgreement.text = AppContextHolder.context.getString(ComponentPayString.agreement_unchecked)
    }

    private fun handleGoodsPosition(position: Int) {
        // -1 means no voucher; any other value indexes vouchersList of the goods at goodsIndex.
        // The index is stored even when goodsInfo is null.
        selectedVoucherIndex = position
        subscribeViewModel.goodsInfo?.also { goodsInfo ->
            (goodsInfo.goodsList[goodsIndex] as GoodsBean).also { bean ->
                var price: String? = null
                var origin: String? = null
                if (selectedVoucherIndex == -1) {
                    mBinding.tvPrice.text =
                        subscribeViewModel.formatPrice(
                            "", PriceFormatter.format(bean.price.toString())
                        )
                    mBinding.tvVoucher.text = "不使用优惠券"
                    mBinding.tvVoucher.setTextColor(
                        resources.getColor(
                            if (subscribeViewModel.theme.value == ThemeColors.Night) {
                                ComponentPayColor.voucher_text_night
                            } else {
                                ComponentPayColor.voucher_text_day
                            }
                        )
                    )
                    mBinding.tvDiscountTip.visibility = View.GONE
                    // Without a voucher, the plain price is used and origin stays null.
                    price = bean.price
                } else {
                    // With a null vouchersList, nothing is redrawn and price and origin are both
                    // passed on as null.
                    bean.vouchersList?.let { discountList ->
                        discountList[selectedVoucherIndex].also { discountBean ->
                            discountBean.actualPrice?.let { actualPrice ->
                                if (actualPrice.isNotEmpty()) {
                                    mBinding.tvPrice.text =
                                        subscribeViewModel.formatPrice(
                                            "", PriceFormatter.format(discountBean.actualPrice)
                                        )
                                    mBinding.tvVoucher.text = discountBean.vouchersTitle
                                    mBinding.tvVoucher.setTextColor(resources.getColor(ComponentPayColor.voucher_text_selected))
                                    mBinding.tvDiscountTip.visibility = View.VISIBLE
                                    mBinding.tvDiscountTip.text =
                                        subscribeViewModel.highlightTip(
                                            getString(ComponentPayString.component_pay_tip_1),
                                            "${discountList[selectedVoucherIndex].discountAmt}${
                                                getString(
                                                    ComponentPayString.discount_yuan
                                                )
                                            }"
                                        )
                                }
                            }
                            price = discountBean.actualPrice
                            origin = discountBean.amt
                        }
                    }
                }
                // The selection is pushed to the shared view model on every call, together with
                // the current discountType.
                subscribeViewModel.updateSelectedGoods(bean, discountType, price, origin)
            }
        }

    }

    private fun handleActivityInfo(activityInfo: ActivityInfo?) {
        activityInfo?.also {
            // While discountType is 1, new activity info does not refresh the price text.
            if (discountType == 1) {
                return@also
            }
            updatePriceText()
        }
    }

    fun clickMyPower() {
        // With no power state yet, the state is handled in a coroutine; once one exists, the
        // permission page opens instead.
        when (subscribeViewModel.powerState.value) {
            null -> {
                lifecycleScope.launch {
                    clickMyPowerCoroutine()
                }
            }

            else -> {
                lifecycleScope.launch {
                    ComponentBus.with("Content", "showContent")
                        .also {
                            it.params["activity"] = requireActivity()
                            it.params["target"] = "outline"
                            it.params["url"] = "https://u.publisher.example/web/permission"
                            it.params["isShowMoreAction"] = false
                            it.params["isCanGoBack"] = false

                        }.call()
                }
            }
        }

    }

    fun clickVoucherList() {
        subscribeViewModel.goodsInfo?.also {
            (it.goodsList[goodsIndex] as GoodsBean).also { bean ->
                updatePriceView(2)
                // The picker is hosted by the activity's fragment manager and receives the current
                // index, which may be -1.
                DiscountSelectFragment.newInstance(
                    bundleOf(
                        "discountList" to bean.vouchersList,
                        "current_position" to selectedVoucherIndex
                    )
                ).show(requireActivity().supportFragmentManager, "DiscountSelectFragment")
            }
        }
    }

    fun clickNoVoucher() {
        updatePriceView(2)
    }

    fun clickVoucher() {
        updatePriceView(1)
    }

    fun clickPrivacyAgreement() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .also {
                    // Must be called while attached; the cast fails when activity is null.
                    it.params["activity"] = activity as Activity
                    it.params["target"] = "outline"
                    it.params["url"] = "https://file.publisher.example/other/xufei/m_xufei.html"
                    it.params["isShowMoreAction"] = false
                    it.params["isCanGoBack"] = false

                }.call()
        }
    }

    fun clickServiceTerms() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .also {
                    it.params["activity"] = activity as Activity
                    it.params["target"] = "outline"
                    it.params["url"] = "https://corp.publisher.example/item-mobile/"
                    it.params["isShowMoreAction"] = false
                    it.params["isCanGoBack"] = false

                }.call()
        }
    }

}
