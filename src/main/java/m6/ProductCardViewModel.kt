package m6

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.CardService
import g6.DataBaseEvents
import http.TypeToken
import kotlinx.coroutines.launch
import theme.ThemeObservable

/**
 * The product card (ProductCardFragment): the reader's data products, each with its icon for the
 * current theme, and the "more" entry that opens the database centre.
 */
class ProductCardViewModel : BaseViewModel() {

    private val productResult = MutableLiveData<ApiResult<List<ProductInfo>?>?>()

    fun productResult(): LiveData<ApiResult<List<ProductInfo>?>?> = productResult

    /** A new choice saved in the database centre. */
    fun reloadEvent(): LiveData<List<ProductInfo>?> = DataBaseEvents.dataBasesLiveData

    fun moreSiteId() = "more"

    /** The theme the "more" entry's icon follows. */
    fun moreDrawable(): ThemeObservable = ThemeObservable

    fun loadData() {
        viewModelScope.launch {
            val result = CardService.fetch<List<ProductInfo>?>(CardService.databasesUrl, object : TypeToken<ApiResult<List<ProductInfo>?>>() {}.type)
            result.data?.forEach { it.initIconImageUrl(ThemeObservable) }
            productResult.postValue(result)
        }
    }
}
