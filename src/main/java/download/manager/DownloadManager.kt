/*
 * Runs article downloads from start to finish. It builds download tasks from stored article
 * records and listens for each task's lifecycle callbacks. It writes the resulting state codes
 * back through the repository and reposts each task and the active count through LiveData for
 * observers. A chosen article list, magazine or topic is passed between screens as JSON in
 * key-value storage under fixed keys. Permission is checked over the component bus before a
 * download list is built or offline content is opened. Offline content is read from a decrypted
 * file and shown in its own activity.
 */
package download.manager

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import app.crypto.CryptoUtils
import app.download.dao.DbService
import app.download.dao.DownloadDbHelper
import app.resourceids.StringRes
import app.timeutil.AppUtilsKt.toContentUri
import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.FileUtils
import app.util.ToastUtils
import app.util.AppEnv as Utils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.zenmenix.android.component_download.DownloadContainerActivity
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import com.zenmenix.android.component_download.offline.OfflineContentContainerActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Calendar

object DownloadManager {
    /**
     * Number of records in state -1, -5 or -3. It is set from saveDownloadingSum and the list
     * startDownload through postValue, so background coroutines can update it.
     */
    val downloadCount = MutableLiveData<Int>(0)
    /**
     * Gets every task a listener callback reports, so observers see whichever task changed last.
     * With postValue, updates that come close together may be merged, and only the latest one is
     * delivered.
     */
    val taskLiveData = MutableLiveData<BaseDownloadTask>()
    val pendingIds = MutableLiveData<List<String>>()
    /**
     * Each downloadArticle call and each list startDownload call replaces this. Tasks created
     * earlier keep the listener object they were given.
     */
    private var listener: FileDownloadListener? = null
    private val repository = DbService()

    /**
     * Counts records in state -1, -5 or -3, posts the count, and stores it under "downloadSum".
     * For example, states [-1, -2, -3] give 2. If the repository returns null, null is posted and
     * storage is left unchanged.
     */
    suspend fun saveDownloadingSum() {
        val allData = repository.getAllData()
        val size = allData?.count {
            it.downloadState == -1
                    || it.downloadState == -5
                    || it.downloadState == -3
        }
        downloadCount.postValue(size)
        size?.let { ActionUtils.instance.putInt("downloadSum", it) }
    }

    /**
     * Starts one download with a new listener. The tag is the article id, which the error, paused
     * and completed callbacks use to load the record again, so it must match the repository's
     * article id. The task gets one automatic retry and at most 100 progress callbacks.
     */
    fun downloadArticle(info: ArticleDownloadInfo) {
        listener = this.createListener()
        val task = FileDownloader.getImpl()
            .create(info.downloadUrl)
            .setPath(info.savePath)
            .setTag(info.articleId)
            .setListener(listener)

        task.setAutoRetryTimes(1)
        task.setCallbackProgressTimes(100)
        task.start()
    }

    /**
     * Loads every stored record and passes them to the list overload, which uses actionId to
     * choose which ones to start.
     */
    suspend fun startDownload(actionId: Int, id: String = "", title: String = "") {
        val data = repository.getAllData()
        startDownload(actionId, data, id, title)
    }

    /**
     * Keeps only the articles the user may download and copies each kept item's stored state onto
     * it. It then saves the kept list as JSON under "down_list" and opens
     * DownloadContainerActivity with the channel id and title. Items with no stored record keep
     * the state they arrived with.
     */
    suspend fun checkArticleList(
        list: ArrayList<ArticleDownloadInfo>,
        id: String,
        title: String
    ) {
        val newList = arrayListOf<ArticleDownloadInfo>()
        list.forEach {
            if (this.isHasPower(it)) {
                val articleById = repository.getArticleById(it.articleId)
                if (articleById != null) {
                    it.downloadState = articleById.downloadState
                    // A record at -2 whose unpacked directory is gone is set to -4 in both the
                    // list item and the database. This keeps the saved list and the database in
                    // line with the files on disk.
                    if (articleById.downloadState == -2) {
                        // 如果有可能出现本次下载时，上次下载的文章被删除的情况，则需要检查数据库中的状态是否正确
                        val fileDir = CryptoUtils.filesDirFor(articleById.savePath)
                        if (!CryptoUtils.fileExists(fileDir)) {
                            it.downloadState = -4
                            articleById.downloadState = -4
                            repository.update(articleById)
                        }
                    }
                }
                newList.add(it)
            }
        }
        if (newList.isNullOrEmpty()) {
            // The toast is switched to the main dispatcher because this suspend function may be
            // running on a background one.
            withContext(Dispatchers.Main) {
                ToastUtils.show(Utils.appContext.getString(StringRes.component_download_no_power_download))
            }
            return
        }
        val moshi = JsonUtil.moshi
        val type = object : TypeToken<List<ArticleDownloadInfo>>() {}.type
        // If the type cannot be resolved, nothing is written, so any earlier "down_list" value
        // stays in place.
        val json = if (type == null) null else moshi.adapter<List<ArticleDownloadInfo>>(type).toJson(newList.toList())
        if (json != null) {
            ActionUtils.instance.putString("down_list", json)
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an Activity.
        val intent = Intent(Utils.appContext, DownloadContainerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("ChannelIdKey", id)
        intent.putExtra("ChannelTitleKey", title)
        Utils.appContext.startActivity(intent)
    }

    /**
     * After this, getSavedArticles, getSavedMagazine and getSavedTopic each return null until a
     * new value is saved.
     */
    fun clearCache() {
        ActionUtils.instance.remove("down_list")
        ActionUtils.instance.remove("magazine")
        ActionUtils.instance.remove("topic")
    }

    /**
     * Builds the listener for the tasks started by one call. The connected, retry, pending,
     * progress and warn callbacks only repost the task. Error, paused and completed launch a
     * coroutine that loads the record by the task's tag, changes its state and saves it. If no
     * record matches the tag, that coroutine ends without changing anything.
     */
    fun createListener(id: String = "", title: String = ""): FileDownloadListener {
        return object : FileDownloadListener() {
            override fun connected(task: BaseDownloadTask?, etag: String?, isRangeSupport: Boolean, soFarBytes: Int, totalBytes: Int) {
                super.connected(task, etag, isRangeSupport, soFarBytes, totalBytes)
                taskLiveData.postValue(task!!)
            }

            override fun retry(
                task: BaseDownloadTask?,
                ex: Throwable?,
                retryingTimes: Int,
                soFarBytes: Int
            ) {
                super.retry(task, ex, retryingTimes, soFarBytes)
                taskLiveData.postValue(task!!)
            }

            /**
             * Pending and progress do no database work, so frequent progress callbacks cost only a
             * LiveData post.
             */
            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                taskLiveData.postValue(task!!)
            }

            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                taskLiveData.postValue(task!!)
            }

            override fun error(task: BaseDownloadTask?, ex: Throwable?) {
                GlobalScope.launch {
                    // The tag set when the task was created is the article id, so toString gives
                    // back the lookup key.
                    val bean: ArticleDownloadInfo = repository.getArticleById(task?.tag.toString()) ?: return@launch
                    // Returning here keeps a network-policy failure out of the cellular branch below, so it
                    // always ends in -5, whatever the network.
                    if (ex is FileDownloadNetworkPolicyException) {
                        ToastUtils.show(Utils.appContext.getString(StringRes.component_download_hint3))
                        bean.downloadState = -5
                        repository.update(bean)
                        // Stores a keyed tag on the task so observers of taskLiveData can tell
                        // which path ran. The keys differ per path: 4655 here, 4656 for cellular
                        // without continuing, 4654 for an unpacking failure.
                        task?.setTag(4655, 4655)
                        taskLiveData.postValue(task!!)
                        saveDownloadingSum()
                        return@launch
                    }
                    // 移动数据下的网络异常：按设置决定是否继续下载
                    val networkValue = NetworkLiveData.INSTANCE.value
                    // Only UnknownHostException or SocketException on a connection labelled
                    // "Cellular" reach this branch. Any other exception, or these two on another
                    // network, falls through to -3.
                    if (networkValue?.label == "Cellular"
                        && (ex is UnknownHostException
                                || ex is SocketException)) {
                        val isContinuDown = ComponentBus.with(
                            "Setting",
                            "getDownloadWifiKey"
                        ).callSync().data
                        // The setting result is compared with true, so a null or non-Boolean
                        // result counts as not continuing.
                        if (isContinuDown == true) {
                            // 设置为继续下载
                            bean.downloadState = -1
                            // The restart goes through downloadArticle, which replaces the shared
                            // listener. The -1 state set above is saved by the update that
                            // follows.
                            this@DownloadManager.downloadArticle(bean)
                        } else {
                            bean.downloadState = -5
                            task?.setTag(4656, 4656)
                            taskLiveData.postValue(task!!)
                        }
                        this@DownloadManager.repository.update(bean)
                        this@DownloadManager.saveDownloadingSum()
                    } else {
                        // Any other failure is stored as -3, which stays in the active count and
                        // which actionId 2 of startDownload can start again.
                        bean.downloadState = -3
                        this@DownloadManager.repository.update(bean)
                        taskLiveData.postValue(task!!)
                        this@DownloadManager.saveDownloadingSum()
                    }
                }
            }

            override fun warn(task: BaseDownloadTask?) {
                taskLiveData.postValue(task!!)
            }

            /**
             * This does not recount. States -1, -5 and -3 are all in the active count, so moving
             * among them leaves the count the same.
             */
            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                GlobalScope.launch {
                    val bean: ArticleDownloadInfo = repository.getArticleById(task?.tag.toString()) ?: return@launch
                    bean.downloadState = -5
                    repository.update(bean)
                    taskLiveData.postValue(task!!)
                }
            }

            /**
             * Unpacks the archive into the directory derived from savePath, using a key built from
             * the article id, then deletes the archive. Any exception along the way, including
             * from the delete, stores -3, tags the task with 4654, recounts and stops.
             */
            override fun completed(task: BaseDownloadTask?) {
                GlobalScope.launch {
                    val bean: ArticleDownloadInfo = repository.getArticleById(task?.tag.toString()) ?: return@launch
                    try {
                        CryptoUtils.unzipFile(
                            File(bean.savePath),
                            CryptoUtils.filesDirFor(bean.savePath),
                            CryptoUtils.tagWithPrefix(bean.articleId)
                        )  // 解压后删除下载的文件
                        FileUtils.instance.deletePath(bean.savePath)
                    } catch (e: Exception) {
                        bean.downloadState = -3
                        repository.update(bean)
                        task?.setTag(4654, 4654)
                        taskLiveData.postValue(task!!)
                        saveDownloadingSum()
                        return@launch
                    }
                    bean.downloadState = -2
                    // Stores Unix seconds as a string; for example, 12345 ms becomes "12".
                    bean.editTime = (System.currentTimeMillis() / 1000).toString()
                    repository.update(bean)
                    taskLiveData.postValue(task!!)
                    saveDownloadingSum()
                    // 发送统计事件
                    ComponentBus.with("Statistics", "event").apply {
                        this.params["eventId"] = "cxDownloadedItem"
                        this.params["map"] = mapOf(
                            Pair(
                                "articleTitle_var",
                                bean.articleTitle
                            ),
                            Pair(
                                "articleId_var",
                                bean.articleId
                            ),
                            Pair(
                                "articleChannelId_var",
                                bean.channelId
                            ),
                            Pair(
                                "articleChannelName_var",
                                parseChannelName(bean.channelName)
                            )
                        )
                    }.callSync()
                }
            }
        }
    }

    // 频道名含 "#|#" 时只取第一个 "#" 之前的部分
    private fun parseChannelName(channel: String): String {
        var newChannel: String = channel
        // For example, "News#|#12" splits into ["News", "|", "12"] and returns "News". "A#B" has
        // no "#|#" and comes back unchanged.
        val mArray = channel.split("#".toRegex()).toTypedArray()
        if (channel.contains("#|#")) {
            newChannel = mArray[0]
            return newChannel
        }
        return newChannel
    }

    /**
     * Returns null when nothing is stored or the type cannot be resolved. fromJson can also return
     * null.
     */
    fun getSavedArticles(): List<ArticleDownloadInfo>? {
        val str = ActionUtils.instance.getStringOrNull("down_list")?: return null

        val moshi = JsonUtil.moshi
        val type = object : TypeToken<List<ArticleDownloadInfo>>() {}.type ?: return null
        return moshi.adapter<List<ArticleDownloadInfo>>(type).fromJson(str)
    }

    fun getSavedMagazine(): MagazineDownloadInfo? {
        val str = ActionUtils.instance.getStringOrNull("magazine")?: return null

        val moshi = JsonUtil.moshi
        val type = object : TypeToken<MagazineDownloadInfo>() {}.type ?: return null
        return moshi.adapter<MagazineDownloadInfo>(type).fromJson(str)
    }

    fun getSavedTopic(): TopicDownloadInfo? {
        val str = ActionUtils.instance.getStringOrNull("topic")?: return null

        val moshi = JsonUtil.moshi
        val type = object : TypeToken<TopicDownloadInfo>() {}.type ?: return null
        return moshi.adapter<TopicDownloadInfo>(type).fromJson(str)
    }

    /**
     * The synchronous form of the permission check. The bus call is made for every article, but
     * attr "0" and "4" return true without using its result. Unlike isHasPower, "4" here does not
     * depend on the login state.
     */
    fun hasProductPower(bean: ArticleDownloadInfo): Boolean {
        val result = ComponentBus.with("Authority", "isHasProductArrayPower").apply {
            this.params["articleId"] = bean.articleId
            this.params["codeList"] = bean.productCode
            this.params["articleTagList"] = bean.feeContentId
        }.callSync()
        return when (bean.attr) {
            "0" -> true
            "4" -> {
                true
            }
            else -> {
                result.data == true
            }
        }
    }

    /**
     * The suspending form used when a download list is built. Attr "4" needs the login call's data
     * to be true. Any attr other than "0" or "4" depends only on the product permission result.
     */
    private suspend fun isHasPower(cfBean: ArticleDownloadInfo): Boolean {
        val result = ComponentBus.with("Authority", "isHasProductArrayPower").apply {
            this.params["articleId"] = cfBean.articleId
            this.params["codeList"] = cfBean.productCode
            this.params["articleTagList"] = cfBean.feeContentId
        }.call()
        val isLogin = ComponentBus.with("Usercenter", "isLogin").call()
        return when (cfBean.attr) {
            //公开文章
            "0" -> true

            //注册文章 已登录游客可以下载
            "4" -> isLogin.data == true

            //其他合集按照 文章权限 +合集权限 判断
            else -> {
                result.data == true
            }
        }
    }

    /**
     * True when any record is at -1. A null repository result gives false.
     */
    suspend fun isHasWait(): Boolean {
        return (repository.getAllData()?.any { it.downloadState == -1 }) ?: false
    }

    /**
     * Answers from the downloader's service connection state alone. No task is inspected.
     */
    fun hasActiveTasks(): Boolean {
        return FileDownloader.getImpl().isServiceConnected()
    }

    /**
     * Compares the stored "isCurrentDate" value with today's day of the year. The default of -1
     * means nothing was stored, which counts as a new day.
     */
    fun isNewDay(): Boolean {
        val newDay = ActionUtils.instance.getInt("isCurrentDate", -1)
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_YEAR]
        return newDay == -1 || newDay != day
    }

    /**
     * Passes the url, the decrypted html and the article id as extras. It starts from the
     * application context, so the new-task flag is set.
     */
    fun openOfflineContent(url: String, html: String, articleId: String?) {
        val mIntent = Intent(Utils.appContext, OfflineContentContainerActivity::class.java)
        mIntent.putExtra("url", url)
        mIntent.putExtra("html", html)
        mIntent.putExtra("id", articleId)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Utils.appContext.startActivity(mIntent)
    }

    /**
     * Builds one queued task per record whose state matches actionId, using the states noted in
     * the cases below. Any other actionId leaves every item skipped, so an empty queue is started.
     */
    fun startDownload(actionId: Int, list: List<ArticleDownloadInfo>?, id: String, title: String) {
        if (list.isNullOrEmpty()) return
        listener = createListener(id, title)
        val queueSet = FileDownloadQueueSet(listener)
        queueSet.setAutoRetryTimes(1)
        queueSet.setCallbackProgressTimes(100)
        val tasks = arrayListOf<BaseDownloadTask>()
        list.forEach {
            // Every item starts out skipped; only a matching case clears that.
            var isBreak = true
            when (actionId) {
                1 -> // 全部下载：状态 -1、-5
                    isBreak =
                        !(it.downloadState == -1 || it.downloadState == -5)
                2 -> // 全部启动：状态 -1、-5、-3
                    isBreak =
                        !(it.downloadState == -1 || it.downloadState == -5 || it.downloadState == -3)
                3 -> // 全部暂停：状态 -1
                    isBreak = it.downloadState != -1
            }
            if (isBreak) {
                return@forEach
            }
            // No listener is set on each task; the queue set applies its listener to every task it
            // starts.
            val task =
                FileDownloader.getImpl()
                    .create(it.downloadUrl)
                    .setPath(it.savePath)
                    .setTag(it.articleId)
            tasks.add(task)
        }
        // The count covers the whole list, not just the tasks created. For example, states [-1,
        // -3, -2] with actionId 1 make one task but post a count of 2.
        val activeList = list.filter {
            it.downloadState == -1
                    || it.downloadState == -5
                    || it.downloadState == -3
        }
        downloadCount.postValue(activeList.size)
        // downloadTogether runs the queued tasks in parallel, each with one automatic retry and at
        // most 100 progress callbacks.
        queueSet.downloadTogether(tasks)
        queueSet.start()
    }

    /**
     * With permission, it opens the local decrypted content if the file exists and returns either
     * way. Without permission, it shows a toast unless the network state is Linked. Otherwise it
     * falls back to the content component with the current activity.
     */
    suspend fun openOfflineArticle(info: ArticleDownloadInfo) {
        if (hasProductPower(info)) {
            if (CryptoUtils.fileExists(CryptoUtils.getContentPath(info.savePath))) {
                openOfflineContent(
                    toContentUri(FileUtils.instance, 
                        Utils.appContext, CryptoUtils.getContentPath(info.savePath)
                    ).toString(),
                    CryptoUtils.readDecryptedFile(CryptoUtils.getContentPath(info.savePath), info.articleId),
                    info.articleId
                )
            }
            return
        }
        val networkValue = NetworkLiveData.INSTANCE.value
        if (networkValue != ConnectionState.Linked) {
            ToastUtils.show(Utils.appContext.getString(StringRes.component_download_no_power))
            return
        }
        val articleId = info.articleId
        if (!pageToContentActivity(articleId)) {
            ComponentBus.with("Content", "showContent").apply {
                this.params["activity"] = ActivityTracker.instance.getCurrentActivity().get() as Activity
                this.params["target"] = "content"
                this.params["articleId"] = info.articleId
                this.params["isShowMoreAction"] = true
            }.call()
        }
    }

    /**
     * Acts only when the network state is Disconnected. It reads the record straight from the DAO
     * and needs both permission and the content file. It returns true only when offline content
     * was opened.
     */
    suspend fun pageToContentActivity(id: String): Boolean {
        val networkValue = NetworkLiveData.INSTANCE.value
        if (networkValue != ConnectionState.Disconnected) {
            return false
        }
        val info: ArticleDownloadInfo? = DownloadDbHelper.articleDao.findByArticleId(id)
        if (info != null && this.hasProductPower(info)) {
            if (CryptoUtils.fileExists(CryptoUtils.getContentPath(info.savePath))) {
                openOfflineContent(
                    toContentUri(FileUtils.instance, 
                        Utils.appContext, CryptoUtils.getContentPath(info.savePath)
                    ).toString(),
                    CryptoUtils.readDecryptedFile(CryptoUtils.getContentPath(info.savePath), info.articleId),
                    info.articleId
                )
                return true
            }
        }
        return false
    }

    fun stopTask(id: Int) {
        // The argument is the downloader's integer task id, not an article id. The paused callback
        // then stores -5 for the matching record.
        FileDownloader.getImpl().pause(id)
    }

    /**
     * Read back by getSavedMagazine and removed by clearCache. If the type cannot be resolved, any
     * earlier value stays.
     */
    fun saveMagazine(data: MagazineDownloadInfo) {
        val moshi = JsonUtil.moshi
        val type = object : TypeToken<MagazineDownloadInfo>() {}.type
        val json = if (type == null) null else moshi.adapter<MagazineDownloadInfo>(type).toJson(data)
        if (json != null) {
            ActionUtils.instance.putString("magazine", json)
        }
    }

    /**
     * Read back by getSavedTopic and removed by clearCache. If the type cannot be resolved, any
     * earlier value stays.
     */
    fun saveTopic(data: TopicDownloadInfo) {
        val moshi = JsonUtil.moshi
        val type = object : TypeToken<TopicDownloadInfo>() {}.type
        val json = if (type == null) null else moshi.adapter<TopicDownloadInfo>(type).toJson(data)
        if (json != null) {
            ActionUtils.instance.putString("topic", json)
        }
    }
}
