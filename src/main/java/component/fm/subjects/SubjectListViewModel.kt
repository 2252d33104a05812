/*
 * Loads the FM home list through AudioService on the view-model scope and posts the ApiResult,
 * whether success or failure, to homeLiveData for its observers.
 */
package component.fm.subjects

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audioapi.AudioService
import com.zenmenix.android.component_fm.home.info.FmListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class SubjectListViewModel : BaseViewModel() {
    private val repository = AudioService()
    val homeLiveData: MutableLiveData<ApiResult<FmListInfo>> = MutableLiveData()

    fun getFmHomeData() {
        viewModelScope.launch {
            homeLiveData.postValue(repository.fetchFmHomeOldData())
        }
    }

    /**
     * Starts another fetch; an earlier fetch that is still running is not cancelled.
     */
    fun refresh() {
        getFmHomeData()
    }
}
