/*
 * Sets up the app process at start-up and loads three remote configurations. initForProcess checks
 * the process name. A secondary process only gets a WebView data-directory suffix. The main
 * process registers lifecycle callbacks and, once privacy consent is given, starts SDKs over
 * ComponentBus. App info, mini info and promotion hints are each fetched on a
 * CxApplication.sessionState coroutine and cached under an ActionUtils key. The apply methods then
 * publish them through LiveData, falling back to the cached copy whenever a request or parse
 * fails. initAll separately sets up the floating log panel, AppEnv and HttpConfig with the debug
 * TLS client, and the debug tool buttons.
 */
package com.zenmenix.android.lib_component.init

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.environment.ApiConfig
import app.environment.EnvironmentConfig
import http.GetRequest
import http.HttpConfig
import http.JsonUtil
import http.PostFormRequest
import http.TypeToken
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.AppHelper
import app.util.AppLifecycleCallbacks
import app.util.ChannelHolder
import app.util.Logger
import app.util.Logger2
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_core.base.BaseFragment
import com.zenmenix.android.lib_floating_kit.FloatingMagnetView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.CacheControl
import org.json.JSONObject
import theme.ThemeColors
import theme.ThemeObservable
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object LibInitializer {

    /**
     * Writable holder; appInfoUpdates returns this same instance typed as read-only LiveData. Each
     * posted value is the JSON text of the object stored in appInfo.
     */
    val appInfoLiveData = MutableLiveData<String>()
    val appInfoUpdates: LiveData<String>
        get() = appInfoLiveData
    /**
     * Written only by applyAppInfo. It stays null until a fetched or cached object has been
     * applied.
     */
    var appInfo: JSONObject? = null
        private set

    val appMiniInfoLiveData = MutableLiveData<String>()
    val appMiniInfoUpdates: LiveData<String>
        get() = appMiniInfoLiveData
    var appMiniInfo: JSONObject? = null
        private set

    /**
     * Unlike the two info configs, hints have no snapshot field, so the latest hints exist only as
     * this LiveData's value.
     */
    val promotionHintsLiveData = MutableLiveData<DataBasePromotionHintsBean>()
    val promotionHintsUpdates: LiveData<DataBasePromotionHintsBean>
        get() = promotionHintsLiveData

    /**
     * A null argument means "reload from the appInfo cache key". An empty cache leaves appInfo and
     * the LiveData unchanged. postValue delivers on the main thread later, so the appInfo field is
     * current before observers see the new text.
     */
    fun applyAppInfo(json: JSONObject? = null) {
        var data = json
        if (data == null) {
            val cached = ActionUtils.instance.getString("appInfo", "")
            if (cached.isNotEmpty()) {
                // A malformed cached string makes the JSONObject constructor throw JSONException.
                // It is not caught here and reaches the caller.
                data = JSONObject(cached)
            }
        }
        if (data != null) {
            appInfo = data
            appInfoLiveData.postValue(data.toString())
        }
        // These four synchronous calls run on every invocation, in this order, even when neither a
        // fresh nor a cached object was found.
        ComponentBus.with("AddTitleIcon", "init").callSync()
        ComponentBus.with("Authority", "init").callSync()
        ComponentBus.with("CustomChannel", "channelInit").callSync()
        ComponentBus.with("Download", "getOldDownloadData").callSync()
    }

    /**
     * Same fallback rule as applyAppInfo, using the appMiniInfo cache key. Only the mini channel
     * init runs afterwards.
     */
    fun applyMiniInfo(json: JSONObject? = null) {
        var data = json
        if (data == null) {
            val cached = ActionUtils.instance.getString("appMiniInfo", "")
            if (cached.isNotEmpty()) {
                data = JSONObject(cached)
            }
        }
        if (data != null) {
            appMiniInfo = data
            appMiniInfoLiveData.postValue(data.toString())
        }
        ComponentBus.with("CustomChannel", "miniChannelInit").callSync()
    }

    /**
     * The cache under appDataLink holds Moshi JSON written by initDataBase. If the argument is
     * null and the cache is empty, undecodable to null, or the type token is null, nothing is
     * posted.
     */
    fun applyPromotionHints(bean: DataBasePromotionHintsBean? = null) {
        var promotionHints = bean
        if (promotionHints == null) {
            val json = ActionUtils.instance.getString("appDataLink", "")
            if (json.isNotEmpty()) {
                val type = object : TypeToken<DataBasePromotionHintsBean>() {}.type
                promotionHints = if (type == null) {
                    null
                } else {
                    JsonUtil.moshi.adapter<DataBasePromotionHintsBean>(type).fromJson(json)
                }
            }
        }
        if (promotionHints != null) {
            promotionHintsLiveData.postValue(promotionHints)
        }
    }

    /**
     * 初始化各SDK基础服务
     */
    fun initBusServices(context: Context) {
        // Only an exact true passes the consent check. False, null data or a failed call all
        // return before any SDK is touched.
        if (ComponentBus.with("Launcher", "isConsentToPrivacyAgreement")
                .callSync().data != true
        ) return

        //埋点
        ComponentBus.with(
            "Statistics",
            "preInit",
        )
            .params("application", context)
            .callSync()

        ComponentBus.with("Push", "initPush").callSync()

        Logger.init()

        // 数据获取
        ApiConfig.instance.apply {
            // The board fetch runs as its own coroutine. The three init methods below also each
            // launch their own coroutine, so none blocks this method and their completion order is
            // not fixed.
            CxApplication.sessionState.launch {
                ComponentBus.with("Board", "getBoardDataSuspend").call()
            }
            initAppInfoData()
            initMiniAppInfoData()//mini应用数据
            initDataBase()
        }

        // 截屏
        ComponentBus.with("ScreenShot", "initScreenShot").callSync()

        //初始化音频服务（播放器）
        ComponentBus.with("Fm", "initAudio").callSync()

        // 初始化crash日志采集
        ComponentBus.with("Crash", "init").callSync()

        // 初始化权益相关配置
        Auth.initAuth(context)

        //火山 SDK 初始化
        ComponentBus.with("AbTest", "initHuoShanSdk")
            .apply {
                // Params are set by writing into the call's params map directly, not through
                // params(), with the same effect of passing key-value pairs.
                params["isDebug"] = AppEnv.debugMode
                params["context"] = context
            }
            .callSync()
    }

    /**
     * 注册应用前后台及页面生命周期回调
     */
    fun initUtils(application: Application) {
        // The anonymous callback object keeps launchTime across calls. Zero means the app has not
        // yet gone to the background in this process.
        ActivityTracker.instance.registerCallbacks(application, object : AppLifecycleCallbacks() {
            private var launchTime: Long = 0
            override fun onBack() {
                super.onBack()
                // Every move to the background overwrites the timestamp, so the timeout below
                // counts only the latest background stay.
                launchTime = System.currentTimeMillis()
                ComponentBus.with("HW", "saveReplenishmentInfo").callSync()
                ComponentBus.with("Statistics", "sendCensus").callSync()
                CxApplication.sessionState.launch {
                    ComponentBus.with("Statistics", "sendWeBankCensusDataSuspend")
                        .call()
                }
            }

            override fun onFront(activity: Activity) {
                super.onFront(activity)
                // On the first front after process start, launchTime is still 0, so both the
                // asyncPower sync and the timeout check are skipped.
                if (launchTime != 0L) {
                    ComponentBus.with("Authority", "asyncPower").callSync()
                }
                ComponentBus.with("CustomChannel", "reset").callSync()
                if (launchTime != 0L) {
                    // 后台停留超过20分钟
                    if (System.currentTimeMillis() - launchTime >= 1200000L) {
                        // Example: backgrounded at t and brought back at t + 1,200,000 ms, which
                        // is exactly 20 minutes. The >= test passes, the launch info records true
                        // with t, and showLauncher runs only through checkLogin's callback.
                        CxApplication.setLaunchInfo(Pair(true, launchTime))
                        checkLogin {
                            ComponentBus.with("Launcher", "showLauncher").callSync()
                        }
                    }
                }
                // Consent is re-read on every front. Vendor entitlement setup therefore starts on
                // the first front after the user agrees, without a restart.
                if (ComponentBus.with("Launcher", "isConsentToPrivacyAgreement")
                        .callSync().data == true
                ) {
                    /**
                     * 初始化华为权益
                     */
                    try {
                        // Each vendor setup has its own try block, so an exception in the first
                        // still lets the second run.
                        if (isHuaWeiStore(ChannelHolder.INSTANCE) && DeviceRomDetector.isEmui()) {
                            // emui 华为手机
                            Auth.withHW().initConfig(activity)
                        }
                    } catch (e: Exception) {
                        Logger2.error(e.stackTraceToString())
                    }
                    /**
                     * 初始化小米权益
                     */
                    try {
                        if (isXiaomi(ChannelHolder.INSTANCE) && DeviceRomDetector.isMiui()) {
                            //miui  小米手机
                            Auth.withXM().initConfig(activity)
                        }
                    } catch (e: Exception) {
                        Logger2.error(e.stackTraceToString())
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)

                // The match is a substring test on the fully qualified class name. Any activity
                // whose name contains this text is excluded, and every other resumed activity
                // requests the board with showPosition 2.
                if (!activity.javaClass.name.contains("LauncherContainerActivity")) {
                    ComponentBus.with("Board", "showPositionBoard")
                        .apply {
                            params["activity"] = activity
                            params["showPosition"] = 2
                        }
                        .callSync()
                }
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                // A page-start event is sent only for BaseFragment instances with a non-empty
                // sign. Other fragments are ignored.
                if (f is BaseFragment) {
                    if (f.sign.isNotEmpty()) {
                        ComponentBus.with("Statistics", "pageStart")
                            .params("pageName", f.sign)
                            .callSync()
                    }
                }
            }
        })
    }

    /**
     * Fetches app info, saves a good response to the cache, and otherwise re-applies the cached
     * copy. Every path ends in exactly one applyAppInfo call.
     */
    fun initAppInfoData() {
        //请求应用信息
        CxApplication.sessionState.launch {
            // Any exception while waiting, building or executing applies the cache and returns.
            // The JSON parsing below is then skipped.
            val dataString = try {
                // 等待公共请求头就绪
                // Polls every 10 ms with no upper bound until HttpConfig holds at least two
                // headers. The request is never built before then, so this coroutine waits for as
                // long as the common headers stay incomplete.
                while (HttpConfig.headers.size < 2) {
                    delay(10)
                }
                // Form POST that carries every common header, with each common param added as a
                // form field.
                val request = PostFormRequest<String>(
                    "https://gateway.news.example/api/app-api/newsapp/appinfo",
                    "应用初始化接口"
                ).apply {
                    setType(object : TypeToken<String>() {}.type)
                    addHeaders(HttpConfig.headers)
                    HttpConfig.params.forEach {
                        addParam(it.key, it.value)
                    }
                }

                // 执行请求
                val cacheControl = CacheControl.Builder()
                    .maxAge(10, TimeUnit.MINUTES)
                    .build()
                // A max-age of 10 minutes on the request lets OkHttp serve a cached response up to
                // that age instead of going to the network.
                request.withCache(cacheControl)
                    .execute()
            } catch (e: Exception) {
                applyAppInfo()
                Logger2.error(e.stackTraceToString())
                return@launch
            }


            try {
                // Examples: {"code":0,"data":{…}} is applied and cached. {"code":1}, or data that
                // is missing or not an object, falls back to the cache. A missing code makes
                // getInt throw, which is handled by the catch below.
                JSONObject(dataString).let { json ->
                    val code = json.getInt("code")
                    val data = json.optJSONObject("data")
                    if (code == 0 && data != null) {
                        applyAppInfo(data)
                        // The cache is written after applyAppInfo, so the bus calls inside it run
                        // before the new value is stored.
                        ActionUtils.instance.putString("appInfo", data.toString())
                    } else {
                        applyAppInfo()
                    }
                }
            } catch (e: Exception) {
                applyAppInfo()
                Logger2.error(e.stackTraceToString())
            }
        }
    }

    /**
     * mini 应用信息
     */
    fun initMiniAppInfoData() {
        //请求应用信息
        CxApplication.sessionState.launch {
            // Mirrors initAppInfoData with the mini endpoint, applyMiniInfo and the appMiniInfo
            // cache key.
            val dataString = try {
                // 等待公共请求头就绪
                // Same header wait as the app info request: a 10 ms poll with no timeout, until at
                // least two headers exist.
                while (HttpConfig.headers.size < 2) {
                    delay(10)
                }
                val request = PostFormRequest<String>(
                    "https://gateway.news.example/api/app-api/newsminiapp/appinfo",
                    "Mini初始化接口"
                ).apply {
                    setType(object : TypeToken<String>() {}.type)
                    addHeaders(HttpConfig.headers)
                    HttpConfig.params.forEach {
                        addParam(it.key, it.value)
                    }
                }

                // 执行请求
                val cacheControl = CacheControl.Builder()
                    .maxAge(10, TimeUnit.MINUTES)
                    .build()
                request.withCache(cacheControl)
                    .execute()
            } catch (e: java.lang.Exception) {
                applyMiniInfo()
                Logger2.error(e.stackTraceToString())
                return@launch
            }

            try {
                JSONObject(dataString).let { json ->
                    val code = json.getInt("code")
                    val data = json.optJSONObject("data")
                    if (code == 0 && data != null) {
                        applyMiniInfo(data)
                        ActionUtils.instance.putString("appMiniInfo", data.toString())
                    } else {
                        applyMiniInfo()
                    }
                }
            } catch (e: java.lang.Exception) {
                applyMiniInfo()
                Logger2.error(e.stackTraceToString())
            }
        }
    }


    /**
     * Fetches promotion hints as an ApiResult. There is no header wait loop here, so the request
     * uses whatever HttpConfig.headers holds when the coroutine runs.
     */
    fun initDataBase() {
        CxApplication.sessionState.launch {
            try {

                val request = GetRequest<ApiResult<DataBasePromotionHintsBean>>(
                    "${ApiConfig.entitiesBaseUrl}api/dataplus/promotionHints",
                    "数据通 初始化接口"
                ).apply {
                    setType(object : TypeToken<ApiResult<DataBasePromotionHintsBean>>() {}.type)
                    addHeaders(HttpConfig.headers)
                    HttpConfig.params.forEach {
                        addParam(it.key, it.value)
                    }
                }

                // 执行请求
                val cacheControl = CacheControl.Builder()
                    .maxAge(10, TimeUnit.MINUTES)
                    .build()
                request.withCache(cacheControl)
                    .execute()
                    .apply {
                        // Three outcomes. Success with data posts and caches it. Success with null
                        // data removes the cached copy and posts nothing. A failed result posts
                        // the cached copy, if any.
                        if (isSuccess) {
                            if (data != null) {
                                applyPromotionHints(data!!)
                                val type = object : TypeToken<DataBasePromotionHintsBean>() {}.type
                                val json = if (type == null) {
                                    null
                                } else {
                                    // This is the same Moshi adapter type that applyPromotionHints
                                    // reads with, so the cached text decodes back to the same
                                    // bean.
                                    JsonUtil.moshi.adapter<DataBasePromotionHintsBean>(type).toJson(data!!)
                                }
                                json?.let {
                                    ActionUtils.instance.putString("appDataLink", it)
                                }
                            } else {
                                ActionUtils.instance.remove("appDataLink")
                            }
                        } else {
                            applyPromotionHints()
                        }
                    }
            } catch (e: Exception) {
                applyPromotionHints()
                Logger2.error(e.stackTraceToString())
            }
        }
    }


    /**
     * SSL初始化
     */
    fun initTrustSsl(context: Context, isDebug: Boolean, isPreVersion: Boolean) {
        // Gives AppEnv the debug and pre-version flags, the app id and the default app name.
        AppEnv.INSTANCE.init(
            context,
            isDebug,
            isPreVersion,
            "YOUR_APP_ID",
            "newsapp"
        )
        // The shared OkHttp client (10 MB cache, TLS connection specs) that every request uses.
        HttpConfig.INSTANCE.init(context, true, 10, isDebug, null)
        // Only debug builds replace okClient. Otherwise the existing client is kept as is, while
        // AppEnv.init runs in every case.
        if (isDebug) {
            // 获取默认的受信证书管理器
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // 在受管证书管理器工厂中使用受信密钥库初始化
            trustManagerFactory.init(null as KeyStore?)
            // check throws IllegalStateException unless the platform returns exactly one trust
            // manager and it is an X509TrustManager, so the cast below cannot fail.
            val trustManagers = trustManagerFactory.trustManagers
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                "Unexpected default trust managers:" + Arrays.toString(
                    trustManagers
                )
            }
            // 获取默认的信任管理器
            val trustManager = trustManagers[0] as X509TrustManager

            // Null key managers mean no client certificate is offered. Only the platform's default
            // trust store validates server chains.
            val sc = SSLContext.getInstance("TLS")
            // 使用默认信任管理器检查证书链
            sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())

            // 配置okhttp自定义SSLSocketFactory
            HttpConfig.okClient = HttpConfig.okClient
                .newBuilder()
                .sslSocketFactory(sc.socketFactory, trustManager)
                .build()
        }
    }

    /**
     * 初始化悬浮日志工具
     */
    fun initFloatingLog(context: Context) {
        // Catching Throwable keeps a failure in the floating panel from stopping start-up. A
        // context that is not an Application skips the panel init, but the log listener is still
        // registered.
        try {

            (context as? Application)?.apply {
                FloatingMagnetView.init(this)
            }

            //日志同步
            Logger2.setLogListener {
                // Each Logger2 entry is copied into the floating panel with its level, tag,
                // message, time and source.
                FloatingMagnetView.addLog(it.level, it.tag, it.message, it.time, it.source)
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 添加浮动时工具按钮
     */
    fun initFloatingTools() {
        try {
            // Hands the current environment and the list of choices to the floating panel.
            FloatingMagnetView.initEnvironment(
                EnvironmentConfig.currentEnvironment,
                EnvironmentConfig.environmentList
            )

            // Night switches to Day, and any other theme value switches to Night.
            FloatingMagnetView.addExtend("切换主题") { _, _ ->
                ThemeObservable.changeTheme(
                    if (ThemeObservable.value == ThemeColors.Night) {
                        ThemeColors.Day
                    } else {
                        ThemeColors.Night
                    }
                )
            }

            // At start the stored AppChannel value, defaulting to newsapp, becomes the default
            // channel. A choice made in the dialog below is therefore applied again on the next
            // launch.
            ChannelHolder.INSTANCE.setDefaultChannel(AppHelper.INSTANCE.getString("AppChannel", "newsapp"))
            FloatingMagnetView.addExtend("切换渠道") { _, _ ->
                (ActivityTracker.currentActivity.get() as? AppCompatActivity)?.supportFragmentManager?.apply {

                    val key = AppHelper.INSTANCE.getString("AppChannel", "newsapp")
                    // Maps the stored key to its display label. For example, oppo shows OPPO, and
                    // any unknown key, including newsapp, shows the default label.
                    val text = when (key) {
                        "HuaWeiD" -> {
                            "华为"
                        }
                        "xiaomi" -> {
                            "小米"
                        }
                        "oppo" -> {
                            "OPPO"
                        }
                        "test" -> {
                            "测试"
                        }
                        "GoogleMarket" -> {
                            "Google"
                        }
                        else -> {
                            "新闻"
                        }
                    }

                    // The first row shows the current channel and is paired with 2. Each
                    // selectable channel is paired with 1. The numbers are passed to the dialog
                    // unchanged.
                    ComponentBus.with("Dialog", "showBottomListDialog")
                        .params(
                            "itemList",
                            listOf(
                                "当前环境 $text" to 2,
                                "华为" to 1,
                                "OPPO" to 1,
                                "小米" to 1,
                                "新闻" to 1,
                                "Google" to 1,
                                "测试" to 1,
                            )
                        )
                        .params(
                            "itemClickCallback",
                            { dialog: BaseBottomDialog, item: String ->

                                if (item.startsWith("当前环境")) {
                                    // Clicking the header row returns early, so the dialog stays
                                    // open and nothing is saved.
                                    return@params
                                }

                                // Reverse of the mapping above. For example, Google becomes
                                // GoogleMarket, and any unmatched label becomes newsapp.
                                val value = when (item) {
                                    "华为" -> {
                                        "HuaWeiD"
                                    }
                                    "小米" -> {
                                        "xiaomi"
                                    }
                                    "OPPO" -> {
                                        "oppo"
                                    }
                                    "测试" -> {
                                        "test"
                                    }
                                    "Google" -> {
                                        "GoogleMarket"
                                    }
                                    else -> {
                                        "newsapp"
                                    }
                                }
                                //持久化
                                ChannelHolder.INSTANCE.setDefaultChannel(value)
                                // The choice is applied to ChannelHolder at once and persisted so
                                // it survives restarts, then the dialog closes.
                                AppHelper.INSTANCE.putString("AppChannel", value)
                                dialog.dismiss()

                            }
                        )
                        .params("fragmentManager", this)
                        .callSync()
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * 初始化悬浮工具与SSL配置
     */
    fun initAll(context: Context, isDebug: Boolean, isPreVersion: Boolean) {

        // The log panel is wired first, so Logger2 output from the SSL and tool steps already
        // reaches it.
        initFloatingLog(context)

        initTrustSsl(context, isDebug, isPreVersion)

        initFloatingTools()

    }

    /**
     * The main process is the one whose name equals the package name. A null name counts as a
     * secondary process, and no suffix is set then.
     */
    fun initForProcess(application: Application) {
        val processName = getRunningProcessName(application)
        if (processName != application.packageName) {
            //非主进程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Example: pkg:web gives the suffix web, while a name without a colon is used
                // whole. The suffix gives this process its own WebView data directory, and Android
                // only accepts it before the process first uses WebView.
                val split: List<String>? = processName?.split(":")
                if (split != null && split.size > 1) {
                    WebView.setDataDirectorySuffix(split[1])
                } else processName?.let { WebView.setDataDirectorySuffix(it) }
            }
        } else {
            //model初始化
            initUtils(application)
            // Lifecycle callbacks are registered before the SDKs start, so the first activity
            // events are already seen.
            initBusServices(application)
        }
    }

    /**
     * Finds this process's name by matching its pid in runningAppProcesses. Returns null if the
     * service is not an ActivityManager, the list is null, or no entry matches.
     */
    fun getRunningProcessName(context: Context): String? { // 获取当前进程号对应的进程名
        val pid = android.os.Process.myPid()
        val systemService =
            context.getSystemService(Context.ACTIVITY_SERVICE)
        val mActivityManager: ActivityManager? =
            if (systemService is ActivityManager) systemService else null
        if (mActivityManager != null) {
            for (processInfo in mActivityManager.runningAppProcesses ?: listOf()) {
                val processName = processInfo?.processName
                if (processInfo?.pid == pid && processName != null) {
                    return processName
                }
            }
        }
        return null
    }

    /**
     * Shows the login dialog through the user-center component. If there is no current activity or
     * it is not a FragmentActivity, the coroutine returns and the callback never runs.
     */
    fun checkLogin(callback: (() -> Unit)) {
        CxApplication.sessionState.launch {
            val currentActivity = ActivityTracker.currentActivity
            val activity = (currentActivity.get() as? FragmentActivity) ?: return@launch
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend")
                .params("closeable", callback)
                .params("fragmentManager", activity.supportFragmentManager)
                .call()
                .apply {
                    // 未登录或请求失败时执行回调
                    if (!isSuccess || data != true) {
                        // The callback is passed to the dialog as closeable and also runs here
                        // when the call fails or does not report true, so logged-in users skip it
                        // on this path.
                        callback()
                    }
                }
        }
    }
}
