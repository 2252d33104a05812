/*
 * Shows a reward screen where the user either picks a preset amount from a list or types one, and
 * only enables confirm for an amount from 1 to 9999. Listeners on the list, the edit field and its
 * text call updateConfirmEnabled, which reads the adapter's selected position and the typed text
 * and stores the result in amount. Confirm writes that amount into the view model's article and
 * requests an order. When the order arrives, PayActivity is started with a list of pay modes. Its
 * authResult is then relayed to RewardActivity.rewardResult, and on success the host activity is
 * closed.
 */
package com.zenmenix.android.component_pay.fragment

import app.pay2.AmountAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import binding.RewardFragmentBinding
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.JSPayDataInfo
import com.zenmenix.android.component_pay.info.OrderInfo
import com.zenmenix.android.component_pay.info.PayModeInfo
import com.zenmenix.android.component_pay.service.PayType
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.growingio.android.sdk.autoburry.VdsAgent
import app.util.ChannelHolder
import app.util.DeviceInfo
import component.pay.ComponentPayIds
import pay.ComponentPayViewIds
import component.pay.RewardActivity
import component.pay.StringRes2
import theme.ThemeColors
import app.timeutil.DeviceRomDetector
import app.util.ToastUtils
import app.timeutil.AppUtilsKt.isHuaWeiStore
import pay.viewmodel.RewardViewModel
import java.util.regex.Pattern

class RewardFragment : BaseFragmentExtend() {

    companion object Factory {
        /**
         * The bundle becomes the fragment arguments, which onCreateView hands to
         * viewModel.readArguments.
         */
        fun newInstance(bundle: Bundle): RewardFragment {
            val fragment = RewardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: RewardFragmentBinding
    private val viewModel: RewardViewModel by viewModels()
    /**
     * Amount computed by the latest updateConfirmEnabled call and read by onSubmitClick; it is
     * reset to 0.0 at the start of each check.
     */
    private var amount: Double = 0.0
    private var adapter: AmountAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, ComponentPayIds.rewardLayout, container, false
        )
        // Exposes this fragment to the layout as handler, alongside the view model, with this
        // fragment as lifecycle owner.
        binding.handler = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        viewModel.readArguments(arguments)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeStatusBarTheme()

        binding.amountEdit.addTextChangedListener(AmountTextWatcher(ComponentPayViewIds.amountEdit))

        binding.amountEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onAmountFocusChanged(v, hasFocus)
        }

        // The adapter must exist before updateConfirmEnabled runs below, since that method
        // dereferences it with !!.
        adapter = AmountAdapter(requireContext())
        binding.amountList.adapter = adapter
        binding.amountList.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onAmountOptionSelected(parent, view, position, id)
            }

        observeKeyboardLayout(binding.scrollView, binding.layoutAmount)
        updateConfirmEnabled()

        // Both observers use the view lifecycle, so they stop with the view rather than with the
        // fragment.
        viewModel.rewardOrder.observe(viewLifecycleOwner) { onOrderCreated(it) }
        PayActivity.authResult.observe(viewLifecycleOwner) { onRewardPayResult(it) }
    }

    private fun observeKeyboardLayout(root: View, anchor: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener {
            adjustScrollForKeyboard(root, anchor)
        }
    }

    private fun adjustScrollForKeyboard(root: View, anchor: View) {
        val areaRect = Rect()
        root.getWindowVisibleDisplayFrame(areaRect)
        // Treats the gap between the root view height and the visible frame bottom as keyboard
        // height; for example 2000 - 1200 = 800 counts as open, while a gap of 100 or less counts
        // as closed.
        val keyboardHeight = root.rootView.height - areaRect.bottom
        if (keyboardHeight > 100) {
            val location = IntArray(2)
            anchor.getLocationInWindow(location)
            val targetBottom = location[1] + anchor.height
            // Scrolls just enough to bring the anchor's bottom edge to the visible bottom; an
            // anchor ending at 1300 with the frame bottom at 1200 scrolls by 100.
            root.scrollTo(0, targetBottom - areaRect.bottom)
        } else {
            root.scrollTo(0, 0)
        }
    }

    private fun onAmountFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val request = ComponentBus.with("Statistics", "umEvent")
            request.params["eventId"] = "PrizeWithOtherPrice"
            request.callSync()
            // Focusing the edit field drops any preset choice so that the typed text decides the
            // amount.
            adapter?.selectedPosition = -1
            updateConfirmEnabled()
        }
    }

    private fun onAmountOptionSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id)
        // Clearing the text fires the watcher, which rechecks with the old selection; the check is
        // run again after the new position is set.
        binding.amountEdit.setText("")
        binding.amountEdit.clearFocus()
        adapter!!.selectedPosition = position
        DeviceInfo.hideSoftInput(requireActivity())
        updateConfirmEnabled()
    }

    private fun onOrderCreated(result: ApiResult<*>?) {
        dismissLoadingDialog()
        // A null result only closes the loading dialog opened by onSubmitClick.
        if (result == null) {
            return
        }
        if (!result.isSuccess || result.data == null ||
            (result.data as OrderInfo).orderSn.isNullOrBlank()
        ) {
            ToastUtils.show(getString(StringRes2.payFailed))
            return
        }
        val orderInfo = result.data as OrderInfo?
        val orderNo: String = orderInfo!!.orderSn!!
        val payModeList = ArrayList<PayModeInfo>()
        val payInfo: JSPayDataInfo?
        //处理huawei
        if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
            // On this branch the list holds a single mode; otherwise OPPO goes first when the
            // channel is "oppo", followed by WX, ZFB and UNION.
            payModeList.add(PayModeInfo(PayType.HUAWEI, 0))
        } else {
            if (ChannelHolder.INSTANCE.getChannel() == "oppo") {
                payModeList.add(PayModeInfo(PayType.OPPO, 0))
            }
            payModeList.add(PayModeInfo(PayType.WX, 0))
            payModeList.add(PayModeInfo(PayType.ZFB, 0))
            payModeList.add(PayModeInfo(PayType.UNION, 0))
        }
        // The price string is the amount that onSubmitClick wrote into the article before the
        // order request.
        payInfo = JSPayDataInfo(
            viewModel.article.title,
            viewModel.article.article_price.toString(),
            orderNo,
            "",
            "",
            ""
        )

        val payActivity = Intent(activity, PayActivity::class.java)
        payActivity.putExtra("bundle_paymode_list", payModeList)
        payActivity.putExtra("bundle_pay_data", payInfo)
        payActivity.putExtra("bundle_key_is_show_goodlist", false)
        payActivity.putExtra("bundle_key_is_isreward", true)

        requireActivity().startActivity(payActivity)
    }

    private fun onRewardPayResult(result: ApiResult<*>) {
        // Code 0 reports success and closes the host, code 1001 is reported as cancelled, and
        // every other code as failed; both non-zero branches post -1 with false.
        when (result.code) {
            0 -> {
                RewardActivity.rewardResult.postValue(ApiResult(0, data = true))
                finishHost()
            }
            1001 -> {
                RewardActivity.rewardResult.postValue(ApiResult(-1, data = false))
                ToastUtils.show(getString(StringRes2.payCancelled))
            }
            else -> {
                RewardActivity.rewardResult.postValue(ApiResult(-1, data = false))
                ToastUtils.show(getString(StringRes2.payFailed))
            }
        }
    }

    private fun updateConfirmEnabled(): Boolean {
        // The button is disabled first, so every false return leaves it disabled.
        binding.confirmButton.isEnabled = false
        val position: Int = adapter!!.selectedPosition
        amount = 0.0
        val eidtText: CharSequence = binding.amountEdit.text.toString()
        // A selected preset wins over any typed text.
        if (position >= 0) {
            amount = (adapter!!.getItem(position) as Int).toDouble()
        } else if (!TextUtils.isEmpty(eidtText)) {
            try {
                var start = 0
                var end = eidtText.length - 1
                var checkStart = true
                // Trims characters with code 32 or lower from both ends, so " 12 " parses as 12.0;
                // text that is only such characters gives an empty string and a
                // NumberFormatException.
                while (start <= end) {
                    val char = eidtText[if (checkStart) start else end]
                    val unwantedChar = char.code <= 32
                    if (checkStart) {
                        if (unwantedChar) start++ else checkStart = false
                    } else {
                        if (unwantedChar) end-- else break
                    }
                }
                amount = eidtText.subSequence(start, end + 1).toString().toDouble()
            } catch (e: NumberFormatException) {
                // A parse failure returns false with amount left at 0.0.
                return false
            }
        }
        // Empty text with no preset also ends here, because amount is still 0.0; 0.5 and 10000
        // both fail.
        if (amount < 1 || amount > 9999) {
            return false
        }
        binding.confirmButton.isEnabled = true
        return true
    }

    fun onCloseClick() {
        finishHost()
    }

    fun onSubmitClick() {
        showLoadingDialog()
        // Overwrites the article price so that the order request and the later pay data both carry
        // the chosen amount.
        viewModel.article.article_price = amount
        viewModel.loadRewardOrder(viewModel.article)
    }

    private fun isValidAmountInput(text: String, precision: Int): Boolean {
        // With precision 2, "12", "12." and "12.34" match, while ".5" and "12.345" do not.
        val pattern = "^([0-9]+)[\\.]{0,1}([0-9]{1," + precision + "})?$"
        val p = Pattern.compile(pattern)
        val m = p.matcher(text)
        return m.matches()
    }

    private fun finishHost() {
        activity?.finish()
    }

    private inner class AmountTextWatcher(private val sourceId: Int) :
        TextWatcher {
        private var previousText: String? = null
        /**
         * Keeps the text from before the edit so that onTextChanged can restore it.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            when (sourceId) {
                ComponentPayViewIds.amountEdit -> {
                    val text = s.toString()
                    // An invalid edit is undone by restoring the previous text, with the cursor
                    // put back at the position where the edit started.
                    if (!TextUtils.isEmpty(s) && !isValidAmountInput(text, 2)) {
                        binding.amountEdit.setText(previousText)
                        binding.amountEdit.setSelection(start)
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            // The text colour follows the confirm check: the theme-based colour when valid, and
            // the alternate colour for empty, unparsable or out-of-range amounts.
            if (updateConfirmEnabled()) {
                binding.amountEdit.setTextColor(
                    if (viewModel.theme.value == ThemeColors.Night) Color.parseColor(
                        "#adadad"
                    ) else Color.parseColor("#000000")
                )
            } else {
                binding.amountEdit.setTextColor(Color.parseColor("#f83418"))
            }
        }
    }
}
