/*
 * Sends user feedback as one multipart upload on the IO dispatcher and returns the parsed server
 * result. upLoadFeedback fills a single UploadRequest in order: shared headers and params, then
 * for logged-in users a zip of the log folder, then the attachments that exist, a progress
 * listener, an encrypted uid fetched through ComponentBus, and the message, device and app fields.
 * Any exception becomes a failure ApiResult. The temporary zip is deleted in finally on every
 * path.
 */
package feedback

import android.os.Build
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import app.util.CryptoUtils
import app.util.DeviceInfo
import app.util.FileUtils
import app.util.Logger2
import app.environment.ApiConfig
import http.HttpConfig
import http.NetworkLiveData
import http.TypeToken
import http.UploadRequest
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.timeutil.AppUtilsKt.encryptWithDefaultKey

class FeedbackService {

    /**
     * URLEncoder turns spaces into "+" and escapes reserved characters as UTF-8 bytes, so "a b&c"
     * becomes "a+b%26c".
     */
    fun encodeMessage(message: String): String {
        return URLEncoder.encode(message, Charsets.UTF_8.name())
    }

    suspend fun upLoadFeedback(
        isLogin: Boolean,
        files: List<File>,
        email: String,
        message: String,
        progressCallback: (
            progress: Long,
            total: Long,
            percent: Float
        ) -> Unit,
    ): ApiResult<Unit> = withContext(Dispatchers.IO) {
        // Declared outside the try so that finally can delete the zip even when a later step
        // throws.
        var tempLogFile: File? = null
        try {

            val request = UploadRequest<ApiResult<Unit>>(
                ApiConfig.mapiBaseUrl + "app_api/views/savev2Action",
                "upload"
            )
            request.type =
                object : TypeToken<ApiResult<Unit>>() {}.type

            request.setHeaders(HttpConfig.headers)

            for (entry in HttpConfig.params) {
                request.addParam(entry.key, entry.value)
            }

            if (isLogin) {
                // A failure while locating or zipping logs is only logged, and the upload goes on
                // without a logfile part.
                try {
                    // For a log path "/a/b/c.log" this folder is "/a/b", and the zip is written to
                    // "/a/log.zip", outside the folder being archived.
                    val logRootDir = Logger2.getLogPath()?.let { File(it) }?.parentFile
                    if (logRootDir?.parentFile != null) {
                        tempLogFile = File(logRootDir.parentFile, "log.zip")
                        // The zip result is not checked; the archive is attached either way
                        FileUtils.instance.zipFolder(logRootDir, tempLogFile!!)
                        request.addFile("logfile", tempLogFile!!, "multipart/form-data")
                    }
                } catch (e: Exception) {
                    Logger2.error(e.stackTraceToString())
                }
            }
            // Part names follow list position from 1, and missing files are skipped without
            // renumbering: if the second of three is absent, only file1 and file3 are sent.
            for ((index, file) in files.withIndex()) {
                if (file.exists()) {
                    request.addFile("file" + (index + 1), file, "multipart/form-data")
                }
            }
            request.setProgressListener { p, total, percent ->
                progressCallback(p, total, percent)
            }

            // uid is sent only when the call succeeds, its data is a map with a String uid, and
            // encryption returns non-null. Otherwise the request carries no uid.
            val result = ComponentBus.with("Usercenter" , "userInfo").call()
            if (result.isSuccess && result.data != null) {
                var data = (result.data as Map<*, *>)["uid"] as? String
                data?.let {
                    encryptWithDefaultKey(CryptoUtils.instance, it)?.let { uid ->
                        request.addParam("uid", uid)
                    }
                }
            }

            request.addParam("mobileoremail", email)
            request.addParam(
                "message", encodeMessage(message)
            )
            DeviceInfo.getIp()
                ?.let { request.addParam("device_ip", it) }
            DeviceInfo.deviceId
                ?.let { request.addParam("device_id", it) }
            request.addParam("app_type", "22")
            request.addParam("caixinapp_type", "1")
            request.addParam("device_type", "Android")
            // Falls back to "unknown" when no network state has been posted yet.
            request.addParam(
                "net_condition",
                NetworkLiveData.INSTANCE.value?.getLabel() ?: "unknown"
            )
            request.addParam("brand", Build.BRAND)
            request.addParam("device_model", Build.MODEL)
            // os_type and os_version carry the same value.
            request.addParam("os_type", "Android " + Build.VERSION.RELEASE)
            request.addParam("os_version", "Android " + Build.VERSION.RELEASE)
            request.addParam("app_version", DeviceInfo.getVersionCode().toString())
            request.addParam("version_incremental", Build.VERSION.INCREMENTAL)
            return@withContext request.execute()
        } catch (e: Exception) {
            // Any throw from building or executing the request ends here as a result that carries
            // only a fixed message.
            return@withContext ApiResult<Unit>(msg = "提交失败")
        } finally {
            tempLogFile?.delete()
        }
    }
}
