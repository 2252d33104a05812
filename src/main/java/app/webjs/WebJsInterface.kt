/*
 * Exposes native features to web pages loaded in a WebView: each @JavascriptInterface method is a
 * call the page's script can make, and most hand the work to other modules through ComponentBus
 * routes such as Audio, Pay, Router and Usercenter. The WebView invokes these methods on a
 * background thread, so methods that touch views, dialogs or the WebView launch on the fragment's
 * lifecycleScope with Dispatchers.Main. Methods that must return a value to the script instead
 * call the bus synchronously and answer at once. Results reach the page either as returned
 * strings, often JSON, or by running page functions such as cxLoginSuccess, cxOnAuthInfoForThird
 * and the cxPay callbacks through the held WebView. The only state shared across calls is the
 * loading dialog and the timestamp that drops repeated login and payment calls.
 */
package app.webjs

import android.app.Activity
import android.os.Build
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.environment.ApiConfig
import http.JsonUtil
import http.TypeToken
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.util.ChannelHolder
import app.util.ClickThrottle
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.Logger2
import app.util.ToastUtils
import com.zenmenix.android.component_content.content.blog.BlogAuthorActivity
import com.zenmenix.android.component_content.outline.AdOutLineFragment
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_core.base.BaseFragment
import contentcomponent.ContentComponent
import contentcomponent.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import resolve.UrlResolveManager

/**
 * The fragment supplies the coroutine scope, activity, child fragment manager and view lifecycle
 * that the bridge methods need, so it must stay attached while the page can still call in.
 */
open class WebJsInterface(val fragment: BaseFragment, webView: WebView) {

    /**
     * Target for every script this class runs back into the page (loadUrl with javascript: URLs
     * and evaluateJavascript), and the source of the history that cxGoBack walks.
     */
    private var webView: WebView = webView

    /**
     * Loading dialog shared by showProgressHUDLoadingWithText and hiddenAllProgressHUD; null means
     * no dialog has been built yet, or the last one was cleared.
     */
    var dialog: BaseDialog? = null
    /**
     * Wall-clock time of the last call that isRapidCall let through; starts at 0, so the first
     * call always passes.
     */
    private var lastCallTime: Long = 0

    constructor(fragment: BaseFragment, webView: WebView, uuid: String) : this(fragment, webView)

    // 两次调用间隔不足 500ms 时视为重复调用
    fun isRapidCall(): Boolean {
        // Only accepted calls move lastCallTime forward. For example, calls at t=1000, 1300 and
        // 1550 ms: 1000 passes; 1300 is rejected (300 < 500) and leaves the stamp at 1000; 1550
        // passes (550 ≥ 500). The stamp is shared, so a cxLogin call also blocks a cxPrePay call
        // made within 500 ms of it.
        val minInterval = 500
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCallTime < minInterval) {
            return true
        }
        lastCallTime = currentTime
        return false
    }

    @JavascriptInterface
    open fun logger(any: String?) {
        any?.let {
            Logger2.i(it, "JSLog")
        }
    }

    @JavascriptInterface
    fun exitAPP() {
        //JS调用退出应用
        throw RuntimeException("JS调用退出应用")
    }

    @JavascriptInterface
    fun showAccountManager() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Fully qualified so it resolves to the package-level function of the same name
            // instead of recursing into this member.
            app.webjs.showAccountManager()
        }
    }

    @JavascriptInterface
    fun showUserCenter() {
        // Throttled by ClickThrottle, which is separate from the isRapidCall timestamp used by
        // login and payment.
        if (ClickThrottle.isIntervalElapsed()) {
            fragment.lifecycleScope.launch {
                app.webjs.showUserCenter()
            }
        }
    }

    @JavascriptInterface
    @Suppress("UNCHECKED_CAST")
    fun currentAudioPlayListHasAudio(articleId: String, audioUrl: String): Int {
        // Runs synchronously on the bridge thread so the script gets the position as its return
        // value; the cast throws if the Audio route's data is null or not an Int.
        return ComponentBus.with("Audio", "getAudioPositionInList")
                .apply {
                    params["articleId"] = articleId
                    params["audioUrl"] = audioUrl
                }
                .callSync().data as Int
    }

    /**
     * Returns null for a null or empty map. A non-String key fails the cast and is caught by the
     * generic handler, so only that entry is skipped. org.json's put with a null value removes the
     * key, so null values never appear in the result.
     */
    fun mapToJson(map: Map<*, *>?): JSONObject? {
        if (map == null || map.isEmpty()) return null
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            try {
                jsonObject.put(key as String, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return jsonObject
    }

    /**
     * Status envelope for cxUserInfo: code 0 and "success" when ContentComponent has cached
     * params, otherwise code 500 with the not-logged-in message and an empty data field.
     * Subclasses may override it to change the envelope.
     */
    open fun buildResponseJson(): JSONObject? {
        val data = HashMap<String, Any>()
        if (ContentComponent.hasCachedParams()) {
            data["code"] = 0
            data["message"] = "success"
        } else {
            data["code"] = 500
            data["message"] = "未登录"
            data["data"] = ""
        }
        return mapToJson(data)
    }

    @JavascriptInterface
    fun cxFinishCurrentPage() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Finishes the host activity only when hosted by an AdOutLineFragment; any other
            // fragment ignores the call.
            if (fragment is AdOutLineFragment) {
                fragment.requireActivity().finish()
            }
        }
    }

    @JavascriptInterface
    fun cxGetAuthInfoForThird(authType: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Passes this bridge instance along with the script's authType.
            getAuthInfoForThird(this@WebJsInterface, authType)
        }
    }


    @JavascriptInterface
    fun cxShowToast(toast: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            showToast(toast)
        }
    }

    @JavascriptInterface
    fun cxShowLongToast(toast: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            showLongToast(toast)
        }
    }

    @JavascriptInterface
    open fun cxUserInfo(): String {
        // Fills the "data" object only when the user is logged in and an envelope exists. Cached
        // values that are not Strings become null and are then dropped by mapToJson, so the page
        // may see fewer keys than listed here. Logged out, the 500 envelope from buildResponseJson
        // is returned unchanged.
        val data = HashMap<String, Any?>()
        val responseJson = buildResponseJson()
        ContentComponent.apply {
            if (hasCachedParams() && responseJson != null) {
                val cachedParams = cachedParams
                if (cachedParams != null) {
                    data["uid"] = cachedParams["uid"] as? String
                    data["nickname"] = cachedParams["nickname"] as? String
                    data["code"] = cachedParams["code"] as? String
                    data["avatar"] = cachedParams["avatar"] as? String
                    data["email"] = cachedParams["email"] as? String
                    data["mobile"] = cachedParams["mobile"] as? String
                    data["app_type"] = "AcmeData"
                    data["mobile_type"] = "android"
                    val jsonObject = mapToJson(data)
                    try {
                        responseJson.put("data", jsonObject)
                    } catch (e: JSONException) {
                    }
                }
            }
        }
        // Kotlin's toString on a nullable receiver yields the text "null" when buildResponseJson
        // returned null, so the script still receives a string.
        return responseJson.toString()
    }

    @JavascriptInterface
    fun cxGetScreenWidth(): String {
        // Reports the screen width in dp rather than pixels, as a string.
        return DimensionUtils.pxToDip(ScreenUtils.screenWidth).toString()
    }

    @JavascriptInterface
    fun getGroupUserNumber(): Int {
        return ComponentBus.with("Authority", "getCensusId").callSync().data as Int
    }

    @JavascriptInterface
    fun cxLogin() {
        // A second login request within 500 ms of an accepted call is dropped with no callback to
        // the page.
        if (isRapidCall()) return

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (ContentComponent.hasCachedParams()) {
                // Syncs cookies for the current page URL before telling the page login succeeded,
                // so any request the page's cxLoginSuccess makes carries the session. When logged
                // out, the login page opens and this method makes no page callback.
                webView.url?.apply {
                    WebHelper.syncCookies(this)
                }
                webView.loadUrl("javascript:cxLoginSuccess()")
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }

    @JavascriptInterface
    fun cxLogout() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            logout()
        }
    }

    @JavascriptInterface
    fun openNativePage(page: String, parmJson: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.let {
                // Only "authorPage" is handled. Malformed JSON and a missing authorId both give 0,
                // and only a positive id opens the author screen; for example {"authorId":42}
                // opens author "42", while {"authorId":"x"} does nothing.
                if (page.isNotEmpty() && parmJson.isNotEmpty() && "authorPage" == page) {
                    val authorId = try { JSONObject(parmJson).optInt("authorId") } catch (e: JSONException) { 0 }
                    if (authorId > 0) {
                        BlogAuthorActivity.start(fragment.requireActivity(), authorId.toString())
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun openArticle(articleId: String, articleType: String, url: String) {
        fragment.lifecycleScope.launch {
            Logger2.i("articleId:$articleId,articleType:$articleType,articleUrl:$url", "MiniOpenArticle")
            ComponentBus.with("Router", "startPage").apply {
                params["activity"] = fragment.activity as Activity
                params["id"] = articleId
                params["url"] = url
                // A non-numeric articleType ends the coroutine here, before call(), so the router
                // is never invoked; "3" is passed on as 3.
                params["article_type"] = articleType.toIntOrNull() ?: return@launch
            }.call()
        }
    }

    @JavascriptInterface
    open fun openOtherAPP(schemeLink: String?) {
        // A null scheme from the page is ignored.
        schemeLink?.let {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                ComponentBus.with("Router", "openOtherAPP").apply {
                    params["scheme"] = it
                }.callSync()
            }
        }
    }

    @JavascriptInterface
    fun modifyAudioPlayerViewPosition(top: Int) {

    }

    @JavascriptInterface
    fun gotoBrowserNotConfirm(url: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Does nothing once the fragment is detached and has no activity.
            fragment.activity?.let {
                UrlResolveManager.openInBrowser(url, it)
            }
        }
    }

    @JavascriptInterface
    fun showAudioPlayerView() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            app.webjs.showAudioPlayerView()
        }
    }

    @JavascriptInterface
    fun dismissAudioPlayerView() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            dismissAudioPlayerCoroutine()
        }
    }

    @JavascriptInterface
    fun showProgressHUDLoadingWithText(title: String?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The dialog is built once and reused, so the title applies only when it is created.
            // Showing "A" and then "B" keeps the "A" text until hiddenAllProgressHUD clears the
            // field. If the Dialog route fails, the field stays null and nothing is shown.
            if (dialog == null) {
                val result = ComponentBus.with("Dialog", "getLoadingDialog").apply {
                    params["validBackPressed"] = false
                    params["content"] = if (title.isNullOrEmpty()) "加载中..." else title
                }.call()
                if (result.isSuccess) {
                    dialog = result.data as BaseDialog?
                }
            }
            dialog?.run {
                val fm = fragment.childFragmentManager
                show(fm, "showLoadingDialog")
            }
        }
    }

    @JavascriptInterface
    fun hiddenAllProgressHUD() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Dismisses only an added dialog but clears the field either way, so the next show
            // call builds a fresh dialog with its new title.
            dialog?.apply {
                if (isAdded) {
                    dismissAllowingStateLoss()
                }
                this@WebJsInterface.dialog = null
            }
        }
    }

    @JavascriptInterface
    fun showProgressErrorHUD(message: String?) {
        // Error and success messages take the same path; nothing here tells them apart.
        showProgressToast(message)
    }

    @JavascriptInterface
    fun showProgressSuccessHUD(message: String?) {
        showProgressToast(message)
    }

    fun showProgressToast(message: String?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            showNotificationDialog(message, this@WebJsInterface)
        }
    }

    @JavascriptInterface
    fun groupRegisterResult() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment is AdOutLineFragment) {
                fragment.requireActivity().finish()
            }
        }
    }


    companion object {

        private fun ignoreJsResultSuccess(result: String) {
            //No-Op
        }

        private fun ignoreJsResultCancel(result: String) {
            //No-Op
        }

        private fun ignoreJsResultUninstalled(result: String) {
            //No-Op
        }

        private fun ignoreJsResultError(result: String) {
            //No-Op
        }

        /**
         * Static entry point that forwards to the given bridge's sendAuthResult.
         */
        fun dispatchAuthResult(
            jsInterface: WebJsInterface,
            authResult: AuthResult,
            callBack: Int
        ) {
            jsInterface.sendAuthResult(authResult, callBack)
        }
    }

    /**
     * @param authResult  登录结果
     * @param callBack  回调标识
     */
    fun sendAuthResult(authResult: AuthResult, callBack: Int) {
        // Only Login results reach the page; other actions are ignored. The first argument to
        // cxOnAuthInfoForThird is 0 for success, 1 for cancel, or authResult.with for uninstalled
        // and error. JSONObject.quote wraps data and msg as escaped JS string literals. The
        // uninstalled branch puts the action name inside single quotes as is. evaluateJavascript
        // must run on the UI thread, so callers are expected to be on main.
        if (authResult.action == Action.Login) {
            when (authResult) {
                is AuthResult.Success -> {
                    webView.evaluateJavascript(
                            "javascript:cxOnAuthInfoForThird(0, $callBack, ${JSONObject.quote(authResult.data)})"
                    ) { result -> ignoreJsResultSuccess(result) }

                    ToastUtils.show(StringIds.login_success)
                }
                is AuthResult.Cancel -> {
                    webView.evaluateJavascript(
                            "javascript:cxOnAuthInfoForThird(1, $callBack, '')"
                    ) { result -> ignoreJsResultCancel(result) }
                }
                is AuthResult.Uninstalled -> {
                    webView.evaluateJavascript(
                            "javascript:cxOnAuthInfoForThird(${authResult.with}, $callBack, '${authResult.action}')"
                    ) { result -> ignoreJsResultUninstalled(result) }
                }
                is AuthResult.Error -> {
                    webView.evaluateJavascript(
                            "javascript:cxOnAuthInfoForThird(${authResult.with}, $callBack, ${JSONObject.quote(authResult.msg)})"
                    ) { result -> ignoreJsResultError(result) }
                }
            }
        }
    }

    /**
     * 获取主App设备信息和用户信息
     * @return
     */
    @JavascriptInterface
    fun getAppDeviceUserInfo(): String? {
        val map = mutableMapOf<String, Any?>()
        // User fields are added only when isLogin returns exactly true; a null or non-Boolean
        // answer is treated as logged out. Unlike cxUserInfo, this reads Usercenter rather than
        // the ContentComponent cache, and it emits loginCode and phone instead of code and mobile.
        val isLogin = ComponentBus.with("Usercenter", "isLogin").callSync().data as? Boolean
        if (isLogin == true) {
            val result = ComponentBus.with("Usercenter", "userInfo").callSync()
            if (result.isSuccess) {
                result.data?.let {
                    // Each field is copied only if it is a String; missing or non-String values
                    // leave the key out.
                    val userInfo = it as Map<String, Any?>
                    (userInfo["uid"] as? String)?.let { uid ->
                        map["uid"] = uid
                    }
                    (userInfo["nickname"] as? String)?.let { nickname ->
                        map["nickname"] = nickname
                    }
                    (userInfo["loginCode"] as? String)?.let { loginCode ->
                        map["loginCode"] = loginCode
                    }
                    (userInfo["avatar"] as? String)?.let { avatar ->
                        map["avatar"] = avatar
                    }
                    (userInfo["email"] as? String)?.let { email ->
                        map["email"] = email
                    }
                    (userInfo["phone"] as? String)?.let { phone ->
                        map["phone"] = phone
                    }
                }
            }
        }
        // Device fields are always present, logged in or not. requireActivity throws if the
        // fragment is detached, and the deviceId and getIsPayUser casts throw unless those values
        // are a non-null String and Int.
        map["SA_USER_DEVICE_TYPE"] = if (DeviceInfo.isTablet(fragment.requireActivity())) "7" else "2"
        map["app_type"] = "Acme"
        map["os_version"] = "Android " + Build.VERSION.RELEASE
        map["android_app_version"] = DeviceInfo.appVersion
        map["appType"] = 22
        map["mobile_type"] = "android"
        map["channel"] = ChannelHolder.INSTANCE.getChannel()
        map["imei"] = DeviceInfo.deviceId as String
        val isPayingUsers = ComponentBus.with("Authority", "getIsPayUser").callSync().data as Int
        map["isPayingUsers"] = isPayingUsers
        map["appinfo"] = ApiConfig.instance.commonParams

        // The TypeToken subclass captures the generic map type for the Moshi adapter; a null type
        // makes the method return null instead of JSON.
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        return if (type != null) JsonUtil.moshi.adapter<Map<String, Any?>>(type).toJson(map) else null
    }

    /**
     * js 交互   暂停播放
     *
     */
    @JavascriptInterface
    fun audioPause() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "playOrPause").call()
        }
    }

    /**
     * js 交互   开始播放
     *
     */
    @JavascriptInterface
    fun audioPlay() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "playOrPause").call()
        }
    }

    /**
     * js 交互   停止播放
     *
     */
    @JavascriptInterface
    fun audioStop() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "stop").call()
        }
    }

    /**
     * js 交互   播放下一首
     *
     */
    @JavascriptInterface
    fun audioPlayNext() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "next").call()
        }
    }

    /**
     * js 交互   播放上一首
     *
     */
    @JavascriptInterface
    fun audioPlayPre() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "previous").call()
        }
    }

    /**
     * js 交互   seek 播放
     *
     */
    @JavascriptInterface
    fun audioPlaySeek(currentTime: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "seekTo").apply {
                params["position"] = currentTime
            }.call()
        }
    }

    /**
     * js 交互   播放指定index的音频
     *
     */
    @JavascriptInterface
    fun auidoPlayAtIndex(index: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            audioPlayAtIndex(index)
        }
    }

    /**
     * js 交互   更新播放列表
     *
     */
    @JavascriptInterface
    fun audioUpdatePlayList(playData: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The inner launch runs on the same scope and dispatcher as the outer one.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                updateAudioPlaylist(playData)
            }
        }
    }

    /**
     * js 交互   播放列表
     *
     */
    @JavascriptInterface
    open fun audioPlayList(playData: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "playAudioListWeb").apply {
                params["data"] = playData
                params["context"] = fragment.requireContext()
                params["fragmentManager"] = fragment.childFragmentManager
            }.call()
        }
    }

    /**
     * js 交互   添加到播放列表
     *
     */
    @JavascriptInterface
    fun audioAddPlayAudioList(playData: String) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "addPlayAudioListToEndForJS").apply {
                params["audioJson"] = playData
            }.call()
        }
    }

    /**
     * js 交互   快进
     *
     */
    @JavascriptInterface
    fun audioPlayForward(seconds: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "seekFixedPosition").apply {
                params["seekPosition"] = seconds
            }.call()
        }
    }

    /**
     * js 交互   后退
     *
     */
    @JavascriptInterface
    fun audioPlayBackward(seconds: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Audio", "seekFixedPosition").apply {
                // Backward reuses the forward route with the offset negated: seconds = 15 is sent
                // as seekPosition -15.
                params["seekPosition"] = -seconds
            }.call()
        }
    }

    /**
     * js 交互   获取当前播放列表
     *
     */
    @JavascriptInterface
    fun getAudioCurrentPlayList(): String? {
        return ComponentBus.with("Audio", "getAudioList").callSync().data as String?
    }

    /**
     * js 交互   获取当前正在播放的Audio
     *
     */
    @JavascriptInterface
    fun getCurrentPlayingAudio(): String? {
        return ComponentBus.with("Audio", "getCurrentAudioForJS").callSync().data as String?
    }

    /**
     * js 交互   获取当前播放列表的id
     *
     */
    @JavascriptInterface
    fun getAudioListChannel(): String? {
        return ComponentBus.with("Audio", "getCurrentListId").callSync().data as String?
    }

    /**
     * js 交互   获取当前播放的音频的播放状态（播放总时长、当前播放时间、播放状态、当前播放列表id）
     *
     */
    @JavascriptInterface
    fun getAudioStatus(): String? {
        // Play state 1 maps to "100", 2 to "101", and any other value to "102". Each of the
        // following casts needs its route to return non-null data of exactly that type (Number,
        // Long, Long, String), or the call throws back to the script.
        val state = ComponentBus.with("Audio", "getPlayState").callSync().data as Number
        val status = when (state.toInt()) {
            1 -> "100"
            2 -> "101"
            else -> "102"
        }
        val map = mutableMapOf<String, Any>()
        map["playStatus"] = status
        map["currentTime"] = ComponentBus.with("Audio", "getCurrentPlayProgress").callSync().data as Long
        map["duration"] = ComponentBus.with("Audio", "getCurrentDuration").callSync().data as Long
        map["channel"] = ComponentBus.with("Audio", "getCurrentListId").callSync().data as String
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return if (type == null) null else JsonUtil.moshi.adapter<Map<String, Any>>(type).toJson(map)
    }

    /**
     * js 交互   获取当前播放的音频的播放数据
     *
     */
    @JavascriptInterface
    fun getAudioPlayData(): String? {
        return ComponentBus.with("Audio", "getAudioPlayData").callSync().data as String?
    }

    /**
     * js 交互   显示audio mini播放器
     *
     */
    @JavascriptInterface
    fun showAudioMiniPlayer() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ComponentBus.with("Float", "showFloatWindow").apply {
                // Passes the fragment itself under "context", not an Android Context.
                params["context"] = fragment
                params["fragmentManager"] = fragment.childFragmentManager
            }.call()
        }
    }

    /**
     * js 交互   隐藏audio mini播放器
     *
     */
    @JavascriptInterface
    fun dismissAudioMiniPlayer() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            app.webjs.dismissAudioMiniPlayer()
        }
    }

    @JavascriptInterface
    fun bindWeixin() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val result = ComponentBus.with("Usercenter", "bindByThirdSuspend").apply {
                params["type"] = "WX"
            }.call()
            // Only failure is reported, with bindWeiXinResponse(2); on success this method makes
            // no page callback.
            if (!result.isSuccess) {
                webView.loadUrl("javascript:bindWeiXinResponse(2)")
            }
        }
    }

    @JavascriptInterface
    fun buyWithProductInfo(productInfo: String) {
        fragment.lifecycleScope.launch {
            val result = ComponentBus.with("Pay", "showProductSelect").apply {
                // activity!! throws if the page calls after the fragment detaches.
                params["activity"] = fragment.activity!!
                params["productInfo"] = productInfo
            }.call()
            if (result.isSuccess) {
                (result.data as LiveData<ApiResult<*>>?)?.observe(fragment.viewLifecycleOwner) {
                    onPayResult(it)
                }
            }
        }
    }

    /**
     * 调用本地开通会员功能
     *
     * @param ppsJson 支付信息，包含 innerId、innerType、channel、channelSource
     * @param outTradeNo 订单号
     * @param payModes 支付方式
     * @return 1 表示已处理（华为订购流程或支付弹窗），0 表示未处理
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun cxPrePay(
        ppsJson: String?,
        outTradeNo: String?,
        payModes: Array<String>?,
        payType: Int
    ): Int {
        // A repeated call within 500 ms returns 1, as if it were handled, without starting
        // anything.
        if (isRapidCall()) {
            return 1
        }

        if (ppsJson != null) {
            // Malformed ppsJson throws JSONException to the caller, as the @Throws declares. A
            // null ppsJson skips both branches and returns 0.
            val jsonData = JSONObject(ppsJson)
            val innerId = jsonData.optString("innerId", "")
            val innerType = jsonData.optString("innerType", "")
            // Subscribe branch: needs isEmui(), the isHuaWeiStore channel check, a non-empty
            // innerId and innerType exactly "2". Example: {"innerId":"a","innerType":"2"} on such
            // a device takes it; innerType "1" falls through to the pay dialog branch.
            if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE) && innerId.isNotEmpty() && innerType == "2") {
                val channel: String = jsonData.optString("channel", "")
                val channelSource: String = jsonData.optString("channelSource", "")
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    ComponentBus.with("Pay", "subscribeHuawei").apply {
                        params["activity"] = fragment.activity as BaseThemeActivity
                        params["innerId"] = innerId
                        params["innerType"] = innerType
                        params["channel"] = channel
                        params["channelSource"] = channelSource
                    }.call()
                }
                // The return happens right away, while the subscribe work runs later in the
                // launched coroutine, so 1 means the request was dispatched, not completed.
                return 1
            } else if (outTradeNo != null && payModes != null) {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    val result = ComponentBus.with("Pay", "showPayDialog").apply {
                        params["activity"] = fragment.activity!!
                        params["payModes"] = payModes
                        params["payDataInfo"] = ppsJson
                        params["orderSn"] = outTradeNo
                    }.call()
                    if (result.isSuccess) {
                        (result.data as LiveData<ApiResult<*>>?)?.observe(fragment.viewLifecycleOwner) {
                            onPayResult(it)
                        }
                    }
                }
                return 1
            }
        }
        return 0
    }

    private fun onPayResult(result: ApiResult<*>) {
        // Code 0 maps to cxPaySuccess, 1001 to cxPayCanceled, and every other code, including
        // unknown ones, to cxPayFailed.
        val resultJs: String = when (result.code) {
            0 -> "javascript:cxPaySuccess()";
            1001 -> "javascript:cxPayCanceled()";
            else -> "javascript:cxPayFailed()";
        }
        webView.loadUrl(resultJs)
    }

    @JavascriptInterface
    open fun cxReLoad() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            webView.reload()
        }
    }

    @JavascriptInterface
    fun cxGoBack(url: String?) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val goBackList = webView.copyBackForwardList()
            val size = goBackList.size
            // 100 marks "url not found in history". The loop keeps the last match, and the offset
            // is measured from the newest entry. With 5 entries and the url at index 2, goBack = 2
            // − 4 = −2, so the page goes back two steps.
            var goBack = 100
            if (size > 0) {
                var i = 0
                do {
                    val historyItem = goBackList.getItemAtIndex(i)
                    if (historyItem.url == url) {
                        goBack = i - (goBackList.size - 1)
                    }
                    i += 1
                } while (i < size)
            }
            // A match at the newest entry gives 0 and is treated like "not found": the url is
            // loaded fresh, and a null or empty url does nothing.
            if (goBack == 0 || goBack == 100) {
                if (!url.isNullOrEmpty()) {
                    webView.loadUrl(url)
                }
            } else {
                webView.goBackOrForward(goBack)
            }
        }
    }

    @JavascriptInterface
    open fun canOpenOtherApp(pageUrlString: String?): String {
        if (pageUrlString == null) {
            return "0"
        }
        // Answers "1" or "0" synchronously; the cast throws if the router returns null or a
        // non-Boolean.
        return ComponentBus.with("Router", "canOpenOtherApp").apply {
            params["scheme"] = pageUrlString
        }.callSync().data.let {
            if (it as Boolean) {
                "1"
            } else {
                "0"
            }
        }
    }

    @JavascriptInterface
    open fun cxShowMyRight(json: String?) {
        // Unlike most bridge methods, this calls the bus directly on the calling thread, without
        // launching on main. When logged out, it opens the login page instead of the rights page.
        if (ContentComponent.hasCachedParams()) {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = fragment.requireActivity()
                params["target"] = "outline"
                params["url"] = "https://u.acme.example/m/rights.html"
                params["title"] = "我的权限"
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = false
            }.callSync()
        } else {
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
        }
    }

    @JavascriptInterface
    open fun interceptUrl(schemeLink: String?) {
        // Null or empty links are ignored; anything else goes to the router's urlResolve with the
        // host activity.
        schemeLink?.let {
            if (it.isNotEmpty()) {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    ComponentBus.with("Router", "urlResolve").apply {
                        params["activity"] = fragment.requireActivity()
                        params["url"] = it
                    }.call()
                }
            }
        }
    }

}

/**
 * Fixes Map<String, Any> as the TypeToken type argument, the same map shape getAudioStatus builds
 * its own token for inline.
 */
class ParamsMapToken : TypeToken<Map<String, Any>>()

class ResultMapToken : TypeToken<Map<String, Any>>()
