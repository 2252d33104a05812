/*
 * Shows one playlist's audio items and lets the user reorder them by dragging or delete a
 * selection. onViewCreated requests the list through FmViewModel and observes three results
 * (detail, delete and sort). handleDetailResult merges listen progress stored under "audio_<id>"
 * keys into the items, fills the adapter, then subscribes once to the Audio component's play-state
 * LiveData. viewModel.isPlaying is the edit-mode flag shared by the binding, the drag callback and
 * onSelectAllClick. selectedDetails holds the last saved order, so a sort request is sent only
 * when the adapter's order differs from it.
 */
package com.zenmenix.android.component_fm.playlist.pager.detail

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.ItemTouchHelper
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.playlist.PlayListContainerActivity
import com.zenmenix.android.component_fm.playlist.add.AudioRecommendChooseFragment
import com.zenmenix.android.component_fm.playlist.info.Detail
import com.zenmenix.android.component_fm.playlist.info.DetailPlayListInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import databinding.DetailPlayListFragmentBinding
import databinding.SortTipsBinding
import app.decoration.DividerDecoration
import app.fm2.FmViewModel
import fm.R
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import playlist.detail.DetailPlayListAdapter
import recycler.ItemActionListener
import app.view_json.PlayListState
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ToastUtils
import app.util.ActionUtils
import app.util.AppHelper
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.AppEnv

/**
 *@description: 详情列表
 */
class DetailPlayListFragment(
    private val playListTitle: String? = null,
    private val playListId: String? = null
) : BaseFragmentExtendStatus() {
    /**
     * Set in onCreateView; getContainerView and every handler read it, so none of them may run
     * before onCreateView.
     */
    private lateinit var mBinding: DetailPlayListFragmentBinding
    private val viewModel: FmViewModel by viewModels()
    private lateinit var adapter: DetailPlayListAdapter
    /**
     * Built around the adapter; its setEditMode is switched together with viewModel.isPlaying on
     * every edit-mode change.
     */
    private var dragCallback: ItemActionListener? = null
    private var sortTipsPopup: PopupWindow? = null
    /**
     * Baseline of the list as last loaded, deleted from or sorted; onSelectAllClick passes it to
     * adapter.isListChanged to decide whether a sort request is needed.
     */
    private val selectedDetails: ArrayList<Detail> = arrayListOf()
    /**
     * Stops each new detail result from adding another play-state observer; reset in onViewCreated
     * so a recreated view subscribes again.
     */
    private var playStateObserved = false

    companion object {
        /**
         * Shared by all instances: holds playListId while a fragment is alive and is "" after
         * onDestroy or when no playListId was given.
         */
        private var currentPlayListId: String = ""

        // 当前歌单 id
        fun getChannelId(): String {
            return currentPlayListId
        }
    }

    /**
     * Becomes "channel_<id>" inside the playListId block and stays "" when playListId is null; it
     * is read when the adapter is built.
     */
    private var channelTag: String = ""

    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainer
    }

    override fun onBackPressed() {
        exitPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化 DataBinding
        mBinding = DetailPlayListFragmentBinding.inflate(inflater, container, false)
        mBinding.click = this
        mBinding.vm = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared id and closes the sort tip so the popup does not outlive the fragment.
        currentPlayListId = ""
        sortTipsPopup?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // handleDeleteResult sets this flag, so returning to the page after a delete reloads the
        // list.
        if (PlayListState.needRefresh()) {
            refreshData()
            //恢复状态
            PlayListState.setNeedRefresh(true)
            PlayListState.setPending(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playStateObserved = false
        // 设置标题
        mBinding.titleText.text = playListTitle
        mBinding.listRefresh.setEnableRefresh(false)
        mBinding.listRefresh.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.listRefresh.setEnableLoadMore(true)
        // With a null playListId nothing is requested or observed, and the list stays empty.
        playListId?.let {
            channelTag = "channel_$it"
            currentPlayListId = it
            // 展示初始加载页面
            showLoadingLayout()
            // 请求详细列表数据
            viewModel.fetchDetailPlayList(it)

            // LiveData hands an observer its latest value once it becomes active, so registering
            // after the fetch still receives the result.
            viewModel.detailPlayListResult.observe(viewLifecycleOwner) { result ->
                handleDetailResult(result)
            }
        }

        // Built after the playListId block so channelTag already holds its final value.
        adapter = DetailPlayListAdapter(R.layout.item_detail_play_list, null, channelTag, viewModel, this)
        // 创建 DividerDecoration 并添加到 RecyclerView
        DividerDecoration(
            1, if (ThemeObservable.value == ThemeColors.Night) Color.parseColor("#14F1F3FA") else
                Color.parseColor("#1A000820")
        ).apply {
            mBinding.recyclerView.addItemDecoration(this)
        }
        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.adapter = adapter
        dragCallback = ItemActionListener(adapter)
        // The same callback drives ItemTouchHelper and is given to the adapter, so one setEditMode
        // call affects both.
        ItemTouchHelper(dragCallback!!).also { touchHelper ->
            touchHelper.attachToRecyclerView(mBinding.recyclerView)
            //给适配器设置拖拽回调
            adapter.setItemActionListener(dragCallback)
        }

        // 回调区
        viewModel.deletePlayListResult.observe(viewLifecycleOwner) { result ->
            handleDeleteResult(result)
        }

        // Sort outcomes arrive through handleSelectAllResult.
        viewModel.sortPlayListResult.observe(viewLifecycleOwner) { result ->
            handleSelectAllResult(result)
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Error and empty views are removed before loading is shown, so the status container shows
        // only the loading view.
        playListId?.let {
            // 移除错误页面
            removeErrorView()
            removeEmptyView()
            showLoadingLayout()
            viewModel.fetchDetailPlayList(it)
        }
    }

    /**
     * @description 详细列表请求结果
     */
    private fun handleDetailResult(result: ApiResult<DetailPlayListInfo>) {
        // Loading is cleared for success and failure alike, before the branch.
        removeLoadingView()
        dismissLoadingDialog()
        if (result.isSuccess) {
            removeLoadingView()
            dismissLoadingDialog()
            // 处理返回查询结果数据
            val info = result.data
            // A null info, a size of 0, or null or empty data all fall through to the empty layout
            // below.
            if (info != null && info.size != 0) {
                val details = info.data
                if (!details.isNullOrEmpty()) {
                    mBinding.headerText.visibility = View.VISIBLE

                    // Runs in a coroutine because the ComponentBus call suspends; the method
                    // returns at the next return, and the list is filled later.
                    lifecycleScope.launch {
                        val detailList: ArrayList<Detail> = arrayListOf()
                        // 直接调用 suspend 函数
                        val playlistAudiosResult =
                            ComponentBus.with("Audio", "getCurrentIds").call<Pair<*, *>>()
                        // The Pair's contents are never read; only success and a non-null value
                        // choose the merge path over the plain copy in the else branch.
                        if (playlistAudiosResult.isSuccess && playlistAudiosResult.data != null) {
                            val playlistAudiosData = playlistAudiosResult.data
                            playlistAudiosData?.let {
                                // 遍历 audios，设置 listen 和 percent
                                for (audio in details) {
                                    // On this path only items with a non-null cmsArticles are
                                    // added to detailList, while the else branch copies every item
                                    // unchanged.
                                    audio.cmsArticles?.let { article ->
                                        val audioInfo = AppHelper.INSTANCE.getString("audio_${article.id}", "")

                                        if (audioInfo.isNotEmpty()) {
                                            val type = object : TypeToken<AudioListenInfo>() {}.type
                                            val listenInfo: AudioListenInfo? = type?.let { listenType ->
                                                JsonUtil.moshi.adapter<AudioListenInfo>(listenType)
                                                    .fromJson(audioInfo)
                                            }
                                            listenInfo?.let { listen ->
                                                article.percent =
                                                    (listen.progress * 100 / listen.duration).toInt()
                                                article.listen = article.percent >= 1
                                            }
                                        }
                                        detailList.add(audio)
                                    }
                                }
                            }
                        } else {
                            detailList.addAll(details)
                        }
                        // The freshly loaded order becomes the baseline for later isListChanged
                        // checks.
                        selectedDetails.clear()
                        selectedDetails.addAll(detailList)
                        adapter.clearData()
                        adapter.addData(detailList)
                        adapter.notifyDataSetChanged()
                        // 监听播放状态
                        lifecycleScope.launch {
                            // The flag is checked and set before the suspending call, so later
                            // detail results skip subscribing.
                            if (playStateObserved) return@launch
                            playStateObserved = true
                            val playStateResult = ComponentBus.with("Audio", "getPlayStateCallback")
                                .call<LiveData<Pair<Int, Bundle?>>>()
                            if (playStateResult.isSuccess) {
                                playStateResult.data?.let { liveData ->
                                    UtilsEventObserver.observe(liveData, viewLifecycleOwner) { m ->
                                        handlePlayStateChange(m)
                                    }
                                }
                            }
                        }
                        mBinding.listRefresh.finishRefresh(0, false, null)
                        mBinding.bottomLayout.visibility = View.VISIBLE
                        // Load more is allowed on a list that does not fill the screen only when
                        // the item count reaches the visible capacity from isOffscreenPosition.
                        mBinding.listRefresh.setEnableLoadMoreWhenContentNotFull(isOffscreenPosition(adapter.itemCount))
                        mBinding.listRefresh.finishLoadMore(0, true, true)
                    }
                    return
                }
            }
            // 查询结果为空，展示空页面
            mBinding.headerText.visibility = View.GONE
            // Reached on success when there are no items; the header is hidden first.
            showEmptyLayout(3, getString(R.string.error_psl_empty))
        } else {
            // 显示错误页面
            showErrorLayout {
                //点击刷新
                refreshData()
            }
        }

    }

    private fun handlePlayStateChange(m: Pair<Int, Bundle?>) {
        val status = m.first
        val bundle = m.second
        // Status 0 or 2 with a bundle updates the item matching currentMediaId; 0 or 2 without a
        // bundle does nothing, 4 refreshes every item's listen state, and any other status is
        // ignored.
        when (status) {
            0, 2 ->
                if (bundle != null) {
                    val currentMediaId = bundle.getString("currentMediaId")
                    val playState = bundle.getInt("playState")
                    //列表也要刷新
                    currentMediaId?.let {
                        adapter.updateListenStates(currentMediaId, playState)
                    }
                    return
                }

            4 ->
                adapter.refreshListenState()
        }
    }

    private fun handleDeleteResult(result: ApiResult<*>) {
        dismissLoadingDialog()
        if (result.isSuccess) {
            // 切换状态
            viewModel.isPlaying.postValue(false)
            dragCallback?.setEditMode(false)
            // 更新本地数据，重新设置列表
            val tip = AppEnv.appContext.resources.getString(
                R.string.component_fm_delete_sum,
                adapter.getSelectedIds().size.toString()
            )
            ToastUtils.showIconToast(R.drawable.ic_toasts_scucess, tip, Toast.LENGTH_SHORT, Gravity.CENTER)
            adapter.removeSelected()
            selectedDetails.clear()
            // The remaining items become the new baseline for order comparisons.
            selectedDetails.addAll(adapter.items)
            adapter.clearSelection()
            // Makes onResume reload the list the next time the page resumes.
            PlayListState.setNeedRefresh(true)
            //判空
            if (adapter.itemCount == 0) {
                mBinding.bottomLayout.visibility = View.GONE
                mBinding.headerText.visibility = View.GONE
                showEmptyLayout(3, getString(R.string.error_psl_empty))
            }
        } else {
            ToastUtils.showIconToast(
                R.drawable.ic_toasts_warning,
                getString(R.string.toast_del_fail),
                Toast.LENGTH_SHORT,
                Gravity.CENTER
            )
        }
    }

    private fun handleSelectAllResult(result: ApiResult<*>) {
        dismissLoadingDialog()
        if (result.isSuccess) {
            // 切换状态
            viewModel.isPlaying.postValue(false)
            dragCallback?.setEditMode(false)
            selectedDetails.clear()
            selectedDetails.addAll(adapter.items)
            ToastUtils.showIconToast(
                R.drawable.ic_toasts_scucess,
                getString(R.string.toast_sort_success),
                Toast.LENGTH_SHORT,
                Gravity.CENTER
            )
            adapter.clearSelection()

        } else {
            // On failure the delete-failure text is shown, and edit mode and the baseline are left
            // as they were.
            ToastUtils.showIconToast(
                R.drawable.ic_toasts_warning,
                getString(R.string.toast_del_fail),
                Toast.LENGTH_SHORT,
                Gravity.CENTER
            )
        }
    }

    /**
     * @description 打开音频选择页面
     */
    fun showAudioChoose() {
        // The tag check stops repeated taps from stacking a second chooser. The host activity must
        // be a PlayListContainerActivity, or the cast below throws.
        if (requireActivity().supportFragmentManager.findFragmentByTag("audioChoose") == null) {
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_enter,
                    R.anim.fragment_exit,
                    R.anim.fragment_pop_enter,
                    R.anim.fragment_pop_exit
                )
                .addToBackStack(AudioRecommendChooseFragment().javaClass.simpleName)
                .add(
                    (requireActivity() as PlayListContainerActivity).binding.fragmentContainer.id,
                    AudioRecommendChooseFragment(),
                    "audioChoose"
                )
                .commit()
        }
    }

    /**
     * @description 退出当前页面
     */
    fun exitPage() {
        // Finishes the host activity on the main thread, then applies the navigation pop
        // animations to that transition.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                // 关闭页面动画
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    /**切换编辑状态*/
    fun toggleSelectAll() {
        // Flips isPlaying; the !! requires isPlaying to hold a value already, or this throws.
        viewModel.isPlaying.postValue(!viewModel.isPlaying.value!!)
        adapter.clearSelection()
    }

    fun clearSelection() {
        adapter.toggleSelectAll()
    }

    /**
     * Sends the selected ids to deleteAudio, and handleDeleteResult receives the outcome; an empty
     * selection shows a toast and sends nothing.
     */
    fun onAddToPlayList() {
        if (!adapter.getSelectedIds().isNullOrEmpty()) {
            showLoadingDialog()
            viewModel.deleteAudio(adapter.getSelectedIds())
        } else {
            ToastUtils.show(
                R.string.str_del_failed
            )
        }
    }

    /**
     * The first tap (isPlaying false) enters edit mode. The next tap sends a sort if the order
     * changed, or just leaves edit mode. A null isPlaying is not equal to false, so it takes the
     * else branch.
     */
    fun onSelectAllClick() {
        if (adapter.items.isNullOrEmpty()) return
        if (viewModel.isPlaying.value == false) {
            viewModel.isPlaying.postValue(true)
            dragCallback?.setEditMode(true)
            //排序提示
            showSortTips()
            mBinding.bottomLayout.visibility = View.GONE
        } else {
            if (adapter.isListChanged(selectedDetails)) {
                showLoadingDialog()
                // The loading dialog is dismissed in handleSelectAllResult when the sort result
                // arrives.
                viewModel.sortPlayList(adapter.getSelectedIdList())
            } else {
                viewModel.isPlaying.postValue(false)
                dragCallback?.setEditMode(false)
                adapter.clearSelection()
            }
            mBinding.bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * @description 判断当前项是否在屏幕中不可见
     * @return 是否不可见
     */
    private fun isOffscreenPosition(itemPosition: Int): Boolean{
        // Example: with a 2400 px screen, and dipToPx returning 489 for the 163 dp of chrome and
        // 225 for a 75 dp row, 1911/225 = 8 rows fit, so 10 items returns true.
        val screenHeight = DeviceInfo.screenHeight - DimensionUtils.dipToPx(30f + 64f + 69f).toInt()
        val itemHeight = DimensionUtils.dipToPx(75f).toInt()
        val visibleItemCount = screenHeight / itemHeight
        return itemPosition >= visibleItemCount
    }

    /**
     * @description 展示排序提示
     */
    private fun showSortTips(){
        // Shown at most once, because the stored flag is written false after the first display.
        if (!ActionUtils.instance.getBoolean("sortTips", true)){
            return
        }
        //延迟200ms执行
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The coroutine is tied to the view lifecycle, so both waits are cancelled if the view
            // is destroyed first.
            delay(200)
            val inflater = LayoutInflater.from(requireActivity())
            val binding =
                DataBindingUtil.inflate<SortTipsBinding>(inflater, R.layout.component_fm_sort_tips, null, false)
            sortTipsPopup = PopupWindow(
                binding.root,
                DimensionUtils.dipToPx(170f).toInt(),
                DimensionUtils.dipToPx(40f).toInt()
            )
            sortTipsPopup!!.let {
                it.setBackgroundDrawable(BitmapDrawable()) // 使用默认背景
                it.isOutsideTouchable = false // 不允许点击外部关闭
                it.isFocusable = false // 不获取焦点
                // 显示 PopupWindow
                it.showAsDropDown(mBinding.sortImage, 0, 0, Gravity.END)
            }
            // Written right after showing, so later entries into edit mode return early at the
            // check above.
            ActionUtils.instance.putBoolean("sortTips", false)
            // 设置自动隐藏（5秒后）
            if (sortTipsPopup!!.isShowing) {
                // The tip closes after five seconds unless the view is destroyed first; onDestroy
                // also dismisses it.
                delay(5000)
                sortTipsPopup!!.dismiss() // 隐藏自定义提示
            }
        }

    }

}
