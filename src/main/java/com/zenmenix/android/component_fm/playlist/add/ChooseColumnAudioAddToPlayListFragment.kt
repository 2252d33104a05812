/*
 * Lets the user pick audio items from a paged column list, then sends them to a playlist or back
 * to the player. onViewCreated fetches the first page through FmViewModel and observes
 * columnResult. Each loaded page is appended to the adapter, and nextPageUrl is replaced with the
 * address of the following page, which load-more requests then fetch. onConfirmClicked branches on
 * type: 1 posts the selection to the view model and handles addAudioListResult; 2 returns
 * adapter.getPlayerData() as a fragment result and closes the activity.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import columnaudio.ChooseColumnAudioAdapter
import databinding.ChooseColumnAudioAddToPlayListBinding
import app.fm2.DrawableIds
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import app.keyboard.StringUtils
import http.NetworkLiveData
import app.decoration.DividerDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util.ToastUtils
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.view_json.PlayListState
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_core.api.ApiResult
import theme.ThemeColors
import theme.ThemeObservable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosts the selection list, with paging driven by the refresh layout's load-more callback and the
 * view model's columnResult.
 */
class ChooseColumnAudioAddToPlayListFragment() :BaseFragmentExtendStatus() {

    /**
     * The values are kept in the arguments, so the fragment that Android re-creates with the
     * activity reads them back.
     */
    constructor(type: Int, title: String?, firstPageUrl: String?) : this() {
        arguments = bundleOf("type" to type, "title" to title, "firstPageUrl" to firstPageUrl)
    }

    /**
     * Defaults to 0 when arguments are missing, and then onConfirmClicked matches neither branch
     * and does nothing.
     */
    private val type: Int get() = arguments?.getInt("type") ?: 0
    private val title: String? get() = arguments?.getString("title")
    private val firstPageUrl: String? get() = arguments?.getString("firstPageUrl")

    private lateinit var mBinding: ChooseColumnAudioAddToPlayListBinding
    private val viewModel: FmViewModel by viewModels()

    private lateinit var adapter: ChooseColumnAudioAdapter
    /**
     * Starts as firstPageUrl and is then overwritten by each loaded page's nextPageUrl; an empty
     * value is treated as the last page.
     */
    private var nextPageUrl: String = ""

    override fun onBackPressed() {
        onBackClicked()
    }

    /**
     * Finishes the host activity on the main dispatcher, and only then applies the navigator's pop
     * animations as the pending transition.
     */
    fun onBackClicked() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    fun onConfirmClicked() {
        // Type 1 needs a server round trip, so a loading dialog that back presses cannot dismiss
        // stays up until onAddToPlayListResult runs.
        if (type == 1) {
            // 添加到播放列表
            showLoadingDialog(validBackPressed = false)
            // Sends both the selected ids and the selected items, with the channel id taken from
            // DetailPlayListFragment.
            viewModel.addAudioListToPlayList(
                adapter.getSelectedIds(),
                adapter.getSelectedItems(),
                DetailPlayListFragment.getChannelId()
            )
            viewModel.addAudioListResult.observe(viewLifecycleOwner) {
                onAddToPlayListResult(it)
            }

        } else if (type == 2) {
            // 添加到播放器
            setFragmentResult(
                "add_to_player_request_key",
                bundleOf(
                    "add_to_player_data_key" to adapter.getPlayerData()
                )
            )

            onBackClicked()
        }
    }

    /**
     * Counts how many 75dp slots fit in the screen width minus 163dp, using integer division. For
     * example, at 1080px width and density 3: (1080 - 489) / 225 = 2, so position 2 and above
     * count as beyond the screen.
     */
    private fun isItemBeyondScreen(position: Int): Boolean {
        val outSize = (DeviceInfo.screenWidth - DimensionUtils.dipToPx(163f).toInt()) /
                DimensionUtils.dipToPx(75f).toInt()
        return position >= outSize
    }

    /**
     * Always clears the playlist and column changed flags' targets and finishes the activity,
     * whatever the outcome. A success shows the success toast. A failure while connected shows the
     * server message, and only if it is non-empty. A failure while offline shows the generic
     * failed toast.
     */
    private fun onAddToPlayListResult(result: ApiResult<Unit>) {
        dismissLoadingDialog()
        PlayListState.setPlayListChanged(true)
        PlayListState.setColumnChanged(true)
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
            }
        }

        val iconId: Int
        val msgId: Int
        if (StringUtils.isNoError(result.code)) {
            // 成功
            iconId = DrawableIds.iconSuccess
            msgId = StringIds.addToPlayListSuccess
        } else if (NetworkLiveData.INSTANCE.isConnected()) {
            // 失败
            if (!result.msg.isNullOrEmpty()) {
                ToastUtils.showIconToast(DrawableIds.iconFailed, result.msg, 0, Gravity.CENTER)
            }
            return
        } else {
            // 失败 - 网络问题
            iconId = DrawableIds.iconFailed
            msgId = StringIds.addToPlayListFailed
        }

        ToastUtils.showIconToast(iconId, getString(msgId), 0, Gravity.CENTER)
    }

    /**
     * On success the page's list is appended and the list is fully redrawn. On failure load-more
     * is ended as failed, so the user can pull again.
     */
    private fun onColumnInfoLoaded(result: ApiResult<ColumnInfo>) {
        if (result.isSuccessAndDataNotNull) {
            removeLoadingView()
            result.data?.run {
                this@ChooseColumnAudioAddToPlayListFragment.nextPageUrl = this.nextPageUrl.toString()
                result.data?.list?.let {
                    adapter.addData(it)
                    adapter.notifyDataSetChanged()
                }

                // An empty next URL marks the end: load-more is closed with no more data. Loading
                // while the content does not fill the screen is allowed only when the item count
                // reaches isItemBeyondScreen's limit; for example, 1 item against a limit of 2
                // gives false.
                if (this@ChooseColumnAudioAddToPlayListFragment.nextPageUrl.isEmpty()) {
                    mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(isItemBeyondScreen(adapter.itemCount))
                    mBinding.refreshLayout.finishLoadMore(0, true, true)
                } else {
                    mBinding.refreshLayout.finishLoadMore()
                }
            }
        } else {
            mBinding.refreshLayout.finishLoadMore(false)
        }
    }

    private fun onLoadMoreRequested(event: RefreshLayout) {
        // When offline, the load-more spinner is ended and a toast is shown, and nothing is
        // fetched.
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            event.finishLoadMore()
            ToastUtils.show(getString(StringIds.networkUnavailable))
            return
        }
        viewModel.fetchColumnData(nextPageUrl)
    }

    fun clearAdapterData() {
        adapter.clearData()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Exposes the view model and this fragment to the layout's binding variables.
        // lifecycleOwner lets LiveData bound in the layout update the views.
        mBinding =
            ChooseColumnAudioAddToPlayListBinding.inflate(inflater, container, false).apply {
                this.viewModel = this@ChooseColumnAudioAddToPlayListFragment.viewModel
                this.fragment = this@ChooseColumnAudioAddToPlayListFragment
                lifecycleOwner = this@ChooseColumnAudioAddToPlayListFragment
            }
        return mBinding.root
    }

    /**
     * Supplies statusContainer as the container the base class asks for.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.titleText.text = title

        // load data
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        // Without firstPageUrl, nothing is fetched and no columnResult observer is registered, so
        // the list stays empty.
        if (firstPageUrl != null) {
            nextPageUrl = firstPageUrl!!
            showLoadingLayout()
            viewModel.fetchColumnData(nextPageUrl)
            viewModel.columnResult.observe(viewLifecycleOwner) {
                onColumnInfoLoaded(it)
            }
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            onLoadMoreRequested(it)
        }


        adapter = ChooseColumnAudioAdapter(
            LayoutIds.columnAudioItem, null,
            viewModel, this
        )


        // Picks a divider colour for the night theme and another for all other themes.
        val dividerColor =
            if (ThemeObservable.value == ThemeColors.Night) "#14F1F3FA" else "#1A000820"
        mBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                1,
                Color.parseColor(dividerColor)
            )
        )
        mBinding.recyclerView.adapter = adapter
    }
}
