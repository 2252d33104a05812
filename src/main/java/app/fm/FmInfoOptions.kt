/*
 * Wraps one AudioInfo as a list-item model. bindInfo and parsePicture turn its fields into display
 * text, visibility flags and a picture string, while the LiveData fields carry state that changes
 * after binding. mapItems is the entry point: for a banner it builds one child option per
 * bannerList entry into items, and for ad entries it waits on the ad component through
 * awaitBannerAd. titleColor is recomputed by modify whenever the theme or collectState changes,
 * and addFavorite and updateCollected feed collectState from FmComponent.fmListItemIds.
 */
package app.fm

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.fm2.FmComponent
import app.fm2.StringIds
import app.timeutil.TimeUtils
import app.util.ToastUtils
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_fm.home.info.AudioInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import http.NetworkLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import theme.ThemeObservable

class FmInfoOptions(
    val audioInfo: AudioInfo,
    val lifecycleOwner: LifecycleOwner,
    val expName: String
) {
    var title: SpannableStringBuilder? = null
    var subject: SpannableStringBuilder? = null
    var summary: Spanned? = null
    var articleTime: SpannableStringBuilder? = null
    var view: View? = null
    var picture: String? = null

    /**
     * Emits false when the "Usercenter" bus call fails. On success it mirrors the returned
     * LiveData, and it emits nothing if that data is null.
     */
    private val isLogin = liveData {
        val call = ComponentBus.with("Usercenter", "isLoginLiveData").call()
        if (!call.isSuccess) {
            emit(false)
        } else {
            val data = call.data as LiveData<Boolean>?
            if (data != null) {
                emitSource(data)
            }
        }
    }

    val themeManager = ThemeObservable
    /**
     * These flags start as GONE, and bindInfo only ever sets them to VISIBLE, so binding the same
     * object again never hides them.
     */
    var summaryVisibility: Int = View.GONE
    var audioStatusVisibility: Int = View.GONE
    var aiAudioVisibility: Int = View.GONE
    var listenVisibility: Int = View.GONE
    val titleColor = MediatorLiveData<Int>()
    val collectState = MutableLiveData(false)

    var newsFmVisibility: Int = View.GONE

    init {
        // modify reads both sources itself, so a change from either one recomputes the color from
        // the current theme and collected state together.
        titleColor.addSource(themeManager) { modify() }
        titleColor.addSource(collectState) { modify() }
    }

    // Recomputes the title color from the theme and the collected state.
    fun modify() {
        // Example: the night theme with collectState true gives #FF747474, and the day theme with
        // nothing collected gives #FF181818. A null collectState counts as not collected.
        val dark = theme.ThemeObservable.value == theme.ThemeColors.Night
        val collect = collectState.value == true
        val color = if (dark) {
            if (collect) {
                "#FF747474"
            } else {
                "#FFE0E0E0"
            }
        } else {
            if (collect) {
                "#FF999999"
            } else {
                "#FF181818"
            }
        }
        // postValue lets modify run off the main thread, but observers get the color later, not at
        // once.
        titleColor.postValue(Color.parseColor(color))
    }

    val statusColor = MediatorLiveData<Int>()

    val showDivider = MutableLiveData(false)
    /**
     * The divider shows only when a next item exists and is not a banner. Example: itemCount 3 and
     * position 2 gives 3 < 3, which is false, so the divider is hidden.
     */
    fun updateDivider(adapter: ItemAdapter<FmInfoOptions>, position: Int) {
        if (position + 1 < adapter.itemCount) {
            val item = adapter[position + 1]
            showDivider.postValue(!item.audioInfo.isBanner)
        } else {
            showDivider.postValue(false)
        }
    }

    fun updateCollected() {
        // Collected means the id appears in the shared FmComponent.fmListItemIds, so this picks up
        // changes made by other items.
        collectState.postValue(FmComponent.fmListItemIds.contains(audioInfo.id))
    }

    /**
     * Only a banner fills this list, through mapBanner. Plain entries are appended in bannerList
     * order, and ads are inserted at their computed index.
     */
    val items = mutableListOf<FmInfoOptions>()

    /**
     * Returns this so the call can be used directly as a mapping step.
     */
    suspend fun mapItems(): FmInfoOptions {
        if (audioInfo.isBanner) {
            mapBanner()
        } else {
            bindInfo()
            parsePicture()
        }
        return this
    }

    private suspend fun mapBanner() {
        // Entries are handled one at a time. awaitBannerAd suspends until the ad reports Success
        // or Failed, so later entries wait for each ad.
        audioInfo.bannerList?.forEach {
            val option = FmInfoOptions(it, lifecycleOwner, expName)
            if (option.audioInfo.isAd) {
                val ad = awaitBannerAd(option)
                if (ad != null) {
                    // ad.first is never above items.size, so this insert shifts later items
                    // instead of throwing.
                    items.add(ad.first, ad.second)
                }
            } else {
                option.bindInfo()
                option.parsePicture()
                items.add(option)
            }
        }
    }

    // Loads the ad of the given item; resumes with its insert position, or null when no ad is shown.
    suspend fun awaitBannerAd(option: FmInfoOptions): Pair<Int, FmInfoOptions>? =
        suspendCoroutine { con ->
            lifecycleOwner.lifecycleScope.launch {
                // A non-ad item or a missing adBean resumes with null straight away, without
                // calling the bus.
                if (!option.audioInfo.isAd || option.audioInfo.adBean == null) {
                    con.resume(null)
                } else {
                    val call = ComponentBus.with("Ad", "loadAdForId").apply {
                        val activity = ActivityTracker.currentActivity.get()
                        if (activity != null) {
                            params["activity"] = activity
                        }
                        // Example: a 1080 px screen at 3x density gives 1080 - 168 = 912 px wide.
                        // A proportion of 0.5 then gives a height of 456 px.
                        val width = (DeviceInfo.screenWidth - DimensionUtils.dipToPx(56)).toInt()
                        params["width"] = width
                        params["height"] = (width * option.audioInfo.adBean!!.proportion.toDouble()).toInt()
                        params["id"] = option.audioInfo.adBean!!.adId
                    }.call()
                    if (call.isSuccessAndDataNotNull()) {
                        // The LiveData carries triples of event name, payload and view. The
                        // observer stays tied to lifecycleOwner, so "Click" events that come after
                        // resuming still open content.
                        val data = call.data!! as LiveData<Triple<String, Any?, View?>>
                        data.observe(lifecycleOwner) { p ->
                            when (p.first) {
                                "Success" -> {
                                    option.view = p.third
                                    val index = option.audioInfo.adBean?.adPosition
                                    // The index counts into this banner's items, not option's.
                                    // Example with 5 items: "2" gives 2, while "9", a non-numeric
                                    // value (-1) or an empty value all append at 5.
                                    val position = if (!index.isNullOrEmpty()) {
                                        val i = option.audioInfo.adBean!!.adPosition.toIntOrNull() ?: -1
                                        if (i > items.size || i < 0) {
                                            items.size
                                        } else {
                                            i
                                        }
                                    } else {
                                        items.size
                                    }
                                    con.resume(Pair(position, option))
                                }

                                "Failed" -> {
                                    con.resume(null)
                                }

                                "Click" -> {
                                    (p.second as? String)?.let { openContent(it) }
                                }
                            }
                        }
                    } else {
                        con.resume(null)
                    }
                }
            }
        }

    fun openContent(url: String) {
        // Opens the clicked ad URL through the "Content" component, synchronously, on the current
        // activity.
        ComponentBus.with("Content", "showContent").run {
            params["activity"] = ActivityTracker.currentActivity.get() as Activity
            params["target"] = "outline"
            params["url"] = url
            params["share"] = true
            params["isCanGoBack"] = true
            params["isAd"] = true
            params["isShowMoreAction"] = true
            params["isClose"] = false
            callSync()
        }
    }

    fun parsePicture() {
        // Keeps the text before the first '#', so "a.jpg#b.jpg" becomes "a.jpg". A string without
        // '#' is kept whole.
        picture = audioInfo.picture.split("#").firstOrNull()
    }

    fun bindInfo() {
        title = SpannableStringBuilder().append(audioInfo.title)
        summary = SpannableStringBuilder().append(audioInfo.summary)
        if (!audioInfo.summary.isNullOrEmpty()) {
            summaryVisibility = View.VISIBLE
        }
        if (audioInfo.newsFm.isNullOrEmpty().not()) {
            newsFmVisibility = View.VISIBLE
        }
        // The AI badge needs both conditions: AI audio is present and voice audio is absent.
        if (audioInfo.hasAiAudio == "1" && audioInfo.hasVoiceAudio == "0") {
            aiAudioVisibility = View.VISIBLE
        }
        if (audioInfo.audioStatus == "2") {
            audioStatusVisibility = View.VISIBLE
        }
        subject = SpannableStringBuilder().append(audioInfo.subject)
        // articleTime is assigned only when articleUpdateTime is non-null, otherwise it keeps its
        // earlier value.
        SpannableStringBuilder().apply {
            audioInfo.articleUpdateTime?.let {
                append(TimeUtils.format(it))
                articleTime = this
            }
        }
    }

    fun addFavorite() {
        // The item is marked collected locally before the network check. That check only chooses
        // between a toast and opening the page through "Router".
        FmComponent.fmListItemIds.add(audioInfo.id)
        collectState.postValue(true)
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(
                AppEnv.appContext.resources.getString(StringIds.networkUnavailable)
            )
        } else {
            ComponentBus.with("Router", "startPage").run {
                params["activity"] = ActivityTracker.currentActivity.get() as Activity
                params["id"] = audioInfo.id
                params["url"] = audioInfo.webUrl
                params["article_type"] = audioInfo.article_type
                callSync()
            }
        }
    }

    fun buildStatusText(): String {
        val percent = audioInfo.percent
        // Example: a percent of 50 gives "已听50%", 99 or more gives "已收听", and below 2 gives "未收听".
        // A state of 1 or 2 then overrides any of these with "正在听".
        var text = if (percent in 2..98) {
            "已听${percent}%"
        } else if (percent >= 99) {
            "已收听"
        } else {
            "未收听"
        }
        if (audioInfo.state == 1 || audioInfo.state == 2) {
            text = "正在听"
        }

        val colorString = if (
            theme.ThemeObservable.value == theme.ThemeColors.Night
        ) {
            // Any text with 已 and also "正在听" get the same blue in both themes, so only "未收听" is
            // grey, in a shade that depends on the theme.
            if (text.contains("已") || text == "正在听") {
                "#FF1A5EE6"
            } else {
                "#FFA2A3A4"
            }
        } else {
            if (text.contains("已") || text == "正在听") {
                "#FF1A5EE6"
            } else {
                "#FF999999"
            }
        }
        // The color is posted asynchronously, while the text is returned at once, so the two can
        // briefly be out of step.
        statusColor.postValue(Color.parseColor(colorString))
        return text
    }
}
