package ratecard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.cardmodule.exchangeratecard.ExchangeCardInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.CardService
import http.TypeToken
import kotlinx.coroutines.launch

/** The exchange rate card (ExchangeRateCardFragment): the rates and the ones that scroll past. */
class ExchangeRateViewModel : BaseViewModel() {

    private val rateResult = MutableLiveData<ApiResult<List<ExchangeCardInfo>?>>()
    private val rateList = MutableLiveData<List<ExchangeCardInfo>>()

    fun rateResult(): LiveData<ApiResult<List<ExchangeCardInfo>?>> = rateResult

    /** The rates after the first two, for the auto-scrolling list. */
    fun rateList(): MutableLiveData<List<ExchangeCardInfo>> = rateList

    fun refresh() {
        viewModelScope.launch {
            rateResult.postValue(CardService.fetch(CardService.exchangeRatesUrl, object : TypeToken<ApiResult<List<ExchangeCardInfo>?>>() {}.type))
        }
    }

    fun trackEvent(event: String, name: String?) = CardService.trackClick(event, "ratename", name)
}
