/*
 * Shows one article's comments in a bottom sheet with paged loading, voting and replies.
 * onCreateView inflates the layout and binds this dialog and its view model to it. onViewCreated
 * builds the adapter, starts the first load and observes userCommentList to append pages and drive
 * the load-more footer. Load-more raises viewModel.page while fewer items are shown than
 * comment_count. A vote updates the item on screen at once, then logs a statistics event through
 * ComponentBus and calls supportOrOppose. articleId and sourceId must be set before the view is
 * created, because the first load reads them.
 */
package com.zenmenix.android.component_comment.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import resources.CommentDrawables
import app.comment.CommentLayoutIds
import resources.CommentStrings
import app.comment.ResourceIds
import app.comment.binding.CommentListDialogBinding
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.zenmenix.android.component_comment.source.service.CommentInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import comment.dialog.DialogListViewModel
import comment.ui.CommentListAdapter
import http.NetworkLiveData
import kotlinx.coroutines.launch
import theme.ThemeColors

class CommentListDialog constructor(
    sign: String = ""

) : BaseBottomDialog(sign) {

    private lateinit var binding: CommentListDialogBinding
    private lateinit var adapter: CommentListAdapter
    private val viewModel: DialogListViewModel by viewModels()
    /**
     * Both ids are read when the first page loads and copied into every CommentDialog opened from
     * here.
     */
    var articleId: String = ""
    var sourceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, ResourceIds.resourceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.fullHeight = true

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The window spans the full width, wraps its height and is centred.
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }

        //设置点击外部是否可以关闭dialog(true:可以，false:不可以)
        dialog?.setCanceledOnTouchOutside(true)
        //设置Dialog布局文件
        binding = DataBindingUtil.inflate<CommentListDialogBinding>(inflater, CommentLayoutIds.dialogListFragmentLayout, container, false).also {
            it.dialog = this
            it.viewModel = viewModel
            // With the fragment as lifecycleOwner, LiveData bound in the layout updates the views.
            it.lifecycleOwner = this
        }
        return binding.root

    }

    override fun onStart() {
        super.onStart()
        // Skipping the collapsed state and using a zero peek height makes the sheet go from
        // expanded straight to hidden.
        behavior?.skipCollapsed = true
        behavior?.peekHeight = 0
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first two callbacks pass "1" (support) and "0" (oppose) to onCommentInfoAction, and
        // the third opens a reply.
        adapter = CommentListAdapter(
            CommentLayoutIds.itemLayout,
            null,
            this,
            viewModel,
            { info, position ->
                onCommentInfoAction(info, position, "1")
            },
            { info, position ->
                onCommentInfoAction(info, position, "0")
            },
            { info, _ ->
                onClickReply(info)
            }
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh is off, so new pages come only from load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.isNestedScrollingEnabled = false
        // The theme is read once here, so a later theme change does not swap the GIF.
        Glide.with(this)
            .asGif()
            .load(
                if (viewModel.theme.value == ThemeColors.Night) {
                    CommentDrawables.avatarNight

                } else {
                    CommentDrawables.avatarDay
                }
            )
            .into(binding.backButton)

        viewModel.loadUserCommentList(sourceId, articleId)
        // When code is 0 and the page is not empty, the items are appended; a page under 10 items,
        // such as 7, ends paging. An empty page also ends paging, and if it was not page 1 the
        // observer stops there. A nonzero code, or an empty page 1, sets isLoading to true.
        viewModel.userCommentList.observe(viewLifecycleOwner) {
            viewModel.isEnd.postValue(false)
            binding.refreshLayout.finishLoadMore()
            if (it.code == 0) {
                val newList = it.data?.new
                if (!newList.isNullOrEmpty()) {
                    adapter.addData(newList)
                    adapter.notifyDataSetChanged()
                    if (newList.size < 10) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    return@observe
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                if (viewModel.page != 1) {
                    return@observe
                }
            }
            viewModel.isLoading.postValue(true)
        }
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(true)
        // The footer accent colour follows the theme.
        val color = if (viewModel.theme.value == ThemeColors.Day) {
            "#FF999999"
        } else {
            "#FF747474"
        }
        binding.footer.setAccentColor(Color.parseColor(color))
        binding.refreshLayout.setOnLoadMoreListener {
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                //网络连接失败
                it.finishLoadMore()
                ToastUtils.show(getString(CommentStrings.networkError))
            } else {
                // Paging goes on only while fewer items are shown than comment_count. For example,
                // 20 items of 35 loads the next page, and 35 of 35 ends paging. A null
                // comment_count also ends paging.
                if (viewModel.userCommentList.value?.data?.comment_count != null && adapter.itemCount < viewModel.userCommentList.value?.data?.comment_count!!.toInt()) {
                    viewModel.page++
                    viewModel.loadUserCommentList(sourceId, articleId)
                } else {
                    //没有更多数据
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
        // The comment tip value is read through ComponentBus and posted to commentSort only when
        // it is not null.
        lifecycleScope.launch {
            val res = ComponentBus.with("Comment", "getCommentTipsSuspend").call()
            val commentTips = res.data as Int?

            if (commentTips != null) {
                viewModel.commentSort?.postValue(commentTips)
            }
        }
    }

    fun onClickBack() {
        hideSheet()
    }

    fun onClickSend() {
        CommentDialog().apply {
            articleId = this@CommentListDialog.articleId
            draftText = this@CommentListDialog.sourceId
        }.show(childFragmentManager, "CommentDialog")
    }

    fun onClickReply(info: CommentInfo) {
        CommentDialog().apply {
            articleId = this@CommentListDialog.articleId
            draftText = this@CommentListDialog.sourceId
            // For a reply the dialog gets the target comment's id as type, plus the whole
            // CommentInfo.
            type = info.comment_id
            commentInfo = info
        }.show(childFragmentManager, "CommentDialog")
    }

    /**
     * @param type 1表示支持 0表示反对
     */
    private fun onCommentInfoAction(info: CommentInfo, position: Int, type: String) {

        // The item changes on screen before the request is sent. Its flag becomes 2 and the count
        // goes up by one, e.g. sp "4" becomes "5", and enable is cleared.
        if (type == "1") {
            //支持
            info.spFlag = 2
            info.sp = (info.sp.toInt() + 1).toString()
        } else {
            //反对
            info.opFlag = 2
            info.op = (info.op.toInt() + 1).toString()
        }
        info.enable = false
        // The payload 300 lets the adapter rebind only part of the row instead of the whole item.
        adapter.notifyItemChanged(position, 300)
        lifecycleScope.launch {
            ComponentBus.with("Statistics", "umEvent").also {
                //埋点
                it.params["eventId"] = if (type == "1") "UpvoteClick" else "DownvoteClick"
            }
                .call()
        }
        // The server request goes out after the local change, and nothing here undoes that change
        // if the request fails.
        viewModel.supportOrOppose(info.comment_id, type)
    }

}
