/*
 * A page-keyed paging source whose first page is the preloaded list and whose later pages come
 * from viewModel.fetchNews inside viewModelScope. Keys are page numbers written as strings. The
 * initial next key is the constructor's page, and each successful load returns key + 1. A page
 * with fewer than 25 items marks the end, and networkState reports loading, success, failure or
 * no-more to the UI.
 */
package newsdata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PageKeyedDataSource
import com.zenmenix.android.component_data.datasource.NetworkState
import com.zenmenix.android.component_data.info.DataNewsInfo
import kotlinx.coroutines.launch
import news.NewsViewModel

/**
 * DataNewsDataSource — 数据新闻分页数据源，使用协程加载。
 */
class DataNewsDataSource(
    val url: String,
    var page: Int,
    private val dataPlusNewsInfos: List<DataNewsInfo>,
    val viewModel: NewsViewModel
) : PageKeyedDataSource<String, DataNewsInfo>() {

    val networkState = MutableLiveData<NetworkState>()

    /**
     * When hasError is set, the next loadAfter first posts FAILED instead of loading. reachedEnd
     * stops all further fetches, and retryCount limits automatic retries.
     */
    var hasError = false
    var reachedEnd = false
    var retryCount = 0

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, DataNewsInfo>
    ) {
        // 不需要向前加载
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, DataNewsInfo>
    ) {
        networkState.postValue(
            if (hasError) NetworkState(NetworkState.Status.FAILED, "error") else NetworkState.loading()
        )

        if (reachedEnd) {
            networkState.postValue(NetworkState.noMore())
            return
        }

        // The key must be numeric, because toInt throws NumberFormatException otherwise.
        page = params.key.toInt()

        viewModel.viewModelScope.launch {
            val data = viewModel.fetchNews(url, page)
            if (data.isSuccess) {
                // For example, 25 items keep paging going, while 24 items, or null data that
                // counts as 0, mark the last page.
                val isLastPage = (data.data?.size ?: 0) < 25
                reachedEnd = isLastPage
                // For example, key "3" loads page 3 and hands back "4" as the next key.
                page = params.key.toInt() + 1
                callback.onResult(data.data!!, page.toString())
                networkState.postValue(NetworkState(NetworkState.Status.SUCCESS, data.data!!))
                hasError = false
                retryCount = 0
            } else {
                networkState.postValue(NetworkState(NetworkState.Status.FAILED, data.msg))
                hasError = true
                reachedEnd = false
                // 重试
                if (retryCount < 3) {
                    // The retry reuses the same key. The recursive call only launches a coroutine
                    // and returns, and then the count rises; a success or loadInitial resets it to
                    // 0.
                    loadAfter(params, callback)
                    retryCount++
                }
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, DataNewsInfo>
    ) {
        retryCount = 0
        // No previous key is given, and the next key is the constructor page, so page 2 makes the
        // first loadAfter request "2".
        callback.onResult(dataPlusNewsInfos, null, page.toString())
        networkState.postValue(NetworkState.loaded())
    }
}
