package com.zenmenix.android.component_content.content.image

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_content.content.info.Image
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch
import audio.player.ContentViewModel
import app.webjs.StatisticsParams

/**
 * Article image viewer. Also reacts to screenshots by logging them and opening the poster flow.
 */
class ImageFragment : BaseFragmentExtendStatus {

    private val viewModel: ContentViewModel by createViewModelLazy(
        ContentViewModel::class,
        ImageViewModelStoreProvider(this),
        factoryProducer = ImageViewModelFactoryProvider(this)
    )
    var currentPosition: Int = 0
        private set
     var isHttp: Int = 0
        private set
    private val objList: ArrayList<Any?> = arrayListOf()
    var articleId: Int = 0
        private set

    private var title: String? = null
    private var channelName: String? = null
    private var channelId: String? = null
    private var payType: Int = 0
    private var isRedPacketShown: Boolean = false
    private var isFromPushJ = false
    private var isFromPushMi = false
    private var redPackedData: String? = null

    /**
     * 分享结果回调：统计分享渠道，分享成功后继续处理
     */
    private val shareCallback: (ApiResult<Unit>, String) -> Unit = { apiResult, platformName ->
        if (platformName.isNotEmpty()) {
            // Counted only when a platform name is given, and counted whether or not the share
            // succeeded.
            val request = ComponentBus.with("Statistics", "setCountEvent")
            request.params["eventId"] = "shareToChannel"
            val map = LinkedHashMap<String, String>()
            map["articleId_var"] = articleId.toString()
            // A null title becomes the text "null", not an empty string. The same holds for
            // channel name and id.
            map["articleTitle_var"] = title.toString()
            map["articleChannelName_var"] = channelName.toString()
            map["articleChannelId_var"] = channelId.toString()
            map["sharechannelName_var"] = platformName
            request.params["map"] = map
            request.callSync()
        }
        if (apiResult.isSuccess()) {
            // GeneratedImage has its own follow-up. Every successful share, of any kind, reports
            // task 4.
            if (platformName == "GeneratedImage") {
                onGeneratedImageShared()
            } else {
                shareToPlatform(platformName)
            }
            reportShareTask(4)
        }
    }

    /**
     * 邮件和更多渠道没有分享结果回调，点击时直接处理
     */
    private val platformClickCallback: (String) -> Any = { platformName ->
        if (platformName == "Email" || platformName == "More") shareToPlatform(platformName) else Unit
    }

    constructor() : super()
    constructor(
        articleId: String?,
        isHttp: Int,
        isFromPushJ: Boolean,
        isFromPushMi: Boolean,
        redPackedData: String?,
    ) : this() {
        // A null id becomes 0. A non-numeric id throws NumberFormatException from toInt.
        this.articleId = articleId?.toInt() ?: 0
        this.isHttp = isHttp
        this.isFromPushJ = isFromPushJ
        this.isFromPushMi = isFromPushMi
        this.redPackedData = redPackedData
    }

    /**
     * 截屏后提示版权并生成海报
     */
    private fun requestSaveScreenShot() {
        // Collection lasts until the fragment's lifecycle is destroyed. Every capture is handled.
        lifecycleScope.launch {
            viewModel.screenCaptured.collect {
                // Captures taken before any content is in objList are ignored.
                if (!objList.isNullOrEmpty()) {
                    var imageUrl: String? = ""
                    // Only when payType is 0 is the current image's URL sent to the poster.
                    if (payType == 0) {
                        if (!objList.isNullOrEmpty()) {
                            // Requires currentPosition to be a valid index into objList.
                            val obj = objList[currentPosition]
                            if (obj is Image) {
                                imageUrl = obj.url
                            }
                        }
                    }
                    val statistics = ComponentBus.with("Statistics", "event")
                    statistics.params["eventId"] = "screenShotWithCopyrightWarning"
                    statistics.params["map"] = StatisticsParams.articleParams(
                        articleId.toString(),
                        title.toString(),
                        channelName.toString(),
                        channelId.toString()
                    )
                    statistics.callSync()
                    val poster = ComponentBus.with("Poster", "generatePoster")
                    poster.params["id"] = articleId.toString()
                    poster.params["isRedpack"] = isRedPacketShown
                    poster.params["share_type"] = 22
                    // When the URL is empty, img_url is left out of the request rather than sent
                    // as "".
                    if (!imageUrl.isNullOrEmpty()) {
                        poster.params["img_url"] = imageUrl
                    }
                    poster.params["isCanGreate"] = true
                    poster.params["isFormContent"] = false
                    poster.params["isShotScreen"] = true
                    poster.params["fragmentManager"] = childFragmentManager
                    poster.params["shareCallback"] = shareCallback
                    poster.callSync()
                }
            }
        }
    }

    /**
     * call() suspends. Because it runs in lifecycleScope, it is cancelled if the fragment is
     * destroyed first.
     */
    fun saveWeBankCensusInfo(weBankBean: String) = lifecycleScope.launch {
        val request = ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
        request.params["weBankBean"] = weBankBean
        request.call()
    }

    /**
     * 各个页面不同的view的ViewModelStoreProvider实现
     */
    private class ImageViewModelStoreProvider(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Activity scope, so the fragment sees the same ContentViewModel as the activity's
            // other fragments.
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * 各个页面不同的view的ViewModelFactoryProvider实现
     */
    private class ImageViewModelFactoryProvider(private val fragment: Fragment) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

}
