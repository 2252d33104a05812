/*
 * Shows a paged list of audio items from one address, lets the user check items, and sends the
 * checked ones to a playlist. The first page is requested in onViewCreated, and each later page is
 * requested from the next-page address kept from the last response. Every page arrives through the
 * same audioChannelResult observer, which appends to the adapter. Adding registers an observer on
 * addAudioListResult, closes the activity and shows a toast for the result.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import app.binding.ChooseChannelAudioAddBinding
import app.fm2.DrawableIds
import app.fm2.FmViewModel
import fm.LayoutIds
import app.fm2.StringIds
import app.util.ToastUtils
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.view_json.PlayListState
import com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import http.NetworkLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playlistadapter.ChooseChannelAdapter
import app.keyboard.StringUtils
import theme.ThemeColors
import theme.ThemeObservable
import app.decoration.DividerDecoration

class ChooseChannelAudioAddToPlayListFragment() : BaseFragmentExtendStatus() {

    /**
     * The values are kept in the arguments, so the fragment that Android re-creates with the
     * activity reads them back.
     */
    constructor(title: String, firstPageUrl: String?) : this() {
        arguments = bundleOf("title" to title, "firstPageUrl" to firstPageUrl)
    }

    /**
     * Read from the arguments on each access, so these are null when the fragment was built with
     * the no-argument constructor and never given arguments.
     */
    private val title: String? get() = arguments?.getString("title")
    private val firstPageUrl: String? get() = arguments?.getString("firstPageUrl")

    private lateinit var binding: ChooseChannelAudioAddBinding
    private val viewModel: FmViewModel by viewModels()
    private lateinit var adapter: ChooseChannelAdapter
    /**
     * Empty means no further page is known; it is set from each successful response and used as
     * the address for the next load-more request.
     */
    private var nextPageUrl: String = ""


    override fun onBackPressed() {
        clickBack()
    }

    fun clickBack() {
        // Finishes the activity on the main thread and then applies the navigation pop animations
        // to that pending transition.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.apply {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    // 添加到歌单页面
    fun clickAddToPlayList() {
        showLoadingDialog(validBackPressed = false)
        // Sends both the checked ids and their source ids, with the channel id read from
        // DetailPlayListFragment.
        viewModel.addAudioListToPlayList(adapter.checkedIds, adapter.checkedSourceIds, DetailPlayListFragment.getChannelId())
        viewModel.addAudioListResult.observe(viewLifecycleOwner) {
            //停止加载动画
            dismissLoadingDialog()
            // Both playlist flags are set whether or not the request succeeded.
            PlayListState.setListChanged(true)
            PlayListState.setContentChanged(true)
            lifecycleScope.launch(Dispatchers.Main) {
                // The activity is closed before the toast is chosen, so the toast is shown after
                // the page has started to close.
                activity?.finish()
            }
            if (StringUtils.isNoError(it.code)) {
                ToastUtils.showIconToast(
                    DrawableIds.toastSuccess,
                    getString(StringIds.addToPlayListSuccess),
                    0,
                    Gravity.CENTER
                )
            } else if (!NetworkLiveData.INSTANCE.isConnected()) {
                ToastUtils.showIconToast(
                    DrawableIds.toastFailure,
                    getString(StringIds.networkUnavailable),
                    0,
                    Gravity.CENTER
                )
            } else {
                // A failure while connected shows the server message only when it is non-empty;
                // otherwise no toast appears.
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils.showIconToast(
                        DrawableIds.toastFailure,
                        it.msg,
                        0,
                        Gravity.CENTER
                    )
                }
            }
        }
    }

    fun resetSelection() {
        adapter.toggleAll()
    }

    /**
     * Counts how many 75dp rows fit below 163dp of fixed space, with integer division; for
     * example, a 2000px screen at 3x density gives (2000 - 489) / 225 = 6, so a count of 6 or more
     * returns true.
     */
    fun isLastRow(charSize: Int): Boolean {
        return charSize >= (DeviceInfo.screenHeight - DimensionUtils.dipToPx(163f).toInt()) / DimensionUtils.dipToPx(75f).toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseChannelAudioAddBinding.inflate(inflater, container, false)
        binding.apply {
            viewModel = this@ChooseChannelAudioAddToPlayListFragment.viewModel
            fragment = this@ChooseChannelAudioAddToPlayListFragment
            lifecycleOwner = this@ChooseChannelAudioAddToPlayListFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleView.text = title
        binding.refreshLayout.apply {
            // Pull-to-refresh is off; pages are added only through load-more.
            setEnableRefresh(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableLoadMore(true)
        }
        // Without a first-page address no request is made and no observer is attached, so the list
        // stays empty.
        firstPageUrl?.let {
            showLoadingLayout()
            viewModel.fetchAudioChannel(it)
            // The observer only runs once the view lifecycle has started, which is after the
            // adapter below has been assigned.
            viewModel.audioChannelResult.observe(viewLifecycleOwner) {
                if (it.isSuccess()) {
                    removeLoadingView()
                    // A null next_page_url becomes an empty string, which ends paging in the
                    // branch below.
                    it.data?.let { data ->
                        nextPageUrl = data.next_page_url?.toString() ?: ""
                        data.list?.run {
                            adapter.addData(this)
                            adapter.notifyDataSetChanged()
                        }
                        // no further pages to load
                        if (nextPageUrl.isEmpty()) {
                            // Once paging ends, load-more is allowed on a short list only when the
                            // items fill the rows that isLastRow computes for the screen.
                            binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(
                                isLastRow(adapter.itemCount)
                            )
                            binding.refreshLayout.finishLoadMore(0, true, true)
                        } else {
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                } else {
                    // On a failed page the load-more indicator is stopped as failed, and
                    // nextPageUrl keeps its old value for the next attempt.
                    removeLoadingView()
                    binding.refreshLayout.finishLoadMore(false)
                    ToastUtils.show(getString(StringIds.networkError))
                }
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // When offline, the indicator is stopped at once and no request is made.
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                it.finishLoadMore()
                ToastUtils.show(getString(StringIds.networkError))
                return@setOnLoadMoreListener
            }

            // The response comes back through the audioChannelResult observer above and is
            // appended there.
            viewModel.fetchAudioChannel(nextPageUrl)
        }
        adapter = ChooseChannelAdapter(LayoutIds.chooseChannelAudioItem, null, viewModel, this)
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                1, Color.parseColor(if (ThemeObservable.value == ThemeColors.Night) "#14F1F3FA" else "#1A000820")
            )
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * Uses binding, so it works only after onCreateView has run.
     */
    override fun getContainerView(): ViewGroup {
        return binding.statusLayout
    }
}
