package com.zenmenix.android.component_pay.fragment

import android.annotation.SuppressLint
import android.view.View
import com.zenmenix.android.component_pay.R
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.SubscribeBinding
import icons.Icons
import java.math.BigDecimal
import price.PriceFormatter
import theme.ThemeColors

/**
 * Shows the price of the selected goods and picks one discount mode per refresh, then reports the
 * result through updatePayInfo.
 */
class SubscribeFragment : BaseFragmentExtendStatus() {
    lateinit var mBinding: SubscribeBinding

    /**
     * 当前选择的商品索引。
     */
    private var goodsIndex = 0//当前选中的商品index

    private var discountType = 0//0:无优惠，1:优惠复选框，2：优惠券下拉框

    /**
     * Index into the selected goods' vouchersList; every refresh resets it to 0, so the first
     * voucher is always the one shown.
     */
    private var selectedVoucherIndex = 0

    /**
     * 同步优惠、金额和按钮的显示状态。
     */
    @SuppressLint("SetTextI18n", "StringFormatInvalid")
    fun refreshPriceInfo() {
        // When there is no goods info, nothing is redrawn and updatePayInfo is not called.
        subscribeViewModel.getGoodsInfo()?.apply {
            // goodsIndex must be a valid index into goodsList, or this throws.
            val goods = goodsList[goodsIndex]
            var exactPrice = goods.exactPrice
            var amt: String? = null
            // Starts from the undiscounted price; the discount branches below overwrite it.
            mBinding.n0.text =
                subscribeViewModel.buildPriceSpan(
                    "",
                    PriceFormatter.format(goods.exactPrice.toString())
                )//商品价格
            // The hint depends only on powerDiscountBean existing, so it can stay visible even in
            // the no-discount branch when radioBtnTitle is empty.
            mBinding.q0.visibility =
                if (goods.powerDiscountBean != null) View.VISIBLE else View.GONE//优惠提示信息
            if (goods.powerDiscountBean != null) {
                mBinding.q0.text = goods.powerDiscountBean!!.msgzx//优惠提示信息
            }
            // Branch order matters: this branch only takes the checkbox case with no vouchers, so
            // the next branch can index vouchersList[0] without a null or empty check.
            if (goods.powerDiscountBean != null && !goods.powerDiscountBean!!.radioBtnTitle.isNullOrEmpty() && goods.vouchersList.isNullOrEmpty())//有优惠复选框
            {
                discountType = 1
                mBinding.o.visibility = View.VISIBLE//优惠复选框布局
                mBinding.l.visibility = View.VISIBLE//优惠信息布局
                mBinding.h.isChecked = true
                mBinding.g.isChecked = false
                mBinding.p.text = goods.powerDiscountBean!!.radioBtnTitle //勾选提示
                mBinding.s.text = goods.powerDiscountBean!!.radioBtnText//勾选说明
                mBinding.q.text =
                    subscribeViewModel.buildPriceSpan(
                        getString(R.string.component_pay_price_minus),
                        "${goods.powerDiscountBean!!.discountAmt}"
                    )//优惠标签
                mBinding.k.visibility = View.GONE//优惠券下拉框布局
                // BigDecimal keeps the subtraction exact, e.g. 198.00 - 20 = 178.00 with no
                // floating-point drift; a null discountAmt throws here.
                mBinding.n0.text =
                    subscribeViewModel.buildPriceSpan(
                        "",
                        PriceFormatter.format(
                            "${
                                BigDecimal(goods.exactPrice.toString()).subtract(
                                    BigDecimal(
                                        goods.powerDiscountBean!!.discountAmt!!.toString()
                                    )
                                )
                            }"
                        )
                    )
                //商品价格
                mBinding.p0.visibility = View.VISIBLE
                mBinding.p0.text = subscribeViewModel.buildTipSpan(
                    getString(R.string.component_pay_tip_1),
                    "${goods.powerDiscountBean!!.discountAmt}" + getString(R.string.subscribe8)
                )//优惠明细
                // The price reported to updatePayInfo is the discounted one, matching what n0
                // shows.
                exactPrice = BigDecimal(goods.exactPrice.toString()).subtract(
                    BigDecimal(
                        goods.powerDiscountBean!!.discountAmt!!.toString()
                    )
                ).toString()
                amt =
                    goods.powerDiscountBean!!.discountAmt.toString()
            } else if (goods.powerDiscountBean != null && !goods.powerDiscountBean!!.radioBtnTitle.isNullOrEmpty()) {
                discountType = 1
                mBinding.o.visibility = View.VISIBLE//优惠复选框布局
                mBinding.l.visibility = View.VISIBLE//优惠信息布局
                mBinding.h.isChecked = true
                mBinding.g.isChecked = false
                mBinding.p.text = goods.powerDiscountBean!!.radioBtnTitle //勾选提示
                mBinding.s.text = goods.powerDiscountBean!!.radioBtnText//勾选说明
                mBinding.q.text =
                    subscribeViewModel.buildPriceSpan(
                        getString(R.string.component_pay_price_minus),
                        "${goods.powerDiscountBean!!.discountAmt}"
                    )//优惠标签
                // Both the checkbox and the voucher dropdown are shown, but the price and amt come
                // only from powerDiscountBean, not from the voucher.
                mBinding.k.visibility = View.VISIBLE
                selectedVoucherIndex = 0
                mBinding.o0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (subscribeViewModel.theme.value == ThemeColors.Night) Icons.arrowNight else Icons.arrowDay,
                    0
                )//右边pic
                mBinding.o0.text = goods.vouchersList!![0].vouchersTitle
                mBinding.o0.setTextColor(resources.getColor(R.color.component_pay_voucher_title))//优惠券标题颜色
                mBinding.n0.text =
                    subscribeViewModel.buildPriceSpan(
                        "",
                        PriceFormatter.format(
                            "${
                                BigDecimal(goods.exactPrice.toString()).subtract(
                                    BigDecimal(
                                        goods.powerDiscountBean!!.discountAmt!!.toString()
                                    )
                                )
                            }"
                        )
                    )//商品价格
                mBinding.p0.visibility = View.VISIBLE
                mBinding.p0.text = subscribeViewModel.buildTipSpan(
                    getString(R.string.component_pay_tip_1),
                    "${goods.powerDiscountBean!!.discountAmt}" + getString(R.string.subscribe8)
                )//优惠明细
                exactPrice = BigDecimal(goods.exactPrice).subtract(
                    BigDecimal(
                        goods.powerDiscountBean!!.discountAmt!!.toString()
                    )
                ).toString()
                amt =
                    goods.powerDiscountBean!!.discountAmt.toString()
            } else if (!goods.vouchersList.isNullOrEmpty()) {
                discountType = 2
                mBinding.o.visibility = View.VISIBLE//优惠复选框布局
                mBinding.l.visibility = View.GONE//优惠信息布局
                mBinding.k.visibility = View.VISIBLE
                mBinding.g.isChecked = true
                selectedVoucherIndex = 0
                mBinding.o0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (subscribeViewModel.theme.value == ThemeColors.Night) Icons.arrowNight else Icons.arrowDay,
                    0
                )//右边pic
                mBinding.o0.text = goods.vouchersList!![0].vouchersTitle
                mBinding.o0.setTextColor(resources.getColor(R.color.component_pay_voucher_title))//优惠券标题颜色
                // The voucher's own actualPrice is shown as given, not computed from exactPrice.
                mBinding.n0.text =
                    subscribeViewModel.buildPriceSpan("", PriceFormatter.format(goods.vouchersList!![0].actualPrice))//商品价格
                mBinding.p0.visibility = View.VISIBLE
                mBinding.p0.text = subscribeViewModel.buildTipSpan(
                    getString(R.string.component_pay_tip_1),
                    "${goods.vouchersList!![0].discountAmt}" + getString(R.string.subscribe8)
                )//优惠明细
                // selectedVoucherIndex was just set to 0, so this is the same voucher as the title
                // and tip above.
                exactPrice = goods.vouchersList!![selectedVoucherIndex].actualPrice
                amt = goods.vouchersList!![selectedVoucherIndex].amt
            } else {
                // exactPrice stays the undiscounted goods price and amt stays null.
                discountType = 0
                mBinding.o.visibility = View.GONE//优惠复选框布局
                mBinding.l.visibility = View.GONE//优惠信息布局
                mBinding.k.visibility = View.GONE
                selectedVoucherIndex = 0
                mBinding.o0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )//右边pic
                mBinding.o0.text = ""
                mBinding.p0.visibility = View.GONE
            }
            // discountType is 0, 1 or 2, and amt is null only when there is no discount.
            subscribeViewModel.updatePayInfo(goods, discountType, exactPrice, amt)
        }
    }

}
