/*
 * Exposes the download feature as a named component on the component bus, so other modules can
 * reach it through string action names instead of direct calls. Entry actions collect article
 * lists for an article, magazine or topic and pass them to DownloadManager. Other actions answer
 * queries against the download database or open download pages from the application context. One
 * action moves legacy offline data into the database in the background. The object's initializer
 * configures FileDownloader and keeps the user-info snapshot in cachedParams up to date for the
 * life of the object.
 */
package app.resourceids

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import cache.ArticleCache
import com.zenmenix.android.component_download.DownloadContainerActivity
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.CategoryInfo
import com.zenmenix.android.component_download.magazine.MagaIndexFragment
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.base.BaseFragment
import app.download.dao.DownloadDbHelper
import database.DownloadDbImporter
import java.io.File
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.manager.DownloadManager
import service.download.DownloadService
import app.util.ActionUtils
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import app.util.FileUtils
import app.util.ToastUtils
import app.util.AppEnv

@Component(componentName = "Download")
object DownloadComponent {
    /**
     * Latest user-info map received from the "Usercenter" component; it stays null until its
     * LiveData first emits.
     */
    private var cachedParams: Map<String, Any?>? = null

    /**
     * Returns the last map the user-info observer stored, or null if none has arrived yet.
     */
    fun getCachedParams(): Map<String, Any?>? {
        return cachedParams
    }

    /**
     * Called by the observer in init on every emission, so a value set here is overwritten by the
     * next one.
     */
    fun setCachedParams(params: Map<String, Any?>?) {
        cachedParams = params
    }

    // 检查缓存的参数是否可用
    fun hasCachedParams(): Boolean = cachedParams != null

    /**
     * Hands back the live counter itself, not a snapshot, so callers see later count changes by
     * observing it.
     */
    @Action(actionName = "getDownloadSum")
    fun getDownloadSum(params: Map<String, Any?>): Result<LiveData<Int>> {
        return Result.resultSuccess(DownloadManager.downloadCount)

    }

    /**
     * Runs once, when the object is first accessed, so FileDownloader is configured before any
     * download action in this object runs.
     */
    init {
        // Both connect and read timeouts are 15000 ms, which is 15 seconds, for every connection
        // FileDownloader opens.
        FileDownloader.setupOnApplicationOnCreate(AppEnv.appContext as Application).connectionCreator(
            FileDownloadUrlConnection.Creator(
                FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)
            )
        ).commit()

        // Launched on Main because LiveData.observeForever must be called on the main thread.
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            val result = ComponentBus.with("Usercenter", "userInfoLiveData").call()
            // On failure nothing is observed, and cachedParams stays at whatever it already held.
            if (result.isSuccess()) {
                val dataLiveData = result.data as LiveData<Map<String, Any?>>?
                dataLiveData?.observeForever { value ->
                    // 组件内部维护自己的缓存
                    setCachedParams(value)
                }
            }
        }
    }

    /**
     * 下载选择方法
     */
    @Action(
        actionName = "showChooseDownloadPageSuspend",
        interceptorName = ["LoadingDialogInterceptor"]
    )
    /**
     * Requires "type" as an Int and "id" as a String, since the hard casts throw otherwise;
     * channelId and channelTitle are optional. Returns success even when the request failed or the
     * type is unknown.
     */
    suspend fun showChooseDownloadPage(params: Map<String, Any?>): Result<Unit> {

        val type = params.get("type") as Int
        val id = params.get("id") as String
        val channelId = params.get("channelId") as? String
        val channelTitle = params.get("channelTitle") as? String

        // Clears DownloadManager's cache first, so any data left from an earlier selection cannot
        // mix with this one.
        DownloadManager.clearCache()
        val downloadService = DownloadService()
        // Fetches a key only when none is stored, so later calls reuse the saved key.
        if (ActionUtils.instance.getString("download_key", "").isEmpty()) {
            downloadService.getKey()
        }

        // Filled by exactly one branch below; stays empty when the request fails or the type
        // matches no branch.
        val articleList: ArrayList<ArticleDownloadInfo> = ArrayList();
        // 2001 loads one article, 2002 a magazine and 2003 a topic; each success path also sends a
        // statistics event for the same type.
        when (type) {
            2001 -> {
                val articleDownloadInfo = downloadService.getArticleDownloadInfo(id)
                if (articleDownloadInfo.isSuccess && articleDownloadInfo.data != null) {
                    articleDownloadInfo.data?.apply {
                        articleList.add(this)
                        sendDownloadStatistics(
                            type = type,
                            title = this.articleTitle,
                            id = this.articleId,
                            parentId1 = channelId,
                            parentName1 = channelTitle
                        )
                    }
                } else {
                    // The toast is switched to Main because this suspend function may be resumed
                    // on a background dispatcher.
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(
                            AppEnv.appContext.getString(R.string.component_download_request_fail)
                        )
                    }
                }
            }

            2002 -> {
                val magazineDownloadInfo = downloadService.getMagazineDownloadInfo(id)
                if (magazineDownloadInfo.isSuccess && magazineDownloadInfo.data != null) {
                    // A magazine's articles are spread over categories, so each category's list is
                    // flattened into articleList. Example: categories of 3 and 2 articles give 5.
                    magazineDownloadInfo.data?.apply {

                        //文章列表
                        this.list.forEach {
                            articleList.addAll(it.articleList)
                        }
                        //缓存杂志文章
                        DownloadManager.saveMagazine(this)

                        // The magazine's pubDate goes in parentId2, which sendDownloadStatistics
                        // records as the weekly date for type 2002.
                        sendDownloadStatistics(
                            type = type,
                            title = this.title,
                            id = this.magazineId,
                            parentId2 = this.pubDate
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(
                            AppEnv.appContext.getString(R.string.component_download_request_fail)
                        )
                    }
                }
            }

            // Same shape as the magazine branch, but the topic is saved through saveTopic and the
            // event carries no parent fields.
            2003 -> {
                val topicDownloadInfo = downloadService.getTopicDownloadInfo(id)
                if (topicDownloadInfo.isSuccess && topicDownloadInfo.data != null) {
                    topicDownloadInfo.data?.apply {
                        //文章列表
                        this.list.forEach {
                            articleList.addAll(it.articleList)
                        }
                        //缓存专题文章
                        DownloadManager.saveTopic(this)
                        sendDownloadStatistics(
                            type = type, title = this.title, id = this.topicId
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(
                            AppEnv.appContext.getString(R.string.component_download_request_fail)
                        )
                    }
                }
            }

            else -> {}
        }

        //数据处理
        DownloadManager.checkArticleList(
            articleList, channelId ?: "", channelTitle ?: ""
        )
        // Missing channel values reach checkArticleList as empty strings rather than null.
        return Result.resultSuccess();

    }

    /**
     * Needs "articleId" as a String; the hard cast throws otherwise.
     */
    @Action(actionName = "isDownloadSuspend")
    suspend fun isDownload(params: Map<String, Any?>): Result<Boolean> {
        val articleId = params.get("articleId") as String
        // The query targets completed downloads, so an article still in progress counts as not
        // downloaded.
        val articleInfo =
            DownloadDbHelper.queryByIdCompleted(articleId)

        // True only when a completed record exists for the id.
        return Result.resultSuccess(articleInfo != null)
    }

    /**
     * 显示下载页
     */
    @Action(actionName = "showDownloadPage")
    fun showDownloadPage(params: Map<String, Any?>): Result<Unit> {
        // The application context is used because no Activity is at hand, which is also why the
        // flag below is needed.
        val intent = Intent(AppEnv.appContext, DownloadContainerActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // DownloadContainerActivity picks its page from "PageKey"; "Download" selects the download
        // list.
        intent.putExtra("PageKey", "Download")
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }

    /**
     * 显示周刊页
     */
    @Action(actionName = "MagaIndexFragmentSuspend")
    suspend fun getMagaIndexFragment(params: Map<String, Any?>): Result<BaseFragment> {
        val magazineId = params.get("magazineId") as String
        // Looks the magazine up in the task DAO, so only magazines recorded there can open a
        // fragment.
        val downloadInfo = DownloadDbHelper.taskDao.findByMagazineId(magazineId)
        // An unknown magazine id gives an error Result instead of an empty fragment.
        if (downloadInfo == null) {
            return Result.resultError(msg = "未找到相关周刊")
        }

        return Result.resultSuccess(MagaIndexFragment( downloadInfo))
    }
    /**
     * 显示话题页
     */
    @Action(actionName = "showTopicIndexPageSuspend")
    suspend fun showTopicIndexPage(params: Map<String, Any?>): Result<Unit> {
        val topicId = params.get("topicId") as String
        // Topics come from the cache DAO, unlike magazines above, which come from the task DAO.
        val downloadInfo = DownloadDbHelper.cacheDao.findByTopicId(topicId)
        if (downloadInfo == null) {
            return Result.resultError(msg = "未找到相关话题")
        }
        val intent = Intent(AppEnv.appContext, DownloadContainerActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("PageKey", "TopicIndex");
        // The record itself is put in the intent under "data" for the "TopicIndex" page to read.
        intent.putExtra("data", downloadInfo);
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()

    }

    /**
     * 跳离线缓存页面
     */
    @Action(actionName = "showOfflineContentPageSuspend")
    suspend fun showOfflineContentPage(params: Map<String, Any?>): Result<Boolean> {
        val articleId = params.get("articleId") as String

        // Passes DownloadManager's boolean result back unchanged to the caller.
        val result = DownloadManager.pageToContentActivity(articleId)

        return Result.resultSuccess(result)
    }

    /**
     * 获取老数据
     */
    @Action(actionName = "getOldDownloadData")
    fun getOldDownloadData(params: Map<String, Any?>): Result<Unit> {

        // Legacy offline files live in this directory under the app cache dir; its existence alone
        // decides whether a migration is started.
        val dirPath = FileUtils.instance.getCacheDir()?.path + File.separator + "ZenmenixOffLine"
        val directory = File(dirPath)
        if (directory.exists() && directory.isDirectory) {
            // The migration runs on the application scope, so this method returns success at once,
            // before any data is imported.
            CxApplication.applicationScope.launch {
                val downloadService = DownloadService()
                // Fetches a key first, so the remote lookups for magazines and topics below run
                // with a key in place.
                downloadService.getKey()
                //原始离线数据
                val articles = ArticleCache.getArticles()
                val magazines = ArticleCache.getMagazines()
                val topics = ArticleCache.getTopics()
                val downloadDbHelper = DownloadDbImporter()


                // Articles are imported before the magazine and topic passes, and those passes
                // read this same articles list to rebuild their categories.
                if (!articles.isNullOrEmpty()) {
                    downloadDbHelper.articleList(articles)
                    // Copies the legacy folder from the cache dir to the files dir, then deletes
                    // the cache copy. Because of that delete, the directory check above fails on
                    // the next call.
                    ArticleCache.copy(
                        "${FileUtils.instance.getCacheDir()?.path}${File.separator}ZenmenixOffLine",
                        "${FileUtils.instance.getFilesDir(null)?.path}${File.separator}ZenmenixOffLine"
                    );
                    FileUtils.instance.deleteDirectory(
                        "${FileUtils.instance.getCacheDir()?.path}${File.separator}ZenmenixOffLine"
                    );

                }

                //历史周刊，缓存
                if (!magazines.isNullOrEmpty()) {
                    // The server lookup runs for every magazine, but its result is used only when
                    // the local category list is empty.
                    magazines.forEach { magazine ->

                        val magazineDownloadInfo =
                            downloadService.getMagazineDownloadInfo(magazine.magazineId)

                        // Only magazines with no categories are rebuilt; those that already have a
                        // list are stored as they are.
                        if (magazine.list.isNullOrEmpty()) {
                            var articleMaga: List<ArticleDownloadInfo> = arrayListOf()
                            articles.forEach { data ->
                                //周刊匹配
                                if (magazine.magazineId == data.magazineId) {
                                    // plus returns a new list each time, so articleMaga is
                                    // reassigned instead of being changed in place.
                                    articleMaga = articleMaga.plus(data)
                                }
                            }
                            //结构重新组装
                            var list: List<CategoryInfo> = arrayListOf(
                                CategoryInfo("", "周刊", articleMaga)
                            );

                            // A successful server response replaces the single local "周刊" category
                            // with the server's own category list.
                            if (magazineDownloadInfo.isSuccessAndDataNotNull) {
                                list = magazineDownloadInfo.data!!.list
                            }

                            magazine.list = list
                            // fileNum counts the locally matched articles even when the category
                            // list came from the server. Example: 4 matching articles give fileNum
                            // 4.
                            magazine.fileNum = articleMaga.size
                        }
                    }
                    // All magazines are imported together, whether rebuilt or not.
                    downloadDbHelper.magazineList(magazines)
                }

                //历史专题，缓存
                if (!topics.isNullOrEmpty()) {
                    // Topics follow the magazine pass, but an article matches when the topic id is
                    // in its topicIdList, so one article can fall under several topics.
                    topics.forEach { topic ->

                        val topicDownloadInfo =
                            downloadService.getTopicDownloadInfo(topic.topicId)

                        if (topic.list.isNullOrEmpty()) {
                            var articleTopic: List<ArticleDownloadInfo> = arrayListOf()
                            articles.forEach { data ->
                                if (data.topicIdList.contains(topic.topicId)) {
                                    articleTopic = articleTopic.plus(data)
                                }
                            }
                            //结构重新组转
                            var list: List<CategoryInfo> = arrayListOf(
                                CategoryInfo("", "专题", articleTopic)
                            );

                            // As with magazines, server categories win over the single local "专题"
                            // category when the request succeeds with data.
                            if (topicDownloadInfo.isSuccessAndDataNotNull) {
                                list = topicDownloadInfo.data!!.list
                            }

                            topic.list = list
                            // Set from the local match count, independent of where the list came
                            // from.
                            topic.fileNum = articleTopic.size
                        }
                    }

                    downloadDbHelper.topicList(topics)
                }
            }

            return Result.resultSuccess()
        } else {
            // Returned when the legacy directory is missing or is not a directory; no background
            // work is started in that case.
            return Result.resultError(msg = "数据不存在");
        }
    }

    @Action(actionName = "updateArticleStatusSuspend")
    suspend fun updateArticleStatus(params: Map<String, Any?>): Result<Unit> {
        // Creates a new DownloadService for each call; this action only forwards and always
        // reports success.
        DownloadService().updateArticleStatus()
        return Result.resultSuccess()
    }

    /**
     * 发送下载统计埋点
     */
    fun sendDownloadStatistics(
        type: Int,
        title: String?,
        id: String?,
        parentId2: String? = null,
        parentId1: String? = null,
        parentName1: String? = null
    ) {

        // Sends one "cxDownloadClick" event through the "Statistics" component with callSync; the
        // keys in the map depend on the type. An unknown type returns without sending anything.
        when (type) {
            2001 -> {
                ComponentBus.with(
                    componentName = "Statistics", action = "event"
                ).apply {
                    params.put("eventId", "cxDownloadClick")
                    val map = LinkedHashMap<String, Any?>()
                    map["articleTitle_var"] = title
                    map["articleId_var"] = id
                    // Channel id and name are added only when non-empty, so the event map holds
                    // two, three or four entries.
                    if (!parentId1.isNullOrEmpty()) {
                        map["articleChannelId_var"] = parentId1
                    }
                    if (!parentName1.isNullOrEmpty()) {
                        map["articleChannelName_var"] = parentName1
                    }
                    params.put("map", map)
                }.callSync()
            }

            2002 -> {
                ComponentBus.with(
                    componentName = "Statistics", action = "event"
                ).apply {
                    params.put("eventId", "cxDownloadClick")
                    val map = LinkedHashMap<String, Any?>()
                    map["weeklyTitle_var"] = title
                    map["weeklyId_var"] = id
                    // The weekly date is optional; a null or empty pubDate leaves only title and
                    // id in the map.
                    if (!parentId2.isNullOrEmpty()) {
                        map["weeklyDate_var"] = parentId2
                    }
                    params.put("map", map)
                }.callSync()

            }

            2003 -> {
                ComponentBus.with(
                    componentName = "Statistics", action = "event"
                ).apply {
                    params.put("eventId", "cxDownloadClick")
                    // A LinkedHashMap keeps the keys in insertion order, so title always comes
                    // before id in the event map.
                    val map = LinkedHashMap<String, Any?>()

                    map["topicTitle_var"] = title
                    map["topicId_var"] = id
                    params.put("map", map)
                }.callSync()

            }

            else -> return;
        }
    }
}
