/*
 * Shows a paged list of comments for one source in a RecyclerView and lets the user vote on or
 * reply to them. onViewCreated builds the adapter, starts the first load through the view model
 * and observes commentList, whose results onCommentsLoaded appends or turns into empty, no-network
 * or error states. Scrolling to the end calls onLoadMore, which bumps viewModel.page and reloads
 * while fewer items are shown than comment_count. Votes change the item on screen before the view
 * model is told, and replies open a CommentDialog.
 */
package com.zenmenix.android.component_comment.source

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_comment.dialog.CommentDialog
import com.zenmenix.android.component_comment.source.service.CommentInfo
import com.zenmenix.android.component_comment.source.service.SourceIdApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import app.comment.binding.SourceFragmentBinding as SourceIdCommentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.NetworkLiveData
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.comment.CommentLayoutIds
import resources.CommentStringIds
import theme.ThemeColors
import comment.ui.SourceCommentAdapter
import app.util.ToastUtils
import comment.viewmodel.SourceIdCommentViewModel

/**
 * popBackOnBack picks, in onClickBack, between popping the parent back stack and finishing the
 * whole activity.
 */
class SourceIdCommentFragment(private val sourceId: String = "", private val appId: String = "100", private val popBackOnBack: Boolean = false) :
    BaseFragmentExtendStatus("Comment") {
    private lateinit var mBinding : SourceIdCommentBinding
    private val viewModel by viewModels<SourceIdCommentViewModel>()
    private lateinit var adapter: SourceCommentAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate<SourceIdCommentBinding>(
            inflater,
            CommentLayoutIds.fragmentSourceIdComment,
            container,
            false
        ).also {
            it.lifecycleOwner = this
            it.viewModel = this.viewModel
            it.fragment = this
        }
        return mBinding.root
    }

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        // The first two callbacks cast a vote through spOrOp with tag "1" and "0"; the third opens
        // the reply dialog for the tapped comment.
        adapter = SourceCommentAdapter(CommentLayoutIds.itemSourceIdComment, null, this, viewModel,
            { commentInfo, position ->
                spOrOp(
                    commentInfo,
                    position,
                    "1"
                )
            },
            { commentInfo, position ->
                spOrOp(
                    commentInfo,
                    position,
                    "0"
                )
            },
            { commentInfo, position -> showReplyDialog(commentInfo) })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        // Pull-to-refresh is off, so the list only grows through load-more paging.
        mBinding.refreshLayout.setEnableRefresh(false)

        // The loading layout is removed in onCommentsLoaded when a result arrives.
        showLoadingLayout()
        viewModel.loadUserComments(sourceId, appId)
        viewModel.commentList.observe(viewLifecycleOwner) {
            onCommentsLoaded(it)
        }

        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableAutoLoadMore(true)
        // The theme is read once here, so a later theme change does not recolor the status bar
        // until the view is created again.
        val backgroundColor = if (viewModel.theme.value == ThemeColors.Day) {
            "#FF999999"
        } else {
            "#FF747474"
        }
        mBinding.statusBar.setAccentColor(Color.parseColor(backgroundColor))

        mBinding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
    }

    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainerLayout
    }

    /**
     * Each commentList value carries one page; code 0 means success, and any other code leads to
     * the no-network or error layout.
     */
    private fun onCommentsLoaded(result: SourceIdApiResult) {
        removeLoadingView()
        mBinding.refreshLayout.finishRefresh()
        if (result.code == 0) {
            // Items are appended, not replaced, so each page adds to the ones already shown.
            if (result.data?.new != null && result.data.new.isNotEmpty()) {
                adapter.addData(result.data.new)
                adapter.notifyDataSetChanged()
                // Every page ends the load-more indicator, so the next scroll can load the next one.
                mBinding.refreshLayout.finishLoadMore()
            } else {
                mBinding.refreshLayout.finishLoadMore()
                // An empty later page only stops the indicator and keeps earlier items; the empty
                // layout appears only when page 1 has nothing.
                if (viewModel.page == 1) showEmptyLayout()
            }
        } else if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            showNoNetworkLayout()
        } else {
            // Retry reloads with the current viewModel.page, so a failed load-more retries that
            // same page.
            showErrorLayout {
                removeErrorView()
                showLoadingLayout()
                viewModel.loadUserComments(sourceId, appId)
            }
        }
    }

    private fun onLoadMore(it: RefreshLayout) {
        // Offline load-more is refused at once, and the indicator is closed so it does not keep
        // spinning.
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            it.finishLoadMore()
            ToastUtils.show(getString(CommentStringIds.networkUnavailable))
            return
        }
        // Example: with comment_count "25" and 20 items shown, page goes up by one and the next
        // page loads; with 25 items the indicator just stops.
        viewModel.commentList.value?.data?.comment_count?.let { countString ->
            if (adapter.itemCount < countString.toInt()) {
                viewModel.page++
                viewModel.loadUserComments(sourceId, appId)
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
        } ?: mBinding.refreshLayout.finishLoadMore()
    }

    fun onClickBack() {
        if (popBackOnBack) {
            parentFragmentManager.popBackStack()
        } else {
            // Runs in the fragment's lifecycleScope, so it does not run once that scope has been
            // cancelled.
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.let {
                    it.finish()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(it)
                }
            }
        }
    }

    // tag "1" counts a support vote, any other value an opposition vote
    private fun spOrOp(info: CommentInfo, position: Int, tag: String) {
        // Example: a support vote on a comment with sp "4" sets spFlag to 2 and sp to "5", and the
        // row shows this before supportOrOppose is called.
        if(tag == "1") {
            info.spFlag = 2
            info.sp =  (info.sp.toInt() + 1).toString()
        }else {
            info.opFlag = 2
            info.op =  (info.op.toInt() + 1).toString()
        }
        info.enable = false
        // Payload 300 is handed to the adapter's partial rebind instead of a full rebind of the
        // row.
        adapter.notifyItemChanged(position, 300)
        // The statistics event goes through ComponentBus in its own coroutine, so it does not hold
        // up the vote request below.
        lifecycleScope.launch {
            val request = ComponentBus.with("Statistics", "umEvent")
            request.params["eventId"] = if(tag == "1") "UpvoteClick" else "DownvoteClick"
            request.call()
        }
        viewModel.supportOrOppose(info.comment_id, tag)
    }

    fun showCommentDialog() {
        // appId is passed as articleId and sourceId as draftText, the same two values the reply
        // dialog gets.
        val dialog = CommentDialog().apply {
            articleId = appId
            draftText = this@SourceIdCommentFragment.sourceId
        }
        dialog.show(childFragmentManager, "CommentDialog")
    }

    fun showReplyDialog(commentInfo: CommentInfo) {
        val dialog = CommentDialog().apply {
            articleId = appId
            draftText = this@SourceIdCommentFragment.sourceId
            // type carries the id of the comment being answered, alongside the whole CommentInfo.
            type = commentInfo.comment_id
            this.commentInfo = commentInfo
        }
        dialog.show(childFragmentManager, "CommentDialog")
    }
}
