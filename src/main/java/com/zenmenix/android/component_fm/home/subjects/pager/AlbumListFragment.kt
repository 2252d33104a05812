/*
 * Shows a pull-to-refresh list of recommended albums held by a fragment-scoped
 * SubjectListViewModel. onViewCreated tints the top bar from the current theme, wires refresh to
 * viewModel.refresh, starts an automatic refresh only when homeLiveData has no value yet, observes
 * homeLiveData and installs the adapter. Every result goes through onRecommendLoaded, which ends
 * the loading state and, on success with data, replaces the adapter's items with the recommend
 * list.
 */
package com.zenmenix.android.component_fm.home.subjects.pager

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.component_fm.home.info.FmListInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_core.api.ApiResult
import databinding.FragmentAlbumListBinding
import app.playlist.AlbumListAdapter
import component.fm.subjects.SubjectListViewModel
import kotlinx.coroutines.launch
import theme.ThemeColors

/**
 *
 *  专辑一级列表
 */
class AlbumListFragment : BaseFragmentExtendStatus() {
    private lateinit var adapter: AlbumListAdapter
    lateinit var binding: FragmentAlbumListBinding
    private val viewModel: SubjectListViewModel by viewModels(ownerProducer = { this })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAlbumListBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The theme is read once here, so later theme changes do not recolor the top bar; Day gets
        // the first color, anything else, null included, the second.
        val color =
            if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"
        binding.topBar.setTextColor(Color.parseColor(color))


        val refreshLayout = binding.refreshLayout
        with(refreshLayout) {
            setRefreshHeader(NewsListRefreshHeader(context))
            // Load-more is off, so new content comes only from pull-to-refresh.
            setEnableLoadMore(false)
            setEnableAutoLoadMore(true)
            setOnRefreshListener {
                lifecycleScope.launch {
                    viewModel.refresh()
                }
            }
            // When the retained view model already holds a result, the list is rebuilt from it
            // without reloading.
            if (viewModel.homeLiveData.value == null) {
                autoRefresh()
            }
        }

        // LiveData delivers only once the view lifecycle is started, after onViewCreated returns,
        // so adapter is assigned before onRecommendLoaded uses it.
        viewModel.homeLiveData.observe(viewLifecycleOwner) { it ->
            onRecommendLoaded(it)

        }

        adapter =
            AlbumListAdapter(R.layout.item_album_list_card, null, viewModel, this@AlbumListFragment)
        binding.recyclerView.adapter = adapter

    }


    @SuppressLint("NotifyDataSetChanged")
    private fun onRecommendLoaded(it: ApiResult<FmListInfo>) {
        // The loading view and refresh indicator are cleared for every result, success or failure.
        removeLoadingView()
        binding.refreshLayout.finishRefresh()

        // On failure the current items stay as they are.
        if (!it.isSuccess) {
            //接口获取失败
            return

        } else {
            if (it.data != null) {
                val homeBean: FmListInfo = it.data!!
                val datas = homeBean.recommend
                // A null recommend list keeps the old items, though the adapter is still notified.
                if (datas != null) {
                    //设置数据 给adapter
                    adapter.clearData()
                    datas.let {
                        adapter.addData(it)
                    }
                }
                adapter.notifyDataSetChanged()
            } else {
                // A successful result without data marks the list as having no more data.
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }

    }


}
