/*
 * Keeps the Fm component's shared state and opens its audio screens. On first access, the init
 * block starts two coroutines on the application scope. One asks the component bus for the
 * Usercenter "userInfoLiveData" and copies every emitted map into extras, which hasExtras then
 * reports on. The other loads the saved read item ids from the "fmListItemReadList" string, then
 * watches foreground state so saveReadItems writes the set back whenever the app goes to the
 * background. Page actions start activities from the currently tracked activity when there is one,
 * and otherwise from the app context with FLAG_ACTIVITY_NEW_TASK.
 */
package app.fm2

import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import androidx.lifecycle.LiveData
import app.environment.ApiConfig
import http.JsonUtil
import http.TypeToken
import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.AppHelper
import com.zenmenix.android.component_fm.FmContainerActivity
import com.zenmenix.android.component_fm.channel.AudioChannelContainerActivity
import com.zenmenix.android.component_fm.column.AudioColumnContainerActivity
import com.zenmenix.android.component_fm.control.AudioControlContainerActivity
import com.zenmenix.android.component_fm.home.subjects.SubjectsContainerActivity
import com.zenmenix.android.component_fm.playlist.PlayListContainerActivity
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Component(componentName = "Fm")
object FmComponent {

    /**
     * Stays null until the user info LiveData first emits, and each later emission replaces it.
     */
    var extras: Map<String, Any>? = null
    /**
     * Filled on the IO dispatcher at startup with addAll, so ids added before loading finishes are
     * merged rather than overwritten.
     */
    val fmListItemIds: MutableSet<String> = mutableSetOf()

    init {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            val userInfoResult = ComponentBus.with("Usercenter", "userInfoLiveData").call()
            if (userInfoResult.isSuccess) {
                // The cast is unchecked, and null data means nothing is observed. observeForever
                // has no lifecycle owner, so the observer stays registered for the life of the
                // process.
                @Suppress("UNCHECKED_CAST")
                (userInfoResult.data as LiveData<Map<String, Any>>?)?.observeForever { data ->
                    extras = data
                }
            }
        }
        CxApplication.applicationScope.launch(Dispatchers.IO) {
            val temp = ActionUtils.instance.getString("fmListItemReadList", "")
            // An empty stored string means nothing has been saved yet, so parsing is skipped. A
            // null parse result also leaves the set unchanged.
            if (temp.isNotEmpty()) {
                JsonUtil.fromJson<Set<String>>(object : TypeToken<Set<String>>() {}.type, temp)?.let { fmListItemIds.addAll(it) }
            }
            // LiveData.observeForever must be called on the main thread, so the code switches
            // dispatchers here.
            withContext(Dispatchers.Main) {
                ActivityTracker.instance.foregroundState.observeForever { saveReadItems(it) }
            }
        }
    }

    // Persists the read item ids once the app leaves the foreground
    private fun saveReadItems(isForeground: Boolean) {
        // Emissions of true are ignored, and the whole set is rewritten on each move to the
        // background.
        if (!isForeground) {
            JsonUtil.toJson(fmListItemIds)?.let { temp ->
                ActionUtils.instance.putString("fmListItemReadList", temp)
            }
        }
    }


    @Action(actionName = "finishAudioControlPage")
    fun finishAudioControl(params: Map<String, Any?>): Result<Unit> {
        // 这里判断当前如果页面是播放器控制页，则关闭播放器控制页
        (ActivityTracker.instance.currentActivity.get() as Activity?)?.let {
            // If the top activity is any other page, nothing is closed, but success is still
            // returned.
            if (it is AudioControlContainerActivity) {
                it.finish()
            }
        }
        return Result.resultSuccess()
    }

    fun hasExtras(): Boolean {
        // Becomes true once user info has been emitted at least once.
        return extras != null
    }

    @Action(actionName = "openFMPage")
    fun openFmPage(params: Map<String, Any?>): Result<Unit> {
        // FLAG_ACTIVITY_NEW_TASK is needed because the app context is not an activity.
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, FmContainerActivity::class.java).apply { flags = FLAG_ACTIVITY_NEW_TASK })
        return Result.resultSuccess()
    }

    @Action(actionName = "showAudioChannelPage")
    fun showAudioChannelPage(params: Map<String, Any?>): Result<Unit> {
        (ActivityTracker.instance.currentActivity.get() as Activity?)?.let {
            // Starting from the current activity keeps the page in that activity's task without
            // the flag. Absent params are stored as null extras, and a non-String value makes the
            // cast throw.
            Intent(it,AudioChannelContainerActivity::class.java).apply {
                putExtra("channelId",params["channelId"] as String?)
                putExtra("channelName",params["channelName"] as String?)
                putExtra("url",params["url"] as String?)
                putExtra("imageUrl",params["imageUrl"] as String?)
                it.startActivity(this)
            }
        } ?: run {
            Intent(AppEnv.appContext,AudioChannelContainerActivity::class.java).apply {
                addFlags(FLAG_ACTIVITY_NEW_TASK)
                putExtra("channelId",params["channelId"] as String?)
                putExtra("channelName",params["channelName"] as String?)
                putExtra("url",params["url"] as String?)
                putExtra("imageUrl",params["imageUrl"] as String?)
                AppEnv.appContext.startActivity(this)
            }
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "showAudioColumnPage")
    fun showAudioColumnPage(params: Map<String, Any?>): Result<Unit> {
        (params["columnId"] as? String)?.let { columnId ->
            if (columnId.isNotEmpty()) {
                openAudioColumnList(columnId)
            }
        }
        return Result.resultSuccess()
    }

    fun openAudioColumnList(columnId: String) {
        // The columnId is inserted into a fixed path with no separator after the base URL. For
        // example, "7" gives a path ending in audioV1/category/list_7_20_1.json.
        val url = "${ApiConfig.instance.getMappsBaseUrl()}audioV1/category/list_${columnId}_20_1.json"
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, AudioColumnContainerActivity::class.java).apply {
            flags = FLAG_ACTIVITY_NEW_TASK
            putExtra("url", url)
        })
    }

    @Action(actionName = "showAudioControlPage")
    fun showAudioControlPage(params: Map<String, Any?>): Result<Unit> {
        (ActivityTracker.instance.currentActivity.get() as Activity?)?.let {
            it.startActivity(Intent(it, AudioControlContainerActivity::class.java))
        } ?: run {
            AppEnv.appContext.startActivity(Intent(AppEnv.appContext, AudioControlContainerActivity::class.java).apply {
                flags = FLAG_ACTIVITY_NEW_TASK
            })
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "showPlayList", interceptorName = ["LoginInterceptor"])
    fun showPlayList(params: Map<String, Any?>): Result<Unit> {
        // Callers must pass the launching Activity under "activity"; if it is missing or of the
        // wrong type, the cast throws.
        val activity = params["activity"] as Activity
        activity.startActivity(Intent(activity, PlayListContainerActivity::class.java))
        return Result.resultSuccess()
    }

    @Action(actionName = "showSubjectsPage")
    fun showSubjectsPage(params: Map<String, Any?>): Result<Unit> {
        val activity = params["activity"] as Activity
        activity.startActivity(Intent(activity, SubjectsContainerActivity::class.java))
        return Result.resultSuccess()
    }

    @Action(actionName = "initAudio")
    fun initAudioSettings(params: Map<String, Any?>): Result<Unit> {
        // Writes fixed starting values for the timer choice, timer timestamp and speed,
        // overwriting whatever was stored.
        val preferences = AppHelper.INSTANCE
        preferences.putFloat("audio_timer_choice", 0.0f)
        preferences.putLong("audio_timer_work_timestamp", 0L)
        preferences.putFloat("audio_speed_choice", 1.0f)
        return Result.resultSuccess()
    }
}
