/*
 * Navigation helpers that turn a destination into a ComponentBus request. Each one names a
 * component and an action, fills the request's params map, and sends it. Some send it at once with
 * callSync. Others launch a coroutine on CxApplication.appScope and use call. The article and
 * topic routes check NetworkLiveData first and send offline users to the Download component
 * instead. DeepLinkRouter's redPacketFlag and its data are shared state: the first online article
 * route that finds the flag set attaches the data and clears the flag. openBrowser does not use
 * the bus; it shows a system chooser.
 */
@file:JvmName("RouterKt")

package router

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import http.NetworkLiveData
import app.util.Logger2
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

@SuppressLint("QueryPermissionsNeeded")
fun openBrowser(context: Context, url: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(url)
    // resolveActivity returns null when no installed activity can handle a VIEW intent for this
    // URI. The lookup is repeated on the next line only so the matched class can be logged.
    if (intent.resolveActivity(context.packageManager) != null) {
        val componentName = intent.resolveActivity(context.packageManager)
        Logger2.debug("componentName = ${componentName.className}")
        val chooser = Intent.createChooser(intent, "请选择浏览器")
        // NEW_TASK lets the chooser start even when the given context is not an Activity, such as
        // the application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    } else {
        // The user sees nothing in this branch; the failure is only logged.
        Logger2.debug("链接错误或无浏览器")
    }
}

// 跳转到音频文章
fun pageToAudioContent(activity: Activity, audioid: String) {
    val result = ComponentBus.with("Content", "showContent")
    result.params["activity"] = activity
    result.params["target"] = "audioContent"
    result.params["articleId"] = audioid
    result.params["isShowMoreAction"] = true
    // The flag is cleared here, so a pending red-packet payload reaches only one page. If the flag
    // is set but the data is null, no key is added, yet the flag is still cleared.
    if (DeepLinkRouter.redPacketFlag) {
        DeepLinkRouter.redPacketData?.let { result.params["redpacketData"] = it }
        DeepLinkRouter.redPacketFlag = false
    }
    // callSync runs on the caller's thread, unlike the article routes below, which launch a
    // coroutine first.
    result.callSync()
}

/**
 * 跳转到文章
 * @param articleId 文章ID
 * @param isHttp 是否为自己后台拉取的数据
 * */

fun pageToContent(activity: Activity, articleId: String, isHttp: Int?, isFromPush: Boolean?) {
    // The network check and the call run inside appScope, so this function returns before the page
    // opens, and the activity reference is held until the coroutine runs.
    CxApplication.appScope.launch {
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            // When offline, only articleId is sent. The activity, isHttp, the push flag and any
            // red-packet data are dropped, and redPacketFlag stays set for a later online route.
            val result = ComponentBus.with("Download", "showOfflineContentPageSuspend")
            result.params["articleId"] = articleId
            result.call()
        } else {
            val result = ComponentBus.with("Content", "showContent")
            result.params["activity"] = activity
            result.params["target"] = "content"
            result.params["articleId"] = articleId
            isHttp?.let { result.params["isHttp"] = isHttp }
            result.params["isShowMoreAction"] = true
            isFromPush?.let { result.params["is_from_push_j"] = it }
            if (DeepLinkRouter.redPacketFlag) {
                // A null payload becomes an empty string here, so both keys are always present
                // while the flag is set, unlike pageToAudioContent, which omits the key.
                result.params["redpacketData"] = DeepLinkRouter.redPacketData ?: ""
                result.params["extData"] = DeepLinkRouter.extData ?: ""
                DeepLinkRouter.redPacketFlag = false
            }
            result.call()
        }

    }
}

/**
 * 跳转到文章
 * @param articleId 文章ID
 * @param isHttp 是否为自己后台拉取的数据
 * */
fun pageToContentExt(
    activity: Activity,
    articleId: String,
    articleContentTag: String?,
    isHttp: Int?,
    isFromPush: Boolean?,
    recordId: String?,
    index: Int?,
    isFromWeekly: Boolean?
){
    CxApplication.appScope.launch {
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            val result = ComponentBus.with("Download", "showOfflineContentPageSuspend")
            result.params["articleId"] = articleId
            result.call()
        } else {

            val result = ComponentBus.with("Content", "showContent")
            result.params["activity"] = activity
            result.params["target"] = "content"
            result.params["articleId"] = articleId
            // A null or empty tag is left out rather than sent as an empty string.
            if (articleContentTag?.isNotEmpty() == true) result.params["articleContentTag"] = articleContentTag
            isHttp?.let { result.params["isHttp"] = isHttp }
            result.params["isShowMoreAction"] = true
            isFromPush?.let { result.params["is_from_push_j"] = it }
            if (DeepLinkRouter.redPacketFlag) {
                result.params["redpacketData"] = DeepLinkRouter.redPacketData ?: ""
                result.params["extData"] = DeepLinkRouter.extData ?: ""
                DeepLinkRouter.redPacketFlag = false
            }
            // These optional extras are added only when non-null, so the receiver sees a missing
            // key rather than a null value.
            recordId?.let { result.params["recordId"] = it }
            index?.let { result.params["index"] = it }
            isFromWeekly?.let { result.params["isFromWeekly"] = it }
            result.call()
        }
    }
}

/**
 * 跳转到快讯文章
 * @param activity 当前页面activity
 * @param articleId 文章ID
 * @param oneLine_news_code 快讯新闻code
 * @param isHttp 是否为自己后台拉取的数据
 * */


fun pageToOneLineContent(
    activity: Activity,
    articleId: String,
    oneLine_news_code: String,
    isHttp: Int?,
    isFromPush: Boolean?
) {
    // Unlike pageToContent, this route has no offline branch and never reads or clears the
    // DeepLinkRouter red-packet state.
    CxApplication.appScope.launch {
        val result = ComponentBus.with("Content", "showContent")
        result.params["activity"] = activity
        result.params["target"] = "content"
        result.params["articleId"] = articleId
        result.params["articleType"] = "9"
        //快讯新闻code
        result.params["oneLineSourceId"] = oneLine_news_code
        isHttp?.let { result.params["isHttp"] = isHttp }
        result.params["isShowMoreAction"] = true
        // A null push flag is sent as false, so this key is always present.
        result.params["is_from_push_j"] = isFromPush ?: false
        result.call()
    }
}

fun pageToOutLine(url: String?, isAd: Boolean = false) {
    val result = ComponentBus.with("Content", "showOutLine")
    // With a null url the key is absent, and isShowMoreAction below comes out true.
    url?.let { result.params["url"] = url }
    result.params["isAd"] = isAd
    val isShowMoreAction = !(url != null && url.contains("hideshare=1"))
    result.params["isShowMoreAction"] = isShowMoreAction
    result.callSync()
}

/**
 * 关联话题详情
 * @param topicId 话题ID
 * */
fun pageToRelatedTopicDetail(topicId: String,isFromPush: Boolean?) {
    CxApplication.appScope.launch {
        val result = ComponentBus.with("RelatedTopic", "showRelatedTopicDetail")
        result.params["topicId"] = topicId
        // A null push flag is sent as false here as well.
        result.params["is_from_push_j"] = isFromPush ?: false
        result.call()
    }
}

/**
 * @param activity 当前页面activity
 * @param position Tab位置
 * @param channelPosition Channel位置
 * @param channelId 频道id
 * */
fun pageToTab(activity: Activity, position: Int, channelPosition: Int, channelId: String) {
    Logger2.debug("channelId: $channelId; channelPosition: $channelPosition")
    val result = ComponentBus.with("Main", "pageToTab")
    result.params["activity"] = activity
    result.params["position"] = position
    result.callSync()
    // Only tab 0 gets a follow-up channel switch. It is launched after the synchronous tab switch
    // has returned, so the tab changes before the channel does.
    if(position == 0){
        CxApplication.appScope.launch {
            val channelResult = ComponentBus.with("News", "switchChannelSuspend")
            channelResult.params["channelId"] = channelId
            channelResult.params["position"] = channelPosition
            channelResult.call()
        }
    }
}

/**
 * 话题详情
 * */
fun pageToTopicDetail(topicId: String, isFromPush: Boolean?) {
    CxApplication.appScope.launch {
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            // When offline, the Download component's index page is opened with a fixed type code,
            // and the topic id is passed under "id" rather than "topicId".
            val result = ComponentBus.with("Download", "showTopicIndexPageSuspend")
            result.params["type"] = 2003
            result.params["id"] = topicId
            result.call()
        } else {
            val result = ComponentBus.with("Topic", "showTopicDetail")
            result.params["topicId"] = topicId
            result.params["is_from_push_j"] = isFromPush ?: false
            result.call()
        }

    }
}

/**
 * 扫描二维码
 * @param activity 当前页面activity
 * */

fun scanQrCode(activity: Activity) {
    val result = ComponentBus.with("Setting", "scanQrCode")
    result.params["activity"] = activity
    result.callSync()
}
