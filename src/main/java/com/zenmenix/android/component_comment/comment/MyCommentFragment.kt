/*
 * Pages through the reader's comments. onViewCreated sets up the list, turns off pull-to-refresh,
 * loads the first page and observes commentListResult. Each load-more raises the view model's
 * pageNumber before loading again. Each result is appended to the adapter and the count label is
 * updated. A short page, or an empty or failed result, ends paging. Item bindings share the
 * fragment's view model and lifecycle.
 */
package com.zenmenix.android.component_comment.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.CommentLayoutIds
import app.comment.binding.CommentItemBinding
import app.comment.binding.FragmentMyCommentBinding
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_comment.CommentInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import comment.MyCommentFragmentViewModel

/**
 * The reader's own comments (Comment/showCommentPage), 20 a page, with how many there are.
 */
class MyCommentFragment : BaseFragmentExtendStatus("MyComment") {

    private lateinit var mBinding: FragmentMyCommentBinding
    private val viewModel by viewModels<MyCommentFragmentViewModel>()

    /**
     * Built together with the fragment, before any view exists; viewModel is first reached inside
     * onCreateItem.
     */
    private val adapter = object : SimpleItemAdapter<CommentInfo>(CommentLayoutIds.fragmentItemLayout) {
        // Binds each new row once and gives it the shared view model; after that, onBindItem only
        // swaps the comment.
        override fun onCreateItem(holder: BindingViewHolder) {
            DataBindingUtil.bind<CommentItemBinding>(holder.itemView)?.let {
                it.setViewModel(viewModel)
                it.lifecycleOwner = this@MyCommentFragment
            }
        }

        override fun onBindItem(holder: BindingViewHolder, t: CommentInfo, position: Int) {
            DataBindingUtil.findBinding<CommentItemBinding>(holder.itemView)?.run {
                setComment(t)
                // Applies the new comment at once, so a recycled row does not keep showing its
                // previous comment until the next frame.
                executePendingBindings()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, CommentLayoutIds.fragmentLayout, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * Back finishes the whole host activity rather than popping a fragment.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * Returns a view from mBinding, so it only works after onCreateView has run.
     */
    override fun getContainerView(): ViewGroup = mBinding.contentLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = adapter
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setOnLoadMoreListener {
            // The page number is raised before the request. A page whose load failed is therefore
            // not asked for again by the next load-more.
            viewModel.pageNumber++
            viewModel.loadUserCommentList()
        }
        // The first page is requested before the observer is attached. LiveData still delivers its
        // latest value once it is observed, so the result is not lost.
        showLoadingLayout()
        viewModel.loadUserCommentList()
        viewModel.commentListResult.observe(viewLifecycleOwner) { result ->
            removeLoadingView()
            mBinding.refreshLayout.finishLoadMore()
            val list = result.data?.list
            if (result.isSuccess && !list.isNullOrEmpty()) {
                adapter.addData(list)
                adapter.notifyDataSetChanged()
                // Shows how many items have loaded so far, not a total from the server: after
                // pages of 20 and 7 it reads 27.
                mBinding.countText.text = adapter.itemCount.toString()
                // A page shorter than 20 counts as the last one. A last page of exactly 20 leaves
                // load-more on, and the following empty page ends it.
                if (list.size < 20) mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                // An empty or failed result ends paging. The empty layout appears only when this
                // happens on page 1, so a failure on a later page keeps the loaded items on
                // screen.
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                viewModel.hasMore.postValue(false)
                if (viewModel.pageNumber == 1) showEmptyLayout()
            }
        }
    }

    fun onClickBack() {
        activity?.finish()
    }
}
