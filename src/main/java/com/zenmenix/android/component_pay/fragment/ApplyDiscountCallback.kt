/*
 * Confirms the voucher popup and applies its discount to the selected goods. It shows loading,
 * sets the fragment's discountType to 3 and dismisses the dialog. It then writes the discounted
 * price into the price text and the view model's pay info, shows the tip with the voucher amount,
 * and sends a "click_popup" analytics event through the component bus. The result of that event
 * call is returned.
 */
package com.zenmenix.android.component_pay.fragment

import android.view.View
import pay.viewmodel.SelectProductViewModel
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.component_pay.info.PopupVoucher
import com.zenmenix.android.lib_core.base.BaseDialog
import java.math.BigDecimal
import qb.ComponentPayString

internal class ApplyDiscountCallback(
    private val fragment: SubscribeFragment,
    private val voucher: PopupVoucher
) : (BaseDialog) -> Result<Unit> {

    override fun invoke(dialog: BaseDialog): Result<Unit> {
        fragment.goodsViewModel.loadingLiveData.postValue(true)
        fragment.discountType = 3
        dialog.dismiss()

        // Throws if goodsInfo is null, and goodsIndex must be a valid index into goodsList.
        val goods = fragment.goodsViewModel.goodsInfo!!.goodsList[fragment.goodsIndex]
        val price = goods.price
        val discountAmt = voucher.discountAmt

        if (price != null && discountAmt != null) {
            // BigDecimal keeps decimal strings exact, for example "30.00" minus "5" gives "25.00",
            // and it throws NumberFormatException on a non-numeric string.
            val priceAfterDiscount = BigDecimal(price).subtract(BigDecimal(discountAmt))
                .toString()
            fragment.mBinding.priceText.text = fragment.goodsViewModel.buildSpannedText(
                    "", SelectProductViewModel.formatPlainNumber(priceAfterDiscount))
            // discountType was set to 3 above, so this call already receives the voucher discount
            // type.
            fragment.goodsViewModel.updatePayInfo(
                goods, fragment.discountType, priceAfterDiscount, voucher.discountAmt
            )
        }

        fragment.mBinding.tipText.visibility = View.VISIBLE
        val theTipsText = fragment.getString(ComponentPayString.component_pay_tip_1)
        fragment.mBinding.tipText.text = fragment.goodsViewModel.buildSpannedText(
                theTipsText, "${voucher.discountAmt}${fragment.getString(ComponentPayString.component_pay_tip_suffix)}")
        return ComponentBus.with("FinderAnalysis", "sendHuoShanData").apply {
            params["event"] = "click_popup"
        }.callSync<Unit>()
    }
}
