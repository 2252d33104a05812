/*
 * Holds one app-wide playback state object that keeps the playlists and drives a media-browser
 * service through transport controls and named custom actions. start() is the entry point. Its
 * first call restores the saved lists, fills the local lists and connects a MediaBrowserCompat,
 * and the connection callback then builds the MediaControllerCompat. Until that happens, every
 * control call goes through a null controller and does nothing. Later start() calls only replace
 * the lists and send SET_AUDIO. currentListId decides whether audioList mirrors the custom list or
 * latestList, and saveStateAndRelease() saves the lists under the same keys that start() reads
 * back.
 */
package app.audio2

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenmenix.android.component_audio.audio.MediaPlaybackService
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_audio.info.AudioUploadBean
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.AppHelper
import app.util.Logger2
import app.util.ToastUtils
import http.JsonUtil
import http.TypeToken
import http.NetworkLiveData
import app.resources2.R
import audioapi.AudioService
import java.util.ArrayList

class AudioPlayManager private constructor() {

    /**
     * A non-null browser means start() has already connected once, and start() uses this to choose
     * between first-time setup and replacing the list.
     */
    private var mediaBrowser: MediaBrowserCompat? = null
    /**
     * Assigned only in MediaConnectionCallback.onConnected and cleared by release(), so each
     * mediaController?.transportControls call below is skipped while it is null.
     */
    private var mediaController: MediaControllerCompat? = null
    private var connectionCallback: MediaConnectionCallback? = null
    private var controllerCallback: MediaControllerCallback? = null
    private var noisyReceiver: BecomingNoisyReceiver? = null


    /**
     * A single listener; sendPlayerState invokes it with code 3 and a Bundle of state, and setting
     * a new one replaces the previous one.
     */
    private var onResult: ((Int, Bundle) -> Unit)? = null
    fun setOnResult(onResult: ((Int, Bundle) -> Unit)) {
        this.onResult = onResult
    }

    fun getOnResult() = onResult

    /**
     * Only stored here: outside code writes it, sendPlayerState reads it back, and
     * saveStateAndRelease resets it to 0.
     */
    private var progress = 0L
    private var onProgress: ((Long) -> Unit)? = null
    fun getProgress(): Long {
        return progress
    }

    fun setProgress(progress: Long) {
        this.progress = progress
    }

    fun getOnProgress() = onProgress
    fun setOnProgress(onProgress: ((Long) -> Unit)) {
        this.onProgress = onProgress
    }


    /**
     * Passed through unchanged to listeners under the "playState" key.
     */
    private var playState = 0
    fun getPlayState(): Int {
        return playState
    }

    fun setPlayState(playState: Int) {
        this.playState = playState
    }

    private var duration = 0L
    fun getDuration(): Long {
        return duration
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun getLatestList(): MutableList<AudioMediaItem> {
        return latestList
    }

    fun setLatestList(list: MutableList<AudioMediaItem>) {
        latestList = list
    }

    fun getCurrentListId(): String {
        return currentListId
    }

    fun setCurrentListId(currentListId: String) {
        this.currentListId = currentListId
    }

    fun getMediaItems(): MutableList<MediaBrowserCompat.MediaItem> {
        // Returns a copy, so callers cannot change this list through the result. The audio, custom
        // and latest getters return the live lists instead, and mutating those sends no action.
        return ArrayList(mediaItems)
    }

    fun getAudioList(): MutableList<AudioMediaItem> {
        return audioList
    }

    fun getCustomList(): MutableList<AudioMediaItem> {
        return customList
    }

    /**
     * mediaItems and audioList are always changed together and stay index-aligned, so currentIndex
     * refers to the same entry in both. customList matches them except while the latest list is
     * active or after appendToCustomList in that mode.
     */
    private var mediaItems: MutableList<MediaBrowserCompat.MediaItem> = ArrayList()
    private var audioList: MutableList<AudioMediaItem> = ArrayList()
    private var customList: MutableList<AudioMediaItem> = ArrayList()
    /**
     * Collects items from earlier lists. It is restored from preferences in start(), saved in
     * saveStateAndRelease() and capped at 300 by mergeIntoLatestList.
     */
    private var latestList: MutableList<AudioMediaItem> = ArrayList()

    private var currentListId = "" //刚开始没有播放列表
    private var lastListId = "" //如果使用最新播放，保存其他列表id，重新播放其他播放列表恢复使用
    /**
     * -1 means no current item; getCurrentItem and the getOrNull lookups treat -1 and out-of-range
     * values as none.
     */
    private var currentIndex = -1


    private var autoPlay = true

    /**
     * Only cleared here, at each start().
     */
    private val playedIndices = ArrayList<Int>()

    fun getPlayedIndices(): ArrayList<Int> {
        return playedIndices
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun getCurrentItem(): AudioMediaItem? {
        // Bounds-checked, so a stale index returns null instead of throwing. For example,
        // currentIndex 4 with 3 items gives null.
        return if (currentIndex != -1 && currentIndex < audioList.size) audioList[currentIndex] else null
    }

    /**
     * Returns an empty string when there is no current item, so callers comparing ids never
     * receive null.
     */
    fun getCurrentMediaId(): String {
        return if (getCurrentItem() != null) {
            getCurrentItem()?.id!!
        } else {
            ""
        }
    }

    /**
     * Returns false when audioIsCheckAuth is 0, or when it is 1 and audioAuth exists with a
     * nonzero power. Every other case returns true: for example, audioIsCheckAuth 1 with power 0,
     * audioIsCheckAuth 1 with no audioAuth, or audioIsCheckAuth 2.
     */
    fun isTrial(article: AudioMediaItem): Boolean {
        var isTrial = false
        if (article.audioIsCheckAuth != 0) {
            if (article.audioIsCheckAuth == 1 && article.audioAuth != null) {
                val audioAuth = article.audioAuth!!
                if (audioAuth.power != 0) {
                    return isTrial
                }
            }
            isTrial = true
        }
        return isTrial
    }

    /**
     * Plays dataSource from index as list listId. It either sets up the browser, notification,
     * receivers and float window on first use, or swaps the playlist on an existing session, then
     * opens the control page and starts observing the power and login LiveData.
     */
    fun start(
            context: Context,
            fragmentManager: FragmentManager,
            dataSource: List<AudioMediaItem>,
            listId: String,
            index: Int
    ) {
        try {
            //处理无网的情况 无网无法播放
            if (!NetworkLiveData.INSTANCE.isConnected) {
                ToastUtils.show(context.getString(R.string.component_audio_net_fail))
                return
            }
            // An index past the end returns with no change; a negative index throws in sliceFrom
            // and is swallowed by the catch below.
            if (index >= dataSource.size)
                return
            // Tapping the item that is already current toggles play/pause instead of restarting
            // it. This only applies once a browser exists.
            if (mediaBrowser != null && currentIndex >= 0 && currentIndex < audioList.size && audioList[currentIndex].id == dataSource[index].id) {
                playOrPause()
                return
            }
            // noWifiTipShown lives in the companion object, so this tip appears at most once per
            // process.
            if (!NetworkLiveData.INSTANCE.isWifiEnabled && !noWifiTipShown) {
                ToastUtils.show(context.getString(R.string.component_audio_no_wifi_tips))
                noWifiTipShown = true
            }
            playedIndices.clear()
            if (mediaBrowser == null) {
                val listJson = AppHelper.INSTANCE.getString(
                        "KEY_LAST_COMMON_AUDIO_LIST_ID", ""
                )
                val latestListJson = AppHelper.INSTANCE.getString(
                        "KEY_LATEST_AUDIO_PLAY_LIST", ""
                )
                // Restores the latest list that saveStateAndRelease wrote on the previous session.
                if (!latestListJson.isBlank()) {
                    val sourceList = JsonUtil.fromJson<List<AudioMediaItem>>(object : TypeToken<List<AudioMediaItem>>() {}.type, latestListJson) as? MutableList<AudioMediaItem>
                    if (sourceList != null)
                        setLatestList(sourceList)
                }
                // The saved custom list is merged into latestList only when a previous list id was
                // saved and differs from the requested one, so reopening the same list adds
                // nothing to latestList.
                if ((!listJson.isBlank()) && (listId != listJson)) {
                    val listJson = AppHelper.INSTANCE.getString(
                            "KEY_CUSTOM_AUDIO_PLAY_LIST", ""
                    )
                    if (!listJson.isBlank()) {
                        //上次播放的本地列表和最新播放合并
                        val sourceList = JsonUtil.fromJson<List<AudioMediaItem>>(object : TypeToken<List<AudioMediaItem>>() {}.type, listJson)
                        if (sourceList != null) {
                            mergeIntoLatestList(sourceList, latestList)
                        }
                    }
                }

                // Both ids are set to the requested list so that switchToCustomList can return to
                // it after a switch to the latest list.
                currentListId = listId
                lastListId = listId
                val items = sliceFrom(index, dataSource)
                // Uses resetPlayList rather than playList because the controller does not exist
                // yet, so no SET_AUDIO can be sent. The queue is filled when onChildrenLoaded
                // delivers the service's children after connection.
                resetPlayList(items, 0)
                uploadAudioList(items)
                // items is non-empty here because index < dataSource.size was checked above.
                uploadHistory(items[0])

                connectionCallback = MediaConnectionCallback(context)
                // Connection is asynchronous: mediaController stays null until
                // MediaConnectionCallback.onConnected runs.
                mediaBrowser =
                        MediaBrowserCompat(
                                context,
                                ComponentName(context, MediaPlaybackService::class.java),
                                connectionCallback,
                                null
                        ) // optional Bundle
                AudioFocusManager.createFocusListener()
                if (mediaBrowser?.isConnected == true) {
                    mediaBrowser?.disconnect()
                }
                mediaBrowser?.connect()
                openFloatWindow(context, fragmentManager)
                AudioNotificationHelper.getInstance().buildNotification(context)
                HeadsetController.getInstance().registerHeadsetReceiver(context)
                startCactus(context)
                registerNoisyReceiver(context)
            } else {
                val items = sliceFrom(index, dataSource)
                // Same list: only the queue is replaced. A different list first merges the
                // outgoing audioList into latestList so those items stay reachable there.
                if (currentListId == listId) {
                    uploadAudioList(items)
                    uploadHistory(items[0])
                    playList(items, 0)
                } else {
                    uploadAudioList(items)
                    uploadHistory(items[0])
                    mergeIntoLatestList(audioList, latestList)
                    currentListId = listId
                    lastListId = listId
                    playList(items, 0)
                }
            }
            openAudioControlPage()
            // Runs on the main dispatcher on every start(). LiveData ignores observeForever with
            // an observer that is already registered on that same LiveData. A change on either
            // source triggers requestReauth.
            CxApplication.applicationScope.launch(Dispatchers.Main) {
                val powerResult =
                        ComponentBus.with("Authority", "getPowerChangeLiveData")
                                .call() as Result
                if (powerResult.isSuccessAndDataNotNull) {
                    setListIdLiveData(powerResult.data as LiveData<String>)
                    getListIdLiveData().observeForever(listIdObserver)
                }
                val isLoginResult = ComponentBus.with(
                        "Usercenter", "isLoginLiveData"
                ).call() as Result
                if (isLoginResult.isSuccessAndDataNotNull) {
                    setLoginLiveData(isLoginResult.data as LiveData<Boolean>)
                    getLoginLiveData().observeForever(loginObserver)
                }
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, and state changed before the failure is kept.
            Logger2.i("start:$e", "AudioPlayManager")
        }
    }

    /**
     * Kept as fields so that saveStateAndRelease can remove the same instances.
     */
    private val listIdObserver: Observer<String> =
            Observer { requestReauth() }
    private val loginObserver: Observer<Boolean> =
            Observer { requestReauth() }

    /**
     * Fire-and-forget in the application scope; nothing is uploaded unless the login call succeeds
     * and its data is exactly true.
     */
    fun uploadAudioList(dataSource: List<AudioMediaItem>) {
        CxApplication.applicationScope.launch {
            val loginResult = ComponentBus.with(
                    "Usercenter", "isLogin"
            ).call() as Result
            if (loginResult.isSuccess && loginResult.data == true) {
                val audioList = ArrayList<AudioUploadBean>()
                dataSource.forEach {
                    audioList.add(AudioUploadBean(it.source_id, it.id, 0))
                }
                AudioService().uploadAudio(audioList)
            }
        }
    }

    /**
     * start() calls this with only the first item of the started slice.
     */
    fun uploadHistory(item: AudioMediaItem) {
        CxApplication.applicationScope.launch {
            val call = ComponentBus.with("History", "recordHistorySuspend")
            call.params["newsId"] = item.id
            call.params["title"] = item.audio_title
            call.params["type"] = item.article_type.toString()
            call.call()
        }
    }

    private fun openAudioControlPage() {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            ComponentBus.with("Fm", "showAudioControlPage")
                    .call()
        }
    }

    /**
     * Finishes the tracked current activity only when its localClassName equals the control
     * container activity's name; any other foreground activity is left alone.
     */
    fun finishControlActivity() {
        if (ActivityTracker.currentActivity.get()?.localClassName == "com.zenmenix.android.component_fm.control.AudioControlContainerActivity") {
            ActivityTracker.currentActivity.get()?.finish()
        }
    }

    private fun openFloatWindow(context: Context, fm: FragmentManager) {
        CxApplication.applicationScope.launch {
            val floatCall = ComponentBus.with(
                    "Float", "showFloatWindow"
            )
            floatCall.params["context"] = context
            floatCall.params["fragmentManager"] = fm
            floatCall.call()
        }
    }

    /**
     * Registered on the application context, so the registration does not depend on the lifetime
     * of the caller's context. Each call replaces the stored receiver reference.
     */
    fun registerNoisyReceiver(context: Context) {
        noisyReceiver = BecomingNoisyReceiver()
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.applicationContext.registerReceiver(noisyReceiver, intentFilter)
    }

    /**
     * If unregistering throws, the error is printed and the reference is kept.
     */
    fun unregisterNoisyReceiver(context: Context) {
        noisyReceiver?.let {
            try {
                context.unregisterReceiver(it)
                noisyReceiver = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun changeVoiceSource() {
        // The custom action strings in this class are the protocol with the playback service, so
        // each one must match a name the service handles.
        mediaController?.transportControls?.sendCustomAction("CHANGE_VOICE_SOURCE", null)
    }

    fun playOrPause() {
        mediaController?.transportControls?.sendCustomAction("PLAY_OR_PAUSE_AUDIO", null)
    }

    /**
     * Packs progress, duration, current list id and play state, plus the trial flag and media id
     * when a current item exists, and sends them under code 3. getInstance() is this same
     * singleton, so its duration equals this.duration.
     */
    fun sendPlayerState() {
        val updateData = Bundle()
        updateData.putLong("progress", progress)
        updateData.putLong("duration", getInstance().duration)
        getCurrentItem()?.let {
            updateData.putBoolean("isTrial", isTrial(it))
            updateData.putString("currentMediaId", it.id)
        }
        updateData.putString("currentListId", currentListId)
        updateData.putInt("playState", playState)
        onResult?.invoke(3, updateData)
    }

    fun seekToMillis(pos: Long) {
        mediaController?.transportControls?.seekTo(pos)
    }

    fun pause() {
        mediaController?.transportControls?.pause()
    }

    fun skipToPrevious() {
        mediaController?.transportControls?.skipToPrevious()
    }

    fun play() {
        mediaController?.transportControls?.play()
    }

    fun skipToNext() {
        mediaController?.transportControls?.skipToNext()
    }

    fun setPlaybackSpeed(speed: Float) {
        mediaController?.transportControls?.setPlaybackSpeed(speed)
    }

    /**
     * Does nothing before connection. The old state is reported before currentIndex changes, so
     * listeners receive the outgoing item, and then the service is told the new index.
     */
    fun switchAudio(index: Int) {
        if (mediaController != null) {
            sendPlayerState()
            setCurrentIndex(index)
            val updateData = Bundle()
            updateData.putInt("index", index)
            mediaController?.transportControls?.sendCustomAction("SWITCH_AUDIO", updateData)
        }
    }

    fun requestReauth() {
        mediaController?.transportControls?.sendCustomAction("CUSTOM_ACTION_REAUTH", null)
    }

    fun requestCurrentPosition() {
        mediaController?.transportControls?.sendCustomAction("GET_CURRENT_POSITION", null)
    }

    /**
     * Saves the current audioList into customList so switchToCustomList can restore it. It then
     * makes audioList a copy of latestList and marks the mode with the "latestPlayListId" id;
     * index refers to a position in latestList.
     */
    fun switchToLatestList(index: Int) {
        if (mediaController != null) {
            sendPlayerState()
            setCurrentListId("latestPlayListId")
            this.getCustomList().clear()
            this.getCustomList().addAll(getAudioList())
            this.getAudioList().clear()
            this.getAudioList().addAll(getLatestList())
            setCurrentIndex(index)
            mediaItems.clear()
            for (item in getLatestList()) {
                mediaItems.add(toMediaItem(item))
            }
            mediaController?.transportControls?.sendCustomAction("CUSTOM_ACTION_SWITCH_TO_LATEST_LIST", Bundle())
        }
    }

    /**
     * While the latest list is active, only customList is replaced, so the new content plays after
     * switchToCustomList. Otherwise updatePlayList refills all three lists from the same data.
     */
    fun setCustomPlayList(dataSource: MutableList<AudioMediaItem>) {
        this.customList.clear()
        this.customList.addAll(dataSource)
        if (currentListId != "latestPlayListId") {
            updatePlayList(dataSource)
        }
    }

    /**
     * Restores the id saved in lastListId and rebuilds audioList and mediaItems from customList;
     * index refers to a position in customList.
     */
    fun switchToCustomList(index: Int) {
        if (mediaController != null) {
            sendPlayerState()
            setCurrentListId(lastListId)
            setCurrentIndex(index)
            mediaItems.clear()
            getAudioList().clear()
            for (item in getCustomList()) {
                mediaItems.add(toMediaItem(item))
                getAudioList().add(item)
            }
            mediaController?.transportControls?.sendCustomAction("SET_AUDIO", Bundle())
        }
    }

    /**
     * In latest mode the items go only to customList, leaving the playing queue unchanged, but
     * ADD_AUDIO is still sent.
     */
    fun appendToCustomList(dataSource: List<AudioMediaItem>) {
        val tmpMediaList = ArrayList<MediaBrowserCompat.MediaItem>()
        val tmpAudioList = ArrayList<AudioMediaItem>()
        for (item in dataSource) {
            tmpAudioList.add(item)
            tmpMediaList.add(toMediaItem(item))
        }
        if (currentListId != "latestPlayListId") {
            mediaItems.addAll(tmpMediaList)
            audioList.addAll(tmpAudioList)
        }
        customList.addAll(tmpAudioList)
        mediaController?.transportControls?.sendCustomAction("ADD_AUDIO", Bundle())
    }

    /**
     * 开始播放时重置某些状态，播放行为和更新列表时有区别
     */
    fun playList(dataSource: List<AudioMediaItem>, startIndex: Int) {
        // Reports the previous state before the lists are cleared, so listeners see the outgoing
        // item.
        sendPlayerState()
        currentIndex = startIndex
        mediaItems.clear()
        audioList.clear()
        customList.clear()
        val updateData = Bundle()
        for (article in dataSource) {
            val item = toMediaItem(article)
            mediaItems.add(item)
            audioList.add(article)
            customList.add(article)
        }
        mediaController?.transportControls?.sendCustomAction("SET_AUDIO", updateData)
    }

    /**
     * 开始播放时重置某些状态，播放行为和更新列表时有区别
     */
    fun resetPlayList(dataSource: List<AudioMediaItem>, startIndex: Int) {
        // Same rebuild as playList, but with no state report and no action, for use before the
        // controller exists.
        currentIndex = startIndex
        mediaItems.clear()
        audioList.clear()
        customList.clear()
        for (article in dataSource) {
            audioList.add(article)
            customList.add(article)
            val item = toMediaItem(article)
            mediaItems.add(item)
        }
    }

    /**
     * Replaces all three lists, keeps the playing item current by identity rather than by
     * position, and sends the new items under "data". For example, with B current at index 1 in
     * [A,B,C], the new list [B,D] gives currentIndex 0.
     */
    fun updatePlayList(dataSource: MutableList<AudioMediaItem>) {
        // With no current item, currentIndex stays -1. The playing item is found again by id or
        // audio URL in the new list, and becomes -1 if absent.
        val lastItem = audioList.getOrNull(currentIndex)
        val tmpList = ArrayList<AudioMediaItem>()
        mediaItems.clear()
        audioList.clear()
        customList.clear()
        val updateData = Bundle()
        for (item in dataSource) {
            tmpList.add(item)
            mediaItems.add(toMediaItem(item))
            audioList.add(item)
            customList.add(item)
        }
        //更新当前id为当前播放的id
        currentIndex = if (lastItem != null) indexOfItem(lastItem) else -1
        updateData.putParcelableArrayList("data", tmpList)
        mediaController?.transportControls?.sendCustomAction("UPDATE_AUDIO", updateData)
    }

    /**
     * Inserts into all three lists at index. currentIndex shifts when the insertion lies before
     * it: with index 2, currentIndex 5 and 3 new items, currentIndex becomes 8. Inserting exactly
     * at currentIndex leaves the index unchanged, so it then refers to the first inserted item.
     */
    fun insertToPlayList(dataSource: List<AudioMediaItem>, index: Int) {

        val tmpMediaList = mutableListOf<MediaBrowserCompat.MediaItem>()
        val tmpAudioList = mutableListOf<AudioMediaItem>()
        for (item in dataSource) {
            tmpAudioList.add(item)
            tmpMediaList.add(toMediaItem(item))
        }
        mediaItems.addAll(index, tmpMediaList)
        audioList.addAll(index, tmpAudioList)
        customList.addAll(index, tmpAudioList)
        if (index < currentIndex) currentIndex += dataSource.size

        val updateData = Bundle()
        mediaController?.transportControls?.sendCustomAction("ADD_AUDIO", updateData)
    }

    /**
     * Appends past every existing index, so currentIndex needs no adjustment.
     */
    fun appendToPlayList(dataSource: List<AudioMediaItem>) {

        val tmpMediaList = mutableListOf<MediaBrowserCompat.MediaItem>()
        val tmpAudioList = mutableListOf<AudioMediaItem>()
        for (item in dataSource) {
            tmpAudioList.add(item)
            tmpMediaList.add(toMediaItem(item))
        }
        mediaItems.addAll(tmpMediaList)
        audioList.addAll(tmpAudioList)
        customList.addAll(tmpAudioList)

        val updateData = Bundle()
        mediaController?.transportControls?.sendCustomAction("ADD_AUDIO", updateData)
    }

    /**
     * Always replaces latestList. Only while it is the active list are audioList and mediaItems
     * rebuilt and the current item relocated; customList is left alone.
     */
    fun replaceLatestList(dataSource: MutableList<AudioMediaItem>) {
        latestList.clear()
        latestList.addAll(dataSource)
        if (currentListId == "latestPlayListId") {
            val lastItem = audioList.getOrNull(currentIndex)
            val tmpList = ArrayList<AudioMediaItem>()
            mediaItems.clear()
            audioList.clear()
            val updateData = Bundle()
            for (item in dataSource) {
                tmpList.add(item)
                mediaItems.add(toMediaItem(item))
                audioList.add(item)
            }
            currentIndex = if (lastItem != null) indexOfItem(lastItem) else -1
            updateData.putParcelableArrayList("data", tmpList)
            mediaController?.transportControls?.sendCustomAction("UPDATE_AUDIO", updateData)
        }
    }

    /**
     *  相同的id必须去除
     */
    fun mergeIntoLatestList(sharedList: List<AudioMediaItem>, localSharedList: MutableList<AudioMediaItem>) {
        // Puts sharedList's entries first and removes from localSharedList every entry whose id
        // appears in sharedList. Entries of sharedList with percent of 99 or more are dropped
        // entirely, so finished items leave the list. An empty sharedList leaves localSharedList
        // and latestList unchanged.
        if (sharedList.isEmpty()) return
        //取出进度大于99 remove
        val sharedLatest = ArrayList<AudioMediaItem>()
        sharedLatest.addAll(sharedList)
        val tmpList = ArrayList<AudioMediaItem>()
        val tmpLocalList = ArrayList<AudioMediaItem>()
        for (i in sharedList.indices) {
            // A null percent counts as 0, so the item is kept.
            if ((sharedList[i].percent ?: 0) >= 99)
                tmpList.add(sharedList[i])
            for (j in localSharedList.indices) {
                if (sharedList[i].id == localSharedList[j].id) {
                    tmpLocalList.add(localSharedList[j])
                }
            }
        }
        // For example, sharedList [A(50), B(99)] and local [B, C] give sharedLatest [A] and local
        // [C], so the result is [A, C].
        sharedLatest.removeAll(tmpList)
        localSharedList.removeAll(tmpLocalList)
        localSharedList.addAll(0, sharedLatest)
        // localSharedList is mutated in place and becomes latestList itself.
        latestList = localSharedList
        // Keeps only the first 300 entries, which are the newest because merged items are inserted
        // at the front.
        if (latestList.size > 300) {
            latestList = latestList.subList(0, 300)
        }
    }

    fun seekToPosition(progress: Int) {
        val updateData = Bundle()
        updateData.putInt("seekPosition", progress)
        mediaController?.transportControls?.sendCustomAction("FIXED_SEEK_AUDIO", updateData)
    }

    /**
     * Returns the first position whose id matches, where the id match requires both ids to be
     * non-blank, or whose realAudio equals the article's. Both tests run at each position in turn,
     * so an earlier URL match wins over a later id match. Returns -1 when nothing matches.
     */
    fun indexOfItem(article: AudioMediaItem): Int {
        for (index in 0 until audioList.size) {
            if (!article.id.isBlank() && !audioList[index].id.isBlank() && audioList[index].id == article.id)
                return index
            if (article.realAudio == audioList[index].realAudio)
                return index
        }
        return -1
    }


    /**
     * Same lookup rules as indexOfItem, given a raw id and audio URL.
     */
    fun indexOfArticle(articleId: String, audioUrl: String): Int {
        for (index in 0 until audioList.size) {
            if (!articleId.isBlank() && !audioList[index].id.isBlank() && audioList[index].id == articleId)
                return index
            if (audioUrl == audioList[index].realAudio)
                return index
        }
        return -1
    }


    private fun toMediaItem(source: AudioMediaItem): MediaBrowserCompat.MediaItem {
        // A blank source id is replaced by this fixed literal, so every blank-id item gets the
        // same media id.
        var id = "111" //给一个默认值
        if (!source.id.isBlank())
            id = source.id
        val builder = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, source.audio_title)
        val metaData = builder.build()
        return MediaBrowserCompat.MediaItem(
                metaData.description,
                MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
        )
    }

    /**
     * Stops playback and disconnects. The playlists are not cleared, and the next start() takes
     * the first-time path again because mediaBrowser is null.
     */
    fun release() {
        if (mediaController != null) {
            mediaController?.transportControls?.stop()
            mediaController = null
        }
        mediaBrowser?.let {
            if (it.isConnected) {
                it.disconnect()
            }
            mediaBrowser = null
        }
    }

    /**
     * Returns at most 200 items starting at index. For example, index 5 of 300 items leaves 295,
     * so items 5 to 204 are returned. The result is a subList view of data.
     */
    private fun sliceFrom(index: Int, data: List<AudioMediaItem>): List<AudioMediaItem> {
        if (index >= data.size)
            return ArrayList()
        val dataSource = data.subList(index, data.size)
        if (dataSource.size > 200) return data.subList(index, index + 200)
        return dataSource
    }

    private fun startCactus(context: Context) {
        // Launched asynchronously on the "Cactus" "start" route with the given context; stopCactus
        // sends the matching "stop" call.
        CxApplication.applicationScope.launch {
            val cactusStartCall =
                    ComponentBus.with("Cactus", "start")
            cactusStartCall.params["context"] = context
            cactusStartCall.call()
        }
    }

    private fun stopCactus(context :Context) {
        CxApplication.applicationScope.launch {
            val data = ComponentBus.with("Cactus", "stop")
            data.params["context"] = context
            data.call()
        }
    }

    /**
     * Saves customList, latestList and currentListId under the keys start() reads, so the next
     * first start can restore them. It then tears down the notification, receivers, control page
     * and observers and resets the list state.
     */
    fun saveStateAndRelease() {
        val listJson = JsonUtil.toJson(customList)
        AppHelper.INSTANCE.putString("KEY_CUSTOM_AUDIO_PLAY_LIST", listJson!!)

        val lastestJson = JsonUtil.toJson(latestList)
        AppHelper.INSTANCE.putString("KEY_LATEST_AUDIO_PLAY_LIST", lastestJson!!)
        AppHelper.INSTANCE.putString("KEY_LAST_COMMON_AUDIO_LIST_ID", currentListId)
        latestList.clear()
        AudioNotificationHelper.getInstance().cancelNotification()
        HeadsetController.getInstance().unregisterHeadsetReceiver()
        stopCactus(AppEnv.appContext)
        finishControlActivity()
        unregisterNoisyReceiver(AppEnv.appContext)
        // Works even if start() never installed the observers, because the companion starts with
        // empty MutableLiveData instances.
        getListIdLiveData().removeObserver(listIdObserver)
        getLoginLiveData().removeObserver(loginObserver)
        //恢复初始化数据
        currentListId = ""
        lastListId = ""
        currentIndex = -1
        audioList.clear()
        customList.clear()
        latestList.clear()
        duration = 0
        progress = duration
    }

    companion object {

        /**
         * Process-wide flag, so the no-Wi-Fi tip is not shown again after a session ends.
         */
        private var noWifiTipShown = false

        /**
         * Replaced in start() by the LiveData returned from the component bus.
         */
        private var powerChangeLiveData: LiveData<String> = MutableLiveData()
        private var loginLiveData: LiveData<Boolean> = MutableLiveData()

        /**
         * Created on first getInstance() under a lock, so every caller shares one instance and its
         * lists.
         */
        private val instanceHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AudioPlayManager() }

        fun getInstance(): AudioPlayManager {
            return instanceHolder
        }

        fun getListIdLiveData(): LiveData<String> {
            return app.audio2.AudioPlayManager.powerChangeLiveData
        }

        fun setListIdLiveData(liveData: LiveData<String>) {
            app.audio2.AudioPlayManager.powerChangeLiveData = liveData
        }

        fun getLoginLiveData(): LiveData<Boolean> {
            return app.audio2.AudioPlayManager.loginLiveData
        }

        fun setLoginLiveData(liveData: LiveData<Boolean>) {
            app.audio2.AudioPlayManager.loginLiveData = liveData
        }
    }

    /**
     * Receives the root's children after subscribing, adds each description to the controller's
     * queue, then asks the service to prepare.
     */
    private inner class MediaControllerCallback : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
                parentId: String,
                children: List<MediaBrowserCompat.MediaItem>
        ) {
            super.onChildrenLoaded(parentId, children)
            for (item in children) {
                // addQueueItem returns Unit, so continue runs only when mediaController is null.
                mediaController?.addQueueItem(item.description) ?: continue
            }
            mediaController?.transportControls?.prepare()
        }
    }

    /**
     * Holds the context from start() for building the controller.
     */
    private inner class MediaConnectionCallback(private val context: Context) :
            MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            super.onConnected()
            Log.d("AudioPlayManager", "onConnected")
            try {
                // With a null session token nothing is created, and mediaController stays null.
                mediaBrowser?.sessionToken?.also { token ->
                    mediaController = MediaControllerCompat(context, token)
                    controllerCallback = MediaControllerCallback()
                    mediaBrowser?.subscribe(
                            mediaBrowser?.root ?: "", controllerCallback!!
                    )
                }
            } catch (e: Exception) {
                Log.d("AudioPlayManager", "onConnected: Problem: ${e.toString()}")
            }
        }

        override fun onConnectionFailed() {
            super.onConnectionFailed()
            Log.d("AudioPlayManager", "onConnectionFailed")
        }

        override fun onConnectionSuspended() {
            super.onConnectionSuspended()
            Log.d("AudioPlayManager", "onConnectionSuspended")
        }
    }
}
