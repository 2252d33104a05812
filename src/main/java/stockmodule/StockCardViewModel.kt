/*
 * Loads the stock list and the index list from CardService inside viewModelScope and posts each
 * whole ApiResult to its own LiveData. Callers observe these through read-only getters. Click
 * tracking is forwarded to CardService.
 */
package stockmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.cardmodule.stockcard.DataIndexInfo
import com.zenmenix.android.component_data.cardmodule.stockcard.StockCardInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.CardService
import http.TypeToken
import kotlinx.coroutines.launch

/** The stock card (StockCardFragment): two stocks and the indexes that scroll past. */
class StockCardViewModel : BaseViewModel() {

    /**
     * Mutable only inside the view model; stockListData and indexListData expose the two as plain
     * LiveData.
     */
    private val stockList = MutableLiveData<ApiResult<List<StockCardInfo>>>()
    private val indexList = MutableLiveData<ApiResult<List<DataIndexInfo>>>()

    fun stockListData(): LiveData<ApiResult<List<StockCardInfo>>> = stockList

    fun indexListData(): LiveData<ApiResult<List<DataIndexInfo>>> = indexList

    /**
     * Each call starts a new request and calls are not deduplicated, so the last result posted
     * wins.
     */
    fun requestStockList() {
        viewModelScope.launch {
            // postValue delivers on the main thread later. If two results are posted before
            // delivery, only the last one reaches observers.
            stockList.postValue(CardService.fetch(CardService.stocksUrl, object : TypeToken<ApiResult<List<StockCardInfo>>>() {}.type))
        }
    }

    fun requestIndexList() {
        viewModelScope.launch {
            indexList.postValue(CardService.fetch(CardService.indexesUrl, object : TypeToken<ApiResult<List<DataIndexInfo>>>() {}.type))
        }
    }

    /**
     * The name is sent under the fixed key "stockname", and a null name is passed through
     * unchanged.
     */
    fun trackEvent(event: String, name: String?) = CardService.trackClick(event, "stockname", name)
}
