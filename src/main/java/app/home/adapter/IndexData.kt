/*
 * Drives two widgets of one ExclusiveBinding: a flipper of exclusive articles and a strip of
 * market index items. showExclusiveList fills the flipper from a list it is given. getIndexData
 * fetches index data and posts it to indexList, startGetIndexData repeats that fetch every minute,
 * and refreshIndexViews observes indexList to render each update. Item views of both kinds are
 * inflated once, kept by position, and reused on later updates. Each view has a theme observer for
 * its colours and a click listener that reads its current item from the view's tag. Fetched data
 * reaches the screen only after refreshIndexViews has been called.
 */
package app.home.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.binding2.ExclusiveBinding
import okhttp3.CacheControl
import http.GetRequest
import http.HttpConfig
import app.res.ids.R
import app.timeutil.PercentFormatter
import app.util.ActivityTracker
import com.zenmenix.android.component_news.info.DataExclusiveInfo
import com.zenmenix.android.component_news.info.DataIndexInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import poster.adapters.addShadow
import poster.adapters.applyBackground
import theme.ThemeObservable
import java.util.concurrent.TimeUnit

class IndexData(private val binding: ExclusiveBinding, private val lifecycleOwner: LifecycleOwner) {

    /**
     * Flipper item views, one per position ever shown; the list only grows and is reused across
     * calls.
     */
    private val exclusiveViews = mutableListOf<View>()
    /**
     * Index item views in the same position order as indexList; like exclusiveViews it only grows.
     */
    private val indexViews = mutableListOf<View>()
    /**
     * Latest fetched index list, posted by getIndexData and rendered by the observer that
     * refreshIndexViews registers.
     */
    private val indexList = MutableLiveData<List<DataIndexInfo>>()
    // Sets the price colour of an index view for an item, using the view's latest theme.
    private val priceColorUpdaters = mutableMapOf<View, (DataIndexInfo) -> Unit>()

    /**
     * Maps each posted index list to a visibility flag for the index strip.
     */
    val indexScrollVisible: LiveData<Boolean> = liveData {
        emitSource(indexList.map {
            it != null
        })
    }

    /**
     * Promotion hint text, written through setPromotionHint.
     */
    val promotionHints = MutableLiveData<String>()

    /**
     * An empty hint string yields false, so posting "" hides the hint.
     */
    val promotionHintsVisible: LiveData<Boolean> = liveData {
        emitSource(promotionHints.map {
            it.isNotEmpty()
        })
    }

    fun showExclusiveList(exclusiveList: List<DataExclusiveInfo>) {
        // Detaching every child first lets cached views be added again in the new order. An empty
        // list leaves the flipper empty and does not restart flipping.
        binding.flipper.removeAllViews()

        if (exclusiveList.isNotEmpty()) {
            // Inflate only the item views that are still missing; existing ones are reused.
            if (exclusiveList.size - exclusiveViews.size > 0) {
                repeat(exclusiveList.size - exclusiveViews.size) {
                    val exclusiveItemView = View.inflate(binding.root.context, R.layout.component_news_item_data_exclusive, null)
                    exclusiveViews.add(exclusiveItemView)
                    // The title colour follows every theme change for as long as lifecycleOwner
                    // lives; both colour strings go to the theme's getColor.
                    ThemeObservable.observe(lifecycleOwner) {
                        exclusiveItemView.findViewById<TextView>(R.id.title)
                            .setTextColor(it.getColor("#FF181818", "#FFE0E0E0"))
                    }
                    // The tag is read at click time, so a reused view reports whichever item it
                    // currently holds.
                    exclusiveItemView.setOnClickListener {
                        (exclusiveItemView.tag as? DataExclusiveInfo)?.let { info ->
                            ComponentBus.with("Statistics", "gioEvent")
                                .apply {
                                    params["eventId"] = "dataExclusiveArtlClick"
                                    params["map"] = mapOf(
                                        "articleTitle_var" to (info.title as String),
                                        "articleId_var" to (info.url as String),
                                        "appChannelName_var" to binding.item!!.channelInfo?.name.orEmpty()
                                    )
                                }
                                .callSync()
                            // Routing runs in the application-wide scope, so a click is not
                            // cancelled with this owner's lifecycle.
                            CxApplication.appScope.launch {
                                ComponentBus.with("Router", "urlResolve")
                                    .apply {
                                        params["activity"] = ActivityTracker.currentActivity.get() as Activity
                                        params["url"] = info.url as String
                                    }
                                    .call()
                            }
                        }
                    }
                }
            }

            // Cached views beyond the list length stay in exclusiveViews but are not added back to
            // the flipper.
            exclusiveList.forEachIndexed { index, dataExclusiveInfo ->
                exclusiveViews[index].apply {
                    findViewById<TextView>(R.id.title).text = dataExclusiveInfo.title
                    tag = dataExclusiveInfo
                    binding.flipper.addView(this)
                }
            }

            // Each item stays on screen for 5000 ms before the flipper moves on.
            binding.flipper.flipInterval = 5000
            binding.flipper.startFlipping()
        }
    }

    fun refreshIndexViews() {
        // Clearing the views and the old observer before observing again keeps repeated calls from
        // stacking observers on indexList.
        binding.indexContainer.removeAllViews()
        indexList.removeObservers(lifecycleOwner)
        indexList.observe(lifecycleOwner) { indexList ->
            // Inflate only the item views that are still missing; existing ones are reused.
            if (indexList.size - indexViews.size > 0) {
                repeat(indexList.size - indexViews.size) {
                    // Read before the add below, so this is the view's zero-based slot; the click
                    // statistic reports it one-based.
                    val position = indexViews.size
                    val indexItemView = View.inflate(binding.root.context, R.layout.component_news_item_data_index, null)
                    indexViews.add(indexItemView)
                    ThemeObservable.observe(lifecycleOwner) { theme ->
                        indexItemView.post {
                            indexItemView.findViewById<View>(R.id.shadow).addShadow(
                                2f, 2f, 2f, 2f, 9.5f,
                                theme.getColor("#26133660", "#26133660"),
                                0f, 1f, 0f
                            )
                        }
                        indexItemView.findViewById<View>(R.id.background)
                            .applyBackground(
                                null, theme.getColor("#FFFFFFFF", "#FF1F1F1F"), 2f,
                                null, null, null, null, null, null, null,
                                0, 0, 0f, 0f, 0f
                            )
                        indexItemView.findViewById<TextView>(R.id.title)
                            .setTextColor(theme.getColor("#FF181818", "#FFE0E0E0"))
                        // Each theme change replaces this updater, so it always uses the latest
                        // theme. A changeRate below zero picks the first colour pair; zero or
                        // above picks the second.
                        priceColorUpdaters[indexItemView] = { info ->
                            indexItemView.findViewById<TextView>(R.id.price).setTextColor(theme.getColor(
                                if (info.changeRate < 0.0) {
                                    "#FF25BE3C"
                                } else {
                                    "#FFFF5349"
                                }, if (info.changeRate < 0.0) {
                                    "#FF1F7B2D"
                                } else {
                                    "#FFA23B35"
                                }
                            ))
                        }
                        (indexItemView.tag as? DataIndexInfo)?.let { info ->
                            priceColorUpdaters[indexItemView]?.invoke(info)
                        }
                    }
                    // Clicks are taken on the background child rather than on the whole item view.
                    indexItemView.findViewById<View>(R.id.background).setOnClickListener {
                        (indexItemView.tag as? DataIndexInfo)?.let { info ->
                            ComponentBus.with("Statistics", "gioEvent")
                                .apply {
                                    params["eventId"] = "dataExclusiveStockClick"
                                    params["map"] = mapOf(
                                        "entranceOrder_var" to (position + 1).toString(),
                                        "contentTitle_var" to info.indShortName,
                                        "contentLink_var" to String.format("https://stock.news.example/m/exponent/details/%s", info.indUniCode),
                                        "appChannelName_var" to binding.item!!.channelInfo?.name.orEmpty()
                                    )
                                }
                                .callSync()
                            CxApplication.appScope.launch {
                                ComponentBus.with("Content","showContent")
                                    .apply {
                                        params["activity"] = ActivityTracker.currentActivity.get() as Activity
                                        params["target"] = "outline"
                                        params["url"] = String.format("https://stock.news.example/m/exponent/details/%s", info.indUniCode)
                                        params["isCanGoBack"] = true
                                        params["isAd"] = false
                                        params["isShowMoreAction"] = true
                                        params["isClose"] = false
                                    }
                                    .call()
                            }
                        }
                    }
                }
            }

            // Views already in the container keep their place; only views with no parent are
            // appended, so later updates just rewrite their text.
            indexList.forEachIndexed { index, indexInfo ->
                indexViews[index].apply {
                    val title = findViewById<TextView>(R.id.title)
                    val price = findViewById<TextView>(R.id.price)
                    title.text = indexInfo.indShortName
                    // The price text becomes the formatted price, a space, then the signed change
                    // rate.
                    price.text = PercentFormatter.INSTANCE.format2(indexInfo.curPrice)
                    price.append(" ")
                    price.append(PercentFormatter.INSTANCE.formatSigned(indexInfo.changeRate))
                    // The colour is set here for the new data; the theme observer later reapplies
                    // it from the tag.
                    priceColorUpdaters[this]?.invoke(indexInfo)
                    tag = indexInfo
                    if (parent == null) {
                        binding.indexContainer.addView(this)
                    }
                }
            }
            // Redraws the container after its children's contents have changed.
            binding.indexContainer.invalidate()
        }
    }

    fun setPromotionHint(hint: String) {
        // postValue lets any thread call this; if several calls come close together, only the
        // latest hint may be delivered.
        promotionHints.postValue(hint)
    }

    suspend fun getIndexData() {
        // Any exception becomes an ApiResult carrying the stack trace as msg. That result fails
        // the check below, so the previously shown list stays.
        val response: ApiResult<List<DataIndexInfo>> = try {
            val request = GetRequest<ApiResult<List<DataIndexInfo>>>(
                "https://gateway.news.example/api/index/IndexRealTimeDataNew",
                "get"
            )
            // Gives the request the full generic response type to parse into.
            request.setType(IndexDataListType().type)
            request.addHeaders(HttpConfig.headers)
            // Copies every shared query parameter from HttpConfig onto the request.
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            // With a 10-second max-age, repeated fetches within ten seconds may be answered from
            // cache.
            request.withCache(CacheControl.Builder().maxAge(10, TimeUnit.SECONDS).build())
                .execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
        // Only a successful response with data is posted, so indexList never receives null.
        if (response.isSuccessAndDataNotNull()) {
            indexList.postValue(response.data!!)
        }
    }

    // Loads the index data at once and then again every minute while the owner's scope is alive.
    fun startGetIndexData() {
        // The loop ends when lifecycleScope is cancelled; delay is where the cancellation takes
        // effect. Each call starts one more polling loop.
        lifecycleOwner.lifecycleScope.launch {
            getIndexData()
            while (true) {
                // Waits 60000 ms, one minute, between fetches.
                delay(60000)
                getIndexData()
            }
        }
    }
}
