/*
 * Routes in-app links to pages by checking URL prefixes and query markers, and calls other modules
 * through ComponentBus by component and action name. resolveUrl is the central dispatcher: it
 * URL-decodes the string and picks a branch by scheme. http(s) links go to resolveCxappLink, and
 * strings starting with "link" go to handleGotoLink, which may look up a ResolveUrlInfo and pass
 * it to resolveUrlInfo. resolveUrlInfo turns that info into a page type and article id for
 * startPageForNews, which switches on the numeric type. Several hops run in coroutines on
 * CxApplication.sessionState, so a true or false result only reports whether a branch took the
 * URL, not that a page finished opening.
 */
package router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenmenix.android.component_router.info.ResolveUrlInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.UrlReporter
import java.net.URLDecoder

/**
 * 路由管理
 */
object UrlResolveManager {

/**
 * 查询返回的信息之后解决使用
 */
fun openResolvedInfo(
    activity: Activity, resolvedInfo: ResolveUrlInfo,
    isFromPushJ: Boolean?
) {
    // Only delegates to the internal resolveUrlInfo, so code outside the module can hand over a
    // ResolveUrlInfo it obtained elsewhere.
    resolveUrlInfo(activity, resolvedInfo, isFromPushJ)
}

/**
 * Handles "link"-style URLs in three steps: a login gate, then two special markers, and otherwise
 * a server lookup whose result decides between resolveUrlInfo and resolveUrl.
 */
fun handleGotoLink(url: String, activity: Activity, isFromPushJ: Boolean?) {
    if (url.contains("cxNeedLogin=true")) {
        val isLoginComponent = ComponentBus.with("Usercenter", "isLogin")
        val isLogin = isLoginComponent.callSync().data
        // Only an explicit false stops routing; a null or true login result lets the URL continue.
        // After the login page is shown, the original target is not reopened.
        if (isLogin == false) {
            val loginComponent = ComponentBus.with("Usercenter", "showLoginPage")
            loginComponent.callSync()
            return
        }
    }
    // The channel marker wins over the magazine marker when both appear, because they are tested
    // in an else-if chain.
    if (url.contains("CXGotoChannelId=")) {
        val channelId = getQueryParam(url, "CXGotoChannelId=")
        if (channelId.isNotEmpty()) {
            val channelComponent = ComponentBus.with("CustomChannel", "getChannelById")
            channelComponent.params["channelId"] = channelId
            val customChannelResultChannelData = channelComponent.callSync()
            // Nothing opens if the channel lookup fails. The returned data is cast to String, so
            // the CustomChannel component must return a String for this branch to open the news
            // page.
            if (customChannelResultChannelData.isSuccessAndDataNotNull()) {
                val openNewsComponent =
                    ComponentBus.with("News", "openChannelNewsActivity")
                openNewsComponent.params["context"] = activity
                openNewsComponent.params["channel"] = customChannelResultChannelData.data as String
                openNewsComponent.callSync()
            }
        }
    } else if (url.contains("CXGotoNativeMagazineList=")) {
        val value =
            getQueryParam(url, "CXGotoNativeMagazineList=")
        // Only the exact value "true" opens the weekly page; any other value does nothing.
        if (value == "true") {
            val weeklyComponent = ComponentBus.with("Weekly", "openWeeklyActivity")
            weeklyComponent.params["context"] = activity
            weeklyComponent.callSync()
        }
    } else {
        // getLinkInfo runs inside a coroutine on the session scope, so this method returns before
        // any page opens.
        CxApplication.sessionState.launch {
            val linkInfoResult = getLinkInfo(url)
            if (linkInfoResult.isSuccessAndDataNotNull()) {
                linkInfoResult.data?.let { resolvedInfo ->
                    openResolvedInfo(activity, resolvedInfo, isFromPushJ)
                }
            } else {
                val cxappLink = url.replace("link".toRegex(), "http")
                resolveUrl(activity, cxappLink, isFromPushJ)
            }
        }
    }
}

/**
 * 根据cxappLink或者cxapp_link进行跳转
 */
fun resolveCxappLink(
    activity: Activity, url: String,
    isFromPushJ: Boolean?
): Boolean {
    // Handles http(s) URLs that carry app markers, tested in this order: login gate, cxapp_link,
    // cxapp_topic, podcastType, cxapp_authorId, and finally a plain outside page. It returns true
    // in every case except a podcastType branch that opens nothing. The login gate also reports
    // true once the login page is shown, even though the target itself is not opened.
    if (url.contains("cxNeedLogin=true")) {
        val isLoginComponent = ComponentBus.with("Usercenter", "isLogin")
        val isLogin = isLoginComponent.callSync().data
        if (isLogin == false) {
            val loginComponent = ComponentBus.with("Usercenter", "showLoginPage")
            loginComponent.callSync()
            return true
        }
    }
    val cxapp_link = "cxapp_link=true"
    if (url.contains(cxapp_link)) {
        val cxapp = url.replace("http".toRegex(), "link")
        return resolveUrl(activity, cxapp, isFromPushJ)
    } else {
        val cxapp_topic = "cxapp_topic="
        if (url.contains(cxapp_topic)) {
            val cxapp_topic_start = url.indexOf(cxapp_topic) + cxapp_topic.length

            val cxapp_topic_str = url.substring(cxapp_topic_start)
            // The value ends at the next & or ?, so "...?cxapp_topic=abc&from=1" yields "abc".
            // Page type 5 in startPageForNews opens the topic detail page.
            val splits = cxapp_topic_str.split("[&]|[?]".toRegex()).toTypedArray()
            startPageForNews(activity, splits[0], "", "", 5, "", 0, "", isFromPushJ, null, null, false)
            return true
        } else {
            val podcastTypeStr = "podcastType="
            if (url.contains(podcastTypeStr)) {
                val podcastTypeStart = url.indexOf(podcastTypeStr) + podcastTypeStr.length
                val posTypeStr = url.substring(podcastTypeStart)
                val posSplits = posTypeStr.split("[&]|[?]".toRegex()).toTypedArray()
                val podcastType = posSplits[0]

                // Type 1 opens the FM home and ignores any podcastId.
                if ("1" == podcastType) {
                    val openFmComponent = ComponentBus.with("Fm", "openFMPage")
                    openFmComponent.callSync()
                    return true
                } else {
                    if (url.contains("podcastId=")) {
                        // 10 is the length of "podcastId=", so the id starts right after the
                        // marker and is cut at the next & or ?.
                        val podcastIdStart = url.indexOf("podcastId=") + 10
                        val idPageStr = url.substring(podcastIdStart)
                        val idSplits = idPageStr.split("[&]|[?]".toRegex()).toTypedArray()
                        val podcastId = idSplits[0]
                        // Type 2 opens the column page and type 3 the audio content. Any other
                        // type, or a missing podcastId, opens nothing and falls through to return
                        // false.
                        if ("2" == podcastType) {
                            val fmComponent = ComponentBus.with("Fm", "showAudioColumnPage")
                            fmComponent.params["columnId"] = podcastId
                            fmComponent.callSync()
                            return true
                        } else if ("3" == podcastType) {
                            pageToAudioContent(activity, podcastId)
                            return true
                        }
                    }
                }
            } else {
                if (url.contains("cxapp_authorId=")) {
                    // 15 is the length of "cxapp_authorId=". Unlike the other markers, the id runs
                    // to the end of the URL without a split, so any later parameters stay in it.
                    val index = url.indexOf("cxapp_authorId=") + 15
                    val authorId = url.substring(index)
                    val authorComponent = ComponentBus.with("Content", "showBlogAuthor")
                    authorComponent.params["authorId"] = authorId
                    authorComponent.callSync()
                    return true
                }
                // Any http(s) URL without a recognised marker is opened as an outside page.
                pageToOutLine(url)
                return true
            }
        }
    }
    // Reached only from the podcastType branch when no page was opened.
    return false
}

/**
 * 路由方法
 *
 * @param url cxapp://
 */
@JvmStatic
fun resolveUrl(activity: Activity, url: String?, isFromPushJ: Boolean?): Boolean {
    // Null or empty input returns false. Otherwise the URL is decoded once, and the first matching
    // prefix below decides the page. Some branches open pages from a coroutine after returning,
    // and some return false even though they acted.
    if (url.isNullOrEmpty()) return false

    val decodeUrl: String
    try {
        // Malformed percent escapes make decode throw, and the outer catch turns that into false.
        // Decoding also turns "+" into a space.
        decodeUrl = URLDecoder.decode(url, "utf-8")

        // 杂志铺
        if (decodeUrl.startsWith("zhoukantab://")) {
            pageToTab(activity, 1, -1, "")
            return true
        }
        // 杂志铺详情
        if (decodeUrl.startsWith("zhoukan://")) {
            // If magzine_id is missing or empty, this branch falls through to the final return
            // false.
            val articleId = getQueryParam(decodeUrl, "magzine_id=")
            if (articleId.isNotEmpty()) {
                var isScrolling = ""
                if (decodeUrl.contains("page=")) {
                    // 5 is the length of "page=", and the rest of the URL is taken. So
                    // "...&page=1" enables scrolling, while "...&page=1&x=2" does not, because the
                    // text is then "1&x=2".
                    val page = decodeUrl.indexOf("page=") + 5
                    isScrolling = decodeUrl.substring(page)
                }

                pageToWeeklyActivity(activity, articleId, "1" == isScrolling)
                return true
            }

            // 小程序广告
        } else if (decodeUrl.startsWith("miniwebads")) {
            // Every occurrence of "miniwebads" is removed, and the rest is opened as an outside
            // page with the second flag true. The branch still reaches the final return false.
            val linkUrl = decodeUrl.replace("miniwebads", "")
            pageToOutLine(linkUrl, true)

        } else if (decodeUrl.startsWith("minitab://")) {
            // 小程序
            try {
                if (decodeUrl.contains("channelId=")) {
                    // channelId runs to the end of the URL. Without the marker, the mini page
                    // opens with no channel.
                    val position = decodeUrl.indexOf("channelId=") + "channelId=".length
                    val channelId = decodeUrl.substring(position)
                    val miniComponent = ComponentBus.with("Mini", "showDalviDex")
                    miniComponent.params["channelId"] = channelId
                    miniComponent.callSync()
                } else {
                    val miniComponent = ComponentBus.with("Mini", "showDalviDex")
                    miniComponent.callSync()
                }
                return true
            } catch (e: Exception) {
                // A failure here is logged, and the method reaches the final return false.
                e.printStackTrace()
            }

        } else if (decodeUrl.startsWith("datatab://")) {
            // 数据
            pageToTab(activity, 2, -1, "")
            return true
        } else if (decodeUrl.startsWith("tegongtab://")) {
            // 特供
            pageToTab(activity, 3, -1, "")
            return true
        } else if (decodeUrl.startsWith("content://")) {
            val articleId = getQueryParam(decodeUrl, "article_id=")
            if (articleId.isNotEmpty()) {
                pageToContent(activity, articleId, 0, isFromPushJ)
                return true
            }
        } else if (decodeUrl.startsWith("article://")) { // 文章详情
            val articleId = decodeUrl.substring(10)
            pageToContent(activity, articleId, 0, isFromPushJ)
            return true
        } else if (decodeUrl.startsWith("imagecontent://")) {

            // 图片文章
            val articleId = getQueryParam(decodeUrl, "article_id=")
            if (articleId.isNotEmpty()) {
                val imgComponent = ComponentBus.with("Content", "showImageContent")
                imgComponent.params["articleId"] = articleId
                imgComponent.callSync()
                return true
            }
        } else if (decodeUrl.startsWith("images://")) {

            // 原有的图片文章
            val articleId = decodeUrl.substring(9)
            if (articleId.isEmpty()) {
                return false
            }
            val imgComponent = ComponentBus.with("Content", "showImageContent")
            imgComponent.params["articleId"] = articleId
            imgComponent.callSync()
            return true
        } else if (decodeUrl.startsWith("author://")) {

            // 作者页面
            val authorId = decodeUrl.substring(9)
            val authorComponent = ComponentBus.with("Content", "showBlogAuthor")
            authorComponent.params["authorId"] = authorId
            authorComponent.callSync()
            return true
        } else if (decodeUrl.startsWith("http://") || decodeUrl.startsWith(
                "https://"
            )
        ) {
            // The result of resolveCxappLink becomes this method's result.
            return resolveCxappLink(activity, decodeUrl, isFromPushJ)
        } else if (decodeUrl.startsWith("podcast://")) {

            // 听PGC详情
            val openFmComponent = ComponentBus.with("Fm", "openFMPage")
            openFmComponent.callSync()
            return true
        } else if (decodeUrl.startsWith("podcastcolumn://")) {
            // 听PGC列表详情
            val columnId = getQueryParam(decodeUrl, "column_id=")
            // column_id is passed as it is, even when empty.
            val component = ComponentBus.with("Fm", "showAudioColumnPage")
            component.params["columnId"] = columnId
            component.callSync()
            return true
        } else if (decodeUrl.startsWith("podcastarticle://")) {
            // 听PGC内容详情
            val articleId = getQueryParam(decodeUrl, "article_id=")
            pageToAudioContent(activity, articleId)
            return true
        } else if (decodeUrl.startsWith("oneline://")) {
            // 一线内容详情
            return false
        } else if (decodeUrl.startsWith("rights://")) {
            // 权益

            CxApplication.sessionState.launch {
                var bindCode = ""
                var extraData = ""
                if(decodeUrl.contains("?")) {
                    val bindCodeIndex = decodeUrl.indexOf("://")+ 3
                    val bindCodeStart =decodeUrl.indexOf("?")
                    bindCode = decodeUrl.substring(bindCodeIndex, bindCodeStart)
                    val extra = decodeUrl.substring(
                        decodeUrl.indexOf("?") + 1
                    )
                    if (extra.isNotBlank()) {
                        extraData = extra
                    }
                } else {
                    val bindCodeIndex = decodeUrl.indexOf("://") + 3
                    bindCode = decodeUrl.substring(bindCodeIndex)
                }
                val rightComponent =
                    ComponentBus.with("Authority", "getGoodsTypeListSuspend")
                rightComponent.params["showUserRights"] = bindCode
                rightComponent.params["extData"] = extraData
                rightComponent.call()
            }
            // True is returned before the coroutine above has run.
            return true
        } else if (decodeUrl.startsWith("channel://")) {

            // 频道
            val channelId = getQueryParam(decodeUrl, "channel_id=")
            // 获取自定义news的数据
            val customChannelComponent = ComponentBus.with("CustomChannel", "getChannelById")
            customChannelComponent.params["channelId"] = channelId
            val customChannelDataResult = customChannelComponent.callSync()
            if (customChannelDataResult.isSuccessAndDataNotNull()) {
                // 跳转到自定义news activity
                val openNewsComponent =
                    ComponentBus.with("News", "openChannelNewsActivity")
                openNewsComponent.params["context"] = activity
                openNewsComponent.params["channel"] = customChannelDataResult.data as String
                openNewsComponent.callSync()
            }
            // Returns false even when the channel page was opened.
            return false
        } else if (decodeUrl.startsWith("topic://")) {
            // 话题页面
            val topic_id: String
            if (decodeUrl.contains("topic_id=")) {
                topic_id =  getQueryParam(decodeUrl, "topic_id=")
                if (topic_id.isEmpty()) {
                    return false
                }
            } else {
                val startIndex = 8
                topic_id = decodeUrl.substring(startIndex)
                if (topic_id.isEmpty()) {
                    return false
                }
            }

            pageToTopicDetail(topic_id, false)
            return true

        } else if (decodeUrl.startsWith("goodslist://")) {
            var goodsInfo = ""
            if (decodeUrl.contains("goodsjson=")) {
                // 10 is the length of "goodsjson=", so the product info is the remainder of the
                // decoded URL.
                goodsInfo = decodeUrl.substring(decodeUrl.indexOf("goodsjson=") + 10)
                if (goodsInfo.isNotEmpty()) {
                    // The Pay component receives the activity from inside a coroutine, and true is
                    // returned at once.
                    CxApplication.sessionState.launch {
                        val orderComponent = ComponentBus.with("Pay", "showProductSelect")
                        orderComponent.params["activity"] = activity
                        orderComponent.params["productInfo"] = goodsInfo
                        orderComponent.call()
                    }
                    return true
                }
            }
            return false
        } else if (decodeUrl.startsWith("login://")) {

            // The login and settings pages are opened from coroutines with call(), so both
            // branches return true before the page is shown.
            CxApplication.sessionState.launch {
                val routerComponent = ComponentBus.with("Usercenter", "showLoginPage")
                routerComponent.call()
            }
            return true
        } else if (decodeUrl.startsWith("showusercenter://")) {
            CxApplication.sessionState.launch {
                val settingComponent =
                    ComponentBus.with("Setting", "openSettingPageSuspend")
                settingComponent.call()
            }
            return true
        } else if (decodeUrl.startsWith("yaowentab://")) {
            try {
                if (decodeUrl.contains("channelId=")) {
                    val position = decodeUrl.indexOf("channelId=") + "channelId=".length
                    val channelId = decodeUrl.substring(position)
                    val containsAmpersand = channelId.contains("&")
                    if (containsAmpersand) {
                        val ampersandIndex = channelId.indexOf("&")
                        val cId = channelId.substring(0,ampersandIndex)
                        // If the text after "position=" is not a plain integer, for example
                        // "3&x=1", toInt throws and the catch returns false.
                        val index = channelId.substring(channelId.indexOf("position=") + 9).toInt()
                        pageToTab(activity, 0, index, cId)
                    } else {
                        // An index of -1 is passed when no position is given.
                        pageToTab(activity, 0, -1, channelId)
                    }
                    return true
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else if (decodeUrl.startsWith("caixindata://")) {
            // The scheme is opened, yet the branch returns false.
            openScheme("caixindata://")
            return false
        } else if (decodeUrl.startsWith("link")) {
            // The original, still-encoded url is passed rather than decodeUrl. handleGotoLink may
            // finish asynchronously, and this branch always returns false.
            handleGotoLink(url, activity, isFromPushJ)
            return false
        } else if (decodeUrl.startsWith("codescan://")) {
            // 扫码
            scanQrCode(activity)
            return true
        } else if (decodeUrl.startsWith("showAccountManager://")) {
            // 账号管理页
            val accountManagerComponent =
                ComponentBus.with("Usercenter", "showAccountManagerPage")
            accountManagerComponent.callSync()

            return true
        } else if (isAppUrlOpenBrowser(decodeUrl)) {
            openBrowser(activity, decodeUrl)
            return true
        } else if (decodeUrl.startsWith("return://")) {
            activity.finish()
            return true
        } else {
            // 其它地址交给系统处理
            try {
                // Unknown schemes are handed to the system. If starting the activity throws, for
                // example when no app handles the URI, the catch returns false.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(decodeUrl))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        return false
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }

}

/**
 * 路由方法
 *
 * @param resolvedInfo
 * 内容信息
 */
internal fun resolveUrlInfo(activity: Activity, resolvedInfo: ResolveUrlInfo, isFromPushJ: Boolean?) {
    // Maps ResolveUrlInfo.type to a page: 2 or 3 an article, 4 one-line content, 1 search, 6 a
    // cxapp link, 7 an author, and anything else a link or topic. These vals are assigned once,
    // only on the paths that reach startPageForNews. Every other branch returns early, which
    // Kotlin's definite-assignment check requires.
    val type: String?
    val articleId: String
    val pageTo: Int
    val h5url: String?
    val isH5: Int?

    val resolvedUrlType = resolvedInfo.type

    if (resolvedUrlType == 2 || resolvedUrlType == 3) {
        val id = resolvedInfo.id
        val articleType = resolvedInfo.article_type
        // When id or article_type is missing, only a link starting with "link" is tried, after
        // every "link" is turned into "http". Otherwise nothing opens.
        if (id.isNullOrEmpty() || articleType == null) {
            val link = resolvedInfo.link
            if (!link.isNullOrBlank() && link.startsWith("link")) {
                resolveUrl(activity, link.replace("link".toRegex(), "http"), isFromPushJ)
            }
            return
        }
        articleId = id
        pageTo = articleType
        type = resolvedInfo.articleContentTag
        h5url = resolvedInfo.link
        // pageTo keeps the server's article_type, which selects the startPageForNews branch.
        isH5 = resolvedInfo.isHttp

    } else if (resolvedUrlType == 4) {
        // 一线内容
        val oneLineId = resolvedInfo.id
        val oneLineNewsCode = resolvedInfo.oneline_news_code
        // Both the id and the news code are required; otherwise nothing opens.
        if (oneLineId.isNullOrEmpty() || oneLineNewsCode.isNullOrEmpty()) {
            return
        }
        pageToOneLineContent(activity, oneLineId, oneLineNewsCode, resolvedInfo.isHttp, isFromPushJ)
        return
    } else if (resolvedUrlType == 1) {
        // 搜索
        val searchKey = resolvedInfo.keyword
         val component = ComponentBus.with("Search", "showSearchPage")
        // keyword must be non-null, because !! throws NullPointerException otherwise.
        component.params["hotData"] = searchKey!!
        component.callSync()
        return
    } else if (resolvedUrlType == 6) {

        // Type 6 without a link does nothing.
        val cxappLink = resolvedInfo.link ?: return
        resolveCxappLink(activity, cxappLink, isFromPushJ)
        return
    } else if (resolvedUrlType == 7) {
        // 作者页
        val component = ComponentBus.with("Content", "showBlogAuthor")
        // id must be non-null for type 7.
        component.params["authorId"] = resolvedInfo.id!!
        component.callSync()
        return
    } else {
        val link = resolvedInfo.link
        if (link.isNullOrBlank()) {
            return
        }
        // Links starting with "link" are converted the same way as above and rerouted through
        // resolveUrl.
        if (link.startsWith("link")) {
            resolveUrl(activity, link.replace("link".toRegex(), "http"), isFromPushJ)
            return
        }

        // A decode failure yields "", which contains no topic marker, so the raw link is then
        // opened as an outside page.
        val link_decode = try {
            URLDecoder.decode(link, "utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        if (!link_decode.contains("cxapp_topic=")) {
            pageToOutLine(link)
            return
        }

        // 专题页
        val topicStart = link_decode.indexOf("cxapp_topic=") + 12
        // 12 is the length of "cxapp_topic=", and the id ends at the next & or ?. Page type 5 then
        // opens the topic detail with no H5 data.
        val topicSplits = link_decode.substring(topicStart).split("[&]|[?]".toRegex()).toTypedArray()
        articleId = topicSplits[0]
        pageTo = 5
        isH5 = 0
        type = ""
        h5url = ""
    }

    // Only type 2 or 3 articles and topic links reach this call. The news code and title are
    // empty, and recordId and index are null.
    startPageForNews(activity, articleId, type, "", pageTo, h5url, isH5, "", isFromPushJ, null, null, false)

}


/**
 * 按页面类型打开对应页面
 */
@JvmStatic
fun startPageForNews(activity: Activity,
                                  articleId: String,
                                  articleSchemeType: String?,
                                  onelineNewsCode: String?,
                                  type: Int,
                                  h5url: String?,
                                  isH5: Int?,
                                  title: String?,
                                  isFromPush: Boolean?,
                                  recordId: String?,
                                  index: Int?,
                                  contentFlag: Boolean?) {
    // Runs entirely in a coroutine on the session scope and picks a page by the numeric type.
    // Unknown types do nothing, and callers cannot learn whether a page opened.
    CxApplication.sessionState.launch {
        when (type) {
            // 多图文章
            3 -> {
                if (articleId.isNotEmpty()) {

                    val imgComponent = ComponentBus.with("Content", "showImageContent")
                    imgComponent.params["articleId"] = articleId
                    // A null push flag, record id and index default to false, "" and 0.
                    imgComponent.params["is_from_push_j"] = if (isFromPush == null) false else isFromPush
                    imgComponent.params["recordId"] = if (recordId == null) "" else recordId
                    imgComponent.params["index"] = if (index == null) 0 else index
                    // Red-packet data held in DeepLinkRouter is attached to at most one image
                    // page. The flag is cleared after use, so the next image page opens without
                    // it.
                    if (DeepLinkRouter.redPacketFlag) {
                        imgComponent.params["redpacketData"] = DeepLinkRouter.redPacketData ?: ""
                        imgComponent.params["extData"] = DeepLinkRouter.extData ?: ""
                        DeepLinkRouter.redPacketFlag = false
                    }
                    imgComponent.callSync()
                }
            }
            // Types 1, 2 and 4 share the generic content page, which receives the scheme type, the
            // H5 flag and contentFlag.
            1, 2, 4 -> pageToContentExt(activity, articleId, articleSchemeType, isH5, isFromPush, recordId, index, contentFlag)
            // 专题页
            5 -> pageToTopicDetail(articleId, isFromPush)
            11 -> pageToRelatedTopicDetail(articleId, isFromPush)
            // 音频
            100 -> pageToAudioContent(activity, articleId)
            // 10086 opens no page. It only reports a non-blank title, switching to the main
            // dispatcher for the reporter.
            10086 -> {
                if (!title.isNullOrBlank()) {
                    withContext(Dispatchers.Main) {
                        UrlReporter.reportUrl(title)
                    }
                }
            }
            7 -> {
                // Type 7 opens h5url as an outside page with the second flag true.
                pageToOutLine(h5url, true)
            }
            // 一线内容
            9 -> {
                // One-line content needs a news code. resolveUrlInfo passes "", so type 9 opens
                // nothing when reached from there.
                if (!onelineNewsCode.isNullOrBlank()) {
                    pageToOneLineContent(activity, articleId, onelineNewsCode, isH5, isFromPush)
                }
            }
            // Type 6 reroutes h5url through resolveUrl, and its result is discarded.
            6 -> resolveUrl(activity, h5url, isFromPush)
        }
    }

}
}
