package com.zenmenix.android.lib_core.base

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData

/**
 * Dialog模板类
 */
abstract class BaseDialog(
    sign: String = "",
    private val canceledOnTouchOutside: Boolean = false
) : DialogFragment() {
    /**
     * Kept in a field so a value set before the dialog exists is applied in onCreateDialog.
     */
    private var cancelable:Boolean = true
    fun updateCancelable(b: Boolean) {
        cancelable = b
        isCancelable = b
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    /** Lets the dialog's window cover the status bar, or not. */
    fun setFullScreen(fullScreen: Boolean) {
        dialog?.window?.run {
            if (fullScreen) addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /** Closes the dialog once its state, true while it is open, turns false. */
    fun observe(state: LiveData<Boolean>) {
        state.observe(this) { if (it == false) dismiss() }
    }
}
