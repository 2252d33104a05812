/*
 * Runs a media browser service that owns one media session and one player. It turns transport
 * controls and string custom actions into player calls and reports back to the UI through numbered
 * events. Every request reads the current list, index and item from the AudioPlayManager
 * singleton. prepareCurrentAudio picks a plain-URL path or an authorised path, refreshing auth
 * info over the network when it is missing or expired. It then decides on a pre-roll ad, using
 * per-ad maps kept in memory and in the key-value store, and passes the chosen URL through
 * startPlayback to playAudioFromPosition. The player's seek callback drives what follows: an ad
 * ending loads the real audio, and a track ending calls playNext. All outgoing notices pass
 * through sendPlayerEvent.
 */
package com.zenmenix.android.component_audio.audio

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.media.MediaBrowserServiceCompat
import com.zenmenix.android.component_fm.info.AudioAuthInfo
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_audio.info.AudioUploadBean
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio2.AudioPlayManager
import app.audio2.AudioPlayer
import app.audio2.ExoAudioPlayer
import audioapi.AudioService
import app.util.AppHelper
import app.util.Logger2
import storage.kv.MmkvStore
import http.JsonUtil
import http.TypeToken
import app.environment.EnvironmentConfig

/**
 * Each lateinit field below is assigned in onCreate, so any callback that runs before onCreate
 * would throw on access.
 */
class MediaPlaybackService : MediaBrowserServiceCompat() {

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var stateBuilder: PlaybackStateCompat.Builder
    private lateinit var audioPlayerApi: AudioPlayer

    /**
     * Maps an ad id to the day of year it was last shown. It is empty until restoreAdDates loads
     * the JSON stored under SHOWED_AD_DATE_KEY, and it backs ad rule 1 in shouldPlayAd.
     */
    val showedAdDates = HashMap<Int, Int>() //已经播放了的广告id及播放日期
    /**
     * Maps an ad id to a shown flag for ad rule 2, backed by SHOWED_AD_STATE_KEY. onPrepare clears
     * only the stored string, not this map, so entries already in memory keep applying.
     */
    val showedAdStates = HashMap<Int, Boolean>() //已经播放了的广告id及播放状态

    override fun onCreate() {
        super.onCreate()
        // The flags let this session receive media buttons, transport controls and queue commands
        // from connected controllers.
        mediaSession = MediaSessionCompat(baseContext, "MediaPlaybackService").apply {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                        MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
            )
            // Only the actions listed here are advertised to controllers through the initial
            // playback state.
            stateBuilder = PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_PREPARE or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                )
            setPlaybackState(stateBuilder.build())
            setCallback(MySessionCallback())
            // Browser clients can connect only after a session token has been set, so this must
            // happen inside onCreate.
            setSessionToken(sessionToken)
        }
        // The player is created after the session. The session callback uses it only when commands
        // arrive.
        audioPlayerApi = ExoAudioPlayer(this)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Every client gets the same root with no extras, and the package and uid are not checked.
        return BrowserRoot("empty_root_id", null)
    }

    override fun onLoadChildren(parentMediaId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // parentMediaId is ignored. Whatever list the manager currently holds is sent back
        // synchronously.
        result.sendResult(AudioPlayManager.getInstance().getMediaItems())
    }

    override fun onDestroy() {
        Log.d("MediaPlaybackService", "onDestroy")
        // Teardown order is: stop playback, free the player, then free the session before the
        // framework's own cleanup.
        audioPlayerApi.stop() // 停止播放器
        audioPlayerApi.release() // 释放播放器资源
        mediaSession.release() // 释放媒体会话
        super.onDestroy()
    }

    /**
     * The callback is an inner class so that it can reach audioPlayerApi, the ad maps and the
     * outer helper methods.
     */
    private inner class MySessionCallback : MediaSessionCompat.Callback() {
        /**
         * 准备当前音频并自动播放
         */
        override fun onPrepare() {
            // Auto-plays the current item, then blanks the stored ad-state JSON. A later
            // restoreAdStates therefore finds nothing to load, unless markAdShownState writes a
            // new value first.
            prepareCurrentAudio(true)
            AppHelper.INSTANCE.putString("SHOWED_AD_STATE_KEY", "")
        }

        override fun onPlay() {
            audioPlayerApi.play()
        }

        override fun onPause() {
            audioPlayerApi.pause()
        }

        // 切换音频
        override fun onSkipToNext() {
            // Sends the outgoing track's progress (event 3) before the index changes, so listeners
            // can save where it stopped.
            sendCurrentState()
            val playManager = AudioPlayManager.getInstance()
            // In an ordinary list the end is the last index of getMediaItems. For example, with 5
            // items, index 4 is the end. At the end, play moves to the first item of the latest
            // list if that list has items; otherwise event 7 reports that there is no next item.
            // In the latest list, its own last index gives event 7.
            if(playManager.getCurrentListId() != "latestPlayListId") {
                if (playManager.getCurrentIndex() >= playManager.getMediaItems().size - 1) {
                    if (playManager.getLatestList().isNotEmpty()) {
                        playManager.switchToLatestList(0) //自动跳转最近播放列表
                    } else {
                        sendPlayerEvent(7, Bundle())
                    }
                    return
                }
            } else {
                if (playManager.getCurrentIndex() >= playManager.getLatestList().size - 1) {
                    sendPlayerEvent(7, Bundle())
                    return
                }
            }
            // Advancing is only an index change followed by a prepare. The switchToLatestList
            // branch returns without calling prepare here.
            playManager.setCurrentIndex(playManager.getCurrentIndex() + 1)
            prepareCurrentAudio()
        }

        override fun onSkipToPrevious() {
            sendCurrentState()
            val playManager = AudioPlayManager.getInstance()
            if(playManager.getCurrentListId() != "latestPlayListId") {
                // At index 0 of an ordinary list, event 8 reports that there is no previous item.
                // At index 0 of the latest list, play jumps to the last item of the custom list
                // instead.
                if(playManager.getCurrentIndex() <= 0) {
                    sendPlayerEvent(8, Bundle())
                    return
                }
            } else {
                if(playManager.getCurrentIndex() <= 0) {
                    playManager.switchToCustomList(playManager.getCustomList().size - 1) //自动跳转我的列表最后一个
                    return
                }
            }
            playManager.setCurrentIndex(playManager.getCurrentIndex() - 1)
            prepareCurrentAudio()
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            audioPlayerApi.setPlayMode(repeatMode)
        }

        override fun onSeekTo(pos: Long) {
            // Play is called after the seek so that seeking also resumes a paused track.
            audioPlayerApi.seekTo(pos)
            audioPlayerApi.play()
        }

        override fun onSetPlaybackSpeed(speed: Float) {
            audioPlayerApi.setSpeed(speed)
        }

        override fun onStop() {
            // Reports progress, lets the manager save and clear its state, then ends the service,
            // which leads to onDestroy releasing the player and session.
            sendCurrentState()
            AudioPlayManager.getInstance().saveStateAndRelease() //清除播放器相关状态数据
            stopSelf() // 停止服务
        }

        override fun onAddQueueItem(description: MediaDescriptionCompat) {
            // Only delegates to the base class, so queue additions have no effect here.
            super.onAddQueueItem(description)
        }

        /**
         * Only FIXED_SEEK_AUDIO reads extras. Unknown action strings, and ADD_AUDIO, do nothing.
         */
        override fun onCustomAction(action: String, extras: Bundle) {
            when (action) {
                "UPDATE_AUDIO" -> {
                    val bundle = Bundle()
                    // Reports the current index as event 12 without touching the player.
                    bundle.putInt("index", AudioPlayManager.getInstance().getCurrentIndex())
                    sendPlayerEvent(12, bundle)
                }
                //重新准备当前音频
                "SET_AUDIO", "SWITCH_AUDIO", "CUSTOM_ACTION_SWITCH_TO_LATEST_LIST" -> {
                    // These actions expect the sender to have already changed the manager's list
                    // or index, so the only step here is to reload the current item.
                    prepareCurrentAudio()
                }
                "ADD_AUDIO" -> {
                }
                //更新当前播放进度
                "GET_CURRENT_POSITION" -> {
                    val manager = AudioPlayManager.getInstance()
                    // Copies the player's position into the manager, then passes the stored value
                    // to the onProgress listener, if one is set.
                    manager.setProgress(audioPlayerApi.getPosition())
                    manager.getOnProgress()?.invoke(manager.getProgress())
                }
                //播放/暂停，已播放完毕时先切到下一首
                "PLAY_OR_PAUSE_AUDIO" -> {
                    val playManager = AudioPlayManager.getInstance()
                    // Play state 2 is the paused state set by callback action 2. If a paused track
                    // stands at 99% or more, playNext runs first. For example, 297000 of 300000 ms
                    // gives 99. The play/pause toggle still runs right after.
                    if (playManager.getPlayState() == 2 && playManager.getDuration() > 0) {
                        val pro = (audioPlayerApi.getPosition() * 100 / playManager.getDuration()).toInt()
                        if (pro >= 99) playNext()
                    }
                    if (audioPlayerApi.isPlaying()) audioPlayerApi.pause() else audioPlayerApi.play()
                }
                //快进/快退
                "FIXED_SEEK_AUDIO" -> {
                    // adType 1 is set by startPlayback while an ad plays, which blocks relative
                    // seeking during ads.
                    val playInfo = AudioPlayManager.getInstance().getCurrentItem() ?: return
                    //广告时不可操作音频进度
                    if(playInfo.adType == 1) return
                    // seekPosition is in seconds and may be negative. For example, a position of
                    // 5000 ms with an offset of -10 gives -5000, which produces event 10 instead
                    // of a seek.
                    val offset = extras.getInt("seekPosition") //秒
                    val newPos = audioPlayerApi.getPosition() + (offset * 1000)
                    if(newPos < 0L) { //如果拖动到小于0的位置
                        sendPlayerEvent(10, Bundle()) // 到达头部
                    } else {
                        // A target beyond the duration produces event 9. Otherwise onSeekTo seeks
                        // and also starts playback.
                        if (newPos > audioPlayerApi.getDuration()) { //不能超过音频总时长
                            sendPlayerEvent(9, Bundle()) // 到达尾部
                        } else {
                            onSeekTo(newPos)
                        }
                    }
                }
                //更换声音源后从当前进度继续播放
                "CHANGE_VOICE_SOURCE" -> {
                    // Needs both a current item and its auth info. The URL is re-resolved against
                    // the saved voice choice, then the new source is loaded at the old position.
                    val playInfo = AudioPlayManager.getInstance().getCurrentItem() ?: return
                    val authInfo = playInfo.audioAuth ?: return
                    AudioPlayManager.getInstance().getAudioList()[AudioPlayManager.getInstance().getCurrentIndex()].apply {
                        realAudio = resolveAudioUrl(authInfo) //更换播放源
                    }
                    playAudioFromPosition(playPosition = audioPlayerApi.getPosition())
                }
                "CUSTOM_ACTION_REAUTH" -> {
                    // Reports progress just as sendCurrentState does, then forces a fresh auth
                    // fetch and reloads the item without auto-play.
                    val bundle = Bundle().apply {
                        putLong("progress", audioPlayerApi.getPosition())
                        val playManager = AudioPlayManager.getInstance()
                        putLong("duration", playManager.getDuration())
                        playManager.getCurrentItem()?.let {
                            putBoolean("isTrial", isTrialAudio(it))
                        }
                        putString("currentListId", playManager.getCurrentListId())
                    }
                    sendPlayerEvent(3, bundle)
                    prepareCurrentAudio(isAutoPlay = false, isRefreshPermission = true)
                }
            }
        }

        /**
         * 准备当前音频
         * @param isAutoPlay 切换到该音频后是否自动开始播放
         * @param isRefreshPermission 是否刷新授权
         */
        private fun prepareCurrentAudio(isAutoPlay: Boolean = false, isRefreshPermission: Boolean = false) {
            // Event 14 goes out before the null check, so the UI sees it even when there is no
            // current item to prepare.
            sendPlayerEvent(14, Bundle()) //通知UI准备中
            val playInfo = AudioPlayManager.getInstance().getCurrentItem() ?: return
            // Items with audioIsCheckAuth 0 play their own audioUrl. If that URL is blank, the
            // item is skipped by advancing.
            if (playInfo.audioIsCheckAuth == 0) { //不需要鉴权的音频
                if (playInfo.audioUrl.isNullOrBlank()) {
                    playNext()
                    return
                }
                prepareNotAuthAudio(playInfo.audioUrl!!, isAutoPlay)
            } else {
                // expireTime is compared with currentTimeMillis, so it is read as epoch
                // milliseconds. Auth is fetched again when it is missing, expired or explicitly
                // refreshed. Otherwise the cached auth is used synchronously.
                if (playInfo.audioAuth == null || playInfo.audioAuth!!.expireTime.toLong() <= System.currentTimeMillis() || isRefreshPermission) {
                    //重新刷新授权信息
                    CxApplication.applicationScope.launch {
                        val result = AudioService().getAudioData(AudioPlayManager.getInstance().getCurrentMediaId(), AudioPlayManager.getInstance().getCurrentItem()?.article_type ?: 0)
                        if (result.isSuccessAndDataNotNull()) {
                            // Player work is moved to the main dispatcher. The category upload
                            // below runs after preparing has started.
                            withContext(Dispatchers.Main) {
                                prepareAuthorizedAudio(result.data!!, isAutoPlay)
                            }

                            //区分环境后上报音频分类
                            result.data!!.cmsCategoryId?.let {
                                if (result.data!!.categoryName != null) {
                                    val env = EnvironmentConfig.currentEnvironment?.displayName
                                    val channelId = when(env) {
                                        "测试环境" -> 257
                                        "准生产环境" -> 251
                                        "生产环境" -> 257
                                        else -> -1
                                    }
                                    if (result.data!!.mobileChannelId != null && result.data!!.mobileChannelId == channelId) {
                                        uploadAudioCategory(result.data!!.cmsCategoryId!!, result.data!!.categoryName!!)
                                    }
                                }
                            }
                        } else withContext(Dispatchers.Main) {
                            // A 500 result removes the item from its lists before advancing. Any
                            // other failure only advances.
                            if (result.code == 500) {
                                removeAudioItem(playInfo)
                            }
                            playNext()
                            Logger2.i(msg = ":error code: ${result.code}; msg: ${result.msg}", tag = "MediaPlaybackService")
                        }
                    }
                } else {
                    prepareAuthorizedAudio(playInfo.audioAuth!!, isAutoPlay)
                }
            }
        }

        //配置文件{"audioConfig":{"isOpenFreeBeforPlayAudioAd":1,"beforPlayAudioAdConfig":1}}
        //返回100播放前贴广告，200不播放
        private fun shouldPlayAd(aType: String, adId: Int?): Int {
            // Returns 100 to play the pre-roll ad and 200 to skip it. A missing app info or
            // audioConfig returns 100. isOpenFreeBeforPlayAudioAd defaults to 1 and
            // beforPlayAudioAdConfig defaults to 0. When isOpen is not 1, rule 0 always plays,
            // rule 1 plays once per day per id, rule 2 plays once per id, and any other rule
            // plays. Rules 1 and 2 return 200 once the ad has been shown. When isOpen is 1, the
            // result is 200 only for aType "2".
            LibInitializer.appInfo?.let {
                it.optJSONObject("audioConfig")?.apply {
                    val isOpen = optInt("isOpenFreeBeforPlayAudioAd",1)
                    val onlyShowPreAd = aType != "2" //是否属于前贴
                    val config = optInt("beforPlayAudioAdConfig",0)
                    Logger2.i(msg =  "isOpen:$isOpen / config:$config / aType:$aType / adId:$adId", tag = "audioAdConfig")
                    if(isOpen != 1) {
                        when (config) {
                            0 -> return 100 //每次都播
                            1 -> { //每日一次
                                // The stored map is loaded lazily, on the first check while the
                                // in-memory map is empty.
                                if (showedAdDates.isEmpty()) restoreAdDates()
                                if (!showedAdDates.containsKey(adId)) {
                                    if (!showedAdDates.containsKey(adId)) {
                                        markAdShownDate(adId)
                                    }
                                    return 100
                                } else if (isNotShownToday(showedAdDates[adId])) {
                                    markAdShownDate(adId)
                                    return 100
                                }
                            }
                            2 -> { //播放过后不再播放
                                if (showedAdStates.isEmpty()) restoreAdStates()
                                if (!showedAdStates.containsKey(adId)) {
                                    if (!showedAdStates.containsKey(adId)) {
                                        markAdShownState(adId)
                                    }
                                    return 100
                                } else if (showedAdStates[adId] != true) {
                                    markAdShownState(adId)
                                    return 100
                                }
                            }
                            else -> return 100
                        }
                    }
                    else if (onlyShowPreAd) return 100
                    return 200
                }
            }
            return 100
        }

        /**
         * The map is restored before writing, so the saved JSON keeps earlier ids instead of
         * holding only this one. A null id changes nothing.
         */
        private fun markAdShownDate(adId: Int?) {
            restoreAdDates()
            adId?.let {
                //把id的日期标记为今天
                showedAdDates[it] = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                val map = showedAdDates.toMap()
                val type = object : TypeToken<Map<Int, Int>>() {}.type
                val json = if (type == null) null else JsonUtil.moshi.adapter<Map<Int, Int>>(type).toJson(map)
                json?.let { value ->
                    AppHelper.INSTANCE.putString("SHOWED_AD_DATE_KEY", value)
                }
            }
        }

        /**
         * Works like markAdShownDate, but stores a true flag under the state key.
         */
        private fun markAdShownState(adId: Int?) {
            restoreAdStates()
            adId?.let {
                //把id标记为已播放
                showedAdStates[it] = true
                val map = showedAdStates.toMap()
                val type = object : TypeToken<Map<Int, Boolean>>() {}.type
                val json = if (type == null) null else JsonUtil.moshi.adapter<Map<Int, Boolean>>(type).toJson(map)
                json?.let { value ->
                    AppHelper.INSTANCE.putString("SHOWED_AD_STATE_KEY", value)
                }
            }
        }

        /**
         * Loads only when there is stored JSON and the memory map is empty. Once the map has
         * entries, the store is not merged back in.
         */
        private fun restoreAdDates() {
            if(AppHelper.INSTANCE.getString("SHOWED_AD_DATE_KEY", "").isNotEmpty() && showedAdDates.isEmpty()) {
                parseShowedAdDates()?.let {
                    showedAdDates.putAll(it)
                }
            }
        }
        private fun restoreAdStates() {
            if(AppHelper.INSTANCE.getString("SHOWED_AD_STATE_KEY", "").isNotEmpty() && showedAdStates.isEmpty()) {
                parseShowedAdStates()?.let {
                    showedAdStates.putAll(it)
                }
            }
        }
        /**
         * Returns null when the adapter type is unavailable or the adapter returns null. The
         * caller then adds nothing.
         */
        private fun parseShowedAdDates(): Map<Int, Int>? {
            val json = AppHelper.INSTANCE.getString("SHOWED_AD_DATE_KEY", "")
            val type = object : TypeToken<Map<Int, Int>>() {}.type
            return if (type == null) null else JsonUtil.moshi.adapter<Map<Int, Int>>(type).fromJson(json)
        }
        private fun parseShowedAdStates(): Map<Int, Boolean>? {
            val json = AppHelper.INSTANCE.getString("SHOWED_AD_STATE_KEY", "")
            val type = object : TypeToken<Map<Int, Boolean>>() {}.type
            return if (type == null) null else JsonUtil.moshi.adapter<Map<Int, Boolean>>(type).fromJson(json)
        }
        /**
         * True when no day is recorded, when the recorded day is -1, or when it differs from
         * today's day of year.
         */
        private fun isNotShownToday(adDay: Int?) = (adDay != null && adDay == -1) || adDay == null || adDay != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        /**
         * Makes a synchronous component-bus request to the Ad component. articleType 100 sends
         * mode 0, anything else sends mode 1. The result is the returned Int, or null when the
         * call fails or has no data.
         */
        private fun fetchPreAdId(categoryId: Int, mobileChannelId: Int, articleType: Int): Int? {
            val com = ComponentBus.with("Ad", "getAudioPreAdId")
            com.params.put("mode", if(articleType == 100) 0 else 1)
            com.params.put("categoryId", categoryId)
            com.params.put("channelId", mobileChannelId)
            com.params.put("ad_position", 0)
            com.params.put("ad_type", 11)
            val rep = com.callSync()
            return if (rep.isSuccess && rep.data != null) rep.data as Int else null
        }

        /**
         * power 0 is the trial case and uses the trial URLs. A voice URL, when present, wins.
         * Otherwise KEY_AUDIO_VOICE_CHOICE decides. Choice 0 alternates by index parity when both
         * voices exist: index 3 is odd, so it gets the man URL. Choice 1 prefers the woman URL and
         * choice 2 prefers the man URL. Any other choice leaves the result empty.
         */
        private fun resolveAudioUrl(authInfo: AudioAuthInfo): String {
            var audioUrl = ""
            if (authInfo.power == 0) { //试听
                if (authInfo.voiceTrialAudioUrl.isNotEmpty()) { //真人语音试播地址
                    audioUrl = authInfo.voiceTrialAudioUrl
                } else {
                    val index = AppHelper.INSTANCE.getFloat("KEY_AUDIO_VOICE_CHOICE", 0f)
                    if (index == 0f) {
                        audioUrl = if(authInfo.manTrialAudioUrl.isNotEmpty() && authInfo.womanTrialAudioUrl.isNotEmpty()) {
                            if (AudioPlayManager.getInstance().getCurrentIndex() % 2 == 0) authInfo.womanTrialAudioUrl else authInfo.manTrialAudioUrl
                        } else {
                            if(authInfo.womanTrialAudioUrl.isNotEmpty()) authInfo.womanTrialAudioUrl else authInfo.manTrialAudioUrl
                        }
                    } else if (index == 1f) {
                        audioUrl = if (authInfo.womanTrialAudioUrl.isNotEmpty()) authInfo.womanTrialAudioUrl else authInfo.manTrialAudioUrl
                    } else if (index == 2f) {
                        audioUrl = if (authInfo.manTrialAudioUrl.isNotEmpty()) authInfo.manTrialAudioUrl else authInfo.womanTrialAudioUrl
                    }
                    // Only the trial branch falls back to a fixed address. The authorised branch
                    // can return an empty string.
                    if(audioUrl.isBlank()) {
                        audioUrl = "https://player.audio.example/video/2021/12/29/202112291640769206238_1.mp3"
                    }
                }
            } else { // 已授权
                if (authInfo.voiceAudioUrl.isNotEmpty()) {
                    audioUrl = authInfo.voiceAudioUrl
                } else {
                    val index = AppHelper.INSTANCE.getFloat("KEY_AUDIO_VOICE_CHOICE", 0f)
                    if (index == 0f) {
                        audioUrl = if(authInfo.manAudioUrl.isNotEmpty() && authInfo.womanAudioUrl.isNotEmpty()) {
                            if (AudioPlayManager.getInstance().getCurrentIndex() % 2 == 0) authInfo.womanAudioUrl else authInfo.manAudioUrl
                        } else {
                            if(authInfo.womanAudioUrl.isNotEmpty()) authInfo.womanAudioUrl else authInfo.manAudioUrl
                        }
                    } else if (index == 1f) {
                        audioUrl = if (authInfo.womanAudioUrl.isNotEmpty()) authInfo.womanAudioUrl else authInfo.manAudioUrl
                    } else if (index == 2f) {
                        audioUrl = if (authInfo.manAudioUrl.isNotEmpty()) authInfo.manAudioUrl else authInfo.womanAudioUrl
                    }
                }
            }
            Logger2.i(msg = "audioUrl: $audioUrl", tag = "MediaPlaybackService")
            return audioUrl
        }

        /**
         * The fetched auth is kept on the item, so later prepares reuse it until expireTime
         * passes.
         */
        private fun prepareAuthorizedAudio(authInfo: AudioAuthInfo, isAutoPlay: Boolean) {
            val playInfo = AudioPlayManager.getInstance().getCurrentItem() ?: return //播放源
            playInfo.audioAuth = authInfo

            val audioUrl = resolveAudioUrl(authInfo)

            //前贴广告id
            var cid: Int? = null
            // An ad id is requested only when both the mobile category id and the mobile channel
            // id are present.
            authInfo.apply {
                if (mobileCategoryId != null && mobileChannelId != null) {
                    cid = fetchPreAdId(mobileCategoryId!!, mobileChannelId!!, this.articleType)
                }
            }

            //历史进度
            val json = AppHelper.INSTANCE.getString("audio_${playInfo.id}", "")
            var progress = 0L
            var pro = 0
            if (json.isNotEmpty()) {
                val type = object : TypeToken<AudioListenInfo>() {}.type
                val info = if (type == null) null else JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(json)
                if (info != null) {
                    progress = info.progress
                    pro = (info.progress * 100 / info.duration).toInt()
                }
            }

            //有前贴广告，且为试听或从头播放时判断是否播放前贴
            if (cid != null && (authInfo.power == 0 || pro < 1 || pro >= 99)) {
                CxApplication.applicationScope.launch {
                    //拿到广告的实际地址
                    val result = AudioService().getAdAudioData(playInfo.source_id, cid.toString())
                    if (result.isSuccessAndDataNotNull() && result.data!!.ggdata != null && result.data!!.ggdata!!.data != null && !result.data!!.ggdata!!.data!!.ad_url.isBlank()) {
                        playInfo.aType?.let {
                            val aAdType = shouldPlayAd(it, cid)
                            if(aAdType == 100) { //播放广告
                                withContext(Dispatchers.Main) {
                                    // The ad starts at 0 with adType 1. adPlan 1 keeps
                                    // startPlayback from forcing the position. Event 15 announces
                                    // the ad.
                                    startPlayback(0L, isAutoPlay, 1, result.data!!.ggdata!!.data!!.ad_url, 1, aAdType)
                                    notifyAdStart()
                                }
                            } else if (aAdType == 200) { //不播广告，播放音频
                                withContext(Dispatchers.Main) {
                                    // Without an ad, saved progress resumes unless the item had
                                    // finished.
                                    startPlayback(if (pro < 99) progress else 0L, isAutoPlay, authInfo.power, audioUrl, 0, aAdType)
                                }
                            }
                        }
                    } else withContext(Dispatchers.Main) { // 不播放广告
                        // When the ad lookup fails or has no URL, the audio itself plays.
                        if(pro < 99) {
                            startPlayback(progress, isAutoPlay, authInfo.power, audioUrl, 0, 200)
                        } else {
                            startPlayback(0L, isAutoPlay, authInfo.power, audioUrl, 0, 200)
                        }
                    }
                }
            }
            else { //不播放广告
                if (pro >= 99) { //播放完毕从头开始播
                    startPlayback(0L, isAutoPlay, authInfo.power, audioUrl, 0, 200)
                } else {
                    startPlayback(progress, isAutoPlay, authInfo.power, audioUrl, 0, 200)
                }
            }
        }

        /**
         * Marks the item with adType and the chosen realAudio before loading it. adPlan 0, the
         * trial case, always starts at 0 and ignores saved progress. Only auto-play sets play
         * state 1 and sends event 0 with title, image, index and the ad decision.
         */
        private fun startPlayback(progress: Long, isAutoPlay: Boolean,
                                  adPlan: Int /* 0 试听 */,
                                  audioUrl: String, adType: Int, adConfig: Int) {
            val playManager = AudioPlayManager.getInstance()
            val playInfo = playManager.getCurrentItem() ?: return

            playInfo.adType = adType //保存
            playInfo.realAudio = audioUrl

            if(isAutoPlay) {
                playManager.setPlayState(1)
                val bundle = Bundle().apply {
                    putInt("index", playManager.getCurrentIndex())
                    putInt("adType", adType)
                    putString("title", playInfo.audio_title)
                    putString("imageUrl", playInfo.audio_image_url ?: "")
                    putString("currentListId", playManager.getCurrentListId())
                    putInt("adConfig", adConfig)
                }
                sendPlayerEvent(0, bundle)
            }
            playAudioFromPosition(playPosition = if (adPlan == 0) 0L else progress)
        }

        /**
         * cid starts at -1 and stays -1 when there is no category id or when parsing fails. A
         * failed ad lookup sets it to null. Either value means no ad. The ad lookup always uses
         * channel 0 and article type 100.
         */
        private fun prepareNotAuthAudio(audioUrl: String, isAutoPlay: Boolean) {
            val playInfo = AudioPlayManager.getInstance().getCurrentItem() ?: return //播放源

            //前贴广告id
            var cid: Int? = -1
            try {
                playInfo.categoryId?.let {
                    cid = fetchPreAdId(it.toInt(), 0, 100)
                }
            } catch (ex : Exception) {
                //分类id无法解析时不请求广告
            }

            //历史进度
            val json = AppHelper.INSTANCE.getString("audio_${playInfo.id}", "")
            var progress = 0L
            var pro = 0
            if (json.isNotEmpty()) {
                val type = object : TypeToken<AudioListenInfo>() {}.type
                val info = if (type == null) null else JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(json)
                if (info != null) {
                    progress = info.progress
                    pro = (info.progress * 100 / info.duration).toInt()
                }
            }

            //有前贴广告，且从头播放时判断是否播放前贴
            if (cid != null && cid != -1 && (pro < 1 || pro >= 99)) {
                CxApplication.applicationScope.launch {
                    //拿到广告的实际地址
                    val result = AudioService().getAdAudioData(playInfo.source_id, cid.toString())
                    if (result.isSuccessAndDataNotNull() && result.data!!.ggdata != null && result.data!!.ggdata!!.data != null && !result.data!!.ggdata!!.data!!.ad_url.isBlank()) {
                        playInfo.aType?.let {
                            val aAdType = shouldPlayAd(it, cid)
                            if(aAdType == 100) { //播放广告
                                withContext(Dispatchers.Main) {
                                    startPlayback(0L, isAutoPlay, 1, result.data!!.ggdata!!.data!!.ad_url, 1, aAdType)
                                    notifyAdStart()
                                }
                            } else if(aAdType == 200) { //播放音频
                                // Plain-URL audio always passes adPlan 1, so saved progress is
                                // honoured.
                                withContext(Dispatchers.Main) { startPlayback(if (pro < 99) progress else 0L, isAutoPlay, 1, audioUrl, 0, aAdType) }
                            }
                        }
                    } else withContext(Dispatchers.Main) { // 不播放广告
                        startPlayback(if (pro < 99) progress else 0L, isAutoPlay, 1, audioUrl, 0, 200)
                    }
                }
            } else {
                startPlayback(if (pro < 99) progress else 0L, isAutoPlay, 1, audioUrl, 0, 200)
            }
        }

        /**
         * Loads the current item and seeks. The player then reports numbered actions through the
         * callback. Most actions are forwarded as the same event number with extra fields: 0 is a
         * new item with duration reset, 1 means the duration is known, 2 is a play-state change, 4
         * stops with state 0 and a timer reset, and 6 reports progress.
         */
        private fun playAudioFromPosition(playPosition: Long = 0L) {
            val audioInfo = AudioPlayManager.getInstance().getCurrentItem() ?: return
            audioPlayerApi.setMediaItem(audioInfo)
            audioPlayerApi.seekWithCallback(playPosition) { action ->
                Logger2.i(msg = "action: $action", tag = "MediaPlaybackService")
                val bundle = Bundle()
                val playManager = AudioPlayManager.getInstance()
                when (action) {
                    0 -> {
                        val item = playManager.getCurrentItem()
                        if (item != null) {
                            playManager.setDuration(0L)
                            bundle.putInt("index", playManager.getCurrentIndex())
                            item.adType?.let {
                                bundle.putInt("adType", item.adType!!)
                            }
                            bundle.putString("title", item.audio_title)
                            bundle.putString("imageUrl", item.audio_image_url ?: "")
                            bundle.putString("currentListId", playManager.getCurrentListId())
                        }
                    }
                    1 -> {
                        playManager.setDuration(audioPlayerApi.getDuration())
                        bundle.putLong("duration", playManager.getDuration())
                        bundle.putString("currentListId", playManager.getCurrentListId())
                        Log.d("MediaPlaybackService", "current mediaId: ${playManager.getCurrentMediaId()}; duration: ${playManager.getDuration()}")
                    }
                    2 -> {
                        playManager.setPlayState(if (audioPlayerApi.isPlaying()) 1 else 2)
                        bundle.putString("currentListId", playManager.getCurrentListId())
                        Log.d("MediaPlaybackService", "isPlaying: ${playManager.getPlayState()}")
                    }
                    // Action 3 marks the end of an item. Its progress event goes out first. For
                    // real audio, the listened percent is saved (299000 of 300000 ms gives 99). If
                    // the manager's auto-play is on, the next item starts. Otherwise auto-play is
                    // turned back on, a timing value of -1 is reset to 0, and the stored timer
                    // choice is cleared.
                    3 -> {
                        playManager.setPlayState(0)
                        bundle.putLong("progress", audioPlayerApi.getPosition())
                        bundle.putLong("duration", playManager.getDuration())
                        bundle.putBoolean("isTrial", isTrialAudio(audioInfo))
                        bundle.putString("currentListId", playManager.getCurrentListId())
                        sendPlayerEvent(action, bundle)
                        if (audioInfo.adType != 1) {
                            //记录播放百分比
                            val item = playManager.getCurrentItem()
                            if (item != null && playManager.getDuration() > 0L) {
                                item.percent = (audioPlayerApi.getPosition() * 100 / playManager.getDuration()).toInt()
                            }
                            if (playManager.isAutoPlay()) {
                                playNext()
                                return@seekWithCallback
                            }
                            playManager.setAutoPlay(true)
                            //定时值为-1时重置定时
                            val result = ComponentBus.with("Audio", "getAudioTimingLiveData").callSync()
                            if (result.isSuccessAndDataNotNull()) {
                                @Suppress("UNCHECKED_CAST")
                                val data = result.data as LiveData<Long>?
                                if (data?.value == -1L) {
                                    val request = ComponentBus.with("Audio", "setAudioTiming")
                                    request.params.put("time", 0f)
                                    request.callSync()
                                }
                            }
                            AppHelper.INSTANCE.putFloat("audio_timer_choice", 0f)
                            return@seekWithCallback
                        }
                        //广告播放完毕，切换到音频本身
                        audioInfo.adType = 0
                        val realUrl = if (audioInfo.audioIsCheckAuth == 1 && audioInfo.audioAuth != null) {
                            resolveAudioUrl(audioInfo.audioAuth!!)
                        } else {
                            audioInfo.audioUrl
                        }
                        // A null plain URL is stored as an empty string.
                        audioInfo.realAudio = realUrl ?: ""
                        notifyAdEnd()
                        playAudioFromPosition()
                        return@seekWithCallback
                    }
                    4 -> {
                        AppHelper.INSTANCE.putFloat("audio_timer_choice", 0f)
                        playManager.setPlayState(0)
                        bundle.putString("currentListId", playManager.getCurrentListId())
                    }
                    5 -> {
                    }
                    6 -> {
                        bundle.putLong("progress", audioPlayerApi.getPosition())
                    }
                    else -> return@seekWithCallback
                }
                sendPlayerEvent(action, bundle)
            }
        }

        //播放下一首，列表播放完毕时结束播放
        private fun playNext() {
            // Uses the same boundary rules as onSkipToNext. At the end, event 11 is sent and the
            // player is rewound and completed instead of sending event 7. No progress event is
            // sent first.
            val playManager = AudioPlayManager.getInstance()
            if (playManager.getCurrentListId() != "latestPlayListId") {
                if (playManager.getCurrentIndex() >= playManager.getMediaItems().size - 1) {
                    if (playManager.getLatestList().isNotEmpty()) {
                        playManager.switchToLatestList(0)
                    } else {
                        sendPlayerEvent(11, Bundle())
                        audioPlayerApi.seekTo(0L)
                        audioPlayerApi.complete()
                    }
                    return
                }
            } else {
                if (playManager.getCurrentIndex() >= playManager.getLatestList().size - 1) {
                    sendPlayerEvent(11, Bundle())
                    audioPlayerApi.seekTo(0L)
                    audioPlayerApi.complete()
                    return
                }
            }
            playManager.setCurrentIndex(playManager.getCurrentIndex() + 1)
            prepareCurrentAudio()
        }

        /**
         * Uses the same code 3 as a track ending, so listeners receive event 3 both on completion
         * and before a skip, stop or reauth.
         */
        private fun sendCurrentState() {
            // progress bundle
            val bundle = Bundle().apply {
                putLong("progress", audioPlayerApi.getPosition())
                val playManager = AudioPlayManager.getInstance()
                putLong("duration", playManager.getDuration())
                playManager.getCurrentItem()?.let {
                    putBoolean("isTrial", isTrialAudio(it))
                }
                putString("currentListId", playManager.getCurrentListId())
            }
            sendPlayerEvent(3, bundle)
        }
    }

    /**
     * Adds play state and current media id to the given bundle, using "" when there is no current
     * item. If no result listener is set, the event is dropped.
     */
    private fun sendPlayerEvent(what: Int, extras: Bundle) {
        val playManager = AudioPlayManager.getInstance()
        extras.putInt("playState", playManager.getPlayState())
        extras.putString("currentMediaId", if (playManager.getCurrentItem() != null) playManager.getCurrentItem()!!.id else "")
        playManager.getOnResult()?.invoke(what, extras)
    }

    /**
     * Event 13 marks the end of an ad and event 15 its start.
     */
    private fun notifyAdEnd() {
        sendPlayerEvent(13, Bundle())
    }

    private fun notifyAdStart() {
        sendPlayerEvent(15, Bundle())
    }

    /**
     * 试听
     * @param audio 音频的源头信息
     */
    private fun isTrialAudio(audio: AudioMediaItem): Boolean {
        // An auth-required item counts as a trial when its auth is missing or its power is 0.
        // Values of audioIsCheckAuth other than 0 and 1 also count as trials.
        if (audio.audioIsCheckAuth == 0) return false
        if (audio.audioIsCheckAuth == 1 && audio.audioAuth != null && audio.audioAuth!!.power != 0) return false
        return true
    }

    /**
     * Does nothing when the latest and custom lists together hold one item. The index is moved
     * back by one so that the following playNext lands on the item that took the removed one's
     * place. For example, removing index 3 sets the index to 2, and playNext loads the new index
     * 3. Event 16 carries the removed id.
     */
    private fun removeAudioItem(item: AudioMediaItem) {
        val playManager = AudioPlayManager.getInstance()
        // 音频列表中有多少个音频媒体项
        val numberOfMediaItems = playManager.getLatestList().size + playManager.getCustomList().size
        if (numberOfMediaItems == 1) {
            return
        }
        if (playManager.getCurrentListId() != "latestPlayListId") {
            playManager.getAudioList().remove(item) //当前播放列表
            playManager.getCustomList().remove(item) //我的列表
        } else {
            playManager.getAudioList().remove(item) //当前播放列表
            playManager.getLatestList().remove(item) //最近播放列表
        }
        playManager.setCurrentIndex(playManager.getCurrentIndex() - 1)
        val bundle = Bundle().also {
            it.putString("deletedAudioId", item.id)
            it.putBoolean("isPlayingLatestList", playManager.getCurrentListId() == "latestPlayListId")
        }
        sendPlayerEvent(16, bundle)
    }

    /**
     * 上报音频分类
     * @param categoryId 分类id，即cmsCategoryId
     * @param categoryName 分类名称
     */
    private fun uploadAudioCategory(categoryId: Int, categoryName: String) {
        // A category id of 0 is never reported.
        if(categoryId == 0) return
        //每个分类只上报一次
        val playManager = AudioPlayManager.getInstance()
        // The id is recorded before the login check, so a category seen while logged out is not
        // retried later by this method.
        if(playManager.getPlayedIndices().contains(categoryId)) return
        playManager.getPlayedIndices().add(categoryId)

        CxApplication.applicationScope.launch {
            // Uploads a single label of type 1 only when the login call succeeds and returns true.
            val com = ComponentBus.with("Usercenter", "isLogin")
            val loginResult = com.call()
            if (loginResult.isSuccess && loginResult.data == true) {
                val labels = ArrayList<AudioUploadBean>().also {
                    it.add(AudioUploadBean(categoryId = categoryId, audioName = categoryName, type = 1))
                }
                AudioService().uploadAudio(labels)
            }
        }
    }
}
