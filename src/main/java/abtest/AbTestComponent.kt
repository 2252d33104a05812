/*
 * Exposes A/B testing SDK operations as named actions on a component bus, each taking an untyped
 * parameter map and returning a Result. initHuoShanSdk configures and initializes the SDK and
 * registers AbTestCallback, which feeds remoteConfigLiveData. remoteAbConfigGetLiveData hands out
 * that same LiveData object, so callers observe remote config updates. The other actions track
 * events, report exposures, or return the current configs.
 */
package abtest

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import huoshan.AbTestConfig
import huoshan.AbTestSdk
import org.json.JSONObject

@Component(componentName = "AbTest")
object AbTestComponent {

    @Action(actionName = "initHuoShanSdk")
    fun initHuoShanSdk(params: Map<String, Any?>): Result<Unit> {
        // These hard casts throw if isDebug or context is missing or of another type, so callers
        // must supply both.
        val isDebug = params["isDebug"] as Boolean
        val context = params["context"] as Context
        val ab = AbTestConfig("", "newsapp")
        ab.environment = 0
        ab.autoUpdate = true
        if (isDebug) {
            ab.logger = AbTestConfig.Logger { msg: String?, tr: Throwable? ->
                Log.d(
                    "AppLog------->: ",
                    "" + msg
                )
            }
        }
        // 非调试包才开启发布模式
        AbTestSdk.setReleaseMode(!isDebug)

        ab.isSyncEnabled = true
        AbTestSdk.init(context, ab)
        //设置监听器
        AbTestSdk.addListener(AbTestCallback())
        return Result.resultSuccess()
    }

    var remoteConfigLiveData = MutableLiveData<JSONObject>()

    @Action(actionName = "remoteAbConfigGetLiveData")
    fun remoteAbConfigGetLiveData(params: Map<String, Any?>): Result<LiveData<JSONObject>> {
        return Result.resultSuccess(remoteConfigLiveData)
    }

    //发送事件
    @Action(actionName = "sendHuoShanData")
    fun sendHuoShanData(params: Map<String, Any?>): Result<Unit> {
        val first = params["event"] as String
        // With as?, a missing or non-JSONObject json becomes null, while a missing event throws.
        val json = params["json"] as? JSONObject
        AbTestSdk.trackEvent(first, json)
        return Result.resultSuccess()
    }

    @Action(actionName = "sendHuoShanExposureData")
    fun sendHuoShanExposureData(params: Map<String, Any?>): Result<Unit> {
        val articleId = params["articleId"] as? String
        val allConfigs = AbTestSdk.getAllConfigs()
        // Exposure is reported only for a non-empty id that is also a key in the current config
        // set; otherwise the action still returns success.
        if (!articleId.isNullOrEmpty() && allConfigs.has(articleId)) {
            AbTestSdk.trackExposure(articleId, "")
        }
        return Result.resultSuccess()
    }

     @Action(actionName = "getAllAbTestConfigs")
     fun getAllAbTestConfigs(params: Map<String, Any?>): Result<JSONObject> {
         return Result.resultSuccess(AbTestSdk.getAllConfigs())
     }




}
