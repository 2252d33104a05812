/*
 * Wraps four search backend calls, each run on Dispatchers.IO and returning an ApiResult. Every
 * call adds the HttpConfig headers and shared params, sets a TypeToken so the response parses into
 * the matching ApiResult type, and executes the request. No exception escapes any call: the catch
 * turns it into an ApiResult whose msg is the stack trace text. The click report reads its
 * keyword, category and filter from SearchHotViewModel instead of taking them as arguments. The
 * hot-keyword call also edits the parsed items before returning them.
 */
package search

import com.zenmenix.android.component_search.search.service.SearchContentInfo
import com.zenmenix.android.component_search.search.service.SearchHotInfo
import com.zenmenix.android.component_search.search.service.SearchResultInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.PostFormRequest
import http.TypeToken
import org.json.JSONObject
import app.search.adapter.SearchHotViewModel
import app.util.CryptoUtils

class SearchRepository {

    /**
     * Sends a click statistic for one article. Only title and articleId come from the arguments.
     * Keyword, categoryId and filterId are read from SearchHotViewModel when the call runs, so
     * those values must already be set.
     */
    suspend fun clickSearchContentItem(title: String, articleId: String):ApiResult<SearchContentInfo> = withContext(Dispatchers.IO) {
        try {
            val request = JsonRequest<ApiResult<SearchContentInfo>>("https://api.example/api/dataplatform/app/search/click/statistics", "postJson")
            request.setType(object : TypeToken<ApiResult<SearchContentInfo>>() {}.type)
            request.addHeaders(HttpConfig.getHeaders())
            // The shared params go in as request fields, while the search values go in the JSON
            // body below.
            for ((key, value) in HttpConfig.getParams()){
                request.addField(key,value)
            }

            //参数
            val jsonObject = JSONObject()

            jsonObject.put("keyword", SearchHotViewModel.recommendSubtitle)
            jsonObject.put("categoryId",SearchHotViewModel.recommendHeader)
            jsonObject.put("filterTypeName","按内容查找")
            //添加一个过滤条件
            if (SearchHotViewModel.hotSubtitle.isNotEmpty()){
                jsonObject.put("filterId", SearchHotViewModel.hotSubtitle)
            }
            jsonObject.put("articleId",articleId)
            jsonObject.put("title",title)
            request.addJson(jsonObject.toString())
            request.execute()
        }catch (e:Exception){
         // The caller gets an ApiResult built with only msg set, holding the full stack trace, and
         // must check the result instead of catching an exception.
         ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * Requests one page of articles. The page number is sent as a string, and the page size is
     * fixed at "20".
     */
    suspend fun getContentData(categoryId: String, filterId:String?, keyword: String, page: Int):ApiResult<SearchContentInfo> = withContext(Dispatchers.IO) {
      try {
          val request = JsonRequest<ApiResult<SearchContentInfo>>("https://api.example/api/dataplatform/app/search/article", "postJson")
          request.setType(object : TypeToken<ApiResult<SearchContentInfo>>() {}.type)
          request.addHeaders(HttpConfig.getHeaders())
          for ((key, value) in HttpConfig.getParams()){
              request.addField(key,value)
          }

          //参数
          val jsonObject = JSONObject()
          jsonObject.put("categoryId",categoryId)
          // A null or empty filterId leaves the key out.
          if (!filterId.isNullOrEmpty()){
              jsonObject.put("filterId", filterId)
          }
          jsonObject.put("keyword",keyword)
          jsonObject.put("currentPage",page.toString())
          jsonObject.put("pageSize","20")
          request.addJson(jsonObject.toString())
          request.execute()
      }catch (e:Exception){
          ApiResult(msg = e.stackTraceToString())
      }
    }

    /**
     * Fetches hot and recommended keywords as a form POST. The shared params and an empty "num"
     * are sent as form params.
     */
    suspend fun getHotAndRemendData(): ApiResult<SearchHotInfo> = withContext(Dispatchers.IO){
        try {
            val request = PostFormRequest<ApiResult<SearchHotInfo>>("https://api.example/api/app-api/search/getkeyword", "post")
            //设置结果
            request.setType(object : TypeToken<ApiResult<SearchHotInfo>>() {}.type)
            request.addHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams() ) {
                request.addParam(key,value)
            }
            request.addParam("num","")
            val searchHotInfoApiResult = request.execute()
          // The rewrite runs only on a successful result with a non-empty hot_news list; other
          // results come back unchanged.
          if (searchHotInfoApiResult.isSuccess&& !searchHotInfoApiResult.data?.hot_news.isNullOrEmpty()){
             searchHotInfoApiResult.data?.hot_news?.forEach{hotNewsInfo->
                 if (hotNewsInfo.article_type==6){
                     // For article_type 6, the parsed item's id is overwritten in place with the
                     // MD5 hex of its web_url, so equal URLs give equal ids.
                     hotNewsInfo.id=CryptoUtils.instance.md5Hex(hotNewsInfo.web_url)
                 }
             }

          }
          searchHotInfoApiResult
        }catch (e:Exception){
            ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * Loads the search categories. isMiniSearch picks the "type" value: true sends
     * APP_MINI_SEARCH, false sends APP_SEARCH.
     */
    suspend fun getSearchCategory(isMiniSearch: Boolean): ApiResult<List<SearchResultInfo>> = withContext(Dispatchers.IO) {
        try {
            val urlRequest = GetRequest<ApiResult<List<SearchResultInfo>>>("https://api.example/api/dataplatform/app/search/category", "get")
            urlRequest.setType(object : TypeToken<ApiResult<List<SearchResultInfo>>>() {}.type)
            urlRequest.addHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams()){
                urlRequest.addParam(key,value)
            }
            urlRequest.addParam("type", if (isMiniSearch) "APP_MINI_SEARCH" else "APP_SEARCH")
            urlRequest.execute()
        }catch (e:Exception){
            ApiResult(msg = e.stackTraceToString())
        }
    }
}
