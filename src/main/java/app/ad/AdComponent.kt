/*
 * Serves banner ads to other components over the component bus: each action reads a params map,
 * builds a banner through the shared ads loader and returns a LiveData of its states mapped to
 * (event name, payload, view) triples. Most ad ids come from adListInfo, an ad list fetched once
 * in the background at first initialisation, so lookups made before that fetch succeeds find
 * nothing. Clicks go through reportClick, which records a user point and then opens another app or
 * resolves the click URL. Content ads at position 1 feed the head-height LiveData that
 * requestHeadAdHeight returns.
 */
package app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.quabevik.main.QuabevikBannerAd
import com.zenmenix.android.component_ad.service.AdExtInfo
import com.zenmenix.android.component_ad.service.ChannelArticleAdListInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import raldaza.ChannelArticleAdService
import http.JsonUtil
import http.TypeToken
import app.environment.Environment
import app.environment.EnvironmentHolder
import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.Logger2
import app.ads.AdState
import app.ads.AdsLoader
import kotlinx.coroutines.launch

@Component(componentName = "Ad")
object AdComponent {
    /**
     * Ad code used by the launcher and subscription actions; the environment listener in init
     * assigns it, with one value for QuasiProduction and Test and another for every other
     * environment.
     */
    var adCode: String = ""
    /**
     * Created before the init block runs, so the slot key is read or generated the first time the
     * object is touched.
     */
    private val adManager = AdsLoader("36", false, getOrCreateSlotKey())
    /**
     * Receives the height of the position-1 content ad on each state change of that ad; shared
     * with callers through requestHeadAdHeight.
     */
    private val headAdHeightLiveData = MutableLiveData<Int>()
    /**
     * Stays null until the background fetch in init succeeds, and every list-based lookup returns
     * no ad while it is null.
     */
    var adListInfo: ChannelArticleAdListInfo? = null

    init {
        EnvironmentHolder.addListener {
            adCode = when (it) {
                Environment.QuasiProduction,
                Environment.Test -> "3361"
                else -> "3363"
            }
        }

        // The fetch runs asynchronously in the application scope, so init returns before
        // adListInfo is filled; a failed result leaves it null with no retry here.
        CxApplication.applicationScope.launch {
            val result = ChannelArticleAdService().getChannelArticleAds()
            if (result.isSuccess) {
                adListInfo = result.data
            }
        }
    }

    /**
     * A stored value of 0 means no key exists yet, so a random value is drawn, persisted and
     * returned; later calls read the same value back.
     */
    private fun getOrCreateSlotKey(): Int {
        val adSlotKey = "AdSlotKey"
        return ActionUtils.instance.getInt(adSlotKey, 0).let {
            if (it == 0) {
                val random = DeviceInfo.randomInt(2000, 999999)
                ActionUtils.instance.putInt(adSlotKey, random)
                random
            } else it
        }
    }

    /**
     * A proportion of -1 stands for no proportion and picks the createBanner overload without one;
     * any other value is passed through.
     */
    private fun createBannerAd(
        context: Activity,
        adCode: String,
        width: Int,
        height: Int,
        proportion: Int = -1
    ): QuabevikBannerAd {
        // Starts as an empty map, so the channel entry below is still added when the Authority
        // call fails or returns no data.
        var map: MutableMap<String, Any>? = mutableMapOf()
        val adCodeResult =
            ComponentBus.with("Authority", "getAdCode")
                .callSync<MutableMap<String, Any>>()

        if (adCodeResult.isSuccess && adCodeResult.data != null)
            // On success the map returned by the Authority component replaces the empty one and
            // receives the channel entry directly.
            map = adCodeResult.data

        map?.set("_support_channel", ChannelHolder.INSTANCE.getChannel())

        return if (proportion == -1)
            adManager.createBanner(context, adCode, width, height, map)
        else
            adManager.createBanner(context, adCode, width, height, map, proportion)
    }

    /**
     * Subclass that gives JsonUtil's Moshi adapter the AdExtInfo type to deserialize into.
     */
    private class AdExtInfoType : TypeToken<AdExtInfo>()

    /**
     * Parses the optional ext info, then in a coroutine records a user point and opens the ad
     * either by scheme or by URL. A parse exception is swallowed, and then no navigation happens
     * at all.
     */
    private fun reportClick(url: String, extInfoJson: String?) {
        try {
            // A null extInfoJson gives a null extInfo, which sends the click down the URL branch
            // below.
            val extInfo: AdExtInfo? = extInfoJson?.run {
                AdExtInfoType().type?.let {
                    JsonUtil.moshi.adapter<AdExtInfo>(it)
                        .fromJson(this)
                }
            }

            CxApplication.applicationScope.launch {
                ComponentBus.with("Usercenter", "sendUserPointSuspend")
                    .also { it.params["code"] = "" }
                    .call()

                // Opens the other app only when isOpenApp is 1 and the scheme has a non-blank
                // value; otherwise the click URL is resolved against the current activity.
                if (extInfo?.isOpenApp == 1 && !extInfo.scheme.isBlank()) {
                    ComponentBus.with("Router", "openOtherAPP")
                        .also { it.params["scheme"] = extInfo.scheme }
                        .callSync<Unit>()
                } else {
                    ComponentBus.with("Router", "urlResolve")
                        .also {
                            it.params["activity"] = ActivityTracker.currentActivity.get() as Activity
                            it.params["url"] = url
                        }.call()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Logs every state and turns it into a (name, payload, view) triple. Loaded carries data,
     * which content ads set to their position; Failed carries the reason; Clicked carries the URL
     * and also triggers reportClick each time it is mapped; the other states carry Unit.
     */
    private fun mapAdEvent(
        view: View,
        event: AdState,
        adCode: String,
        data: Any? = Unit
    ): Triple<String, Any?, View> =
        event.let { state ->
            Logger2.i("$adCode: $state", "")

            when (state) {
                is AdState.Loaded -> Triple("Success", data, view)
                is AdState.Failed -> {
                    Triple("Failed", state.reason, view)
                }
                is AdState.Clicked -> {
                    Logger2.i("$adCode AdUrl: ${state.url}", "ClickAd")
                    reportClick(state.url, state.extInfoJson)
                    Triple("Click", state.url, view)
                }

                is AdState.Expanded -> Triple("SwitchAd", Unit, view)
                AdState.Closed -> Triple("ClickClose", Unit, view)
                AdState.Paused -> Triple("Finished", Unit, view)
                AdState.Idle -> Triple("Completion", Unit, view)
                AdState.Completed -> Triple("LoadFail", Unit, view)
            }
        }

    /**
     * A value that is missing or not a banner is skipped and the call still succeeds; only an
     * exception thrown by O0 produces an error result.
     */
    @Action(actionName = "adViewRelease")
    fun releaseAdView(params: Map<String, Any>): Result<Unit> {
        return try {
            val adView = params["adView"] as? QuabevikBannerAd
            adView?.O0()
            Result.resultSuccess()
        } catch (e: Exception) {
            Result.resultError(msg = e.stackTraceToString())
        }
    }

    /**
     * Returns a LiveData that emits one inner state LiveData for each matching item in list513. A
     * null list ends the builder without emitting, and any exception is logged and stops the loop,
     * so ads already emitted stay valid.
     */
    @Action(actionName = "loadAdForContent")
    fun loadContentAds(params: Map<String, Any>):
            Result<LiveData<LiveData<Triple<String, Any?, View>>>> = Result.resultSuccess(
        liveData {
            try {
                val channelId = params["channelId"] as Int
                val channelList = adListInfo?.list513 ?: return@liveData
                for (item in channelList) {
                    val position = item.ad_position
                    // An item qualifies when its channel matches, its position lies in 1..14 and
                    // its ad_type is not 4.
                    if (channelId == item.channel_id &&
                        position in 1..14 &&
                        item.ad_type != 4
                    ) {
                        val context = params["activity"] as Activity
                        val width = params["width"] as Int
                        // Height is width times the parsed proportion, truncated: width 720 and
                        // proportion "0.5" give 360. A proportion that does not parse skips the
                        // item.
                        val proportion = item.proportion.toDoubleOrNull()
                        val height = proportion?.let { width * it }?.toInt()
                            ?: continue
                        val adCode = item.ad_id.toString()
                        val adView = createBannerAd(context, adCode, width, height)
                        adView.setPreLoad(true)
                        adView.setAutoPause(true)
                        adView.setCheckVideoShow(false)

                        val ad = adManager.liveStateFor(adView)
                            .map {
                                // Runs inside map, so the height is posted again on every state
                                // change of the position-1 ad, and only while the mapped LiveData
                                // has an observer.
                                if (position == 1)//只处理首页第一个广告。上报首页的广告位的信息
                                    headAdHeightLiveData.postValue(height)
                                // The position is passed as the payload of Loaded events, which
                                // lets callers tell content ads apart.
                                mapAdEvent(adView, it, adCode, position)
                            }

                        emit(ad)
                    }
                }

            } catch (e: Exception) {
                Logger2.error(e.stackTraceToString())
            }
        }
    )

    @Action(actionName = "loadAdForId")
    fun loadAdById(params: Map<String, Any>):
            Result<LiveData<Triple<String, Any?, View>>> {
        return try {
            val context = params["activity"] as Activity
            val width = params["width"] as Int
            val height = params["height"] as Int
            val adCode = params["id"] as String
            // When slot is present it becomes the proportion argument of createBannerAd; when it
            // is missing or not an Int, the overload without one is used.
            val slot = params["slot"] as? Int
            val adView = slot?.let {
                createBannerAd(context, adCode, width, height, it)
            } ?: createBannerAd(context, adCode, width, height)

            adView.setPreLoad(true)
            adView.setAutoPause(true) //轮播自动暂停
            adView.setCheckVideoShow(false) //是否检测科大视频
            val ad = adManager.liveStateFor(adView)
                .map { mapAdEvent(adView, it, adCode) }

            Result.resultSuccess(ad)
        } catch (e: Exception) {
            Result.resultError(msg = e.stackTraceToString())
        }
    }

    /**
     * 开屏
     */
    @Action(actionName = "loadAdForLauncher")
    fun loadLauncherAd(params: Map<String, Any>): Result<LiveData<Triple<String, Any?, View>>> {
        return try {
            val context = params["activity"] as Activity
            val width = params["width"] as Int
            val height = params["height"] as Int
            // Calls the loader directly with a null extra map, so launcher ads carry neither the
            // Authority data nor the channel entry that createBannerAd adds.
            val adView = adManager.createBanner(context, adCode, width, height, null)
            adView.setPreLoad(true)
            adView.setAutoPause(true) //轮播自动暂停
            adView.setCheckVideoShow(false) //是否检测科大视频
            val ad = adManager.liveStateFor(adView)
                .map { mapAdEvent(adView, it, adCode) }

            Result.resultSuccess(ad)
        } catch (e: Exception) {
            Result.resultError(msg = e.stackTraceToString())
        }
    }

    /**
     * 首页
     */
    @Action(actionName = "loadAdForMain")
    fun loadMainAd(params: Map<String, Any>): Result<LiveData<Triple<String, Any?, View>>> {
        return try {
            // Only the first list520_channel item with channel_id 134 is used; the inner return
            // leaves loadMainAd with that ad.
            adListInfo?.list520_channel?.run {
                forEach {
                    if (it.channel_id == 134) {
                        val context = params["activity"] as Activity

                        val width = DeviceInfo.screenWidth
                        // Integer arithmetic on the screen width: a width of 1080 gives height1 =
                        // 1080 * 1408 / 1920 = 792, then height = 792 * 792 / 1408 = 445 after
                        // truncation.
                        val height1 = (width * 1408) / 1920
                        val height = (height1 * 792) / 1408
                        val adCode = it.ad_id.toString()
                        // The first two size arguments are height and height1, in that order.
                        val adView = createBannerAd(context, adCode, height, height1)
                        adView.setPreLoad(true)
                        adView.setAutoPause(true) //轮播自动暂停
                        adView.setCheckVideoShow(false) //是否检测科大视频
                        val ad = adManager.liveStateFor(adView)
                            .map { mapAdEvent(adView, it, adCode) }

                        return Result.resultSuccess(ad)
                    }
                }
            }
            // Reached when the list is null or contains no channel 134 item.
            Result.resultError(msg = "没有发现 Main 页的广告")
        } catch (e: Exception) {
            Result.resultError(msg = e.stackTraceToString())
        }
    }

    /**
     * 订阅页：事件为 (名称, 数据)，订阅页在广告加载或关闭后继续购买
     */
    @Action(actionName = "loadAdForSubscription")
    fun loadSubscriptionAd(params: Map<String, Any>): Result<LiveData<Pair<String, Any?>>> {
        return try {
            val context = params["activity"] as Activity
            val adView = createBannerAd(context, adCode, DeviceInfo.screenWidth, DeviceInfo.screenHeight)
            val ad = adManager.liveStateFor(adView)
                .map { mapAdEvent(adView, it, adCode).let { (event, data) -> event to data } }
            Result.resultSuccess(ad)
        } catch (e: Exception) {
            Result.resultError(msg = e.stackTraceToString())
        }
    }

    @Action(actionName = "loadAudioAdForId")
    fun loadAudioAdById(params: Map<String, Any>):
            Result<LiveData<Triple<String, Any?, View>>> {
        return try {
            val context = params["activity"] as Activity
            val width = params["width"] as Int
            val height = params["height"] as Int
            val categoryId = params["categoryId"] as Int
            val channelId = params["channelId"] as Int
            val mode = params["mode"] as Int
            val position = params["ad_position"] as Int
            val type = params["ad_type"] as Int
            // Mode 0 matches list520_audio by category, and any other mode matches by channel;
            // both also need the same position and type, and the first match wins.
            val adCode =
                if (mode == 0) {
                    adListInfo?.list520_audio?.run {
                        firstOrNull {
                            (it.category_id == categoryId)
                                    && (position == it.ad_position)
                                    && (type == it.ad_type)
                        }?.ad_id
                    }
                } else {
                    adListInfo?.list520_audio?.run {
                        firstOrNull {
                            (it.channel_id == channelId)
                                    && (position == it.ad_position)
                                    && (type == it.ad_type)
                        }?.ad_id
                    }
                }?.toString()

            //no ad
            if (adCode == null) {
                // A null code, from a missing list or no match, returns an error with an empty
                // message; a params value of the wrong type throws and is caught below instead.
                return Result.resultError(msg = "")
            }

            val adView = createBannerAd(context, adCode, width, height)
            adView.setPreLoad(true)
            adView.setAutoPause(true) //轮播自动暂停
            adView.setCheckVideoShow(false) //是否检测科大视频
            val ad = adManager.liveStateFor(adView)
                .map { mapAdEvent(adView, it, adCode) }

            Result.resultSuccess(ad)
        } catch (e: Exception) {
            Result.resultError(msg = e.stackTraceToString())
        }
    }

    @Action(actionName = "selectVideoAdId")
    fun selectVideoAdId(params: Map<String, Any>): Result<String> {
        // Ids are compared as strings, so categoryId and channelId must be passed as Strings;
        // nothing is caught here, so a wrong type throws to the caller.
        adListInfo?.list520_video?.run {
            val categoryId = params["categoryId"] as String
            val channelId = params["channelId"] as String
            forEach {
                if (it.category_id.toString() == categoryId
                    && it.channel_id.toString() == channelId
                ) {
                    return Result.resultSuccess(it.ad_id.toString())
                }
            }
        }

        return Result.resultError(msg = "没有找到视频广告ID")
    }

    @Action(actionName = "showAdImage")
    fun resizeAdView(params: Map<String, Any>): Result<Unit> {
        try {
            // Every value must be present and of the right type; any cast failure becomes an error
            // result.
            val adView = params["adView"] as QuabevikBannerAd
            val width = params["width"] as Int
            val height = params["height"] as Int

            // b and c are called on the video controller before any sizes change.
            val quabevikVideoController = adView.quabevikVideoController
            quabevikVideoController.b()
            quabevikVideoController.c()

            val lpImage = adView.layoutParams
            lpImage.width = width
            lpImage.height = height
            // Sets the same width and height on the banner, on each direct child and on each child
            // of those that are ViewGroups; deeper descendants keep their layout params.
            val childs = adView.childCount
            if (childs > 0) {
                for (i in 0 until childs) {
                    adView.getChildAt(i).apply {
                        val viewLp = this.layoutParams
                        viewLp.width = width
                        viewLp.height = height
                        if (this is ViewGroup && this.childCount > 0) {
                            for (j in 0 until this.childCount) {
                                this.getChildAt(j).apply {
                                    val viewLp = this.layoutParams
                                    viewLp.width = width
                                    viewLp.height = height
                                }
                            }
                        }
                    }
                }
            }

            return Result.resultSuccess()
        } catch (e: Exception) {
            return Result.resultError(msg = e.stackTraceToString())
        }
    }

    /**
     * Same matching as loadAudioAdById, but against list_audio, and the Int id is returned rather
     * than a banner; missing params throw to the caller.
     */
    @Action(actionName = "")
    fun findAdId(params: Map<String, Any>): Result<Int> {
        val categoryId = params["categoryId"] as Int
        val channelId = params["channelId"] as Int
        val mode = params["mode"] as Int
        val position = params["ad_position"] as Int
        val type = params["ad_type"] as Int
        if (mode == 0) {
            if (adListInfo?.list_audio != null) {
                adListInfo?.list_audio!!.forEach {
                    if (
                        (it.category_id == categoryId)
                        && (position == it.ad_position)
                        && (type == it.ad_type)
                    ) {
                        return Result.resultSuccess(it.ad_id)
                    }
                }
            }
        } else {
            if (adListInfo?.list_audio != null) {
                adListInfo?.list_audio!!.forEach {
                    if (
                        (it.channel_id == channelId)
                        && (position == it.ad_position)
                        && (type == it.ad_type)
                    ) {
                        return Result.resultSuccess(it.ad_id)
                    }
                }
            }
        }

        return Result.resultError(msg = "")
    }

    @Action(actionName = "getHeadADHeightLiveData")
    fun requestHeadAdHeight(params: Map<String, Any>): Result<LiveData<Int>> =
        Result.resultSuccess(headAdHeightLiveData)

}
