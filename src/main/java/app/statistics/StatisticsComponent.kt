/*
 * Routes analytics requests that arrive over the component bus, by action name, to the Umeng and
 * GrowingIO trackers and to the census managers. Startup goes through preInit, which starts both
 * SDKs in a preliminary mode and calls init only once the Launcher component reports privacy
 * consent. init then finishes SDK setup and subscribes to user info, so sign-in and sign-out
 * switch the tracked user id. An observer registered in the object's init block records a visit
 * code on each foreground change and, on going to background, flushes census, audio census and
 * WeBank data. The object keeps mutable state across calls: the open page name, cached common
 * parameters, and pending event data keyed by transaction id.
 */
package app.statistics

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.util.ActivityTracker
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.Logger2
import app.census.AudioCensusManager
import app.census.CensusManager
import com.zenmenix.android.component_statistics.census.info.AudioCensusBean
import com.zenmenix.android.component_statistics.census.info.CensusBean
import com.zenmenix.android.component_statistics.webank.info.WeBankBean
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import analytics.umeng.GrowingTracker
import analytics.umeng.StatisticsReporter
import analytics.umeng.UmengAnalytics
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import webank.census.addWeBankBean
import webank.census.uploadWeBankData

@Component(componentName = "Statistics")
object StatisticsComponent {
    /**
     * Holds the page whose start was last tracked; pageStart always ends it before starting
     * another, so Umeng sees at most one open page from this component at a time.
     */
    private var pageName: String? = null

    /**
     * Filled on the first calculateRunningTime call that finds it empty, then reused unchanged by
     * every later call.
     */
    private val commonParams: MutableMap<String, String> = mutableMapOf()

    /** 待发送数据 key 为 transactionId */
    private val pendingData = mutableMapOf<String, MutableMap<String, String>>()

    /**
     * Runs once, when the object is first accessed. The launch uses Main because
     * LiveData.observeForever must be called on the main thread. The observer is never removed, so
     * it stays active for the life of the process.
     */
    init {
        CxApplication.sessionState.launch(Dispatchers.Main) {
            ActivityTracker.instance.foregroundState.observeForever { recordForegroundVisit(it) }
        }
    }

    /**
     * A null value is ignored. true records visit code "144" and false records "143". Only the
     * false (background) transition flushes the queues, and it does so in a coroutine on the
     * session scope rather than on the observer's thread.
     */
    private fun recordForegroundVisit(b: Boolean?) {
        if (b == null) return
        CensusManager.recordVisit(if (b) "144" else "143")
        if (!b) {
            CxApplication.sessionState.launch {
                CensusManager.sendCensusList()
                AudioCensusManager.sendAudioCensusList()
                uploadWeBankData()
            }
        }
    }

    /**
     * A non-null map with a non-empty uid signs the user in to both trackers. A null map signs out
     * of both. A non-null map whose uid is missing, empty or not a String changes nothing.
     */
    private fun onUserInfoChanged(userInfoResult: Map<String, Any?>?) {
        if (userInfoResult != null) {
            val uid = userInfoResult["uid"] as? String
            if (!uid.isNullOrEmpty()) {
                val umengAnalytics = UmengAnalytics.instance
                umengAnalytics.signInProfile(uid, null)
                GrowingTracker.setUserId(uid)
            }
        } else {
            val umengAnalytics = UmengAnalytics.instance
            umengAnalytics.signOffProfile()
            GrowingTracker.clearUserId()
        }
    }

    /**
     * Each call also runs observeUserInfo, which adds one more forever-observer to the user-info
     * LiveData. Because of that, this needs the main thread.
     */
    @Action(actionName = "init")
    fun init(params: Map<String, Any?>): Result<Unit> {
        val umengAnalytics = UmengAnalytics.instance
        umengAnalytics.initUmeng(ChannelHolder.INSTANCE.channel)
        GrowingTracker.enableDataCollect()
        observeUserInfo()
        StatisticsReporter.reportActive()
        return Result.resultSuccess()
    }

    @Action(actionName = "preInit")
    fun preInit(params: Map<String, Any?>): Result<Unit> {
        // A hard cast, so a missing or wrongly typed application throws out of the action before
        // either SDK starts.
        val application = params["application"] as Application
        val channel = ChannelHolder.INSTANCE.channel
        UmengAnalytics.instance.preInitUmeng(channel)
        GrowingTracker.startGrowingIO(application, channel)
        //判断是否已经同意隐私协议
        val isConsentToPrivacyAgreement =
            ComponentBus.with("Launcher", "isConsentToPrivacyAgreement").callSync().data == true
        // The `== true` comparison treats null or non-Boolean data as no consent, so init is
        // skipped here and full setup waits for a separate init call.
        if (isConsentToPrivacyAgreement) {
            init(emptyMap())
        }
        return Result.resultSuccess()
    }

    /**
     * Subscribes only when the synchronous bus call succeeds with non-null data. The cast is
     * unchecked because of generic erasure, so only the LiveData type itself is verified.
     */
    fun observeUserInfo() {
        val userInfoResult = ComponentBus.with("Usercenter", "userInfoLiveData").callSync()
        if (userInfoResult.isSuccessAndDataNotNull) {
            val userInfo =
                userInfoResult.data as LiveData<Map<String, Any?>>?
            userInfo?.observeForever {
                onUserInfoChanged(it)
            }
        }
    }

    // Umeng统计
    /**
     * 统计页面
     *
     * @param params = [pageName]
     */
    @Action(actionName = "pageStart")
    fun pageStart(params: Map<String, Any?>): Result<Unit> {
        // Closes the previous page, then opens the new one. For example, pageStart("A") then
        // pageStart("B") gives trackPageEnd("A") and trackPageStart("B"). A later call with a null
        // or empty name only ends "B" and leaves pageName null.
        val pageName = params["pageName"] as? String
        Logger2.i("pageStart: $pageName  pageEnd: ${StatisticsComponent.pageName}", "Statistics")
        if (!StatisticsComponent.pageName.isNullOrEmpty()) {
            val umengAnalytics = UmengAnalytics.instance
            umengAnalytics.trackPageEnd(StatisticsComponent.pageName!!)
            StatisticsComponent.pageName = null
        }
        if (!pageName.isNullOrEmpty()) {
            val umengAnalytics = UmengAnalytics.instance
            umengAnalytics.trackPageStart(pageName)
            StatisticsComponent.pageName = pageName
        }
        return Result.resultSuccess()
    }

    /**
     * 统计事件(umeng)
     *
     * @param params = [eventId]
     */
    @Action(actionName = "setUmCountEvent")
    fun countUmEvent(params: Map<String, Any?>): Result<Unit> {
        // A hard cast: a missing or non-String eventId throws instead of returning an error
        // result.
        val eventId = params["eventId"] as String
        val umengAnalytics = UmengAnalytics.instance
        umengAnalytics.trackEvent(eventId, null, null, null)
        return Result.resultSuccess()
    }

    // Growing统计
    /**
     * 统计事件(umeng和growingIO)
     *
     * @param params = [eventId, or map]
     */
    @Action(actionName = "setCountEvent")
    fun setCountEvent(params: Map<String, Any?>): Result<Unit> {
        val eventId = params["eventId"] as String

        // Only the Map type is checked at runtime. Key and value types are not verified, so the
        // same map reaches both trackers as passed.
        val map = params["map"] as? Map<String, String>

        val umengAnalytics = UmengAnalytics.instance
        umengAnalytics.trackEvent(eventId, null, map, null)
        GrowingTracker.trackEvent(eventId, map, null)
        return Result.resultSuccess()
    }

    @Action(actionName = "signIn")
    fun signIn(params: Map<String, Any?>): Result<Unit> {
        GrowingTracker.setUserId(params["uid"] as String)
        return Result.resultSuccess()
    }

    @Action(actionName = "setGioEvar")
    fun setGioEvar(params: Map<String, Any?>): Result<Unit> {
        val key = params["eventId"] as String
        val value = params["value"] as String
        GrowingTracker.setEvarVariable(key, value)
        return Result.resultSuccess()
    }

    @Action(actionName = "umEvent")
    fun umEvent(params: Map<String, Any?>): Result<Unit> {
        val eventId = params["eventId"] as String
        val value = params["value"] as? String
        val map = params["map"] as? Map<String, String>
        // The du value must be a boxed Int. A Long, for example, makes this safe cast yield null,
        // and the event is then sent without a duration.
        val duration = params["du"] as? Int
        UmengAnalytics.instance.trackEvent(eventId, value, map, duration)
        return Result.resultSuccess()
    }

    @Action(actionName = "gioEvent")
    fun sendGioEvent(params: Map<String, Any?>): Result<Unit> {
        val eventId = params["eventId"] as String
        val map = params["map"] as? Map<String, String>
        val duration = params["du"] as? Int
        GrowingTracker.trackEvent(eventId, map, duration)
        return Result.resultSuccess()
    }

    /**
     * 统计事件(umeng和growingIO)
     *
     * @param params = [eventId, or value, or map, or du]
     */
    @Action(actionName = "event")
    fun trackEvent(params: Map<String, Any?>): Result<Unit> {
        // Runs the Umeng path first, then the GrowingIO path, with the same params; their results
        // are discarded. A missing eventId throws inside umEvent, so GrowingIO is never reached.
        umEvent(params)
        sendGioEvent(params)
        return Result.resultSuccess()
    }

    @Action(actionName = "gioEvar")
    fun gioEvar(params: Map<String, Any?>): Result<Unit> {
        // Reuses the eventId key as the variable name, as setGioEvar and setEvarApp do. The three
        // actions differ only in which GrowingTracker scope they write to.
        val key = params["eventId"] as String
        val value = params["value"] as String
        GrowingTracker.setPeopleVariable(key, value)
        return Result.resultSuccess()
    }

    @Action(actionName = "gioEvarApp")
    fun setEvarApp(params: Map<String, Any?>): Result<Unit> {
        val key = params["eventId"] as String
        val value = params["value"] as String
        GrowingTracker.setAppVariable(key, value)
        return Result.resultSuccess()
    }

    @Action(actionName = "setGioPage")
    fun setGioPage(params: Map<String, Any?>): Result<Unit> {
        val fragment = params["fragment"] as Fragment
        val pageName = params["pageName"] as String
        GrowingTracker.setFragmentPageName(fragment, pageName)
        return Result.resultSuccess()
    }

    @Action(actionName = "trackFragment")
    fun trackFragment(params: Map<String, Any?>): Result<Unit> {
        val activity = params["activity"] as Activity
        val fragment = params["fragment"] as Fragment
        GrowingTracker.trackFragment(activity, fragment)
        return Result.resultSuccess()
    }

    @Action(actionName = "setGioPageVariable")
    fun setGioPageVariable(params: Map<String, Any?>): Result<Unit> {
        val activity = params["activity"] as? Activity
        val fragment = params["fragment"] as? Fragment
        val json = params["json"] as? JSONObject
        // The activity and the fragment are handled independently, so one json object can be
        // applied to both when both are given. Nothing happens without json.
        if (activity != null && json != null) {
            GrowingTracker.setActivityPageVariables(activity, json)
        }
        if (fragment != null && json != null) {
            GrowingTracker.setFragmentPageVariables(fragment, json)
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "gioDeeplinkAnalysisSuspend")
    suspend fun gioDeeplinkAnalysis(params: Map<String, Any?>): Result<Pair<Boolean, Map<String, String>?>> {
        val url = params["url"] as String
        return Result.resultSuccess(
            GrowingTracker.isDeepLinkUrl(
                url
            )
        )
    }

    /**
     * 记录相当一段时间内的运行时间
     *
     * @param params = [startTime, eventId, or data]
     */
    @Action(actionName = "calculateRunningTime")
    fun calculateRunningTime(params: Map<String, Any?>): Result<Unit> {
        // startTime must arrive as a boxed Long. An Int value fails this safe cast and leads to
        // the error result below.
        val startTime = params["startTime"] as? Long
        val eventId = params["eventId"] as? String
        val data = params["data"] as? Map<String, String>?
        if (startTime == null || eventId == null) {
            return Result.resultError(msg = "统计数据不正确")
        }
        // Elapsed milliseconds; startTime 1500 ms in the past gives duration = 1500. toInt keeps the
        // low 32 bits, so spans above Int.MAX_VALUE ms (about 24.8 days) wrap.
        val duration = System.currentTimeMillis() - startTime
        //构建公共参数
        if (commonParams.isEmpty()) {
            // Device is added only when a model is known. OSVersion uses `!!`, so a null Android
            // version throws here.
            kotlin.run {
                commonParams.clear()
                commonParams["OS"] = "Android"
                if (DeviceInfo.model != null) {
                    commonParams["Device"] = DeviceInfo.model!!
                }
                commonParams["OSVersion"] = DeviceInfo.androidVersion!!
                commonParams["AppVersion"] = DeviceInfo.appVersion
            }
        }
        // Later puts override earlier ones: common params first, then caller data, then Network.
        // For example, data {"OS":"x"} replaces "Android". LinkedHashMap keeps this insertion
        // order.
        val map: MutableMap<String, String> = LinkedHashMap()
        map.putAll(commonParams)
        data?.let { map.putAll(it) }
        // Network is added only while the network LiveData holds a value with a non-null label.
        if (NetworkLiveData.INSTANCE.value?.label != null) {
            map["Network"] = NetworkLiveData.INSTANCE.value?.label!!
        }
        // Both trackers receive the same merged map and the same truncated duration.
        GrowingTracker.trackEvent(eventId, map, duration.toInt())
        val umengAnalytics = UmengAnalytics.instance
        umengAnalytics.trackEvent(eventId, null, map, duration.toInt())
        return Result.resultSuccess()
    }

    /**
     * 上报错误
     *
     * @param params = [error]
     */
    @Action(actionName = "reportError")
    fun reportError(params: Map<String, Any?>): Result<Unit> {
        val umengAnalytics = UmengAnalytics.instance
        umengAnalytics.reportError(params["error"] as String)
        return Result.resultSuccess()
    }

    /**
     * 设置访问登录人数(subscriberEntry)
     *
     * @param params value
     */
    @Action(actionName = "gioSubscriberEntry")
    fun setSubscriberEvar(params: Map<String, Any?>): Result<Unit> {
        val value = params["value"] as? String
        if (value != null) {
            GrowingTracker.setPeopleVariable("subscriberEntry_evar", value)
        }
        return Result.resultSuccess()
    }

    /*************** 延期发送数据 */
    /**
     * 累积待发送的数据
     * 以特有的[transactionId]来区分不同的发送数据，如果[transactionId]已经存在，[map]合并到之前的数据中，否则作为新数据放入内存中
     * 如果[transactionId]为空，生成新的[transactionId]
     *
     * @param params transactionId or data
     */
    @Action(actionName = "setData")
    fun setData(params: Map<String, Any?>): Result<String> {
        // The caller's own map object is stored, not a copy. Later setData merges for the same id
        // write into it, so it must be mutable.
        val map = params["data"] as? MutableMap<String, String>
        if (map == null) {
            return Result.resultError(msg = "无数据")
        }
        val transactionId = params["transactionId"] as? String

        var t: String
        //为空时生成新的transactionId
        if (transactionId.isNullOrBlank()) {
            // Draws six-digit ids until one is unused, so a new transaction never overwrites
            // pending data. For example, if "345678" is already pending, it draws again.
            do {
                t = DeviceInfo.randomInt(100000, 999999).toString()
            } while (pendingData.containsKey(t))
            pendingData[t] = map
        } else if (pendingData.containsKey(transactionId)) {
            // The merge keeps existing keys unless the new map repeats them. For example, {a=1}
            // then {a=2, b=3} leaves {a=2, b=3}.
            pendingData[transactionId]!!.putAll(map)
            t = transactionId
        } else {
            pendingData[transactionId] = map
            t = transactionId
        }
        return Result.resultSuccess(t)
    }

    /**
     * 发送数据
     *
     * @param params=[eventId, transactionId]
     */
    @Action(actionName = "sendData")
    fun sendData(params: Map<String, Any?>): Result<Unit> {
        val transactionId = params["transactionId"] as? String
        val eventId = params["eventId"] as? String
        // Fails when either id is blank or nothing is pending for the id. On failure the pending
        // data stays in memory.
        if (transactionId.isNullOrBlank() || eventId.isNullOrBlank() || pendingData[transactionId].isNullOrEmpty()
        ) {
            return Result.resultError(msg = "发送数据失败")
        }
        UmengAnalytics.instance.trackEvent(eventId, null, pendingData[transactionId], null)

        GrowingTracker.trackEvent(eventId, pendingData[transactionId], null)
        // Removed only after both trackers were called. A second sendData for the same id fails,
        // and the id can be issued again by setData.
        pendingData.remove(transactionId)
        return Result.resultSuccess()
    }

    @Action(actionName = "saveWeBankCensusSuspend")
    suspend fun saveWeBankCensus(params: Map<String, Any?>): Result<Unit> {
        // Returns success at once; the parsing and storing happen later on the session scope. The
        // params cast sits outside the try, so a missing bean string fails inside the launched
        // coroutine, not in this call.
        CxApplication.sessionState.launch {
            val weBankBeanJson = params["weBankBean"] as String
            try {
                val type = object : TypeToken<WeBankBean>() {}.type
                val weBankBean =
                    if (type == null) null else JsonUtil.moshi.adapter<WeBankBean>(type).fromJson(weBankBeanJson)
                if (weBankBean != null) {
                    // exp_name is taken from appInfo, defaulting to an empty string when the key
                    // is absent. It is left unset when appInfo is null.
                    LibInitializer.appInfo?.let {
                        weBankBean.exp_name =
                            it.optString("exp_name", "")
                    }
                    // A non-Int bus result throws and is caught below, so the bean is silently
                    // dropped.
                    weBankBean._pay_user =
                        ComponentBus.with("Authority", "getIsPayUser").callSync().data as Int

                    addWeBankBean(weBankBean)
                }
            } catch (e: Exception) {
            }
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "sendWeBankCensusDataSuspend")
    suspend fun sendWeBankCensusData(params: Map<String, Any?>): Result<Unit> {
        // Runs the upload in the caller's coroutine, unlike the background flush, which launches
        // on the session scope.
        uploadWeBankData()
        return Result.resultSuccess()
    }

    /**
     * 默认传入的是字符串
     */
    @Action(actionName = "saveCensusBean")
    fun saveCensusBean(params: Map<String, Any?>): Result<Unit> {
        // The cast is outside the try, so a missing censusBean throws to the caller. Malformed
        // JSON is swallowed, and the action still reports success.
        val censusBeanJson = params["censusBean"] as String
        try {
            val type = object : TypeToken<CensusBean>() {}.type
            val censusBean =
                if (type == null) null else JsonUtil.moshi.adapter<CensusBean>(type).fromJson(censusBeanJson)
            if (censusBean != null) {
                val beans = listOf(censusBean)
                CensusManager.addBeans(beans)
            }
        } catch (_: Exception) {
        }
        return Result.resultSuccess()
    }

    /**
     * 默认传入的是字符串
     */
    @Action(actionName = "saveAppCensus")
    fun saveAppCensus(params: Map<String, Any?>): Result<Unit> {
        // Records the caller's visit type as given, through the same recordVisit path the
        // foreground observer uses for its codes.
        val visitType = params["visitType"] as String
        CensusManager.recordVisit(visitType)
        return Result.resultSuccess()
    }

    /**
     * 默认传入的是字符串
     */
    @Action(actionName = "saveCensusList")
    fun saveCensusList(params: Map<String, Any?>): Result<Unit> {
        val censusListJson = params["censusList"] as String
        try {
            val type = object : TypeToken<List<CensusBean>>() {}.type
            val censusList: List<CensusBean>? =
                if (type == null) null else JsonUtil.moshi.adapter<List<CensusBean>>(type).fromJson(censusListJson)
            // A null or empty parsed list adds nothing.
            if (!censusList.isNullOrEmpty()) {
                CensusManager.addBeans(censusList)
            }
        } catch (_: Exception) {
        }
        return Result.resultSuccess()
    }

    /**
     * 默认传入的是字符串
     */
    @Action(actionName = "saveAudioCensus")
    fun saveAudioCensus(params: Map<String, Any?>): Result<Unit> {
        val audioCensusJson = params["audioCensusBean"] as String
        try {
            val type = object : TypeToken<AudioCensusBean>() {}.type
            val bean =
                if (type == null) null else JsonUtil.moshi.adapter<AudioCensusBean>(type).fromJson(audioCensusJson)
            if (bean != null) {
                AudioCensusManager.addBean(bean)
            }
        } catch (_: Exception) {
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "resetAudioCensus")
    fun resetAudioCensus(params: Map<String, Any?>): Result<Unit> {
        // Puts the audio census back to step 0 and not dragged.
        AudioCensusManager.setActionStep(0)
        AudioCensusManager.setDragged(false)
        return Result.resultSuccess()
    }

    @Action(actionName = "setAudioDragged")
    fun setAudioDragged(params: Map<String, Any?>): Result<Unit> {
        val dragged = params["dragged"] as Boolean
        AudioCensusManager.setDragged(dragged)
        return Result.resultSuccess()
    }

    @Action(actionName = "sendCensus")
    fun sendCensus(params: Map<String, Any?>): Result<Unit> {
        // Flushes the same two census queues as the background transition, but on the caller's
        // thread and without the WeBank upload.
        CensusManager.sendCensusList()
        AudioCensusManager.sendAudioCensusList()
        return Result.resultSuccess()
    }
}
