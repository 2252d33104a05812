package cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.cardmodule.peoplecard.PeopleCardInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.CardService
import http.TypeToken
import kotlinx.coroutines.launch

/** The people card (PeopleCardFragment): the recommended people and the ones that scroll past. */
class PeopleCardViewModel : BaseViewModel() {

    val recommendAuthors = MutableLiveData<ApiResult<List<PeopleCardInfo>?>>()

    /** The people after the first two, for the auto-scrolling list. */
    val dataList = MutableLiveData<List<PeopleCardInfo>>()

    fun loadRecommendAuthors() {
        viewModelScope.launch {
            recommendAuthors.postValue(CardService.fetch(CardService.peopleUrl, object : TypeToken<ApiResult<List<PeopleCardInfo>?>>() {}.type))
        }
    }

    fun onCardClicked(event: String, name: String?) = CardService.trackClick(event, "personname", name)
}
