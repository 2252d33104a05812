/*
 * Batches visit events and uploads them. recordVisit builds one bean with the visit type and a
 * seconds timestamp. addBeans tags each bean with the stored location and queues it, sending as
 * soon as 50 are queued. sendCensusList builds a CensusInfo with device info and app_type "1" and
 * merges in a batch cached by an earlier failed upload. It caps the batch at 150 records,
 * serializes it, replaces the queue and uploads on the IO dispatcher, caching the JSON if the
 * upload fails.
 */
package app.census

import kotlin.collections.take
import com.zenmenix.android.component_statistics.census.info.CensusBean
import com.zenmenix.android.component_statistics.census.info.CensusInfo
import com.zenmenix.android.lib_component.CxApplication
import kotlinx.coroutines.Dispatchers
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import app.util.AppHelper
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.Logger2

object CensusManager {

/**
 * The queue reference is replaced after each send; Volatile makes the new list visible across
 * threads.
 */
@Volatile
private var pendingCensus = mutableListOf<CensusBean>()

/**
 * 添加访问行为的统计，调用[addBeans]保存数据，数量大于等于50时上报
 */
fun recordVisit(visitType: String) {
    val beans = mutableListOf<CensusBean>()
    val bean = CensusBean().apply {
        this.visit_type = visitType
        this.log_time = "${System.currentTimeMillis() / 1000}"
    }
    beans.add(bean)
    addBeans(beans)
}

fun addBeans(censusList: List<CensusBean>) {
    for (bean in censusList) {
        // Read from storage for every bean, so each bean gets the location stored at the moment it
        // is added, or "" if none is stored.
        bean.location = AppHelper.INSTANCE.getString("location", "")
        // The size check runs per bean, so a list that crosses 50 triggers a send mid-loop, and
        // the rest of its beans go into the fresh queue.
        pendingCensus.add(bean)
        // 超出50条上限将数据进行上报
        if (pendingCensus.size >= 50) sendCensusList()
    }
}

/**
 * 将访问统计列表进行上传
 */
@Synchronized
fun sendCensusList() {
    // 新添加的统计信息
    var currentInfo = CensusInfo().apply {
        device_type = "android"
        device_model = DeviceInfo.model
        device_id = DeviceInfo.deviceId
        os_info = DeviceInfo.osInfo
        app_version = DeviceInfo.appVersion
        channel = ChannelHolder.INSTANCE.getChannel()
        app_type = "1"
        pages = pendingCensus
    }

    // 拿到之前缓存的统计信息
    val cacheContent = AppHelper.INSTANCE.getString("key_census_cache", "")

    // 有缓存的统计信息
    if (cacheContent.isNotBlank()) {
        // 这个立即删除掉
        AppHelper.INSTANCE.remove("key_census_cache")
        // The cache key was removed above, so a cached batch that fails to parse is logged and
        // lost.
        try {
            object : TypeToken<CensusInfo>() {}.type
                ?.let { JsonUtil.moshi.adapter<CensusInfo>(it).fromJson(cacheContent) }
                ?.also {
                    currentInfo.pages.addAll(it.pages)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.i(e.toString(), "census")
        }
    }

    // When there is nothing pending and no cache, no request is made.
    if (currentInfo.pages.isNotEmpty()) {
        try {
            // Current records precede cached ones, so trimming drops cached records first: 60
            // pending plus 100 cached keeps the 60 new records and the first 90 cached.
            if (currentInfo.pages.size > 150) {
                // 最多保留150条记录
                currentInfo.pages = currentInfo.pages.take(150) as MutableList<CensusBean>
            }
            val content = object : TypeToken<CensusInfo>() {}.type
                ?.let { JsonUtil.moshi.adapter<CensusInfo>(it).toJson(currentInfo) }
            /**
             * 上传
             */
            if (content != null) {
                // Pending visits are cleared once the payload is built, whether or not the upload succeeds.
                pendingCensus = mutableListOf()
                CxApplication.applicationScope.launch(Dispatchers.IO) {
                    sendCensus(content).takeIf { !it.isSuccess }
                        ?.also {
                            // The failed JSON replaces the cache, to be merged into the next
                            // sendCensusList.
                            AppHelper.INSTANCE.putString("key_census_cache", content)
                        }
                }
            }
        } catch (e: Exception) {
            Logger2.i(e.toString(), "census")
        }
    }
}
}
