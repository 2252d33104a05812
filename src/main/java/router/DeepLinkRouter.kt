/*
 * Routes incoming links to in-app pages: WeChat article shares, parameter maps from setParams, and
 * host/path pairs from setHost and setPath. Callers store the link first; openDeepLink and
 * openPendingLink read the stored values and clear them, so each stored link opens once. A WeChat
 * article that arrives before the main screen is on the stack is kept in pendingArticle, the main
 * activity is started, and a later call with pendingFlag true opens it. Red packet and ext data
 * are left in the public fields after an article opens. redPacketFlag is only ever set to true
 * here.
 */
package router

import android.app.Activity
import android.content.Intent
import app.util.ActivityTracker
import app.util.Logger2
import com.zenmenix.android.component_router.info.WXArticleInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Request
import core.viewmodel.BaseThemeActivity
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.launch

object DeepLinkRouter {
    
    /**
     * Values are already strings, converted in setParams; openDeepLink nulls this before
     * dispatching.
     */
    private var params: MutableMap<String, String>? = null
    /**
     * Branch key for openPendingLink ("content" or "outlink"); path holds the query text read by
     * getQueryParam.
     */
    private var host: String? = null
    private var path: String? = null
    
    /**
     * Set when no main activity exists yet; cleared only by openWxArticlePage after it starts the
     * page.
     */
    private var pendingArticle: WXArticleInfo? = null
    
    var extData: String? = null
    var redPacketData: String? = null
    var redPacketFlag: Boolean = false
    
    /**
     * 微信文章
     */
    @Throws(UnsupportedEncodingException::class)
    fun openArticleFromWeChat(
        activity: Activity,
        info: WXArticleInfo?,
        pendingFlag: Boolean
    ): Boolean {
        // With pendingFlag true, info is ignored and only the stored article is opened; false
        // means nothing was stored.
        if (pendingFlag) {
            val pending = pendingArticle ?: return false
            openWxArticlePage(activity, pending)
            return true
        }
        
        // The main screen counts as present only if a BaseThemeActivity on the tracker stack has
        // sign "MainActivity".
        val hasMainActivity = ActivityTracker.instance.activityStack.any {
            it is BaseThemeActivity && it.sign == "MainActivity"
        }
        if (!hasMainActivity) {
            // Stored even when info is null, which replaces any earlier pending article.
            pendingArticle = info
            val request = ComponentBus.with("Main", "getMainActivityClass")
            val result = request.callSync()
            // If the bus call fails, no activity starts, but the article stays pending and true is
            // still returned.
            if (result.isSuccessAndDataNotNull()) {
                val cls = result.data as Class<*>
                val intent = Intent(activity, cls).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                activity.startActivity(intent)
            }
            return true
        }
        
        val article = info ?: return false
        openWxArticlePage(activity, article)
        return true
    }
    
    @Throws(UnsupportedEncodingException::class)
    fun openWxArticlePage(activity: Activity, info: WXArticleInfo) {
        Logger2.i("微信内打开页面:$info", "WX")
        
        // The audio control page is closed before the article opens.
        var request = ComponentBus.with("Fm", "finishAudioControlPage")
        request.callSync()
        
        // Both fields are overwritten even with null, but the flag is only raised, never cleared,
        // here.
        redPacketData = info.redpacketData
        extData = info.extData
        if (!redPacketData.isNullOrBlank()) {
            redPacketFlag = true
        }
        
        val id = info.id
        val articleType = info.articleType
        // URLDecoder throws IllegalArgumentException on a malformed percent escape, which
        // propagates to the caller.
        val outUrl = URLDecoder.decode(info.url, "utf-8")
        val isHttp = info.isHttp
        
        UrlResolveManager.startPageForNews(
            activity,
            id,
            "",
            "",
            articleType,
            outUrl,
            isHttp,
            "",
            false,
            null,
            null,
            false
        )
        // Runs after the page start, so an exception above leaves the article pending.
        pendingArticle = null
    }
    
    fun setParams(params: Map<String, Any>) {
        // Every value becomes text, e.g. Int 3 becomes "3", which the article branch later parses
        // back with toInt.
        this.params = params.mapValues { it.value.toString() }.toMutableMap()
    }
    
    fun openDeepLink(activity: Activity): Boolean {
        val params = this.params
        if (params.isNullOrEmpty()) {
            return false
        }
        
        // Cleared before dispatch, so a route that fails is not retried on the next call.
        this.params = null
        
        val type = params["type"]
        if (type.isNullOrBlank()) {
            // true means the params were consumed, even when no page opens.
            return true
        }
        
        // Branches that assign request fall through to the shared callSync at the end; the others
        // return early.
        var request: Request? = null
        
        when (type) {
            "mini首页" -> {
                request = ComponentBus.with("Mini", "showDalviDex")
            }
            
            "单期周刊页" -> {
                val id = params["id"] ?: return true
                pageToWeeklyActivity(activity, id, false)
                return true
            }
            
            "普通专题页" -> {
                val id = params["id"] ?: return true
                pageToTopicDetail(id, false)
                return true
            }
            
            "普通文章页" -> {
                val articleId = params["id"]
                val redPacketData = params["redpacketData"]
                val extData = params["extData"]
                // A missing value (NPE from !!) or non-numeric text like "abc" falls back to type
                // 1; isHttp falls back to 0 the same way.
                val articleType = try { params["articleType"]!!.toInt() } catch (e: Exception) { e.printStackTrace(); 1 }
                val isHttp = try { params["isHttp"]!!.toInt() } catch (e: Exception) { e.printStackTrace(); 0 }
                
                // Unlike openWxArticlePage, the shared fields are only replaced when the new value
                // is non-blank.
                if (!redPacketData.isNullOrBlank()) {
                    DeepLinkRouter.redPacketData = redPacketData
                    redPacketFlag = true
                }
                if (!extData.isNullOrBlank()) {
                    DeepLinkRouter.extData = extData
                }
                
                // Red packet and ext data are already stored even if the id is missing.
                articleId ?: return true
                
                UrlResolveManager.startPageForNews(
                    activity,
                    articleId,
                    "",
                    "",
                    articleType,
                    "",
                    isHttp,
                    "",
                    false,
                    null,
                    null,
                    false
                )
                return true
            }
            
            "图集文章页" -> {
                val articleId = params["id"]
                val redPacketData = params["redpacketData"]
                
                articleId ?: return true
                
                request = ComponentBus.with("Content", "showImageContent")
                request.params["articleId"] = articleId
                if (redPacketData != null) {
                    request.params["redpacketData"] = redPacketData
                }
            }
            
            "外链页" -> {
                pageToOutLine(params["url"])
                return true
            }
            
            "FM文章页" -> {
                val articleId = params["id"] ?: return true
                pageToAudioContent(activity, articleId)
                return true
            }
            
            "FM栏目页" -> {
                val columnId = params["id"] ?: return true
                request = ComponentBus.with("Fm", "showAudioColumnPage")
                request.params["columnId"] = columnId
            }
            
            "财新FM" -> {
                request = ComponentBus.with("Fm", "openFMPage")
            }
            
            "周刊首页" -> {
                pageToTab(activity, 1, -1, "")
                return true
            }
            
            "特供首页" -> {
                pageToTab(activity, 3, -1, "")
                return true
            }
            
            "数据首页" -> {
                pageToTab(activity, 2, -1, "")
                return true
            }
            
            "我的首页" -> {
                // Launched in the session scope; true is returned without waiting for the settings
                // page.
                CxApplication.sessionState.launch {
                    val request = ComponentBus.with("Setting", "openSettingPageSuspend")
                    request.call()
                }
                return true
            }
            
            "激活兑换码页" -> {
                request = ComponentBus.with("Buy", "showActivationCodePage")
            }
            
            "订阅页" -> {
                // Without showUserRights nothing opens.
                val value = params["showUserRights"] ?: return true
                CxApplication.sessionState.launch {
                    val goodsTypeRequest = ComponentBus.with("Authority", "getGoodsTypeListSuspend")
                    goodsTypeRequest.params["showUserRights"] = value
                    goodsTypeRequest.call()
                }
                return true
            }
            
            "路由器" -> {
                // url may be null and is passed on unchanged.
                val url = params["url"]
                UrlResolveManager.resolveUrl(activity, url, false)
                return true
            }
            
            else -> return true
        }
        
        // Only reachable from branches that assigned request, so it is non-null here.
        request.callSync()
        return true
    }
    
    fun setHost(host: String) {
        this.host = host
    }
    
    fun setPath(path: String) {
        this.path = path
    }
    
    fun openPendingLink(activity: Activity): Boolean {
        // The OpenInApp event is sent on every call, even when no host is stored.
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = "OpenInApp"
        request.callSync()
        
        // No stored host returns false; both values are cleared before parsing.
        val scheme = host ?: return false
        val urlParam = path
        
        host = null
        path = null
        
        var articleId = ""
        var articleType = 0
        var isHttp = 0
        var outUrl = ""
        
        when (scheme) {
            "content" -> {
                articleId = getQueryParam(urlParam, "id=")

                // One try block: if article_type is not a number, isHttp and the red packet and
                // ext data are skipped, leaving articleType 0 and isHttp 0.
                try {
                    articleType = getQueryParam(urlParam, "article_type=").toInt()
                    isHttp = getQueryParam(urlParam, "isHttp=").toInt()
                    // The shared field is replaced even with a blank value; the flag is only set
                    // when it is non-blank.
                    redPacketData = getQueryParam(urlParam, "redpacketData=")
                    extData = getQueryParam(urlParam, "extData=")
                    if (!DeepLinkRouter.redPacketData.isNullOrBlank()) {
                        DeepLinkRouter.redPacketFlag = true
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            
            "outlink" -> {
                outUrl = getQueryParam(urlParam, "url=")
                // Outlinks open with articleType 6 and an empty articleId.
                articleType = 6
            }
            
            else -> return true
        }
        // Both branches share this call; fields a branch did not set keep their empty or zero
        // defaults.
        UrlResolveManager.startPageForNews(
            activity,
            articleId,
            "",
            "",
            articleType,
            outUrl,
            isHttp,
            "",
            false,
            null,
            null,
            false
        )
        return true
    }
}
