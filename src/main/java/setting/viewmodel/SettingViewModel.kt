/*
 * Backs the settings screen with LiveData. User info and login state come from the Usercenter
 * component over ComponentBus, and the download count comes from the Download component. Bubble,
 * member-level and integral results are fetched when asked for. Two remotely configured entries
 * are parsed from the app info JSON during construction. Each time the theme or a parsed config
 * changes, the matching icon is loaded off the main thread and posted to a MediatorLiveData, while
 * the header drawable follows the theme and the download count.
 */
package setting.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.map

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import bubble2.BubbleService

import app.timeutil.AppUtilsKt.isGoogleMarket

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import com.zenmenix.android.component_mine.bubble.service.BubbleInfo
import com.zenmenix.android.component_setting.member.MemberLevelInfo
import com.zenmenix.android.component_setting.setting.SettingConfigInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult

import core.viewmodel.BaseViewModel

import integral.IntegralService

import http.JsonUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import member.level.MemberLevelService

import app.notify.DrawableIds

import theme.ThemeColors

import transform.BorderTransform

import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.ImageUtils

class SettingViewModel : BaseViewModel() {
    /**
     * Shared by every instance and read only while a SettingViewModel is built, so later writes do
     * not change the item6 and item7 LiveData of an existing instance.
     */
    companion object {
        var bubbleSizeA: Int = 0
        var bubbleSizeB: Int = 0
        var bubbleSizeC: Int = 0
        var bubbleSizeD: Int = 0
    }

    var selectedIndex = 0
    val item6IconWidth = MutableLiveData(bubbleSizeA)
    val item6IconHeight = MutableLiveData(bubbleSizeB)
    val item7IconWidth = MutableLiveData(bubbleSizeC)
    val item7IconHeight = MutableLiveData(bubbleSizeD)

    private val bubbleRepo: MemberLevelService = MemberLevelService()
    private val memberRepo: IntegralService = IntegralService()

    var item1BadgeVisible = MutableLiveData(false)
    var item2BadgeVisible = MutableLiveData(false)

    val statusBarHeight: Int

    /**
     * Adds 54 dp to the device status bar height and truncates the sum; if dipToPx(54) gives 162
     * and the status bar is 72 px, the result is 234.
     */
    init {
        val height = DimensionUtils.dipToPx(54) + DeviceInfo.statusBarHeight
        statusBarHeight = height.toInt()
    }

    /** The title bars sit below the status bar. */
    val titleBarPaddingTop: Int = DeviceInfo.statusBarHeight

    /**
     * Forwards the Usercenter component's LiveData. If the call fails or returns no data, nothing
     * is ever emitted and observers see no value.
     */
    val userInfo: LiveData<Map<String, Any>> = liveData {
        val thisResult = ComponentBus.with(
            componentName = "Usercenter",
            action = "userInfoLiveData"
        ).call()
        if (thisResult.isSuccess) {
            val thisLiveData = thisResult.data as LiveData<Map<String, Any>>?
            thisLiveData?.let {
                emitSource(thisLiveData)
            }
        }
    }

    /**
     * Unlike userInfo, a failed call emits false, but a successful call with null data still emits
     * nothing.
     */
    val isLogin: LiveData<Boolean> = liveData {
        val result = ComponentBus.with(
            componentName = "Usercenter",
            action = "isLoginLiveData"
        ).call()
        if (result.isSuccess) {
            val resultData = result.data as LiveData<Boolean>?
            resultData?.let {
                emitSource(resultData)
            }
        } else {
            emit(false)
        }
    }

    var item1BadgeText: MutableLiveData<String> = MutableLiveData<String>()
    var item2BadgeText: MutableLiveData<String> = MutableLiveData<String>()

    val circleAvatarTransform: RequestOptions = RequestOptions.bitmapTransform(CircleCrop())

    val avatar = liveData {
        // A missing or non-String avatar entry maps to null.
        val map = userInfo.map { it?.get("avatar") as? String }
        emitSource(map)
    }

    /**
     * Recomputed on each theme change and, once the init block below adds it, on each change of
     * the download count.
     */
    val headerDrawable: MediatorLiveData<Drawable> = MediatorLiveData<Drawable>().apply {
        addSource(getTheme()) {
            refreshAvatarIcon()
        }
    }

    /**
     * Called synchronously while the ViewModel is built; when data is null the header follows only
     * the theme.
     */
    val downloadSum: Result<LiveData<Int>> = ComponentBus.with("Download", "getDownloadSum").callSync<LiveData<Int>>()
    val isGoogleChannel = liveData { emit(isGoogleMarket(ChannelHolder.INSTANCE)) }

    /**
     * Must come after the downloadSum and headerDrawable declarations, since properties and init
     * blocks run in source order and both would still be null here otherwise.
     */
    init {
        downloadSum.data?.let {
            headerDrawable.addSource(it) {
                refreshAvatarIcon()
            }
        }
    }

    private val integralRepo = BubbleService()

    val bubbleResult = MutableLiveData<ApiResult<List<BubbleInfo>>>()
    val memberResult = MutableLiveData<ApiResult<List<MemberLevelInfo>>>()
    val integralResult = MutableLiveData<ApiResult<String>>()

    var headerImageUrl: MutableLiveData<String> = MutableLiveData("")
    var headerBackground: MutableLiveData<Drawable> = MutableLiveData(
        ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.defaultAvatar)
    )

    var memberVisible = MutableLiveData(true)
    var toolsVisible = MutableLiveData(true)

    var bitmapTransformB: RequestOptions =
        RequestOptions.bitmapTransform(
            BorderTransform(
                AppEnv.appContext, DimensionUtils.dipToPx(9), true,
                borderColor = (true), showRightBorder = (false), showLeftBorder = (false)
            )
        )
    /**
     * Sized from screen height: on a 2000 px screen the width is 1640, the padding is 639 (1640 ×
     * 0.39, truncated) and the height is 1800.
     */
    var iconWidth = (DeviceInfo.screenHeight * 0.82).toInt()
    var iconPadding = (iconWidth * 0.39).toInt()
    var iconHeight = (DeviceInfo.screenHeight * 0.90).toInt()

    var benefitsConfig: MutableLiveData<SettingConfigInfo> = MutableLiveData()
    var inviteConfig: MutableLiveData<SettingConfigInfo> = MutableLiveData()
    /**
     * Filled by postMember from benefitsConfig and refilled on each theme change; these sources
     * fire only while the mediator has an active observer.
     */
    val inviteDrawable: MediatorLiveData<Drawable> = MediatorLiveData<Drawable>().apply {
        addSource(getTheme()) {
            postMember()
        }
        addSource(benefitsConfig) {
            postMember()
        }
    }
    /**
     * Filled by postInvite from inviteConfig, in the same way as inviteDrawable.
     */
    val memberDrawable: MediatorLiveData<Drawable> = MediatorLiveData<Drawable>().apply {
        addSource(getTheme()) {
            postInvite()
        }
        addSource(inviteConfig) {
            postInvite()
        }
    }
    /**
     * Receives 0 whenever a config is absent or cannot be parsed, or its icon does not load.
     */
    val zeroFallback: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each config is handled on its own: an empty string, a null type, or JSON that throws inside
     * runCatching all post 0 to zeroFallback instead of a config value.
     */
    init {
        LibInitializer.appInfo?.let {
            val strBenefits = it.optString("memberBenefits", "")
            val strInvite = it.optString("inviteFriend", "")

            // postValue queues delivery to the main thread, so if both configs post 0 before
            // delivery, observers may see a single 0.
            if (strBenefits.isNotEmpty()) {
                SettingConfigBenefitsToken().type?.let { type ->
                    runCatching { JsonUtil.moshi.adapter<SettingConfigInfo>(type).fromJson(strBenefits) }.getOrNull()
                }?.let {
                    benefitsConfig.postValue(it)
                } ?: zeroFallback.postValue(0)
            } else {
                zeroFallback.postValue(0)
            }

            if (strInvite.isNotEmpty()) {
                SettingConfigInviteToken().type?.let { type ->
                    runCatching { JsonUtil.moshi.adapter<SettingConfigInfo>(type).fromJson(strInvite) }.getOrNull()
                }?.let {
                    inviteConfig.postValue(it)
                } ?: zeroFallback.postValue(0)
            } else {
                zeroFallback.postValue(0)
            }
        } ?: {
            zeroFallback.postValue(0)
        }()
    }

    /**
     * Each load method launches in viewModelScope, so its coroutine is cancelled when the
     * ViewModel is cleared. It posts the returned ApiResult unchanged, whether it succeeded or
     * failed.
     */
    fun loadBubble() {
        viewModelScope.launch {
            bubbleResult.postValue(integralRepo.getBubbleInfoNetData())
        }
    }

    fun loadMemberLevel() {
        viewModelScope.launch {
            memberResult.postValue(bubbleRepo.getMemberLevelData())
        }
    }

    fun loadIntegral() {
        viewModelScope.launch {
            integralResult.postValue(memberRepo.getUserIntegral())
        }
    }

    fun onZeroDownload(value: Int) {
    }

    /**
     * Uses the active pair of ids when the count is above 0 (e.g. 3) and the idle pair for 0 or a
     * missing count. It passes the day and night ids to the theme's getDrawable, and posts null
     * when the theme has no value yet.
     */
    fun refreshAvatarIcon() {
        val drawable = getTheme().value?.let {
            // A missing download LiveData or value counts as 0.
            val resBg = if ((downloadSum.data?.value ?: 0) > 0) {
                DrawableIds.downloadActiveDay
            } else {
                DrawableIds.downloadIdleDay
            }
            it.getDrawable(
                resBg, if ((downloadSum.data?.value ?: 0) > 0) {
                    DrawableIds.downloadActiveNight
                } else {
                    DrawableIds.downloadIdleNight
                }
            )
        }
        headerDrawable.postValue(drawable)
    }

    @Synchronized
    fun postMember() {
        val config = benefitsConfig.value ?: return
        viewModelScope.launch(Dispatchers.Main) {
            var drawable: Drawable? = null
            if (getTheme().value == ThemeColors.Day) {
                // The image loads on the IO dispatcher and the result is posted from Main; a null
                // icon URL skips the load and ends in the 0 fallback.
                drawable = config.ligIcon?.let { iconUrl -> withContext(Dispatchers.IO) { ImageUtils.instance.loadDrawable(iconUrl, "") } }
            } else {
                drawable = config.nigIcon?.let { iconUrl -> withContext(Dispatchers.IO) { ImageUtils.instance.loadDrawable(iconUrl, "") } }
            }
            drawable?.let {
                inviteDrawable.postValue(it)
            } ?: zeroFallback.postValue(0)
        }
    }

    /**
     * Same flow as postMember, but it reads inviteConfig and posts to memberDrawable.
     */
    @Synchronized
    fun postInvite() {
        val config = inviteConfig.value ?: return
        viewModelScope.launch(Dispatchers.Main) {
            var drawable: Drawable? = null
            if (getTheme().value == ThemeColors.Day) {
                drawable = config.ligIcon?.let { iconUrl -> withContext(Dispatchers.IO) { ImageUtils.instance.loadDrawable(iconUrl, "") } }
            } else {
                drawable = config.nigIcon?.let { iconUrl -> withContext(Dispatchers.IO) { ImageUtils.instance.loadDrawable(iconUrl, "") } }
            }
            drawable?.let {
                memberDrawable.postValue(it)
            } ?: zeroFallback.postValue(0)
        }
    }
}
