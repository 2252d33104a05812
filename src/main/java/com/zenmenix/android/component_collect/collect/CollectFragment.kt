/*
 * Shows a list of collected entries in a swipeable RecyclerView, fed by a view model LiveData and
 * wrapped in a status container that switches between loading, empty, error and no-network
 * layouts. The binding is inflated in onCreateView, and onViewCreated then builds the adapter, the
 * swipe menu and the observers in that order. Each successful response is appended to the adapter.
 * Swiping an entry removes it locally and asks the view model to cancel it. Tapping an entry sends
 * a page-start call through ComponentBus, and a shared article-id LiveData removes matching
 * entries from outside this screen.
 */
package com.zenmenix.android.component_collect.collect

import android.annotation.SuppressLint
import android.app.Activity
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
import collect3.CollectFragmentBinding
import collect.CollectComponent
import collect.CollectLayoutIds
import collectcomponent.R
import collect2.CollectAdapter
import collect2.CollectViewModel
import com.zenmenix.android.component_collect.CollectInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import com.yanzhenjie.recyclerview.SwipeMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.NetworkLiveData
import theme.ThemeColors
import app.util.ToastUtils

class CollectFragment :
    BaseFragmentExtendStatus("MyFavorites") {

    /**
     * Set in onCreateView, so getContainerView and every setup step read it only after inflation;
     * reading it earlier throws.
     */
    lateinit var binding: CollectFragmentBinding

    private val viewModel: CollectViewModel by viewModels()

    /**
     * Assigned in onViewCreated after setupSwipeMenu runs, which is fine because the menu listener
     * reads it only when a menu item is clicked.
     */
    private lateinit var collectAdapter: CollectAdapter

    override fun onBackPressed() {
        onClickBack()
    }

    private fun onClickBack() {
        // The pop animations are applied after finish so the pending transition they set belongs
        // to the closing activity.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupSwipeMenu() {
        // Every row gets one right-side delete item; a text colour of -1 is the ARGB int for
        // opaque white.
        binding.recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            rightMenu.addMenuItem(
                SwipeMenuItem(context)
                    .setBackground(R.color.collect_swipe_menu_background)
                    .setTextColor(-1)
                    .setText(getString(R.string.collect_swipe_delete))
                    .setTextSize(16)
                    .setWidth(resources.getDimensionPixelSize(R.dimen.collect_swipe_menu_width))
                    .setHeight(-1)
            )
        }
        // The entry is removed from the adapter at once, whatever the cancel request later
        // returns; the toast appears only when that result reports success.
        binding.recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // The item is read before removeData, while adapterPosition still points at it.
            val collectInfo = collectAdapter.getItem(adapterPosition) as CollectInfo
            collectInfo.id?.let {
                viewModel.cancelCollect(it, 1).observe(viewLifecycleOwner) { apiResult ->
                    if (apiResult?.isSuccess == true) {
                        ToastUtils.show(resources.getString(R.string.collect_cancel_toast))
                    }
                }
            }
            collectAdapter.removeData(adapterPosition)
            collectAdapter.notifyDataSetChanged()
            // Deleting the last row switches to the empty layout without reloading.
            if (collectAdapter.itemCount == 0) {
                showEmptyLayout()
            }
        }
    }

    private fun observeCollectList() {
        showLoadingLayout()
        // Loading starts before the observer is attached; the LiveData still delivers the result
        // once the observer is registered.
        viewModel.loadUserCollectList()
        viewModel.collectListLiveData.observe(viewLifecycleOwner) {
            removeLoadingView()
            binding.refreshLayout.finishRefresh()
            if (it.isSuccess) {
                val list = it.data?.list
                if (list != null && list.isNotEmpty()) {
                    viewModel.collectTime = list.first().collect_time
                    collectAdapter.addData(list)
                    collectAdapter.notifyDataSetChanged()
                    // A page shorter than 20 items means there is nothing more to load
                    if (list.size < 20) {
                        binding.refreshLayout.finishLoadMore()
                    }
                } else {
                    binding.refreshLayout.finishLoadMore()
                    if (viewModel.collectTime == 0L) {
                        showEmptyLayout()
                    }
                }
            } else {
                // A failure is shown as no network only when the shared connection state is
                // Disconnected; any other failure gets an error layout whose retry reloads from
                // the view model.
                if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
                    showNoNetworkLayout()
                } else {
                    showErrorLayout {
                        removeErrorView()
                        showLoadingLayout()
                        viewModel.loadUserCollectList()
                    }
                }
            }
        }
    }

    override fun getContainerView(): ViewGroup {
        return binding.statusContainerLayout
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            CollectLayoutIds.fragmentLayout, container, false
        )
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        setupSwipeMenu()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The trailing lambda receives the tapped CollectInfo.
        collectAdapter = CollectAdapter(
            CollectLayoutIds.fragmentItem,
            null, viewModel, this
        ) {
            lifecycleScope.launch {
                // id, oneLineNewsCode and url are put on the bus only when non-null, while
                // activity, article_type and isHttp are always sent.
                val bus = ComponentBus.with(
                    "Router",
                    "startPage"
                )
                bus.params.put("activity", activity as Activity)
                it.id?.let { id ->
                    bus.params.put("id", id)
                }
                it.oneline_news_code?.let { oneLineNewsCode ->
                    bus.params.put("oneLineNewsCode", oneLineNewsCode)
                }
                it.web_url?.let { url ->
                    bus.params.put("url", url)
                }
                bus.params.put("article_type", it.article_type)
                bus.params.put("isHttp", it.isHttp)
                bus.call()
            }
        }
        binding.recyclerView.adapter = collectAdapter
        observeCollectList()
        // Pull-to-refresh and load-more start disabled; load-more may still run when the list does
        // not fill the screen.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        // The title bar colour is read from the theme once, at view creation.
        binding.titleBar.setColor(
            Color.parseColor(
                if (viewModel.theme.value == ThemeColors.Day) {
                    "#FF9C9B9A"
                } else {
                    "#FF747474"
                }
            )
        )
        binding.refreshLayout.setOnRefreshListener {
            // When offline, the refresh ends at once with a toast and no request is made.
            if (!NetworkLiveData.INSTANCE.isConnected) {
                it.finishRefresh()
                ToastUtils.show(getString(R.string.c7_time_network_no_toast))
                return@setOnRefreshListener
            }
            viewModel.loadUserCollectList()
        }

        // mapNotNull gathers every adapter entry whose id equals the emitted article id, but only
        // the first match is removed. For example, if two rows share id "7", one row stays.
        CollectComponent.collectedArticleId.observe(viewLifecycleOwner) { articleId ->
            if (!articleId.isNullOrEmpty()) {
                val adapterList = collectAdapter.data
                val list = adapterList.mapNotNull { data ->
                    if ((data as CollectInfo).id == articleId) {
                        data
                    } else null
                }
                if (list.isNotEmpty()) {
                    collectAdapter.removeData(list[0])
                    collectAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
