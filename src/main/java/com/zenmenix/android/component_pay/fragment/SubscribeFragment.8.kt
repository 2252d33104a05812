package com.zenmenix.android.component_pay.fragment

import android.view.View
import android.widget.TextView
import bc.PriceFormatter
import bc.SubscribeViewModel
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import java.math.BigDecimal
import qb.ComponentPayColor
import qb.ComponentPayString
import sb.SubscribeBinding
import theme.ThemeColors

class SubscribeFragment : BaseFragmentExtendStatus() {
    lateinit var mBinding: SubscribeBinding

    var goodsIndex = 0
    var discountType = 0
    var selectedVoucherIndex = 0

    //更新界面
    fun updatePriceView(type: Int) {
        // If getGoodsInfo() returns null, nothing runs: discountType keeps its old value and
        // updateOrder is not called.
        getSubscribeViewModel().getGoodsInfo()?.apply {
            discountType = type
            // goodsIndex must be a valid index into goodsList, or this throws.
            val goodsBean = goodsList[goodsIndex]

            var price : String? = null
            var discount : String? = null
            // Only 1 applies the power discount. Any other type takes the voucher or full-price
            // branch.
            if (1 == type) {
                mBinding.discountYes.isChecked = true
                mBinding.discountNo.isChecked = false
                mBinding.tvPriceLabel.setTextColor(resources.getColor(ComponentPayColor.component_pay_price_selected))
                mBinding.tvSavePrice.setTextColor(resources.getColor(ComponentPayColor.component_pay_price_selected))

                // This label is optional, but the price lines below use !! on powerDiscountBean
                // and discountAmt, so type 1 throws a NullPointerException when either is missing.
                goodsBean.powerDiscountBean?.let {
                    //设置权益描述标题
                    mBinding.tvDiscountName.text = it.msgzx
                }
                //设置优惠后价格
                mBinding.tvPriceContent.text = getSubscribeViewModel().formatPriceText("",
                    PriceFormatter
                        .formatPrice((BigDecimal(goodsBean.exactPrice.toString())
                                - BigDecimal(goodsBean.powerDiscountBean!!.discountAmt!!.toString())
                                ).toString()))
                //原价变化
                mBinding.tvGoodPrice.visibility = View.VISIBLE
                mBinding.tvGoodPrice.text = getSubscribeViewModel().formatTipText(getString(ComponentPayString.component_pay_tip_1),
                    goodsBean.powerDiscountBean!!.discountAmt.toString() + getString(
                        ComponentPayString.component_pay_tip_unit
                    )
                )

                // Subtracting BigDecimals built from the values keeps decimals exact, e.g. 0.3 −
                // 0.1 gives 0.2, not the double result 0.19999999999999998.
                price = (goodsBean.exactPrice.toBigDecimal()
                        - (BigDecimal(goodsBean.powerDiscountBean!!.discountAmt!!.toString()))).toString()
                discount = goodsBean.powerDiscountBean!!.discountAmt.toString()
            } else {
                //不使用权益优惠
                mBinding.discountYes.isChecked = false
                mBinding.discountNo.isChecked = true
                //按主题设置价格文字颜色
                mBinding.tvPriceLabel.setTextColor(
                    resources.getColor(
                        if (getSubscribeViewModel().getThemeMode().value == ThemeColors.Day) {
                            ComponentPayColor.component_pay_text_day
                        } else {
                            ComponentPayColor.component_pay_text_night
                        }
                    )
                )
                mBinding.tvSavePrice.setTextColor(
                    resources.getColor(
                        if (getSubscribeViewModel().getThemeMode().value == ThemeColors.Day) {
                            ComponentPayColor.component_pay_text_day
                        } else {
                            ComponentPayColor.component_pay_text_night
                        }
                    )
                )

                goodsBean.powerDiscountBean?.let {
                    //设置优惠描述标题
                    mBinding.tvDiscountName.text = it.msgyhq
                }

                // -1 means no voucher. Any other value must index vouchersList.
                if (selectedVoucherIndex != -1) {
                    //选择代金券
                    goodsBean.vouchersList?.apply {
                        //设置优惠后价格
                        mBinding.tvPriceContent.text =
                            getSubscribeViewModel().formatPriceText("",
                                PriceFormatter
                                    .formatPrice(this[selectedVoucherIndex].actualPrice))
                        //原价变化
                        mBinding.tvGoodPrice.visibility = View.VISIBLE

                        mBinding.tvGoodPrice.text = getSubscribeViewModel().formatTipText(
                            getString(
                                ComponentPayString.component_pay_tip_1
                            ),
                            this[selectedVoucherIndex].discountAmt.toString()
                                    + getString(ComponentPayString.component_pay_tip_unit)
                        )
                        // The order uses amt as the discount, while the tip above shows
                        // discountAmt.
                        price = this[selectedVoucherIndex].actualPrice
                        discount = this[selectedVoucherIndex].amt
                    }
                } else {
                    //不选择代金券
                    mBinding.tvPriceContent.text =
                        getSubscribeViewModel().formatPriceText("", PriceFormatter.formatPrice(goodsBean.price.toString()))
                    //原价变化
                    mBinding.tvGoodPrice.visibility = View.GONE
                    price = goodsBean.price
                    discount = null
                }
            }

            // price and discount are strings or null, depending on the branch taken.
            getSubscribeViewModel().updateOrder(goodsBean, discountType, price, discount)
        }
    }

}
