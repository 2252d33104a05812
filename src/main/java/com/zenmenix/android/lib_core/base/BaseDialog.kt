package com.zenmenix.android.lib_core.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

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
        dialog?.setCancelable(cancelable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }
}
