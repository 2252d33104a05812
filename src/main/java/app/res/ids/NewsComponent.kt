/*
 * Exposes news features through named actions on a component bus: each action takes a loosely
 * typed params map, casts the entries it needs and answers with a Result. Channel and article data
 * cross the bus as JSON strings, parsed and serialized with JsonUtil's Moshi adapters. List
 * adapters are built here with one item delegate per card type and filled with ArticleInfoOptions
 * wrappers. A shared synchronized set of read article ids is loaded from ActionUtils storage on
 * initialization and written back whenever the app leaves the foreground. Several actions only
 * post values to LiveData held by NewsPagerFragment and NewsPagerViewModel, so their effect rests
 * on whatever observes those.
 */
package app.res.ids

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_news.channel.ChannelNewsActivity
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.component_news.pager.NewsPagerFragment
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseFragment
import app.home.adapter.ArticleInfoOptions
import app.home.adapter.AudiovisualBinder
import app.home.adapter.BannerBinder
import app.home.adapter.BigPicBinder
import app.home.adapter.EditorChooseBinder
import app.home.adapter.EntranceBinder
import app.home.adapter.FmBinder
import app.home.adapter.CarouselBinder
import app.home.adapter.ExclusiveAdapter
import app.home.adapter.MiniCardDelegate
import app.home.adapter.MultiPicBinder
import app.home.adapter.OnlyTextBinder
import app.home.adapter.PhotosBinder
import app.home.adapter.RightPicBinder
import app.home.adapter.SummaryDelegate
import app.home.adapter.VideoBinder
import app.home.adapter.ZlBinder
import app.home.adapter.AdBinder
import app.relatedtopic2.BindingAdapterDelegate
import app.news.NewsPagerViewModel
import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.AppHelper
import http.GetRequest
import http.HttpConfig
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Collections

/**
 * As a Kotlin object this has a single instance, and its init block runs on first access, so the
 * read list starts loading only then.
 */
@Component(componentName = "News")
object NewsComponent {

    /**
     * 新闻列表已读列表
     */
    private var readItemIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Loading runs on IO inside sessionState, so until it finishes isRead and
     * getNewsListItemReadList can see an empty or partial set; stored ids are added to, not
     * swapped for, anything marked read in the meantime.
     */
    init {
        CxApplication.sessionState.launch(Dispatchers.IO) {
            // An empty stored string, meaning nothing was saved yet, skips parsing entirely.
            ActionUtils.instance.getString("newsListItemReadList", "")
                .let { json ->
                    if (json.isNotEmpty()) {
                        ReadItemsTypeToken().type
                            ?.let { JsonUtil.moshi.adapter<Set<String>>(it).fromJson(json) }
                            ?.let { getReadItems().addAll(it) }
                    }
                }
            // 应用进入后台时保存已读列表
            withContext(Dispatchers.Main) {
                // observeForever has to be registered on the main thread, hence the switch; it is
                // never removed, so every change of foreground state reaches syncReadItems for the
                // life of the process.
                ActivityTracker.foregroundState.observeForever { syncReadItems(it) }
            }
        }
    }

    /**
     * Only a false state writes; the set is copied to a plain Set inside synchronized(items),
     * since iterating a synchronizedSet needs its lock, then serialized and stored under the same
     * key init reads.
     */
    private fun syncReadItems(foregroundState: Boolean) {
        if (!foregroundState) {
            (object : TypeToken<Set<String>>() {}).type
                ?.let { JsonUtil.moshi.adapter<Set<String>>(it).toJson(getReadItems().let { items -> synchronized(items) { items.toSet() } }) }
                ?.let { ActionUtils.instance.putString("newsListItemReadList", it) }
        }
    }

    @Action(actionName = "getNewsFragment")
    fun getNewsFragment(params: Map<String, Any>): Result<BaseFragment> {
        // Returns a new NewsPagerFragment on every call; params are ignored.
        return Result.resultSuccess(NewsPagerFragment())
    }

    @Action(
        actionName = "addAdapterDataSuspend"
    )
    /**
     * Parses params data as a JSON list of ArticleInfo and inserts the wrapped items right after
     * position, so position 3 puts the first new item at index 4. viewLifecycleOwner,
     * fragmentManager, position, listType, data and adapter are cast with as and throw if missing
     * or of another type, while channelInfo and isNight are optional. If data parses to null
     * nothing is added, and the result is still success.
     */
    suspend fun addAdapterData(params: Map<String, Any>): Result<String> {
        val lifecycleOwner: LifecycleOwner = params["viewLifecycleOwner"] as LifecycleOwner
        val fragmentManager: FragmentManager = params["fragmentManager"] as FragmentManager
        val channelInfo: ChannelInfo? = (params["channelInfo"] as? String)
            ?.let { json ->
                ChannelInfoTokenForData().type?.let {
                    // A null token type leaves channelInfo null, and items are then built without
                    // a channel.
                    JsonUtil.moshi.adapter<ChannelInfo>(it).fromJson(json)
                }
            }
        val position: Int = params["position"] as Int
        val listType: Int = params["listType"] as Int
        // isNight is passed on as isFreeChannel and defaults to false when absent or not a
        // Boolean.
        val isNight = params["isNight"] as? Boolean ?: false

        val data: String = params["data"] as String
        @Suppress("UNCHECKED_CAST") val adapter: ItemAdapter<ArticleInfoOptions> =
            params["adapter"] as ItemAdapter<ArticleInfoOptions>
        JsonUtil.fromJson<List<ArticleInfo>>(
            (JsonUtil.newParameterizedType(List::class.java, ArticleInfo::class.java)),
            data
        )
            ?.let { items ->
                adapter.addData(position + 1, items.map {
                    // Each wrapper goes through bindItemsSuspend(-1) before insertion, and the
                    // whole list is built before addData runs.
                    ArticleInfoOptions(
                        it,
                        lifecycleOwner,
                        fragmentManager,
                        channelInfo,
                        isFreeChannel = isNight,
                        listType = listType
                    ).bindItemsSuspend(-1)
                }
                )
                // A full refresh is requested after the insert, covering every row rather than
                // only the new range.
                adapter.notifyDataSetChanged()
            }
        return Result.resultSuccess()
    }

    @Action(
        actionName = "getNewListAdapterSuspend"
    )
    /**
     * Builds a fresh adapter with one delegate per card type, each created with the caller's
     * lifecycle owner, then fills it from params data when that is a List. A missing or non-list
     * data returns the empty adapter. Elements that are not JSONObject or fail to parse as
     * ArticleInfo are skipped silently, so three elements with one bad one give two items.
     */
    suspend fun getNewListAdapter(params: Map<String, Any>): Result<ItemAdapter<ArticleInfoOptions>> {
        val lifecycleOwner: LifecycleOwner = params["viewLifecycleOwner"] as LifecycleOwner
        val fragmentManager: FragmentManager = params["fragmentManager"] as FragmentManager
        val channelInfo: ChannelInfo? = (params["channelInfo"] as? String)
            ?.let { json ->
                ChannelInfoTokenForAdapter().type?.let {
                    JsonUtil.moshi.adapter<ChannelInfo>(it).fromJson(json)
                }
            }
        val listType: Int = params["listType"] as Int
        val isNight = params["isNight"] as? Boolean ?: false

        val adapter = ItemAdapter<ArticleInfoOptions>().apply {
            addItemDelegate(AdBinder(lifecycleOwner))
            addItemDelegate(AudiovisualBinder(lifecycleOwner))
            addItemDelegate(BannerBinder(lifecycleOwner))
            addItemDelegate(BigPicBinder(lifecycleOwner))
            addItemDelegate(EditorChooseBinder(lifecycleOwner))
            addItemDelegate(EntranceBinder(lifecycleOwner))
            addItemDelegate(FmBinder(lifecycleOwner))
            addItemDelegate(CarouselBinder(lifecycleOwner))
            addItemDelegate(ExclusiveAdapter(lifecycleOwner))
            addItemDelegate(MiniCardDelegate(lifecycleOwner))
            addItemDelegate(MultiPicBinder(lifecycleOwner))
            addItemDelegate(OnlyTextBinder(lifecycleOwner))
            addItemDelegate(PhotosBinder(lifecycleOwner))
            addItemDelegate(RightPicBinder(lifecycleOwner))
            addItemDelegate(SummaryDelegate(lifecycleOwner))
            addItemDelegate(VideoBinder(lifecycleOwner))
            addItemDelegate(ZlBinder(lifecycleOwner))
            addItemDelegate(BindingAdapterDelegate(lifecycleOwner))
        }
        val jsonArr: List<*> =
            params["data"] as? List<*> ?: return Result.resultSuccess(adapter)
        jsonArr.forEach { element ->
            val jso = element as? JSONObject ?: return@forEach
            val info = JsonUtil.fromJson<ArticleInfo>(ArticleInfo::class.java, jso.toString())
                ?: return@forEach
            val item = ArticleInfoOptions(
                info,
                lifecycleOwner,
                fragmentManager,
                channelInfo,
                isFreeChannel = isNight,
                listType = listType
            )
            // loadAdData(0) may return null; otherwise its result is observed with the item's
            // lifecycleOwner. The first value of each emission picks the case: on Success the
            // third value is cast to View, throwing if it is anything else, and becomes the item's
            // itemView before the whole adapter refreshes; the other cases do nothing.
            item.loadAdData(0).also { data ->
                data?.observe(item.lifecycleOwner) {
                    // 处理成功失败请求
                    when (it.first) {
                        "Success" -> {
                            item.itemView = it.third as View
                            adapter.notifyDataSetChanged()
                        }
                        "Click" -> {
                            (it.second as? String)?.let { }
                        }
                        "Completion" -> {}
                        "LoadFail" -> {}
                    }

                }
            }
            // The item is added at the end at once, before any ad result arrives; a later Success
            // changes itemView on this same object, which is why that branch refreshes the
            // adapter.
            adapter.addData(item.bindItemsSuspend(-1))
        }
        return Result.resultSuccess(adapter)
    }

    /**
     * 获取适配器数据
     */
    @Action(
        actionName = "getAdapterData"
    )
    /**
     * With a position entry, cast to Int, returns that one item's ArticleInfo as JSON; without it,
     * returns the articles of all items as a JSON array in adapter order. A null token type gives
     * a success carrying null.
     */
    fun getAdapterData(params: Map<String, Any>): Result<String> {
        @Suppress("UNCHECKED_CAST") val adapter: ItemAdapter<ArticleInfoOptions> =
            params["adapter"] as ItemAdapter<ArticleInfoOptions>
        params["position"]?.let { position ->
            val info = adapter.getItem((position as Int))
                .articleInfo
            return Result.resultSuccess(
                ArticleInfoToken().type?.let {
                    JsonUtil.moshi.adapter<ArticleInfo>(it).toJson(info)
                }
            )
        }
        return adapter.data.map { it.articleInfo }.let { list ->
            Result.resultSuccess(
                ArticleListToken().type?.let {
                    JsonUtil.moshi.adapter<List<ArticleInfo>>(it).toJson(list)
                }
            )
        }
    }

    @Action(
        actionName = "getNewsSuspend"
    )
    suspend fun getNews(params: Map<String, Any>): Result<String> {
        // url is required; the request adds the shared headers and params from HttpConfig to it.
        val url = params["url"] as String
        // A request exception returns an error carrying the stack trace as msg; cancellation is
        // rethrown.
        val result: ApiResult<NewsListInfo> = try {
            GetRequest<ApiResult<NewsListInfo>>(url, "get")
                .apply {
                    // setType gives GetRequest the full generic type so the body parses as
                    // ApiResult<NewsListInfo>.
                    setType(ApiResultNewsListToken().type)
                    addHeaders(HttpConfig.getHeaders())
                    HttpConfig.getParams().forEach { (s, any) -> addParam(s, any) }
                }
                .execute()
        } catch (e: CancellationException) {
            // This catch must stay ahead of the Exception one, which would otherwise swallow
            // cancellation and let a cancelled caller carry on.
            throw e
        } catch (e: Exception) {
            return Result.resultError(msg = e.stackTraceToString())
        }

        if (result.isSuccessAndDataNotNull()) {
            if (!result.data?.list.isNullOrEmpty()) {
                // data!! cannot fail here, because a non-empty data?.list implies data is
                // non-null.
                val list = result.data!!.list
                return Result.resultSuccess(
                    NewsArticleListToken().type?.let {
                        JsonUtil.moshi.adapter<List<ArticleInfo>>(it).toJson(list)
                    }
                )
            }
        }
        // An unsuccessful response and an empty list both end here as a success with no data.
        return Result.resultSuccess()
    }

    /**
     * 获取新闻列表已读列表
     */
    @Action(actionName = "getNewsListItemReadList")
    fun getNewsListItemReadList(params: Map<String, Any>): Result<Set<String>> {
        // Hands out the live synchronized set itself, so callers see later additions and can
        // change it; iterating it needs synchronization on the set.
        return Result.resultSuccess(readItemIds)
    }

    /** Whether the article "id" is among the read ones. */
    @Action(actionName = "isRead")
    fun isRead(params: Map<String, Any>): Result<Boolean> {
        // The raw params value is tested, so a missing id or a non-String id gives false.
        return Result.resultSuccess(params["id"] in readItemIds)
    }

    /**
     * 获取已读列表数据源
     */
    fun getReadItems(): MutableSet<String> = readItemIds

    @Action(actionName = "showChannelEditPoint")
    fun showChannelEditPoint(params: Map<String, Any>): Result<Unit> {
        // Only sets the flag; params are unused, and showing the point is left to observers of
        // NewsPagerViewModel.
        NewsPagerViewModel.setShowEditPoint(true)
        return Result.resultSuccess()
    }

    @Action(actionName = "refreshCurrentFragmentData")
    fun refreshCurrentFragmentData(params: Map<String, Any>): Result<BaseFragment> {
        // postValue works off the main thread, and several posts before delivery collapse into
        // one; the result carries no fragment despite its declared type.
        NewsPagerFragment.channelRefreshLiveData.postValue(Unit)
        return Result.resultSuccess()
    }

    @Action(actionName = "hideTab")
    fun hideTab(params: Map<String, Any>): Result<Unit> {
        // 0 here and 1 in showTab go to the same LiveData, and observers read the number as hide
        // or show.
        NewsPagerFragment.heightToggleLiveData.postValue(0)
        return Result.resultSuccess()
    }

    @Action(actionName = "showTab")
    fun showTab(params: Map<String, Any>): Result<Unit> {
        NewsPagerFragment.heightToggleLiveData.postValue(1)
        return Result.resultSuccess()
    }

    @Action(actionName = "addNewsListItemRead")
    fun addNewsListItemRead(params: Map<String, Any>): Result<Unit> {
        params["id"]?.let {
            // Blank or non-String ids fall through to the error; an id already in the set leaves
            // it unchanged and still succeeds.
            if (it is String && !it.isBlank()) {
                readItemIds.add(it)
                return Result.resultSuccess()
            }
        }
        return Result.resultError(msg = "id不能为null")
    }

    @Action(
        actionName = "switchChannelSuspend"
    )
    suspend fun switchChannelSuspend(
        params: Map<String, Any>,
    ): Result<Unit> {
        // position keeps the caller's value unless channelId is non-empty, not "134", and matches
        // a stored channel; with duplicate ids the last match's orderId wins.
        var position: Int = params["position"] as Int
        val channelId = params["channelId"] as String
        if (channelId.isNotEmpty() && channelId != "134") {
            // The stored channel_info string is parsed as a JSON list of ChannelInfo; a missing
            // string or a null parse keeps the given position.
            AppHelper.INSTANCE.getStringOrNull("channel_info")
                ?.let { str ->
                    JsonUtil.fromJson<List<ChannelInfo>>(
                        JsonUtil.newParameterizedType(
                            List::class.java,
                            ChannelInfo::class.java
                        ), str
                    )
                }
                ?.forEach { info ->
                    if (info.id == channelId) {
                        position = info.orderId
                    }
                }
        }
        // The index is posted even when unchanged, so observers are notified on every call.
        NewsPagerViewModel.sharedIndexLiveData.postValue(position)
        return Result.resultSuccess()
    }

    @Action(actionName = "openChannelNewsActivity")
    fun openChannelNewsActivity(params: Map<String, Any>): Result<Unit> {
        // context and channel are required casts, and channel must be JSON for a ChannelInfo.
        val context = params["context"] as Context
        val channel = params["channel"] as String
        (ChannelInfoTokenForIntent().type?.let {
            JsonUtil.moshi.adapter<ChannelInfo>(it).fromJson(channel)
        })
            ?.let {
                Intent(context, ChannelNewsActivity::class.java).apply {
                    putExtra("channel", it)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }?.let {
                context.startActivity(it)
            }
        // Success is returned even when parsing gave null and no activity was started.
        return Result.resultSuccess()
    }
}
