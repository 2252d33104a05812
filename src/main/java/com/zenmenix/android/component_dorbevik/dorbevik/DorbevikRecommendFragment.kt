/*
 * Shows a recommendation list backed by DorbevikRecommendViewModel. onCreateView inflates and
 * binds the layout. onViewCreated sets up the toolbar, observes recommendList and then starts the
 * first load. Each successful result with non-null data builds a fresh RecommendAdapter with three
 * callbacks: "more" and item links go to the "Router" component through ComponentBus, while
 * "change" clicks go to loadChangeData, which patches one adapter position from changeData.
 * Failures end the refresh as failed and show an error layout whose retry reloads with the loading
 * view.
 */
package com.zenmenix.android.component_dorbevik.dorbevik

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dorbevik.ui.RecommendAdapter
import app.dorbevik.ui.DorbevikRecommendViewModel
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch
import resources.R
import dorbevik.databinding.DorbevikRecommendFragmentBinding

/**
 * 特供推荐
 */
class DorbevikRecommendFragment: BaseFragmentExtendStatus() {

    private val viewModel by viewModels<DorbevikRecommendViewModel>()
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DorbevikRecommendFragmentBinding

    /**
     * Null until the first non-null list arrives; loadChangeData skips the update through ?. while
     * it is null.
     */
    private var adapter: RecommendAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dorbevik_recommend, container, false)
        // Needed so LiveData used in binding expressions updates the views.
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(mBinding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        viewModel.recommendList.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                removeLoadingView()
                mBinding.refreshLayout.finishRefresh(true)
                // An empty but non-null list shows the empty layout and still installs an adapter
                // with no items.
                if (it.data.isNullOrEmpty()) {
                    showEmptyLayout()
                }
                val data = it.data
                if (data != null) {
                    // A new layout manager and adapter are built on every emission, so a refresh
                    // replaces the whole list.
                    mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
                    adapter = RecommendAdapter(viewModel, this, data.toMutableList(), {
                        Log.d(sign, "点击了更多按钮; moreUrl: $it")
                        if(it != null)
                            lifecycleScope.launch {
                                // 交给路由组件解析并打开链接
                                val request = ComponentBus.with("Router", "urlResolve")
                                request.params["activity"] = activity as Activity
                                request.params["url"] = it
                                request.call()
                            }
                    }, { position, url ->
                        Log.d(sign, "点击了换一换按钮; moreUrl: $url；position: $position")
                        if(url != null)
                            loadChangeData(position, url)
                    }, { dorbevikType, linkUrl ->
                        Log.d(sign, "item点击; dorbevikType: $dorbevikType；linkUrl: $linkUrl")
                        if(linkUrl != null)
                            lifecycleScope.launch {
                                val request = ComponentBus.with("Router", "urlResolve")
                                request.params["activity"] = activity as Activity
                                request.params["url"] = linkUrl
                                request.call()
                            }
                    })
                    mBinding.recyclerView.adapter = adapter
                }
            } else {
                // The retry action removes the error view and reloads through
                // requestRecommendData, which shows the loading layout again.
                mBinding.refreshLayout.finishRefresh(false)
                showErrorLayout {
                    removeErrorView()
                    requestRecommendData()
                }
            }
        }

        // Pull-to-refresh reloads without the loading layout, and its result reaches the observer
        // above.
        mBinding.refreshLayout.setOnRefreshListener {
            reloadRecommendData()
        }

        // Runs after the observer is registered, so the first result is delivered to it.
        requestRecommendData()
    }

    /**
     * 发送数据请求
     */
    private fun requestRecommendData() {
        // The loading view is removed only on success, in the recommendList observer.
        showLoadingLayout()
        viewModel.getDataTask()
    }

    /**
     * 刷新数据
     */
    fun reloadRecommendData() {
        viewModel.getDataTask()
    }

    /**
     * 切换我订阅的TAB
     */
    fun showParentPurchasedTab() {
        (getParentFragment() as DorbevikFragment).showPurchasedTab()
    }

    /**
     * 加载“换一换”数据并更新对应位置
     */
    private fun loadChangeData(position: Int, url: String) {
        // Drops the observer left by an earlier click, so a later result does not also patch that
        // click's position.
        viewModel.changeData.removeObservers(viewLifecycleOwner)
        // LiveData hands its current value to a new observer right away. Without this check, a
        // second click at position 3 would first get the earlier result re-applied there.
        val previous = viewModel.changeData.value
        viewModel.changeData.observe(viewLifecycleOwner) {
            if (it === previous) return@observe
            if (it.isSuccess) {
                val data = it.data
                if (data != null) {
                    adapter?.updateItem(position, data)
                }
            }
        }
        // Started after the observer is attached, so the new result is not missed.
        viewModel.getChangeDataTask(url)
    }

}
