/*
 * Opens the voucher popup through the component bus "Dialog" route, passing the child fragment
 * manager, texts, voucher details and two callbacks bound to this fragment. The start button gets
 * FinishActivityCallback, which leaves the page. The end button gets ApplyDiscountCallback, which
 * applies popupVoucher's discount to the current price.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_pay.info.PopupVoucher
import com.zenmenix.android.component_pay.info.Voucher
import qb.ComponentPayString

suspend fun SubscribeFragment.showCouponDialogSuspend(
        popupVoucher: PopupVoucher, voucher: Voucher
) {
    ComponentBus.with("Dialog", "showCouponDialog").apply {
        params["fragmentManager"] = childFragmentManager
        params["title"] = getString(ComponentPayString.component_pay_popvoucher_title)
        // Each !! throws NullPointerException before the dialog is requested if that field or its
        // rules object is null.
        params["discountAmt"] = popupVoucher.discountAmt!!
        params["vouchersTitle"] = voucher.marketVouchersRules?.vouchersTitle!!
        params["voucherEndTime"] = voucher.voucherEndTime!!
        params["vouchersType"] = voucher.marketVouchersRules?.vouchersType!!
        params["vouchersDiscountMoney"] = voucher.marketVouchersRules?.vouchersDiscountMoney!!
        params["startButton"] = getString(ComponentPayString.component_pay_popvoucher_start_button)
        params["endButton"] = getString(ComponentPayString.component_pay_popvoucher_end_button)
        params["startCallback"] = FinishActivityCallback(this@showCouponDialogSuspend)
        params["endCallback"] = ApplyDiscountCallback(this@showCouponDialogSuspend, popupVoucher)
    }.call<Unit>()
}
