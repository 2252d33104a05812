/*
 * Loads a page of related-topic data from ZalmeRio on the view-model scope, choosing the endpoint
 * by whether the link contains "OtherTab". Both paths record each group's showMore flag by id and
 * keep the next page URL. They then store the caller's firstLoad and post the result, either to
 * the news stream or to the topic stream.
 */
package pribeno

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_related_topic.info.PribeNoInfo
import com.zenmenix.android.component_related_topic.info.RelatedTopicNewsListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import zalmerio.ZalmeRio

class PribeNoViewModel : BaseViewModel() {

    val newsListLiveData = MutableLiveData<ApiResult<RelatedTopicNewsListInfo>>()

    val topicListLiveData = MutableLiveData<ApiResult<PribeNoInfo>>()

    var firstLoad = true

    /**
     * Keyed by group id; later pages overwrite matching ids, and nothing here removes entries.
     */
    val showMoreMap = mutableMapOf<String, Boolean>()

    var nextPageUrl = ""

    private val repository = ZalmeRio()

    fun loadListData(link: String, firstLoad: Boolean) {
        viewModelScope.launch {
            if (!link.contains("OtherTab")) {
                val result = repository.getRelatedTopicNewsData(link)
                val uri = Uri.parse(link)
                val pageNum = uri.getQueryParameter("pageNum")
                result.data?.groupList?.forEach {
                    showMoreMap[it.id] = it.showMore
                }
                // A null next URL keeps the earlier one, so this is "" until some page supplies a
                // URL.
                result.data?.nextPageUrl?.let {
                    nextPageUrl = it
                }
                // This is set before posting, so an observer sees the flag that matches this
                // result.
                this@PribeNoViewModel.firstLoad = firstLoad
                newsListLiveData.postValue(result)
            } else {
                val result = repository.getRelatedTopicOtherData(link)
                val uri = Uri.parse(link)
                val pageNum = uri.getQueryParameter("pageNum")
                result.data?.groupList?.forEach {
                    showMoreMap[it.id] = it.showMore
                }
                result.data?.nextPageUrl?.let {
                    nextPageUrl = it
                }
                this@PribeNoViewModel.firstLoad = firstLoad
                topicListLiveData.postValue(result)
            }
        }
    }


}
