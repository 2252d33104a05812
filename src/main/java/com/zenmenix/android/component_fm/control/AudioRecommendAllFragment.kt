/*
 * Shows an audio recommendation page with seven lists filled from one request: hot and new audio,
 * categories, magazines and three kinds of channels. onViewCreated builds the adapters and their
 * RecyclerViews, observes the view model's recommendResult and then calls loadData.
 * handleRecommendResult refills every adapter, or shows an error layout whose retry calls loadData
 * again. Hot and new items get listening progress from stored JSON, and their play-all buttons
 * share currentListId and playState with the playback callbacks observed through ComponentBus. The
 * play-all handlers either start the chosen list from its first item or toggle playback, and
 * handlePlayState redraws both buttons so that only the active list can show pause.
 */
package com.zenmenix.android.component_fm.control

import adapter.BaseListAdapter
import adapter.CategoryAdapter
import adapter.MagazineAdapter
import adapter.MoreAdapter
import adapter.NewsAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_fm.info.AudioInfo4Recommend
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.info.AudioRecommendInfo
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import databinding.FragmentAudioRecommendAllBinding
import fm.AddToPlayListViewModel
import fm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppEnv
import app.util.AppHelper
import app.util.DimensionUtils
import app.util.DeviceInfo
import app.util.ToastUtils
import app.util.ActivityTracker
import java.lang.reflect.Type

/**
 * TITLE_NAME goes to the base status fragment, which supplies the loading, no-network and error
 * layout calls used below.
 */
class AudioRecommendAllFragment: BaseFragmentExtendStatus(TITLE_NAME) {
    companion object {
        private const val TITLE_NAME = "音频推荐页"

        /**
         * Computed once, when the companion is first loaded: a screen at least as wide as
         * recommend_card_width gets 6, any narrower screen gets 3.
         */
        private var columnCount =
            if (DeviceInfo.screenWidth >= AppEnv.appContext.resources.getDimensionPixelSize(R.dimen.recommend_card_width)) {
                6
            } else {
                3
            }
    }

    /**
     * Set in onCreateView, so getContainerView and every view access below throw if they run
     * before it.
     */
    private lateinit var mBinding: FragmentAudioRecommendAllBinding
    /**
     * The hot and new adapters are also read by handleAudioPlay, which takes the audio JSON to
     * play from them, and by onPlayStateChanged, which marks the playing item.
     */
    private lateinit var hotAdapter: BaseListAdapter<AudioInfo4Recommend>
    private lateinit var newAdapter: BaseListAdapter<AudioInfo4Recommend>
    private lateinit var bookAdapter: CategoryAdapter
    private lateinit var magazineAdapter: MagazineAdapter
    private lateinit var weAdapter: NewsAdapter
    private lateinit var miniAdapter: NewsAdapter
    private lateinit var moreAdapter: MoreAdapter

    /**
     * 0 means the next play-all tap starts the list from its first item, and a larger value means
     * the tap toggles playback. It is overwritten from each playback bundle and reset to 0
     * whenever the tapped list differs from currentListId.
     */
    private var playState: Int = 0 // 记录播放状态
    /**
     * Scoped to this fragment. It is bound into the layout and handed to every adapter, and its
     * recommendResult drives the whole page.
     */
    val viewModel: AddToPlayListViewModel by viewModels()

    // 从父级获取ViewModel，用于更新播放状态
    val parentViewModel: AddToPlayListViewModel by viewModels({ requireParentFragment() })

    // 记录当前播放列表id
    var currentListId = ""

    /**
     * Only valid after onCreateView has assigned mBinding.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.contentLayout
    }

    fun loadData() {
        // The loading layout is shown while the request is pending, or the no-network layout
        // without a connection. A successful result removes it, and a failed one covers it with
        // the error layout.
        if (NetworkLiveData.INSTANCE.isConnected()) showLoadingLayout() else showNoNetworkLayout()
        // The result arrives through the recommendResult observer, which onViewCreated registers
        // before its first call here.
        viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        // Bound with this fragment as lifecycleOwner so LiveData expressions in the layout follow
        // it, and as listener so the layout's binding expressions can reach this fragment.
        mBinding = DataBindingUtil.inflate<FragmentAudioRecommendAllBinding>(
            inflater,
            R.layout.fragment_audio_recommend_all,
            container,
            false
        ).apply {
            this.viewModel = this@AudioRecommendAllFragment.viewModel
            lifecycleOwner = this@AudioRecommendAllFragment
            listener = this@AudioRecommendAllFragment
        }
        return mBinding.root
    }

    /**
     * Each result replaces whole lists, so the adapters are refreshed with notifyDataSetChanged
     * rather than per-item changes.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // 初始化列表
        hotAdapter = BaseListAdapter(
            this,
            viewModel,
            "channel_recommend_hot",
            R.layout.item_audio_recommend,
            null
        )
        newAdapter = BaseListAdapter(
            this,
            viewModel,
            "channel_recommend_new",
            R.layout.item_audio_recommend,
            null
        )
        // Only the category click checks the network. Offline, it shows a toast and returns
        // without finishing the activity or routing.
        bookAdapter = CategoryAdapter(
            this,
            viewModel,
            R.layout.item_audio_category,
            null
        ) {
            if(!NetworkLiveData.INSTANCE.isConnected()) {
                ToastUtils.show("请检查网络")
                return@CategoryAdapter
            } else {
                // The hosting activity is finished before the route call. The magazine and channel
                // clicks below do the same, without a network check.
                requireActivity().finish()
                val data = it
                ComponentBus.with<Unit>("Router", "urlResolve")
                    .apply {
                        // The activity comes from ActivityTracker, not from this fragment. The
                        // cast throws if the holder yields null.
                        params["activity"] = ActivityTracker.currentActivity.get() as Activity
                        params["url"] = data.linkUrl
                    }.callSync()
            }
        }
        magazineAdapter = MagazineAdapter(
            this,
            viewModel,
            R.layout.item_audio_magazine,
            null
        ) {
            // requireActivity is read again after finish() for the context param; finishing does
            // not detach the fragment within this callback.
            requireActivity().finish()
            ComponentBus.with<Unit>("Weekly", "openWeeklyDetailActivity")
                .apply {
                    params["context"] = requireActivity()
                    params["magazineId"] = it.id.toString()
                }.callSync()
        }
        // The we, mini and more clicks all call the same Fm route and differ only in the
        // sourceType they send, "5", "4" and "3", and in which item fields fill url and
        // channelName.
        weAdapter = NewsAdapter(
            this,
            viewModel,
            R.layout.item_audio_we_news,
            null
        ) {
            requireActivity().finish()
            ComponentBus.with<Unit>("Fm", "showAudioChannelPageByType")
                .apply {
                    params["url"] = it.articleListJsonUrl
                    params["sourceType"] = "5"
                    params["channelId"] = it.id.toString()
                    params["channelName"] = it.title
                }.callSync()
        }
        miniAdapter = NewsAdapter(
            this,
            viewModel,
            R.layout.item_audio_mini,
            null
        ) {
            requireActivity().finish()
            ComponentBus.with<Unit>("Fm", "showAudioChannelPageByType")
                .apply {
                    params["url"] = it.articleListJsonUrl
                    params["sourceType"] = "4"
                    params["channelId"] = it.id.toString()
                    params["channelName"] = it.title
                }.callSync()
        }
        // Unlike the two NewsAdapter clicks, this one takes url and name from its item instead of
        // articleListJsonUrl and title.
        moreAdapter = MoreAdapter(
            this,
            viewModel,
            R.layout.item_audio_more,
            null
        ) {
            requireActivity().finish()
            ComponentBus.with<Unit>("Fm", "showAudioChannelPageByType")
                .apply {
                    params["url"] = it.url
                    params["sourceType"] = "3"
                    params["channelId"] = it.id.toString()
                    params["channelName"] = it.name
                }.callSync()
        }
        // Every list scrolls vertically except bookList, which is horizontal.
        mBinding.hotList.layoutManager = LinearLayoutManager(mBinding.hotList.context)
        mBinding.hotList.adapter = hotAdapter
        mBinding.newList.layoutManager = LinearLayoutManager(mBinding.newList.context)
        mBinding.newList.adapter = newAdapter
        mBinding.bookList.layoutManager = LinearLayoutManager(mBinding.bookList.context, LinearLayoutManager.HORIZONTAL,false)
        mBinding.bookList.adapter = bookAdapter
        mBinding.magazineList.layoutManager = LinearLayoutManager(mBinding.magazineList.context)
        mBinding.magazineList.adapter = magazineAdapter
        mBinding.miniList.layoutManager = LinearLayoutManager(mBinding.miniList.context)
        mBinding.miniList.adapter = miniAdapter
        mBinding.weList.layoutManager = LinearLayoutManager(mBinding.weList.context)
        mBinding.weList.adapter = weAdapter
        mBinding.moreList.layoutManager = LinearLayoutManager(mBinding.moreList.context)
        mBinding.moreList.adapter = moreAdapter

        // 回调
        viewModel.recommendResult.observe(viewLifecycleOwner) {
            handleRecommendResult(it)
        }
        // 请求数据
        loadData()
    }


    private fun handleRecommendResult(result: ApiResult<AudioRecommendInfo>) {
        // Success clears both the no-network and loading views. A failure keeps whichever is shown
        // and covers it with the error layout.
        if (result.isSuccess) {
            removeNoNetworkView()
            removeLoadingView()
            // With null data the status views are still removed, but no list is touched, so the
            // old contents stay.
            result.data?.run {
                val hot = hotArticleAudio
                // The adapter is cleared now but refilled only when the coroutine runs, so the hot
                // list is briefly empty.
                hotAdapter.clearData()
                lifecycleScope.launch(Dispatchers.Main) {
                    val hots = ArrayList<AudioInfo4Recommend>()
                    // The result only decides whether listening progress is attached. The returned
                    // ids are not used. On failure or null data, the server list is shown as it
                    // is.
                    val ids = ComponentBus.with<Any>("Audio", "getCurrentIds").call()
                    hots.addAll(
                        if (ids.isSuccess && ids.data != null) {
                            attachListenProgress(hot.hotArticleAudioList)
                        } else {
                            hot.hotArticleAudioList
                        }
                    )
                    hotAdapter.addData(hots)
                    hotAdapter.notifyDataSetChanged()
                    // Registers a play-state observer for this freshly filled list, so the buttons
                    // and item markers react to playback from here on.
                    observePlayState(hots, "channel_recommend_hot")
                }
                val new = newArticleAudio
                newAdapter.clearData()
                lifecycleScope.launch(Dispatchers.Main) {
                    val news = ArrayList<AudioInfo4Recommend>()
                    val ids = ComponentBus.with<Any>("Audio", "getCurrentIds").call()
                    news.addAll(
                        if (ids.isSuccess && ids.data != null) {
                            attachListenProgress(new.newArticleAudioList)
                        } else {
                            new.newArticleAudioList
                        }
                    )
                    newAdapter.addData(news)
                    newAdapter.notifyDataSetChanged()
                    observePlayState(news, "channel_recommend_new")
                }
                // The other five lists hold no play state, so they are refilled right away,
                // without a coroutine.
                val recommendInfo = recommend
                bookAdapter.clearData()
                bookAdapter.addData(recommendInfo.recommendCategoryAudio.recommendAudioCategoryList)
                bookAdapter.notifyDataSetChanged()
                magazineAdapter.clearData()
                magazineAdapter.addData(recommendInfo.newMagazineAudio.newMagazineAudioList)
                magazineAdapter.notifyDataSetChanged()
                weAdapter.clearData()
                weAdapter.addData(recommendInfo.weNewsCategorieAudio.weNewsCategorieList)
                weAdapter.notifyDataSetChanged()
                miniAdapter.clearData()
                miniAdapter.addData(recommendInfo.miniCategorieAudio.miniCategorieAudioList)
                miniAdapter.notifyDataSetChanged()
                moreAdapter.clearData()
                moreAdapter.addData(recommendInfo.moreCategoryAudio.moreCategoryAudioList)
                moreAdapter.notifyDataSetChanged()
            }
        } else {
            // Retrying goes through loadData, which shows loading or no-network again before the
            // new request.
            showErrorLayout {
                loadData()
            }
        }
    }

    /**
     * 播放音频
     * @param listId String 列表ID
     */
    fun handleAudioPlay(listId: String) {
        // index 0 with showDialog false starts the chosen list from its first item without a
        // dialog.
        lifecycleScope.launch {
            ComponentBus.with<Unit>("Audio", "playAudioList").apply {
                params["index"] = 0
                params["listId"] = listId
                // Any listId other than channel_recommend_hot takes newAdapter's audio JSON.
                params["audioJson"] = (if (listId == "channel_recommend_hot") hotAdapter else newAdapter).getAudioJson()
                params["context"] = requireContext()
                params["fragmentManager"] = childFragmentManager
                params["isDefault"] = false
                params["showDialog"] = false
            }.call()
        }
    }

    /**
     * 重新设置底部播放状态
     */
    fun resetPlayback() {
        // postValue can run from any thread, and the parent fragment's observers of the shared
        // view model get 0 on their next main-thread dispatch.
        parentViewModel.playState.postValue(0)
    }

    /**
     * 处理播放状态
     * @param state Int 当前播放状态
     */
    fun handlePlayState(state: Int) {
        // Runs on Main because it is called from playback callbacks and touches views.
        lifecycleScope.launch(Dispatchers.Main) {
            playState = state
            val isHotPlay = currentListId == "channel_recommend_hot"
            // State 1 shows the pause icon and text. Every other state, including 0 and 2, shows
            // play.
            val drawable = if (state == 1) {
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pause)
            } else {
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play)
            }
            val textId = if (state == 1) {
                R.string.pause
            } else {
                R.string.play
            }
            // An empty currentListId takes the new-list branch, so the new button gets the state
            // and the hot button is reset to play.
            if (isHotPlay) {
                // hot
                mBinding.hotPlayAll.setDrawable(
                    0,
                    drawable,
                    DimensionUtils.dipToPx(16f).toInt(),
                    DimensionUtils.dipToPx(16f).toInt()
                )
                mBinding.hotPlayAll.text = getString(textId)
                mBinding.newPlayAll.setDrawable(
                    0,
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play),
                    DimensionUtils.dipToPx(16f).toInt(),
                    DimensionUtils.dipToPx(16f).toInt()
                )
                mBinding.newPlayAll.text = getString(R.string.play)
            } else {
                // new
                mBinding.newPlayAll.setDrawable(
                    0,
                    drawable,
                    DimensionUtils.dipToPx(16f).toInt(),
                    DimensionUtils.dipToPx(16f).toInt()
                )
                mBinding.newPlayAll.text = getString(textId)

                mBinding.hotPlayAll.setDrawable(
                    0,
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_play),
                    DimensionUtils.dipToPx(16f).toInt(),
                    DimensionUtils.dipToPx(16f).toInt()
                )
                mBinding.hotPlayAll.text = getString(R.string.play)
            }
        }
    }

    //播放
    @SuppressLint("SuspiciousIndentation")
    fun onPlayAllByHot() {
        // Example: new is playing with playState 1 and hot is tapped. currentListId becomes hot
        // and playState 0, so hot starts from its first item instead of toggling new.
        if (currentListId != "channel_recommend_hot") {
            currentListId = "channel_recommend_hot"
            playState = 0
        }
        // A second tap on the same list, once a callback has set playState above 0, only toggles
        // play or pause through the Audio component.
        if (playState > 0) {
            // 当前列表正在播放或暂停，切换状态
            lifecycleScope.launch {
                ComponentBus.with<Unit>("Audio", "playOrPause").call()
            }
        } else {
            // 从头播放当前列表
            handleAudioPlay(currentListId)
            // Starting a list always posts 0 to the parent's playState.
            resetPlayback()
        }
    }

    //播放
    fun onPlayAllByNew() {
        // Mirrors onPlayAllByHot for channel_recommend_new, with the same reset when switching
        // from the hot list.
        if (currentListId != "channel_recommend_new") {
            currentListId = "channel_recommend_new"
            playState = 0
        }
        if (playState > 0) {
            // 当前列表正在播放或暂停，切换状态
            lifecycleScope.launch {
                ComponentBus.with<Unit>("Audio", "playOrPause").call()
            }
        } else {
            // 从头播放当前列表
            handleAudioPlay(currentListId)
            resetPlayback()
        }
    }

    /**
     * 观察播放状态，更新播放按钮和列表中正在播放的条目
     * @param audioList List<AudioInfo4Recommend> 推荐音频列表数据
     * @param listId String 列表ID
     */
    fun observePlayState(audioList: List<AudioInfo4Recommend>, listId: String) {
        lifecycleScope.launch {
            // If the Audio component call fails or yields no LiveData, no observer is added and
            // the buttons ignore playback changes.
            val result = ComponentBus.with<LiveData<Pair<Int, Bundle?>>>("Audio", "getPlayStateCallback").call()
            if(result.isSuccess) {
                val liveData = result.data
                if (liveData != null) {
                    // Each call adds another observer that captures audioList and listId, and it
                    // ends with the view lifecycle.
                    UtilsEventObserver.observe(liveData, viewLifecycleOwner) {
                        onPlayStateChanged(audioList, listId, it)
                    }
                }
            } else {
               return@launch
            }
        }
    }

    private fun onPlayStateChanged(audioList: List<AudioInfo4Recommend>, listId: String, info: Pair<Int, Bundle?>) {
        val state = info.first
        val bundle = info.second
        // Only states 0 and 2 that carry a bundle are handled. Any other state, a missing bundle
        // or a missing currentMediaId changes nothing.
        if ((state == 0 || state == 2) && bundle != null) {
            val mediaId = bundle.getString("currentMediaId") ?: return
            // Bundle.getInt gives 0 when the key is absent, which makes the next tap restart the
            // list.
            playState = bundle.getInt("playState")
            // When the playing list already matches currentListId, the buttons are redrawn only if
            // the playing item is in the list this observer holds.
            if (bundle.getString("currentListId") == currentListId) {
                if (audioList.any { it.id == mediaId }) {
                    handlePlayState(playState)
                }
            } else {
                // 播放中的音频属于本列表时，切换当前列表
                if (audioList.any { it.id == mediaId }) {
                    currentListId = listId
                    handlePlayState(playState)
                }
            }
            // Both adapters are updated for every handled callback, whichever list is playing, so
            // each can mark or unmark the item with mediaId.
            hotAdapter.updatePlayState(mediaId, playState)
            newAdapter.updatePlayState(mediaId, playState)
        }
    }

    /**
     * 将收听节目进度融入到节目列表中
     * @param content List<AudioInfo4Recommend> 原始节目列表
     * @return List<AudioInfo4Recommend> 融入收听进度后的节目列表
     */
    private fun attachListenProgress(content: List<AudioInfo4Recommend>): List<AudioInfo4Recommend> {
        // Changes the items in place and returns the same objects, so the caller's list and the
        // server data share the progress values.
        val data = content.map {
            // Progress is stored per item under "audio_" plus its id. With no stored value, the
            // empty default skips the item and leaves its fields unchanged.
            val infoString = AppHelper.INSTANCE.getString("audio_${it.id}", "")
            if (infoString.isNotEmpty()) {
                // The TypeToken subclass captures AudioListenInfo as a reflected Type for the
                // Moshi adapter. A null type leaves the item unchanged.
                val type: Type? = AudioListenInfoTypeToken().type
                val info = if (type != null) {
                    JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(infoString)
                } else {
                    null
                }
                if (info != null) {
                    // Truncated to an Int percentage, for example progress 30 of duration 120
                    // gives 30 * 100 / 120 = 25.
                    it.listenPercent = (info.progress * 100 / info.duration).toInt()
                    // Any progress that rounds down to at least 1 percent counts as listened, so 0
                    // percent leaves the item unlistened.
                    it.isListened = it.listenPercent >= 1
                }
            }
            return@map it
        }
        return data
    }


    //     用于解析ListenProgress
    class AudioListenInfoTypeToken : TypeToken<AudioListenInfo>() {}
}
