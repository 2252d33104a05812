/*
 * Shows the payable goods for a request, lets the user pick one item and a discount mode, shows
 * the resulting price, and starts the purchase. The request JSON from the arguments goes into both
 * view models in onCreateView, before onViewCreated calls loadData. A successful goods result
 * fills the adapter and calls updatePriceDisplay; power discounts arrive about 500 ms later and
 * are merged into the same GoodsBean objects. The voucher-position LiveData and the click methods
 * change selectedGoodsIndex, selectedPayType and currentPosition, which subscribe reads to pick an
 * amount and send it to a single-article order, Huawei billing or a general goods order.
 */
package com.zenmenix.android.component_pay.fragment

import app.util.ChannelHolder

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.R
import com.zenmenix.android.component_pay.info.DiscountBean
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import pay.viewmodel.SelectProductViewModel
import pay.viewmodel.SelectProductViewModel2
import databinding.FragmentSelectProductBinding
import binding.adapter.ItemAdapter
import ui.goods.LinkGoodsDelegate
import ui.goods.SimpleGoodsDelegate
import pay.manager.PayManager
import pay.manager.PayOrderManager
import app.pay.huawei.HuaweiBillingUtils
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.util.Logger2
import app.util.ToastUtils
import theme.ThemeColors
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The three mutable ints below are the selection state that every price-rendering method and
 * subscribe read; they only hold meaning while viewModel.goodsInfo is non-null.
 */
class SelectProductFragment : BaseFragmentExtendStatus("SelectProductFragment") {

    /**
     * Assigned in onCreateView, so any method that touches binding must run after the view is
     * created.
     */
    private lateinit var binding: FragmentSelectProductBinding
    /**
     * Assigned in onViewCreated before the goodsResult observer is registered, because that
     * observer fills it.
     */
    private lateinit var adapter: ItemAdapter<GoodsBean>
    private val viewModel by viewModels<SelectProductViewModel>()
    /**
     * The second view model is used here only for the Huawei purchase reporting flow, through
     * sendHwPayInfo, payResult and payAgainResult.
     */
    private val fragmentViewModel by viewModels<SelectProductViewModel2>()
    /**
     * Index into viewModel.goodsInfo.goodsList of the highlighted item; reset to 0 on every
     * successful load, since the new list may be shorter.
     */
    private var selectedGoodsIndex: Int = 0
    /**
     * 0 means no discount, 1 the power discount, 2 a voucher; subscribe branches on this value to
     * compute the amount.
     */
    private var selectedPayType: Int = 0
    /**
     * Index into the selected item's vouchersList; -1 means the user chose no voucher, and
     * updatePriceDisplay resets it to 0.
     */
    private var currentPosition: Int = 0

    companion object {

        /**
         * The bundle must carry a PayActivity.BUNDLE_DATA string, because onCreateView reads it
         * with a non-null assertion.
         */
        fun newInstance(bundle: Bundle): SelectProductFragment = SelectProductFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Back press finishes the whole host activity instead of popping this fragment.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding variables give the layout access to this fragment and its view model, and
        // lifecycleOwner lets LiveData bound in the layout update the views.
        binding = DataBindingUtil.inflate(inflater, component.pay.ComponentPayIds.selectProductLayout, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Both view models get the same request JSON; a missing argument throws here, before any
        // loading starts.
        viewModel.requestJson = arguments?.getString(PayActivity.BUNDLE_DATA)!!
        fragmentViewModel.requestJson = arguments?.getString(PayActivity.BUNDLE_DATA)!!
        // Checkbox and arrow drawables follow the theme value current at creation time.
        updateCheckBoxDrawables()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // The login check runs as a suspending bus call in lifecycleScope alongside the loading
        // below; its close callback finishes the activity, and its dialog lives in
        // childFragmentManager.
        lifecycleScope.launch {
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend")
                .params("closeable") { closeActivity() }
                .params("fragmentManager", childFragmentManager)
                .call()
        }
        observeStatusBarTheme()

        // Once user info arrives, the nickname is posted to the message LiveData and the user's
        // origin is reported.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.message.postValue(it["nickname"] as String)
                viewModel.postUserComeFrom()
            }
        }
        binding.goodsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Two row delegates share one adapter: plain goods rows report the tapped position, and
        // link rows report a URL that is resolved in a coroutine.
        adapter = ItemAdapter<GoodsBean>()
            .addItemDelegate(SimpleGoodsDelegate(viewLifecycleOwner, requireActivity()) {
                // Tapping the highlighted row does nothing; otherwise the old row is cleared and
                // the new one marked, e.g. index 0 then tap 2 sets goodsList[0] false and
                // goodsList[2] true, then the price is recomputed.
                if (selectedGoodsIndex != it) viewModel.goodsInfo?.apply {
                    goodsList[selectedGoodsIndex].setState(false)
                    goodsList[it].setState(true)
                    selectedGoodsIndex = it
                    updatePriceDisplay()
                }
            }).addItemDelegate(LinkGoodsDelegate(requireActivity()) { _, url ->
                lifecycleScope.launch {
                    // ResolveUrlAction is built and invoked at once inside the coroutine.
                    ResolveUrlAction(this@SelectProductFragment, url)()
                }
            })
        binding.goodsRecyclerView.adapter = adapter
        // Closes the loading dialog when login is needed, so the login dialog is not left behind
        // it.
        viewModel.needsLogin.observe(viewLifecycleOwner) { if (it) dismissLoadingDialog() }
        // Handles each goods load: on success it replaces the list and renders the price, and on
        // failure it shows a retry layout.
        viewModel.goodsResult.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isSuccess) {
                    removeLoadingView()
                    val data: GoodsInfo? = it.data
                    if (data != null) {
                        // The index is reset before the list is swapped so it never points past
                        // the end of a shorter new list.
                        selectedGoodsIndex = 0
                        viewModel.goodsInfo = data
                        adapter.clearData()
                        adapter.addData(data.goodsList)
                        adapter.notifyDataSetChanged()
                        // This first price text is replaced shortly after by updatePriceDisplay,
                        // which also applies any discount.
                        val goodsBean: GoodsBean? = viewModel.goodsInfo!!.goodsList[selectedGoodsIndex]
                        if (goodsBean != null) {
                            binding.priceText.text = viewModel.formatPrice(goodsBean)
                        }
                        viewModel.loading.postValue(true)
                        updatePriceDisplay()
                        // Load the power discounts after a short delay
                        lifecycleScope.launch {
                            // Power discounts are requested 500 ms after the goods render; their
                            // result comes back through powerDiscountResult and is merged into
                            // these same beans.
                            delay(500)
                            viewModel.loadPowerDiscountList()
                        }
                    }
                } else {
                    // The retry action runs loadData again, which resets the loading state and
                    // reissues the request.
                    showErrorLayout { loadData() }
                    viewModel.loading.postValue(false)
                    it.msg?.let { msg -> ToastUtils.show(msg) }
                }
            }
        }
        // Handles the response to reporting a Huawei purchase through sendHwPayInfo.
        fragmentViewModel.payResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it != null) {
                Logger2.debug("HWPay sendHWPayInfo onNext--result code = ${it.code}")
                // On success the Huawei pay result is posted to PayActivity.authResultLiveData for
                // its observers, then the activity is closed.
                if (it.isSuccess) {
                    PayActivity.authResultLiveData.postValue(ApiResult(0,
                        data = AuthResult.Success(With.HW, Action.Pay)))
                    ToastUtils.show(getString(R.string.component_pay_dialog_huawei_success))
                    onBackPressed()
                } else if (it.code == 10201) {
                    lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog")
                            .apply {
                                it.msg?.let { msg -> params["title"] = msg }
                                params["confirm"] = getString(R.string.component_pay_dialog_huawei_confirm)
                                params["onComplete"] = {
                                    run {
                                        lifecycleScope.launch {
                                            ComponentBus.with("Authority", "asyncPower")
                                                .params("isDelay", true)
                                                .call()
                                        }
                                        onBackPressed()
                                    }
                                }
                                params["fragmentManager"] = childFragmentManager
                                params["validBackPressed"] = false
                            }
                            .call()
                    }
                } else {
                    // Any other failure shows the same kind of dialog, but with the fixed sync tip
                    // as its title.
                    Logger2.debug("HWPay sendHWPayInfo onError exception:${it.msg}")
                    lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog")
                            .apply {
                                params["title"] = getString(R.string.component_pay_huawei_pay_sync_tip)
                                params["confirm"] = getString(R.string.component_pay_dialog_huawei_confirm)
                                params["onComplete"] = {
                                    run {
                                        lifecycleScope.launch {
                                            ComponentBus.with("Authority", "asyncPower")
                                                .params("isDelay", true)
                                                .call()
                                        }
                                        onBackPressed()
                                    }
                                }
                                params["fragmentManager"] = childFragmentManager
                                params["validBackPressed"] = false
                            }
                            .call()
                    }
                }

                // For every non-null result a delayed power sync is also launched, on
                // CxApplication.sessionState rather than lifecycleScope, so this view's lifecycle
                // does not cancel it; with a confirmed dialog the sync therefore runs twice.
                CxApplication.sessionState.launch {
                    ComponentBus.with("Authority", "asyncPower")
                        .apply { params["isDelay"] = true }
                        .call()
                }
            }
        }
        // Success syncs power, posts the Huawei pay result and closes. Codes other than 10501 and
        // 10502 only show a toast, and those two codes show the server message in a dialog whose
        // confirm does nothing.
        fragmentViewModel.payAgainResult.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it != null) {
                if (it.isSuccess) {
                    CxApplication.sessionState.launch {
                        ComponentBus.with("Authority", "asyncPower")
                            .apply { params["isDelay"] = true }
                            .call()
                    }
                    PayActivity.authResultLiveData.postValue(ApiResult(0,
                        data = AuthResult.Success(With.HW, Action.Pay)))
                    onBackPressed()
                } else if (it.code != 10501 && it.code != 10502) {
                    ToastUtils.show(getString(R.string.component_pay_huawei_pay_sync_tip))
                } else {
                    lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog")
                            .apply {
                                params["title"] = it.msg.toString()
                                params["confirm"] = getString(R.string.component_pay_dialog_huawei_confirm)
                                params["onComplete"] = {}
                                params["fragmentManager"] = childFragmentManager
                                params["validBackPressed"] = false
                            }
                            .call()
                    }
                }
            }
        }
        // Merges the power-discount map into the loaded goods: each key is parsed with toInt,
        // which throws on a non-numeric key, and the entry is attached to every bean whose goodsId
        // equals it.
        viewModel.powerDiscountResult.observe(viewLifecycleOwner) {
            if (it != null && it.isSuccess && it.data != null && it.data!!.isNotEmpty() && viewModel.goodsInfo != null) {
                for (key in it.data!!.keys) {
                    val id = key.toInt()
                    for (goodsBean in viewModel.goodsInfo!!.goodsList) {
                        if (id == goodsBean.goodsId) {
                            goodsBean.powerDiscountBean = it.data!![id]
                        }
                    }
                }
                // Re-renders because the discount banner, the pay type and the price all depend on
                // powerDiscountBean.
                updatePriceDisplay()
            }
        }
        // A companion-level LiveData carries the chosen voucher position, with -1 for none; it
        // updates currentPosition and the price for the selected item.
        SelectProductViewModel.discountLiveData.observe(viewLifecycleOwner) {
            this.currentPosition = it
            viewModel.goodsInfo?.apply {
                val bean = selectedGoodsIndex.let { goodsList[it] }
                // With no voucher, the plain price and the fixed no-coupon title are shown in the
                // theme text color, and the discount tip is hidden.
                if (currentPosition == -1) {
                    binding.priceText.text = viewModel.buildSpannedText("",
                        SelectProductViewModel.formatPlainNumber(bean.price.toString()))
                    binding.voucherTitle.text = "不使用优惠券"
                    binding.voucherTitle.setTextColor(resources.getColor(if (viewModel.theme.value == ThemeColors.Night) R.color.night_text else R.color.day_text))
                    binding.discountTip.visibility = View.GONE
                } else bean.vouchersList?.let {
                    val discount: DiscountBean = it[currentPosition]
                    if (!discount.actualPrice.isNullOrEmpty()) {
                        binding.priceText.text = viewModel.buildSpannedText("",
                            SelectProductViewModel.formatPlainNumber(discount.actualPrice))
                        binding.voucherTitle.text = discount.vouchersTitle
                        binding.voucherTitle.setTextColor(resources.getColor(R.color.accent))
                        binding.discountTip.visibility = View.VISIBLE
                        binding.discountTip.text = viewModel.buildSpannedText(getString(R.string.component_pay_tip_1),
                            it[currentPosition].discountAmt.toString() + getString(R.string.currency_unit))
                    }
                }
            }
        }
        // Cleared before observing, so a result kept from an earlier session does not trigger a
        // reload right away; any later non-null result reloads the goods.
        PayActivity.payResultLiveData.value = null
        PayActivity.payResultLiveData.observe(viewLifecycleOwner) {
            if (it != null)
                loadData()
        }
        // The account balance is refreshed, then the first goods load starts.
        PayManager.getAccountBalance()
        loadData()
    }

    fun selectVoucherPay() {
        // Switches to voucher mode for the current item.
        selectPayType(2)
    }

    /**
     * Selects voucher mode, then opens the voucher picker with the selected item's vouchers and
     * the current position; the dialog uses the activity's fragment manager.
     */
    fun showDiscountDialog() {
        viewModel.goodsInfo?.apply {
            val bean = selectedGoodsIndex.let { goodsList[it] }
            selectPayType(2)
            val dialog = DiscountSelectFragment.newInstance(bundleOf("discountList" to bean.vouchersList,
                "current_position" to currentPosition))
            val supportFragmentManager = requireActivity().supportFragmentManager
            dialog.show(supportFragmentManager, "DiscountSelectFragment")
        }
    }

    fun selectSinglePay() {
        selectPayType(1)
    }

    /**
     * Items with tipType above 0 go through ShowSelectDialogAction first; the rest go straight to
     * subscribe.
     */
    fun onPayClicked() {
        viewModel.goodsInfo?.apply {
            val bean = selectedGoodsIndex.let { goodsList[it] }
            if (bean.tipType > 0) {
                lifecycleScope.launch { ShowSelectDialogAction(bean, this@SelectProductFragment) }
            } else {
                subscribe()
            }
        }
    }

    /**
     * Shows both the loading layout and the loading dialog and sets loading to false; the outcome
     * arrives later in the goodsResult observer.
     */
    private fun loadData() {
        showLoadingLayout()
        viewModel.loading.postValue(false)
        showLoadingDialog()
        viewModel.loadGoodsData()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateCheckBoxDrawables() {
        binding.cbPowerDiscount.setButtonDrawable(
            if (viewModel.theme.value == ThemeColors.Day) R.drawable.checkbox_day else R.drawable.checkbox_night)
        binding.cbVoucher.setButtonDrawable(
            if (viewModel.theme.value == ThemeColors.Day) R.drawable.checkbox_day else R.drawable.checkbox_night)
        binding.voucherTitle.setCompoundDrawables(null,
            null,
            if (viewModel.theme.value == ThemeColors.Day) requireActivity().getDrawable(R.drawable.arrow_day) else requireActivity().getDrawable(
                R.drawable.arrow_night),
            null)
    }

    fun closeActivity() {
        activity?.finish()
    }

    /**
     * Picks the pay mode and the shown price from the selected item. Power discount without
     * vouchers gives mode 1. Power discount with vouchers gives mode 1, with the first voucher
     * shown as an alternative. Vouchers alone give mode 2, priced by the first voucher. Anything
     * else gives mode 0 at the exact price.
     */
    private fun updatePriceDisplay() {
        viewModel.goodsInfo?.apply {
            with(goodsList[selectedGoodsIndex]) {
                binding.priceText.text =
                    viewModel.buildSpannedText("", SelectProductViewModel.formatPlainNumber(exactPrice.toString()))
                // The banner shows whenever a power discount is attached, even when its radio
                // title is empty and the discount is not offered as an option.
                binding.powerDiscountMsg.visibility = if (powerDiscountBean != null) View.VISIBLE else View.GONE
                if (powerDiscountBean != null) {
                    binding.powerDiscountMsg.text = powerDiscountBean!!.msgzx
                }
                // A power discount counts as offered only if radioBtnTitle is non-empty.
                if (powerDiscountBean != null && !powerDiscountBean!!.radioBtnTitle.isNullOrEmpty() && (vouchersList == null || vouchersList!!.isEmpty())) {
                    // Only the power discount is offered
                    selectedPayType = 1
                    showPowerDiscountLayout(this)
                } else if (powerDiscountBean != null && !powerDiscountBean!!.radioBtnTitle.isNullOrEmpty()) {
                    // Power discount selected, vouchers offered as an alternative
                    selectedPayType = 1
                    binding.powerDiscountLayout.visibility = View.VISIBLE
                    binding.cbPowerDiscount.isChecked = true
                    binding.cbVoucher.isChecked = false
                    binding.powerDiscountTitle.text = powerDiscountBean!!.radioBtnTitle
                    binding.powerDiscountText.text = powerDiscountBean!!.radioBtnText
                    binding.powerDiscountAmount.text = viewModel.buildSpannedText(
                        getString(R.string.component_pay_price_minus), "" + powerDiscountBean!!.discountAmt)
                    binding.voucherLayout.visibility = View.VISIBLE
                    currentPosition = 0
                    binding.voucherTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        if (viewModel.theme.value == ThemeColors.Night) R.drawable.arrow_night else R.drawable.arrow_day,
                        0)
                    binding.voucherTitle.text = vouchersList!![0].vouchersTitle
                    binding.voucherTitle.setTextColor(resources.getColor(R.color.accent))
                    // The price is computed in BigDecimal from strings to avoid double rounding:
                    // exactPrice "30.00" minus discountAmt 5.0 ("5.0") gives "25.00", which is
                    // then formatted.
                    binding.priceText.text = viewModel.buildSpannedText("",
                        SelectProductViewModel.formatPlainNumber(BigDecimal(exactPrice.toString()).subtract(BigDecimal(
                            powerDiscountBean!!.discountAmt!!.toString())).toString()))
                    binding.discountTip.visibility = View.VISIBLE
                    binding.discountTip.text = viewModel.buildSpannedText(getString(R.string.component_pay_tip_1),
                        powerDiscountBean!!.discountAmt.toString() + getString(R.string.currency_unit))
                } else if (vouchersList != null && vouchersList!!.isNotEmpty()) {
                    selectedPayType = 2
                    binding.powerDiscountLayout.visibility = View.GONE
                    binding.voucherLayout.visibility = View.VISIBLE
                    binding.cbVoucher.isChecked = true
                    currentPosition = 0
                    binding.voucherTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        if (viewModel.theme.value == ThemeColors.Night) R.drawable.arrow_night else R.drawable.arrow_day,
                        0)
                    binding.voucherTitle.text = vouchersList!![0].vouchersTitle
                    binding.voucherTitle.setTextColor(resources.getColor(R.color.accent))
                    binding.priceText.text =
                        viewModel.buildSpannedText("",
                            SelectProductViewModel.formatPlainNumber(vouchersList!![0].actualPrice))
                    binding.discountTip.visibility = View.VISIBLE
                    binding.discountTip.text = viewModel.buildSpannedText(getString(R.string.component_pay_tip_1),
                        vouchersList!![0].discountAmt.toString() + getString(R.string.currency_unit))
                } else {
                    selectedPayType = 0
                    binding.powerDiscountLayout.visibility = View.GONE
                    binding.voucherLayout.visibility = View.GONE
                    currentPosition = 0
                    binding.voucherTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    binding.voucherTitle.text = ""
                    binding.discountTip.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows the power discount as the only option: it is checked, the voucher row is hidden, and
     * the price is exactPrice minus discountAmt.
     */
    private fun showPowerDiscountLayout(bean: GoodsBean) {
        binding.powerDiscountLayout.visibility = View.VISIBLE
        binding.cbPowerDiscount.isChecked = true
        binding.cbVoucher.isChecked = false
        binding.powerDiscountTitle.text = bean.powerDiscountBean!!.radioBtnTitle
        binding.powerDiscountText.text = bean.powerDiscountBean!!.radioBtnText
        binding.powerDiscountAmount.text =
            viewModel.buildSpannedText(getString(R.string.component_pay_price_minus), "" + bean.powerDiscountBean!!.discountAmt)
        binding.voucherLayout.visibility = View.GONE
        binding.priceText.text = viewModel.buildSpannedText("",
            SelectProductViewModel.formatPlainNumber(BigDecimal(bean.exactPrice.toString()).subtract(BigDecimal(
                bean.powerDiscountBean!!.discountAmt!!.toString())).toString()))
        binding.discountTip.visibility = View.VISIBLE
        binding.discountTip.text = viewModel.buildSpannedText(getString(R.string.component_pay_tip_1),
            bean.powerDiscountBean!!.discountAmt.toString() + getString(R.string.currency_unit))
    }

    /**
     * Switches between the power discount (type 1) and a voucher (any other value). Type 1 expects
     * the selected item to have a power discount with a non-null discountAmt, because those fields
     * are dereferenced with non-null assertions.
     */
    private fun selectPayType(type: Int) {
        viewModel.goodsInfo?.apply {
            selectedPayType = type
            val bean = selectedGoodsIndex.let { goodsList[it] }
            if (type == 1) {
                binding.cbPowerDiscount.isChecked = true
                binding.cbVoucher.isChecked = false
                binding.powerDiscountAmount.setTextColor(resources.getColor(R.color.accent))
                binding.powerDiscountText.setTextColor(resources.getColor(R.color.accent))
                if (bean.powerDiscountBean != null) {
                    binding.powerDiscountMsg.text = bean.powerDiscountBean!!.msgzx
                }
                binding.priceText.text =
                    viewModel.buildSpannedText("",
                        SelectProductViewModel.formatPlainNumber(BigDecimal(bean.exactPrice.toString()).subtract(
                            BigDecimal(bean.powerDiscountBean!!.discountAmt!!.toString())).toString()))
                binding.discountTip.visibility = View.VISIBLE
                binding.discountTip.text = viewModel.buildSpannedText(getString(R.string.component_pay_tip_1),
                    bean.powerDiscountBean!!.discountAmt.toString() + getString(R.string.currency_unit))
            } else {
                // In voucher mode the power discount text is greyed, and the banner switches to
                // the msgyhq message.
                binding.cbPowerDiscount.isChecked = false
                binding.cbVoucher.isChecked = true
                binding.powerDiscountAmount.setTextColor(resources.getColor(if (viewModel.theme.value == ThemeColors.Day) R.color.day_text else R.color.day_muted))
                binding.powerDiscountText.setTextColor(resources.getColor(if (viewModel.theme.value == ThemeColors.Day) R.color.day_text else R.color.day_muted))
                if (bean.powerDiscountBean != null) {
                    binding.powerDiscountMsg.text = bean.powerDiscountBean!!.msgyhq
                }
                // With no voucher chosen, the plain price is shown and the tip hidden; if the item
                // has no vouchers, it returns after updating only the checkboxes and message.
                if (currentPosition == -1) {
                    binding.priceText.text = viewModel.buildSpannedText("",
                        SelectProductViewModel.formatPlainNumber(bean.price.toString()))
                    binding.discountTip.visibility = View.GONE
                    return
                } else bean.vouchersList ?: return
                binding.priceText.text =
                    viewModel.buildSpannedText("",
                        SelectProductViewModel.formatPlainNumber(bean.vouchersList!![currentPosition].actualPrice))
                binding.discountTip.visibility = View.VISIBLE
                binding.discountTip.text = viewModel.buildSpannedText(getString(R.string.component_pay_tip_1),
                    bean.vouchersList!![currentPosition].discountAmt.toString() + getString(R.string.currency_unit))
            }
        }
    }

    /**
     * Works out the amount and discount fields from selectedPayType and currentPosition, collects
     * a statistics string, then starts one of three purchase paths for the selected item.
     */
    fun subscribe() {
        viewModel.goodsInfo?.apply {
            val bean = selectedGoodsIndex.let { goodsList[it] }
            var amount = "0.0"
            var discountId = ""
            var userAmt = ""
            var discountAmt = ""
            var discountName = ""
            var discountBean: DiscountBean? = null
            var powerPrice = 0.0
            // Mode 0 pays exactPrice. Mode 2 pays the chosen voucher's actualPrice, or exactPrice
            // when the position is -1. Mode 1 pays exactPrice minus the power discount, e.g.
            // "30.00" and 5.0 give "25.00", and passes that discount as powerPrice.
            when (selectedPayType) {
                0 -> amount = bean.exactPrice!!
                2 -> {
                    if (currentPosition == -1) amount = bean.exactPrice!!
                    else bean.vouchersList?.let {
                        val voucher = goodsList[selectedGoodsIndex].vouchersList!![currentPosition]
                        discountBean = voucher
                        amount = voucher.actualPrice!!
                        discountId = voucher.voucherId!!
                        userAmt = voucher.amt!!
                        discountAmt = voucher.discountAmt!!
                        discountName = voucher.vouchersTitle!!
                    }
                }
                1 -> {
                    amount =
                        BigDecimal(bean.exactPrice.toString()).subtract(BigDecimal(bean.powerDiscountBean!!.discountAmt!!.toString()))
                            .toString()
                    powerPrice = bean.powerDiscountBean!!.discountAmt!!
                    discountAmt = bean.powerDiscountBean!!.discountAmt.toString()
                }
            }
            // The statistics bus call runs synchronously; a result that is null becomes an empty
            // string, and the result is passed to each order request.
            val data = ComponentBus.with("Statistics", "setData")
                .apply {
                    params["data"] = mutableMapOf<String, Any?>().apply {
                        put("goodsType_var", bean.goodsType.toString())
                        put("goodsName_var", bean.goodsName.toString())
                        // ifUseCoupon_var is "1" only when a voucher was chosen; a power discount
                        // still reports "0".
                        put("ifUseCoupon_var", if (discountBean == null) "0" else "1")
                        discountBean?.let { voucher ->
                            put("couponName_var",
                                when (voucher.voucherType) {
                                    // For voucherType 2 the discount money is divided by 10, e.g.
                                    // "85" gives "8.5", and text that cannot be parsed gives an
                                    // empty name; type 1 passes the money as is, and other types
                                    // use "10000".
                                    2 -> try {
                                        (voucher.vouchersDiscountMoney!!.toDouble() / 10).toString()
                                    } catch (e: Exception) {
                                        ""
                                    }
                                    1 -> voucher.vouchersDiscountMoney
                                    else -> "10000"
                                }.toString())
                        }
                    }
                }.callSync().data as String? ?: ""
            // Goods of type 2 use a single-article order that takes only the voucher id and name,
            // not the computed amount.
            if (bean.goodsType == 2) {
                PayOrderManager().requestSingleArticleOrder(this@SelectProductFragment,
                    bean,
                    viewModel.requestJson,
                    discountId,
                    discountName, data)
            } else if (isHuaWeiStore(ChannelHolder.INSTANCE) && DeviceRomDetector.isEmui() && bean.innerType == "2" && !bean.innerId.isNullOrEmpty()) {
                HuaweiBillingUtils().subscribe(bean) {
                    Logger2.debug("HWPay pay:" + "AuthResult" + it)
                    when (it) {
                        is AuthResult.Success -> Handler().postDelayed({
                            ToastUtils.show(getString(R.string.component_pay_result_success))
                            // A success carrying this exact message string is treated as already
                            // complete: power is synced, the pay result is posted and the activity
                            // closes. Any other success shows a loading dialog once resumed and
                            // sends the purchase data, with the reply arriving in payResult.
                            if (it.msg == "pay 订单支付: purchases 列表为空") {
                                CxApplication.sessionState.launch {
                                    ComponentBus.with("Authority", "asyncPower")
                                        .apply { params["isDelay"] = true }
                                        .call()
                                }
                                PayActivity.authResultLiveData.postValue(ApiResult(0,
                                    data = AuthResult.Success(With.HW, Action.Pay)))
                                onBackPressed()
                            } else {
                                lifecycleScope.launchWhenResumed {
                                    showLoadingDialog(getString(R.string.loading_text))
                                }
                                fragmentViewModel.sendHwPayInfo(it.data.toString())
                            }
                        }, 500)
                        is AuthResult.Cancel -> Handler().postDelayed({
                            ToastUtils.show(getString(R.string.component_pay_result_canceled))
                        }, 500)
                        is AuthResult.Error -> Handler().postDelayed({
                            // The already-owned error message gets its own toast; every other
                            // error or unknown result gets the generic failure toast.
                            if (it.msg == "code: 60051; msg: already owned error") ToastUtils.show(getString(R.string.component_pay_result_failed_already_own))
                            else ToastUtils.show(getString(R.string.component_pay_result_failed))
                        }, 500)
                        else -> Handler().postDelayed({
                            ToastUtils.show(getString(R.string.component_pay_result_failed))
                        }, 500)
                    }
                }
            } else {
                // All remaining goods go through a general order request that carries the computed
                // amount, the power discount, and the voucher's amt, discountAmt and id.
                with(PayOrderManager()) {
                    requestGoodsOrder(this@SelectProductFragment,
                        bean,
                        amount,
                        powerPrice,
                        viewModel.requestJson,
                        userAmt,
                        discountAmt,
                        discountId,
                        data)
                }
            }
        }
    }
}
