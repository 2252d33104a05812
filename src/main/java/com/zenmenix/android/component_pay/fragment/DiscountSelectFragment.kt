/*
 * Shows a full-screen, frameless dialog listing the coupons passed in its arguments, with one
 * inflated item view per coupon plus a fixed "no discount" row. onCreateView reads the list and
 * the preselected index, and onViewCreated builds the rows and marks the preselected one. The
 * selection is a single index in which -1 stands for the "no discount" row. Tapping any row posts
 * that index to SelectProductViewModel.discountLiveData and dismisses the dialog, so the caller
 * learns the choice only through that LiveData.
 */
package com.zenmenix.android.component_pay.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zenmenix.android.component_pay.info.DiscountBean
import app.pay.binding.DiscountItemBinding
import app.pay.binding.DiscountSelectBinding
import component.pay.ComponentPayIds
import pay.viewmodel.DiscountItemHandler
import pay.viewmodel.DiscountSelectViewModel
import pay.viewmodel.SelectProductViewModel

class DiscountSelectFragment : DialogFragment() {

    /**
     * Fragment-scoped view model, handed to the layout binding in onCreateView.
     */
    val viewModel by viewModels<DiscountSelectViewModel>()

    lateinit var binding: DiscountSelectBinding
    /**
     * Filled from the "discountList" argument; it stays null if that argument is absent, and then
     * no coupon rows are built.
     */
    private var discountList: ArrayList<DiscountBean>? = arrayListOf()
    /**
     * Index into discountList of the chosen coupon, or -1 for the "no discount" row; it is
     * rewritten on every row tap before being posted.
     */
    private var currentPosition:Int = 0
    /**
     * Select image currently highlighted, so a tap can clear the old highlight; it stays null when
     * the start index matches no row.
     */
    private var selectedView: ImageView? = null

    companion object Factory {
        /**
         * Callers must put "discountList" and "current_position" in the bundle, because
         * onCreateView reads them through requireArguments.
         */
        fun newInstance(bundle: Bundle): DiscountSelectFragment {
            val fragment = DiscountSelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0);
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, ComponentPayIds.discount_select,
            container, false
        )
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        discountList = this.requireArguments().getSerializable("discountList") as ArrayList<DiscountBean>?
        currentPosition = this.requireArguments().getInt("current_position")
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs after the dialog exists; stretching the window to MATCH_PARENT in both directions
        // makes the dialog fill the screen.
        val dialogWindow = dialog!!.window
        val lp = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialogWindow.attributes = lp
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 preselects the "no discount" row; any other index is matched against coupon rows in
        // the loop below.
        if (currentPosition == -1){
            binding.noDiscountSelect.isSelected = true
            selectedView = binding.noDiscountSelect
        }
        if (discountList != null && discountList!!.size > 0){
            for (i in 0..discountList!!.size - 1){
                val bindingItem = DataBindingUtil.inflate<DiscountItemBinding>(LayoutInflater.from(requireActivity()),
                    ComponentPayIds.discount_item,null,false)
                bindingItem.handler = DiscountItemHandler()
                val discountBean = discountList!![i]
                // Types 1, 2 and 3 each show exactly one of the three value layouts; any other
                // type leaves them as the layout declares.
                when(discountBean.voucherType){
                    1 -> {
                        //金额
                        bindingItem.moneyLayout.visibility = View.VISIBLE
                        bindingItem.discountLayout.visibility = View.GONE
                        bindingItem.typeThreeLayout.visibility = View.GONE
                        bindingItem.moneyText.text = SelectProductViewModel.formatPlainNumber(discountBean.vouchersDiscountMoney)
                    }
                    2 -> {
                        bindingItem.moneyLayout.visibility = View.GONE
                        bindingItem.discountLayout.visibility = View.VISIBLE
                        bindingItem.typeThreeLayout.visibility = View.GONE
                        bindingItem.discountText.text = discountBean.vouchersDiscountMoney
                    }
                    3 -> {
                        bindingItem.moneyLayout.visibility = View.GONE
                        bindingItem.discountLayout.visibility = View.GONE
                        bindingItem.typeThreeLayout.visibility = View.VISIBLE
                    }
                }

                bindingItem.titleText.text = discountBean.vouchersTitle
                bindingItem.conditionsText.text = discountBean.useConditions
                bindingItem.voucherTimeText.text = discountBean.voucherTime
                bindingItem.availableDaysText.text = discountBean.availableDays

                // For example, with three coupons and a start index of 1, only the second row
                // starts highlighted; an index of 5 highlights none.
                if (i == currentPosition){
                    bindingItem.selectImage.isSelected = true
                    selectedView = bindingItem.selectImage
                }
                var index = i
                bindingItem.root.setOnClickListener {
                    currentPosition = index
                    // The highlight moves only when an old highlight exists and differs from this
                    // row; tapping the already-selected row changes nothing visually.
                    if (selectedView != null && selectedView != bindingItem.selectImage){
                        bindingItem.selectImage.isSelected = true
                        selectedView!!.isSelected = false
                    }
                    // postValue delivers on the main thread later, so the dialog is already
                    // dismissing when observers see the index.
                    SelectProductViewModel.discountLiveData.postValue(currentPosition)
                    dismiss()
                }

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // LayoutParams margins are in raw pixels, so this gap varies with screen density.
                params.topMargin = 30

                binding.discountContainer.addView(bindingItem.root,params)
            }
            // The title count and its label change only when at least one coupon exists.
            binding.titleText.text = "可用优惠券(${discountList!!.size})"
        }
        binding.noDiscountLayout.setOnClickListener {
            // Mirrors the coupon row handler, posting -1 so observers can tell "no discount" apart
            // from coupon indexes.
            currentPosition = -1
            if (selectedView != null && selectedView != binding.noDiscountSelect){
                binding.noDiscountSelect.isSelected = true
                selectedView!!.isSelected = false
            }
            SelectProductViewModel.discountLiveData.postValue(currentPosition)
            dismiss()
        }
    }

    /**
     * Public wrapper around dismiss, exposed through binding.fragment.
     */
    fun close(){
        dismiss()
    }

}
