/*
 * Shows a list of text options in a dialog and reports the chosen option's text to a listener.
 * Callers fill items and set itemListener before showing. onViewCreated copies both into the
 * fragment-scoped DialogViewModel, and from then on the RecyclerView adapter, the row bindings and
 * onItemSelected all read from that view model. Each row is bound to the view model, this dialog
 * and its item, and rows are separated by a themed bottom divider.
 */
package com.zenmenix.android.component_dialog.bottom

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogItemInfo
import app.dialog.DialogViewModel
import app.dialog.component.R
import app.select.binding.BottomListDialogBinding
import app.select.binding.BottomListItemBinding
import app.util.DimensionUtils
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import java.math.RoundingMode
import poster.adapters.BindingAdaptersKt
import decoration.OffsetDecoration
import binding.adapter.BindingViewHolder

/**
 * sign and canceledOnTouchOutside are passed to BaseBottomDialog unchanged; both default to an
 * empty string and false.
 */
class BottomListDialog(sign: String = "", canceledOnTouchOutside: Boolean = false) :
    BaseBottomDialog(sign, canceledOnTouchOutside) {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: BottomListDialogBinding

    /**
     * 事件
     */
    var itemListener: ((BaseBottomDialog, String) -> Unit)? = null

    private val viewModel by viewModels<DialogViewModel>()

    /**
     * 数据
     */
    val items: MutableList<DialogItemInfo> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, because the dialog is built from it after this
        // point.
        setStyle(STYLE_NO_TITLE, R.style.BottomListDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Makes the window full width and only as tall as the list, centred by gravity.
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_list, container, false)
        mBinding.apply {
            dialog = this@BottomListDialog
            viewModel = this@BottomListDialog.viewModel
            lifecycleOwner = this@BottomListDialog
        }
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, once the dialog is showing, and gives the container corners of
        // radius 4f.
        container?.let { BindingAdaptersKt.setRoundedCorners(it, 4f) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items are copied only on a fresh start. After a configuration change the retained view
        // model still holds them, while this new fragment instance starts with an empty items list
        // and a null itemListener.
        if (savedInstanceState == null) {
            viewModel.items.clear()
            viewModel.items.addAll(items)
            viewModel.callback = itemListener
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BottomListDialog.context)
            addItemDecoration(object : OffsetDecoration() {
                override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
                }

                // Only the bottom edge of each row gets a divider. Its colour comes from the
                // current theme, and it is drawn without colour when no theme value is set.
                override fun getOffset(direction: Direction, childAdapterPosition: Int): OffsetInfo? {
                    if (direction == Direction.Bottom) {
                        return OffsetInfo().apply {
                            drawable = this@BottomListDialog.viewModel.theme.value?.let {
                                ColorDrawable(it.getColor("#1A000820", "#14F1F3FA"))
                            }
                            // The half-dip height is rounded up to a whole pixel, so 1.5 px
                            // becomes 2 and a positive height never rounds down to 0.
                            offset =
                                DimensionUtils.dipToPx(0.5f).toBigDecimal()
                                    .setScale(0, RoundingMode.UP)
                                    .toInt()
                        }
                    }
                    return null
                }
            })
            adapter = object : SimpleItemAdapter<DialogItemInfo>(R.layout.dialog_bottom_list_item, viewModel.items) {

                // Runs once per created holder and attaches the parts that never change;
                // onBindItem then swaps only the item.
                override fun onCreateItem(holder: BindingViewHolder) {
                    DataBindingUtil.bind<BottomListItemBinding?>(holder.itemView)?.apply {
                        viewModel = this@BottomListDialog.viewModel
                        dialog = this@BottomListDialog
                        lifecycleOwner = this@BottomListDialog
                    }
                }

                override fun onBindItem(holder: BindingViewHolder, item: DialogItemInfo, position: Int) {
                    DataBindingUtil.findBinding<BottomListItemBinding?>(holder.itemView)?.let {
                        it.item = item
                        // Applies the new item at once, so a recycled row never shows its old
                        // text.
                        it.executePendingBindings()
                    }
                }
            }
        }
    }

    fun dismissDialog() = dismiss()

    /**
     * Uses the view model's callback rather than itemListener, so selection still works after
     * recreation. It does not dismiss; the listener receives the dialog and can close it itself.
     */
    fun onItemSelected(item: DialogItemInfo) {
        viewModel.callback?.invoke(this@BottomListDialog, item.text)
    }
}
