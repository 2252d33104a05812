/*
 * Exposes three share actions on a component bus. Each takes an untyped parameter map, casts its
 * entries and maps platform names to SharePlatformEnum values before handing off to share helpers.
 * sharePic shares a screenshot bitmap and, when the result reports success and the user is logged
 * in, asks the Usercenter component to record points. shareSuspend shares straight to one
 * platform, and showShareDialog builds a list of allowed platforms for a picker. The last two read
 * the same content fields and choose link-style or article-style NativeShareData by shareType, and
 * share outcomes reach the caller only through shareCallback.
 */
package share

import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.zenmenix.android.component_share.SharePlatformEnum
import com.zenmenix.android.component_share.info.NativeShareData
import com.zenmenix.android.component_share.info.ShareReqInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.ClickThrottle

/**
 * Registers this object under the name "Share", so other modules reach its actions by component
 * and action name through ComponentBus, the same way this file calls "Usercenter" below.
 */
@Component(componentName = "Share")
object ShareComponent {
    @Action(
        /**
         * 截图分享
         * @param  {String}   platform        分享平台
         * @param  {String}   id              资讯id
         * @param  {Bitmap}   bitmap          要分享的图
         * @param  {Function} shareCallback   分享结果回调
         */
        actionName = "sharePic",
    )
    /**
     * Returns success as soon as the share has been started or the save-to-album callback has
     * fired; the real outcome arrives later through shareCallback.
     */
    fun sharePic(params: Map<String, Any>): Result<Unit> {
        // Kept as the raw string: it chooses the save-to-album branch and is what shareCallback
        // receives, while spe is only what the share helper uses.
        val platform = params["platform"] as? String
        // A missing or non-String id becomes null here, and the points report below turns that
        // into an empty entityId.
        val id = params["id"] as? String? // 文章id
        val spe = when (platform) {
            "Wechat" -> SharePlatformEnum.SHARE_WECHAT
            "WechatMoments" -> SharePlatformEnum.SHARE_WECHAT_MOMENT
            "QQ" -> SharePlatformEnum.SHARE_QQ
            "More" -> SharePlatformEnum.SHARE_MORE
            "Email" -> SharePlatformEnum.SHARE_EMAIL
            "SinaWeibo" -> SharePlatformEnum.SHARE_WEIBO
            "GeneratedImage" -> SharePlatformEnum.SHARE_GENERATEIMG
            else -> SharePlatformEnum.SHARE_WECHAT
        }
        // Hard cast, so a bitmap must always be supplied, even for the save-to-album path that
        // never reads it.
        val bitmap = params["bitmap"] as Bitmap
        // A missing or wrongly typed callback leaves this null, and every invoke below is then
        // skipped.
        val shareCallback = params["shareCallback"] as? ((apiResult: ApiResult<Unit>, shareType: String) -> Unit)
        // 保存到相册时只回调, 不走平台分享
        if (platform == "保存到相册") {
            // The !! cannot fail here because platform has just been compared equal to a literal;
            // a result built from 0 is passed as the outcome.
            shareCallback?.invoke(ApiResult(0), platform!!)
        } else {
            // The shareType given to this lambda comes from the share helper and can differ from
            // the platform string the caller passed in.
            shareByScreenshot(bitmap, spe) { result, shareType ->
                if (platform != null) {
                    // This fires with the screenshot share outcome and reports the chosen platform.
                    // An unknown platform still falls back to the WeChat enum for the share itself.
                    shareCallback?.invoke(result, platform)
                }
                // The points report runs on Dispatchers.Default inside the application's
                // sessionState scope, so it does not block the share callback; it is started for
                // every outcome but only acts on success.
                CxApplication.sessionState.launch(Dispatchers.Default) {
                    // 分享成功且已登录时上报积分
                    if (result.isSuccess()) {
                        // callSync is used because this code already runs on a background
                        // coroutine and needs the answer before deciding whether to report.
                        val loginResult =
                            ComponentBus.with("Usercenter", "isLogin").callSync()
                        // Comparing with true also treats a null or non-Boolean data as not logged
                        // in.
                        if (loginResult.data == true) {
                            // The call is issued directly without awaiting or checking its result,
                            // so a failed points report never reaches shareCallback.
                            ComponentBus.with("Usercenter", "sendUserPointSuspend").apply {
                                this.params["code"] = "cxArticleShare"
                                // For example, id null or "" gives entityId "", and id "123"
                                // passes through unchanged.
                                this.params["entityId"] = if (id.isNullOrEmpty()) "" else id
                                // Uses the helper-reported shareType rather than the caller's
                                // platform string.
                                this.params["platform"] = shareType
                            }.call()
                        }
                    }
                }
            }
        }
        // Nothing in this action fails softly; bad casts throw before this line, and share
        // failures only show up in the callback.
        return Result.resultSuccess()
    }

    /**
     * 分享 Suspend
     */
    @Action(
        actionName = "shareSuspend"
        /**
         *
         * @param  {String}   platform              分享平台, 未识别时按微信处理
         * @param  {String}   id                    资讯id
         * @param  {Number}   shareType             分享类型:LINK,IMAGE,FILE
         * @param  {Number}   redPacket             是否显示分享赚积分活动 1: 显示 0:不显示
         * @param  {String}   title                 标题
         * @param  {String}   url                   链接地址
         * @param  {String}   contentShareSummary   网页简介
         * @param  {String}   contentImageUrl       网页icon
         * @param  {Boolean}  contentIsVideo        是否为视频
         * @param  {String}   contentLogoUrl        曝光logo
         * @param  {String}   htmlTitle             曝光htmlTitle
         * @param  {String}   shareText             文章分享文字
         * @param  {String}   currentUrl            当前文章链接
         * @param  {String}   shareImageUrl         分享图
         * @param  {String}   firstBigImgUrl        第一张大图
         * @param  {FragmentManager} fragmentManager FragmentManager
         * @param  {Function} shareCallback         分享结果回调
         * @param  {Function} onShareClick          分享平台回调
         */
    )
    /**
     * Resolves one platform, notifies onShareClick, builds the share payload and request info,
     * then hands everything to startShare and returns success without waiting.
     */
    fun shareSuspend(params: Map<String, Any>): Result<Unit> {
        val platform = params["platform"] as? String
        val spe = when (platform) {
            "Wechat" -> SharePlatformEnum.SHARE_WECHAT
            "WechatMoments" -> SharePlatformEnum.SHARE_WECHAT_MOMENT
            "QQ" -> SharePlatformEnum.SHARE_QQ
            "More" -> SharePlatformEnum.SHARE_MORE
            "Email" -> SharePlatformEnum.SHARE_EMAIL
            "SinaWeibo" -> SharePlatformEnum.SHARE_WEIBO
            "Facebook" -> SharePlatformEnum.SHARE_FACEBOOK
            "Twitter" -> SharePlatformEnum.SHARE_TWITTER
            "LinkedIn" -> SharePlatformEnum.SHARE_LINKEDIN
            "GeneratedImage" -> SharePlatformEnum.SHARE_GENERATEIMG
            "WhatsApp" -> SharePlatformEnum.SHARE_WHATSAPP
            "Instagram" -> SharePlatformEnum.SHARE_INSTAGRAM
            else -> {
                // Any null or unrecognised name, such as "Telegram", is shared as WeChat rather
                // than rejected.
                SharePlatformEnum.SHARE_WECHAT
            }
        }

        // shareType on the next line is a hard Int cast, so callers must always pass it; the other
        // fields here are optional.
        val id = params["id"] as? String? // 文章id
        val shareType = params["shareType"] as Int
        // Left nullable; when absent, the toString() below gives the text "null" in
        // ShareReqInfo.redPacket.
        val redPacket = params["redPacket"] as? Int
        val title = params["title"] as? String? // 标题
        val url = params["url"] as? String?                    // 链接地址
        val shareCallback = params["shareCallback"] as?
                ((apiResult: ApiResult<Unit>, shareType: String) -> Unit)
        // Invoked before any share data is built, so it fires even when shareType matches none of
        // the known types.
        val onShareClick = params["onShareClick"] as? ((shareType: String) -> Unit)
        // The platform entry must be a String at this point, or this cast throws before startShare
        // is reached.
        onShareClick?.invoke(params["platform"] as String)

        // These optional fields feed only the link/image payload; each stays null when missing or
        // of another type.
        val contentShareSummary = params["contentShareSummary"] as? String?     // 网页简介
        val contentImageUrl = params["contentImageUrl"] as? String  // 网页icon
        val contentIsVideo = params["contentIsVideo"] as? Boolean               // 是否为视频
        val contentLogoUrl = params["contentLogoUrl"] as? String                // 曝光logo
        //以下用于ShareType.FILE 分享曝光文章时使用
        val hasShareInfo = params["hasShareInfo"] as? Boolean ?: false
        // The shareWX fields and those below default to "" and are used only by the FILE branch.
        val shareWXTitle = params["shareWXTitle"] as? String ?: ""
        val shareWXText = params["shareWXText"] as? String ?: ""
        val shareWXUrl = params["shareWXUrl"] as? String ?: ""
        val shareWXThumbUrl = params["shareWXThumbUrl"] as? String ?: ""
        val htmlTitle = params["htmlTitle"] as? String ?: ""            // 曝光htmlTitle
        val shareText = params["shareText"] as? String ?: ""                    // 文章分享文字
        val currentUrl = params["currentUrl"] as? String ?: ""                  // 当前文章链接
        val shareImageUrl = params["shareImageUrl"] as? String ?: ""            // 分享图
        val firstBigImgUrl = params["firstBigImgUrl"] as? String ?: ""          // 第一张大图


        //分享
        val shareItem = when {
            // LINK and IMAGE share one link-style payload built from positional arguments, so
            // argument order must match NativeShareData's constructor.
            shareType == getTypeLink() || shareType == getTypeImage() -> {
                //分享链接
                NativeShareData(
                    title,
                    contentShareSummary,
                    contentImageUrl,
                    url,
                    contentIsVideo,
                    contentLogoUrl,
                )
            }

            // FILE builds an article payload from named arguments; the title, url and content
            // fields read above are not used in this branch.
            shareType == getTypeFile() -> {
                //分享文章
                NativeShareData(
                    hasTopbar = hasShareInfo,
                    shareWXTitle = shareWXTitle,
                    shareWXText = shareWXText,
                    shareWXUrl = shareWXUrl,
                    shareWXThumbUrl = shareWXThumbUrl,
                    htmlTitle = htmlTitle,
                    shareText = shareText,
                    currentUrl = currentUrl,
                    shareImageUrl = shareImageUrl,
                    firstBigImgUrl = firstBigImgUrl
                )
            }

            else -> {
                // An unknown shareType still reaches startShare, with a null payload and only the
                // request info.
                null
            }
        }
        //增加的分享信息
        val shareReqInfo = ShareReqInfo(
            id = id,
            shareType = shareType,
            redPacket = redPacket.toString(),
            shareTitle = title,
            link = url
        )
        // Hard cast: a FragmentManager is always required, since startShare needs it.
        val fragmentManager = params["fragmentManager"] as FragmentManager
        // Receives the already-mapped platform, so unrecognised names arrive here as WeChat.
        startShare(
            spe,
            shareReqInfo,
            shareItem,
            shareCallback,
            fragmentManager
        )
        // Success means only that startShare was called; the share result comes back through
        // shareCallback.
        return Result.resultSuccess()
    }

    /**
     * Takes the same content keys as shareSuspend, but platforms replaces platform, and
     * onShareClick is passed to the dialog instead of being invoked here.
     */
    @Action(
        actionName = "showShareDialog"
        /**
         *
         * @param  {String[]} platforms           可分享的平台
         * @param  {String}   id                    资讯id
         * @param  {Number}   shareType             分享类型:LINK,IMAGE,FILE
         * @param  {Number}   redPacket             是否显示分享赚积分活动 1: 显示 0:不显示
         * @param  {String}   title                 标题
         * @param  {String}   url                   链接地址
         * @param  {String}   contentShareSummary   网页简介
         * @param  {String}   contentImageUrl       网页icon
         * @param  {Boolean}  contentIsVideo        是否为视频
         * @param  {String}   contentLogoUrl        曝光logo
         * @param  {String}   htmlTitle             曝光htmlTitle
         * @param  {String}   shareText             文章分享文字
         * @param  {String}   currentUrl            当前文章链接
         * @param  {String}   shareImageUrl         分享图
         * @param  {String}   firstBigImgUrl        第一张大图
         * @param  {FragmentManager} fragmentManager FragmentManager
         * @param  {Function} shareCallback         分享结果回调
         * @param  {Function} onShareClick          分享平台回调
         */
    )
    /**
     * Builds the allowed platform list and the share payload, then opens the picker through the
     * private showShareDialog overload.
     */
    fun showShareDialog(params: Map<String, Any>): Result<Unit> {

        // When this check returns false, no dialog is shown and no parameter is read, but the
        // action still returns success.
        if (ClickThrottle.isIntervalElapsed()) {
            // Any value that is not an ArrayList, including other List types, yields null and so
            // an empty platform list.
            val platformNames = params["platforms"] as? ArrayList<String> //可分享的平台
            // Starts empty and stays empty if no names are given or none are recognised; the
            // dialog still opens in that case.
            var platforms = ArrayList<SharePlatformEnum>()
            if (platformNames != null) {
                for (item in platformNames) {
                    // Uses the same name-to-enum table as shareSuspend.
                    val spe = when (item) {
                        "Wechat" -> SharePlatformEnum.SHARE_WECHAT
                        "WechatMoments" -> SharePlatformEnum.SHARE_WECHAT_MOMENT
                        "QQ" -> SharePlatformEnum.SHARE_QQ
                        "More" -> SharePlatformEnum.SHARE_MORE
                        "Email" -> SharePlatformEnum.SHARE_EMAIL
                        "SinaWeibo" -> SharePlatformEnum.SHARE_WEIBO
                        "Facebook" -> SharePlatformEnum.SHARE_FACEBOOK
                        "Twitter" -> SharePlatformEnum.SHARE_TWITTER
                        "LinkedIn" -> SharePlatformEnum.SHARE_LINKEDIN
                        "GeneratedImage" -> SharePlatformEnum.SHARE_GENERATEIMG
                        "WhatsApp" -> SharePlatformEnum.SHARE_WHATSAPP
                        "Instagram" -> SharePlatformEnum.SHARE_INSTAGRAM
                        else -> {
                            // Unlike the single-platform actions, unknown names are dropped
                            // instead of falling back to WeChat, so for example ["QQ", "Foo"]
                            // yields only SHARE_QQ.
                            continue
                        }
                    }
                    // Keeps input order, and a duplicate name adds the same enum twice.
                    platforms.add(spe)
                }
            }

            // Same parsing as shareSuspend, with the same hard casts on shareType and
            // fragmentManager.
            val id = params["id"] as? String? // 文章id
            val shareType = params["shareType"] as Int
            // Drives both the "null"/"0"/"1" text in ShareReqInfo and the showPoint flag below.
            val redPacket = params["redPacket"] as? Int
            val title = params["title"] as? String?                  // 标题
            val url = params["url"] as? String?                    // 链接地址
            val shareCallback = params["shareCallback"] as?
                    ((apiResult: ApiResult<Unit>, shareType: String) -> Unit)
            // Not invoked here; the dialog receives it to report the platform the user picks.
            val onShareClick = params["onShareClick"] as? ((shareType: String) -> Unit)

            // Optional link/image fields; each is null when missing or of another type.
            val contentShareSummary = params["contentShareSummary"] as? String?     // 网页简介
            val contentImageUrl = params["contentImageUrl"] as? String  // 网页icon
            val contentIsVideo = params["contentIsVideo"] as? Boolean               // 是否为视频
            val contentLogoUrl = params["contentLogoUrl"] as? String                // 曝光logo
            //以下用于ShareType.FILE 分享曝光文章时使用
            val hasShareInfo = params["hasShareInfo"] as? Boolean ?: false
            // Article-only fields default to "" so the FILE payload never holds nulls.
            val shareWXTitle = params["shareWXTitle"] as? String ?: ""
            val shareWXText = params["shareWXText"] as? String ?: ""
            val shareWXUrl = params["shareWXUrl"] as? String ?: ""
            val shareWXThumbUrl = params["shareWXThumbUrl"] as? String ?: ""
            val htmlTitle = params["htmlTitle"] as? String ?: ""            // 曝光htmlTitle
            val shareText = params["shareText"] as? String ?: ""                    // 文章分享文字
            val currentUrl = params["currentUrl"] as? String ?: ""                  // 当前文章链接
            val shareImageUrl = params["shareImageUrl"] as? String ?: ""            // 分享图
            val firstBigImgUrl = params["firstBigImgUrl"] as? String ?: ""          // 第一张大图

            //分享
            val shareItem = when {
                // Link and image types share one positional payload, as in shareSuspend.
                shareType == getTypeLink() || shareType == getTypeImage() -> {
                    //分享链接
                    NativeShareData(
                        title,
                        contentShareSummary,
                        contentImageUrl,
                        url,
                        contentIsVideo,
                        contentLogoUrl,
                    )
                }

                // FILE type builds the named-argument article payload.
                shareType == getTypeFile() -> {
                    //分享文章
                    NativeShareData(
                        hasTopbar = hasShareInfo,
                        shareWXTitle = shareWXTitle,
                        shareWXText = shareWXText,
                        shareWXUrl = shareWXUrl,
                        shareWXThumbUrl = shareWXThumbUrl,
                        htmlTitle = htmlTitle,
                        shareText = shareText,
                        currentUrl = currentUrl,
                        shareImageUrl = shareImageUrl,
                        firstBigImgUrl = firstBigImgUrl,
                    )
                }

                else -> {
                    // Any other shareType opens the dialog with a null payload.
                    null
                }
            }
            //增加的分享信息
            val shareReqInfo = ShareReqInfo(
                id = id,
                shareType = shareType,
                redPacket = redPacket.toString(),
                shareTitle = title,
                link = url
            )
            // Required; a missing or wrongly typed value throws here, after all the other parsing.
            val fragmentManager = params["fragmentManager"] as FragmentManager
            // Only the exact value 1 shows the points badge; 0, a null (missing) value or any
            // other number hides it.
            val showPoint = if (redPacket == 1) true else false
            showShareDialog(
                platforms,
                showPoint,
                fragmentManager,
                shareCallback,
                onShareClick,
                shareReqInfo,
                shareItem
            )

        }
        return Result.resultSuccess()
    }
}
