package boughtlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_bought.bought.service.BoughtInfo
import com.zenmenix.android.component_bought.bought.service.BoughtService
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch

/** The bought page's state: the answer of the bought list, whether it has goods (empty), and the course link's bar. */
class BoughtViewModel : ViewModel() {
    val boughtList = MutableLiveData<ApiResult<BoughtInfo>>()
    val empty = MutableLiveData<Boolean>()
    val showBottom = MutableLiveData(false)

    fun loadBoughtList() {
        viewModelScope.launch { boughtList.value = BoughtService().getBoughtList() }
    }
}
