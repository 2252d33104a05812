/*
 * Wraps Bugly crash reporting behind component bus actions: init configures and starts the
 * reporter, and the other actions forward logs, caught exceptions, WebView monitoring, user data
 * and scene tags to it. Every action runs inside a try block and turns any Exception, including a
 * failed cast of a parameter, into an error Result whose message is the stack trace, so failures
 * are returned rather than thrown. The other actions call Bugly through AppEnv.appContext and do
 * not check whether init has run.
 */
package app.crash

import android.os.Build
import android.webkit.WebView
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

@Component(componentName = "Crash")
object CrashComponent {

    @Action(actionName = "init")
    fun initCrashReport(params: Map<String, Any>): Result<Unit> {
        try {
            // With the setting api.base (the local stand-in, stubs/server), Bugly uploads there too.
            System.getProperty("api.base")?.let { CrashReport.setServerUrl("$it/rqd/async") }
            //Bugly初始化
            CrashReport.initCrashReport(
                AppEnv.appContext, "YOUR_BUGLY_APP_ID", AppEnv.debugMode,
                CrashReport.UserStrategy(AppEnv.appContext).apply {
                    deviceID = DeviceInfo.deviceId
                    deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                    appChannel = ChannelHolder.INSTANCE.channel
                    appVersion = DeviceInfo.appVersion
                    appPackageName = DeviceInfo.packageName
                    // Uploading is enabled only for the main process. A null process name or one
                    // equal to the package name gives true, while a process named as the package
                    // name plus a suffix such as ":push" gives false.
                    val processName = DeviceInfo.processName
                    isUploadProcess = processName == null ||
                            processName == DeviceInfo.packageName
                    isEnableCatchAnrTrace = true
                    isEnableRecordAnrMainStack = true
                }
            )
            //崩溃和ANR时记录所有线程的堆栈
            CrashReport.setAllThreadStackEnable(AppEnv.appContext, true, true)
            //不标记为开发设备
            CrashReport.setIsDevelopmentDevice(AppEnv.appContext, false)
            //设置当前用户
            val data = ComponentBus.with("Usercenter", "userInfo").callSync().data as Map<*, *>?
            if (data != null)
                // The user id comes from a synchronous Usercenter bus call. A result that is not a
                // map fails the cast and is returned as an error, even though Bugly has already
                // been initialised by then. A uid that is not a String is passed on as null.
                CrashReport.setUserId(data["uid"] as? String)
        } catch (e: Exception) {
            return Result.resultError(
                msg = e.stackTraceToString()
            )
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "log")
    fun logMessage(params: Map<String, Any>): Result<Unit> {
        try {
            // Both tag and msg must be Strings; a missing one throws and is returned as an error
            // without anything being logged.
            BuglyLog.i(
                params["tag"] as String,
                params["msg"] as String
            )
        } catch (e: Exception) {
            return Result.resultError(
                msg = e.stackTraceToString()
            )
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "postCatchedException")
    fun postCaughtException(params: Map<String, Any>): Result<Unit> {
        try {
            // The value under "error" must be a Throwable; it is handed to Bugly as a report and
            // is not rethrown here.
            CrashReport.postCatchedException(params["error"] as Throwable)
        } catch (e: Exception) {
            return Result.resultError(
                msg = e.stackTraceToString()
            )
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "setJavascriptMonitor")
    fun setJavascriptMonitor(params: Map<String, Any>): Result<Unit> {
        try {
            // The WebView must be supplied under "webView"; otherwise the cast fails and an error
            // result is returned.
            CrashReport.setJavascriptMonitor(params["webView"] as WebView, true)
        } catch (e: Exception) {
            return Result.resultError(
                msg = e.stackTraceToString()
            )
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "setMap")
    fun putUserData(params: Map<String, Any>): Result<Unit> {
        try {
            // Every entry in params becomes a Bugly user data pair. A non-String value throws
            // partway through the loop, leaving the entries before it already stored.
            for (entry in params.entries) {
                CrashReport.putUserData(AppEnv.appContext, entry.key, entry.value as String)
            }
        } catch (e: Exception) {
            return Result.resultError(
                msg = e.stackTraceToString()
            )
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "setTag")
    fun setUserSceneTag(params: Map<String, Any>): Result<Unit> {
        try {
            // The tag must be an Int; a missing or differently typed value fails the cast and
            // returns an error.
            CrashReport.setUserSceneTag(AppEnv.appContext, params["tag"] as Int)
        } catch (e: Exception) {
            return Result.resultError(
                msg = e.stackTraceToString()
            )
        }
        return Result.resultSuccess()
    }
}
