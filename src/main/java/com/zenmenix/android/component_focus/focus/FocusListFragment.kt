/*
 * Shows followed authors in a list that grows only through load-more, because pull-to-refresh is
 * disabled. onViewCreated wires the adapter, shows the loader, requests the first page and
 * observes viewModel.authorList. Each result is appended, its last author's first news time is
 * stored in viewModel.userId, and paging closes when fewer than 15 authors arrive. Failures, and
 * an empty result before any time was stored, post true to loadingState. toggleFollow flips an
 * author's follow flag locally and redraws that row.
 */
package com.zenmenix.android.component_focus.focus

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.focus.FocusLayoutIds
import app.focus.StringIds
import app.focus2.AuthorListAdapter
import app.focus2.FocusAuthorListViewModel
import app.util.ToastUtils
import com.zenmenix.android.component_focus.focus.service.AuthorInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import http.NetworkLiveData
import theme.ThemeColors
import focusbinding.FocusListFragmentBinding as FocusListBinding

/**
 * 关注的人界面
 */
class FocusListFragment : BaseFragmentExtendStatus() {

    /**
     * Assigned in onCreateView, so onViewCreated and the observer can rely on it being set.
     */
    private lateinit var mBinding: FocusListBinding
    private val viewModel: FocusAuthorListViewModel by viewModels()
    private lateinit var authorListAdapter: AuthorListAdapter

    companion object {

        fun newInstance(pageIndex: Int): FocusListFragment {
            val fragment = FocusListFragment()
            val args = Bundle()
            args.putInt("pageIndex", pageIndex)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater, FocusLayoutIds.fragmentFocusList, container, false
        )
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter gets AuthorClickHandler for opening an author and a lambda for toggling
        // follow; the position is passed so that only that row is redrawn.
        authorListAdapter = AuthorListAdapter(
            FocusLayoutIds.itemFocusAuthor,
            null,
            viewModel,
            this,
            AuthorClickHandler,
            { info: AuthorInfo, position: Int -> toggleFollow(info, position) }
        )
        mBinding.recyclerView.adapter = authorListAdapter

        mBinding.refreshLayout.setEnableRefresh(false)
        showLoadingLayout()

        viewModel.loadAuthorList()

        // Each emission is one page. removeLoadingView and finishLoadMore run first, so the loader
        // and the footer spinner stop on success and on failure alike.
        viewModel.authorList.observe(viewLifecycleOwner, Observer { result ->
            removeLoadingView()
            mBinding.refreshLayout.finishLoadMore()
            if (result.isSuccess()) {
                if (result.data != null && !result.data!!.list.isNullOrEmpty()) {
                    authorListAdapter.addData(result.data!!.list!!)
                    authorListAdapter.notifyDataSetChanged()
                    // The time of the last author's first news item becomes viewModel.userId; if
                    // that author has no news, userId keeps its previous value.
                    if (result.data!!.list!!.last().news_list!!.isNotEmpty()) {
                        viewModel.userId = (
                            result.data!!.list!!.last().news_list!![0].time
                        )
                    }
                    // A short page marks the end: 12 authors stop further load-more, while exactly
                    // 15 leave it enabled.
                    if (result.data!!.list!!.size < 15) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    // userId is 0 only while no page has stored a time, so loadingState is posted
                    // only then; an empty later page just ends paging.
                    if (viewModel.userId == 0L) {
                        viewModel.loadingState.postValue(true)
                    }
                }
            } else {
                viewModel.loadingState.postValue(true)
            }
        })

        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        // The footer colour is read once from the current theme: #FF999999 for Day and #FF747474
        // for any other theme.
        mBinding.footer.setAccentColor(Color.parseColor(if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"))

        mBinding.refreshLayout.setOnLoadMoreListener { refresh ->
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                refresh.finishLoadMore()
                ToastUtils.show(getString(StringIds.noNetwork))
                return@setOnLoadMoreListener
            }
            viewModel.loadAuthorList()
        }
    }

    /**
     * Sends 1 when the author is followed and 2 otherwise, both through cancelAuthorFollow. It
     * then flips isFollowed without waiting for a result.
     */
    private fun toggleFollow(info: AuthorInfo, position: Int) {
        if (info.isFollowed) {
            viewModel.cancelAuthorFollow(info.author, "${info.author_id}",1)
            info.isFollowed = false
        } else {
            viewModel.cancelAuthorFollow(info.author, "${info.author_id}",2)
            info.isFollowed = true
        }
        authorListAdapter.notifyItemChanged(position)
    }
}
