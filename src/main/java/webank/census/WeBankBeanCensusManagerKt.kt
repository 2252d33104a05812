/*
 * Buffers WeBankBean records in memory and writes them to key-value storage as JSON once 50 have
 * accumulated, then starts an upload. uploadWeBankData reads the stored list back through
 * loadCachedBeans. It wraps the list with device and app details in a WeBankCensusInfo, serializes
 * it and sends it. The stored key is removed only when the send reports success.
 */
package webank.census

import app.util.AppHelper
import com.zenmenix.android.component_statistics.webank.info.WeBankBean
import com.zenmenix.android.component_statistics.webank.info.WeBankCensusInfo
import com.zenmenix.android.lib_component.CxApplication
import app.census.sendCensus
import http.JsonUtil
import http.TypeToken
import app.util.ChannelHolder
import app.util.CryptoUtils
import app.util.DeviceInfo
import app.util.Logger2
import storage.kv.MmkvStore
import java.lang.reflect.Type
import java.util.Locale
import kotlinx.coroutines.launch

private var cachedBeans: MutableList<WeBankBean>? = null

@Synchronized
fun addWeBankBean(weBankBean: WeBankBean) {
    if (cachedBeans == null) {
        cachedBeans = mutableListOf()
    }
    cachedBeans?.add(weBankBean)
    // With 49 beans buffered, the 50th add reaches the threshold and triggers a flush; a null
    // buffer counts as 0.
    if (cachedBeans?.size ?: 0 >= 50) {
        // 保存到磁盘
        val type: Type? = object : TypeToken<List<WeBankBean>>() {}.type
        val json = if (type == null) null else JsonUtil.moshi.adapter<List<WeBankBean>>(type).toJson(cachedBeans)
        json?.let {
            // Written under the same key that loadCachedBeans and the upload's cleanup use.
            AppHelper.INSTANCE.putString("WE_BANK_KEY", it)
            // The upload runs in its own coroutine, so this method returns without waiting for it.
            CxApplication.sessionState.launch {
                uploadWeBankData()
            }
        }
        // The buffer is cleared even if no JSON was produced.
        cachedBeans?.clear()
    }
}

/**
 * Returns null when the stored JSON can't be parsed or any exception is thrown.
 */
fun loadCachedBeans(): List<WeBankBean>? {
    return try {
        val json = AppHelper.INSTANCE.getString("WE_BANK_KEY", "")
        val type: Type? = object : TypeToken<List<WeBankBean>>() {}.type
        if (type == null) null else JsonUtil.moshi.adapter<List<WeBankBean>>(type).fromJson(json)
    } catch (e: Exception) {
        null
    }
}

/**
 * 上传本地缓存的微众统计数据
 */
suspend fun uploadWeBankData() {
    val info = WeBankCensusInfo()
    info.pages = loadCachedBeans()
    // Returns before collecting device details when nothing is stored.
    if (info.pages.isNullOrEmpty()) {
        Logger2.i("微众统计 没有数据需要上传", "WE_BANK_TAG")
        return
    }
    info.device_type = "android"
    info.device_model = DeviceInfo.model
    info.device_id = DeviceInfo.deviceId

    // A failure while hashing only leaves didmd5 unset; the upload still continues.
    try {
        val didmd5 = DeviceInfo.deviceId
            ?.let {
                // The device id is uppercased before hashing, and the hex digest is lowercased.
                CryptoUtils.instance.md5Hex(it.uppercase(Locale.getDefault())).lowercase(Locale.getDefault())
            }
        info.didmd5 = didmd5
    } catch (e: Exception) {
        e.printStackTrace()
    }

    info.os_info = DeviceInfo.osInfo
    info.app_version = DeviceInfo.appVersion
    info.channel = ChannelHolder.INSTANCE.getChannel()
    val type: Type? = object : TypeToken<WeBankCensusInfo>() {}.type
    val adapterInfo = if (type == null) null else JsonUtil.moshi.adapter<WeBankCensusInfo>(type).toJson(info)
    Logger2.i("微众上传数据$adapterInfo", "WE_BANK_TAG")
    adapterInfo?.let {
        // Sending runs in a separate coroutine, so this suspend function returns before the result
        // is known.
        CxApplication.sessionState.launch {
            val result = sendCensus(it)
            if (result.isSuccess) {
                Logger2.i("微众统计数据发送成功", "WE_BANK_TAG")
                // Stored data is removed only on success; after a failure it stays for the next
                // upload.
                AppHelper.INSTANCE.remove("WE_BANK_KEY")
            } else {
                Logger2.i("微众统计数据发送失败 code=${result.code}", "WE_BANK_TAG")
            }
        }
    }
}
