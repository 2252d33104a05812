/*
 * A loading dialog fragment that fills the screen width and is vertically centred. Its message
 * text and its back-press behaviour come from LiveData fields, which callers post before showing
 * it. The data-bound layout receives the dialog and observes these fields once onCreateView has
 * inflated it.
 */
package com.zenmenix.android.lib_core.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.zenmenix.android.lib_core.R
import com.zenmenix.android.lib_core.base.BaseDialog
import bindings.LibCoreDialogLoadingLayoutBinding

class LoadingDialog : BaseDialog() {
    lateinit var mBinding: LibCoreDialogLoadingLayoutBinding
    /**
     * Callers post this before showing the dialog; null or empty maps to false in
     * contentVisibility, so "" gives false and "Loading" gives true.
     */
    val content = MutableLiveData<String?>()
    /**
     * The liveData builder only collects while observed, so the mapping runs once the bound layout
     * observes it.
     */
    val contentVisibility = liveData {
        emitSource(content.map { !it.isNullOrEmpty() })
    }

    /**
     * Defaults to true; the interceptor also falls back to true when no validBackPressed parameter
     * is given.
     */
    val validBackPressed = MutableLiveData(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the fragment creates its dialog, so it is set here rather
        // than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.d_default)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A dimAmount of 1f dims everything behind the dialog completely.
            dimAmount = 1f
            gravity = Gravity.CENTER
        }
        // Touching outside the dialog never dismisses it; back-press handling is left to
        // validBackPressed.
        dialog?.setCanceledOnTouchOutside(false)
        // Every value of validBackPressed, including the one posted before showing, is passed to
        // updateCancelable.
        validBackPressed.observe(this) { updateCancelable(it) }

        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.lib_core_dialog_loading_layout,
            container,
            false
        )
        mBinding.setDialog(this)
        // Without a lifecycle owner, the layout's bindings to content and contentVisibility would
        // not update.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }
}
