/*
 * Exposes routing actions to the component bus: each @Action method pulls its inputs from an
 * untyped params map by key, casts them, and hands them to DeepLinkRouter, UrlResolveManager or
 * PushNavigator, wrapping the outcome in a Result. Deep-link handling takes two steps:
 * setDeeplinkData and setGIODeeplinkParams store the host, path and params in DeepLinkRouter, and
 * startPageFromGIO later opens from that stored state. Actions that need the network check
 * NetworkLiveData first and show a toast instead of navigating when disconnected. The QR action
 * returns at once and does its work in a coroutine.
 */
package router

import android.app.Activity

import com.zenmenix.android.component_router.R
import com.zenmenix.android.component_router.info.PushInfo
import com.zenmenix.android.component_router.info.WXArticleInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_net.ConnectionState

import app.util.AppEnv
import app.util.ToastUtils

import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

@Component(componentName = "Router")
object RouterComponent {

    @Action(actionName = "canOpenOtherApp")
    fun canOpenOtherApp(params: Map<String, Any?>): Result<Boolean> {
        // Hard cast, so a missing or non-String "scheme" throws instead of returning an error
        // Result.
        val schemeString: String = params["scheme"] as String
        // The flag is inverted, so true means isNoAppForScheme reported false for this scheme.
        return Result.resultSuccess(!isNoAppForScheme(schemeString))
    }

    @Action(actionName = "openOtherAPP")
    fun openOtherApp(params: Map<String, Any?>): Result<Unit> {
        val schemeString: String = params["scheme"] as String
        openScheme(schemeString)
        return Result.resultSuccess()
    }

    @Action(actionName = "qrCodeRouterSuspend")
    suspend fun openQrCodeRouter(params: Map<String, Any?>): Result<Unit> {
        val activity: Activity = params["activity"] as Activity
        // A missing url is not treated as an error: success is returned and no coroutine is
        // launched.
        val url = params["url"] ?: return Result.resultSuccess()
        CxApplication.sessionState.launch {
            // Asks the Statistics component whether the url is a deep link; the data is a Pair of
            // that flag and its params.
            val requestGioIsDeepLink =
                ComponentBus.with("Statistics", "gioDeeplinkAnalysisSuspend").apply {
                    this.params["url"] = url
                }
            val resultGioIsDeepLink =
                requestGioIsDeepLink.call() as Result<Pair<Boolean, Map<String, Any>?>>
            // The deep-link path is taken only when the flag is true and the params are non-empty;
            // otherwise control falls through to URL resolution.
            if (resultGioIsDeepLink.isSuccessAndDataNotNull() && resultGioIsDeepLink.data!!.first) {
                val deepLinkParams = resultGioIsDeepLink.data!!.second
                if (!deepLinkParams.isNullOrEmpty()) {
                    DeepLinkRouter.setParams(resultGioIsDeepLink.data!!.second!!)
                    DeepLinkRouter.openDeepLink(activity)
                    return@launch
                }
            }
            // Reuses the urlResolve action with the same params map. Only an explicit false shows
            // the toast: when offline, resolveUrl returns an error with null data, and null ==
            // false is false, so the user sees only the no-network toast.
            if (resolveUrl(params).data == false) {
                // 无法识别的二维码，提示用户
                withContext(Dispatchers.Main) {
                    ToastUtils.show("无效的二维码")
                }
            }
        }
        // Success here only means the work was started; the outcome of the coroutine is never
        // reported back to the caller.
        return Result.resultSuccess()
    }

    @Action(actionName = "setDeeplinkData")
    fun setDeeplinkData(params: Map<String, Any?>): Result<Unit> {
        // 设置 DeepLink 跳转需要的 Host 和 Path
        DeepLinkRouter.setHost(params["host"] as String)
        // Host is stored before path, so a bad "path" value throws after the host has already been
        // replaced.
        DeepLinkRouter.setPath(params["path"] as String)
        return Result.resultSuccess()
    }

    @Action(actionName = "setGIODeeplinkParams")
    fun setGioDeeplinkParams(params: Map<String, Any?>): Result<Unit> {
        (params["deeplinkParams"] as? Map<String, Any>)?.let {
            // A missing, wrongly typed or empty map leaves any previously stored params untouched.
            if (it.isNotEmpty()) {
                // 存储 DeepLink 跳转的参数
                DeepLinkRouter.setParams(it)
            }
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "startPage")
    fun startPage(params: Map<String, Any?>): Result<Unit> {
        // Only Disconnected blocks navigation; any other state, including a null value, proceeds.
        return if (NetworkLiveData.INSTANCE.value != ConnectionState.Disconnected) {
            // activity, id and article_type are hard casts and throw if absent. url accepts null
            // but throws on a non-String, and the remaining keys fall back to null.
            UrlResolveManager.startPageForNews(
                params["activity"] as Activity,
                params["id"] as String,
                articleSchemeType = "",
                h5url = params["url"] as String?,
                onelineNewsCode = params["oneLineNewsCode"] as? String,
                type = params["article_type"] as Int,
                isH5 = params["isHttp"] as? Int,
                title = params["tooltip"] as? String,
                isFromPush = false,
                contentFlag = params["isFromWeekly"] as? Boolean,
                recordId = params["recordId"] as? String,
                index = params["index"] as? Int,
            )
            Result.resultSuccess()
        } else {
            ToastUtils.show(AppEnv.appContext.getString(R.string.lib_toast_no_network))
            Result.resultError(msg = "无网络")
        }
    }

    @Action(actionName = "startPageForPush")
    fun startPageForPush(params: Map<String, Any?>): Result<Unit> {
        val pushInfoText: String = params["pushInfo"] as String
        // The TypeToken supplies the generic type for the Moshi adapter; a null type or a JSON
        // null literal both leave pushInfo null, which yields the error below.
        val type = object : TypeToken<PushInfo>() {}.type
        val pushInfo: PushInfo? =
            if (type == null) null else JsonUtil.moshi.adapter<PushInfo>(type).fromJson(pushInfoText)
        return if (pushInfo == null) {
            Result.resultError(msg = "推送数据不正确")
        } else {
            // The title from params overwrites whatever the JSON held, and it is a hard cast.
            pushInfo.article_title = params["articleTitle"] as String
            PushNavigator.openFromPush(pushInfo, false)
            Result.resultSuccess()
        }
    }

    @Action(actionName = "startPageForPushForMainActivity")
    fun startPageForPushForMainActivity(params: Map<String, Any?>): Result<Unit> {
        // No push info is passed and the flag is true; the Boolean returned by PushNavigator alone
        // decides success.
        return if (PushNavigator.openFromPush(null, true)) {
            Result.resultSuccess()
        } else {
            Result.resultError(msg = "无数据")
        }
    }

    @Action(actionName = "startPageFromGIO")
    fun startPageFromGio(params: Map<String, Any?>): Result<Unit> {
        val activity = params["activity"] as Activity
        // Opens from whatever host, path and params the setter actions stored earlier.
        return if (DeepLinkRouter.openDeepLink(activity)) {
            Result.resultSuccess()
        } else {
            Result.resultError(msg = "无数据")
        }
    }

    @Action(actionName = "startPageFromPath")
    fun startPageFromPath(params: Map<String, Any?>): Result<Unit> {
        val activity: Activity = params["activity"] as Activity
        return if (DeepLinkRouter.openPendingLink(activity)) {
            Result.resultSuccess()
        } else {
            Result.resultError(msg = "无数据")
        }
    }

    @Action(actionName = "startPageFromWX")
    fun startPageFromWx(params: Map<String, Any?>): Result<Unit> {
        val activity: Activity = params["activity"] as Activity
        (params["jsonObject"] as? JSONObject)?.let {
            // org.json getString throws JSONException when "extInfo" is absent, rather than
            // returning null.
            val extInfo: String = it.getString("extInfo")
            val type = object : TypeToken<WXArticleInfo>() {}.type
            val wxInfo: WXArticleInfo? =
                if (type == null) null else JsonUtil.moshi.adapter<WXArticleInfo>(type).fromJson(extInfo)
            if (wxInfo != null) {
                DeepLinkRouter.openArticleFromWeChat(activity, wxInfo, false)
                return Result.resultSuccess()
            }
        }
        // Reached when jsonObject is missing or extInfo parses to null.
        return Result.resultError(msg = "无数据")
    }

    @Action(actionName = "startPageFromWXForMainActivity")
    fun startPageFromWxForMainActivity(params: Map<String, Any?>): Result<Unit> {
        val activity: Activity = params["activity"] as Activity
        // Passes no article info and true as the flag; the Boolean result decides success or the
        // "no data" error.
        return if (DeepLinkRouter.openArticleFromWeChat(activity, null, true)) {
            Result.resultSuccess()
        } else {
            Result.resultError(msg = "无数据")
        }
    }

    @Action(actionName = "urlResolve")
    fun resolveUrl(params: Map<String, Any?>): Result<Boolean> {
        return if (NetworkLiveData.INSTANCE.value != ConnectionState.Disconnected) {
            val activity: Activity = params["activity"] as Activity
            val url: String = params["url"] as String
            // The data is the Boolean from UrlResolveManager, which the QR action reads to decide
            // whether to warn about an invalid code.
            Result.resultSuccess(UrlResolveManager.resolveUrl(activity, url, isFromPushJ = false))
        } else {
            ToastUtils.show(AppEnv.appContext.getString(R.string.lib_toast_no_network))
            Result.resultError(msg = "无网络")
        }
    }

}
