/*
 * Provides stateless helpers that reach other components through synchronous ComponentBus calls
 * and serialize string-keyed maps to JSON with the shared Moshi adapter for Map<String, Any>. A
 * visit record is assembled from Authority replies and handed to the Statistics component. An
 * image URL is fetched through Glide and written as a JPEG file. List-record and payment values
 * are turned into JSON strings whose key order follows insertion.
 */
package weekly2

import android.graphics.Bitmap
import android.os.Environment
import http.JsonUtil
import http.TypeToken
import app.util.AppEnv
import com.bumptech.glide.Glide
import com.zenmenix.android.lib_component_bus.ComponentBus
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WeeklyUtils {

    private fun isSdCardAvailable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Contract and batch ids are whatever the Authority replies' data prints as, so null data
     * becomes the text "null"; log_time is Unix time in seconds.
     */
    fun saveCensusBean() {
        val visitorMap = mutableMapOf<String, Any>(
            "channel_id" to "50000",
            "visit_type" to "8",
            "contract_id" to ComponentBus.with("Authority", "getContractIds").callSync().data.toString(),
            "batch_id" to ComponentBus.with("Authority", "getBatchIds").callSync().data.toString(),
            "log_time" to (System.currentTimeMillis() / 1000).toString(),
        )

        val censusBeanJson = object : TypeToken<Map<String, Any>>() {}.type?.let {
            JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(visitorMap)
        }
        val request = ComponentBus.with("Statistics", "saveCensusBean")
        // If the type lookup gave null, censusBeanJson is null and the text "null" is sent.
        request.params["censusBean"] = censusBeanJson.toString()
        request.callSync()
    }

    /**
     * Uses the IO dispatcher because Glide's submit().get() blocks until the bitmap is loaded;
     * returns false at once when external storage is not mounted, and a failed load throws before
     * the try.
     */
    suspend fun savePhotoToSdCard(url: String, storagePath: String): Boolean {
        return withContext(Dispatchers.IO) {
            if (isSdCardAvailable()) {
                val bitmap = Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()
                val path = File(storagePath)
                try {
                    // JPEG at quality 100; use closes the stream whichever branch runs, and the
                    // branch's Boolean becomes the method's result.
                    FileOutputStream(path).use { out ->
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            out.flush()
                            true
                        } else {
                            false
                        }
                    }
                } catch (e: Exception) {
                    // A failed write removes the partly written file at storagePath before
                    // reporting false.
                    path.delete()
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so ("r1", 2, "7") gives
     * {"record_id_from_list":"r1","index_from_list":2,"channel_id_from_list":"7"}; null comes back
     * only if the type lookup is null.
     */
    fun buildRecordJson(record_id: String, index: Int, channelId: String): String? {
        val recordParams: MutableMap<String, Any> = LinkedHashMap()
        recordParams["record_id_from_list"] = record_id
        recordParams["index_from_list"] = index
        recordParams["channel_id_from_list"] = channelId
        return object : TypeToken<Map<String, Any>>() {
        }.type?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(recordParams) }
    }

    fun buildPayParams(productCodes: Array<String>?, paySourceId: Int, channel: Int): String? {
        val payParams: MutableMap<String, Any> = LinkedHashMap()
        payParams["channel"] = channel

        // uid is kept only when the Usercenter call succeeds and its map's "uid" entry is a
        // String; otherwise the key is left out.
        val uid = ComponentBus.with("Usercenter", "userInfo").callSync().let {
            if (it.isSuccess && it.data != null) {
                val result = it.data!! as Map<*, *>
                val uid = result["uid"]
                if (uid is String) {
                    uid
                } else {
                    null
                }
            } else {
                null
            }
        }
        uid?.let {
            payParams["uid"] = it
        }

        // productCodeList is omitted for a null or empty array.
        if (!(productCodes == null || productCodes.isEmpty())) {
            payParams["productCodeList"] = productCodes
        }

        payParams["paySourceId"] = paySourceId

        // For channel 1, uid "u9", no product codes and paySourceId 3, the output is
        // {"channel":1,"uid":"u9","paySourceId":3}.
        return object : TypeToken<Map<String, Any>>() {}.type?.let {
            JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(payParams)
        }
    }
}
