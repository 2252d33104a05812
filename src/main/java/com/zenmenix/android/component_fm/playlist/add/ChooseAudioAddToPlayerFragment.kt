/*
 * Loads one playlist's detail by id, lists its audios for selection and hands the selected items
 * back as a JSON string. The view model fetches and publishes the result, and onPlaylistLoaded
 * fills the adapter and switches between the empty, error and bottom layouts. A failed load
 * retries through loadData, and the same observer receives the new result. confirmSelection checks
 * the selection size, posts a fragment result under add_to_player_request_key and then finishes
 * the host activity.
 */
package com.zenmenix.android.component_fm.playlist.add

import playlistadapter.ChooseAudioAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.component_fm.playlist.info.DetailPlayListInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_core.api.ApiResult
import databinding.ChooseAudioAddToPlayerBinding
import app.decoration.DividerDecoration
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.view_json.PlayListState
import theme.ThemeColors
import theme.ThemeObservable
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.ToastUtils

/**
 * Both inputs live only in this instance, not in the arguments bundle; with a null audioId nothing
 * is fetched.
 */
class ChooseAudioAddToPlayerFragment(
    private val title: String? = null,
    private val audioId: String? = null
) : BaseFragmentExtendStatus() {

    private lateinit var mBinding: ChooseAudioAddToPlayerBinding
    private val viewModel: FmViewModel  by  viewModels()
    lateinit var adapter: ChooseAudioAdapter

    /**
     * 列表条目是否已占满一屏
     */
    fun isSmallWholeScreen(itemCount: Int): Boolean {
        val avgAlbumWidth: Int = DimensionUtils.dipToPx(163f).toInt()
        val avgAlbumSpacing: Int = DimensionUtils.dipToPx(75f).toInt()
        val screenWidth: Int = DeviceInfo.screenWidth
        // Integer division rounds down: with 1dp as 1px on a 1080px screen, (1080 - 163) / 75 =
        // 12, so 12 or more items return true.
        val columns = (screenWidth - avgAlbumWidth) / avgAlbumSpacing
        return itemCount >= columns
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.titleView.text = title
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        audioId?.let {
            showLoadingLayout()
            viewModel.fetchDetailPlayList(it)
            // LiveData calls this only once the view is started, which is after the adapter below
            // is set; it also receives the results of retries from loadData.
            viewModel.detailPlayListResult.observe(viewLifecycleOwner) { result ->
                onPlaylistLoaded(result)
            }
        }
        adapter = ChooseAudioAdapter(
            LayoutIds.chooseAudioItem,null,viewModel,this
        )
        // The divider colour is picked once, from the theme current when the view is created.
        mBinding.recyclerView.addItemDecoration(DividerDecoration(1, if (ThemeObservable.value === ThemeColors.Night) Color.parseColor("#14F1F3FA") else Color.parseColor("#1A000820")
        ))
        mBinding.recyclerView.adapter = adapter
    }

    /**
     * 播放列表详情请求回调
     *
     */
    private fun onPlaylistLoaded(result: ApiResult<DetailPlayListInfo>) {
        if (result.isSuccess) {
            removeLoadingView()
            val response = result.data
            if (response != null) {
                // Zero pages together with zero page size counts as no data, even if a list is
                // present.
                if (response.pages == 0 && response.pageSize == 0) {
                    showEmptyLayout(3, resources.getString(StringIds.noData))
                    return
                }
                val audios = response.data ?: return
                if (audios.isNotEmpty()) {
                    viewModel.expanded.postValue(true)
                    // Items are appended to what the adapter already holds.
                    adapter.addData(audios)
                    adapter.notifyDataSetChanged()
                    mBinding.bottomLayout.visibility = View.VISIBLE
                    mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(isSmallWholeScreen(adapter.itemCount))
                    // Ends the load-more state at once, marked successful with no further data.
                    mBinding.refreshLayout.finishLoadMore(0, true, true)
                    return
                }
            }
            showEmptyLayout(3, resources.getString(StringIds.noData))
        } else {
            // The retry result comes back to this method through the same observer.
            showErrorLayout { loadData() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ChooseAudioAddToPlayerBinding.inflate(inflater, container, false)
        // Exposes the fragment and view model to the layout's binding expressions; the lifecycle
        // owner lets bound LiveData update views.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * 确定添加
     *
     */
    fun confirmSelection() {
        //check max size
        if (adapter.checkedDetails.size > PlayListState.maxSize()) {
            // Only a selection larger than the maximum is refused; exactly the maximum passes.
            ToastUtils.show(StringIds.playListFull)
            return
        }

        // The host activity listens on this key and rebroadcasts the JSON, so the result is set
        // before finishing.
        setFragmentResult(
            "add_to_player_request_key",
            bundleOf("add_to_player_data_key" to adapter.buildMediaItemsJson())
        )
        finishActivity()
    }
    //finish host activity
    private fun finishActivity() {
        // Runs in the lifecycle scope, so the finish happens after this call returns and is
        // dropped if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    override fun onBackPressed() {
        // Leaves without setting a result, so nothing is added.
        finishActivity()
    }

    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainer
    }

    /**
     * 清除
     *
     */
    fun clearSelection() {
        adapter.toggleAll()
    }
    /*
    * 数据请求
    * */
    private fun loadData() {
        this.audioId?.let {
            removeErrorView()
            showLoadingLayout()
            viewModel.fetchDetailPlayList(it)
        }
    }
}
