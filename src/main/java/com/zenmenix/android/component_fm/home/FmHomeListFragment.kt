/*
 * Shows a paged FM home list in a pull-to-refresh RecyclerView and keeps each row's play state and
 * listened percentage in step with the audio component. Refresh and load-more gestures go through
 * loadFmList or reloadFmList, which check the network and then ask the view model to refresh or
 * load more. Each fmHomeData value is observed, closes the refresh indicators, and is turned into
 * FmInfoOptions rows that replace the adapter contents on page 1 or are appended after it. Play
 * state is filled in from ComponentBus queries when a page arrives, and later from a LiveData
 * callback that drives updateItemStates, which changes the rows' audioInfo in place and redraws
 * the list.
 */
package com.zenmenix.android.component_fm.home

import app.util.AppHelper
import binding.adapter.ItemAdapter
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import databinding.FmHomeListBinding
import app.fm.BannerItemDelegate
import app.fm.FmAiListItem
import app.fm.FmCommonListItem
import app.fm.FmInfoOptions
import app.fm.ListItemSubjectsDelegate
import app.fm.TitleItemDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fm2.LayoutIds
import app.fm2.StringIds
import theme.ThemeColors
import app.util.ActivityTracker
import storage.kv.MmkvStore
import app.util.ToastUtils
import fm.home.FmHomeListViewModel

class FmHomeListFragment : BaseFragmentExtendStatus("FmHomeFragment") {
    /**
     * Set in onCreateView; being lateinit, any use before that throws.
     */
    private lateinit var mBinding: FmHomeListBinding
    /**
     * Scoped to the fragment, so fmHomeData outlives view recreation; onResume and onViewCreated
     * test it for null to decide whether a first load is still needed.
     */
    private val viewModel by viewModels<FmHomeListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        mBinding = DataBindingUtil.inflate<FmHomeListBinding>(
            inflater,
            LayoutIds.component_fm_home_list_layout,
            container,
            false
        )
        // Gives the layout this fragment and its view model; lifecycleOwner lets bound LiveData
        // expressions update while the owner is active.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        // The loading layout appears only while no result exists yet; with a kept result the
        // observer refills the list directly.
        if (viewModel.fmHomeData.value == null) {
            showLoadingLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The footer colour is chosen from the theme value read once here, so a later theme change
        // does not recolour it in this code.
        mBinding.footer.setTextColor(Color.parseColor(if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"))
        mBinding.refreshLayout.let {
            it.setRefreshHeader(NewsListRefreshHeader(requireContext()))
            // Load more stays disabled while the list does not fill the screen.
            it.setEnableLoadMoreWhenContentNotFull(false)
            it.setEnableLoadMore(true)
            it.setOnRefreshListener {
                loadFmList()
            }
            it.setOnLoadMoreListener { _ ->
                val current = viewModel.fmHomeData.value
                // A last result with code -111 ends paging at once, without asking the view model.
                if (current?.code == -111) {
                    it.finishLoadMoreWithNoMoreData()
                } else {
                    reloadFmList()
                }
            }

            // Starts a refresh only when there is no data yet; with a kept result the observer
            // below repopulates the new adapter instead.
            if (viewModel.fmHomeData.value == null) {
                it.autoRefresh()
            }
        }

        // Each delegate renders one kind of FmInfoOptions row; the adapter is local to this view,
        // so it is rebuilt per view and refilled from the observed data.
        val adapter = ItemAdapter<FmInfoOptions>().apply {
            addItemDelegate(BannerItemDelegate(viewLifecycleOwner))
            addItemDelegate(FmCommonListItem(viewLifecycleOwner, this@FmHomeListFragment))
            addItemDelegate(TitleItemDelegate(viewLifecycleOwner))
            addItemDelegate(FmAiListItem(viewLifecycleOwner, this@FmHomeListFragment))
            addItemDelegate(ListItemSubjectsDelegate(viewLifecycleOwner))
        }

        mBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        // Runs for every result, success or not, so loading and refresh indicators are always
        // cleared first. Paging closes once currentPage reaches totalPages, e.g. totalPages 3 and
        // currentPage 3 shows no more data.
        viewModel.fmHomeData.observe(viewLifecycleOwner) { result ->
            removeLoadingView()
            mBinding.refreshLayout.finishRefresh()
            if (viewModel.totalPages <= viewModel.currentPage) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
            // A failed result only stops the indicators; the list keeps its previous rows.
            if (result.isSuccess) {
                result.data?.let { dataResult ->
                    lifecycleScope.launch {
                        // Current media id and play state are read once per page, before any row
                        // is built, inside a coroutine because the bus calls suspend.
                        val currentMediaIdResult = ComponentBus.with("Audio", "getCurrentMediaId").call()
                        val currentPlayStateResult = ComponentBus.with("Audio", "getPlayState").call()

                        dataResult.homeList?.let {
                            val dataList = mutableListOf<FmInfoOptions>()
                            it.forEach {
                                // Saved progress is read under a key built from the item id;
                                // percent is progress*100/duration truncated, e.g. progress 30 and
                                // duration 120 give 25.
                                val value = AppHelper.INSTANCE.getString("audio_${it.id}", "")
                                if (value.isNotEmpty()) {
                                    object : TypeToken<AudioListenInfo>() {}.type?.let { type ->
                                        JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(value)
                                    }?.let { tmp ->
                                        it.percent = (tmp.progress * 100 / tmp.duration).toInt()
                                    }
                                }
                                // 回填播放状态
                                if (currentMediaIdResult.isSuccess && currentPlayStateResult.isSuccess) {
                                    // State is applied only when both bus calls succeed and a
                                    // media id is present; otherwise rows keep the state they
                                    // arrived with.
                                    val mCurrentMediaIdResult = currentMediaIdResult.data as String?
                                    mCurrentMediaIdResult?.let { mediaId ->
                                        if (it.isChannel) {
                                            // A channel row takes the current state if any of its
                                            // newsFm entries is the playing media; here it is not
                                            // reset to 0 first, unlike in updateItemStates.
                                            it.newsFm?.forEach { fmFlowInfo ->
                                                if (fmFlowInfo.id == mediaId) {
                                                    it.state = (currentPlayStateResult.data!! as Number).toInt()
                                                }
                                            }
                                        } else {
                                            // A single item gets state 0 unless it is the playing
                                            // media.
                                            if (it.id != mediaId) {
                                                it.state = 0
                                            } else {
                                                it.state = (currentPlayStateResult.data!! as Number).toInt()
                                            }
                                        }
                                    }
                                }
                                dataList.add(FmInfoOptions(it, viewLifecycleOwner, expName = "").mapItems())
                            }
                            // Page 1 replaces everything; later pages are appended and only the
                            // new range is announced, e.g. 20 rows plus 10 new notify positions 20
                            // to 29.
                            if (viewModel.currentPage == 1) {
                                adapter.clearData()
                                adapter.addData(dataList)
                                adapter.notifyDataSetChanged()
                            } else {
                                val oldPos = adapter.itemCount
                                adapter.addData(dataList)
                                adapter.notifyItemRangeInserted(oldPos, dataList.size)
                            }
                        }
                    }
                }
            }
        }

        // Subscribes for this view's lifetime to the audio component's play-state LiveData, if one
        // is returned; each update goes to onAudioStateChanged with this same adapter.
        lifecycleScope.launch {
            val result = ComponentBus.with("Audio", "getPlayStateCallback").call()
            if (result.isSuccess) {
                val liveData = result.data as LiveData<Pair<Number, Bundle?>>?
                liveData?.let {
                    UtilsEventObserver.observe(it, viewLifecycleOwner) { info ->
                        onAudioStateChanged(adapter, info)
                    }
                }
            }
        }
        // Synchronously asks the Board component to show its board for the host activity with
        // showPosition 10.
        ComponentBus.with("Board", "showPositionBoard").apply {
            this.params.apply {
                this["activity"] = requireActivity()
                this["showPosition"] = 10
            }
        }.callSync()
    }

    /**
     * Actions 0, 2 and 3 need a Bundle with list id, media id and play state and mark the matching
     * row; action 4 clears every row to state 0; any other code is ignored. Both ids must be
     * present, though only the media id is matched.
     */
    private fun onAudioStateChanged(adapter: ItemAdapter<FmInfoOptions>, info: Pair<Number, Bundle?>) {
        val action = info.first.toInt()
        val data = info.second
        Log.e("zs", "action: $action")
        when (action) {
            0, 2, 3 -> {
                if (data == null) {
                    return
                }
                // Bundle.getInt yields 0 when playState is absent.
                val playState = data.getInt("playState")
                val currentListId = data.getString("currentListId")
                val currentMediaId = data.getString("currentMediaId")
                if (currentListId != null && currentMediaId != null) {
                    updateItemStates(adapter, currentMediaId, playState)
                }
            }

            4 -> {
                updateItemStates(adapter, null, null)
            }
        }
    }

    /**
     * Recomputes state and percent for every row in place, then redraws the whole list; with a
     * null media id nothing matches, so every state becomes 0.
     */
    private fun updateItemStates(adapter: ItemAdapter<FmInfoOptions>, currentMediaId: String?, playState: Int?) {
        adapter.data.forEach {
            val flowInfo = it.audioInfo
            if (flowInfo.isChannel) { // 频道先重置播放状态
                flowInfo.state = 0
                flowInfo.newsFm?.forEach { fmFlowInfo ->
                    if (fmFlowInfo.id == currentMediaId) {
                        flowInfo.state = playState ?: 0
                    }
                }
            } else {
                if (currentMediaId == flowInfo.id) {
                    flowInfo.state = playState ?: 0
                } else {
                    flowInfo.state = 0
                }
            }
            // Percent is reread from storage on each state change, so rows show progress saved
            // since the page was loaded.
            val value = AppHelper.INSTANCE.getString("audio_${flowInfo.id}", "")
            if (value.isNotEmpty()) {
                object : TypeToken<AudioListenInfo>() {}.type?.let { type ->
                    JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(value)
                }?.let { tmp ->
                    flowInfo.percent = (tmp.progress * 100 / tmp.duration).toInt()
                }
            }
        }

        adapter.notifyDataSetChanged()
    }

    private fun loadFmList() {
        // Offline, the refresh spinner stops and the error layout's retry swaps in the loading
        // view and calls this method again; online, the result arrives later through fmHomeData.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            mBinding.refreshLayout.finishRefresh()
            showErrorLayout {
                removeErrorView()
                showLoadingLayout()
                loadFmList()
            }
        } else {
            viewModel.refresh()
        }
    }

    private fun reloadFmList() {
        // Offline load-more shows a toast and ends loading without marking no more data, so the
        // gesture can be retried.
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(getString(StringIds.component_fm_net_fail))
            mBinding.refreshLayout.finishLoadMore()
        } else {
            viewModel.loadMore()
        }
    }

    /**
     * Passes the tracked current activity to the Fm component rather than reading this fragment's
     * own host.
     */
    fun onClickMyFm() {
        lifecycleScope.launch {
            ComponentBus.with("Fm", "showPlayList").apply {
                this.params.apply {
                    this["activity"] = ActivityTracker.currentActivity.get() as Activity
                }
            }.call()
        }
    }
    /**
     * The pop animations are applied right after finish so they replace the default exit
     * transition.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let { activity ->
                activity.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(activity)
            }
        }
    }

    /**
     * Same pattern as onClickMyFm, opening the subjects page instead.
     */
    fun onClickAllFm() {
        lifecycleScope.launch {
            ComponentBus.with("Fm", "showSubjectsPage").apply {
                this.params.apply {
                    this["activity"] = ActivityTracker.currentActivity.get() as Activity
                }
            }.call()
        }
    }
}
