/*
 * ViewModel for a recommendation screen that loads the recommended list and, on request, a single
 * item from a given URL through DorbevikService. Each result is posted as an ApiResult into its
 * own LiveData for the UI to observe.
 */
package app.dorbevik.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_dorbevik.info.DorbeVikRecommendInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import dorbevik.DorbevikService

class DorbevikRecommendViewModel : BaseViewModel() {
    private val repository = DorbevikService()
    val recommendList = MutableLiveData<ApiResult<List<DorbeVikRecommendInfo>>>()

    val circleOptions: RequestOptions = RequestOptions.bitmapTransform(CircleCrop())

    val changeData = MutableLiveData<ApiResult<DorbeVikRecommendInfo>>()

    fun getChangeDataTask(url: String) {
        viewModelScope.launch {
            // Each call starts its own coroutine, so with overlapping calls the last one to finish
            // sets the value.
            changeData.postValue(repository.getChangeData(url))
        }
    }

    fun getDataTask() {
        viewModelScope.launch {
            recommendList.postValue(repository.getDorbevikRecommendData())
        }
    }

}
