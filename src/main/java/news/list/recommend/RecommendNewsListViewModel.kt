/*
 * Loads a channel's recommended news page and a set of list ads, each on an IO coroutine in
 * viewModelScope. requestNewsList only forwards to loadNewsList. That method builds a JSON POST
 * body from the shared HttpConfig values, the user id, the pay status and the device identifiers,
 * then runs the request. It tags each returned article, wraps it in ArticleInfoOptions and posts
 * one ApiResult to newsListData for observers. loadAdInfo runs independently and appends
 * qualifying ads, as ArticleInfo items, to the articles field.
 */
package news.list.recommend

import app.home.adapter.ArticleInfoOptions
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.component_news.info.RecommendNewsListAd
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.TypeToken
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.CryptoUtils
import app.util.DeviceInfo
import app.util.Logger2
import app.util.TimeHelper
import java.util.Locale
import java.util.Random

class RecommendNewsListViewModel : BaseViewModel() {

    /**
     * Goes up by one for each successful response that carries at least one article; it is not
     * added to the request parameters.
     */
    var page = 0

    /**
     * Only loadAdInfo fills this list; loadNewsList builds a local list of the same name instead.
     */
    val articles: MutableList<ArticleInfo> = ArrayList()
    /**
     * Holds one of three results: wrapped items with code 0, the server's code and message, or an
     * exception trace as the message.
     */
    val newsListData: MutableLiveData<ApiResult<List<ArticleInfoOptions>>> = MutableLiveData()

    fun requestNewsList(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        allList: String,
        isFirstRequest: Boolean,
        index: Int
    ) {
        loadNewsList(lifecycleOwner, fragmentManager, channelInfo, allList, isFirstRequest, index)
    }

    /**
     * The TypeToken subclasses keep the full generic types at runtime, so the request and the
     * Moshi adapter can handle parameterized types that erasure would otherwise lose.
     */
    private class NewsListFetcher {
        class NewsParamsType : TypeToken<Map<String, Any>>()
        class ApiResultNewsListType : TypeToken<ApiResult<NewsListInfo>>()
    }

    fun loadNewsList(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        allList: String,
        isFirstRequest: Boolean,
        index: Int
    ) {
        // Runs on Dispatchers.IO because the bus calls and request.execute() block the thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Every branch, the catch included, yields an ApiResult, so each call posts exactly
            // one value.
            val result = try {
                val request = JsonRequest<ApiResult<NewsListInfo>>(channelInfo.data_url, "postJson")
                request.setType(NewsListFetcher.ApiResultNewsListType().type)

                request.headers = HttpConfig.headers
                // Shared parameters go in as body fields here, whereas loadAdInfo adds them as
                // query parameters.
                HttpConfig.params.forEach { kv ->
                    request.addField(kv.key, kv.value)
                }

                val params = mutableMapOf<String, Any>()

                // The uid is added only when the user-center call succeeds with data; otherwise
                // the key is left out of the body.
                val result = ComponentBus.with("Usercenter", "userInfo").call()
                if (result.isSuccessAndDataNotNull()) {
                    val uid = (result.data as Map<String, Any>)["uid"] as String
                    params["uid"] = uid
                }

                params["appType"] = 22
                params["sysType"] = "android"
                params["is_first_request"] = isFirstRequest
                params["all_list"] = allList
                params["channel_id"] = channelInfo.id
                // If the bus returns data that is not an Int, the cast throws and the catch block
                // posts the error.
                val isPayUser = ComponentBus.with("Authority", "getIsPayUser").callSync().data as Int
                params["is_pay_user"] = isPayUser
                // Joins the device id, the formatted current time and a random int with
                // underscores.
                params["record_id"] = DeviceInfo.deviceId + "_" + formatDoubleTime(TimeHelper, System.currentTimeMillis()) + "_" + Random().nextInt()

                // Both keys are added only when deviceId is non-null; didmd5 is the MD5 hex of the
                // upper-cased id, then lower-cased.
                DeviceInfo.deviceId?.let {
                    params["device"] = it
                    params["didmd5"] = CryptoUtils.instance.md5Hex(it.uppercase()).lowercase(Locale.getDefault())
                }

                // Serialize the request parameters as the JSON body
                val paramsType = NewsListFetcher.NewsParamsType().type
                val json = if (paramsType == null) null else JsonUtil.moshi.adapter<Map<String, Any>>(paramsType).toJson(params)
                request.addJson(json!!)

                val response = request.execute()
                when {
                    response.isSuccessAndDataNotNull() -> {
                        // A successful response with a null or empty list still ends up as an
                        // ApiResult carrying the server's code and message.
                        if (!response.data?.list.isNullOrEmpty()) {
                            page++

                            val articles = mutableListOf<ArticleInfo>()
                            // A fresh value is built here, so every article on this page shares
                            // one record_id that differs from the one sent in the request.
                            val record_id = DeviceInfo.deviceId + "_" + formatDoubleTime(TimeHelper, System.currentTimeMillis()) + "_" + Random().nextInt()
                            response.data?.list?.forEach {
                                articles.add(it)
                                val currentPos = articles.size
                                // Positions start at 1 within this page: the first article gets 1
                                // and the third gets 3.
                                it.index = currentPos
                                it.record_id = record_id
                                it.ui_type = channelInfo.ui_type.toString()
                                it.createWebId()
                                it.uiTypeTransform()
                            }

                            val abtag = response.data?.abtag.orEmpty()
                            // abtag falls back to an empty string, and every item is bound with
                            // the caller's index and listType 1.
                            ApiResult(0, "Success", articles.map { ArticleInfoOptions(it, lifecycleOwner, fragmentManager, channelInfo, abtag, listType = 1).bindItemsSuspend(index) })
                        } else {
                            ApiResult(response.code, response.msg)
                        }
                    }
                    else -> ApiResult(response.code, response.msg)
                }
            } catch (e: Exception) {
                Logger2.error(e.stackTraceToString())
                ApiResult(msg = e.stackTraceToString())
            }
            // postValue is used because this code runs off the main thread.
            newsListData.postValue(result)
        }
    }

    private class AdInfoFetcher {
        class RecommendAdResultType : TypeToken<ApiResult<RecommendNewsListAd>>()
    }

    /**
     * Posts nothing to newsListData; its results appear only in the articles list, and any
     * exception is swallowed.
     */
    fun loadAdInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<RecommendNewsListAd>>("https://gateway.zenmenix.com/api/app-api/cxAdInfo/selectIndexAdInfo", "get")
                request.setType(AdInfoFetcher.RecommendAdResultType().type)

                request.headers = HttpConfig.headers
                HttpConfig.params.forEach { kv ->
                    request.addParam(kv.key, kv.value)
                }

                val response = request.execute()
                if (response.isSuccessAndDataNotNull()) {
                    response.data?.apply {
                        val ads = response.data?.android_ad_513
                        // Skips the loop when the ad list is null or empty.
                        if (!ads.isNullOrEmpty()) {
                            android_ad_513?.forEach {
                                // Only ad types "2" and "3" are shown in the list
                                if (it.ad_type == "2" || it.ad_type == "3") {
                                    // Each qualifying ad is wrapped in an ArticleInfo with ui_type
                                    // "8" and the ad as adBean, then appended in server order.
                                    val article = ArticleInfo().apply {
                                        ui_type = "8"
                                        adBean = it
                                    }
                                    articles.add(article)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {}
        }
    }
}
