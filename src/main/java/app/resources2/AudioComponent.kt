/*
 * Exposes the audio player to other modules as component-bus actions of the "Audio" component,
 * each taking a params map, casting the values it needs and handing the work to the
 * AudioPlayManager singleton. Playback commands are launched on the main dispatcher in the
 * application scope, so callers get a success result before the player has acted. Lists and items
 * cross the bus as JSON through Moshi adapters built from the TypeToken subclasses, and the
 * older-bridge variants first rewrite JSAudioMediaItem data into AudioMediaItem JSON with
 * toAudioJson. Shared state is three LiveData streams (play events, progress, sleep-timer
 * countdown), the play start time and the timer executor. Play events and progress reach their
 * LiveData only after playAudioList has registered its callbacks.
 */
package app.resources2

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_audio.info.JSAudioInfo
import com.zenmenix.android.component_audio.info.JSAudioMediaItem
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.Result.Companion.resultError
import com.zenmenix.android.lib_component_bus.Result.Companion.resultSuccess
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import app.util.ActionUtils
import app.util.AppEnv
import app.util.AppHelper
import app.util.ToastUtils
import app.audio2.AudioNotificationHelper
import app.audio2.AudioPlayManager
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@Component(
    componentName = "Audio"
)
object AudioComponent {

    /**
     * 开始播放的时间戳
     */
    private var startTimestamp = 0L

    /**
     * 获取当前播放音频的id
     */
    @Action(actionName = "getCurrentMediaId")
    fun getCurrentMediaId(params: Map<String, Any>): Result<String> {
        // Falls back to an empty string, not null, when nothing is loaded, so callers always get a
        // String value.
        return resultSuccess(AudioPlayManager.getInstance().getCurrentItem()?.id ?: "")
    }

    /**
     * 获取当前播放进度
     */
    @Action(actionName = "getCurrentPlayProgress")
    fun getCurrentPlayProgress(params: Map<String, Any>): Result<Long> {
        val progress = AudioPlayManager.getInstance().getProgress()
        return resultSuccess(progress)
    }

    /**
     * 获取历史播放音频列表
     */
    @Action(actionName = "getLatestAudioList")
    fun getLatestAudioList(params: Map<String, Any>): Result<String> {
        val latestList = AudioPlayManager.getInstance().getLatestList()
        val type = LatestAudioListType().type
        // If the token yields no type, the result still succeeds but carries null instead of JSON.
        val json = if (type == null) null
        else JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(type).toJson(latestList)
        return resultSuccess(json)
    }

    /**
     * 在音频列表中找到item对应的索引
     *
     * @param item JSAudioMediaItem? 要查找的媒体项
     * @param playList List<JSAudioMediaItem>? 要搜索的播放列表
     * @return Int 找到项的索引，如果未找到则返回-1
     */
    private fun findItemIndex(
        item: JSAudioMediaItem?,
        playList: List<JSAudioMediaItem>?
    ): Int {
        // 检查播放列表是否存在
        if (playList == null) return -1

        // 如果item为空，默认返回第一个位置
        if (item == null) return 0

        // 遍历播放列表寻找匹配项
        val rangeEnd = playList.size - 1
        // For each position, the articleId test runs before the URL test, and the first position
        // that passes either test wins. An articleId of 0 or a blank URL on either side never
        // matches. Example: item (articleId 0, url "a") against [(5, "b"), (0, "a")] skips the id
        // test and returns 1 through the URL test. An empty list gives rangeEnd -1, so 0..-1 is
        // empty and the method returns -1.
        for (i in 0..rangeEnd) {
            // 比较文章ID，0 不参与比较
            if (item.articleId != 0
                && playList[i].articleId != 0
                && playList[i].articleId == item.articleId
            ) {
                return i
            }

            // 比较音频URL
            if (!item.audioUrl.isNullOrBlank() &&
                !playList[i].audioUrl.isNullOrBlank() &&
                item.audioUrl == playList[i].audioUrl
            ) {
                return i
            }
        }

        // 未找到匹配项
        return -1
    }

    /**
     * 获取播放状态
     */
    @Action(actionName = "getPlayState")
    fun getPlayState(params: Map<String, Any>): Result<Int> {
        return resultSuccess(AudioPlayManager.getInstance().getPlayState())
    }

    /**
     * 播放状态的回调
     */
    @Action(actionName = "getPlayStateCallback")
    fun getPlayStateCallback(params: Map<String, Any>): Result<LiveData<Pair<Int, Bundle?>>> {
        // Every call returns the same LiveData instance. Within this object it is written only by
        // the result callback that playAudioList registers, so before that it holds its initial
        // value.
        return resultSuccess(playStateLiveData)
    }

    /**
     * 获取播放进度的回调
     */
    @Action(actionName = "getProgressCallback")
    fun getProgressCallback(params: Map<String, Any>): Result<LiveData<Long>> {
        // The same instance is returned each time. It is fed only by the progress callback set in
        // playAudioList.
        return resultSuccess(progressLiveData)
    }

    /**
     * 下一首
     */
    @Action(actionName = "next")
    fun next(params: Map<String, Any>): Result<Unit> {
        // The skip runs later on the main thread, so the success result says only that the request
        // was queued. The same pattern is used by pause, play, playOrPause, previous, seekTo,
        // setPlaybackParams and stop.
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance().skipToNext()
        }
        return resultSuccess()
    }

    /**
     * 暂停播放音频
     */
    @Action(actionName = "pause")
    fun pause(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance().pause()
        }
        return resultSuccess()
    }

    /**
     * 播放音频
     */
    @Action(actionName = "play")
    fun play(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance().play()
        }
        return resultSuccess()
    }

    /**
     * The subclass keeps the generic List<AudioMediaItem> type at runtime for building the Moshi
     * adapter. Its type can be null, so every use checks it first.
     */
    private class PlayAudioListType : TypeToken<List<AudioMediaItem>>()

    /**
     * 播放音频列表
     */
    @Action(actionName = "playAudioList")
    fun playAudioList(params: Map<String, Any>): Result<Unit> {
        /**
         * These casts throw if a key is missing or holds another type, and the exception reaches
         * the caller before anything is queued.
         */
        val index = params["index"] as Int
        val listId = params["listId"] as String
        val audioJson = params["audioJson"] as String
        // 播放列表
        val type = PlayAudioListType().type
        /**
         * Parsing runs on the calling thread. Moshi's fromJson throws on malformed JSON, so a bad
         * payload fails here and not inside the coroutine.
         */
        val audioList = if (type == null) null
        else JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(audioJson)
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            // A null list starts nothing, yet the caller still receives success.
            if (audioList != null) {
                AudioPlayManager.getInstance().let {
                    it.setOnResult { action, args ->
                        Log.d("AudioComponent", "action: $action")
                        CxApplication.applicationScope.launch(Dispatchers.Main) {
                            when (action) {
                                0 -> {
                                    // 更新通知栏的封面和标题，记录开始播放的时间
                                    val imageUrl = args.getString("imageUrl")
                                    val title = args.getString("title")
                                    AudioNotificationHelper.getInstance()
                                        .loadCoverImage(AppEnv.appContext, imageUrl)
                                    AudioNotificationHelper.getInstance()
                                        .updateTitle(AppEnv.appContext, title)
                                    // This start time is read and then reset to 0 by
                                    // reportAudioCensus, so each census covers one start-to-report
                                    // span.
                                    startTimestamp = System.currentTimeMillis()
                                }

                                2 -> {
                                    // 播放状态更改通知
                                    val playState = args.getInt("playState")
                                    // The notification is told "playing" only when playState is
                                    // exactly 1. Every other value is passed as false.
                                    AudioNotificationHelper.getInstance().updatePlayState(
                                        AppEnv.appContext,
                                        playState == 1
                                    )
                                }

                                3 -> {
                                    // 保存收听进度并上报统计
                                    val mediaId = args.getString("currentMediaId")
                                    val duration = args.getLong("duration")
                                    val progress = args.getLong("progress")
                                    // A missing isTrial defaults to true, so listen progress is
                                    // stored only when the sender explicitly passes false.
                                    val isTrial = args.getBoolean("isTrial", true)
                                    // A zero duration skips storing progress, but the census
                                    // report below still runs, because it sits outside this check.
                                    if (duration != 0L) {
                                        if (!isTrial) {
                                            // 记录播放时间
                                            val audioListenInfo = AudioListenInfo(
                                                mediaId,
                                                progress,
                                                duration,
                                                AppHelper.INSTANCE.getFloat(
                                                    "KEY_AUDIO_VOICE_CHOICE",
                                                    0F
                                                )
                                            )
                                            // Progress JSON is stored under "audio_" plus the
                                            // media id. It is written only while a current item
                                            // exists and its adType is not 1.
                                            AudioPlayManager.getInstance().getCurrentItem()?.let { item ->
                                                if (item.adType == null || item.adType != 1) {
                                                    val listenType = AudioListenInfoType().type
                                                    val json = if (listenType == null) null
                                                    else JsonUtil.moshi.adapter<AudioListenInfo>(listenType)
                                                        .toJson(audioListenInfo)
                                                    if (json != null) {
                                                        Log.d("AudioComponent", "json: $json")
                                                        AppHelper.INSTANCE.putString(
                                                            "audio_${mediaId}",
                                                            json
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The report uses the manager's own progress and duration, not
                                    // the values in args.
                                    reportAudioCensus(isTrial)
                                }

                                7 -> {
                                    // 没有下一首
                                    if (Looper.myLooper() == null) {
                                        // Showing a toast needs a Looper on the current thread, so
                                        // one is prepared only when the thread has none.
                                        Looper.prepare()
                                    }
                                    ToastUtils.show(AppEnv.appContext.getString(R.string.component_audio_no_next_hint))
                                    // Looper.loop blocks this thread until the looper quits. It is
                                    // entered only when the current looper is not the main one.
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        Looper.loop()
                                    }
                                }

                                8 -> {
                                    // 没有上一首
                                    if (Looper.myLooper() == null) {
                                        Looper.prepare()
                                    }
                                    ToastUtils.show(AppEnv.appContext.getString(R.string.component_audio_no_previous_hint))
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        Looper.loop()
                                    }
                                }

                                11 -> {
                                    // 列表播放完毕
                                    ToastUtils.show(AppEnv.appContext.getString(R.string.component_audio_list_finish))
                                }
                            }
                            // Every action code, including those without a branch above, is
                            // published with its args after the branch has run. Observers
                            // therefore see the raw event stream.
                            playStateLiveData.value = Pair(action, args)
                        }
                    }
                    it.setOnProgress { progress ->
                        progressLiveData.value = progress
                    }
                    // The fragmentManager cast happens inside the coroutine, so a missing or wrong
                    // value fails there, after the caller has already received success.
                    it.start(
                        AppEnv.appContext.applicationContext,
                        (params["fragmentManager"]) as FragmentManager,
                        audioList,
                        listId,
                        index
                    )
                }
            }
        }
        /**
         * Success is returned before playback starts, whatever the outcome of parsing.
         */
        return resultSuccess()
    }

    /**
     * 兼容老桥接的音频播放
     */
    @Action(actionName = "playAudioListWeb")
    fun playAudioListWeb(params: Map<String, Any>): Result<Unit> {
        // The data parameter must be a JSON string in JSAudioInfo form. A null token type or a
        // null playList makes the call a no-op that still succeeds.
        val data = params["data"] as String
        val type = JsAudioInfoType().type
        val jsInfo = if (type == null) null
        else JsonUtil.moshi.adapter<JSAudioInfo>(type).fromJson(data)
        val context = params["context"]
        val fragmentManager = params["fragmentManager"]
        // The start index comes from findItemIndex and may be -1 when beginAudio matches nothing;
        // it is passed on unchanged. A null beginAudio gives 0. The casts of channel, context and
        // fragmentManager throw if those values are absent or of another type.
        if (jsInfo != null && jsInfo.playList != null) {
            playAudioList(
                mapOf(
                    "index" to findItemIndex(jsInfo.beginAudio, jsInfo.playList),
                    "listId" to jsInfo.channel as String,
                    "audioJson" to toAudioJson(jsInfo.playList),
                    "context" to context as Context,
                    "fragmentManager" to fragmentManager as FragmentManager
                )
            )
        }
        return resultSuccess()
    }

    /**
     * 开始/暂停
     */
    @Action(actionName = "playOrPause")
    fun playOrPause(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance().playOrPause()
        }
        return resultSuccess()
    }

    /**
     * 播放指定音频
     */
    @Action(actionName = "playSpecifiedAudio")
    fun playSpecifiedAudio(params: Map<String, Any>): Result<Unit> {
        val index = params["index"] as Int
        // Unlike the transport commands, this call runs directly on the caller's thread.
        AudioPlayManager.getInstance().switchAudio(index)
        return resultSuccess()
    }

    /**
     * 上一首
     */
    @Action(actionName = "previous")
    fun previous(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance().skipToPrevious()
        }
        return resultSuccess()
    }

    /**
     * 重新鉴权
     */
    @Action(actionName = "reAuth")
    fun reAuth(params: Map<String, Any>): Result<Unit> {
        // Runs synchronously on the calling thread. Success does not depend on the outcome of the
        // reauth.
        AudioPlayManager.getInstance().requestReauth()
        return resultSuccess()
    }

    /**
     * 请求当前播放的进度
     */
    @Action(actionName = "requestCurrentProgress")
    fun requestCurrentProgress(params: Map<String, Any>): Result<Unit> {
        // Runs synchronously on the caller's thread. No value is returned here, so any resulting
        // position has to arrive through callbacks.
        AudioPlayManager.getInstance().requestCurrentPosition()
        return resultSuccess()
    }

    /**
     * 固定位置seek
     */
    @Action(actionName = "seekFixedPosition")
    fun seekFixedPosition(params: Map<String, Any>): Result<Unit> {
        // Runs synchronously and casts seekPosition to Int, while seekTo below takes a Long
        // "position" and queues it on Main.
        AudioPlayManager.getInstance()
            .seekToPosition(params["seekPosition"] as Int)
        return resultSuccess()
    }

    /**
     * seek到指定播放位置
     */
    @Action(actionName = "seekTo")
    fun seekTo(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance()
                .seekToMillis(params["position"] as Long)
        }
        return resultSuccess()
    }

    /**
     * Holds the single scheduler that runs the sleep-timer countdown. It is replaced each time a
     * timed value is set.
     */
    private var timerExecutor: ScheduledExecutorService? = null

    /**
     * 设置定时时间
     */
    @Action(actionName = "setAudioTiming")
    fun setAudioTiming(params: Map<String, Any>): Result<Unit> {
        // "time" is a Float count of seconds (it is later multiplied by 1000 and added to epoch
        // millis). It is stored before branching, so values outside the handled set are persisted
        // but start nothing.
        val delayMs = params["time"] as Float
        AppHelper.INSTANCE.putFloat("audio_timer_choice", delayMs)
        // -1 turns auto-play off and clears the timer. 0 turns auto-play back on and clears the
        // timer. 900, 1800 and 3600 start a countdown. Any other value changes nothing else.
        when (delayMs) {
            -1F -> {
                // 关闭连续播放
                AudioPlayManager.getInstance().setAutoPlay(autoPlay = false)
                // postValue is used so this works from any calling thread.
                timingLiveData.postValue(-1L)
                // Under the default ScheduledThreadPoolExecutor policy, shutdown stops further
                // periodic runs without interrupting a run in progress.
                timerExecutor?.shutdown()
                // A zero deadline marks that no countdown is pending.
                ActionUtils.instance.putLong("audio_timer_work_timestamp", 0)
            }

            0F -> {
                // 关闭
                AudioPlayManager.getInstance().setAutoPlay(autoPlay = true)
                timingLiveData.postValue(0L)
                timerExecutor?.shutdown()
                ActionUtils.instance.putLong("audio_timer_work_timestamp", 0)
            }

            else -> {
                when (delayMs) {
                    900F, 1800F, 3600F -> {
                        try {
                            // Example: 900F at now T gives a stored deadline of T + 900000 ms, 15
                            // minutes ahead. The deadline is written before the old executor is
                            // stopped.
                            ActionUtils.instance.putLong(
                                "audio_timer_work_timestamp",
                                System.currentTimeMillis() + delayMs.toLong() * 1000
                            )
                            // Any previous countdown is cancelled first, so only one TimerRunnable
                            // ticks at a time.
                            timerExecutor?.shutdownNow()
                            timerExecutor = Executors.newSingleThreadScheduledExecutor()
                            // The initial delay is 0, so the first remaining-time value is posted
                            // at once and then every second.
                            timerExecutor?.scheduleAtFixedRate(
                                TimerRunnable(),
                                0, 1, TimeUnit.SECONDS
                            )
                        } catch (e: Exception) {
                            // A failure is only printed, and the caller still receives success.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        return resultSuccess()
    }

    /**
     * 设置是否连续播放
     */
    @Action(actionName = "setIsSequentialPlay")
    fun setIsSequentialPlay(params: Map<String, Any>): Result<Unit> {
        AudioPlayManager.getInstance()
            .setAutoPlay(autoPlay = params["isSequentialPlay"] as Boolean)
        return resultSuccess()
    }

    /**
     * 设置播放速度
     */
    @Action(actionName = "setPlaybackParams")
    fun setPlaybackParams(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance()
                .setPlaybackSpeed(params["speed"] as Float)
        }
        return resultSuccess()
    }

    /**
     * 停止播放音频
     */
    @Action(actionName = "stop")
    fun stop(params: Map<String, Any>): Result<Unit> {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            AudioPlayManager.getInstance().release()
        }
        return resultSuccess()
    }

    /**
     * 切换到常用列表
     */
    @Action(actionName = "switchToCommonPlayList")
    fun switchToCommonPlayList(params: Map<String, Any>): Result<Unit> {
        AudioPlayManager.getInstance().switchToCustomList(params["index"] as Int)
        return resultSuccess()
    }

    /**
     * 切换到历史记录列表
     */
    @Action(actionName = "switchToLatestPlayList")
    fun switchToLatestPlayList(params: Map<String, Any>): Result<Unit> {
        AudioPlayManager.getInstance().switchToLatestList(params["index"] as Int)
        return resultSuccess()
    }

    /**
     * Each tick reads the deadline back from ActionUtils rather than holding its own copy. It runs
     * on the executor thread, hence postValue.
     */
    class TimerRunnable : Runnable {
        override fun run() {
            val timestamp = ActionUtils.instance.getLong("audio_timer_work_timestamp", 0)
            val now = System.currentTimeMillis()
            // While the deadline is ahead, the remaining millis are posted: for a 900000 ms timer
            // that is about 900000, then about 899000, and so on. Once it is reached, the runnable
            // stops its own executor, resets the stored choice to 0F and the deadline to 0, posts
            // 0 and queues a pause on Main.
            if (timestamp - now > 0) {
                timingLiveData.postValue(timestamp - now)
            } else {
                timerExecutor?.shutdownNow()
                timingLiveData.postValue(0L)
                AppHelper.INSTANCE.putFloat("audio_timer_choice", 0F)
                ActionUtils.instance.putLong("audio_timer_work_timestamp", 0)
                CxApplication.applicationScope.launch(Dispatchers.Main) {
                    AudioPlayManager.getInstance().pause()
                }
            }
        }
    }

    /**
     * Builds one listening-statistics record for the current item and sends it synchronously.
     * Nothing is sent when there is no current item or its adType is 1.
     */
    private fun reportAudioCensus(isTrial: Boolean) {
        val currentItem = AudioPlayManager.getInstance().getCurrentItem()
        currentItem?.let {
            if (it.adType != null && it.adType == 1) {
                return
            }
            val audioCensus = mutableMapOf<String, Any?>()
            audioCensus["article_type"] = it.article_type
            audioCensus["entity_id"] = it.id
            // Channel and category keys are added only when the item's audioAuth supplies them, so
            // the record may lack them.
            it.audioAuth?.mobileChannelId?.let { channelId ->
                audioCensus["channel_id"] = channelId
            }
            it.audioAuth?.mobileCategoryId?.let { categoryId ->
                audioCensus["category_id"] = categoryId
            }
            audioCensus["action_type"] = "ActionAudioPlayerJumpOutOrFinish"
            // The start time is formatted before being reset to 0. A second report without a new
            // start therefore sends "0.000000".
            audioCensus["start_timestamp"] =
                startTimestamp.formatSeconds()
            startTimestamp = 0
            audioCensus["end_timestamp"] =
                System.currentTimeMillis().formatSeconds()
            val progress = AudioPlayManager.getInstance().getProgress()
            val duration = AudioPlayManager.getInstance().getDuration()
            // Progress is capped at the duration. Example: progress 125500 with duration 120000
            // sends "120.000000".
            audioCensus["play_duration"] =
                (if (progress > duration) duration else progress).formatSeconds()
            // Unlike the other time fields, the total is sent as raw milliseconds, not as
            // formatted seconds.
            audioCensus["total_duration"] = AudioPlayManager.getInstance().getDuration()
            // A trial play sends voiceType 1, and anything else sends 2.
            audioCensus["voiceType"] = if (isTrial) 1 else 2
            val request = ComponentBus.with("Statistics", "saveAudioCensus")
            val requestParams = request.params
            val type = AudioCensusType().type
            // If the token has no type, toString turns the null into the text "null", which is
            // sent as the parameter.
            requestParams["audioCensusBean"] = (if (type == null) null
            else JsonUtil.moshi.adapter<MutableMap<String, Any?>>(type).toJson(audioCensus)).toString()
            // callSync blocks the current thread until the Statistics component returns. Here that
            // is the main thread.
            request.callSync()
        }
    }

    /**
     * The initial pair (-1, null) gives new observers a value before any player event has arrived.
     */
    private val playStateLiveData = MutableLiveData<Pair<Int, Bundle?>>(
        Pair(-1, null)
    )
    private val progressLiveData = MutableLiveData(0L)
    private val timingLiveData = MutableLiveData(0L)

    /**
     * Converts every list entry and the current item to the JS shape. The position and list id are
     * passed through untouched.
     */
    private fun buildJsAudioInfo(
        audioList: List<AudioMediaItem>,
        currentItem: AudioMediaItem,
        curPosition: Int,
        listId: String
    ): JSAudioInfo {
        val playList = mutableListOf<JSAudioMediaItem>()
        audioList.forEach {
            playList.add(it.toJsAudioMediaItem())
        }
        val beginAudio = currentItem.toJsAudioMediaItem()
        return JSAudioInfo(
            playList, beginAudio, curPosition, listId
        )
    }

    /**
     * 把 AudioMediaItem 转换成 JSAudioMediaItem
     */
    private fun AudioMediaItem.toJsAudioMediaItem(): JSAudioMediaItem {
        // id is parsed with toInt and source_id with toLong, so a value that cannot be parsed
        // throws NumberFormatException. Three fields are filled with empty strings.
        return JSAudioMediaItem(
            id.toInt(),
            audio_title,
            audio_image_url,
            source_id.toLong(),
            web_url,
            article_type,
            categoryId.toString(),
            audioIsCheckAuth,
            audioUrl.toString(),
            "", "", "",
            aType,
            productCodeList
        )
    }

    /**
     * Each of these classes exists only to capture a generic type for a Moshi adapter. Several of
     * them capture identical types.
     */
    private class JsAudioInfoType : TypeToken<JSAudioInfo>()

    private class AudioPlayDataType : TypeToken<JSAudioInfo>()
    private class AudioListType : TypeToken<MutableList<AudioMediaItem>>()
    private class CommonAudioListType : TypeToken<MutableList<AudioMediaItem>>()
    private class LatestAudioListType : TypeToken<MutableList<AudioMediaItem>>()
    private class UpdateCommonAudiosType : TypeToken<List<AudioMediaItem>>()
    private class UpdateCommonAudiosJsType : TypeToken<List<JSAudioMediaItem>>()
    private class UpdateLatestAudiosType : TypeToken<List<AudioMediaItem>>()
    private class AddPlayAudioListType : TypeToken<List<AudioMediaItem>>()
    private class AddPlayAudioListToEndType : TypeToken<ArrayList<AudioMediaItem>>()
    private class AddPlayAudioListToEndJsType :
        TypeToken<List<JSAudioMediaItem>>()

    private class AddPlayAudioListToCommonEndType : TypeToken<List<AudioMediaItem>>()
    private class CurrentAudioType : TypeToken<AudioMediaItem>()
    private class CurrentAudioJsType : TypeToken<JSAudioMediaItem>()
    private class AudioListenInfoType : TypeToken<AudioListenInfo>()
    private class ObjectArrayType : TypeToken<Array<Any>>()
    private class AudioCensusType : TypeToken<MutableMap<String, Any?>>()
    private class UpdateCommonAudiosJsSecondType : TypeToken<List<AudioMediaItem>>()
    private class AddPlayAudioListToEndJsSecondType : TypeToken<List<AudioMediaItem>>()

    /**
     * 获取当前音频列表
     */
    @Action(actionName = "getAudioList")
    fun getAudioList(@Suppress("UNUSED_PARAMETER") params: Map<String, Any>): Result<String> {
        val audioList = AudioPlayManager.getInstance().getAudioList()
        val type = AudioListType().type
        val json = if (type == null) null
        else JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(type).toJson(audioList)
        return resultSuccess(json)
    }

    /**
     * 获取当前的音频播放信息
     */
    @Action(actionName = "getAudioPlayData")
    fun getAudioPlayData(@Suppress("UNUSED_PARAMETER") params: Map<String, Any>): Result<String> {
        val currentItem = AudioPlayManager.getInstance().getCurrentItem()
        // With nothing loaded, the result succeeds with no value.
        currentItem ?: return resultSuccess<String>()
        val info = buildJsAudioInfo(
            audioList = AudioPlayManager.getInstance().getAudioList(),
            currentItem = currentItem,
            curPosition = 0,
            listId = AudioPlayManager.getInstance().getCurrentListId()
        )
        // The built info always carries position 0, whatever the current index is.
        val type = AudioPlayDataType().type
        return resultSuccess(
            if (type != null) JsonUtil.moshi.adapter<JSAudioInfo>(type).toJson(info) else null
        )
    }

    /**
     * 获取指定音频在列表中的位置
     */
    @Action(actionName = "getAudioPositionInList")
    fun getAudioPositionInList(params: Map<String, Any>): Result<Int> {
        // Both casts throw if articleId or audioUrl is absent or not a String.
        return resultSuccess(
            AudioPlayManager.getInstance().indexOfArticle(
                params["articleId"] as String,
                params["audioUrl"] as String
            )
        )
    }

    /**
     * 获取倒计时时间对象
     */
    @Action(actionName = "getAudioTimingLiveData")
    @Suppress("UNUSED_PARAMETER")
    fun getAudioTimingLiveData(params: Map<String, Any>): Result<LiveData<Long>> {
        return resultSuccess(timingLiveData)
    }

    /**
     * 获取常用列表
     */
    @Action(actionName = "getCommonAudioList")
    @Suppress("UNUSED_PARAMETER")
    fun getCommonAudioList(params: Map<String, Any>): Result<String> {
        val commonList = AudioPlayManager.getInstance().getCustomList()
        val type = CommonAudioListType().type
        val json = if (type == null) null
        else JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(type).toJson(commonList)
        return resultSuccess<String>(json)
    }

    /**
     * 获取当前播放对象
     */
    @Action(actionName = "getCurrentAudio")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentAudio(params: Map<String, Any>): Result<String> {
        AudioPlayManager.getInstance().getCurrentItem()?.let {
            val type = CurrentAudioType().type
            val json = if (type == null) null
            else JsonUtil.moshi.adapter<AudioMediaItem>(type).toJson(it)
            if (json != null) {
                return resultSuccess(json)
            }
        }
        // An error is returned both when nothing is playing and when the adapter type is
        // unavailable.
        return resultError(msg = "获取播放数据失败")
    }

    /**
     * 获取当前播放对象(兼容老桥接)
     */
    @Action(actionName = "getCurrentAudioForJS")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentAudioForJS(params: Map<String, Any>): Result<String> {
        val item = AudioPlayManager.getInstance().getCurrentItem()
        // With no current item or no JSON, the result is an empty string rather than an error,
        // unlike getCurrentAudio.
        var json = ""
        if (item != null) {
            val jsItem = item.toJsAudioMediaItem()
            val type = CurrentAudioJsType().type
            val itemJson = if (type == null) null
            else JsonUtil.moshi.adapter<JSAudioMediaItem>(type).toJson(jsItem)
            if (itemJson != null) {
                json = itemJson
            }
        }
        return resultSuccess<String>(json)
    }

    /**
     * 当前音频是否播放默认声音
     */
    @Action(actionName = "getCurrentAudioIsDefaultVoice")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentAudioIsDefaultVoice(params: Map<String, Any>): Result<Boolean> {
        // True only when the current item's realAudio equals this fixed URL exactly. A null item
        // compares as null and gives false.
        return resultSuccess(
            AudioPlayManager.getInstance().getCurrentItem()?.realAudio
                    == "https://player.example/video/2021/12/29/202112291640769206238_1.mp3"
        )
    }

    /**
     * 当前音频是否播放真人声音
     */
    @Action(actionName = "getCurrentAudioIsPeopleVoice")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentAudioIsPeopleVoice(params: Map<String, Any>): Result<Boolean> {
        val item = AudioPlayManager.getInstance().getCurrentItem()
        if (item != null) {
            val auth = item.audioAuth
            if (auth != null) {
                // A power of 0 checks the trial voice URL, and any other power checks the full
                // voice URL. Either one being non-blank yields true.
                if (auth.power == 0) {
                    // 试听
                    if (!auth.voiceTrialAudioUrl.isBlank()) {
                        return resultSuccess(true)
                    }
                } else {
                    if (!auth.voiceAudioUrl.isBlank()) {
                        return resultSuccess(true)
                    }
                }
            }
        }
        return resultSuccess(false)
    }

    /**
     * 获取当前播放音频总时长
     */
    @Action(actionName = "getCurrentDuration")
    fun getCurrentDuration(params: Map<String, Any>): Result<Long> {
        val duration = AudioPlayManager.getInstance().getDuration()
        return resultSuccess(duration)
    }

    /**
     * 获取当前音频id和列表id
     */
    @Action(actionName = "getCurrentIds")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentIds(params: Map<String, Any>): Result<Pair<String, String>> {
        val item = AudioPlayManager.getInstance().getCurrentItem()
        if (item == null) {
            // The list id is still reported when no item is current, with an empty media id.
            return resultSuccess(
                Pair("", AudioPlayManager.getInstance().getCurrentListId())
            )
        }
        return resultSuccess(
            Pair(item.id, AudioPlayManager.getInstance().getCurrentListId())
        )
    }

    /**
     * 当前播放音频的索引
     */
    @Action(actionName = "getCurrentIndexInList")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentIndexInList(params: Map<String, Any>): Result<Int> {
        return resultSuccess(AudioPlayManager.getInstance().getCurrentIndex())
    }

    /**
     * 当前播放的音频是否是历史记录列表
     */
    @Action(actionName = "getCurrentIsLatestList")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentIsLatestList(params: Map<String, Any>): Result<Boolean> {
        val currentListId = AudioPlayManager.getInstance().getCurrentListId()
        // The history list is recognised only by this exact list id string.
        return resultSuccess(currentListId == "latestPlayListId")
    }

    /**
     * 当前播放音频列表id
     */
    @Action(actionName = "getCurrentListId")
    @Suppress("UNUSED_PARAMETER")
    fun getCurrentListId(params: Map<String, Any>): Result<String> {
        return resultSuccess(AudioPlayManager.getInstance().getCurrentListId())
    }

    /**
     * 更新常用列表
     */
    @Action(actionName = "updateCommonAudios")
    fun updateCommonAudios(params: Map<String, Any>): Result<Unit> {
        val audioJson = params["audioJson"] as String

        val type = UpdateCommonAudiosType().type
        val audioList = if (type == null) null
        else JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(audioJson)

        audioList?.let {
            // A mutable copy of the parsed list is handed to the manager.
            AudioPlayManager.getInstance().setCustomPlayList(it.toMutableList())
        }
        return resultSuccess()
    }

    /**
     * 更新常用列表(兼容老桥接)
     */
    @Action(actionName = "updateCommonAudiosForJS")
    fun updateCommonAudiosForJS(params: Map<String, Any>): Result<Unit> {
        val audioJson = params["audioJson"] as String

        val type = UpdateCommonAudiosJsType().type
        val audioList = if (type == null) null
        else JsonUtil.moshi.adapter<List<JSAudioMediaItem>>(type).fromJson(audioJson)

        audioList?.let {
            // The JS items are rewritten as AudioMediaItem-shaped JSON and then parsed again, so
            // the two shapes are matched only through these JSON key names.
            val json = toAudioJson(it)
            val listType = UpdateCommonAudiosJsSecondType().type
            val list = if (listType == null) null
            else JsonUtil.moshi.adapter<List<AudioMediaItem>>(listType).fromJson(json)
            list?.let { audios ->
                AudioPlayManager.getInstance().setCustomPlayList(audios.toMutableList())
            }
        }
        return resultSuccess()
    }

    /**
     * 把 JSAudioMediaItem 列表转换成 AudioMediaItem 格式的json
     */
    private fun toAudioJson(audioList: List<JSAudioMediaItem>): String {
        // Missing JS fields get defaults (0, 0L or ""), so every map has each key except
        // productCodeList.
        val list = mutableListOf<Any>()
        audioList.forEach { audio ->
            val map = HashMap<String, Any>()
            map["id"] = audio.articleId ?: 0
            map["audio_title"] = audio.audioTitle ?: ""
            map["audio_image_url"] = audio.audioImageUrl ?: ""
            map["source_id"] = audio.source_id ?: 0L
            map["web_url"] = audio.articleWebUrl ?: ""
            map["article_type"] = audio.articleType ?: 0
            map["categoryId"] = audio.categoryId ?: ""
            map["aType"] = audio.aType ?: ""
            map["audioIsCheckAuth"] = audio.audioIsCheckAuth ?: 0
            // 依次取第一个不为空的音频地址
            map["audioUrl"] = when {
                !audio.audioUrl.isNullOrBlank() -> audio.audioUrl!!
                !audio.audio_url.isNullOrBlank() -> audio.audio_url!!
                !audio.woman_audio_url.isNullOrBlank() -> audio.woman_audio_url!!
                audio.man_audio_url.isNullOrBlank() -> ""
                else -> audio.man_audio_url!!
            }
            // productCodeList is written only when product_code is non-null.
            audio.product_code?.let {
                map["productCodeList"] = it
            }
            list.add(map)
        }
        val type = ObjectArrayType().type
        // A missing token type yields the text "null", which the callers then fail to parse as a
        // list.
        return (if (type == null) null
        else JsonUtil.moshi.adapter<Array<Any>>(type).toJson(list.toTypedArray())).toString()
    }

    /**
     * 更新历史记录列表
     */
    @Action(actionName = "updateLatestAudios")
    fun updateLatestAudios(params: Map<String, Any>): Result<Unit> {
        val audioJson = params["audioJson"] as String

        val type = UpdateLatestAudiosType().type
        val audioList = if (type == null) null
        else JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(audioJson)

        audioList?.let {
            // The parsed list replaces the history list rather than being merged into it.
            AudioPlayManager.getInstance().replaceLatestList(it.toMutableList())
        }
        return resultSuccess()
    }

    /**
     * 在指定位置添加到播放列表
     */
    @Action(actionName = "addPlayAudioList")
    fun addPlayAudioList(params: Map<String, Any>): Result<Unit> {
        val index = params["index"] as Int
        val audioJson = params["audioJson"] as String

        val type = AddPlayAudioListType().type
        val addList = if (type == null) null
        else JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(audioJson)

        addList?.let {
            // The cast requires the parsed list to be an ArrayList. Any other List type throws
            // ClassCastException here.
            AudioPlayManager.getInstance().insertToPlayList(it as ArrayList<AudioMediaItem>, index)
        }
        return resultSuccess()
    }

    /**
     * 添加到播放列表尾部
     */
    @Action(actionName = "addPlayAudioListToEnd")
    fun addPlayAudioListToEnd(params: Map<String, Any>): Result<Unit> {
        val audioJson = params["audioJson"] as String

        val type = AddPlayAudioListToEndType().type
        val audioList = if (type == null) null
        else JsonUtil.moshi.adapter<ArrayList<AudioMediaItem>>(type).fromJson(audioJson)

        audioList?.let {
            // The parsed ArrayList is appended unchanged; a null parse result appends nothing.
            AudioPlayManager.getInstance().appendToPlayList(it)
        }
        return resultSuccess()
    }

    /**
     * 添加到播放列表尾部(兼容老桥接)
     */
    @Action(actionName = "addPlayAudioListToEndForJS")
    fun addPlayAudioListToEndForJS(params: Map<String, Any>): Result<Unit> {
        val audioJson = params["audioJson"] as String

        val type = AddPlayAudioListToEndJsType().type
        val audioList = if (type == null) null
        else JsonUtil.moshi.adapter<List<JSAudioMediaItem>>(type).fromJson(audioJson)

        audioList?.let {
            // Follows the same rewrite path as updateCommonAudiosForJS, but appends to the play
            // list instead of replacing the common list.
            val json = toAudioJson(it)
            val listType = AddPlayAudioListToEndJsSecondType().type
            val list = if (listType == null) null
            else JsonUtil.moshi.adapter<List<AudioMediaItem>>(listType).fromJson(json)
            list?.let { audios ->
                AudioPlayManager.getInstance().appendToPlayList(audios)
            }
        }
        return resultSuccess()
    }

    /**
     * 追加到常用列表尾部
     */
    @Action(actionName = "addPlayAudioListToCommonAudioListEnd")
    fun addPlayAudioListToCommonAudioListEnd(params: Map<String, Any>): Result<Unit> {
        val audioJson = params["audioJson"] as String

        val type = AddPlayAudioListToCommonEndType().type
        val commonList = if (type == null) null
        else JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(audioJson)

        commonList?.let {
            // This cast has the same ArrayList requirement as in addPlayAudioList.
            AudioPlayManager.getInstance().appendToCustomList(
                it as ArrayList<AudioMediaItem>
            )
        }
        return resultSuccess()
    }

    /**
     * 切换声源
     */
    @Action(actionName = "changeVoiceSource")
    fun changeVoiceSource(params: Map<String, Any>): Result<Unit> {
        // Takes no parameters and returns success without reporting which voice source is now
        // active.
        AudioPlayManager.getInstance().changeVoiceSource()
        return resultSuccess()
    }

    /**
     * Turns epoch or duration milliseconds into seconds with exactly six decimals and no grouping.
     * Example: 125500 becomes "125.500000".
     */
    private fun Long.formatSeconds(): String {
        val nf = NumberFormat.getInstance(Locale.SIMPLIFIED_CHINESE)
        nf.isGroupingUsed = false
        nf.maximumFractionDigits = 6
        nf.minimumFractionDigits = 6
        return nf.format(this.toDouble() / 1000)
    }
}
