/*
 * Shows followed topics in a list that grows only through load-more, with viewModel.pageIndex as
 * the page counter. onViewCreated wires the adapter with TopicClickHandler and toggleFollow, shows
 * the loader, requests the first page and observes viewModel.topicList. Each result is appended,
 * and paging closes when fewer than 15 topics arrive. Failures, and an empty result while
 * pageIndex is 1, post true to loadingState. toggleFollow flips a topic's follow flag locally and
 * redraws that row.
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
import app.focus2.FocusTopicListViewModel
import app.focus2.TopicListAdapter
import app.util.ToastUtils
import com.zenmenix.android.component_focus.focus.service.TopicInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import http.NetworkLiveData
import theme.ThemeColors
import focusbinding.FocusTopicFragmentBinding as FocusTopicBinding

class FocusTopicFragment: BaseFragmentExtendStatus() {

    private lateinit var mBinding: FocusTopicBinding
    private val viewModel: FocusTopicListViewModel by viewModels()
    private lateinit var topicListAdapter: TopicListAdapter

    companion object {

        fun newInstance(pageIndex: Int): FocusTopicFragment {
            val fragment = FocusTopicFragment()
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
            inflater, FocusLayoutIds.fragmentFocusTopic, container, false
        )
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // The binding observes LiveData with the view's lifecycle, so updates stop when the view
        // is destroyed even if the fragment lives on.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        topicListAdapter = TopicListAdapter(
            FocusLayoutIds.itemFocusTopic,
            null,
            viewModel,
            this,
            TopicClickHandler
        ) { info: TopicInfo, position: Int ->
            toggleFollow(info, position)
        }
        mBinding.recyclerView.adapter = topicListAdapter

        // Pull-to-refresh is off, so the list only grows through appended load-more pages.
        mBinding.refreshLayout.setEnableRefresh(false)
        showLoadingLayout()

        viewModel.loadTopicList()

        // removeLoadingView and finishLoadMore run on every result, success or not, so neither the
        // loader nor the footer spinner is left running.
        viewModel.topicList.observe(viewLifecycleOwner, Observer { result ->
            removeLoadingView()
            mBinding.refreshLayout.finishLoadMore()
            if (result.isSuccess()) {
                if (result.data != null && !result.data!!.data.isNullOrEmpty()) {
                    topicListAdapter.addData(result.data!!.data!!)
                    topicListAdapter.notifyDataSetChanged()
                    // A short page ends paging: 9 topics stop further load-more, while 15 keep it
                    // on.
                    if (result.data!!.data!!.size < 15) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    // A pageIndex of 1 means the very first page came back empty; an empty later
                    // page only ends paging.
                    if (viewModel.pageIndex == 1) {
                        viewModel.loadingState.postValue(true)
                    }
                }
            } else {
                viewModel.loadingState.postValue(true)
            }
        })

        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        // The footer colour is picked once from the current theme: #FF999999 for Day and #FF747474
        // otherwise.
        mBinding.footer.setAccentColor(Color.parseColor(if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"))

        mBinding.refreshLayout.setOnLoadMoreListener { refresh ->
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                refresh.finishLoadMore()
                ToastUtils.show(getString(StringIds.noNetwork))
                return@setOnLoadMoreListener
            }
            // The counter is advanced only when online, just before the request. It is not lowered
            // again if that request fails.
            viewModel.pageIndex++
            viewModel.loadTopicList()
        }
    }

    /**
     * Sends 1 when the topic is followed and 0 otherwise through cancelTopicFollow, flips
     * isFollowed without waiting for a result, then redraws only that row.
     */
    private fun toggleFollow(info: TopicInfo, position: Int) {
        if (info.isFollowed) {
            viewModel.cancelTopicFollow(info.tagId,1)
            info.isFollowed = false
        } else {
            viewModel.cancelTopicFollow(info.tagId,0)
            info.isFollowed = true
        }
        topicListAdapter.notifyItemChanged(position)
    }
}
