/*
 * Base for bottom-sheet dialogs. It builds the dialog with the configured outside-touch cancel
 * setting. In onStart it finds the sheet container, makes it transparent, expands it and, if
 * asked, fixes its height. The behavior and container properties stay null until onStart has run,
 * so hideSheet and the expand step in show do nothing before the first start. Calling show removes
 * this fragment first, then shows it again and reports it to VdsAgent; any exception there is
 * printed rather than thrown.
 */
package com.zenmenix.android.lib_core.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.util.DeviceInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import res.ViewIds

/**
 * 底部弹窗模板类
 */
abstract class BaseBottomDialog(
    sign: String = "",
    private val canceledOnTouchOutside: Boolean = false
) : BottomSheetDialogFragment() {
    var behavior: BottomSheetBehavior<FrameLayout>? = null
        private set
    var container: FrameLayout? = null
        private set

    /**
     * 是否全屏高度
     */
    var fullHeight = false

    /**
     * 全屏高度时，若[peekHeight]不为0，会将视图高度设置为[peekHeight]
     */
    var peekHeight = 0

    /**
     * The behavior is made hideable before it is set to STATE_HIDDEN, because a sheet can only be
     * hidden when it is hideable. The dialog is cancelled even when behavior is still null.
     */
    fun hideSheet() {
        behavior?.let {
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }
        dialog?.cancel()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A BottomSheetDialog is built only when a context is attached; otherwise the superclass
        // dialog is used. Both paths apply the same outside-touch setting.
        val topDialog = context?.let {
            BottomSheetDialog(requireContext()).apply {
                setCanceledOnTouchOutside(canceledOnTouchOutside)
            }
        } ?: super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
        return topDialog
    }


    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog, this returns early and container and behavior
        // stay null.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        container = bottomSheetDialog.delegate.findViewById(ViewIds.bottomSheet)
        container?.let { layout ->
            layout.setBackgroundColor(Color.TRANSPARENT)
            behavior = BottomSheetBehavior.from(layout)
            behavior?.let {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                // When peekHeight is non-zero it is used directly. When it is zero, the height
                // starts at the screen height and is replaced by the content height minus the
                // navigation bar only if the content is at least as tall as the screen. For
                // example, a screen of 2000, content of 2100 and a bar of 120 give 1980, while
                // content of 1800 leaves 2000. A null lp skips all of this.
                if (fullHeight) {
                    val lp = layout.layoutParams as? CoordinatorLayout.LayoutParams
                    if (peekHeight == 0) {
                        if (activity != null) {
                            var height = DeviceInfo.screenHeight
                            //需要考虑底部导航栏高度
                            val contentView: ViewGroup? =
                                requireActivity().findViewById(android.R.id.content)
                            contentView?.let {
                                if (contentView.height >= height) {
                                    height = contentView.height - DeviceInfo.navigationBarHeight
                                }
                            }
                            lp?.height = height
                        } else {
                            lp?.height = DeviceInfo.screenHeight
                        }
                    } else {
                        lp?.height = peekHeight
                    }
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        //显示前将Dialog状态设置为完全展开
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        try {
            //先移除当前弹窗，再重新显示
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
            VdsAgent.showDialogFragment(this, manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
