/*
 * Shows a paged history of played audio and loads more pages as the user scrolls. Page 1 is
 * requested when the view is created, and later pages are requested by the refresh layout's
 * load-more listener. One observer on viewModel.playedAudioResult handles every result: it records
 * the page count, shows the empty or error layouts, or appends items to the adapter. When the
 * Audio component reports current ids, each item's listening percent is filled in from stored JSON
 * progress. After items are appended, play-state updates from that component are routed to the
 * adapter.
 */
package com.zenmenix.android.component_fm.playlist.pager.history

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.playlist.info.PlayedAudio
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.FragmentHistoryPlayedBinding
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import app.util.ToastUtils
import app.util.AppHelper
import app.decoration.DividerDecoration
import fm.playlist.HistoryPlayedAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme.ThemeColors
import theme.ThemeObservable

class HistoryPlayedFragment : BaseFragmentExtendStatus() {

    /**
     * Inflated in onCreateView, so onViewCreated and getContainerView depend on that call having
     * run first.
     */
    private lateinit var binding: FragmentHistoryPlayedBinding

    private var channel: String = ""

    val viewModel by viewModels<FmViewModel>()

    /**
     * The 1-based page last requested. Load-more increments it, and a failed later page decrements
     * it so the next attempt asks for the same page again.
     */
    var page = 1

    /**
     * The total page count from the last successful result, and 0 until then, so load-more does
     * nothing before a result arrives.
     */
    var pages = 0

    private lateinit var adapter: HistoryPlayedAdapter

    override fun onBackPressed() {
        clickBack()
    }

    fun clickBack() {
        // Finishes the host activity on the main dispatcher, then applies the navigator's pop
        // animation to the pending transition.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                //关闭当前Activity的出栈动画
                ActivityNavigator.applyPopAnimationsToPendingTransition(this@run)
            }
        }
    }

    /**
     * Refetches only while still on page 1. It serves as the retry action of the error layout.
     */
    fun loadFirstPage() {
        if (page == 1) {
            showLoadingLayout()
            removeErrorView()
            viewModel.fetchPlayedAudio(page)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHistoryPlayedBinding.inflate(inflater, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        //启用自动加载更多
        binding.refreshLayout.setEnableAutoLoadMore(true)
        // Must be set before the adapter is built, because it is passed to the constructor below.
        channel = "channel_playHistory"

        showLoadingLayout()
        viewModel.fetchPlayedAudio(page)
        viewModel.playedAudioResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                removeEmptyView()
                removeLoadingView()
                if (it.data != null) {
                    // A null page count becomes 0, which keeps page < pages false so no further
                    // pages are requested.
                    pages = it.data!!.pages ?: 0
                    // A page count of 0 together with a page size of 0 is treated as having no
                    // history at all.
                    if (it.data!!.pages == 0 && it.data!!.pageSize == 0) showEmptyLayout(
                        3,
                        resources.getString(StringIds.emptyHistory)
                    ) else {
                        // A null list ends the handling of this result without changing any
                        // layout.
                        val list = it.data!!.data.takeIf { it != null } ?: return@observe
                        // An empty first page falls through to the empty layout. An empty later
                        // page still runs the block so that load-more is finished.
                        if (page != 1 || list.isNotEmpty()) {

                            lifecycleScope.launch(Dispatchers.Main) {
                                val newList = ArrayList<PlayedAudio>()
                                // Percentages are computed only when this bus call succeeds with
                                // data. Otherwise the list is appended unchanged.
                                val bundle = ComponentBus.with<Pair<Int, Bundle>>("Audio", "getCurrentIds").call()
                                //正在播放中的音频
                                val current = if (bundle.isSuccess && bundle.data != null) bundle.data else null
                                if (current != null) {
                                    list.forEach { audioInfo ->
                                        val audioString = AppHelper.INSTANCE.getString("audio_" + audioInfo.cmsArticles.id, "")
                                        if (audioString.isNotEmpty()) {
                                            val type = object : TypeToken<AudioListenInfo>() {}.type
                                            val audioListenInfo = type?.let { listenType ->
                                                JsonUtil.moshi.adapter<AudioListenInfo>(listenType)
                                                    .fromJson(audioString)
                                            }
                                            if (audioListenInfo != null) {
                                                // For example, progress 30 and duration 120 give
                                                // 30*100/120 = 25, so percent is 25 and listen is
                                                // true. A percent of 0 leaves listen false.
                                                audioInfo.cmsArticles.percent =
                                                    (audioListenInfo.progress * 100 / audioListenInfo.duration).toInt()
                                                audioInfo.cmsArticles.listen = audioInfo.cmsArticles.percent >= 1
                                            }
                                        }
                                        newList.add(audioInfo)
                                    }
                                } else {
                                    newList.addAll(list)
                                }
                                // Redraws the whole list rather than only the appended range.
                                adapter.addData(newList)
                                adapter.notifyDataSetChanged()

                                // Runs for each appended page, subscribing the fragment's view
                                // lifecycle to the play-state LiveData that the Audio component
                                // returns.
                                lifecycleScope.launch {
                                    val playStateBack =
                                        ComponentBus.with<LiveData<Pair<Int, Bundle?>>>("Audio", "getPlayStateCallback")
                                            .call()
                                    if (playStateBack.isSuccess) {
                                        val liveData = playStateBack.data
                                        if (liveData != null)
                                            UtilsEventObserver.observe(liveData, viewLifecycleOwner) {
                                                updatePlayState(it)
                                            }
                                    }
                                }

                                // When the last page arrives (for example page 3 of 3), the footer
                                // shows no more data. Otherwise the spinner just stops.
                                if (page == pages)
                                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                                else
                                    binding.refreshLayout.finishLoadMore()
                            }
                        } else showEmptyLayout(
                            3,
                            resources.getString(StringIds.emptyHistory)
                        )
                    }
                } else {
                    // A successful result with no data stops the spinner, and the empty layout is
                    // shown only if this was the first page.
                    binding.refreshLayout.finishLoadMore()
                    if (page == 1) showEmptyLayout(
                        3,
                        resources.getString(StringIds.emptyHistory)
                    )
                }
            } else if (page == 1) {
                // A failed first page shows the error layout, whose retry calls loadFirstPage.
                showErrorLayout {
                    loadFirstPage()
                }
            } else {
                // Rolls back the increment made by the load-more listener so the failed page can
                // be requested again.
                page--
                binding.refreshLayout.finishLoadMore(false)
            }
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // When offline, the spinner is stopped and a toast is shown without changing page.
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                it.finishLoadMore()
                ToastUtils.show(getString(StringIds.networkUnavailable))
            } else if (page < pages) viewModel.fetchPlayedAudio(++page)
        }

        adapter = HistoryPlayedAdapter(
            LayoutIds.historyPlayedItem, null,
            channel,
            viewModel,
            this
        )

        // Divider colour depends on the current theme, with the night theme using its own colour.
        val colorInt = when (ThemeObservable.value) {
            ThemeColors.Night -> Color.parseColor("#14F1F3FA")
            else -> Color.parseColor("#1A000820")
        }

        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                1,
                colorInt
            )
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * States 0 and 2 carry currentMediaId and playState, which mark the matching item. State 4
     * clears all item states, and any other state is ignored.
     */
    private fun updatePlayState(m: Pair<Int, Bundle?>) {
        val state = m.first
        val bundle = m.second
        when (state) {
            0, 2 -> {
                val id =
                    bundle?.run { bundle.getString("currentMediaId") }
                val audioState =
                    bundle?.run { bundle.getInt("playState") }
                if (id != null && audioState != null) adapter.updateAudioState(id, audioState)
            }
            4 -> {
                adapter.resetAudioState()
            }
        }
    }

    /**
     * Supplies binding.container as the container view to the base class.
     */
    override fun getContainerView(): ViewGroup {
        return binding.container
    }
}
