/*
 * Shows one audio channel as a half-screen collapsing cover over a paged list of audio items,
 * fetched through FmViewModel and drawn by AudioChannelAdapter. The constructor's url starts the
 * first fetch, and each page arriving on audioChannelResult is merged with the audio component's
 * current ids and saved listening progress before it is appended. Load-more reuses the same fetch
 * with nextPageUrl. Play-state events from the audio component arrive over ComponentBus as
 * (action, Bundle) pairs and drive the play button and the per-item highlight. The play-all button
 * either toggles playback of this list or starts it from index 0.
 */
package com.zenmenix.android.component_fm.channel

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import audio.channel.adapter.AudioChannelAdapter
import binding.AudioChannelBinding
import com.bumptech.glide.Glide
import com.zenmenix.android.component_fm.info.AudioChannelInfo
import com.zenmenix.android.component_fm.info.AudioCommonInfo
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.lib_component.base.BaseFragmentStatusExtend
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.decoration.DividerDecoration
import app.fm2.DrawableIds
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ToastUtils
import app.util.AppHelper
import app.util.DeviceInfo
import app.widget.AppBarStateChangeListener

class AudioChannelFragment() : BaseFragmentStatusExtend() {

    /**
     * Nullable; when null, onViewCreated makes no fetch and registers neither the result observer
     * nor the play-state callback.
     */
    private var url: String? = ""
    /**
     * Built as "channel_" + channelId, for example "channel_12". It is compared with the audio
     * component's current list id to decide whether the playing list is this channel's.
     */
    private var listId: String = ""
    private var channelId: String? = ""
    private var channelName: String? = ""
    private var imageUrl: String? = ""
    private lateinit var mBinding: AudioChannelBinding
    private val viewModel: FmViewModel by viewModels()
    private lateinit var adapter: AudioChannelAdapter
    /**
     * Collects items from every loaded page. handlePlayStateCallback uses it to check whether the
     * playing media belongs to this channel.
     */
    private var audioList = arrayListOf<AudioCommonInfo>()
    /**
     * An empty value makes load-more report that there is no more data.
     */
    private var nextPageUrl: String = ""
    /**
     * 0 means not playing. handlePlayState treats only 1 as playing, while onPlayAll accepts any
     * value above 0.
     */
    private var playState = 0

    constructor(url: String?, channelId: String?, channelName: String?, imageUrl: String?) : this() {
        this.url = url
        this.channelId = channelId
        this.channelName = channelName
        this.imageUrl = imageUrl
        this.listId = "channel_" + channelId
    }

    /**
     * Reads mBinding, so it is only valid after onCreateView has run.
     */
    override fun getStatusView(): View {
        return mBinding.rootLayout
    }

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Exposes the fragment and view model as binding variables. The lifecycleOwner lets bound
        // LiveData refresh the views.
        mBinding = AudioChannelBinding.inflate(inflater, container, false).apply {
            fragment = this@AudioChannelFragment
            viewModel = this@AudioChannelFragment.viewModel
            lifecycleOwner = this@AudioChannelFragment
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback()
        setStatusBarTransparent()
        // Pull-to-refresh is off and only load-more is used. Load-more is not offered while the
        // list does not fill the screen.
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        // The cover and the app bar both get half the screen height, so the expanded header shows
        // the whole cover, for example 1200 px on a 2400 px screen.
        val coverHeight: Int = DeviceInfo.screenHeight / 2
        val coverParams =
            CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight)
        mBinding.coverImage.layoutParams = coverParams

        Glide.with(this).asBitmap().placeholder(DrawableIds.icon_fm_audio_channel_progress)
            .load(imageUrl).into(mBinding.coverImage)
        val appBarParams =
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight)
        mBinding.appBar.layoutParams = appBarParams
        // Only the fully expanded and fully collapsed states are handled; states in between leave
        // the title and status bar as they are.
        mBinding.appBar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(layout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    mBinding.title.visibility = View.INVISIBLE
                    setStatusBarTransparent()
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    mBinding.title.visibility = View.VISIBLE
                    val color = if (viewModel.theme.value == ThemeColors.Night) {
                        "#18181A"
                    } else {
                        "#ffffff"
                    }
                    setStatusBarColor((Color.parseColor(color)))
                }
            }

        })
        url?.let {
            viewModel.fetchAudioChannel(it)
            viewModel.audioChannelResult.observe(viewLifecycleOwner, this::onChannelResult)
            // The bus result is cast to LiveData of (action, Bundle) pairs. Failure or null data
            // means no play-state updates reach this screen.
            lifecycleScope.launch {
                val componentBusResult =
                    ComponentBus.with("Audio", "getPlayStateCallback").call()
                if (componentBusResult.isSuccess) {
                    val pairLiveData =
                        componentBusResult.data as LiveData<Pair<Int, Bundle?>>?
                    if (pairLiveData != null) {
                        UtilsEventObserver.observe(
                            pairLiveData,
                            viewLifecycleOwner
                        ) { handlePlayStateCallback(it) }
                    }
                }
            }
        }
        mBinding.refreshLayout.setOnLoadMoreListener(this::onRefresh)
        // The adapter receives listId and this fragment so its rows can match the playing list.
        adapter =
            AudioChannelAdapter(
                LayoutIds.item_fragment_audio_player,
                null,
                listId,
                viewModel,
                this
            )
        // The divider colour is picked from the theme once, at view creation. onThemeChanged only
        // rebinds the rows and leaves the divider unchanged.
        val divider = 1
        val dividerColor = if (ThemeObservable.value == ThemeColors.Night) {
            "#14F1F3FA"
        } else {
            "#1A000820"
        }
        mBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                divider,
                Color.parseColor(dividerColor)
            )
        )
        mBinding.recyclerView.adapter = adapter
        viewModel.theme.observe(viewLifecycleOwner, this::onThemeChanged)
    }

    /**
     * Only actions 0, 2 and 4 are handled, and any other action is ignored. For 0 and 2, a Bundle
     * must be present or nothing happens.
     */
    private fun handlePlayStateCallback(m: Pair<Int, Bundle?>) {
        val action = m.first
        val data = m.second
        Log.d(sign, "action: $action")
        when (action) {
            0, 2 -> {
                if (data != null) {
                    val currentMediaId = data.getString("currentMediaId")
                    val playState = data.getInt("playState")
                    val currentListId = data.getString("currentListId")
                    this.playState = playState
                    // Example: playing list "channel_7" against listId "channel_12". The state is
                    // kept if the media id is in audioList and reset to 0 otherwise.
                    if (currentListId != listId) {
                        // Another list is playing: only keep the state if the media belongs to this channel
                        val isInChannel = audioList.map {
                            it.id
                        }.contains(currentMediaId)
                        if (!isInChannel) {
                            this.playState = 0
                            handlePlayState(this.playState)
                        } else {
                            handlePlayState(this.playState)
                        }
                    } else {
                        handlePlayState(this.playState)
                    }
                    // The highlight uses the state after any reset, so a foreign list's media is
                    // marked as not playing.
                    currentMediaId?.let {
                        adapter.updatePlayingState(it, this.playState)
                    }
                }
            }

            // Action 4 resets the button and clears the listening marks in every row.
            4 -> {
                playState = 0
                handlePlayState(this.playState)
                adapter.clearListenState()
            }
        }
    }

    /**
     * On success, it sets the statistics page variables and shows the content before merging the
     * page. On failure, it ends the load-more with a failed result.
     */
    private fun onChannelResult(result: ApiResult<AudioChannelInfo>) {
        if (result.isSuccess) {
            setGioPageVariable()
            showContent()

            lifecycleScope.launch(Dispatchers.Main) {
                val data = result.data ?: return@launch
                nextPageUrl = data.next_page_url.toString()
                val list = data.list ?: return@launch
                // The pair is (currentPlayId, currentListId). An item is marked 1 only when both
                // its id and this listId match.
                val componentBusResult = ComponentBus.with("Audio", "getCurrentIds").call()
                if (componentBusResult.isSuccess && componentBusResult.data != null) {
                    val data = componentBusResult.data as Pair<String, String>?
                    if (data != null) {
                        val (currentPlayId, currentListId) = data
                        for (item in list) {
                            item.state = if (currentPlayId == item.id && currentListId == listId) {
                                1
                            } else {
                                0
                            }
                            // Saved progress is stored as JSON under "audio_" + id. The percent is
                            // progress * 100 / duration, truncated: progress 30 of 120 gives 25.
                            // An item counts as listened from 1 percent.
                            val json = AppHelper.INSTANCE.getString("audio_" + item.id, "")
                            if (json.isNotEmpty()) {
                                val type = object : TypeToken<AudioListenInfo>() {}.type
                                val info: AudioListenInfo? = type?.let {
                                    JsonUtil.moshi.adapter<AudioListenInfo>(it).fromJson(json)
                                }
                                if (info != null) {
                                    item.percent = (info.progress * 100 / info.duration).toInt()
                                    item.listen = item.percent >= 1
                                }
                            }
                            audioList.add(item)
                        }
                    }
                } else {
                    // Without current ids, items are appended with their state and progress left
                    // as delivered.
                    audioList.addAll(list)
                }
                // The adapter receives the same page in both branches. audioList and the adapter
                // grow in step.
                adapter.addData(list)
                adapter.notifyDataSetChanged()
                mBinding.refreshLayout.finishLoadMore()
            }
        } else {
            mBinding.refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * When offline, it ends the load-more and shows a toast without fetching. Otherwise it fetches
     * the next page, or marks the end when nextPageUrl is empty.
     */
    private fun onRefresh(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            it.finishLoadMore()
            ToastUtils.show(getString(StringIds.network_error))
            return
        }
        if (nextPageUrl.isNotEmpty()) {
            viewModel.fetchAudioChannel(nextPageUrl)
        } else {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun onThemeChanged(it: ThemeColors) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Status bar colour is only set on API 21 and later. Failures, such as having no attached
     * activity, are printed and otherwise ignored.
     */
    private fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                requireActivity().window.statusBarColor = color
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getTitleForPlayList(): String? {
        return channelName
    }

    /**
     * Sends the channel name and id as page variables synchronously, and omits each one that is
     * null or empty.
     */
    private fun setGioPageVariable() {
        val request = ComponentBus.with("Statistics", "setGioPageVariable")
        val json = JSONObject()
        if (!channelName.isNullOrEmpty()) {
            json.put("fmChannelName_pvar", channelName)
        }
        if (!channelId.isNullOrEmpty()) {
            json.put("fmChannelId_pvar", channelId)
        }
        request.params["activity"] = requireActivity()
        request.params["json"] = json
        request.callSync()
    }

    private fun setStatusBarTransparent() {
        activity?.let {
            com.gyf.immersionbar.ImmersionBar.with(it).barAlpha(0.5f).statusBarDarkFont(true, 0.5f).transparentStatusBar().init()
        }
    }

    /**
     * Finishes the host activity and applies its pop transition. Nothing happens if the fragment
     * is already detached.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            val activity = activity
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    /**
     * The count event is recorded first. If this channel's list is current and playState is above
     * 0, playOrPause toggles it, for example pausing while playState is 1. Otherwise the whole
     * list starts from index 0.
     */
    fun onPlayAll() {
        val request = ComponentBus.with("Statistics", "setCountEvent")
        request.params["eventId"] = "channelPlayAllFM"
        val map = LinkedHashMap<String, String>()
        if (!channelName.isNullOrEmpty()) {
            map["articleChannelName_var"] = channelName!!
        }
        if (!channelId.isNullOrEmpty()) {
            map["articleChannelId_var"] = channelId!!
        }
        request.params["map"] = map
        request.callSync()
        val currentListId =
            ComponentBus.with("Audio", "getCurrentListId").callSync().data.toString()
        if (currentListId == listId && playState > 0) {
            lifecycleScope.launch { ComponentBus.with("Audio", "playOrPause").call() }
        } else {
            handleAudioPlay(0)
        }
    }

    /**
     * Hands the audio component the adapter's items as JSON, together with this listId, so later
     * callbacks can match the list.
     */
    private fun handleAudioPlay(index: Int) {
        lifecycleScope.launch {
            val request = ComponentBus.with("Audio", "playAudioList")
            request.params["index"] = index
            request.params["listId"] = listId
            request.params["audioJson"] = adapter.toJson()
            request.params["context"] = requireContext()
            request.params["fragmentManager"] = childFragmentManager
            request.call()
        }
    }

    /**
     * State 1 shows the icon_channel_play drawable with the pause text, and any other state shows
     * the play-all text. setBounds is required because setCompoundDrawables draws using the
     * drawable's existing bounds.
     */
    private fun handlePlayState(state: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            playState = state
            if (state == 1) {
                resources.getDrawable(DrawableIds.icon_channel_play).apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    mBinding.playButton.setCompoundDrawables(this, null, null, null)
                    mBinding.playButton.text = getString(StringIds.pause)
                }
            } else {
                resources.getDrawable(DrawableIds.icon_channel_pause).apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    mBinding.playButton.setCompoundDrawables(this, null, null, null)
                    mBinding.playButton.text = getString(StringIds.play_all)
                }
            }
        }
    }
}
