/*
 * Builds the privacy consent dialog: a fixed-size, non-cancelable DialogFragment whose body text
 * gets clickable, underlined, colored links that open content pages through ComponentBus. Callers
 * set startCallback and endCallback before the dialog's view is created. onViewCreated copies them
 * into the view model, where they survive recreation. The layout binding reads the view model,
 * this dialog and checkProvision, and invokeStartCallback or invokeEndCallback hand the dialog
 * back to whichever listener was stored.
 */
package com.zenmenix.android.component_dialog.privacy

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_dialog.R
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.DialogPrivacyAgreementLayoutBinding
import kotlinx.coroutines.launch
import app.util.AppEnv
import privacy.dialog.PrivacyAgreementViewModel

class PrivacyAgreementDialog : BaseDialog() {

    /**
     * Both callbacks must be assigned before the first onViewCreated, which reads them; on a
     * restored dialog they are not read, so they may stay unset.
     */
    lateinit var startCallback: (BaseDialog) -> Unit
    lateinit var endCallback: (BaseDialog) -> Unit
    private val viewModel by viewModels<PrivacyAgreementViewModel>()
    private lateinit var mBinding: DialogPrivacyAgreementLayoutBinding

    /**
     * The liveData block runs once an observer is active, builds the spanned text once and emits
     * it.
     */
    val checkProvision: LiveData<SpannableStringBuilder> = liveData {
        val text = SpannableStringBuilder(AppEnv.appContext.getString(R.string.privacy_agreement_text))
        // The title is 10 characters, which matches the fixed span length in provisionSpannable.
        // The consent text of this build names no product, so a title it lacks gets no link.
        val position = text.indexOf("《财新网隐私权声明》")
        if (position >= 0) text.provisionSpannable(position)
        // When the title occurs only once, lastIndexOf returns the same position as indexOf, so
        // the same ranges get a second set of spans.
        val lastPosition = text.lastIndexOf("《财新网隐私权声明》")
        if (lastPosition >= 0) text.provisionSpannable(lastPosition)
        emit(text)
    }

    /**
     * Runs negativeClickListener, which onViewCreated fills from startCallback. The safe call makes
     * this a no-op if the listener was never set.
     */
    fun invokeStartCallback() {
        viewModel.negativeClickListener?.invoke(this)
    }

    /**
     * Runs positiveClickListener, which onViewCreated fills from endCallback; does nothing if it
     * is unset.
     */
    fun invokeEndCallback() {
        viewModel.positiveClickListener?.invoke(this)
    }


    /**
     * set privacy agreement dialog theme
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style applies before the dialog window is built.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.PrivacyDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // request a window without the title
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            gravity = Gravity.CENTER
            windowAnimations = R.style.PrivacyDialogAnimation
        }

        // Outside taps and back presses cannot dismiss the dialog, so it closes only through the
        // bound actions.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.dialog_privacy_agreement_layout,
            container,
            false
        )
        mBinding.viewModel = viewModel //绑定view数据
        mBinding.dialog = this//绑定该弹框UI控制类的实例
        // A lifecycle owner lets the binding observe LiveData such as checkProvision and refresh
        // the view.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bundle means first creation. After recreation, the view model already holds the
        // listeners, and the lateinit callbacks may be unset.
        if (savedInstanceState == null) {
            viewModel.positiveClickListener = endCallback
            viewModel.negativeClickListener = startCallback
        }
        // Without LinkMovementMethod, the TextView ignores taps on ClickableSpan ranges.
        mBinding.privacyText.movementMethod = LinkMovementMethod.getInstance()
    }

    // Marks two fixed-length links starting at start: [start, start + 10) and [start + 11, start + 20)
    private fun SpannableStringBuilder.provisionSpannable(start: Int) {
        val selectColor = Color.parseColor("#FF173FD7")
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Runs in the dialog's lifecycleScope, so it is cancelled with the dialog. The
                // cast needs the dialog to still be attached to an activity.
                lifecycleScope.launch {
                    val request = ComponentBus.with("Content", "showContent")
                    request.params["activity"] = activity as Activity
                    request.params["isShowMoreAction"] = false
                    request.params["target"] = "outline"
                    request.params["url"] = "https://corp.newsportal.example/priv-andriod/"
                    request.params["isCanGoBack"] = false
                    request.call()
                }
            }
        }
        // For start = 5, the first link covers [5, 15) and the second covers [16, 25); the
        // character at start + 10 is left unlinked between them.
        val privacyEnd = start + 10
        setSpan(
            privacyClick,
            start,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val selectClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                lifecycleScope.launch {
                    val request = ComponentBus.with("Content", "showContent")
                    request.params["activity"] = activity as Activity
                    request.params["isShowMoreAction"] = false
                    request.params["target"] = "outline"
                    request.params["url"] = "https://corp.newsportal.example/item-mobile/"
                    request.params["isCanGoBack"] = false
                    request.call()
                }
            }
        }
        val agreementStart = start + 11
        val agreementEnd = start + 20
        setSpan(
            selectClick,
            agreementStart,
            agreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Underline and color are set separately on both link ranges, because a ClickableSpan's
        // default styling is not relied on here.
        setSpan(
            UnderlineSpan(),
            start,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )//设置下划线
        setSpan(
            ForegroundColorSpan(selectColor),
            start,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )//字体颜色设置
        setSpan(
            UnderlineSpan(),
            agreementStart,
            agreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(selectColor),
            agreementStart,
            agreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
