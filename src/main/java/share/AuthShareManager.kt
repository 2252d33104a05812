/*
 * Wraps the lib_auth share builders and plain Android send intents behind top-level share
 * functions. Every function except shareTextByChooser reports back through an ApiResult<Unit>
 * callback. The SDK-based functions fill a builder taken from Auth and start its share call. They
 * then pass the AuthResult through handleShareResult, which posts a toast and maps the outcome to
 * a numeric code. The intent-based functions resolve activities through the PackageManager, start
 * them from AppEnv.appContext, and call callback only on their failure branches.
 */
package share

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import app.util.AppEnv
import app.util.Logger2
import app.util.ToastUtils
import com.zenmenix.android.component_share.R
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForFacebook
import com.zenmenix.android.lib_auth.BaseAuthBuildForQQ
import com.zenmenix.android.lib_auth.BaseAuthBuildForWB
import com.zenmenix.android.lib_auth.BaseAuthBuildForWX
import com.zenmenix.android.lib_auth.FacebookShareScene
import com.zenmenix.android.lib_auth.WXShareScene
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Maps a share outcome to code 0 for success, 1001 for cancel, 1002 when the client is not
 * installed and -1 for any error, each with the matching localized message. platformName is only
 * substituted into the not-installed text. The toast is launched on the main dispatcher and not
 * awaited, so the ApiResult is returned, and the caller's callback runs, without waiting for the
 * toast to show.
 */
private fun handleShareResult(result: AuthResult, platformName: String): ApiResult<Unit> {
    // Show a toast with the share status on the main thread
    CxApplication.sessionState.launch(Dispatchers.Main) {
        // A new AuthResult case must be handled in both whens. The one below is an expression
        // without else, so it only compiles while these four cases cover every outcome.
        when (result) {
            is AuthResult.Success -> ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_completed))
            is AuthResult.Cancel -> ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_canceled))
            is AuthResult.Uninstalled -> ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_uninstalled,platformName))
            is AuthResult.Error -> ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_failed))
        }
    }

    // Map the auth result to an ApiResult for the caller
    return when (result) {
        is AuthResult.Success -> {
            Logger2.i("分享成功", "share")
            ApiResult(0, AppEnv.appContext.getString(R.string.component_share_completed))
        }
        is AuthResult.Cancel -> {
            Logger2.i("分享取消", "share")
            ApiResult(1001, AppEnv.appContext.getString(R.string.component_share_canceled))
        }
        is AuthResult.Uninstalled -> {
            Logger2.i("第三方客户端未安装", "share")
            ApiResult(1002, AppEnv.appContext.getString(R.string.component_share_uninstalled,platformName))
        }
        is AuthResult.Error -> {
            // The whole result is interpolated into the log line so its error details are kept.
            Logger2.i("分享失败:$result", "share")
            ApiResult(-1, AppEnv.appContext.getString(R.string.component_share_failed))
        }
    }
}

/**
 * @param callback 分享结果
 * @param title 标题
 * @param content 内容
 * @param imageUrlJPG 图片地址
 * @param targetUrl 目标地址
 */
fun shareTextImageToQQ(
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String?,
    content: String?,
    imageUrlJPG: String?,
    targetUrl: String?
) {
    // Null arguments are passed into the builder unchanged. The outcome arrives later in the
    // shareTextImage lambda, not as a return value.
    val params: BaseAuthBuildForQQ = Auth.withQQ().apply {
        shareTextImageParamsTitle = title
        shareTextImageParamsImageUrl = imageUrlJPG
        shareTextImageParamsTargetUrl = targetUrl
        shareTextImageParamsSummary = content
    }

    return params.shareTextImage {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_qq)))
    }
}

fun shareTextImageToWeibo(
    callback: (result: ApiResult<Unit>) -> Unit,
    content: String?,
    image: Bitmap?
) {
    val params: BaseAuthBuildForWB = Auth.withWB().apply {
        // The text is passed through the title field; no other text field is set on this builder
        // here.
        shareTextImageParamsTitle = content
        shareTextImageParamsImage = image
    }
    return params.shareTextImage {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_wb)))
    }
}

fun shareImageToWeChatSession(
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String?,
    image: Bitmap?
) {
    val params: BaseAuthBuildForWX = Auth.withWX().apply {
        shareImageParamsTitle = title
        shareImageParamsImage = image
        // The share scene is the only setting that differs from shareImageToWeChatTimeline, and
        // both report with the same display name.
        shareScene = WXShareScene.Session
    }
    return params.shareImage {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_weChat)))
    }
}

fun shareImageToWeChatTimeline(
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String?,
    image: Bitmap?
) {
    val params: BaseAuthBuildForWX = Auth.withWX().apply {
        shareImageParamsTitle = title
        shareImageParamsImage = image
        shareScene = WXShareScene.Timeline
    }
    return params.shareImage {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_weChat)))
    }
}

fun shareLinkToFacebook(
    callback: (result: ApiResult<Unit>) -> Unit,
    hashTag: String?,
    description: String?,
    url: String?
) {
    // A null or empty url is rejected before the builder is created, so the SDK is never opened
    // and callback gets -1 with the empty-content message at once.
    if (url.isNullOrEmpty()) {
        callback.invoke(
            ApiResult(
                -1,
                AppEnv.appContext.getString(R.string.component_share_empty)
            )
        )
        return
    }
    val params: BaseAuthBuildForFacebook = Auth.withFacebook().apply {
        shareLinkParamsUrl = url
        // hashTag is sent as the quote field of the link share.
        shareLinkParamsQuote = hashTag
        shareScene = FacebookShareScene.Share
    }
    return params.shareLink {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_facebook)))
    }
}

fun shareTextImageToQQLegacy(
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String?,
    content: String?,
    imageUrlJPG: String?,
    targetUrl: String?
) {
    val params: BaseAuthBuildForQQ = Auth.withQQ().apply {
        shareTextImageParamsTitle = title
        shareTextImageParamsImageUrl = imageUrlJPG
        shareTextImageParamsTargetUrl = targetUrl
        shareTextImageParamsSummary = content
    }

    return params.shareTextImage {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_qq)))
    }
}

/**
 * 微信分享链接到会话
 *
 * @param callback 分享结果
 * @param title 标题
 * @param content 描述内容
 * @param thumbImage 缩略图Bitmap (null 时分享时不带图)
 * @param targetUrl 目标链接URL
 */
fun shareLinkToWeChatSession(
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String?,
    content: String?,
    thumbImage: Bitmap?,
    targetUrl: String?
) {
    val params: BaseAuthBuildForWX = Auth.withWX().apply {
        shareLinkParamsTitle = title
        shareLinkParamsDescription = content
        // Only a non-null bitmap is turned into thumbnail data; with null the thumb field is left
        // as the new builder has it, so the link goes out without an image.
        thumbImage?.let { shareLinkParamsThumbData = Auth.extractThumbnail(it) }
        shareLinkParamsUrl = targetUrl
        shareScene = WXShareScene.Session
    }
    return params.shareLink {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_weChat)))
    }
}

/**
 * 微信分享链接到朋友圈
 *
 * @param callback 分享结果
 * @param title 标题
 * @param content 描述内容
 * @param thumbImage 缩略图Bitmap (null 时分享时不带图)
 * @param targetUrl 目标链接URL
 */
fun shareLinkToWeChatTimeline(
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String?,
    content: String?,
    thumbImage: Bitmap?,
    targetUrl: String?
) {
    val params: BaseAuthBuildForWX = Auth.withWX().apply {
        shareLinkParamsTitle = title
        shareLinkParamsDescription = content
        thumbImage?.let { shareLinkParamsThumbData = Auth.extractThumbnail(it) }
        shareLinkParamsUrl = targetUrl
        // Timeline is the only setting that differs from shareLinkToWeChatSession.
        shareScene = WXShareScene.Timeline
    }
    return params.shareLink {
        callback.invoke(handleShareResult(it, AppEnv.appContext.getString(R.string.component_share_weChat)))
    }
}

fun shareByEmail(
    callback: (result: ApiResult<Unit>) -> Unit,
    subject: String?,
    content: String?,
    uri: Uri?
) {
    // This first intent is only a query template used to find activities that accept text/plain
    // sends; it is never started itself.
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    shareIntent.putExtra(Intent.EXTRA_TEXT, content)
    val packageManager: PackageManager = AppEnv.appContext.packageManager
    val resInfo: List<ResolveInfo> = packageManager.queryIntentActivities(shareIntent, 0)
    val targetedShareIntents = ArrayList<Intent>()
    for (info: ResolveInfo in resInfo) {
        val targetedShareIntent = Intent(Intent.ACTION_SEND)
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an Activity.
        targetedShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The filter is a case-sensitive substring test. A package named com.example.mailer
        // passes, while an app whose package and class only contain Mail with a capital M is
        // skipped.
        val packageName = info.activityInfo.packageName
        // Only activities whose package or class name contains "mail" are kept. If none match, or
        // nothing resolves the text/plain intent, the list stays empty and callback reports -1.
        if (
            !packageName.contains("mail")
            &&
            !info.activityInfo.name.contains("mail")
        )
            continue
        targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, content)
        val componentName = ComponentName(
            info.activityInfo.packageName, info.activityInfo.name
        )
        targetedShareIntent.component = componentName
        // Without a uri the intent stays text/plain; with one, the type becomes
        // application/octet-stream and the uri is attached as EXTRA_STREAM.
        if (uri == null) {
            targetedShareIntent.type = "text/plain"
        } else {
            targetedShareIntent.type = "application/octet-stream"
            targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // From Android N the receiving app needs an explicit read grant for the attached
            // content uri, which this flag gives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                targetedShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        targetedShareIntents.add(targetedShareIntent)
    }
    if (targetedShareIntents.isEmpty()) {
        callback.invoke(ApiResult(-1, AppEnv.appContext.getString(R.string.component_share_failed)))
        return
    }
    // With exactly one mail activity it is launched directly with no chooser, and callback is not
    // invoked on this path.
    if (targetedShareIntents.size == 1) {
        val shareIntent = targetedShareIntents.first()
        AppEnv.appContext.startActivity(shareIntent)
        return
    }
    if (targetedShareIntents.size > 1) {
        // For two or more, the last intent is removed from the list and becomes the chooser's base
        // target, while the rest go in as EXTRA_INITIAL_INTENTS so each app appears once. With
        // three mail apps, the third is the base and the first two are the initial intents.
        val chooserIntent = Intent.createChooser(targetedShareIntents.removeAt(targetedShareIntents.size - 1), "分享到")
        if (chooserIntent == null) {
            return
        }
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray<Parcelable>())
        // The chooser needs its own NEW_TASK flag for the same application-context reason.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            AppEnv.appContext.startActivity(chooserIntent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
            ToastUtils.show(AppEnv.appContext.getString(R.string.component_share_failed))
            // Here callback reports -1 when the chooser cannot be started.
            callback.invoke(ApiResult(-1, AppEnv.appContext.getString(R.string.component_share_failed)))
        }
    }
}

/**
 * Offers the text to any app accepting text/plain through the system chooser. No result is
 * reported, and a null text is still put as the extra.
 */
fun shareTextByChooser(text: String?) {
    val textIntent = Intent()
    textIntent.action = Intent.ACTION_SEND
    textIntent.putExtra(Intent.EXTRA_TEXT, text)
    textIntent.type = "text/plain"
    val chooserIntent = Intent.createChooser(textIntent, "分享到")
    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppEnv.appContext.startActivity(chooserIntent)
}

/**
 * Checks run in a fixed order: unsupported platform name, missing app, empty content, then launch.
 * A missing app is therefore reported even when both title and url are empty.
 */
fun shareToPlatform(
    platform: String,
    callback: (result: ApiResult<Unit>) -> Unit,
    title: String,
    description: String,
    url: String,
    uri: Uri?
) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // For title Hello and url example.com the text is Hello, a newline, then example.com. An empty
    // title still leaves the leading newline.
    shareIntent.putExtra(Intent.EXTRA_TEXT, "$title\n$url")
    shareIntent.type = "text/plain"

    // The platform name must match exactly and case-sensitively, so twitter in lower case falls to
    // the empty package and is reported as unsupported.
    val packageName = when (platform) {
        "LinkedIn" -> "com.linkedin.android"
        "Twitter" -> "com.twitter.android"
        "WhatsApp" -> "com.whatsapp"
        "Instagram" -> "com.instagram.android"
        else -> ""
    }
    if (packageName.isEmpty()) {
        callback.invoke(ApiResult(-1, "暂不支持此方式"))
        return
    }
    // setPackage limits both the query in hasMatchingActivity and the later launch to this one
    // package.
    shareIntent.setPackage(packageName)

    //检测是否安装应用或系统是否有应用可以响应该Intent(如果存在应用被卸载等情况)
    if (!hasMatchingActivity(packageName, shareIntent)) {
        callback.invoke(ApiResult(-1, AppEnv.appContext.getString(R.string.component_share_uninstalled,platform)))
        return
    }

    // Only the case where both are empty is rejected; a title without a url, or a url without a
    // title, is still sent.
    if (url.isEmpty() && title.isEmpty()) {
        callback.invoke(ApiResult(
            -1,
            AppEnv.appContext.getString(R.string.component_share_empty)
        ))
        return
    }

    // callback is called only on the failure branches; a share that starts reports nothing back.
    try {
        AppEnv.appContext.startActivity(shareIntent)
    } catch (ex: ActivityNotFoundException) {
        ex.printStackTrace()
        callback.invoke(ApiResult(-1, AppEnv.appContext.getString(R.string.component_share_failed)))
    }
}

/**
 * Returns true when any activity resolving shareIntent has a package name containing packageName
 * as a substring, so com.example also matches com.example.beta. An empty query result gives false.
 */
fun hasMatchingActivity(packageName: String, shareIntent: Intent): Boolean {
    val packageManager: PackageManager = AppEnv.appContext.packageManager
    val resInfo: List<ResolveInfo> = packageManager.queryIntentActivities(shareIntent, 0)
    if (resInfo.isNotEmpty()) {
        val targetedShareIntents = ArrayList<Intent>()
        for (info: ResolveInfo in resInfo) {
            val activityPackageName = info.activityInfo.packageName
            if (
                activityPackageName.contains(packageName)
            ) {
                return true
            }
        }
    }
    return false
}
