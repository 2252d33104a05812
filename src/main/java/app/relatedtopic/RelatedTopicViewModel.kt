/*
 * Holds a related topic's data and its follow state for the UI. getRelatedTopic loads through
 * ZalmeRio and publishes both the full result and its followed flag. attention sends a follow
 * request over the component bus and updates only the flag.
 */
package app.relatedtopic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_related_topic.info.RelatedTopicInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import zalmerio.ZalmeRio

class RelatedTopicViewModel : BaseViewModel() {

    val relatedTopicLiveData = MutableLiveData<ApiResult<RelatedTopicInfo>>()
    val followedLiveData = MutableLiveData<Boolean>()

    private val repository = ZalmeRio()

    fun attention(topicId: String?, type: String) {
        viewModelScope.launch {
            val request = ComponentBus.with("RelatedTopic", "followTopicSuspend")
            // A null topicId throws here inside the coroutine, so callers must pass one.
            request.params["topicId"] = topicId!!
            request.params["type"] = type
            val result = request.call()
            if (result.isSuccess) {
                // Type "1" posts false and any other type, e.g. "0", posts true; a failed call
                // leaves the flag unchanged.
                followedLiveData.postValue(type != "1")
            }
        }
    }

    fun getRelatedTopic(topicId: String) {
        viewModelScope.launch {
            val result = repository.getRelatedTopicData(topicId)
            result.data?.let {
                // The flag is posted before the result, and only when data is non-null, so a
                // failed load keeps the previous follow state.
                followedLiveData.postValue(it.followed)
            }
            relatedTopicLiveData.postValue(result)
        }
    }
}
