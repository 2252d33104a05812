/*
 * Loads topic details and per-category pages through TopicService in viewModelScope and publishes
 * the results through LiveData. getTopic must run first, because it seeds pageInfoMap with a page
 * entry for each category. getMoreData then advances that entry after each successful page.
 * getTopic also combines the topic's isDownload flag with a permission queried over ComponentBus.
 */
package app.resources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_topic.info.TopicCategoryListInfo
import com.zenmenix.android.component_topic.info.TopicListInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import topicservice.TopicService

class TopicDetailViewModel : BaseViewModel() {
    private val repository: TopicService = TopicService()
    val downloadPermission: MutableLiveData<Boolean> = MutableLiveData()
    val topicListResult: MutableLiveData<ApiResult<TopicListInfo>> = MutableLiveData()
    val categoryListResult: MutableLiveData<ApiResult<TopicCategoryListInfo>> = MutableLiveData()
    val showCategory = MutableLiveData<Boolean>()
    /**
     * Keyed by category_id; first is the last loaded page number and second is the is_nextpage
     * value from the server.
     */
    val pageInfoMap = mutableMapOf<String, Pair<Int, Int>>()

    fun getTopic(topicId: String) {
        viewModelScope.launch {
            val result = repository.getTopicData(topicId)
            result.data?.list?.forEach {
                it.pageNum = 1
                // Each category restarts at page 1; for example, category "a" with is_nextpage 1
                // becomes "a" to (1, 1).
                pageInfoMap[it.category_id] = Pair(1, it.is_nextpage)
                //推荐分类不加入话题标签
                if (it.category_name != "推荐") {
                    (result.data!!.topic?.tags as MutableMap<String, String>?)?.set(
                        it.category_id,
                        it.category_name
                    )
                }

            }

            //拿是否可下载权限
            val factory =
                ComponentBus.with("Authority", "isHaveDownloadPower").callSync().data as Boolean?

            result.data?.let {
                // True only when isDownload is "1" and the bus call returned true; a null bus
                // result counts as no permission.
                downloadPermission.postValue(it.topic?.isDownload == "1" && factory == true)
                showCategory.postValue(it.topic?.showCategory == 1)
            }
            // Posted whether or not data is present, so observers also receive failed results.
            topicListResult.postValue(result)
        }
    }

    fun getMoreData(topicId: String, categoryId: String, categoryName: String, pageNum: Int) {
        viewModelScope.launch {
            val result = repository.getTopicCategoryList(topicId, categoryId, pageNum)
            result.data?.let {
                // Adds one to the stored page rather than storing pageNum, so (1, 1) becomes (2,
                // is_nextpage). The category needs an entry from getTopic, since the Int cast
                // fails on a missing one.
                pageInfoMap[categoryId] =
                    Pair((pageInfoMap[categoryId]?.first as Int) + 1, it.is_nextpage)
            }
            // Stamps the category onto the response so the observer knows which category the page
            // belongs to.
            result.data?.category_id = categoryId
            result.data?.category_name = categoryName
            categoryListResult.postValue(result)
        }
    }


}
