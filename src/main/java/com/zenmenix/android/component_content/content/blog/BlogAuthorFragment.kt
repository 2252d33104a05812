/*
 * Shows an author's paged blog list with follow and share actions. onViewCreated builds the first
 * page URL from the author id, asks ContentViewModel to fetch it and observes blogInfoResult; each
 * result is appended to the adapter and stores next_page_url, which each load-more request then
 * fetches. Follow state is queried over ComponentBus on view creation, on every onStart and on
 * each power change, and posted into viewModel.loadingVisible, which clickFollow also flips to
 * pick its request type. binding and adapter are set in onCreateView and onViewCreated, before any
 * result or click can reach them.
 */
package com.zenmenix.android.component_content.content.blog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator

import app.databinding2.BlogAuthorBinding
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.Logger2
import app.util.ToastUtils

import audio.player.ContentViewModel

import com.scwang.smart.refresh.layout.api.RefreshLayout

import com.zenmenix.android.component_content.content.info.BlogInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult

import contentcomponent.R

import http.NetworkLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import adapters.BlogListAdapter

import theme.ThemeColors
import theme.ThemeObservable

import app.environment.ApiConfig

import decoration.DividerDecoration

/**
 * A null authorId skips the follow query, the first-page fetch and the result observer; the page
 * then stays without data. The id is kept in the arguments, so a fragment re-created through the
 * no-arg constructor reads it back.
 */
class BlogAuthorFragment(authorId: String? = "") : BaseFragmentExtendStatus() {
    init { arguments = bundleOf("authorId" to authorId) }
    /**
     * Read from the arguments on each access, so it is null whenever a null id was stored.
     */
    private val authorId get() = requireArguments().getString("authorId")

    private val viewModel by viewModels<ContentViewModel>()

    private lateinit var binding: BlogAuthorBinding

    private lateinit var adapter: BlogListAdapter

    /**
     * Starts equal to firstPageUrl; the failure branch compares the two to tell a failed first
     * page from a failed later page.
     */
    private var nextPageUrl = ""
    private var firstPageUrl = ""

    private fun onAuthorBlogsResult(result: ApiResult<BlogInfo>) {
        if (result.isSuccess) {
            removeLoadingView()
            result.data?.let {
                binding.blogInfo = result.data
                nextPageUrl = result.data?.next_page_url ?: ""
                result.data?.let {
                    val blogs = result.data?.list
                    blogs?.let {
                        adapter.addData(blogs)
                        adapter.notifyDataSetChanged()
                    }
                }
                // More pages remain only when a next URL came back and the page held items;
                // otherwise load-more is closed with no more data, and the footer may show on a
                // short list only once isNearEnd says the items fill the screen.
                if (nextPageUrl.isNotEmpty() && result.data?.list?.isEmpty() != true) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    val isNear = isNearEnd(adapter.itemCount)
                    binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(isNear)
                    binding.refreshLayout.finishLoadMore(0, true, true)
                }
            }
        } else {
            // A failed first page swaps in an error view whose retry shows loading and refetches;
            // a failed later page only stops the spinner and keeps the loaded items.
            if (nextPageUrl == firstPageUrl) {
               showErrorLayout {
                   showLoadingLayout()
                   viewModel.fetchBlogInfo(nextPageUrl)
               }
            } else binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Serves as the load-more listener; offline it stops the spinner and shows a toast without
     * sending a request.
     */
    private fun onRefresh(it: RefreshLayout) {
        if (NetworkLiveData.INSTANCE.isConnected()) {
            viewModel.fetchBlogInfo(nextPageUrl)
        } else {
            it.finishLoadMore()
            ToastUtils.show(getString(R.string.lib_status_no_network))
        }
    }

    override fun onBackPressed() {
        clickBack()
    }

    fun clickBack() {
        // Finishes the activity and applies the navigation pop animation to the pending
        // transition.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    fun clickFollow() {
        val isLogin = ComponentBus.with("Usercenter", "isLogin").callSync().data as? Boolean
        if (isLogin == true) {
            // The flag is flipped before the request is sent, and its new value picks the type:
            // true sends 1, false sends 2; a null value counts as false, so the first click sets
            // it to true.
            viewModel.loadingVisible.postValue(!(viewModel.loadingVisible.value ?: false))
            lifecycleScope.launch {
                // A null id ends the coroutine here, after the flag has already been flipped.
                val id: String = authorId ?: return@launch
                val request = ComponentBus.with("Focus", "cancleAuthorOrAuthorSuspend")
                request.params.put("authorId", id)
                request.params.put("authorName", binding.title.text)
                request.params.put("type", if (viewModel.loadingVisible.value == true) 1 else 2)
                val result = request.call()
                if (result.isSuccess) {
                    Logger2.i("focus", "Success")
                }
            }
        } else {
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }
    }

    fun clickShare() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Share", "showShareDialog")
            request.params.put("platforms", mutableListOf<Any>())
            authorId?.let {
                request.params.put(
                    "id",
                    it
                )
            }
            // 博主分享
            request.params.put("shareType", 8)
            // The child fragment manager lets the share dialog attach under this fragment.
            request.params.put("fragmentManager", childFragmentManager)
            request.params.put("redPacket", 0)
            request.call()
        }
    }


    /**
     * The argument is ignored; any power change triggers a new follow query.
     */
    private fun onPowerChanged(s: String) {
        checkFollowStatus()
    }

    /**
     * 判断列表项是否已占满一屏
     */
    private fun isNearEnd(itemCount: Int): Boolean {
        // With a 2000px screen at density 3, 163dp is 489px, so 1511px remains; 75dp is 225px, and
        // 1511 / 225 truncates to 6, so 6 or more items count as full.
        val displayHeight = DeviceInfo.screenHeight -
                DimensionUtils.dipToPx(163f).toInt()
        val lastVisible = (displayHeight / DimensionUtils.dipToPx(75f).toInt())
        return itemCount >= lastVisible
    }

    /**
     * 判断是否关注了博主
     */
    private fun checkFollowStatus() {
        // Called from onViewCreated and again from onStart, so the first display sends two
        // queries.
        lifecycleScope.launch {
            val id: String = authorId ?: return@launch
            val request = ComponentBus.with("Focus", "queryIsFollowAuthorSuspend")
            request.params.put("authorId", id)
            val result = request.call()
            if (result.isSuccess) {
                // Only a successful query shows the follow button and posts result.data into
                // loadingVisible, the state clickFollow reads.
                binding.followButton.visibility = View.VISIBLE
                (viewModel.loadingVisible as MutableLiveData<Any?>).postValue(result.data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BlogAuthorBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.presenter = this
        // Lets bound expressions follow viewModel LiveData while this fragment is alive.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        checkFollowStatus()
    }

    /**
     * Loading and error layouts are placed in this container, so it is only valid after
     * onCreateView.
     */
    override fun getContainerView(): ViewGroup? = binding.statusContainer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(true)
        if (authorId != null) {
            checkFollowStatus()
            // For id 42 this is the base URL followed by authorv5/list_42_20_1.json.
            firstPageUrl = ApiConfig.instance.mappsBaseUrl + "authorv5/list_$authorId" + "_20_1.json"
            nextPageUrl = firstPageUrl
            showLoadingLayout()
            viewModel.fetchBlogInfo(nextPageUrl)
            // LiveData hands over values only once the view lifecycle is started, after
            // onViewCreated returns, so adapter is already set when the first result arrives.
            viewModel.blogInfoResult.observe(this.viewLifecycleOwner) {
                onAuthorBlogsResult(it)
            }
        }

        binding.refreshLayout.setOnLoadMoreListener { onRefresh(it) }
        adapter = BlogListAdapter(R.layout.item_blog, null, viewModel, this)

        // The divider colour is picked once from the theme at view creation.
        val color = if (ThemeObservable.getValue() == ThemeColors.Night) "#14F1F3FA" else "#1A000820"
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                1,
                Color.parseColor(color)
            )
        )
        binding.recyclerView.adapter = adapter

        val observable = ComponentBus.with("Authority", "getPowerLiveData").callSync()
        if (observable.isSuccess) {
            // The bus returns an untyped value, cast here; a null value leaves power changes
            // unobserved.
            val liveData = observable.data as LiveData<String>?
            liveData?.observe(
                viewLifecycleOwner
            ) {
                onPowerChanged(
                    it
                )
            }
        }
    }
}
