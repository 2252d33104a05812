/*
 * Collects audio-playback action records in memory and uploads them in batches. addBean stamps
 * each record with a seconds timestamp, the running step counter, the drag flag and a user id,
 * then queues it under the object's lock; once 50 are queued it calls sendAudioCensusList, which
 * can also be called directly. Sending wraps the queue with device info and merges any batch
 * cached by an earlier failed upload. It caps the batch at 150 records, serializes it with Moshi,
 * swaps in a fresh queue and uploads on the IO dispatcher, re-caching the JSON if the upload
 * fails. setActionStep and setDragged set values that later records copy.
 */
package app.census

import kotlin.collections.take
import com.zenmenix.android.component_statistics.census.info.AudioCensusBean
import com.zenmenix.android.component_statistics.census.info.AudioCensusInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.Dispatchers
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import app.util.AppHelper
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.Logger2

object AudioCensusManager {

/**
 * The queue is replaced, not cleared, after a send, so the list already handed to
 * currentInfo.pages is no longer the one new records go into; Volatile makes the new reference
 * visible to other threads.
 */
@Volatile
private var pendingBeans: ArrayList<AudioCensusBean> = arrayListOf()

/**
 * 操作步骤（不从0开始）
 */
private var actionStep = 0

/**
 * 是否拖动
 */
private var dragged: Boolean = false

/**
 * 行为统计
 */
fun addBean(audioCensusBean: AudioCensusBean) {
    // Incremented before assignment, so after setActionStep(0) the next record gets step 1.
    actionStep++
    audioCensusBean.log_time = "${System.currentTimeMillis() / 1000}"
    audioCensusBean.action_step = actionStep
    audioCensusBean.dragged = dragged

    // uid is set only when this call succeeds with data that is a map whose "uid" is a String;
    // otherwise the bean keeps its own uid.
    val result =
        ComponentBus.with("Usercenter", "userInfo").callSync()
    if (result.isSuccessAndDataNotNull()) {
        (result.data!! as Map<*, *>).get("uid").let {
            if (it is String) it else null
        }
            ?.also {
                audioCensusBean.uid = it
            }
    }
    // This monitor is the same one @Synchronized uses on sendAudioCensusList, and it is reentrant,
    // so the add and the size-triggered send cannot interleave with another send.
    synchronized(this) {
        pendingBeans.add(audioCensusBean)
        if (pendingBeans.size >= 50) sendAudioCensusList()
    }
}

@Synchronized
fun sendAudioCensusList() {
    // 新添加的统计信息
    val currentInfo = AudioCensusInfo().apply {
        device_type = "android"
        device_model = DeviceInfo.model
        device_id = DeviceInfo.deviceId
        os_info = DeviceInfo.osInfo
        app_version = DeviceInfo.appVersion
        channel = ChannelHolder.INSTANCE.getChannel()
        // pages refers to the live queue itself, so the merge below appends cached records to
        // pendingBeans.
        pages = pendingBeans

    }
    try {
        // 拿到之前缓存的统计信息
        val cacheContent = AppHelper.INSTANCE.getString("key_audio_census_cache", "")
        // 有缓存的统计信息
        if (cacheContent.isNotBlank()) {
            // 这个立即删除掉
            AppHelper.INSTANCE.remove("key_audio_census_cache")
            // The cache entry was removed before parsing, so unreadable cached JSON is only logged
            // and never retried.
            object : TypeToken<AudioCensusInfo>() {}.type
                ?.let { JsonUtil.moshi.adapter<AudioCensusInfo>(it).fromJson(cacheContent) }
                ?.also {
                    currentInfo.pages.addAll(it.pages)
                }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Logger2.i(e.toString(), "audio_census")
    }

    // When there is nothing pending and no cache, nothing is serialized or sent.
    if (currentInfo.pages.isNotEmpty()) {
        try {
            // take keeps the front of the list, where current records sit before cached ones: 50
            // pending plus 120 cached gives 170, trimmed to the 50 new records and the first 100
            // cached.
            if (currentInfo.pages.size > 150) {
                // 最多保留150条记录
                currentInfo.pages = currentInfo.pages.take(150) as MutableList<AudioCensusBean>
            }
            val content = object : TypeToken<AudioCensusInfo>() {}.type
                ?.let { JsonUtil.moshi.adapter<AudioCensusInfo>(it).toJson(currentInfo) }
            /**
             * 上传
             */
            if (content != null) {
                pendingBeans = arrayListOf()
                CxApplication.applicationScope.launch(Dispatchers.IO) {
                    sendCensus(content).takeIf { r -> !r.isSuccess }
                        ?.also {
                            // Overwrites the cache key, so the next send merges this payload back
                            // in.
                            AppHelper.INSTANCE.putString("key_audio_census_cache", content)
                        }
                    // Pending beans are detached before the attempt whether or not it succeeds.
                    // Failed records survive only in the cache.
                }
            }
        } catch (e: Exception) {
            Logger2.i(e.toString(), "audio_census")
        }
    }
}

fun setActionStep(step: Int) {
    actionStep = step
}

/**
 * 是否拖动
 */
fun setDragged(isDragged: Boolean) {
    dragged = isDragged
}
}
