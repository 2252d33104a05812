/*
 * Bridges a WebView page to native features. Each @JavascriptInterface method is called from page
 * script, usually moves onto the activity's lifecycle coroutine scope on the main thread, and then
 * drives the WebView, the activity or a ComponentBus route. Results go back to the page by
 * evaluating or loading "javascript:" URLs that call page-side functions such as
 * cxOnAuthInfoForThird, cxLoginSuccess and the cxPay* callbacks. Login state comes from
 * DownloadComponent's cached params, which decide login, logout and the user-info JSON. The
 * WebView and activity passed to the constructor are shared by every method, so this object should
 * not outlive that activity.
 */
package app.theme

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.timeutil.DeviceRomDetector
import app.util.ToastUtils
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.util.ChannelHolder
import app.util.ClickThrottle
import app.resourceids.DownloadComponent
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 和JS交互的类
 */
open class WebJsInterface(private val baseFragment: BaseThemeActivity, private val getWebView: WebView){
    /**
     * 在三方授权的回调中处理不同的授权结果
     *
     * @param result 授权结果
     * @param authType 授权平台类型
     */
    private fun dispatchAuthResult(result: AuthResult, authType: Int) {
        // Only login callbacks reach the page; results for any other action are dropped. Each
        // branch calls the page's cxOnAuthInfoForThird with a status, the platform code passed to
        // cxGetAuthInfoForThird, and a payload.
        when (result.action) {
            Action.Login -> when (result) {
                is AuthResult.Success -> {
                    val data = result.data
                    // JSONObject.quote wraps the auth data in quotes and escapes it, so it lands
                    // in the script as one string literal; status 0 marks success.
                    getWebView.evaluateJavascript("javascript:cxOnAuthInfoForThird(0, " + authType + ", "
                            + JSONObject.quote(data) + ")") { s ->  }
                    ToastUtils.show("成功注销")
                }
                is AuthResult.Cancel -> {
                    // Cancel reports status 1 with an empty payload.
                    getWebView.evaluateJavascript("javascript:cxOnAuthInfoForThird(1, " + authType + ", '')") { s -> }
                }
                is AuthResult.Uninstalled -> {
                    getWebView.evaluateJavascript("javascript:cxOnAuthInfoForThird(" + result.with + ", " + authType
                            + ", '" + result.action + "')") { s ->  }
                }
                is AuthResult.Error -> {
                    // For errors the status is result.with, and the message is quoted the same way
                    // as success data.
                    getWebView.evaluateJavascript("javascript:cxOnAuthInfoForThird(" + result.with + ", " + authType
                            + ", " + JSONObject.quote(result.msg) + ")") { s -> }
                }
            }
            else -> {
            }
        }
    }
    /**
     * 回退
     *
     * @param url 目标地址
     */
    @JavascriptInterface
    fun cxGoBack(url: String?) {
        // Bridge methods are called off the UI thread, but WebView methods must run on it, so the
        // work is posted to the main dispatcher.
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            val webBackForwardList = getWebView.copyBackForwardList()
            val size = webBackForwardList.size
            // A match can never produce 100, because a match gives i - (size - 1), which is never
            // above 0.
            var index = 100 // 预定一个不存在的索引
            if (size > 0) {
                var i = 0
                while (i < size) {
                    if (webBackForwardList.getItemAtIndex(i).url == url) {
                        // Converts a list position into an offset from the current (last) entry,
                        // and later matches overwrite earlier ones. Example: with size 5 and the
                        // url at position 2, the offset is 2 - 4 = -2, i.e. two steps back.
                        index = i - (webBackForwardList.size - 1)
                    }
                    ++i
                }
            }
            // Offset 0 means the URL is the current entry, and 100 means it is not in history.
            // Both cases load the URL afresh, and a null or empty URL then does nothing.
            if (index == 0 || index == 100) {
                if (!url.isNullOrEmpty()) {
                    getWebView.loadUrl(url)
                }
            } else {
                getWebView.goBackOrForward(index)
            }
        }
    }
    /**
     * 登出
     */
    @JavascriptInterface
    fun cxLogout() {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            // The logout route is called only when cached login params exist, so logging out while
            // not logged in does nothing.
            if (DownloadComponent.hasCachedParams()) {
                ComponentBus.with("Usercenter", "logoutSuspend").call()
            }
        }
    }
    /**
     * 登陆
     */
    @JavascriptInterface
    fun cxLogin() {
        // Repeated taps within the throttle interval are ignored before any coroutine is started.
        if (!ClickThrottle.isIntervalElapsed()) return
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            if (DownloadComponent.hasCachedParams()) {// 若登录成功
                val url = getWebView.url
                // When already logged in, the page's cxLoginSuccess is run directly instead of
                // showing the native login page.
                getWebView.loadUrl("javascript:cxLoginSuccess()")
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }
    /**
     * 重新加载html
     */
    @JavascriptInterface
    open fun cxReLoad() {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            getWebView.reload()
        }
    }
    /**
     * 回退上一页
     */
    @JavascriptInterface
    fun cxFinishCurrentPage() {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            // Finishes the hosting activity, which closes this WebView along with it.
            getActivity().finish()
        }
    }
    /**
     * 打开浏览器
     *
     * @param url 要打开的地址
     */
    @JavascriptInterface
    fun gotoBrowserNotConfirm(url: String) {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            val activity = getActivity()
            openBrowser(url, activity)//调用系统的浏览器
        }
    }
    /**
     * 打开浏览器
     *
     * @param url 要打开的地址
     * @param activity 用于启动浏览器的界面
     */
    fun openBrowser(url: String, activity: Activity) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        // The activity is started only when some app resolves the VIEW intent, which avoids an
        // ActivityNotFoundException for a URL nothing can open. The chooser lets the user pick the
        // app each time.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        }
    }
    /**
     * 判定平台授权登陆信息
     */
    @JavascriptInterface
    fun cxGetAuthInfoForThird(authType: Int) {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            // Codes without a listed platform are ignored, so the page gets no callback for them.
            // Each login callback forwards to dispatchAuthResult with the same code.
            when (authType) {
                2 -> // WB-新浪微博授权
                    Auth.withWB().login { authResult -> dispatchAuthResult(authResult, authType) }
                3 -> // QQ-QQ平台授权
                    Auth.withQQ().login { authResult -> dispatchAuthResult(authResult, authType) }
                4 -> // WX-微信平台授权
                    Auth.withWX().login { authResult -> dispatchAuthResult(authResult, authType) }
                9 -> // HW-华为平台授权
                    Auth.withHW().login { authResult -> dispatchAuthResult(authResult, authType) }
                else -> {
                }
            }
        }
    }
    /**
     * 购买（产品选择界面）
     *
     * @param productInfo 产品信息
     */
    @JavascriptInterface
    fun buyWithProductInfo(productInfo: String) {
        // lifecycleScope already runs on the main thread, and the coroutine is cancelled if the
        // activity is destroyed before the call returns.
        baseFragment.lifecycleScope.launch {
            val component = ComponentBus.with("Pay", "showProductSelect")
            component.params["activity"] = getActivity()
            component.params["productInfo"] = productInfo
            val result = component.call()
            if (result.isSuccess) {
                // The Pay route's data is cast unchecked to LiveData of ApiResult; a null value
                // leaves the page without any payment callback.
                val liveData = result.data as LiveData<ApiResult<*>>?
                if (liveData != null) {
                    // Observing with the activity as owner stops delivery once the activity is
                    // destroyed, and each emitted result triggers one page callback.
                    liveData.observe(getActivity()) { payResult ->
                        // 支付结果：0 成功，1001 取消，其他为失败
                        when (payResult.code) {
                            0 -> getWebView.loadUrl("javascript:cxPaySuccess()")
                            1001 -> getWebView.loadUrl("javascript:cxPayCanceled()")
                            else -> getWebView.loadUrl("javascript:cxPayFailed()")
                        }
                    }
                }
            }
        }
    }
    /**
     * 支付请求
     *
     * @param payDataInfo 支付数据（JSON），含innerId、innerType
     * @param orderSn    订单号
     * @param payMood    支付方式
     * @return 1表示已经处理完毕，0表示不支持该方法
     */
    @JavascriptInterface
    fun cxPrePay(payDataInfo: String?, orderSn: String?, payMood: Array<String>?, isNew: Int): Int {
        // A throttled call returns 1, so the page treats it as handled even though nothing was
        // started.
        if (!ClickThrottle.isIntervalElapsed()) return 1
        if (payDataInfo != null) {
            // A missing innerId or innerType reads as an empty string, which fails the Huawei
            // check below.
            val json = JSONObject(payDataInfo)
            val innerId = json.optString("innerId", "")
            val innerType = json.optString("innerType", "")
            //1.华为订阅
            if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)
                && innerId != null && innerId.length != 0 && innerType == "2") {
                // This path runs only on an EMUI device with the Huawei store channel, a non-empty
                // innerId and innerType "2". Otherwise the order-based pay dialog path is tried.
                baseFragment.lifecycleScope.launch(Dispatchers.Main) {
                    val component = ComponentBus.with("Pay", "subscribeHuawei")
                    component.params["activity"] = getActivity()
                    component.params["innerId"] = innerId
                    component.params["innerType"] = innerType
                    component.call()
                }
                // The return value is decided before the coroutine runs, so 1 only means the
                // request was dispatched, not that payment succeeded.
                return 1
            }
            if (orderSn != null && payMood != null) {
                baseFragment.lifecycleScope.launch(Dispatchers.Main) {
                    val component = ComponentBus.with("Pay", "showPayDialog")
                    component.params["activity"] = getActivity()
                    component.params["payModes"] = payMood
                    component.params["payDataInfo"] = payDataInfo
                    component.params["orderSn"] = orderSn
                    // Result handling matches buyWithProductInfo: the LiveData maps code 0, 1001
                    // and anything else to the three page callbacks.
                    val result = component.call()
                    if (result.isSuccess) {
                        val liveData = result.data as LiveData<ApiResult<*>>?
                        if (null != liveData) liveData.observe(getActivity()) { payResult ->
                            // 支付结果：0 成功，1001 取消，其他为失败
                            when (payResult.code) {
                                0 -> getWebView.loadUrl("javascript:cxPaySuccess()")
                                1001 -> getWebView.loadUrl("javascript:cxPayCanceled()")
                                else -> getWebView.loadUrl("javascript:cxPayFailed()")
                            }
                        }
                    }
                }
                return 1
            }
        }
        // Reached when payDataInfo is null, or when orderSn or payMood is missing and the Huawei
        // path did not apply.
        return 0
    }
    /**
     * 获取用户信息
     */
    @JavascriptInterface
    open fun cxUserInfo(): String {
        // Returns the response from buildLoginResponse, with a "data" object of profile fields
        // added only when logged in and the cached params can be read.
        val resMap: MutableMap<String?, Any?> =  HashMap()
        val resJsInfo = buildLoginResponse()
        val cache: DownloadComponent =  DownloadComponent
        if (cache.hasCachedParams()) {
            if (null != resJsInfo) {
                val cacheMap = cache.getCachedParams()
                if (null != cacheMap) {
                    // Values that are not strings become null, and org.json's put removes a key
                    // whose value is null, so such fields are left out of "data".
                    resMap["uid"] = cacheMap["uid"] as? String
                    resMap["nickname"] = cacheMap["nickname"] as? String
                    resMap["code"] = cacheMap["code"] as? String
                    resMap["avatar"] = cacheMap["avatar"] as? String
                    resMap["email"] = cacheMap["email"] as? String
                    resMap["mobile"] = cacheMap["mobile"] as? String
                    resMap["app_type"] = "ZenmenixData"
                    resMap["mobile_type"] = "android"
                    try {
                        // put returns the same JSONObject, so this serialises the envelope with
                        // data attached. If put throws, the envelope without data is returned
                        // below.
                        return resJsInfo.put("data", mapToJson(resMap)).toString()
                    } catch (e: JSONException) {
                    }
                }
            }
        }
        // Reached when not logged in or when no cached map exists; for a null response, Kotlin's
        // toString on null yields "null".
        return resJsInfo.toString()
    }
    /**
     * 构建需要反馈的信息
     */
    open fun buildLoginResponse(): JSONObject? {
        // Logged in gives {"code":0,"message":"success"}; logged out gives
        // {"code":500,"message":"未登录","data":""}.
        val resMap: MutableMap<String, Any> = HashMap()
        if (DownloadComponent.hasCachedParams()) {
            resMap["code"] = 0
            resMap["message"] = "success"
        } else {
            resMap["code"] = 500
            resMap["message"] = "未登录"
            resMap["data"] = ""
        }
        // Both branches fill the map, so mapToJson returns a non-null object here.
        return mapToJson(resMap)
    }
    /**
     * Map转成Json格式
     */
    private fun mapToJson(map: Map<*, *>?): JSONObject? {
        // A null or empty map yields null rather than an empty object.
        var json: JSONObject? = null
        if (map != null && !map.isEmpty()) {
            json = JSONObject()
            for ((key, value) in map) {
                try {
                    // A key that is not a String fails the cast and is caught by the generic
                    // handler and skipped, so the remaining entries are still added.
                    json.put(key as String?, value)
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return json
    }
    /**
     * 音频播放器播放
     */
    @JavascriptInterface
    fun audioPlay() {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
        // Both audio methods send the same playOrPause route, so each call toggles the player and
        // the result depends on its current state.
        ComponentBus.with("Audio", "playOrPause").call()
        }
    }
    /**
     * 音频播放器暂停
     */
    @JavascriptInterface
    fun audioPause() {
        baseFragment.lifecycleScope.launch(Dispatchers.Main) {
            // Sends the same toggle route as audioPlay.
            ComponentBus.with("Audio", "playOrPause").call()
        }
    }

    /**
     * Returns the activity given to the constructor, which is used as the activity param for
     * ComponentBus routes and as the LiveData owner.
     */
    fun getActivity(): BaseThemeActivity {
        return baseFragment
    }
    /**
     * 打开文章
     */
    @JavascriptInterface
    fun openArticle(articleId: String, articleType: String, url: String) {
        // Opens the content screen with the page-supplied URL and ids, with back navigation and
        // more-actions enabled.
        baseFragment.lifecycleScope.launch {
            val component = ComponentBus.with("Content", "showContent")
            component.params["activity"] = getActivity()
            component.params["target"] = "content"
            component.params["url"] = url
            component.params["articleId"] = articleId
            component.params["articleType"] = articleType
            component.params["isShowMoreAction"] = true
            component.params["isCanGoBack"] = true
            component.call()
        }
    }
    /**
     * js打开原生界面
     */
    @JavascriptInterface
    fun openNativePage(page: String, parmJson: String) {
        // An empty page name or empty params do nothing, and "authorPage" is the only page
        // handled.
        if (page.length > 0 && parmJson.length > 0) {
            if ("authorPage" == page) {
                val authorId = try {
                    val json = JSONObject(parmJson)
                    // A missing, non-numeric or malformed authorId throws JSONException and
                    // becomes 0.
                    json.getInt("authorId")
                } catch (e: JSONException) {
                    0
                }
                // Only a positive author id opens the author page, and it is passed as a string.
                if (authorId > 0) {
                    val component = ComponentBus.with("Content", "showBlogAuthor")
                    component.params["authorId"] = authorId.toString()
                    // Called synchronously on the calling thread without a coroutine, unlike the
                    // other bridge methods.
                    component.callSync()
                }
           }
        }
    }
}
