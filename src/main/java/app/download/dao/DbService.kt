/*
 * Wraps download database access in suspend functions that each switch to Dispatchers.IO before
 * touching DownloadDbHelper's article, magazine (taskDao) and topic (cacheDao) DAOs. Magazine and
 * topic records group articles into CategoryInfo lists. Their query methods keep only articles for
 * which DownloadDbHelper.queryByIdCompleted returns non-null. Their delete methods flatten
 * categories into articles, pass them to deleteList, then remove the parent records. deleteList
 * removes saved files before database rows and then posts the removed article ids to
 * DownloadManager.pendingIds.
 */
package app.download.dao

import app.util.FileUtils
import app.util.Logger2
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.CategoryInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import download.manager.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so each call depends only on its arguments and the shared DownloadDbHelper
 * DAOs.
 */
class DbService{

    /**
     * 获取所有的下载数据
     */
    suspend fun getAllData(): List<ArticleDownloadInfo> = withContext(Dispatchers.IO) {
        return@withContext DownloadDbHelper.articleDao.getAll()
    }

    /**
     * 插入下载数据
     */
    suspend fun insertData(articleList: ArrayList<ArticleDownloadInfo>):Boolean= withContext(Dispatchers.IO){
        // Any exception from insertList is turned into false without logging; otherwise true is
        // returned.
        try {
            DownloadDbHelper.articleDao.insertList(articleList)
        }catch (e:Exception){
            return@withContext false
        }
        return@withContext true;
    }

    /**
     * 删除下载数据
     */
    suspend fun deleteList(articleList: List<ArticleDownloadInfo>):Boolean= withContext(Dispatchers.IO){
        try {
            for(info in articleList) {
                // Files are deleted before any row. If a deletion throws partway, earlier files
                // are already gone, every row stays, and false is returned.
                FileUtils.instance.deletePath(info.savePath)
            }
            DownloadDbHelper.articleDao.deleteList(articleList)
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
            return@withContext false
        }
        try {
            // Runs only after the rows are deleted, so a failure here still returns false even
            // though files and rows are already removed.
            DownloadManager.pendingIds.postValue(articleList.map { it.articleId })
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
            return@withContext false
        }
        return@withContext true;
    }

    /**
     * 新增杂志下载拓展详情
     */
    suspend fun insertMagazineData(magazineDownloadInfo:MagazineDownloadInfo) = withContext(Dispatchers.IO){
        // Has no try block, so DAO exceptions reach the caller.
        DownloadDbHelper.taskDao.insert(magazineDownloadInfo);
    }

    /**
     * 查询杂志下载拓展详情
     */
    suspend fun queryMagazineData(id: String): MagazineDownloadInfo? = withContext(Dispatchers.IO){
        try {
            // An unknown magazine id yields null.
            val magazineDownloadInfo = DownloadDbHelper.taskDao.findByMagazineId(id)?:return@withContext null;
            // A null category list returns the stored record without filtering.
            magazineDownloadInfo.list ?: return@withContext magazineDownloadInfo
            magazineDownloadInfo.list.forEach {
                // Each category's articleList is replaced on the returned object itself. For
                // example, a category holding A, B and C where only B passes queryByIdCompleted
                // ends up holding [B].
                val list = ArrayList<ArticleDownloadInfo>()
                it.articleList.forEach {info ->
                    if(DownloadDbHelper.queryByIdCompleted(info.articleId,info)!= null){
                        list.add(info)
                    }
                }
                it.articleList = list
            }
            return@withContext magazineDownloadInfo
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
        }
        // Reached only after an exception has been logged.
        return@withContext null
    }

    /**
     * 新增杂志下载拓展列表
     */
    suspend fun inserMagazineList(magazineDownloadInfo:ArrayList<MagazineDownloadInfo>) = withContext(Dispatchers.IO){
        DownloadDbHelper.taskDao.insertList(magazineDownloadInfo);
    }

    /**
     * 查询杂志下载拓展总和
     */
    suspend fun queryMagazineList(): List<MagazineDownloadInfo>? = withContext(Dispatchers.IO){
        try {
            // A null result from getAll returns null, while an exception returns the empty list at
            // the end instead.
            val list = DownloadDbHelper.taskDao.getAll()?.toMutableList() ?: return@withContext null
            list.forEach { magazineDownloadInfo ->
                val array = ArrayList<ArticleDownloadInfo>()
                // Gathers the articles of every category into one list before filtering.
                magazineDownloadInfo.list.forEach {
                    array.addAll(it.articleList)
                }
                val allList = ArrayList<ArticleDownloadInfo>()
                array.forEach {
                    if(DownloadDbHelper.queryByIdCompleted(it.articleId, it) != null){
                        allList.add(it)
                    }
                }
                // Only the article count and size sum are set here, and each category's
                // articleList stays unfiltered. Example: categories with 3 and 2 articles, of
                // which 4 pass with sizes 10, 20, 30 and 40, give fileNum 4 and size 100.
                magazineDownloadInfo.fileNum = allList.size
                magazineDownloadInfo.size = allList.map { it.size }.sum()
            }
            return@withContext list
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
        return@withContext emptyList()
    }

    /**
     * 新增热点下载拓展详情
     */
    suspend fun insertTopicData(topicDownloadInfo: TopicDownloadInfo) = withContext(Dispatchers.IO) {
        DownloadDbHelper.cacheDao.insert(topicDownloadInfo);
    }

    /**
     * 查询热点下载拓展详情
     */
    suspend fun queryTopicData(id: String): TopicDownloadInfo? = withContext(Dispatchers.IO){
        try {
            // Follows the same steps as queryMagazineData but reads from cacheDao by topic id.
            val topicDownloadInfo = DownloadDbHelper.cacheDao.findByTopicId(id)?:return@withContext null;
            topicDownloadInfo.list ?: return@withContext topicDownloadInfo
            topicDownloadInfo.list.forEach {
                val list = ArrayList<ArticleDownloadInfo>()
                it.articleList.forEach {info ->
                    if(DownloadDbHelper.queryByIdCompleted(info.articleId,info)!= null){
                        list.add(info)
                    }
                }
                it.articleList = list
            }
            return@withContext topicDownloadInfo
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
        return@withContext null
    }

    /**
     * 新增热点下载拓展列表
     */
    suspend fun inserTopicList(topicDownloadInfo:ArrayList<TopicDownloadInfo>) = withContext(Dispatchers.IO){
        DownloadDbHelper.cacheDao.insertList(topicDownloadInfo);
    }

    /**
     * 查询热点下载拓展总和
     */
    suspend fun queryTopicList(): List<TopicDownloadInfo>? = withContext(Dispatchers.IO){
        try {
            // Same null-versus-empty-list split as queryMagazineList.
            val list = DownloadDbHelper.cacheDao.getAll()?.toMutableList() ?: return@withContext null
            list.forEach { topicDownloadInfo ->
                val array = ArrayList<ArticleDownloadInfo>()
                topicDownloadInfo.list.forEach {
                    array.addAll(it.articleList)
                }
                val allList = ArrayList<ArticleDownloadInfo>()
                array.forEach {
                    if(DownloadDbHelper.queryByIdCompleted(it.articleId, it) != null){
                        allList.add(it)
                    }
                }
                // Derived from the filtered articles only, as in queryMagazineList.
                topicDownloadInfo.fileNum = allList.size
                topicDownloadInfo.size = allList.map { it.size }.sum()
            }
            return@withContext list
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
        }
        return@withContext emptyList()
    }

    /**
     * 删除杂志下载数据
     */
    suspend fun deleteMagazineList(articleList: List<MagazineDownloadInfo>) = withContext(Dispatchers.IO) {
        try {
            // Collects every category from all given magazines, and the next loop flattens them
            // into one article list.
            val array = ArrayList<CategoryInfo>()
            articleList.forEach {
                array.addAll(it.list)
            }
            val list = ArrayList<ArticleDownloadInfo>()
            array.forEach {
                list.addAll(it.articleList)
            }
            // deleteList catches its own exceptions and reports failure as false. This catch
            // therefore covers the gathering steps, and the taskDao rows below are deleted
            // whatever deleteList returns.
            deleteList(list)
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
            return@withContext
        }
        try {
            // Magazine records go last, after their articles' files and rows.
            DownloadDbHelper.taskDao.deleteList(articleList)
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
        }
    }

    /**
     * 删除热点下载数据
     */
    suspend fun deleteTopicList(articleList: List<TopicDownloadInfo>) = withContext(Dispatchers.IO){
        try {
            val array = ArrayList<CategoryInfo>()
            articleList.forEach {
                array.addAll(it.list)
            }
            val list = ArrayList<ArticleDownloadInfo>()
            array.forEach {
                list.addAll(it.articleList)
            }
            // Same handling as in deleteMagazineList, with the topic rows removed from cacheDao
            // afterwards.
            deleteList(list)
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
            return@withContext
        }
        try {
            DownloadDbHelper.cacheDao.deleteList(articleList)
        }catch (e:Exception){
            Logger2.error(e.stackTraceToString())
        }
    }

    /**
     * 更新下载拓展详情中的下载详情
     */
    suspend fun update(info: ArticleDownloadInfo) = withContext(Dispatchers.IO) {
        // Wraps the single record in an array to use the DAO's bulk update.
        DownloadDbHelper.articleDao.updateAll(arrayOf(info));
    }

    /**
     * 获取已完成的下载数据
     */
    suspend fun queryCompletedList(): List<ArticleDownloadInfo>? = withContext(Dispatchers.IO) {
        try {
            // Passes -2 as the state argument. An exception is logged and yields an empty list
            // rather than null.
            return@withContext DownloadDbHelper.queryByDownloadStateCompleted(-2)
        } catch (e: Exception) {
            Logger2.error(e.stackTraceToString())
        }
        return@withContext emptyList()
    }

    /**
     * 根据文章id获取下载数据
     */
    suspend fun getArticleById(id:String): ArticleDownloadInfo? = withContext(Dispatchers.IO) {
        // Exceptions are not caught here and reach the caller.
        DownloadDbHelper.articleDao.findByArticleId(id)
    }

}
