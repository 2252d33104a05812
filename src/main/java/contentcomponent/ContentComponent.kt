/*
 * Exposes the content screens and web helpers to other modules as named actions on a component
 * bus, registered as "Content". Each action reads entries from the caller's params map by casting
 * them to fixed types, then hands back a fragment, class or LiveData, or starts a screen, and
 * always returns a success result. Because this is a singleton object, its state lasts for the
 * whole process: the user info cached from the "Usercenter" component, the cookie-clear signal
 * that clearCookies writes and clearCookiesCallBack exposes, and the per-article statistics map
 * used by the add, get and remove actions. A missing or wrongly typed entry makes a non-nullable
 * cast throw inside the action.
 */
package contentcomponent

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.ActivityTracker
import app.util.AppEnv
import app.webjs.WebHelper
import audio.player.FontSizeManager
import audio.player.ShareIconChanger
import com.zenmenix.android.component_content.ContentContainerActivity
import com.zenmenix.android.component_content.rennelix.RenneLixWebViewFragment
import com.zenmenix.android.component_content.content.ContentDialog
import com.zenmenix.android.component_content.content.blog.BlogAuthorActivity
import com.zenmenix.android.component_content.content.image.ImageContainerActivity
import com.zenmenix.android.component_content.dataplus.DataPlusWebViewFragment
import com.zenmenix.android.component_content.mini.MiniWebViewFragment
import com.zenmenix.android.component_content.outline.OutLineActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Actions are looked up by the componentName and actionName strings, so renaming any of those
 * strings breaks callers that use the old one.
 */
@Component(componentName = "Content")
object ContentComponent {

    /**
     * Starts as true. Because the property is a var, assigning a new instance would leave earlier
     * callers of isShowTabLayoutLiveData observing the old one.
     */
    var showTabLayoutLiveData = MutableLiveData<Boolean>(true)

    /**
     * Stays null until the Usercenter LiveData emits, so hasCachedParams is false both before the
     * first emission and when that bus call failed.
     */
    var cachedParams: Map<String, Any>? = null
    fun hasCachedParams(): Boolean = cachedParams != null

    init {
        // 监听用户信息并缓存最新的值
        GlobalScope.launch(Dispatchers.Main) {
            // The observer is never removed, so cachedParams keeps following every later user-info
            // change for the life of the process.
            ComponentBus.with("Usercenter", "userInfoLiveData").call().let {
                if (it.isSuccess()) {
                    // The cast is unchecked, so a LiveData holding some other type only fails
                    // later, where the value is read as a map.
                    @Suppress("UNCHECKED_CAST")
                    val userInfoData = it.data as LiveData<Map<String, Any>>?
                    userInfoData?.observeForever { params ->
                        cachedParams = params
                    }
                }
            }
        }
    }

    /**
     * 清除WebView的Cookie
     */
    @Action(actionName = "clearCookies")
    fun clearCookies(params: Map<String, Any>): Result<Unit> {
        // postValue delivers "OK" on the main thread after WebHelper.clearCookies returns, to
        // anyone observing the LiveData handed out by clearCookiesCallBack.
        WebHelper.clearCookies()
        clearCookiesResult.postValue("OK")
        return Result.resultSuccess()
    }

    /**
     * LiveData keeps its last value, so an observer that attaches after an earlier clear receives
     * "OK" at once.
     */
    private val clearCookiesResult = MutableLiveData<String>()

    /**
     * 监听cookies是否清除完毕
     */
    @Action(actionName = "clearCookiesCallBack")
    fun clearCookiesCallBack(params: Map<String, Any>): Result<LiveData<String>> {
        // Every call returns the same instance, so callers should observe it before calling
        // clearCookies if they need to see a fresh signal.
        return Result.resultSuccess(clearCookiesResult)
    }

    /**
     * 获取数据+的WebView的Fragment
     */
    @Action(actionName = "getDataPlusWebViewFragment")
    fun getDataPlusWebViewFragment(params: Map<String, Any>): Result<Fragment> {
        // "url" may be absent here, because the cast is nullable, unlike in
        // getMiniWebViewFragment.
        return Result.resultSuccess(DataPlusWebViewFragment.newInstance(params["url"] as String?))
    }

    /**
     * 设置WebViewSetting
     */
    @Action(actionName = "setWebViewSetting")
    fun setWebViewSetting(params: Map<String, Any>): Result<Unit> {
        // "webView" must be present and be a WebView, or the cast throws.
        val webView = params["webView"] as WebView
        WebHelper.configureWebSettings(webView)
        return Result.resultSuccess()
    }

    /**
     * Writes the app's cookies (device, theme, signed-in user) for the page at "url" before it loads.
     */
    @Action(actionName = "synCookies")
    fun synCookies(params: Map<String, Any>): Result<Unit> {
        // "url" must be a non-null String.
        WebHelper.syncCookies(params["url"] as String)
        return Result.resultSuccess()
    }

    /**
     * The article page's activity class, for the home-screen widgets' row intents.
     */
    @Action(actionName = "getContentContainerActivityClass")
    fun getContentContainerActivityClass(params: Map<String, Any>): Result<Class<*>> {
        // Returns the class only; no activity is created.
        return Result.resultSuccess(ContentContainerActivity::class.java)
    }

    /**
     * 数据+ WebView滚动到顶部
     */
    @Action(actionName = "setTopWithDataPlusWebViewFragment")
    fun setTopWithDataPlusWebViewFragment(params: Map<String, Any>): Result<Unit> {
        // The fragment must be a DataPlusWebViewFragment, such as one returned by
        // getDataPlusWebViewFragment.
        val fragment = params["fragment"] as DataPlusWebViewFragment
        fragment.scrollToTop()
        return Result.resultSuccess()
    }

    /**
     * 获取迷你WebView的Fragment
     */
    @Action(actionName = "getMiniWebViewFragment")
    fun getMiniWebViewFragment(params: Map<String, Any>): Result<Fragment> {
        // "url" is required here; a null value throws on the cast.
        return Result.resultSuccess(MiniWebViewFragment.newInstance(params["url"] as String))
    }

    /**
     * 获取云转播(直播)WebView的Fragment
     */
    @Action(actionName = "getRenneLixWebViewFragment")
    fun getRenneLixWebViewFragment(params: Map<String, Any>): Result<Fragment> {
        // Both "channel" and "channelName" must be non-null Strings.
        val channel = params["channel"] as String
        val channelName = params["channelName"] as String
        return Result.resultSuccess(RenneLixWebViewFragment.newInstance(channel, channelName))
    }

    /**
     * 显示大纲
     */
    @Action(actionName = "showOutLine")
    fun showOutLine(params: Map<String, Any>): Result<Unit> {
        val activity = ActivityTracker.currentActivity.get()
        // With no tracked activity, the application context starts the screen, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
        if (activity == null) {
            val intent = Intent(AppEnv.appContext, OutLineActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Both branches put the same extras: "url", "isAd" and "isShowMoreAction" are
            // required, and "title" may be null.
            intent.putExtra("url", params["url"] as String)
            intent.putExtra("isAd", params["isAd"] as Boolean)
            intent.putExtra("isShowMoreAction", params["isShowMoreAction"] as Boolean)
            intent.putExtra("title", params["title"] as String?)
            AppEnv.appContext.startActivity(intent)
        } else {
            val intent = Intent(activity, OutLineActivity::class.java)
            intent.putExtra("url", params["url"] as String)
            intent.putExtra("isAd", params["isAd"] as Boolean)
            intent.putExtra("isShowMoreAction", params["isShowMoreAction"] as Boolean)
            intent.putExtra("title", params["title"] as String?)
            activity.startActivity(intent)
        }
        return Result.resultSuccess()
    }

    /**
     * 显示作者博客页
     */
    @Action(actionName = "showBlogAuthor")
    fun showBlogAuthor(params: Map<String, Any>): Result<Unit> {
        val activity = ActivityTracker.currentActivity.get()
        // Without an activity the intent is built by hand with the same "authorId" extra;
        // otherwise BlogAuthorActivity.start builds it.
        if (activity == null) {
            val intent = Intent(AppEnv.appContext, BlogAuthorActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("authorId", params["authorId"] as String)
            AppEnv.appContext.startActivity(intent)
        } else {
            BlogAuthorActivity.start(activity, params["authorId"] as String)
        }
        return Result.resultSuccess()
    }

    /**
     * 跳转到图文内容
     */
    @Action(actionName = "showImageContent")
    fun showImageContent(params: Map<String, Any>): Result<Unit> {
        val activity = ActivityTracker.currentActivity.get()
        // Both branches pass "articleId" as required, with "isHttp" and "redpacketData" allowed to
        // be null.
        if (activity == null) {
            val intent = Intent(AppEnv.appContext, ImageContainerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("articleId", params["articleId"] as String)
            intent.putExtra("isHttp", params["isHttp"] as Int?)
            intent.putExtra("redpacketData", params["redpacketData"] as String?)
            AppEnv.appContext.startActivity(intent)
        } else {
            (AppEnv.appContext as Application).registerActivityLifecycleCallbacks(object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(p0: Activity, p1: Bundle?) {}

                override fun onActivityStarted(p0: Activity) {}

                // Fires for every resumed activity. It relocks portrait only when the activity
                // resumed is an instance of the launching activity's class, unless the launcher's
                // localClassName equals the image container's name. This callback unregisters
                // itself once portrait is relocked, or when the launching activity is destroyed.
                override fun onActivityResumed(p0: Activity) {
                    // 回到发起跳转的Activity时恢复竖屏
                    if (activity.localClassName != "com.zenmenix.android.component_content.content.image.ImageContainerActivity"
                        && activity::class.java.isInstance(p0)
                    ) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        (AppEnv.appContext as Application).unregisterActivityLifecycleCallbacks(this)
                    }
                }

                override fun onActivityPaused(p0: Activity) {}

                override fun onActivityStopped(p0: Activity) {}

                override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

                override fun onActivityDestroyed(p0: Activity) {
                    // The check uses identity, so only the exact launching instance removes the
                    // callback, not another instance of the same class.
                    if (p0 === activity) {
                        (AppEnv.appContext as Application).unregisterActivityLifecycleCallbacks(this)
                    }
                }
            })
            // Clearing the orientation lock lets the image screen rotate. The callback above then
            // sets portrait again, whatever orientation the launcher had before this call.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            ImageContainerActivity.start(
                activity,
                params["articleId"] as String,
                params["isHttp"] as Int?,
                params["redpacketData"] as String?
            )
        }
        return Result.resultSuccess()
    }

    /**
     * 跳转到内容
     */
    @Action(actionName = "showContent")
    fun showContent(params: Map<String, Any>): Result<Unit> {
        // Reading the params is left entirely to ContentContainerActivity.launchFromParams.
        ContentContainerActivity.launchFromParams(params)
        return Result.resultSuccess()
    }

    /**
     * 点击更多按钮的弹窗
     */
    @Action(actionName = "ShowMoreDialog")
    fun showMoreDialog(params: Map<String, Any>): Result<Unit> {
        // "activity" must be a BaseThemeActivity. The dialog is built with an empty trailing
        // lambda, so its callback does nothing.
        ContentDialog(){}.showFromActivity(params["activity"] as BaseThemeActivity)
        return Result.resultSuccess()
    }

    /**
     * 获取字号的LiveData
     */
    @Action(actionName = "getFontSize")
    fun getFontSize(params: Map<String, Any>): Result<LiveData<Int>> {
        // Callers share FontSizeManager's LiveData, so they all see each font-size change.
        return Result.resultSuccess(FontSizeManager.fontSizeLiveData)
    }

    /**
     * 获取当前Tab的显示状态
     */
    @Action(actionName = "isShowTabLayoutLiveData")
    fun isShowTabLayoutLiveData(params: Map<String, Any>): Result<LiveData<Boolean>> {
        // The MutableLiveData is handed out typed as LiveData, so callers through the bus can only
        // read it.
        return Result.resultSuccess(showTabLayoutLiveData)
    }

    /**
     * 显示和隐藏红包图标
     */
    @Action(actionName = "showRedPacketIcon")
    fun showRedPacketIcon(params: Map<String, Any>): Result<Unit> {
        // The casts run inside the coroutine, so a bad "isRedPacket" or "imageView" throws only
        // after the action has already returned success.
        GlobalScope.launch(Dispatchers.Main) {
            val isRedPacket = params["isRedPacket"] as Boolean
            val imageView = params["imageView"] as ImageView
            ShareIconChanger.observeRedIcon(isRedPacket, imageView)
        }
        return Result.resultSuccess()
    }

    /**
     * 显示和隐藏红包图标(不延迟)
     */
    @Action(actionName = "showRedPacketIconNotDelay")
    fun showRedPacketIconNotDelay(params: Map<String, Any>): Result<Unit> {
        // This matches showRedPacketIcon except that it calls observeShowIcon instead of
        // observeRedIcon.
        GlobalScope.launch(Dispatchers.Main) {
            val isRedPacket = params["isRedPacket"] as Boolean
            val imageView = params["imageView"] as ImageView
            ShareIconChanger.observeShowIcon(isRedPacket, imageView)
        }
        return Result.resultSuccess()
    }

    /**
     * 长按保存图片
     */
    @Action(actionName = "webViewLongClickSavePic")
    fun webViewLongClickSavePic(params: Map<String, Any>): Result<Unit> {
        val webView = params["webView"] as WebView
        // "webView", "activity" and "childFragmentManager" must all be present with these types.
        val activity = params["activity"] as FragmentActivity
        val childFragmentManager = params["childFragmentManager"] as FragmentManager
        WebHelper.enableImageLongClick(activity, webView, childFragmentManager)
        return Result.resultSuccess()
    }

    /**
     * 临时存数据用以数据统计
     */
    private val tongJiInfo = mutableMapOf<String, String>()

    /**
     * 增加临时数据用以数据统计
     */
    @Action(actionName = "addContentTongJiInfo")
    fun addContentTongJiInfo(params: Map<String, Any>): Result<Unit> {
        // Safe casts turn an absent or wrongly typed entry into null, and the blank check then
        // skips storing it. For example, articleId "42" with json "" stores nothing. A repeated id
        // overwrites the earlier JSON.
        val articleId = params["articleId"] as? String
        val json = params["json"] as? String
        if (!articleId.isNullOrBlank() && !json.isNullOrBlank()) {
            tongJiInfo[articleId] = json
        }
        return Result.resultSuccess()
    }

    /**
     * 获取临时数据用以数据统计
     */
    @Action(actionName = "getContentTongJiInfo")
    fun getContentTongJiInfo(params: Map<String, Any>): Result<String> {
        // Unlike the add action, this cast throws when "articleId" is missing. An unknown id still
        // returns success, with null data.
        val articleId = params["articleId"] as String
        return Result.resultSuccess(tongJiInfo[articleId])
    }

    /**
     * 移除临时数据用以数据统计
     */
    @Action(actionName = "removeContentTongJiInfo")
    fun removeContentTongJiInfo(params: Map<String, Any>): Result<Unit> {
        val articleId = params["articleId"] as String
        // Removing an id that is not in the map does nothing.
        tongJiInfo.remove(articleId)
        return Result.resultSuccess()
    }
}
