/*
 * Shows a bottom dialog for an audio channel whose buttons call other components through
 * ComponentBus by name. The caller sets the public fields before showing it, and onCreateView
 * copies them into ProductPowerViewModel. The layout gets this fragment and the view model through
 * data binding, so its views can read the model and call the click handlers. Several handlers
 * dismiss the dialog after their call. Only appId, sourceId, articleId and pageType go into the
 * saved bundle, because the handlers read those four from the fragment itself.
 */
package com.zenmenix.android.component_fm.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.article.ProductPowerViewModel
import app.binding.AudioChannelDialogBinding
import app.fm2.DrawableIds
import app.fm2.LayoutIds
import app.fm2.StringIds
import app.fm2.StyleIds
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.ToastUtils
import app.view_json.JsonParamsBuilder
import com.zenmenix.android.component_fm.playlist.add.AddPlayListByPlayerFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioChannelDialogFragment : BaseBottomDialog("AudioChannelDialog") {
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration recreation while the
     * plain fields below do not.
     */
    private val viewModel: ProductPowerViewModel by viewModels()
    private lateinit var mBinding: AudioChannelDialogBinding
    /**
     * Caller inputs, set before the dialog is shown and read once in onCreateView.
     */
    var title: String = ""
    var channelName: String = ""

    var sortType: Int = 0
    var sourceId: String = ""
    var tags: List<String> = emptyList()
    var names: List<String> = emptyList()
    var articleType: String = ""
    var url: String = ""
    var articleId: String = ""
    var coverUrl: String = ""

    var shareTitle: String = ""

    var appId: String = ""

    var pageType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NO_TITLE, StyleIds.dialogStyle)
        // The keys must match the ones written in onSaveInstanceState.
        savedInstanceState?.let {
            appId = it.getString("appId") ?: ""
            sourceId = it.getString("sourceId") ?: ""
            articleId = it.getString("articleId") ?: ""
            pageType = it.getInt("pageType", 0)
        }
    }

    /**
     * These four fields are saved because showComments and onClickTopBtn read them from the
     * fragment rather than from the view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("appId", appId)
        outState.putString("sourceId", sourceId)
        outState.putString("articleId", articleId)
        outState.putInt("pageType", pageType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the window full width and as tall as its content, and lets a tap outside cancel
        // it.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.apply {
            attributes?.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
        // Only on first creation. After recreation most plain fields are back to their defaults
        // while the retained view model still holds the real values, so copying again would blank
        // them.
        if (savedInstanceState == null) {
            // The copy is positional. For example, the caller's title becomes viewModel.articleId,
            // sourceId becomes productCode and url becomes memberType. openPage and addToPlaylist
            // later read those view-model names.
            viewModel.apply {
                this.articleId = this@AudioChannelDialogFragment.title
                articleTitle = channelName
                permissionCode = sortType
                productCode = sourceId
                codeList = tags
                articleTagList = names
                userType = articleType
                memberType = url
                setButtonText(this@AudioChannelDialogFragment.articleId)
                setTitleText(coverUrl)
                extraCode = shareTitle
                setCodeLabel(appId)
            }

        }
        // The binding receives the fragment, the view model and a lifecycle owner, so LiveData
        // used in the layout updates while the dialog is alive.
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.audioChannelDialog, container, false)
        mBinding.apply {
            fragment = this@AudioChannelDialogFragment
            viewModel = this@AudioChannelDialogFragment.viewModel
            lifecycleOwner = this@AudioChannelDialogFragment
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer acts only on true and shows the checked favorite icon. False leaves the
        // icon unchanged. viewLifecycleOwner stops the observer when the view is destroyed.
        viewModel.checkProductListPower()
        viewModel.isFavorite.observe(viewLifecycleOwner){
            if(it){
                mBinding.favoriteView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(
                        AppEnv.appContext,
                        DrawableIds.favoriteChecked
                    ),
                    null,
                    null
                )
            }
        }
    }

    /**
     * 未登录时打开登录页，否则弹出加入播放列表
     */
    fun addToPlaylist(){
        // The result is compared with == false, so a null result takes the else branch and opens
        // the playlist dialog.
        val isLogin =
            ComponentBus.with("Usercenter", "isLogin").callSync().data
        if (isLogin == false) {
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        } else {
            // Passes viewModel.articleId (the caller's title) and productCode (the caller's
            // sourceId). The new dialog goes on the parent manager so it stays open after this one
            // is dismissed.
            AddPlayListByPlayerFragment(viewModel.articleId, viewModel.productCode).showDialog(parentFragmentManager)
            dismiss()
        }
    }
    /**
     * 关闭弹框展示
     */
    fun close() {
        dismiss()
    }

    fun openPage() {
        dismiss()
        // A current activity must be tracked at this point, or the cast fails.
        val currentActivity = ActivityTracker.currentActivity.get() as Activity
        // The route receives id from the caller's title, url from the caller's url and
        // article_type from the caller's sortType, all read back from the view model.
        ComponentBus.with("Router", "startPage").apply {
            params["activity"] = currentActivity
            params["id"] = viewModel.articleId
            params["url"] = viewModel.memberType
            params["article_type"] = viewModel.permissionCode
            callSync()
        }
    }

    fun showComments() {
        // The toast appears only when both ids are empty; either one alone is enough to open the
        // comment list.
        if (appId.isEmpty() && sourceId.isEmpty()) {
            ToastUtils.show(getString(StringIds.noComment))
            return
        }
        ComponentBus.with("Comment", "showCommentListDialog")
            .params("appId", appId)
            .params("sourceId", sourceId)
            .params("fragmentManager", parentFragmentManager)
            .callSync()
        dismiss()
    }

    /**
     * 弹框顶部按钮点击事件
     */
    fun onClickTopBtn() {
        // Launched in lifecycleScope, so it is cancelled if the dialog is destroyed before the
        // call returns.
        lifecycleScope.launch(Dispatchers.Main) {
            // dialogType 1 or 2 leads to the login page. Any other value, including null, opens
            // product selection.
            if (viewModel.dialogType.value == 1 || viewModel.dialogType.value == 2) {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            } else {
                val request = ComponentBus.with("Pay", "showProductSelect")
                // The cast needs the fragment to be attached to an activity.
                request.params["activity"] = activity as Activity
                request.params["productInfo"] =
                    JsonParamsBuilder.toSubscribeParamsJson(
                        viewModel.codeList,
                        sourceId,
                        articleId,
                        sourceId,
                        100,
                        1059,
                        if (pageType == 1) "fm_clumPage" else "fm_channelPage"
                    )
                // On success, the returned data is treated as LiveData of ApiResult and observed
                // until the view is destroyed. The dialog stays open on this path.
                val result = request.call()
                if (result.isSuccess) {
                    (result.data as LiveData<ApiResult<*>>?)?.observe(viewLifecycleOwner) {
                        logResultCode(it)
                    }
                }
            }
        }
    }

    private fun logResultCode(result: ApiResult<*>){
        result.code
    }

}
