/*
 * A full-width, centered feedback dialog that starts an upload of files, text, contact info and
 * optionally compressed logs the first time it starts, and shows progress and outcome through the
 * view model's LiveData bound into its layout. Callers must set files, content, contact,
 * compressLogs and completionCallback before the dialog starts, because onStart reads them when it
 * launches the upload. The upload runs as a coroutine in viewModelScope. Each progress tick posts
 * a percentage and sets uploading to true. The final result posts closing texts, clears uploading
 * and passes success or failure to completionCallback.
 */
package com.zenmenix.android.component_feedback.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import res.FeedbackLayout
import res.FeedbackStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import feedback.FeedbackService
import feedback.FeedbackUploadViewModel
import kotlinx.coroutines.launch
import com.zenmenix.android.component_feedback.databinding.FeedbackUploadDialogBinding
import java.io.File
import java.util.ArrayList

class FeedbackUploadDialog : BaseDialog() {

    lateinit var mBinding: FeedbackUploadDialogBinding

    private val viewModel by viewModels<FeedbackUploadViewModel>()

    /**
     * Called once when the upload ends; a failure carries an Exception whose message holds the
     * service result's code and msg, and a null callback means nobody is told.
     */
    var completionCallback: ((Result<Unit>) -> Unit)? = null

    val files: MutableList<File> = ArrayList()

    var content = ""

    var contact = ""

    var compressLogs = false

    /**
     * Set in onStart so the upload is launched at most once per dialog instance.
     */
    private var uploadStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, FeedbackStyle.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            windowAnimations = FeedbackStyle.windowAnimation
        }
        // Touches outside the dialog do not dismiss it while the upload runs.
        dialog?.setCanceledOnTouchOutside(false)
        updateCancelable(false)
        mBinding =
            DataBindingUtil.inflate(inflater, FeedbackLayout.feedbackUploadDialog, container, false)
        // The dialog itself is bound as a layout variable next to the view model, so the layout
        // can reach its members such as close().
        mBinding.dialog = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The upload is launched on the first onStart only; later returns to the started state keep it.
        if (!uploadStarted) {
            uploadStarted = true
            feedbackUpload()
        }
    }

    fun feedbackUpload() {
        // Values are set with postValue rather than setValue, which also covers progress callbacks
        // invoked off the main thread.
        viewModel.viewModelScope.launch {

            if (compressLogs) {
                viewModel.resultMessage.postValue("日志压缩中")
                viewModel.errorMessage.postValue("取消")
            }

            viewModel.inputText.postValue("")
            val service = FeedbackService()
            val result = service.upLoadFeedback(
                compressLogs,
                files,
                content,
                contact
            ) { _, total, progress ->
                viewModel.resultMessage.postValue("提交中")
                // Progress is a fraction, and toInt truncates, so 0.456 becomes 45 and is shown as
                // "45%".
                viewModel.progressText.postValue(
                    "${(progress * 100).toInt()}%"
                )
                viewModel.progress.postValue((progress * 100).toInt())
                viewModel.uploading.postValue(true)
            }
            if (result.isSuccess) {
                viewModel.resultMessage.postValue("提交成功")
                viewModel.inputText.postValue("感谢您的反馈")
                viewModel.errorMessage.postValue("我知道了")
                viewModel.uploading.postValue(false)
                completionCallback?.invoke(Result.success(Unit))
            } else {
                viewModel.resultMessage.postValue("提交失败")
                viewModel.inputText.postValue("请重新提交反馈")
                viewModel.errorMessage.postValue("我知道了")
                viewModel.uploading.postValue(false)
                completionCallback?.invoke(Result.failure(Exception("code: ${result.code}  msg: ${result.msg}")))
            }
        }
    }

    fun close() {
        dismiss()
    }
}
