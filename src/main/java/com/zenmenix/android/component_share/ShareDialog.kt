/*
 * Shows a dialog listing share platforms in a horizontal RecyclerView and passes the tapped
 * platform back to the caller. The caller sets platforms, isDefaultChecked and
 * mOnShareClickListener before showing it. On first creation onViewCreated copies the first two
 * into a fragment-scoped ShareIconProvider view model, and the dialog layout and every item layout
 * bind to that same view model.
 */
package com.zenmenix.android.component_share

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.adapter.SimpleItemAdapter
import binding.adapter.BindingViewHolder
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import databinding.ShareDialogBinding
import databinding.ShareItemBinding
import share.ShareIconProvider

/**
 * 分享-操作框
 * @param platforms 分享平台
 * @param isDefaultChecked 是否默认选中
 */
class ShareDialog : BaseBottomDialog() {

    /**
     * Must be assigned before the first item click; a click while it is unassigned (for example
     * after the system recreates the dialog) just closes the dialog. The dialog is passed along
     * so the caller can close it with closeDialog().
     */
    lateinit var mOnShareClickListener: (platform: SharePlatformEnum, dialog: ShareDialog) -> Unit

    /**
     * Read only in onViewCreated when there is no saved state, so changes made after the view
     * exists do not reach the list shown.
     */
    var platforms: List<SharePlatformEnum> = mutableListOf()

    var isDefaultChecked: Boolean = false

    private lateinit var mBinding: ShareDialogBinding

    private val viewModel by viewModels<ShareIconProvider>()

    fun closeDialog() = dismiss()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.ShareStringIds_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val attributes = dialog?.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        dialog?.setCanceledOnTouchOutside(true)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.share_dialog, container, false)

        mBinding.dialog = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this

        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the view model still holds its list while platforms and isDefaultChecked
        // are back at their defaults, so seeding again would wipe it; after a rotation the list
        // keeps its entries instead of becoming empty.
        if (savedInstanceState == null) {
            viewModel.platforms.clear()
            viewModel.platforms.addAll(platforms)
            viewModel.setWechatSelected(isDefaultChecked)
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.adapter = object : SimpleItemAdapter<SharePlatformEnum>(
            R.layout.share_icon_two,
            viewModel.platforms
        ) {
            override fun onCreateItem(holder: BindingViewHolder) {
                // The click listener is attached once per view holder, so it reads the position at
                // click time instead of capturing it.
                DataBindingUtil.bind<ShareItemBinding>(holder.itemView)?.apply {
                    viewModel = this@ShareDialog.viewModel
                    holder.itemView.setOnClickListener {
                        // NO_POSITION means the holder is not tied to an adapter position at the
                        // moment, so the click is dropped.
                        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        if (!this@ShareDialog::mOnShareClickListener.isInitialized) {
                            closeDialog()
                            return@setOnClickListener
                        }
                        mOnShareClickListener(
                            getItem(holder.bindingAdapterPosition),
                            this@ShareDialog
                        )
                    }
                }
            }

            override fun onBindItem(holder: BindingViewHolder, item: SharePlatformEnum, position: Int) {
                DataBindingUtil.findBinding<ShareItemBinding>(holder.itemView)?.apply {
                    platform = item
                    // Applies the new platform at once, so a recycled view does not draw the
                    // previous item for a frame.
                    executePendingBindings()
                }
            }
        }
    }
}
