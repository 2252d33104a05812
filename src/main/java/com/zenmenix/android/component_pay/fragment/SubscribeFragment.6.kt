package com.zenmenix.android.component_pay.fragment

import android.view.View
import bc.PriceFormatter
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import java.math.BigDecimal
import qb.ComponentPayString
import sb.SubscribeBinding

/**
 * 产品包选项页面
 */
class SubscribeFragment : BaseFragmentExtendStatus() {

    private lateinit var mBinding: SubscribeBinding

    /**
     * 产品包
     * 当前选择的产品包位置
     */
    private var goodsIndex = 0

    /**
     * 权益包
     * 当前选择的权益包种类
     */
    private var discountType = 0

    /**
     * 权益包
     * 当前选择的权益包具体
     */
    private var selectedVoucherIndex = 0

    /**
     * 计算一次优惠
     */
    private fun updatePriceText() {
        val userSave = subscribeViewModel.activityInfo.value?.discountAmount ?: return
        // goodsIndex must be within goodsList, because get throws instead of returning null.
        val product = subscribeViewModel.goodsInfo?.goodsList?.get(goodsIndex) ?: return
        var discountPrice: String
        var discountText: String
        when (discountType) {
            0 -> {
                // Amounts go through toString into BigDecimal, so the subtraction is exact decimal
                // arithmetic. For example, 198 minus 30 gives "168".
                discountPrice = BigDecimal(product.exactPrice!!).subtract(BigDecimal(userSave.toString())).toString()
                discountText = userSave.toString()
            }
            1 -> {
                // Both discounts are subtracted. For example, price 198 minus 30 minus 20 gives
                // 148, and the saving text is 50.
                discountPrice = BigDecimal(product.exactPrice!!).subtract(BigDecimal(userSave.toString())).subtract(BigDecimal(product.powerDiscountBean!!.discountAmt!!.toString())).toString()
                discountText = BigDecimal(product.powerDiscountBean!!.discountAmt!!.toString()).add(BigDecimal(userSave.toString())).toString()
            }
            2 -> {
                // -1 means no voucher is selected, so only the activity discount applies.
                if (selectedVoucherIndex == -1) {
                    discountPrice = BigDecimal(product.exactPrice!!).subtract(BigDecimal(userSave.toString())).toString()
                    discountText = userSave.toString()
                } else if(product.vouchersList != null){
                    // selectedVoucherIndex must be a valid position in vouchersList.
                    val discountBean = product.vouchersList!![selectedVoucherIndex]
                    discountPrice = BigDecimal(discountBean.actualPrice!!).subtract(BigDecimal(userSave.toString())).toString()
                    discountText = BigDecimal(discountBean.discountAmt!!).add(BigDecimal(userSave.toString())).toString()
                } else {
                    discountPrice = "0.0"
                    discountText = "0.0"
                }
            }
            3 -> {
                val data = if (subscribeViewModel.isVoucherChecked.value == true) {
                    subscribeViewModel.popupVoucher.value?.data
                } else {
                    null
                }
                if (data != null) {
                    // This branch starts from price, not exactPrice.
                    discountPrice = BigDecimal(product.price).subtract(BigDecimal(data.discountAmt)).subtract(BigDecimal(userSave.toString())).toString()
                    discountText = BigDecimal(data.discountAmt).add(BigDecimal(userSave.toString())).toString()
                } else {
                    discountPrice = "0.0"
                    discountText = "0.0"
                }
            }
            else -> {
                discountPrice = "0.0"
                discountText = "0.0"
            }
        }
        if (discountPrice.toDouble() >= 0.0) {
            mBinding.n0.text = subscribeViewModel.formatPrice("", PriceFormatter.instance.format(discountPrice))
            mBinding.p0.visibility = View.VISIBLE
            mBinding.p0.text = subscribeViewModel.buildTipText(getString(ComponentPayString.componentPayTip1), discountText)
        } else {
            // A negative result clears the activity info instead of showing a price. Later calls
            // then stop at the first line until the info is set again. postValue applies later, on
            // the main thread.
            subscribeViewModel.activityInfo.postValue(null)
        }
    }
}
