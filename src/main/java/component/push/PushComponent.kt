/*
 * Exposes push-notification actions on a component bus and keeps JPush tags and alias in step with
 * session state. On first access to the object, a coroutine on the session scope asks the
 * Authority component for a LiveData and fetches the user's tags from the server each time its
 * JSON carries action "power_complete", or at once if that call fails. The same coroutine watches
 * the user-info LiveData to set or delete the JPush alias. initPush works only after privacy
 * consent; it configures JPush, then applies the stored push flag through setPushFlag.
 */
package component.push

import androidx.lifecycle.LiveData
import cn.jpush.android.api.CustomPushNotificationBuilder
import cn.jpush.android.api.JPushInterface
import app.util.ActionUtils
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.Logger2
import com.zenmenix.android.component_push.config.PushTagsInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import component.push.tag.TagAliasManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@Component(componentName = "Push")
object PushComponent {
    init {
        CxApplication.sessionState.launch(Dispatchers.Main) {
            val powerResult = ComponentBus
                .with("Authority", "getPowerLiveData")
                .callSync()
            if (powerResult.isSuccessAndDataNotNull) {
                val powerLiveData = powerResult.data!! as LiveData<String?>
                powerLiveData.observeForever {
                    // A null or empty value gives an empty action, so no tag fetch happens for it.
                    val action = if (it.isNullOrEmpty()) "" else JSONObject(it).optString("action")
                    if (action == "power_complete") {
                        initPushTags()
                    }
                }
            } else {
                initPushTags()
            }
            val userResult = ComponentBus
                .with("Usercenter", "userInfoLiveData")
                .callSync()
            if (userResult.isSuccessAndDataNotNull) {
                val userLiveData = userResult.data!! as LiveData<Map<String, Any?>?>
                userLiveData.observeForever {
                    // The alias is set only when "uid" holds a String; a null map, a missing uid
                    // or a non-String uid deletes the alias instead.
                    val userId = it?.get("uid") as? String
                    userId?.let {
                        TagAliasManager.setAlias(userId)
                    } ?: TagAliasManager.deleteAlias()
                }
            }
        }
    }

    @Action(actionName = "getPushFlag")
    fun getPushFlag(params: Map<String, Any>): Result<Boolean> {
        // Returns true when the flag was never stored, so push counts as enabled by default.
        return Result.resultSuccess(ActionUtils.instance.getBoolean("pushFlag", true))
    }

    @Action(actionName = "getPushOneLineFlag")
    fun getPushOneLineFlag(params: Map<String, Any>): Result<Boolean> {
        return Result.resultSuccess(ActionUtils.instance.getBoolean("pushOneLineFlag", true))
    }

    @Action(actionName = "initPush")
    fun initPush(params: Map<String, Any>): Result<Unit> {
        val result = ComponentBus
            .with("Launcher", "isConsentToPrivacyAgreement")
            .callSync()
        // Only a Boolean true passes; null or any other value falls through to the error result.
        if (result.data == true) {
            JPushInterface.setDebugMode(AppEnv.debugMode)
            JPushInterface.init(AppEnv.appContext)
            JPushInterface.setChannel(AppEnv.appContext, ChannelHolder.INSTANCE.channel)
            // The set holds the seven weekday values 0 through 6, so with hours 7 and 22 below,
            // pushes are allowed every day in that window.
            val sets = HashSet<Int>()
            sets.add(0)
            sets.add(1)
            sets.add(2)
            sets.add(3)
            sets.add(4)
            sets.add(5)
            sets.add(6)
            JPushInterface.setPushTime(AppEnv.appContext, sets, 7, 22)
            // Silence runs from 22:00 to 07:00, the hours left outside the push window set above.
            JPushInterface.setSilenceTime(AppEnv.appContext, 22, 0, 7, 0)
            //自定义通知栏
            val customPushNotificationBuilder = CustomPushNotificationBuilder(
                AppEnv.appContext,
                R.layout.notification,
                R.id.icon,
                R.id.title,
                R.id.text
            )
            customPushNotificationBuilder.statusBarDrawable = R.drawable.ic_notification_33X33
            customPushNotificationBuilder.layoutIconDrawable = R.drawable.ic_notification_63X63
            // The custom layout is registered under builder id 1.
            JPushInterface.setPushNotificationBuilder(1, customPushNotificationBuilder)
            Logger2.i("RegistrationID: ${JPushInterface.getRegistrationID(AppEnv.appContext)}", "Push")
            // Re-applies the saved flag, so a user who turned push off has JPush stopped straight
            // after init; with no saved value the default true resumes push if it is stopped.
            setPushFlag(mapOf(Pair("flag", ActionUtils.instance.getBoolean("pushFlag", true))))
            return Result.resultSuccess()
        } else {
            return Result.resultError(msg = "未同意隐私政策")
        }
    }

    private fun initPushTags() {
        CxApplication.sessionState.launch {
            // Any exception from building or executing the request becomes an ApiResult carrying
            // the stack trace as its message.
            val apiResult: ApiResult<PushTagsInfo> = try {
                val postFormRequest =
                    PostFormRequest<ApiResult<PushTagsInfo>>("https://gateway.example/api/push/pushTag/getUserTags", "获取推送tag")
                postFormRequest.setType(object : TypeToken<ApiResult<PushTagsInfo>>() {}.type)
                postFormRequest.addHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { entry ->
                    postFormRequest.addParam(entry.key, entry.value)
                }
                postFormRequest.execute()
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
            // A failed request leaves the tags as they are; a success with null tags sets an empty set.
            if (!apiResult.isSuccess) return@launch
            val tags = mutableSetOf<String>()
            if (apiResult.isSuccessAndDataNotNull) {
                apiResult.data?.tags?.let {
                    tags.addAll(it)
                }
            }
            // Passes the whole collected set to setTags.
            TagAliasManager.setTags(tags)
        }
    }

    @Action(actionName = "setPushFlag")
    fun setPushFlag(params: Map<String, Any>): Result<Unit> {
        // Callers must pass a Boolean under "flag"; a missing or differently typed value makes
        // this cast throw.
        val flag = params["flag"] as Boolean
        ActionUtils.instance.putBoolean("pushFlag", flag)
        if (flag) {
            // Resumes only when JPush reports push as stopped, leaving running push untouched.
            if (JPushInterface.isPushStopped(AppEnv.appContext)) {
                JPushInterface.resumePush(AppEnv.appContext)
            }
        } else {
            JPushInterface.stopPush(AppEnv.appContext)
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "setPushOneLineFlag")
    fun setPushOneLineFlag(params: Map<String, Any>): Result<Unit> {
        val flag = params["flag"] as Boolean
        ActionUtils.instance.putBoolean("pushOneLineFlag", flag)
        if (flag) {
            // The "yxpush" tag is added or removed to match the flag, and a matching statistics
            // event is sent synchronously before returning.
            TagAliasManager.addTags(setOf("yxpush"))
            ComponentBus
                .with("Statistics", "umEvent")
                .params("eventId", "YixianPush")
                .callSync()
        } else {
            TagAliasManager.deleteTags(setOf("yxpush"))
            ComponentBus
                .with("Statistics", "umEvent")
                .params("eventId", "YixianCancelPush")
                .callSync()
        }
        return Result.resultSuccess()
    }
}
