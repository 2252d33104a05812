/*
 * Wraps the GrowingIO analytics SDK behind one object, and every call after start-up goes to the
 * SDK singleton from AbstractGrowingIO.getInstance(). startGrowingIO starts the SDK with data
 * collection disabled, and enableDataCollect later switches it on. Deeplinks come in on two paths.
 * The SDK's own deeplink callback sends accepted parameters to the Router component over
 * ComponentBus. isDeepLinkUrl checks a URL on the IO dispatcher and then suspends until the SDK's
 * per-URL callback reports the outcome. Both paths accept a result only when status is 0 and
 * appAwakePassedTime is below 1500.
 */
package analytics.umeng

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import app.util.AppEnv
import app.util.Logger2
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Request
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.growingio.android.sdk.deeplink.DeeplinkCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GrowingTracker {
    fun enableDataCollect() {
        AbstractGrowingIO.getInstance().enableDataCollect()
    }

    /**
     * 初始化GrowingIO sdk的配置
     */
    fun startGrowingIO(context: Application, channel: String) {
        // Turns off Android ID use, tracks every fragment automatically and tags all data with the
        // given channel. Collection stays off until enableDataCollect runs.
        val configuration = Configuration()
            .disableDataCollect()
            .setAndroidIdEnable(false)
            .trackAllFragments()
            .setChannel(channel)
        // Test and debug mode both follow AppEnv.debugMode. The method reference sends
        // SDK-initiated deeplink results to onDeeplinkReceived.
        GrowingIO.startWithConfiguration(
            context,
            configuration.setTestMode(AppEnv.debugMode).setDebugMode(AppEnv.debugMode).setDeeplinkCallback(
                this::onDeeplinkReceived
            )
        )
    }

    // 设置用户id
    fun setUserId(id: String) {
        AbstractGrowingIO.getInstance().setUserId(id)
    }

    // 清除用户id
    fun clearUserId() {
        AbstractGrowingIO.getInstance().clearUserId()
    }

    /**
     * track自定义事件
     */
    fun trackEvent(
            eventId: String,
            attr: Map<String, String>?,
            value: Int?
    ) {
        // When attr is null or empty, only the event id is sent and value is dropped. For example,
        // attr = {} with value = 5 calls track(eventId) and nothing else.
        if (attr.isNullOrEmpty()) {
            val instance = AbstractGrowingIO.getInstance()
            instance.track(eventId)
        } else {
            // Each map entry becomes a string field of the JSON attributes. value picks between
            // the overload with a number and the one without.
            val attributes = JSONObject(attr)
            val instance = AbstractGrowingIO.getInstance()
            if (value == null) {
                instance.track(eventId, attributes)
            } else {
                instance.track(eventId, value, attributes)
            }
        }
    }

    /**
     * 跟踪Fragment
     * @param activity 当前容器Activity的实例
     * @param fragment 待跟踪的fragment实例
     */
    fun trackFragment(activity: Activity, fragment: Fragment) {
        AbstractGrowingIO.getInstance().trackFragment(activity, fragment)
    }

    // 用来识别用户属性
    fun setPeopleVariable(key: String, value: String) {
        AbstractGrowingIO.getInstance().setPeopleVariable(key, value)
    }

    // 用来识别App属性
    fun setAppVariable(key: String, value: String) {
        AbstractGrowingIO.getInstance().setAppVariable(key, value)
    }

    /**
     * 设置页面属性变量
     */
    fun setActivityPageVariables(activity: Activity, pageLevelVariables: JSONObject) {
        AbstractGrowingIO.getInstance().setPageVariable(activity, pageLevelVariables)
    }

    fun setFragmentPageVariables(fragment: Fragment, pageLevelVariables: JSONObject) {
        AbstractGrowingIO.getInstance().setPageVariable(fragment, pageLevelVariables)
    }

    fun setEvarVariable(key: String, value: String) {
        AbstractGrowingIO.getInstance().setEvar(key, value)
    }

    fun setFragmentPageName(fragment: Fragment, name: String) {
        AbstractGrowingIO.getInstance().setPageName(fragment, name)
    }

    /**
     * 判断是否是深度链接
     * @param url 判断深度链接的目标url
     */
    suspend fun isDeepLinkUrl(url: String): Pair<Boolean, Map<String, String>?> {
        // The SDK lookup runs off the caller's thread. A URL that is not a deeplink returns
        // (false, null) straight away without starting a resolve.
        return withContext(Dispatchers.IO) {
            val isDeeplink = AbstractGrowingIO.getInstance().isDeepLinkUrl(url)
            if (!isDeeplink) {
                return@withContext Pair(false, null)
            } else {
                return@withContext resolveDeeplinkSuspend(url)
            }
        }
    }

    /**
     * Exposed as a static method for Java callers. startGrowingIO registers it as the SDK deeplink
     * callback.
     */
    @JvmStatic
    fun onDeeplinkReceived(map: Map<String, String>, status: Int, appAwakePassedTime: Long) {
        // Results outside the acceptance rule are dropped silently. For example, status 0 with
        // appAwakePassedTime 2000 forwards nothing. An accepted map is handed to the Router
        // synchronously.
        if (status == 0 && appAwakePassedTime < 1500L) {
            val request: Request =
                ComponentBus.with("Router", "setGIODeeplinkParams")
            request.params.put("deeplinkParams", map)
            request.callSync()
        }
    }

    /**
     *http deeplink分析
     *@param url   分析的url地址
     */
    private suspend fun resolveDeeplinkSuspend(url: String): Pair<Boolean, Map<String, String>?> {
        // Bridges the callback API to a suspend function. The coroutine stays suspended until
        // onReceive runs and resumes it.
        return suspendCoroutine<Pair<Boolean, Map<String, String>?>> { cont ->
            AbstractGrowingIO.getInstance().doDeeplinkByUrl(
                url,
                object : DeeplinkCallback {
                    override fun onReceive(
                        map: MutableMap<String, String>?,
                        status: Int,
                        appAwakePassedTime: Long
                    ) {
                        Logger2.i(
                            "GIO deeplink analysis: \n" + "url($url)\n" +
                                    "status($status)\n" +
                                    "appAwakePassedTime($appAwakePassedTime)\n" +
                                    "map($map)", "Statistics"
                        )
                        // Uses the same acceptance rule as onDeeplinkReceived. The SDK's map may
                        // be null, so an accepted result can still be (true, null).
                        val result: Boolean = status == 0 && appAwakePassedTime < 1500L
                        if (result) {
                            cont.resume(Pair(true, map))
                        } else {
                            cont.resume(Pair(false, null))
                        }
                    }
                }
            )
        }
    }
}
