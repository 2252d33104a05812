/*
 * Runs an update check and, on request, an APK download, both on the application coroutine scope.
 * start() must come first, because it picks the shared HTTP client; without it, check() and
 * download() return at once. check() saves the server's data object in latest, then on the main
 * thread chooses between onCheckDone and the update dialog. download() reuses that saved data,
 * writes the file on the IO dispatcher, then reports, opens the installer and exits when the
 * update is forced.
 */
package app.update

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.DeviceInfo
import com.zenmenix.android.lib_component.CxApplication
import http.HttpConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * Asks [url] for the newest version ({code, data: {version_code, version_name, content, is_force, url}}); when it is
 * newer than this build, shows the update dialog, and on [download] fetches the APK with a progress dialog.
 */
class UpdateTask(private val url: String, private val callbacks: UpdateComponent.UpdateCallback) {
    private var client: OkHttpClient? = null
    /**
     * Overwritten by each check, with null when the request or parse fails; it keeps the data even
     * when that version was not newer.
     */
    private var latest: JSONObject? = null

    fun start() {
        client = HttpConfig.okClient ?: OkHttpClient()
    }

    fun check() {
        val http = client ?: return
        CxApplication.applicationScope.launch {
            val data = withContext(Dispatchers.IO) {
                try {
                    // A missing body, a parse failure or a code other than 0 all give null; a
                    // missing code reads as -1.
                    http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        JSONObject(response.body!!.string()).takeIf { it.optInt("code", -1) == 0 }?.optJSONObject("data")
                    }
                } catch (e: Exception) {
                    null
                }
            }
            latest = data
            withContext(Dispatchers.Main) {
                val activity = ActivityTracker.currentActivity.get()
                // Example: installed 118 and version_code 120 shows the dialog. A missing
                // version_code reads as 0 and ends the check, as does having no tracked activity.
                if (data == null || activity == null || data.optLong("version_code") <= DeviceInfo.getVersionCode()) {
                    callbacks.onCheckDone()
                } else {
                    callbacks.showUpdateDialog(activity, data.optInt("is_force") == 1,
                        data.optString("version_name"), data.optString("content"))
                }
            }
        }
    }

    fun download() {
        val data = latest ?: return
        val http = client ?: return
        val isForce = data.optInt("is_force") == 1
        val activity: Activity? = ActivityTracker.currentActivity.get()
        // Without a current activity the download still runs, just with no progress dialog.
        val progress = activity?.let { callbacks.showProgressDialog(it) }
        CxApplication.applicationScope.launch {
            val file = callbacks.apkFileFor(data.optString("version_name"))
            val error = withContext(Dispatchers.IO) {
                try {
                    http.newCall(Request.Builder().url(data.optString("url")).build()).execute().use { response ->
                        val body = response.body!!
                        val total = body.contentLength()
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    // Example: 4,096,000 of 8,192,000 bytes gives 50; with no
                                    // length from the server, total is -1 and the percent is not
                                    // updated.
                                    if (total > 0) progress?.progress = (done * 100 / total).toInt()
                                }
                            }
                        }
                    }
                    null
                } catch (e: Exception) {
                    e
                }
            }
            withContext(Dispatchers.Main) {
                progress?.dismiss()
                if (error != null) {
                    callbacks.onDownloadError(error, isForce)
                } else {
                    callbacks.onDownloadComplete(file)
                    install(file)
                    if (isForce) callbacks.exitApp()
                }
            }
        }
    }

    private fun install(file: File) {
        val context = AppEnv.appContext
        // The authority is the package name plus ".fileProvider", so a provider must be declared
        // under exactly that authority or this call throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
