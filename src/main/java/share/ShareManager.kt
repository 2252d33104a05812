/*
 * Builds share content and sends it to a chosen social platform. showShareDialog fills in a
 * default platform list and shows the dialog; a click calls startShare, which shows a loading
 * dialog, fetches share info and passes it to one of three init functions. Each init function
 * fills a ShareData, loads a thumbnail with a blocking Glide get() and calls onDone to close the
 * loader. It then hands off to shareToPlatform, which routes by platform and wraps the caller's
 * callback so it also receives the platform name. shareByScreenshot skips the fetch and init
 * stages and sends a ready bitmap straight to dispatch.
 */
package share

import app.util.ChannelHolder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.timeutil.AppUtilsKt.isGoogleMarket
import app.timeutil.AppUtilsKt.toContentUri
import http.JsonUtil
import http.TypeToken
import app.util.AppEnv
import app.util.Logger2
import app.util.FileUtils
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.zenmenix.android.component_share.ShareDialog
import com.zenmenix.android.component_share.SharePlatformEnum
import com.zenmenix.android.component_share.info.NativeShareData
import com.zenmenix.android.component_share.info.ShareData
import com.zenmenix.android.component_share.info.ShareInfo
import com.zenmenix.android.component_share.info.ShareReqInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Type codes that are compared against ShareReqInfo.shareType in startShare and initShareData.
 * They are private and mutable, and other code reads them only through the getters below.
 */
private var typeLink = 1
private var typeImage = 2
private var typeText = 6
private var typeFile = 7
private var typeUserCenter = 14
private var typeUidA = 15
private var typeUidB = 16

/**
 * These public getters give callers read-only access to the private codes, so code outside the
 * file cannot reassign them.
 */
fun getTypeLink(): Int {
    return typeLink
}

fun getTypeImage(): Int {
    return typeImage
}

fun getTypeText(): Int {
    return typeText
}

fun getTypeFile(): Int {
    return typeFile
}

fun getTypeUserCenter(): Int {
    return typeUserCenter
}

fun getTypeUidA(): Int {
    return typeUidA
}

fun getTypeUidB(): Int {
    return typeUidB
}


/**
 * Suspend entry for share info returned by the server. It forwards unchanged to initShareData, so
 * it needs the same background context, because the image load blocks.
 */
suspend fun startInitShareData(
    info: ShareInfo,
    platform: SharePlatformEnum,
    shareType: Int,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    onDone: () -> Unit
) {
    initShareData(info, platform, shareType, callback, onDone)
}

/**
 * Suspend entry for share data taken from the page, used for the link and image share types. It
 * forwards to initShareDataOld.
 */
suspend fun startInitShareDataOld(
    data: NativeShareData,
    platform: SharePlatformEnum,
    shareType: Int,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    onDone: () -> Unit
) {
    initShareDataOld(data, platform, shareType, callback, onDone)
}

/**
 * Suspend entry for page data used for the file and typeUidB share types. It takes no shareType,
 * because initShareDataOutLink does not compress the image per platform.
 */
suspend fun startInitShareDataOutLink(
    data: NativeShareData,
    platform: SharePlatformEnum,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    onDone: () -> Unit
) {
    initShareDataOutLink(data, platform, callback, onDone)
}


/**
 * 分享-平台入口
 * @param data 分享数据
 * @param bitmap 图片（如果需要）
 * @param platform 平台
 */
fun shareToPlatformWrapper(
    data: ShareData,
    bitmap: Bitmap?,
    platform: SharePlatformEnum,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?
) {
    // Public pass-through to the internal shareToPlatform. shareByScreenshot reaches dispatch
    // through it, with an empty ShareData and a compressed bitmap.
    shareToPlatform(data, bitmap, platform, callback)
}

/**
 * Builds ShareData from server ShareInfo, optionally adding user parameters to the URL, and picks
 * a bitmap per platform. It then calls onDone and dispatches. The bitmap load uses Glide's
 * blocking get(), so this must run off the main thread; startShare does this by launching on
 * Dispatchers.Default.
 */
suspend fun initShareData(
    info: ShareInfo,
    platform: SharePlatformEnum,
    shareType: Int,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    onDone: () -> Unit
) {
    var bitmap: Bitmap? = null
    val shareData = ShareData()
    // Asks the user-center component for the current user. Only the "uid" and "nickname" keys of
    // the returned map are read. A failed call, or a null or empty map, leaves info.url unchanged.
    val result = ComponentBus.with("Usercenter", "userInfo").call()
    if (result.isSuccess) {
        val data = result.data as Map<String, Any?>?
        if (!data.isNullOrEmpty()) {
            // Only the typeUserCenter and typeUidA share types get the uid and userName
            // parameters. Every other type keeps the server URL exactly as it came.
            if (shareType == getTypeUserCenter() ||
                shareType == getTypeUidA()
            ) {
                info.url = if (info.url.contains("?")) {
                    if (info.url.endsWith("?")) {
                        "${info.url}uid=${data["uid"]}&userName=${
                            URLEncoder.encode(
                                data["nickname"] as String,
                                Charsets.UTF_8.name()
                            )
                        }"
                    } else {
                        "${info.url}&uid=${data["uid"]}&userName=${
                            URLEncoder.encode(
                                data["nickname"] as String,
                                Charsets.UTF_8.name()
                            )
                        }"
                    }
                } else {
                    "${info.url}?uid=${data["uid"]}&userName=${
                        URLEncoder.encode(
                            data["nickname"] as String, Charsets.UTF_8.name()
                        )
                    }"
                }
            }
        }
    }
    // The copy into shareData comes after the URL edit above, so the added uid parameters reach
    // the shared link.
    shareData.title = info.title
    shareData.text = info.text
    shareData.url = info.url
    shareData.picUrl = info.picUrl
    when (platform) {
        // Both WeChat targets load the picture as a thumbnail. If the load fails for any reason,
        // the bundled thumb drawable is used instead, so a bitmap is still passed on.
        SharePlatformEnum.SHARE_WECHAT, SharePlatformEnum.SHARE_WECHAT_MOMENT -> {
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(info.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, R.drawable.component_share_thumb)
            }
            // The bitmap is compressed toward a target of 10 * 1024 = 10240 only for link shares,
            // that is, when a URL is present. Image-only WeChat shares keep the full decoded
            // bitmap.
            if (shareData.url.isNotEmpty())
                bitmap = BitmapUtils.INSTANCE.compressToSize(bitmap, 10 * 1024L)
        }
        // QQ needs no bitmap here, because both QQ paths in shareToPlatform take picUrl instead.
        SharePlatformEnum.SHARE_QQ -> {
        }
        SharePlatformEnum.SHARE_WEIBO -> {
            bitmap = try {
                when {
                    // The suffix test matches only ".gif" and ".GIF". For a GIF, only its first
                    // frame is used. A name such as ".Gif" takes the plain bitmap branch.
                    info.picUrl.endsWith(".gif") || info.picUrl.endsWith(".GIF") -> {
                        Glide.with(AppEnv.appContext)
                            .asGif()
                            .load(info.picUrl)
                            .submit()
                            .get()
                            .firstFrame
                    }

                    else -> {
                        Glide.with(AppEnv.appContext)
                            .asBitmap()
                            .load(info.picUrl)
                            .submit()
                            .get()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, R.drawable.component_share_default)
            }
            // Weibo bitmaps are always passed through compressForPlatform with the shareType,
            // whichever drawable or loaded image was chosen.
            bitmap = BitmapUtils.INSTANCE.compressForPlatform(bitmap, shareType)
        }
        else -> {
            // Every other platform (email, more, Facebook and the rest) gets the loaded picture,
            // or the default drawable on failure, with no compression.
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(info.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, R.drawable.component_share_default)
            }
        }
    }
    // onDone runs before dispatch, so the caller's loading dialog closes before the platform share
    // starts.
    onDone.invoke()
    shareToPlatform(shareData, bitmap, platform, callback)
}


/**
 * Builds ShareData from page-supplied NativeShareData for the link and image share types. It
 * appends the link to the text and tags the URL with cxw and Sfrom parameters, then picks a bitmap
 * per platform. On any load failure it falls back to the page's defaultPic resource.
 */
suspend fun initShareDataOld(
    data: NativeShareData,
    platform: SharePlatformEnum,
    shareType: Int,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    onDone: () -> Unit
) {
    // The TypeToken type is used only to serialise the input for the log line below.
    val dataType = object : TypeToken<NativeShareData>() {}.type
    var bitmap: Bitmap? = null
    Logger2.i(
        "initShareDataOld:",
        dataType?.let { JsonUtil.moshi.adapter<NativeShareData>(it).toJson(data) } + ""
    )
    val shareData = ShareData()
    // Null fields become "", so the emptiness checks that follow see a string rather than null.
    shareData.title = data.shareTitle ?: ""
    shareData.text = data.shareSummary ?: ""
    shareData.url = data.url ?: ""
    // A blank title becomes a single space. This lets the WECHAT_MOMENT branch of shareToPlatform,
    // which needs a non-empty title, take the link path whenever a URL exists.
    if (TextUtils.isEmpty(shareData.title)) {
        shareData.title = " "
    }
    // The url is appended after a space, and only when the text is non-empty and holds no
    // "http". Tracking parameters are added afterwards and patched into the text below.
    if (shareData.text!!.isNotEmpty()// QQ 分享的 text 不追加链接
        && !shareData.text!!.contains("http")
        && SharePlatformEnum.SHARE_QQ != platform
    ) {
        shareData.text += " ${shareData.url}"
    }
    if (!TextUtils.isEmpty(shareData.url)) {
        var appendStr = ""
        appendStr += when {
            shareData.url!!.contains("?") ->
                "&cxw=Android&Sfrom=${
                    if (SharePlatformEnum.SHARE_WECHAT_MOMENT != platform) {
                        platform.value
                    } else {
                        SharePlatformEnum.SHARE_WECHAT.value
                    }
                }"

            else ->
                "?cxw=Android&Sfrom=${
                    if (SharePlatformEnum.SHARE_WECHAT_MOMENT != platform) {
                        platform.value
                    } else {
                        SharePlatformEnum.SHARE_WECHAT.value
                    }
                }"
        }
        // Patches the plain URL inside the text with the tagged one, so the link in the text
        // matches shareData.url. replace changes every occurrence. QQ text was not given the link
        // above, but it is still patched here if it already held the URL.
        if (shareData.text!!.contains(shareData.url!!)) {
            shareData.text = shareData.text!!.replace(
                shareData.url!!, shareData.url + appendStr
            )
        }
        // The tag is added after the text patch, because the patch searches for the untagged URL.
        shareData.url = shareData.url + appendStr
    }
    when (platform) {
        // The WeChat targets use logoUrl as the picture when the page gives one. The thumbnail is
        // compressed only when a URL is present, as in initShareData.
        SharePlatformEnum.SHARE_WECHAT, SharePlatformEnum.SHARE_WECHAT_MOMENT -> {
            data.logoUrl?.let { shareData.picUrl = it }
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(shareData.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, data.defaultPic)
            }
            if (shareData.url.isNotEmpty())
                bitmap = BitmapUtils.INSTANCE.compressToSize(bitmap, 10 * 1024L)
        }
        // QQ takes imageUrl into picUrl and loads no bitmap, since the QQ calls pass the URL on.
        SharePlatformEnum.SHARE_QQ -> {
            data.imageUrl?.let { shareData.picUrl = it }
        }
        // Weibo prefers imageUrl. Its bitmap, whether loaded or the defaultPic fallback, is always
        // compressed for the platform with the shareType.
        SharePlatformEnum.SHARE_WEIBO -> {
            data.imageUrl?.let { shareData.picUrl = it }
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(shareData.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, data.defaultPic)
            }
            bitmap = BitmapUtils.INSTANCE.compressForPlatform(bitmap, shareType)
        }
        else -> {
            // Other platforms load the current picUrl with no compression, falling back to
            // defaultPic.
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(shareData.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, data.defaultPic)
            }
        }
    }
    onDone.invoke()
    shareToPlatform(shareData, bitmap, platform, callback)
}

/**
 * Builds ShareData from page data for the file and typeUidB share types. It picks a base URL, tags
 * and may shorten it, then fills the title, text and picture from ordered fallback lists that
 * differ by platform and by hasTopbar. Finally it loads a bitmap, calls onDone and dispatches.
 */
suspend fun initShareDataOutLink(
    data: NativeShareData,
    platform: SharePlatformEnum,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    onDone: () -> Unit
) {
    val dataType = object : TypeToken<NativeShareData>() {}.type
    val dataJson = dataType?.let { JsonUtil.moshi.adapter<NativeShareData>(it).toJson(data) }
    var bitmap: Bitmap? = null
    var actUrl = ""
    Logger2.i("initContentShareDataOld:", dataJson + "")
    // With hasTopbar, a non-empty shareWXUrl wins over currentUrl. Without hasTopbar, only
    // currentUrl is used. If neither is present, the result is "" and no link is built.
    val currentUrl = when {
        data.hasTopbar -> {
            when {
                !TextUtils.isEmpty(data.shareWXUrl) -> data.shareWXUrl ?: ""
                TextUtils.isEmpty(data.currentUrl) -> ""
                else -> data.currentUrl ?: ""
            }
        }
        TextUtils.isEmpty(data.currentUrl) -> ""
        else -> data.currentUrl ?: ""
    }
    if (!TextUtils.isEmpty(currentUrl)) {
        actUrl = if (currentUrl.contains("?")) {
            "$currentUrl&cxw=Android&Sfrom=${platform.value}"
        } else {
            "$currentUrl?cxw=Android&Sfrom=${platform.value}"
        }
    }
    val shareData = ShareData()
    // 链接过长时换用接口返回的地址
    if (actUrl.length > 100) {
        // If the short-URL request fails or returns no data, the long tagged URL is kept.
        val result = getShortUrl(actUrl)
        if (result.isSuccessAndDataNotNull()) {
            actUrl = result.data!! as String
        }
    }
    when (platform) {
        // With hasTopbar, each field takes the first non-empty source in its list. The picture
        // comes from shareWXThumbUrl, then shareImageUrl, then firstBigImgUrl. The title comes
        // from shareWXTitle, then htmlTitle, then shareText. The text is set only from
        // shareWXText. Without hasTopbar, htmlTitle fills both the title and the text.
        SharePlatformEnum.SHARE_WECHAT, SharePlatformEnum.SHARE_WECHAT_MOMENT -> {
            //微信-朋友圈
            if (data.hasTopbar) {
                when {
                    !TextUtils.isEmpty(data.shareWXThumbUrl) -> shareData.picUrl = data.shareWXThumbUrl!!
                    !TextUtils.isEmpty(data.shareImageUrl) -> shareData.picUrl = data.shareImageUrl!!
                    !TextUtils.isEmpty(data.firstBigImgUrl) -> shareData.picUrl = data.firstBigImgUrl!!
                }
                when {
                    !TextUtils.isEmpty(data.shareWXTitle) -> shareData.title = data.shareWXTitle!!
                    !TextUtils.isEmpty(data.htmlTitle) -> shareData.title = data.htmlTitle!!
                    !TextUtils.isEmpty(data.shareText) -> shareData.title = data.shareText!!
                }
                if (!TextUtils.isEmpty(data.shareWXText)) {
                    shareData.text = data.shareWXText!!
                }
            } else {
                if (!TextUtils.isEmpty(data.firstBigImgUrl))
                    shareData.picUrl = data.firstBigImgUrl!!

                if (!TextUtils.isEmpty(data.htmlTitle)) {
                    shareData.title = data.htmlTitle!!
                    shareData.text = data.htmlTitle!!
                }
            }
            // WeChat links are built from currentUrl rather than actUrl, so they are never
            // shortened and always carry the WECHAT Sfrom value, even for moments.
            if (!TextUtils.isEmpty(currentUrl)) {
                shareData.url = when {
                    currentUrl.contains("?") -> "$currentUrl&cxw=Android&Sfrom=${SharePlatformEnum.SHARE_WECHAT.value}"
                    else -> "$currentUrl?cxw=Android&Sfrom=${SharePlatformEnum.SHARE_WECHAT.value}"
                }
            }
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(shareData.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, data.defaultPic)
            }
            // The thumbnail is compressed toward 10240 only for link shares. Any load failure
            // falls back to defaultPic first.
            if (shareData.url.isNotEmpty())
                bitmap = BitmapUtils.INSTANCE.compressToSize(bitmap, 10 * 1024L)
        }
        SharePlatformEnum.SHARE_QQ -> {
            // For QQ, the title and text both follow the same order: shareText first, then
            // htmlTitle. The picture comes from shareImageUrl, then firstBigImgUrl.
            if (data.hasTopbar) {
                when {
                    !TextUtils.isEmpty(data.shareImageUrl) -> shareData.picUrl = data.shareImageUrl!!
                    !TextUtils.isEmpty(data.firstBigImgUrl) -> shareData.picUrl = data.firstBigImgUrl!!
                }
                when {
                    !TextUtils.isEmpty(data.shareText) -> shareData.title = data.shareText!!
                    !TextUtils.isEmpty(data.htmlTitle) -> shareData.title = data.htmlTitle!!
                }
                when {
                    !TextUtils.isEmpty(data.shareText) -> shareData.text = data.shareText!!
                    !TextUtils.isEmpty(data.htmlTitle) -> shareData.text = data.htmlTitle!!
                }
            } else {
                if (!TextUtils.isEmpty(data.firstBigImgUrl))
                    shareData.picUrl = data.firstBigImgUrl!!
                if (!TextUtils.isEmpty(data.htmlTitle)) {
                    shareData.title = data.htmlTitle!!
                }
                if (!TextUtils.isEmpty(data.htmlTitle)) {
                    shareData.text = data.htmlTitle!!
                }
            }
            // Text that already holds a link has currentUrl swapped for actUrl, which may be the
            // shortened form. Text holding some other "http" link is left alone. Text with no link
            // gets " " plus actUrl appended.
            if (!TextUtils.isEmpty(shareData.text)) {
                if (shareData.text!!.contains("http")) {
                    if (shareData.text!!.contains(currentUrl)) {
                        shareData.text =
                            shareData.text!!.replace(currentUrl, actUrl)
                    }
                } else {
                    shareData.text += " $actUrl"
                }
            }
            // QQ receives the possibly shortened actUrl and no bitmap.
            shareData.url = actUrl
        }
        else -> {
            // Other platforms fill the fields in the same order as QQ, also receive actUrl, and
            // load a bitmap with no compression.
            if (data.hasTopbar) {
                when {
                    !TextUtils.isEmpty(data.shareImageUrl) -> shareData.picUrl = data.shareImageUrl!!
                    !TextUtils.isEmpty(data.firstBigImgUrl) -> shareData.picUrl = data.firstBigImgUrl!!
                }
                when {
                    !TextUtils.isEmpty(data.shareText) -> shareData.title = data.shareText!!
                    !TextUtils.isEmpty(data.htmlTitle) -> shareData.title = data.htmlTitle!!
                }
                when {
                    !TextUtils.isEmpty(data.shareText) -> shareData.text = data.shareText!!
                    !TextUtils.isEmpty(data.htmlTitle) -> shareData.text = data.htmlTitle!!
                }
            } else {
                if (!TextUtils.isEmpty(data.firstBigImgUrl))
                    shareData.picUrl = data.firstBigImgUrl!!
                if (!TextUtils.isEmpty(data.htmlTitle)) {
                    shareData.title = data.htmlTitle!!
                }
                if (!TextUtils.isEmpty(data.htmlTitle)) {
                    shareData.text = data.htmlTitle!!
                }
            }
            if (!TextUtils.isEmpty(shareData.text)) {
                if (shareData.text!!.contains("http")) {
                    if (shareData.text!!.contains(currentUrl)) {
                        shareData.text =
                            shareData.text!!.replace(currentUrl, actUrl)
                    }
                } else {
                    shareData.text += " $actUrl"
                }
            }
            shareData.url = actUrl
            bitmap = try {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(shareData.picUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                e.printStackTrace()
                BitmapFactory.decodeResource(AppEnv.appContext.resources, data.defaultPic)
            }
        }
    }
    onDone.invoke()
    shareToPlatform(shareData, bitmap, platform, callback)
}


/**
 * Shares a ready-made bitmap, such as a screenshot, without fetching any share info. The work runs
 * on a Default-dispatcher coroutine in the app scope, so the caller returns right away. The bitmap
 * is compressed toward 512 * 1024 = 524288 and sent with a fresh, empty ShareData.
 */
fun shareByScreenshot(
    bitmap: Bitmap,
    platformEnum: SharePlatformEnum,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?
) {
    Logger2.i("initContentShareDataOld:", "开始截图分享:platform=" + platformEnum.value)
    CxApplication.appScope.launch(Dispatchers.Default) {
        val compressedBitmap = BitmapUtils.INSTANCE.compressToSize(bitmap, 512 * 1024L)
        shareToPlatformWrapper(
            ShareData(),
            compressedBitmap,
            platformEnum,
            callback = callback
        )
    }
}

/**
 * Routes the filled ShareData to one platform call. The share lambda adds platform.value to every
 * result passed to the caller's callback. Platforms that match no case, and SHARE_MORE, which
 * never receives share, do not invoke the callback from here.
 */
internal fun shareToPlatform(
    data: ShareData,
    bitmap: Bitmap?,
    platform: SharePlatformEnum,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?
) {
    val share: (ApiResult<Unit>) -> Unit = { apiResult ->
        callback?.invoke(apiResult, platform.value)
    }
    when (platform) {
        // A blank WeChat title is replaced by a space. A non-empty URL sends a link card with the
        // bitmap as its thumbnail. Otherwise the bitmap is shared as an image.
        SharePlatformEnum.SHARE_WECHAT -> {
            if (TextUtils.isEmpty(data.title)) {
                data.title = " "
            }
            when {
                !TextUtils.isEmpty(data.url) -> {  //分享链接到微信
                    val shareDataType = object : TypeToken<ShareData>() {}.type
                    Logger2.i("分享链接到微信对话:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
                    shareLinkToWeChatSession(
                        share,
                        data.title!!,
                        data.text!!,
                        bitmap,
                        data.url!!
                    )
                }
                else -> {  //分享图文到微信
                    val shareDataType = object : TypeToken<ShareData>() {}.type
                    Logger2.i("分享图文到微信对话:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
                    shareImageToWeChatSession(share, data.title!!, bitmap)
                }
            }
        }
        SharePlatformEnum.SHARE_WECHAT_MOMENT -> {
            when {
                // The moment link path needs both a URL and a title. If either is empty, the share
                // falls back to an image share.
                !TextUtils.isEmpty(data.url) && !TextUtils.isEmpty(data.title) -> {  //分享链接到微信朋友圈
                    val shareDataType = object : TypeToken<ShareData>() {}.type
                    Logger2.i("分享链接到微信朋友圈:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
                    shareLinkToWeChatTimeline(
                        share,
                        data.title!!,
                        data.text!!,
                        bitmap,
                        data.url!!
                    )
                }
                else -> {  //分享图文到微信朋友圈
                    val shareDataType = object : TypeToken<ShareData>() {}.type
                    Logger2.i("分享图文到微信朋友圈:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
                    shareImageToWeChatTimeline(
                        share,
                        data.title!!,
                        bitmap
                    )
                }
            }
        }
        SharePlatformEnum.SHARE_QQ -> {
            when {
                // Both QQ calls get picUrl and the URL rather than the bitmap. Only an empty URL
                // chooses the non-legacy call.
                !TextUtils.isEmpty(data.url) -> {  //分享链接到QQ
                    val shareDataType = object : TypeToken<ShareData>() {}.type
                    Logger2.i("分享链接到QQ:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
                    shareTextImageToQQLegacy(share, data.title!!, data.text!!, data.picUrl!!, data.url!!)
                }
                else -> {  //分享图文到QQ
                    val shareDataType = object : TypeToken<ShareData>() {}.type
                    Logger2.i("分享图文到QQ:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
                    shareTextImageToQQ(share, data.title!!, data.text!!, data.picUrl!!, data.url!!)
                }
            }
        }
        SharePlatformEnum.SHARE_WEIBO -> {  //分享图文到微博
            val shareDataType = object : TypeToken<ShareData>() {}.type
            Logger2.i("分享到微博:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
            shareTextImageToWeibo(share, data.text!!, bitmap)
        }
        SharePlatformEnum.SHARE_EMAIL -> {
            val shareDataType = object : TypeToken<ShareData>() {}.type
            Logger2.i("分享到邮箱:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
            // The bitmap is written to a cache-dir JPEG named with the current milliseconds, then
            // passed on as a content URI. The file name differs on each call.
            val cachePath =
                "${FileUtils.instance.cacheDir?.path}${File.separator}${System.currentTimeMillis()}_cx_temp.jpg"
            BitmapUtils.INSTANCE.saveBitmap(bitmap, cachePath)
            shareByEmail(
                share,
                data.title!!,
                data.text!!,
                toContentUri(FileUtils.instance, AppEnv.appContext, cachePath)
            )
        }
        SharePlatformEnum.SHARE_MORE -> {
            val shareDataType = object : TypeToken<ShareData>() {}.type
            Logger2.i("分享到更多:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
            // Shares only the text through a chooser. No callback is passed here.
            shareTextByChooser(data.text!!)
        }
        SharePlatformEnum.SHARE_FACEBOOK -> {
            val shareDataType = object : TypeToken<ShareData>() {}.type
            Logger2.i("分享链接到Facebook:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
            shareLinkToFacebook(share, data.title!!, data.text!!, data.url!!)
        }
        SharePlatformEnum.SHARE_TWITTER,
        SharePlatformEnum.SHARE_LINKEDIN,
        SharePlatformEnum.SHARE_WHATSAPP,
        SharePlatformEnum.SHARE_INSTAGRAM -> {
            val shareDataType = object : TypeToken<ShareData>() {}.type
            Logger2.i("分享到${platform.value}:" + shareDataType?.let { JsonUtil.moshi.adapter<ShareData>(it).toJson(data) })
            // Twitter, LinkedIn, WhatsApp and Instagram share the same cache-file step, then pass
            // to the overload that takes the platform name string along with the content URI.
            val cachePath =
                "${FileUtils.instance.cacheDir?.path}${File.separator}${System.currentTimeMillis()}_cx_temp.jpg"
            BitmapUtils.INSTANCE.saveBitmap(bitmap, cachePath)
            shareToPlatform(
                platform.value,
                share,
                data.title!!,
                data.text!!,
                data.url!!,
                toContentUri(FileUtils.instance, AppEnv.appContext, cachePath)
            )
        }
        else -> {
        }
    }
}

/**
 * Shows the share dialog. An empty list is filled in place, which changes the caller's list: the
 * five international platforms come first for the Google market channel, followed by the six
 * domestic ones, giving eleven or six entries in all. A non-empty list is shown as given.
 */
fun showShareDialog(
    platforms: MutableList<SharePlatformEnum>,
    defaultChecked : Boolean,
    manager: FragmentManager,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    click: ((platformName: String) -> Unit)?,
    shareReqInfo: ShareReqInfo,
    nativeShareData: NativeShareData?
) {
    if (platforms.isEmpty()) {
        if (isGoogleMarket(ChannelHolder.INSTANCE)) {
            platforms.add(SharePlatformEnum.SHARE_TWITTER)
            platforms.add(SharePlatformEnum.SHARE_FACEBOOK)
            platforms.add(SharePlatformEnum.SHARE_WHATSAPP)
            platforms.add(SharePlatformEnum.SHARE_INSTAGRAM)
            platforms.add(SharePlatformEnum.SHARE_LINKEDIN)
        }
        platforms.add(SharePlatformEnum.SHARE_WECHAT)
        platforms.add(SharePlatformEnum.SHARE_WECHAT_MOMENT)
        platforms.add(SharePlatformEnum.SHARE_WEIBO)
        platforms.add(SharePlatformEnum.SHARE_QQ)
        platforms.add(SharePlatformEnum.SHARE_EMAIL)
        platforms.add(SharePlatformEnum.SHARE_MORE)
    }
    ShareDialog().apply {
        this.platforms = platforms
        this.isDefaultChecked = defaultChecked
        // SHARE_GENERATEIMG only reports ApiResult(0) to the callback and starts no share. Any
        // other platform calls click and then startShare. The dialog is dismissed in both cases.
        mOnShareClickListener = { platform, shareDialog ->
            if (platform == SharePlatformEnum.SHARE_GENERATEIMG) {
                callback?.invoke(ApiResult(0), SharePlatformEnum.SHARE_GENERATEIMG.value)
            } else {
                click?.invoke(platform.value)
                startShare(platform, shareReqInfo, nativeShareData, callback, manager)
            }
            shareDialog.dismissAllowingStateLoss()
        }
        show(manager, "ShareDialog")
    }
}

/**
 * Runs the full share on a Default-dispatcher coroutine. It shows a loading dialog from the dialog
 * component, fetches share info and chooses an init path. Every path closes the loader, either
 * through an init function's onDone or directly before the failure toast.
 */
fun startShare(
    platformEnum: SharePlatformEnum,
    requestData: ShareReqInfo,
    nativeShareData: NativeShareData?,
    callback: ((data: ApiResult<Unit>, platformName: String) -> Unit)?,
    manager: FragmentManager
) {
    Logger2.i("开始分享:" + "platform=" + platformEnum.value)
    CxApplication.appScope.launch(Dispatchers.Default) {
        var loadingDialog: BaseDialog? = null
        // validBackPressed is passed to the dialog component as a parameter. If that call fails,
        // no loader is shown, and the later dismiss calls do nothing on null.
        val result = ComponentBus.with("Dialog", "getLoadingDialog").apply {
            params["validBackPressed"] = true
        }.call()
        if (result.isSuccess) {
            loadingDialog = result.data as BaseDialog?
            loadingDialog?.show(manager, "showLoadingDialog")
        }
        val reqInfoType = object : TypeToken<ShareReqInfo>() {}.type
        Logger2.i("网络请求获取分享数据:" + reqInfoType?.let { JsonUtil.moshi.adapter<ShareReqInfo>(it).toJson(requestData) })
        // typeUidB asks getDataBaseShareInfo with only the platform. Every other type sends the
        // id, type, redPacket, title and link from the request.
        val dataResult = when (requestData.shareType) {
            getTypeUidB() -> getDataBaseShareInfo(platformEnum)
            else -> getShareInfo(
                requestData.id,
                platformEnum,
                requestData.shareType,
                requestData.redPacket,
                requestData.shareTitle,
                requestData.link
            )
        }
        when {
            // Server data wins whenever it succeeds with data. The trailing lambda is the onDone
            // that closes the loader.
            dataResult.isSuccessAndDataNotNull() -> {
                startInitShareData(
                    dataResult.data!!,
                    platformEnum,
                    requestData.shareType,
                    callback
                ) {
                    loadingDialog?.dismissAllowingStateLoss()
                }
            }
            // Page data is used only when the server result fails or has no data.
            nativeShareData != null -> {
                Logger2.i("使用从页面内获取的分享数据")
                // Only link, image, file and typeUidB have a native path. Any other shareType
                // dismisses the loading dialog and shows the failure toast.
                when (requestData.shareType) {
                    getTypeLink(), getTypeImage() ->
                        startInitShareDataOld(
                            nativeShareData,
                            platformEnum,
                            requestData.shareType,
                            callback
                        ) {
                            loadingDialog?.dismissAllowingStateLoss()
                        }
                    getTypeFile(), getTypeUidB() ->
                        startInitShareDataOutLink(
                            nativeShareData,
                            platformEnum,
                            callback
                        ) {
                            loadingDialog?.dismissAllowingStateLoss()
                        }
                    else -> {
                        loadingDialog?.dismissAllowingStateLoss()
                        // Toasts are posted to the Main dispatcher, because this coroutine runs on
                        // Default.
                        CxApplication.appScope.launch(Dispatchers.Main) {
                            ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_failed))
                        }
                    }
                }
            }
            else -> {
                // Shown when there is neither server data nor page data to share.
                loadingDialog?.dismissAllowingStateLoss()
                CxApplication.appScope.launch(Dispatchers.Main) {
                    ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_failed))
                }
            }
        }
    }
}
