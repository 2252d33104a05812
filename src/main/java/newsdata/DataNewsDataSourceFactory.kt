/*
 * Builds a fresh DataNewsDataSource from the same arguments each time paging asks for one, for
 * example after an invalidation, and publishes it so observers can reach its networkState.
 */
package newsdata

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.zenmenix.android.component_data.info.DataNewsInfo
import news.NewsViewModel

/**
 * DataNewsDataSourceFactory — 创建 DataNewsDataSource 并发布最新实例。
 */
class DataNewsDataSourceFactory(
    private val url: String,
    private val page: Int,
    private val dataPlusNewsInfos: List<DataNewsInfo>,
    private val viewModel: NewsViewModel
) : DataSource.Factory<String, DataNewsInfo>() {

    val sourceLiveData = MutableLiveData<DataNewsDataSource>()
    private var latestSource: DataNewsDataSource? = null

    override fun create(): DataSource<String, DataNewsInfo> {
        latestSource = DataNewsDataSource(url, page, dataPlusNewsInfos, viewModel)
        // postValue lets create() run on a background thread, and observers receive the newest
        // source asynchronously.
        sourceLiveData.postValue(latestSource!!)
        return latestSource!!
    }
}
