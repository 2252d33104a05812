/*
 * Runs the app-update flow as a component-bus component named "Update". On first access, the
 * object builds the update URL and starts an UpdateTask wired to defaultCallbacks. The
 * "checkAppVersion" action stores an optional close callback and asks the task to check. That
 * callback, held in onCloseCallback, is called on each path that ends the flow: check done,
 * download complete, a dismissed non-forced error, or the close button. A forced update makes the
 * dialog non-cancelable, hides its close button, and exits the process when a download error is
 * confirmed.
 */
package app.update

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.media.MediaScannerConnection
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.environment.ApiConfig
import http.NetworkLiveData
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.FileUtils
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.base.BaseDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.launch
import java.io.File
import kotlin.system.exitProcess

@Component(componentName = "Update")
object UpdateComponent {
    /**
     * Hooks handed to UpdateTask. The only implementation here is defaultCallbacks, which is
     * passed in init.
     */
    interface UpdateCallback {
        fun apkFileFor(version :String): File
        fun onDownloadComplete(file: File)
        fun onDownloadError(t :Throwable,isForce :Boolean)
        fun onCheckDone()
        fun exitApp()
        fun showProgressDialog(activity: Activity): ProgressDialog?
        fun showUpdateDialog(activity: Activity,
                             isForce: Boolean,
                             versionName: String,
                             updateContent: String): Dialog?
    }



    private val defaultCallbacks :UpdateCallback = object :UpdateCallback{
        override fun apkFileFor(version :String): File {
            // The APK goes to <cacheDir>/update/<version>.apk, and the directory is created
            // first. For example, version "7.2.0" becomes update/7.2.0.apk.
            val cachePresetDir = FileUtils.instance.cacheDir.absolutePath + File.separator + "update"
            return File(File(cachePresetDir).also {
                FileUtils.instance.createDirs(it)
            }, "$version.apk")
        }


        override fun onDownloadComplete(file: File) {
            // Registers the downloaded APK with the media scanner by absolute path, then ends the
            // flow through the close callback.
            MediaScannerConnection.scanFile(AppEnv.appContext, arrayOf(file.absolutePath), null, null)
            onCloseCallback?.invoke()
        }

        override fun onDownloadError(t :Throwable,isForce :Boolean) {
            // The error prompt is launched on the application's session coroutine scope and
            // requested as the Dialog component's "showNotificationDialog" action, not built here.
            val coroutineScope = CxApplication.sessionState
            coroutineScope.launch {
                val request = ComponentBus.with("Dialog", "showNotificationDialog")
                request.params["title"] = AppEnv.appContext.getString(R.string.component_update_prompt)
                request.params["content"] = AppEnv.appContext.getString(
                    if(NetworkLiveData.INSTANCE.isWifiEnabled){
                        R.string.update_Dialog_Network_Error_wifi
                    }else{
                        R.string.update_Dialog_Network_Error
                    }
                )
                request.params["confirm"] = AppEnv.appContext.getString(R.string.component_update_sure)
                // Confirm handler: a forced update cannot go on without the new version, so the
                // process exits; otherwise the dialog closes and the flow ends.
                request.params["onComplete"] = { dialog: BaseDialog ->
                    if (isForce) {
                        exitProcess(0)
                    } else {
                        dialog.dismiss()
                        onCloseCallback?.invoke()
                    }
                }

                // The fragment manager comes from the currently tracked activity, which must be a
                // BaseThemeActivity for this cast.
                request.params["fragmentManager"] =
                    (ActivityTracker.currentActivity.get() as BaseThemeActivity).supportFragmentManager
                request.call()
            }

        }

        override fun onCheckDone() {
            onCloseCallback?.invoke()
        }

        override fun exitApp() {
            exitProcess(0)
        }

        override fun showProgressDialog(activity: Activity): ProgressDialog? {
            // Returns null for a finishing activity, so callers must accept no dialog.
            if (!(activity.isFinishing)) {
                val progressDialog = ProgressDialog(activity)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                // Progress runs from 0 to 100.
                progressDialog.max = 100
                progressDialog.progress = 0
                // Neither the back key nor an outside tap can close it while the download runs.
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()
                VdsAgent.showDialog(progressDialog)
                return progressDialog
            }
            return null
        }

        override fun showUpdateDialog(activity: Activity,
                                      isForce: Boolean,
                                      versionName: String,
                                      updateContent: String): Dialog? {
            if (!(activity.isFinishing)) {
                // For versionName "7.2.0", the text is the version label, "7.2.0", three line
                // breaks, the content label, one line break, then updateContent.
                val content = activity.getText(R.string.component_update_version)
                    .toString() + versionName + "\n\n\n" +
                        activity.getText(R.string.component_update_content)
                            .toString() + "\n" + updateContent
                // The dialog is built on the tracked current activity, not on the activity
                // parameter, which only gates the finishing check.
                return createUpdateDialog(
                    ActivityTracker.currentActivity.get() as BaseThemeActivity,
                    content, isForce)
            }
            return null
        }

    }

    private var updater: UpdateTask? = null

    /**
     * Replaced on every checkAppVersion call and stays null when "closeable" is missing or is not
     * a function.
     */
    private var onCloseCallback: (() -> Unit)? = null

    /**
     * Runs on first access of the object, so start() always comes before the first check() from
     * checkAppVersion.
     */
    init {
        updater = UpdateTask(buildUpdateUrl(), callbacks = defaultCallbacks).also { it.start() }
    }

    @Action(actionName = "checkAppVersion")
    fun checkAppVersion(params: Map<String, Any>): Result<Unit> {
        onCloseCallback = params["closeable"] as? () -> Unit
        updater?.check()
        return Result.resultSuccess()
    }

    /**
     * Gives
     * <mapiBaseUrl>app_api/autoupdates/getautoupdates?appid=1&channel=<channel>&version_code=<versionCode>.
     * It is read once in init, so channel and version code are taken at that moment.
     */
    fun buildUpdateUrl() :String{
       return "${ApiConfig.mapiBaseUrl}app_api/autoupdates/getautoupdates?appid=1&channel=${ChannelHolder.INSTANCE.channel}&version_code=${DeviceInfo.getVersionCode()}"
    }


    fun createUpdateDialog(
        activity: Activity,
        content: String,
        force: Boolean
    ): Dialog {
        return Dialog(activity, R.style.AppTheme).also { dialog ->
            dialog.setContentView(R.layout.component_update_br)
            // Back can dismiss only a non-forced dialog. Outside taps never dismiss it.
            dialog.setCancelable(!force)
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            // The attributes are edited and then assigned back, because assigning is what applies
            // the centered wrap-content size to the window.
            val wl = window!!.attributes
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wl.gravity = Gravity.CENTER
            window.attributes = wl

            dialog.findViewById<TextView>(R.id.update_content).text = content
            dialog.findViewById<Button>(R.id.update_confirm).setOnClickListener {
                onUpdateClick(
                    dialog,
                    it
                )
            }
            val closeBtn: Button = dialog.findViewById<Button>(R.id.update_close)
            // With the close button gone, a forced dialog can only be left through the update
            // button.
            if (force) {
                closeBtn.visibility = View.GONE
            } else {
                closeBtn.setOnClickListener { onCloseClick(dialog, it) }
            }
        }
    }

    private fun onUpdateClick(dialog: Dialog, v: View) {
        // The close callback is not called here. The flow ends later through onDownloadComplete or
        // the error dialog.
        updater?.download()
        dialog.dismiss()
    }

    private fun onCloseClick(dialog: Dialog, v: View) {
        dialog.dismiss()
        onCloseCallback?.invoke()
    }
}
