/*
 * Drives the audio player screen. On view creation it asks the "Audio" component, through
 * ComponentBus, for LiveData of play-state events, progress and timer values, and observes them
 * against the view lifecycle; a one-second ticker keeps requesting progress while audio plays.
 * Every play-state event code goes through onPlayStateEvent, which refreshes the cover, title,
 * tags, bottom subscribe bar, lock overlay and ad slot, and most refresh helpers fetch and parse
 * the current audio JSON into AudioMediaItem on their own. User actions are public methods that
 * send bus requests, and the speed, voice and timer choices are kept in AppHelper floats. The
 * ViewModel holds per-audio fields copied from the parsed item, while an AudioControlFragment
 * parent receives background and share-icon updates.
 */
package com.zenmenix.android.component_fm.control

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import audio.choice.AudioChoiceInfo
import app.util.AppHelper
import app.util.Logger2
import http.TypeToken
import com.zenmenix.android.component_fm.dialog.AudioChooseDialogFragment
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_fm.view.seekbar.IndicatorSeekBar
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenmenix.android.component_fm.dialog.AudioPlayListDialogFragment
import com.zenmenix.android.component_fm.info.AudioRedPacketInfo
import com.zenmenix.android.component_fm.playlist.add.AddPlayListByPlayerFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import app.binding.AudioPlayBindingBase
import app.fm2.ColorIds
import app.fm2.DrawableIds
import app.fm2.FmComponent
import app.fm2.LayoutIds
import app.fm2.StringIds
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.view_json.JsonParamsBuilder
import app.timeutil.TimeUtils
import app.util.DimensionUtils
import app.util.ToastUtils
import app.audio.AudioPlayViewModel
import java.util.LinkedHashMap

/**
 * 音频播放主页面Fragment
 */
class AudioPlayFragment : BaseFragmentExtend("AudioPlayFragment") {

    /**
     * Keys are playback speed factors. updateSpeedIcon has an icon branch for exactly these five
     * values, and the chosen key is stored under audio_speed_choice and sent as the speed
     * parameter.
     */
    private val speedMap = listOf(
        AudioChoiceInfo(0.75f, "0.75倍速"),
        AudioChoiceInfo(1.0f, "正常倍速"),
        AudioChoiceInfo(1.25f, "1.25倍速"),
        AudioChoiceInfo(1.5f, "1.5倍速"),
        AudioChoiceInfo(2.0f, "2.0倍速")
    )

    /**
     * Keys are durations in seconds (15*60f = 900 for the 15-minute entry). 0 and -1 are markers
     * that onTimerChanged shows as the off text and the end-of-this-audio text. The selected key
     * is stored under audio_timer_choice and forwarded to setAudioTiming by SetTimingCallback.
     */
    val timerMap: List<AudioChoiceInfo> = listOf(
        AudioChoiceInfo(0.0f, "不开启定时"),
        AudioChoiceInfo(15*60f, "15分钟"),
        AudioChoiceInfo(30*60f, "30分钟"),
        AudioChoiceInfo(60*60f, "60分钟"),
        AudioChoiceInfo(-1f, "听完本条音频")
    )

    /**
     * Keys 0, 1 and 2 match the three text branches in updateVoiceText. showVoiceDialog stores the
     * chosen key under KEY_AUDIO_VOICE_CHOICE and then refreshes the label.
     */
    val voiceMap: List<AudioChoiceInfo> = listOf(
        AudioChoiceInfo(0.0f, "推荐"),
        AudioChoiceInfo(1.0f, "女声"),
        AudioChoiceInfo(2.0f, "男声"))

    /**
     * Holds per-audio fields copied from the current AudioMediaItem (audioId, sourceId,
     * articleType, power, red-packet flag), plus the cached play and login state that several
     * methods read instead of asking the bus again.
     */
    private val viewModel by viewModels<AudioPlayViewModel>()

    /**
     * Assigned in onCreateView, so no UI method here may run before it. It is internal so the
     * file-level clearAdContainer helper can reach it.
     */
    internal lateinit var mBinding: AudioPlayBindingBase

    /**
     * Job of the pending 15-second ad rotation delay. cancelAdTimer cancels it and clears the
     * reference, so a second cancel does nothing.
     */
    private var timerJob: Job? = null
    /**
     * Becomes true on the first SwitchAd status. Only SwitchAd statuses after that one clear the
     * ad container.
     */
    private var adShown = false

    /**
     * One-second ticker channel created in onViewCreated. Cancelling it in onDestroyView closes
     * the channel and ends the polling for-loop.
     */
    private var progressTimer: ReceiveChannel<Unit>? = null
    /**
     * Previous play-state event, written at the end of onPlayStateEvent. Codes 4, 9, 10 and 11
     * read it, so inside that method it always refers to the event before the current one and is
     * null only while the first event is handled.
     */
    private var playStateEvent: Pair<Int, Bundle?>? = null

    /**
     * Runs last in onViewCreated, after all observers are attached. If the current audio's adType
     * is 1, the lock overlay goes up before the other refreshes. A JSON parse failure is only
     * logged, and the refresh calls below still run.
     */
    private fun initUi() {
        // The current audio arrives as a JSON string. A failed call, a null value or a blank
        // string skips the lock check entirely.
        val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
        if (result.isSuccessAndDataNotNull && !(result.data as CharSequence).isBlank()) {
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                // A null Type gives a null bean, which skips the adType check instead of throwing.
                val bean = if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String)
                if (bean != null) {
                    if (bean.adType == 1) {
                        showLockedState()
                    }
                }
            } catch (e: Exception) {
                Logger2.error("initUI() json解析失败", "AudioPlayFragment")
            }
        }
        // Each of these helpers fetches and parses getCurrentAudio again on its own rather than
        // receiving the bean parsed above.
        applyCurrentAudio()
        refreshAudioUi()
        updateBottomLayout()
        updateSpeedIcon()

        observeTiming()
    }

    /**
     * If the bus call fails or returns null, no observer is attached and timeText keeps whatever
     * it already showed.
     */
    private fun observeTiming() {
        val result = ComponentBus.with("Audio", "getAudioTimingLiveData").callSync()
        if (result.isSuccessAndDataNotNull) {
            @Suppress("UNCHECKED_CAST")
            val data = result.data!! as LiveData<Long>
            // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed.
            data.observe(viewLifecycleOwner, Observer { onTimerChanged(it) })
        }
    }

    /** 定时器变化回调 */
    private fun onTimerChanged(time: Long) {
        // -1 and 0 are the same markers used as keys in timerMap. Any other value is treated as a
        // duration and formatted by TimeUtils.formatDuration.
        when(time){
            -1L -> mBinding.timeText.text = getString(StringIds.audio_timer_end_of_audio)
            0L -> mBinding.timeText.text = getString(StringIds.audio_timer_off)
            else -> {
                mBinding.timeText.text = TimeUtils.formatDuration(time)
            }
        }
    }

    private fun startAdTimer() {
        // launchWhenResumed holds the body back while the fragment is below RESUMED, so
        // showImageAd never runs while it is paused. If the delay ends during a pause, the call
        // waits until the fragment resumes.
        timerJob = lifecycleScope.launchWhenResumed {
            // After the delay, showImageAd requests a new ad. If that load reports Success,
            // onAdStatus starts this timer again, so ads rotate every 15 seconds for as long as
            // each load succeeds.
            delay((15 * 1000L))
            withContext(Dispatchers.Main) {
                onAdTimerFinished()
            }
        }
    }

    /** 广告计时器结束回调 */
    private fun onAdTimerFinished() {
        showImageAd()
    }

    /**
     * 取消广告计时器
     */
    private fun cancelAdTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Relies on onCreateView having set mBinding. The play-state, progress, timing and login
     * observers are all attached before initUi performs the first full refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any cover load so Glide has a placeholder on the first request.
        coverDrawable = context?.let { ContextCompat.getDrawable(it, DrawableIds.cover_placeholder) }

        // 注册播放状态回调
        var result = ComponentBus.with("Audio", "getPlayStateCallback").callSync()
        if (result.isSuccessAndDataNotNull) {
            @Suppress("UNCHECKED_CAST")
            (result.data as LiveData<Pair<Int, Bundle?>>?)?.let {
                // Every event pair (state code, optional Bundle) goes to onPlayStateEvent.
                UtilsEventObserver.observe(it, viewLifecycleOwner) { event ->
                    onPlayStateEvent(event)
                }
            }
        }

        // 注册播放进度回调
        result = ComponentBus.with("Audio", "getProgressCallback").callSync()
        // Progress values go straight to the seek bar. updateProgress ignores null values.
        if (result.isSuccess && result.data != null) {
            @Suppress("UNCHECKED_CAST")
            val data = result.data as LiveData<Long>
            data.observe(viewLifecycleOwner, Observer { onProgressEvent(it) })
        }
        // Gives the seek bar its range up front, before any code-1 event supplies the duration
        // again.
        val durationResult = ComponentBus.with("Audio", "getCurrentDuration").callSync()
        if (durationResult.isSuccess && durationResult.data != null) {
            viewModel.playTime = durationResult.data as Long
            mBinding.seekBar.setMax(viewModel.playTime.toFloat())
            mBinding.seekBar.setMin(0f)
        }
        // ticker(1000, 0) emits immediately and then every second. It runs in lifecycleScope,
        // which belongs to the fragment rather than its view, so onDestroyView has to cancel it
        // explicitly.
        progressTimer = ticker(1000L, 0L)
        // One request right away, so the bar shows the current position even when audio is paused;
        // the loop below requests only while playState is 1.
        ComponentBus.with("Audio", "requestCurrentProgress").callSync()
        // 每秒在播放中时请求一次当前进度
        lifecycleScope.launch {
            for (tick in progressTimer!!) {
                // playState is written only by code-2 events, so polling starts and stops with
                // those events.
                if (viewModel.playState == 1) {
                    ComponentBus.with("Audio", "requestCurrentProgress").callSync()
                }
            }
        }

        // 初始化播放状态
        val playStateResult = ComponentBus.with("Audio", "getPlayState").callSync()
        // Only the icon is set here; viewModel.playState is not written, so later code-2 events
        // still decide whether the loop polls.
        if (playStateResult.isSuccess && playStateResult.data != null) {
            updatePlayIcon(playStateResult.data as Int)
        }

        // 设置 SeekBar 拖动监听
        mBinding.seekBar.setOnSeekChangeListener(object : IndicatorSeekBar.OnSeekChangeListener {
            override fun onSectionChanged(
                seekBar: IndicatorSeekBar?,
                thumbPosOnTick: Int,
                textBelowTick: String?,
                fromUser: Boolean
            ) {
            }

            // A seek takes two bus calls: startSeek when the drag begins and seekTo with the bar's
            // progress when it ends.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                lifecycleScope.launch {
                    val request = ComponentBus.with("Audio", "seekTo")
                    // A null seek bar seeks to 0; the player reads the position in milliseconds as a Long.
                    request.params["position"] = (seekBar?.progress ?: 0).toLong()
                    request.call()
                }
                viewModel.sendUmEvent("ActionAudioPlayerPlayDragEnd")
            }

            // Also records in the ViewModel, through markDragged, that a drag started.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?, thumbPosOnTick: Int) {
                lifecycleScope.launch {
                    ComponentBus.with("Audio", "startSeek").call()
                }
                viewModel.sendUmEvent("ActionAudioPlayerPlayDragStart")
                viewModel.markDragged()
            }

            override fun onProgressChanged(
                seekBar: IndicatorSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
            }
        })

        // 订阅登录状态变更
        val loginResult = ComponentBus.with("Usercenter", "isLogin").callSync()
        // This cached login flag is what onPlayingChanged compares against. loginResult.data must
        // be a non-null Boolean, or the !! and the cast throw here.
        viewModel.isLogin = loginResult.data!! as Boolean
        // Login changes reach onPlayingChanged, which redraws the bottom bar only when the value
        // actually differs.
        viewModel.loginLiveData.observe(viewLifecycleOwner) {
            onPlayingChanged(it)
        }

        // Red-packet results arrive asynchronously and are passed on to the parent's
        // handleShareIcon.
        viewModel.redPacketLiveData.observe(viewLifecycleOwner){
            onRedPacketResult(it)
        }

        initUi()
    }

    /**
     * Placeholder for the next cover load. It starts as the bundled placeholder and is replaced by
     * the last loaded cover, or by the placeholder again after a failure. A track switch therefore
     * cross-fades from the previous cover.
     */
    private var coverDrawable: Drawable? = null

    /**
     * A null or failing url ends on the cover_placeholder through error(). Both listener callbacks
     * return false, so Glide still sets the drawable on coverImage itself.
     */
    private fun loadCoverImage(url: String?) {
        Glide.with(this)
            .asDrawable()
            .placeholder(coverDrawable)
            .error(DrawableIds.cover_placeholder)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(800))
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    coverDrawable = resource
                    return false
                }

                @SuppressLint("UseCompatLoadingForDrawables")
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    coverDrawable = resources.getDrawable(DrawableIds.cover_placeholder)
                    return false
                }
            })
            .into(mBinding.coverImage)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updatePlayIcon(state: Int) {
        if (state == 1) {
            mBinding.playIcon.setImageDrawable(resources.getDrawable(DrawableIds.play_state_playing))
        } else {
            mBinding.playIcon.setImageDrawable(resources.getDrawable(DrawableIds.play_state_paused))
        }
    }

    private fun updateProgress(progress: Long?) {
        if (progress != null) {
            mBinding.seekBar.setProgress(progress.toFloat())
        }
    }

    /** 订阅播放进度，更新 SeekBar */
    private fun onProgressEvent(progress: Long?) {
        updateProgress(progress)
    }

    /** 订阅播放状态事件，根据 playState 执行对应 UI 操作 */
    private fun onPlayStateEvent(event: Pair<Int, Bundle?>) {
        // Each branch is keyed by the numeric code from the Audio component. Codes not listed here
        // (5, 7, 8, 12 and others) do nothing but are still stored in playStateEvent at the end.
        val state = event.first
        val data = event.second
        when (state) {
            0 -> {
                refreshAudioUi()
                updateBottomLayout()
                // adConfig defaults to 100 when the key is absent, while a null Bundle gives null
                // and skips the ad. Example: an empty Bundle gives 100 and calls showImageAd; no
                // Bundle gives null and no ad; adConfig 5 gives no ad.
                val adConfig = data?.getInt("adConfig", 100)
                if (adConfig == 100) {
                    showImageAd()
                }
                viewModel.resetCensus()
                viewModel.sendUmEvent("ActionAudioPlayerStartPlay")
            }

            1 -> {
                mBinding.loadingBar.visibility = View.INVISIBLE
                // The Bundle's duration overwrites the value read in onViewCreated and resets the
                // seek bar range.
                viewModel.playTime = data?.getLong("duration") as Long
                mBinding.seekBar.setMax(viewModel.playTime.toFloat())
                mBinding.seekBar.setMin(0f)
            }

            2 -> {
                // Code 2 is the only place viewModel.playState is written, and that value gates
                // the progress polling loop.
                val playerState = data?.getInt("playState") as Int
                viewModel.playState = playerState
                updatePlayIcon(playerState)
                // When no sleep timer is stored (0), every play-state change resets the label to
                // the off text; otherwise the timing LiveData owns the label.
                val timerChoice = AppHelper.INSTANCE.getFloat("audio_timer_choice", 0f)
                if(timerChoice == 0f) {
                    mBinding.timeText.text = getString(StringIds.audio_timer_off)
                }
            }

            // Removes the ad only when it is showing, and cancels the rotation timer so no further
            // ad is requested.
            3 -> {
                if (mBinding.adContainer.visibility == View.VISIBLE) {
                    cancelAdTimer()
                    mBinding.adContainer.visibility = View.GONE
                }
                hideLockedState()
            }

            4 -> {
                // 依据上一次事件的播放状态决定是否关闭页面
                val lastBundle = playStateEvent?.second
                // Reads the previous event's Bundle. The activity finishes unless that Bundle
                // holds playState as the Int 0. Example: previous playState 1 finishes; previous
                // playState 0 stays; a previous Bundle without playState finishes; a previous
                // event with no Bundle stays.
                if (lastBundle != null) {
                    val lastPlayState = lastBundle.get("playState")
                    if (!(lastPlayState is Int && lastPlayState == 0)) {
                        requireActivity().finish()
                    }
                }
            }

            6 -> {
                val progress = data?.getLong("progress") as Long
                updateProgress(progress)
            }

            // Codes 9, 10 and 11 are skipped when this is the first event received, because
            // playStateEvent is still null then.
            9 -> {
                if (playStateEvent != null) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtils.show(getString(StringIds.audio_no_more_progress_hint))
                    }
                }
            }

            10 -> {
                if (playStateEvent != null) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtils.show(getString(StringIds.audio_no_spare_progress_hint))
                    }
                }
            }

            11 -> {
                if (playStateEvent != null) {
                    AudioRecommendDialogFragment().showDialog(childFragmentManager)
                }
            }

            // Codes 13 and 15 run the same refresh and differ only in lifting or applying the
            // lock. Code 14 shows the loading bar and skips refreshAudioUi, so tags and buttons
            // are not redrawn for that code.
            13 -> {
                hideLockedState()
                applyCurrentAudio()
                refreshAudioUi()
            }

            14 -> {
                mBinding.loadingBar.visibility = View.VISIBLE
                applyCurrentAudio()
                hideLockedState()
            }

            15 -> {
                // 锁定全部功能，仅保留播放/暂停
                showLockedState()
                applyCurrentAudio()
                refreshAudioUi()
            }

            else -> {
            }
        }
        playStateEvent = event
    }

    /**
     * When the parent is not an AudioControlFragment, the method returns before sourceName is
     * written. The first argument receives article_type, and type 6 hides the share icon.
     */
    private fun syncParentState(categoryId: Int, sourceName: String) {
        val parent = parentFragment as? AudioControlFragment ?: return

        parent.setShareIconVisible(categoryId != 6)

        viewModel.sourceName = sourceName
    }

    private fun setTitleText(title: String?) {
        mBinding.titleText.text = title
    }

    /**
     * Touches bottomLayout only when audioIsCheckAuth is 1 and audioAuth is present; otherwise its
     * visibility stays as it was. power 0 shows the bar with texts that depend on login, and any
     * other power hides it.
     */
    private fun updateBottomLayout() {
        val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
        if (result.isSuccessAndDataNotNull && !(result.data as CharSequence).isBlank()) {
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String)
                if (bean != null) {
                    if (bean.audioIsCheckAuth == 1) {
                        if (bean.audioAuth != null) {
                            if (bean.audioAuth!!.power == 0) {
                                // 无权限，显示底部栏，文案按登录状态区分
                                val loginResult = ComponentBus.with("Usercenter", "isLogin").callSync()
                                // Login is asked of the bus again instead of read from
                                // viewModel.isLogin, and only an explicit true selects the
                                // logged-in texts.
                                if (loginResult.isSuccess && loginResult.data == true) {
                                    mBinding.actionTitle.text = getString(StringIds.audio_bottom_title_login)
                                    mBinding.actionText.text = getString(StringIds.audio_bottom_action_login)
                                } else {
                                    mBinding.actionTitle.text = getString(StringIds.audio_bottom_title_logout)
                                    mBinding.actionText.text = getString(StringIds.audio_bottom_action_logout)
                                }
                                mBinding.bottomLayout.visibility = View.VISIBLE
                            } else {
                                mBinding.bottomLayout.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error("showBottomLayout() json解析失败", "AudioPlayFragment")
            }
        }
    }

    /**
     * The analytics name is chosen from the state before toggling. Any value other than 1,
     * including null, is reported as a play action.
     */
    fun togglePlayPause() {
        lifecycleScope.launch {
            val state = ComponentBus.with("Audio","getPlayState").call().data as Int?
            viewModel.sendUmEvent(if (state == null || state != 1) "ActionAudioPlayerPlay" else "ActionAudioPlayerPause")
            ComponentBus.with("Audio", "playOrPause").call()
        }
    }

    fun playPrevious() {
        // 上一首
        viewModel.sendUmEvent("ActionAudioPlayerPre")
        lifecycleScope.launch {
            previous()
        }
    }

    fun playNext() {
        // 下一首
        viewModel.sendUmEvent("ActionAudioPlayerNext")
        lifecycleScope.launch {
            next()
        }
    }

    /**
     * 音频切换时应用当前音频数据：同步 ViewModel、父页面背景与分享按钮、封面及标题。
     */
    private fun applyCurrentAudio() {
        // Copies the identifiers that share, generatePoster, addToPlaylist and openArticlePage
        // read later. A null oneLineNewsCode or web_url becomes an empty string.
        val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
        if (result.isSuccessAndDataNotNull && !(result.data as CharSequence).isBlank()) {
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String)
                if (bean != null) {
                    viewModel.audioId = bean.id
                    viewModel.sourceId = bean.source_id
                    viewModel.oneLineNewsCode = bean.oneLineNewsCode ?: ""
                    viewModel.articleType = bean.article_type
                    viewModel.webUrl = bean.web_url ?: ""

                    // Every audio change clears the red-packet flag and resets the parent's share
                    // icon to match. Only a later onRedPacketResult sets the flag again.
                    viewModel.isRedPacketActive = false
                    // Control 页面刷新：更新背景和分享按钮
                    val parent = parentFragment as? AudioControlFragment
                    if (parent != null) {
                        parent.loadBlurBackground(bean.audio_image_url ?: "")
                        parent.handleShareIcon(viewModel.isRedPacketActive)
                    }
                    //封面图
                    loadCoverImage(bean.audio_image_url)
                    //标题
                    setTitleText(bean.audio_title)
                }
            } catch (e: Exception) {
                Logger2.error("handleAudioChange() json解析失败", "AudioPlayFragment")
            }
        }
    }

    /**
     * Redraws tags and buttons for the current audio. power is overwritten only when audioAuth
     * exists, so an item without audioAuth keeps the previous audio's power.
     */
    private fun refreshAudioUi() {
        val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
        if (result.isSuccessAndDataNotNull && !(result.data as CharSequence).isBlank()) {
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String)
                if (bean != null) {
                    bean.audioAuth?.let { viewModel.power = it.power }
                    syncParentState(bean.article_type, bean.source_id)
                    updatePowerTag()
                    updateVoiceText()
                    updateCategoryText(bean)
                    updateShareButton(bean)
                    val audioAuth = bean.audioAuth
                    if (audioAuth != null) {
                        // articleType 100 inside audioAuth gets its own icon, and every other
                        // value gets the default icon. Without audioAuth the icon keeps its
                        // previous image.
                        mBinding.articleTypeIcon.setImageResource(
                            if (audioAuth.articleType == 100) DrawableIds.article_type_icon_100
                            else DrawableIds.article_type_icon_default
                        )
                    }
                }
            } catch (e: Exception) {
                Logger2.error("handleAudioChange() json解析失败", "AudioPlayFragment")
            }
        }
    }

    /**
     * power 0 shows the no-access tag; any other value hides it.
     */
    private fun updatePowerTag() {
        mBinding.noPowerTag.visibility = if (viewModel.power == 0) View.VISIBLE else View.GONE
    }

    /**
     * Shows the category only when isOpenCategory is 1, cmsCategoryId is null or non-zero, and
     * categoryName is not blank. Example: cmsCategoryId 0 gives INVISIBLE, which keeps the label's
     * layout space. A missing audioAuth returns early and leaves the label untouched.
     */
    private fun updateCategoryText(bean: AudioMediaItem) {
        val audioAuth = bean.audioAuth ?: return
        val openCategory = audioAuth.isOpenCategory
        if (openCategory != null && openCategory == 1) {
            val cmsCategoryId = audioAuth.cmsCategoryId
            if (cmsCategoryId == null || cmsCategoryId != 0) {
                val categoryName = audioAuth.categoryName
                if (categoryName != null && !categoryName.isBlank()) {
                    mBinding.categoryText.visibility = View.VISIBLE
                    mBinding.categoryText.text = audioAuth.categoryName
                    return
                }
            }
        }
        mBinding.categoryText.visibility = View.INVISIBLE
    }

    fun share() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Share", "showShareDialog")
            // The list order is the order handed to the share dialog. articleType 9 drops
            // GeneratedImage and switches id and shareType to fixed values.
            val platforms = ArrayList<String>()
            platforms.add("Wechat")
            platforms.add("WechatMoments")
            platforms.add("SinaWeibo")
            platforms.add("QQ")
            if (viewModel.articleType != 9) {
                platforms.add("GeneratedImage")
            }
            platforms.add("Email")
            platforms.add("More")
            request.params["platforms"] = platforms
            request.params["id"] = if (viewModel.articleType == 9) "30000" else viewModel.audioId
            request.params["shareType"] = if (viewModel.articleType == 9) 4 else 17
            request.params["fragmentManager"] = childFragmentManager
            request.params["redPacket"] = if (viewModel.isRedPacketActive) 1 else 0
            // Only a GeneratedImage selection continues into the poster flow.
            request.params["shareCallback"] = { _: ApiResult<Unit>, platformName: String ->
                if (platformName == "GeneratedImage") {
                    generatePoster()
                }
            }
            request.call()
        }
    }

    /**
     * Runs synchronously from the share callback. id and isCanGreate follow the same articleType 9
     * rule as share, and its own callback reports the platform the poster went to.
     */
    private fun generatePoster() {
        val request = ComponentBus.with("Poster", "generatePoster")
        request.params["id"] = if (viewModel.articleType == 9) "30000" else viewModel.audioId
        request.params["isRedpack"] = viewModel.isRedPacketActive
        request.params["share_type"] = 20
        request.params["isCanGreate"] = viewModel.articleType != 9
        request.params["isFormContent"] = false
        request.params["isShotScreen"] = false
        request.params["imgUrl"] = viewModel.imgUrl
        request.params["fragmentManager"] = childFragmentManager
        request.params["shareCallback"] = { _: ApiResult<Unit>, platformName: String ->
            reportShare(platformName)
        }
        request.callSync()
    }

    /** 上报生成图片分享的渠道统计 */
    private fun reportShare(channelName: String) {
        // Fetches the current audio when the report is made, not when the poster was generated.
        // Parse failures are swallowed without logging.
        val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
        if (result.isSuccessAndDataNotNull && !(result.data as CharSequence).isBlank()) {
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String)
                if (bean != null) {
                    val request = ComponentBus.with("Statistics", "event")
                    request.params["eventId"] = "shareImageToChannel"
                    // LinkedHashMap keeps insertion order. The channel name and id are added only
                    // when audioAuth supplies them, so the map holds four to six entries.
                    val map = LinkedHashMap<String, Any?>()
                    map["articleId_var"] = bean.id
                    map["articleTitle_var"] = bean.audio_title
                    bean.audioAuth?.channelName?.let { map["articleChannelName_var"] = it }
                    bean.audioAuth?.mobileChannelId?.let { map["articleChannelId_var"] = it.toString() }
                    map["imageShareChannelName_var"] = channelName
                    map["imageShareEntry_var"] = "生成图片按钮"
                    request.params["map"] = map
                    request.callSync()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Unlike the other readers, this one does not skip a blank string; the payload goes straight
     * to the parser, and any exception is only logged.
     */
    fun openChannelPage() {
        val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
        if (result.isSuccessAndDataNotNull) {
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String)
                if (bean!=null&&bean.audioAuth!=null)
                {
                    FmComponent.openAudioColumnList(bean.audioAuth!!.cmsCategoryId.toString())
                }
            } catch (e: Exception) {
                Logger2.error("goToChannelPage() json解析失败",
                    "AudioPlayFragment")
            }
        }
    }

    /**
     * A logged-out user, judged by the cached viewModel.isLogin, gets the login page and nothing
     * else. A logged-in user needs a parseable item with audioAuth before the product selector
     * opens.
     */
    fun loginOrSubscribe() {
        lifecycleScope.launch {
            if (!viewModel.isLogin) {
                ComponentBus.with("Usercenter", "showLoginPage").call()
                return@launch
            }
            val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
            if (!result.isSuccessAndDataNotNull) return@launch
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = (if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String))
                    ?: return@launch
                if (bean.audioAuth == null) return@launch
                val request = ComponentBus.with("Pay", "showProductSelect")
                request.params["activity"] = requireActivity()
                // The builder's result is cast to String, so it must return a String or the cast
                // throws into the catch below.
                request.params["productInfo"] = JsonParamsBuilder.toSubscribeParamsJson(
                    bean.productCodeList,
                    bean.source_id,
                    bean.categoryId,
                    bean.source_id,
                    100,
                    1059,
                    "audioPlayer",
                    bean.audioAuth!!.audioFromChannel
                ) as String
                request.call()
            } catch (e: Exception) {
                Logger2.error("loginOrSubscribe() json解析失败", "AudioPlayFragment")
            }
        }
    }

    /**
     * The 15-second jumps send seekFixedPosition a relative offset of +15 or -15, not an absolute
     * position.
     */
    fun forward15s() {
        // 快进 15 秒
        viewModel.sendUmEvent("ActionAudioPlayerFF15s")
        lifecycleScope.launch(Dispatchers.Main) {
            fastForwardFifteen()
        }
    }

    fun rewind15s() {
        // 快退 15 秒
        viewModel.sendUmEvent("ActionAudioPlayerFR15s")
        lifecycleScope.launch(Dispatchers.Main) {
            backwardsFifteen()
        }
    }

    /**
     * Checks login through the bus rather than the cached flag, and a logged-out user gets the
     * login page instead of the dialog. The ids come from the last applyCurrentAudio.
     */
    fun addToPlaylist() {
        val result = ComponentBus.with("Usercenter", "isLogin").callSync()
        if (result.isSuccess && result.data == true) {
            val fragment = AddPlayListByPlayerFragment(viewModel.audioId, viewModel.sourceId)
            fragment.showDialog(childFragmentManager)
        } else {
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }
    }

    fun showTimerDialog() {
        // 显示定时对话框
        val title = getString(StringIds.audio_timer_settings_title)
        val fragment = AudioChooseDialogFragment()
        fragment.title = title
        fragment.audioList = timerMap
        // The stored timer choice is passed to the dialog as ratio. On selection the key is saved
        // first, and then SetTimingCallback sends it to setAudioTiming.
        fragment.ratio = AppHelper.INSTANCE.getFloat("audio_timer_choice", 0.0f)
        fragment.itemClickListener = {
            AppHelper.INSTANCE.putFloat("audio_timer_choice", it.key)
            SetTimingCallback.invoke(it)
        }

        fragment.show(childFragmentManager, "AudioClockDialogFragment")
    }

    fun showPlaylistDialog() {
        // 显示播放列表对话框
        viewModel.sendUmEvent("ActionAudioPlayerPlaylist")
        // The dialog is given an empty lambda as its callback.
        val fragment = AudioPlayListDialogFragment {}
        fragment.show(childFragmentManager, "AudioPlayListDialogFragment")
    }

    /**
     * When either getCurrentAudioIsPeopleVoice or getCurrentAudioIsDefaultVoice returns true, no
     * dialog is shown. A null answer does not block it.
     */
    fun showVoiceDialog() {
        val isPeopleVoice = ComponentBus.with("Audio", "getCurrentAudioIsPeopleVoice").callSync().data as Boolean?
        val isDefaultVoice = ComponentBus.with("Audio", "getCurrentAudioIsDefaultVoice").callSync().data as Boolean?

        if(isPeopleVoice == true || isDefaultVoice == true) {
            return
        }

        val title = getString(StringIds.audio_voice_settings_title)
        val fragment = AudioChooseDialogFragment()
        fragment.title = title
        fragment.audioList = voiceMap
        fragment.ratio = AppHelper.INSTANCE.getFloat("KEY_AUDIO_VOICE_CHOICE", 0f)
        // Only stores the choice and refreshes the label; no bus request is sent from here.
        fragment.itemClickListener = {
            AppHelper.INSTANCE.putFloat("KEY_AUDIO_VOICE_CHOICE", it.key)
            updateVoiceText()
        }
        fragment.show(childFragmentManager, "AudioVoiceDialogFragment")
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateVoiceText() {
        val isPeopleVoice = ComponentBus.with("Audio", "getCurrentAudioIsPeopleVoice").callSync().data as Boolean?
        val isDefaultVoice = ComponentBus.with("Audio", "getCurrentAudioIsDefaultVoice").callSync().data as Boolean?

        if (isPeopleVoice != null && isDefaultVoice != null) {
            //如果为人声和特殊声不允许切换,则图标和文字置灰
            if(isPeopleVoice||isDefaultVoice){
                //声音icon置灰
                mBinding.voiceText.setTextColor(resources.getColor(ColorIds.text_disabled))
                mBinding.voiceText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    requireActivity().getDrawable(DrawableIds.voice_disabled),
                    null,
                    null
                )
            }else{
                mBinding.voiceText.setTextColor(resources.getColor(ColorIds.text_enabled))
                mBinding.voiceText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    requireActivity().getDrawable(DrawableIds.voice_enabled),
                    null,
                    null
                )
            }
        }
        val voiceType = AppHelper.INSTANCE.getFloat("KEY_AUDIO_VOICE_CHOICE", 0f)
        when (voiceType) {
            0f -> mBinding.voiceText.text = "推荐"
            1f -> mBinding.voiceText.text = "女声"
            2f -> mBinding.voiceText.text = "男声"
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateShareButton(bean: AudioMediaItem) {
        // The poster button is disabled for article types 6 and 9, or when id or source_id is
        // blank.
        if (
            bean.article_type == 6
            || bean.article_type == 9
            || bean.id.isBlank()
            || bean.source_id.isBlank()) {
            //生成图片按钮文本置灰
            mBinding.shareButton.setTextColor(resources.getColor(ColorIds.text_disabled))
            //生成图片按钮有效性
            mBinding.shareButton.isEnabled = false
            //生成图片按钮icon图标置灰
            mBinding.shareButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                requireActivity().getDrawable(DrawableIds.share_image_disabled),
                null,
                null
            )
        } else {
            //生成图片按钮文本有效
            mBinding.shareButton.setTextColor(resources.getColor(ColorIds.text_enabled))
            //生成图片按钮有效性
            mBinding.shareButton.isEnabled = true
            //生成图片按钮icon图标有效
            mBinding.shareButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                requireActivity().getDrawable(DrawableIds.share_image_enabled),
                null,
                null
            )
        }
    }

    /**
     * Every value comes from the ViewModel fields set by applyCurrentAudio, so this opens
     * whichever audio was last applied.
     */
    fun openArticlePage() {
        // 跳转文章页面
        viewModel.sendUmEvent("ActionAudioPlayerArticle")
        val request = ComponentBus.with("Router", "startPage")
        request.params["activity"] = requireActivity()
        request.params["id"] = viewModel.audioId
        request.params["oneLineNewsCode"] = viewModel.oneLineNewsCode
        request.params["article_type"] = viewModel.articleType
        request.params["url"] = viewModel.webUrl
        request.params["isHttp"] = false
        request.callSync()
    }

    /**
     * Called at start, after a speed selection and when the lock is lifted. Besides swapping the
     * icon, it always pushes the stored speed to the player, defaulting to 1.0. A stored value
     * outside the five known speeds is still sent but leaves the icon unchanged.
     */
    private fun updateSpeedIcon() {
        val speed = AppHelper.INSTANCE.getFloat("audio_speed_choice", 1.0f)
        when (speed) {
            0.75f -> mBinding.speedIcon.setImageResource(DrawableIds.speed_075)
            1.0f -> mBinding.speedIcon.setImageResource(DrawableIds.speed_100)
            1.25f -> mBinding.speedIcon.setImageResource(DrawableIds.speed_125)
            1.5f -> mBinding.speedIcon.setImageResource(DrawableIds.speed_150)
            2.0f -> mBinding.speedIcon.setImageResource(DrawableIds.speed_200)
        }
        lifecycleScope.launch {
            val request = ComponentBus.with("Audio", "setPlaybackParams")
            request.params["speed"] = speed
            request.call()
        }
    }

    fun showSpeedDialog() {
        // 显示倍速对话框
        val title = getString(StringIds.audio_speed_settings_title)
        val fragment = AudioChooseDialogFragment()
        fragment.title = title
        fragment.audioList = speedMap
        fragment.ratio = AppHelper.INSTANCE.getFloat("audio_speed_choice", 1.0f)
        // Persists before calling updateSpeedIcon, because that method reads the speed back from
        // AppHelper.
        fragment.itemClickListener = {
            Logger2.debug("选择了：" + it.text)
            AppHelper.INSTANCE.putFloat("audio_speed_choice", it.key)
            updateSpeedIcon()
        }

        fragment.show(childFragmentManager, "AudioSpeedDialogFragment")
    }

    /* 显示锁定遮罩、禁用交互元素、强制重置倍速 **/
    private fun showLockedState() {
        //  显示紧锁遮罩
        mBinding.lockedLayout.visibility = View.VISIBLE
        // 显示紧锁 Hint
        mBinding.lockedHint.visibility = View.VISIBLE
        // 禁用进度条
        mBinding.seekBar.isEnabled = false
        // 禁用声音文本
        mBinding.voiceText.isEnabled = false
        // 禁用倍速图标
        mBinding.speedIcon.isEnabled = false
        //强制重置倍速 1.0x
        val request = ComponentBus.with("Audio", "setPlaybackParams")
        // The forced 1.0 is sent but not stored, so audio_speed_choice keeps the user's choice and
        // hideLockedState restores it through updateSpeedIcon.
        request.params["speed"] = 1.0f
        request.callSync()
        // 禁用生成图片按钮
        (parentFragment as? AudioControlFragment)?.setShareIconEnabled(false)
    }

    /** 解除锁定状态，恢复全部交互 */
    private fun hideLockedState() {
        // 隐藏紧锁遮罩
        mBinding.lockedLayout.visibility = View.GONE
        // 隐藏紧锁 Hint
        mBinding.lockedHint.visibility = View.GONE
        // 恢复进度条
        mBinding.seekBar.isEnabled = true
        // 恢复声音文本
        mBinding.voiceText.isEnabled = true
        // 恢复倍速图标
        mBinding.speedIcon.isEnabled = true
        // 刷新倍速图标
        updateSpeedIcon()
        val parent = parentFragment as? AudioControlFragment
        parent?.setShareIconEnabled(true)
    }

    /**
     * Only a non-null value that differs from the cached flag updates the cache and redraws the
     * bottom bar, so repeated emissions of the same value do nothing.
     */
    private fun onPlayingChanged(isLogin: Boolean?) {
        if (isLogin != null && viewModel.isLogin != isLogin) {
            viewModel.isLogin = isLogin
            updateBottomLayout()
        }
    }

    /** 订阅红包信息结果，刷新分享按钮的红包状态 */
    private fun onRedPacketResult(it: ApiResult<AudioRedPacketInfo>) {
        if (it.isSuccess) {
            val data = it.data
            if (data != null) {
                // Active only when redpacketShare is 1 and power is 1. With any other power the
                // flag stays false even if the server allows red-packet sharing.
                viewModel.isRedPacketActive = data.redpacketShare == 1 && viewModel.power == 1
                val parent = parentFragment as? AudioControlFragment
                parent?.handleShareIcon(viewModel.isRedPacketActive)
            }
        }
    }

    /**
     * 生命周期方法：创建视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bind =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, LayoutIds.audio_play_layout, container, false)
        // The cast requires the inflated binding to extend AudioPlayBindingBase. The layout's
        // viewModel and clickHandler variables are bound to this fragment's instances.
        mBinding = bind as AudioPlayBindingBase
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        mBinding.clickHandler = this
        return mBinding.root
    }

    /** 加载图片广告，并订阅广告状态 */
    private fun showImageAd() {
        // Requires the current audio with audioAuth; otherwise no ad is requested. The Ad
        // component returns LiveData of status triples that onAdStatus handles.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = ComponentBus.with("Audio", "getCurrentAudio").callSync()
            if (!result.isSuccessAndDataNotNull) return@launch
            if ((result.data as CharSequence).isBlank()) return@launch
            try {
                val beanType = object : TypeToken<AudioMediaItem>() {}.type
                val bean = (if (beanType == null) null
                else JsonUtil.moshi.adapter<AudioMediaItem>(beanType).fromJson(result.data as String))
                    ?: return@launch
                val audioAuth = bean.audioAuth ?: return@launch
                val request = ComponentBus.with("Ad", "loadAudioAdForId")
                request.params["activity"] = requireActivity()
                // The ad slot is requested as a 155 dp square converted to pixels.
                request.params["width"] = DimensionUtils.dipToPx(155).toInt()
                request.params["height"] = DimensionUtils.dipToPx(155).toInt()
                if (audioAuth.mobileCategoryId != null) {
                    request.params["categoryId"] = audioAuth.mobileCategoryId
                }
                if (audioAuth.mobileChannelId != null) {
                    request.params["channelId"] = audioAuth.mobileChannelId
                }
                // mode is 1 only when mobileChannelId exists and is not 257; a missing id or 257
                // gives 0.
                request.params["mode"] =
                    if (audioAuth.mobileChannelId != null && audioAuth.mobileChannelId != 257) 1 else 0
                request.params["ad_position"] = 1
                request.params["ad_type"] = 10
                val adResult = request.call()
                if (adResult.isSuccessAndDataNotNull) {
                    // 订阅广告加载状态
                    @Suppress("UNCHECKED_CAST")
                    val data = adResult.data!! as LiveData<Triple<String, Any?, Any?>>
                    // Each successful request adds an observer on the newly returned LiveData,
                    // bound to the view lifecycle.
                    data.observe(viewLifecycleOwner) { onAdStatus(it) }
                }
            } catch (e: Exception) {
                Logger2.error("showImageAd() json解析失败", "AudioPlayFragment")
            }
        }
    }

    /**
     * The first element is the status name. For Success the third element must be a View, and it
     * replaces any previous ad in the container.
     */
    private fun onAdStatus(it: Triple<String, Any?, Any?>) {
        when (it.first) {
            "Success" -> {
                mBinding.adContainer.visibility = View.VISIBLE
                //作为子view添加进来
                mBinding.adContainer.removeAllViews()
                mBinding.adContainer.addView(it.third as View)
                // A shown ad starts the 15-second timer that requests the next one.
                startAdTimer()
            }
            "Failed" -> {
                mBinding.adContainer.visibility = View.GONE
            }
            "SwitchAd" -> {
                // The first SwitchAd only sets adShown; from the second one on, a visible ad is
                // removed and hidden. Example: SwitchAd then SwitchAd clears the container on the
                // second.
                if (adShown) {
                    if (mBinding.adContainer.visibility == View.VISIBLE) {
                        mBinding.adContainer.removeAllViews()
                        mBinding.adContainer.visibility = View.GONE
                    }
                }
                adShown = true
            }
        }
    }

    override fun onDestroyView() {
        // Both the ad timer and the progress ticker run in lifecycleScope, which outlives the
        // view, so they are stopped here before super.
        cancelAdTimer()
        progressTimer?.cancel()
        super.onDestroyView()
    }

    companion object
}


/**
 * Empty TypeToken subclasses that fix the type argument to AudioMediaItem. The fragment's methods
 * build anonymous TypeToken objects instead.
 */
internal class AudioMediaItemHistoryToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemDownloadToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemCacheToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemSearchToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemListToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemQueueToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemOfflineToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemPlaylistToken : TypeToken<AudioMediaItem>()

//region fragment 持有者
internal class FragmentHolder(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    /**
     * Returns the same Fragment instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
//endregion

//region 音频定时回调
internal object SetTimingCallback : Lambda<Unit>(1), Function1<AudioChoiceInfo, Unit> {

    /**
     * Logs the choice and synchronously sends its key as time to setAudioTiming. The markers 0 and
     * -1 are sent unchanged like any other key.
     */
    override fun invoke(it: AudioChoiceInfo) {
        Logger2.i("音频定时 选择了：${it.text}")
        ComponentBus.with(
            "Audio",
            "setAudioTiming"
        ).apply {
            params["time"] = it.key
        }.callSync()
    }

}
//endregion

//region 空动作，什么都不做
object EmptyAction : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Does nothing and returns Unit.
     */
    override fun invoke() { }

}
//endregion

//region ViewModelStore 提供者
internal class ViewModelStoreProvider(private val ownerProducer: () -> Any) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Calls the producer on every invoke. The result must be a ViewModelStoreOwner, or the cast
     * throws ClassCastException.
     */
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

}
//endregion

private fun AudioPlayFragment.clearAdContainer(fragment: AudioPlayFragment) {
    // Works on the fragment argument rather than the receiver: it clears the ad view and hides the
    // slot.
    fragment.mBinding.adContainer.removeAllViews()
    fragment.mBinding.adContainer.visibility = View.GONE
}

/**
 * Each of these helpers wraps a single bus request and suspends on call().
 */
private suspend fun AudioPlayFragment.applySpeed(speed: Float) {
    ComponentBus.with("Audio", "setPlaybackParams")
            .apply { params["speed"] = speed }.call()
}

private suspend fun AudioPlayFragment.pause() {
    ComponentBus.with("Audio", "pause").call()
}

private suspend fun AudioPlayFragment.next() {
    ComponentBus.with("Audio", "next").call()
}

private suspend fun AudioPlayFragment.previous() {
    ComponentBus.with("Audio", "previous").call()
}

private suspend fun AudioPlayFragment.backwardsFifteen() {
    ComponentBus.with("Audio", "seekFixedPosition")
            .apply { params["seekPosition"] = -15 }.call()
}

private suspend fun AudioPlayFragment.fastForwardFifteen() {
    ComponentBus.with("Audio", "seekFixedPosition")
            .apply { params["seekPosition"] = 15 }.call()
}

/**
 * Sends the bar's progress as an absolute position. The !! makes a null bar throw
 * NullPointerException, whereas the drag listener falls back to 0.
 */
private suspend fun AudioPlayFragment.seekTo(bar: IndicatorSeekBar?) {
    ComponentBus.with("Audio", "seekTo")
            .apply { params["position"] = bar!!.progress }.call()
}
