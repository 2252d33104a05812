package cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.cardmodule.enterprisecard.EnterpriseCardInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.CardService
import http.TypeToken
import kotlinx.coroutines.launch

/** The enterprise card (EnterpriseCardFragment): the enterprises and the ones that scroll past. */
class EnterpriseCardViewModel : BaseViewModel() {

    val cardResult = MutableLiveData<ApiResult<List<EnterpriseCardInfo>?>>()

    /** The enterprises after the first two, for the auto-scrolling list. */
    val cardList = MutableLiveData<List<EnterpriseCardInfo>>()

    fun loadData() {
        viewModelScope.launch {
            cardResult.postValue(CardService.fetch(CardService.enterprisesUrl, object : TypeToken<ApiResult<List<EnterpriseCardInfo>?>>() {}.type))
        }
    }

    fun trackClick(event: String, name: String?) = CardService.trackClick(event, "companyname", name)
}
