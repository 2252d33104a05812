/*
 * Holds the audio player screen's state as plain mutable fields and sends playback statistics
 * through ComponentBus calls. Both census methods take the same path: they fetch the currently
 * playing item as JSON from the Audio component, parse it with Moshi, build an ordered map of
 * fields, and pass that map back as JSON to the Statistics component. Because of this, both
 * methods need an item to be current when they are called. Red packet data is loaded on
 * viewModelScope and posted to redPacketLiveData, while loginLiveData forwards the login state
 * from the user center component.
 */
package app.audio

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import audioapi.AudioService
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_fm.info.AudioRedPacketInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import http.TypeToken
import http.JsonUtil
import kotlinx.coroutines.launch
import app.util.Logger2

class AudioPlayViewModel : BaseViewModel() {

    var sourceType = 0
    var sourceName = ""
    var articleTitle = ""
    var category = ""
    var audioId = ""
    var audioTitle = ""
        private set
    var currentIndex = -1
    var count = 0
    var playTime = 0L
    var playing = false
    var dragged = false
    var playState = 0
    var sourceId = ""
    var oneLineNewsCode = ""
    var articleType = 0
    var webUrl = ""
    var imgUrl = ""
    var power = 0
    var isLogin = false
    var isRedPacketActive = false

    private val repository = AudioService()

    /**
     * Sends the same id twice: first as a plain statistics event, then as an audio census record
     * built from the current item. The census step does nothing when no item is available.
     */
    fun reportAction(actionId: String) {
        sendUmEvent(actionId)
        saveAudioCensus(actionId)
    }

    /**
     * The call is synchronous, so it completes on the caller's thread before this method returns.
     */
    fun sendUmEvent(eventId: String) {
        ComponentBus.with("Statistics", "umEvent")
            .apply { params["eventId"] = eventId }
            .callSync()
    }

    /**
     * Receives the result of loadRedPacket. postValue lets the coroutine publish from any thread,
     * and if several values are posted before the main thread delivers them, observers see only
     * the latest.
     */
    var redPacketLiveData: MutableLiveData<ApiResult<AudioRedPacketInfo>> = MutableLiveData()
        private set

    /**
     * The block runs when the LiveData is first observed. If the bus call fails, observers get
     * false once. On success, the component's own LiveData is attached with emitSource so later
     * login changes pass through. If the call succeeds with null data, nothing is emitted.
     */
    val loginLiveData: LiveData<Boolean> = liveData {
        val result = ComponentBus
            .with("Usercenter", "isLoginLiveData")
            .call()
        if (!result.isSuccess) {
            emit(false)
            return@liveData
        }
        (result.data as LiveData<Boolean>?)?.let { emitSource(it) }
    }

    /**
     * Each call launches its own coroutine. Calls made close together can finish in any order, and
     * whichever posts last is what observers end up with.
     */
    fun loadRedPacket(articlesId: String) {
        viewModelScope.launch {
            redPacketLiveData.postValue(repository.fetchRedPacketData(articlesId))
        }
    }

    fun resetCensus() {
        ComponentBus.with("Statistics", "resetAudioCensus").callSync()
    }

    /**
     * audio 打点
     * @param clickAction 点击类型
     */
    fun saveAudioCensus(clickAction: String) {
        val bus = ComponentBus.with("Audio", "getCurrentAudio")
        //获取当前播放声音实体类
        val gsonResult = bus.callSync<String>()
        // A failed or blank result skips the census silently, without logging anything.
        if (gsonResult.isSuccessAndDataNotNull() && !gsonResult.data!!.isBlank()) {
            try {
                // The anonymous TypeToken subclass captures the generic type at runtime for the
                // Moshi adapter. A null type or a null parse result also ends the method without a
                // record.
                val itemType = object : TypeToken<AudioMediaItem>() {}.type
                val audioItem =
                    if (itemType == null) null
                    else JsonUtil.moshi.adapter<AudioMediaItem>(itemType).fromJson(gsonResult.data!!)
                audioItem?.let {
                    // Items with adType 1 are never recorded. This return leaves saveAudioCensus
                    // itself, not just the let block.
                    if (it.adType == 1) {
                        return
                    }
                    // LinkedHashMap keeps insertion order, so the keys come out as article_type,
                    // entity_id, channel_id, category_id, action_type. The two id keys appear only
                    // when audioAuth and that field are both non-null.
                    var audioCensusBean: MutableMap<String?, Any?> = LinkedHashMap()
                    audioCensusBean["article_type"] = it.article_type
                    audioCensusBean["entity_id"] = it.id
                    it.audioAuth?.let {
                        it.mobileChannelId?.let {
                            // The channel and category ids go out as numbers here, while
                            // saveCensusInfo sends them as strings.
                            audioCensusBean["channel_id"] = it.toInt()
                        }
                        it.mobileCategoryId?.let {
                            audioCensusBean["category_id"] = it.toInt()
                        }
                    }

                    audioCensusBean["action_type"] = clickAction
                    //保存打点数据
                    val mapType = object : TypeToken<Map<String?, Any?>>() {}.type
                    val json =
                        if (mapType == null) null
                        else JsonUtil.moshi.adapter<Map<String?, Any?>>(mapType).toJson(audioCensusBean)
                    // If mapType was null, json is null and json.toString() sends the text "null"
                    // as the parameter.
                    ComponentBus.with("Statistics", "saveAudioCensus")
                        .apply { params["audioCensusBean"] = json.toString() }
                        .callSync()

                }
            } catch (e: Exception) {
                // Any exception from parsing, building the map, or the bus call ends here and is
                // only logged, so callers never see a failure.
                Logger2.i("saveAudioCensus() json解析失败", "AudioPlayFragment")
            }
        }

    }

    /**
     * audio 打点
     */
    fun saveCensusInfo(visitType: String) {
        val bus = ComponentBus.with("Audio", "getCurrentAudio")
        //获取当前播放声音实体类
        val gsonResult = bus.callSync<String>()
        if (gsonResult.isSuccessAndDataNotNull() && !gsonResult.data!!.isBlank()) {
            try {
                val itemType = object : TypeToken<AudioMediaItem>() {}.type
                val audioItem =
                    if (itemType == null) null
                    else JsonUtil.moshi.adapter<AudioMediaItem>(itemType).fromJson(gsonResult.data!!)
                audioItem?.let {
                    // Unlike saveAudioCensus, there is no adType check here, so every parsed item
                    // is recorded.
                    var censusBeanMutableMap: MutableMap<String?, Any?> = LinkedHashMap()
                    censusBeanMutableMap["entity_id"] = it.id
                    censusBeanMutableMap["visit_type"] = visitType
                    censusBeanMutableMap["entity_type"] = "5"
                    // Integer division drops the milliseconds: 12345678 ms becomes "12345".
                    censusBeanMutableMap["log_time"] = (System.currentTimeMillis() / 1000).toString()
                    censusBeanMutableMap["entity_title"] = it.audio_title

                    it.audioAuth?.let {
                        it.mobileChannelId?.let {
                            censusBeanMutableMap["channel_id"] =
                                it.toInt().toString()
                        }
                        it.mobileCategoryId?.let {
                            censusBeanMutableMap["category_id"] =
                                it.toInt().toString()
                        }
                    }
                    // The key is left out when the list is null or empty. For example, codes [a,
                    // b] are sent as "a,b".
                    if (!it.productCodeList.isNullOrEmpty()) {
                        censusBeanMutableMap["product_id"] = TextUtils.join(",", it.productCodeList)
                    }

                    val mapType = object : TypeToken<Map<String?, Any?>>() {}.type
                    val json =
                        if (mapType == null) null
                        else JsonUtil.moshi.adapter<Map<String?, Any?>>(mapType).toJson(censusBeanMutableMap)
                    // The map travels under a different action and parameter name than in
                    // saveAudioCensus.
                    ComponentBus.with("Statistics", "saveCensusBean")
                        .apply { params["censusBean"] = json.toString() }
                        .callSync()
                }
            } catch (e: Exception) {
                // Exceptions are handled the same way as in saveAudioCensus: logged and swallowed.
                Logger2.i("saveCensusInfo() json解析失败", "AudioPlayFragment")
            }
        }
    }

    fun markDragged() {
        // This only sets the flag inside the Statistics component; the local dragged field is not
        // changed here.
        ComponentBus.with("Statistics", "setAudioDragged")
            .apply { params["dragged"] = true }
            .callSync()
    }

}
