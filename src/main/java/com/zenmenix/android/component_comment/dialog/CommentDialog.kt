/*
 * A bottom sheet where the user writes a comment on an article, or a reply to an existing comment,
 * and sends it. The caller sets the public fields before showing it. onViewCreated copies those
 * fields into the view model once, and onStart focuses the input, chooses reply or article mode
 * and restores the draft. Each edit is mirrored into the class-level LiveData sharedText;
 * onClickSend reads it, checks login through ComponentBus and asks the view model to send. The
 * view model's sendResult then drives onSendResult, which closes the sheet and shows a toast.
 */
package com.zenmenix.android.component_comment.dialog

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_comment.dialog.service.SendCommentInfo
import com.zenmenix.android.component_comment.source.service.CommentInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_core.base.BaseDialog
import app.comment.binding.CommentDialogBinding
import app.util.DeviceInfo
import kotlinx.coroutines.launch
import http.NetworkLiveData
import resources.CommentDrawableIds
import app.comment.CommentLayoutIds
import resources.CommentStrings
import app.comment.ResourceIds
import theme.ThemeColors
import app.util.ToastUtils
import comment.dialog.CommentDialogViewModel

class CommentDialog @JvmOverloads constructor(sign: String = "") :
    BaseBottomDialog(sign) {
    private lateinit var binding: CommentDialogBinding
    private val viewModel by viewModels<CommentDialogViewModel>()
    private lateinit var textWatcher: TextWatcher
    var articleId = ""
    var draftText = ""
    /**
     * This is compared as a string. onStart uses reply mode only when type is not "0" and
     * commentInfo is also set; otherwise it falls back to article mode.
     */
    var type = "0" //0-评论文章；1-回复评论
    var position = -1
    var sourceId: String? = null
    var sourceTitle: String? = null
    var sourceIndex = -1

    //回复评论信息，回复给谁
    var commentInfo: CommentInfo? = null

    /**
     * Passed to viewModel.setEnabledFlag in onViewCreated.
     */
    var anonymous = false

    /**
     * Copied into viewModel.entityId. On a successful article comment, a non-empty value also
     * triggers addWeekStatistics.
     */
    var replyContent:String? = null

    /**
     * Copied into viewModel.channelId.
     */
    var replyNickname :String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, ResourceIds.resourceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window is made full width and only as tall as its content, with a title-less dialog
        // that closes on an outside tap.
        fullHeight = true
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        dialog?.setCanceledOnTouchOutside(true)
        binding =
            DataBindingUtil.inflate(inflater, CommentLayoutIds.component_comment_dialog, container, false)
        // The layout's expressions can call this dialog and the view model. Setting lifecycleOwner
        // lets LiveData bindings refresh while the view is alive.
        binding.setDialog(this)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Focusing the input together with SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on
        // show. ADJUST_RESIZE keeps the input above the keyboard.
        binding.inputView.requestFocus()
        binding.inputView.isFocusable = true
        binding.inputView.isFocusableInTouchMode = true
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // A peekHeight of 0 plus skipCollapsed make the sheet move only between expanded and
        // hidden.
        behavior?.skipCollapsed = true
        behavior?.peekHeight = 0
        view?.let {
            DeviceInfo.adjustLayout(binding.root, binding.inputLayout)
        }
        // Example: a reply to user_name "Ann" sets the hint to "回复@Ann:" and switches the view to
        // reply mode.
        if (type != "0" && commentInfo != null) {
            binding.setComment(commentInfo)
            viewModel.isReply.postValue(true)
            viewModel.replyHint.postValue("回复@" + commentInfo!!.user_name + ":")
        } else {
            viewModel.isReply.postValue(false)
        }
        // sharedText is reached through the class, not an instance, so unsent text from an earlier
        // dialog is restored here. The cursor goes to the end, e.g. offset 3 for "abc". The
        // watcher is already attached, so setText also fires onTextChanged.
        if(!CommentDialogViewModel.sharedText.value.isNullOrEmpty()){
            viewModel.loadingState.postValue(true)
            binding.inputView.setText(CommentDialogViewModel.sharedText.value)
            binding.inputView.setSelection(CommentDialogViewModel.sharedText.value!!.length)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on a fresh creation. After recreation these fields are back to their
        // defaults, while the view model keeps the earlier values.
        if (savedInstanceState == null) {
            viewModel.setCommentInfo(commentInfo)
            viewModel.setEnabledFlag(anonymous)
            viewModel.entityId = replyContent
            viewModel.channelId = replyNickname
            viewModel.recordId = sourceId
            viewModel.setReplyText(sourceTitle)
            viewModel.articleType = position
            viewModel.index = sourceIndex
        }
        // setTextCursorDrawable needs API 29, so the theme is observed only from Android Q onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.theme.observe(viewLifecycleOwner) {
                onThemeChanged(it)
            }
        }
        // An analytics event is logged first. Then checkedCommentSync(2, false) decides the sync
        // option: on true it becomes available but starts switched off; on false it is disabled.
        lifecycleScope.launch {
            val request = ComponentBus.with("Statistics", "umEvent")
            request.params["eventId"] = if (type == "0") "ArticlesComments" else "ReplyComment"
            request.call()
            val result = viewModel.checkedCommentSync(2, false)
            if (result) {
                viewModel.enabledState.postValue(true)
                viewModel.syncingState.postValue(false)
            } else {
                viewModel.enabledState.postValue(false)
            }
        }
        textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // loadingState is true whenever the input holds any text.
                viewModel.loadingState.postValue(s.isNotEmpty())
                CommentDialogViewModel.sharedText.postValue(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}

        }
        binding.inputView.addTextChangedListener(textWatcher)
        viewModel.sendResult.observe(viewLifecycleOwner) {
            onSendResult(it)
        }
        // A tips value of 1 picks the active hint, and any other number picks the default. A null
        // result leaves the hint unchanged.
        lifecycleScope.launch {
            val result = ComponentBus.with("Comment","getCommentTipsSuspend").call().data as Int?
            result?.let {
                viewModel.hintText?.postValue(getString(if(it == 1)CommentStrings.component_comment_tips_active else CommentStrings.component_comment_tips_default))
            }
        }
    }

    /**
     * 点击发送
     */
    fun onClickSend() {
        // The user-info call doubles as a login check; no data means the user is not logged in.
        lifecycleScope.launch {
            val result = ComponentBus.with("Usercenter", "userInfo").call()
            if (result.isSuccess() && result.data != null) {
                // Only space characters are stripped for this check, so "   " counts as empty. The
                // text that is sent keeps its spaces.
                val content = CommentDialogViewModel.sharedText.value?.replace(" ", "")
                if (content.isNullOrEmpty()) {
                    ToastUtils.show(getString(CommentStrings.component_comment_content_empty))
                    return@launch
                }
                val map = result.data as Map<String,Any>
                val userId = map["uid"] as String
                val userName = map["nickname"] as String
                // The sync flag is 2 only when sync is both available and switched on; any other
                // state, including null, sends 0.
                viewModel.sendComment(articleId, draftText, CommentDialogViewModel.sharedText.value!!,userId, userName, type, if (viewModel.enabledState.value == true
                            && viewModel.syncingState.value == true) 2 else 0)
            } else {
                // When not logged in, the login page is opened and the sheet is closed.
                ComponentBus.with("Usercenter", "showLoginPage")
                    .call()
                hideSheet()
            }
        }
    }

    /**
     * 点击同步微博
     */
    fun onClickWb() {
        // A syncingState that is true or null is switched off. Otherwise, while sync is available,
        // checkedCommentSync(2, true) is called: on success sync is turned on; on failure a
        // confirm dialog is shown instead.
        if (viewModel.syncingState.value != false) {
            viewModel.syncingState.postValue(false)
        } else if (viewModel.enabledState.value != false) {
            lifecycleScope.launch {
                val result = viewModel.checkedCommentSync(2, true)
                if (result) {
                    viewModel.syncingState.postValue(true)
                } else {
                    activity?.let {
                        val request = ComponentBus.with("Dialog", "showSelectDialog")
                        request.params["title"] = getString(CommentStrings.component_comment_wb_title)
                        request.params["startButton"] = getString(CommentStrings.component_comment_wb_cancle)
                        request.params["endButton"] = getString(CommentStrings.component_comment_wb_confirm)
                        request.params["startCallback"] = { baseDialog: BaseDialog ->
                            baseDialog.dismiss()
                        }
                        // The confirm button runs upDataThirdSuspend and posts its raw result data
                        // into syncingState.
                        request.params["endCallback"] = { baseDialog: BaseDialog ->
                            baseDialog.dismiss()
                            lifecycleScope.launch {
                                val result = ComponentBus.with("Usercenter", "upDataThirdSuspend").call()
                                (viewModel.syncingState as MutableLiveData<Any?>).postValue(result.data)
                            }
                        }
                        // Passing childFragmentManager ties the confirm dialog to this sheet's
                        // fragment.
                        request.params["validBackPressed"] = false
                        request.params["fragmentManager"] = childFragmentManager
                        request.call()
                    }
                }
            }
        }
    }

    /**
     * 主题切换
     */
    private fun onThemeChanged(themeColors: ThemeColors?) {
        // A null or unlisted theme returns early and leaves the current cursor drawable as it is.
        val src = when (themeColors) {
            ThemeColors.Night -> CommentDrawableIds.component_comment_cursor_night
            ThemeColors.Day -> CommentDrawableIds.component_comment_cursor_day
            else -> return
        }
        binding.inputView.setTextCursorDrawable(src)
    }

    /**
     * 评论结果监听
     */
    private fun onSendResult(info: SendCommentInfo?) {
        // The sheet is hidden whether sending succeeded or failed.
        hideSheet()
        if (info != null && info.success) {
            if ("0" == type) {
                ToastUtils.show(getString(CommentStrings.component_comment_comment_success))
                if(!replyContent.isNullOrEmpty()){
                    viewModel.addWeekStatistics()
                }
            } else {
                ToastUtils.show(getString(CommentStrings.component_comment_reply_success))
            }
            // The shared draft is cleared only on success, so text that failed to send is restored
            // the next time the sheet opens.
            CommentDialogViewModel.sharedText.postValue("")
        } else {
            // Failure text is chosen in this order: a network error when offline, then the
            // server's non-empty message, then a generic failure string.
            val hint = if (NetworkLiveData.INSTANCE.isConnected()) {
                if (info != null && info.message.isNotEmpty()) {
                    info.message
                } else {
                    getString(CommentStrings.component_comment_send_failed)
                }
            } else {
                getString(CommentStrings.component_comment_network_error)
            }
            ToastUtils.show(hint)
        }
    }
}
