/*
 * Shows a paged list of audio items that the user can select and add to a playlist. When the view
 * is created it asks the view model for the first page, then appends each successful page to the
 * adapter after merging in listening progress cached on the device. Each page's next_page_url is
 * kept in nextPageUrl and drives the refresh layout's load-more. Adding sends the selected ids and
 * titles with the channel id, marks the playlist state as changed, finishes the activity and shows
 * a toast for the outcome. binding is set in onCreateView and adapter in onViewCreated, so members
 * that use them only work after those calls.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.component_fm.info.AudioChannelInfo
import com.zenmenix.android.component_fm.info.AudioCommonInfo
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import app.view_json.PlayListState
import fm.AddToPlayListViewModel
import g8.LayoutIds
import g8.StringIds
import app.fm2.DrawableIds
import app.decoration.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m8.FragmentAudioChooseDetailBinding
import app.util.ToastUtils
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import java.lang.reflect.Type
import theme.ThemeObservable
import theme.ThemeColors
import app.util.AppHelper
import util.dp
import app.util.DeviceInfo
import w8.AudioChooseAdapter
import app.keyboard.StringUtils
import dg.StatusStrings

class AudioChooseDetailFragment() : BaseFragmentExtendStatus() {

    /**
     * The values are kept in the arguments, so the fragment that Android re-creates with the
     * activity reads them back.
     */
    constructor(title: String?, firstPageUrl: String?, sourceType: String?) : this() {
        arguments = bundleOf("title" to title, "firstPageUrl" to firstPageUrl, "sourceType" to sourceType)
    }

    /**
     * These getters read the arguments on every access; each is null when the arguments or the key
     * are missing.
     */
    val title: String? get() = arguments?.getString("title")
    private val firstPageUrl: String? get() = arguments?.getString("firstPageUrl")
    private val sourceType: String? get() = arguments?.getString("sourceType")

    /**
     * An empty string means there is no further page; each successful result overwrites it.
     */
    private var nextPageUrl = ""

    private val viewModel by viewModels<AddToPlayListViewModel>()

    lateinit var binding: FragmentAudioChooseDetailBinding

    lateinit var adapter: AudioChooseAdapter


    /**
     * This uses binding, so it only works after onCreateView has run.
     */
    override fun getContainerView(): ViewGroup = binding.contentLayout

    /**
     * Retrying from the error layout closes the screen instead of reloading the list.
     */
    fun onRetry() = clickBack()


    fun clickAddToPlayList() {
        // Only an explicit false blocks the add; a null status passes this check.
        if (viewModel.deleteAllStatus.value == false) {
            ToastUtils.show("请选择音频")
            return
        }
        showLoadingDialog(validBackPressed = false)
        viewModel.addToPlayList(adapter.getSelectedIds(),adapter.getSelectedTitles(),DetailPlayListFragment.getChannelId())
        viewModel.addToPlayListResult()
            .observe(viewLifecycleOwner) {result ->
                this@AudioChooseDetailFragment.dismissLoadingDialog()
                // Both flags are set before the outcome is checked; only a connected failure with
                // a non-empty message resets the content flag.
                PlayListState.run {
                    setPlayListChanged(true)
                    setContentChanged(true)
                }
                // The activity is finished whatever the result; the toast below is still shown.
                lifecycleScope.launch(Dispatchers.Main) {
                    activity?.finish()
                }

                when {
                    // Branch order matters: a success code wins; otherwise a connected failure
                    // shows the server message, or no toast if that message is null or empty; only
                    // the offline case shows the generic failure text.
                    StringUtils.isNoError(result.code)-> {
                        ToastUtils.showIconToast(DrawableIds.toastSuccess, getString(StringIds.add_to_playlist_success), Toast.LENGTH_SHORT,Gravity.CENTER)
                    }
                    NetworkLiveData.INSTANCE.isConnected() -> {
                        result.msg?.let {
                            if (it.isNotEmpty()) {
                                PlayListState.setContentChanged(false)
                                ToastUtils.showIconToast(DrawableIds.toastFailure, result.msg, Toast.LENGTH_SHORT,Gravity.CENTER)
                            }
                        }
                    }
                    else -> {
                        ToastUtils.showIconToast(DrawableIds.toastFailure, getString(StringIds.add_to_playlist_failed), Toast.LENGTH_SHORT,Gravity.CENTER)
                    }
                }

            }
    }

    fun clickBack() {
       lifecycleScope.launch(Dispatchers.Main) {
            activity?.run {
                finish()
                // The pop transition is applied right after finish so the closing animation
                // matches back navigation.
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    fun clearAdapter(){
        adapter.clearSelected()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentAudioChooseDetailBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = title
        // Pull-to-refresh is off and only load-more is used; load-more is blocked while the
        // content does not fill the list.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(true)
        // With no first-page URL nothing is loaded and no loading layout is shown.
        firstPageUrl?.let {
            showLoadingLayout()
            viewModel.loadAudioList(it,sourceType)
            viewModel.audioListResult().observe(viewLifecycleOwner) {
                if (it.isSuccess()) {
                    removeLoadingView()
                    if (it.data != null) {
                        // A null next_page_url becomes "", which marks this page as the last one.
                        nextPageUrl = (it.data as AudioChannelInfo?)?.next_page_url?.toString() ?: ""
                        (it.data as AudioChannelInfo).list?.let { list ->
                            adapter.addData(attachListenProgress(list))
                            adapter.notifyDataSetChanged()
                        }
                        // On the last page, load-more while not full is turned back on only if the
                        // items fill a screen, as judged by isPageFull.
                        if (nextPageUrl.isEmpty()) {
                            binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(isPageFull(adapter.itemCount))
                            binding.refreshLayout.finishLoadMore(0, true, true)
                        } else {
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                } else {
                    removeLoadingView()
                    binding.refreshLayout.finishLoadMore(false)
                    // The error layout appears only when nothing has loaded yet; a failed later
                    // page just stops the load-more indicator.
                    if (adapter.itemCount == 0) showErrorLayout { onRetry() }
                }
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
           if (!NetworkLiveData.INSTANCE.isConnected()) {
               it.finishLoadMore()
               ToastUtils.show(getString(StatusStrings.lib_status_no_network))
           } else {
               // Results for later pages come through the same observer registered above, which
               // appends them to the adapter.
               viewModel.loadAudioList(nextPageUrl,sourceType)
           }
        }
        adapter = AudioChooseAdapter(
            LayoutIds.item_audio_choose_list_layout,
            null,
            viewModel,
            this
        )
        binding.recyclerView.run {
            // The divider colour is chosen once, from the theme that is active when the view is
            // created.
            val color = if (ThemeColors.Night == ThemeObservable.value) Color.parseColor("#14F1F3FA") else Color.parseColor("#1A000820")
            addItemDecoration(
                DividerDecoration(
                    1,
                    color
                )
            )
        }
        binding.recyclerView.adapter = adapter
    }

    // 已加载的条目是否能占满一屏（屏幕高度减去 163dp 后按 75dp 的条目高度计算）
    fun isPageFull(listSize: Int): Boolean {
        val listHeight = DeviceInfo.screenHeight - 163f.dp.toInt()
        val listWidthCount = listSize
        val itemHeight = 75f.dp.toInt()

        // Integer division. For example, with a 2000px screen at density 3: 2000 - 489 = 1511, and
        // 1511 / 225 = 6, so 6 or more items count as a full page.
        val numberCount = listHeight / itemHeight
        val totalCount = numberCount
        return listWidthCount >= totalCount
    }

    // 根据本地缓存的收听进度设置百分比和已听状态
    private fun attachListenProgress(list: List<AudioCommonInfo>): List<AudioCommonInfo> {
        // The same item objects are changed in place and returned in their original order.
        return list.map { audioHistoryInfo ->
            val listenAudioJson = AppHelper.INSTANCE.getString("audio_${audioHistoryInfo.id}", "")
            // An empty stored string means no saved progress, so the item is left unchanged.
            if (listenAudioJson.isNotEmpty()) {
                val json : Type? =  object : TypeToken<AudioListenInfo>() {}.getType()
                val audioListenInfo: AudioListenInfo? = json?.let {JsonUtil.moshi.adapter<AudioListenInfo>(it).fromJson(listenAudioJson) }
                audioListenInfo?.let {
                    audioHistoryInfo.percent =
                        (audioListenInfo.progress * 100 / audioListenInfo.duration).toInt()
                    // An item counts as listened once its percent reaches 1.
                    audioHistoryInfo.listen = audioHistoryInfo.percent >= 1
                }
            }
            audioHistoryInfo
        }
    }
}
