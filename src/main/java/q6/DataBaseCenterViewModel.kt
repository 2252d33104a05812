package q6

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import com.zenmenix.android.component_data.info.CommitDataBaseIds
import com.zenmenix.android.component_data.info.DataBaseCenterInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.CardService
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import theme.ThemeObservable

/**
 * The database centre (DataBaseCenterFragment): its groups of data products, the first being the
 * reader's own choice. While editing, a product of another group is added to the choice and one of
 * the choice is taken out; the choice is saved by its ids.
 */
class DataBaseCenterViewModel : BaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    val isLoggedIn: LiveData<Boolean> =
        ComponentBus.with("Usercenter", "isLoginLiveData").callSync().data as? LiveData<Boolean>
            ?: MutableLiveData(false)

    val isEditing = MutableLiveData(false)

    val enterEdit = MutableLiveData(false)

    /** The reader's choice as it is being edited. */
    val dataBases = MutableLiveData<List<ProductInfo>?>()

    /** The choice as it was last saved. */
    val editingList = ArrayList<ProductInfo>()

    val dataBaseResult = MutableLiveData<ApiResult<List<DataBaseCenterInfo>?>?>()

    val editSaved = MutableLiveData<Boolean>()

    fun loadDataBases() {
        viewModelScope.launch {
            val result = CardService.fetch<List<DataBaseCenterInfo>?>(
                CardService.databaseCenterUrl, object : TypeToken<ApiResult<List<DataBaseCenterInfo>?>>() {}.type
            )
            // Each product's icon follows the theme; the first group's products are the choice.
            result.data?.forEach { group -> group.dataBases?.forEach { it.initIconImageUrl(ThemeObservable) } }
            result.data?.firstOrNull()?.dataBases?.let {
                editingList.clear()
                editingList.addAll(it)
            }
            dataBaseResult.postValue(result)
        }
    }

    fun commitDataBases(ids: CommitDataBaseIds) {
        viewModelScope.launch {
            val result = CardService.post(
                CardService.commitDatabasesUrl, JsonUtil.toJson(ids), object : TypeToken<ApiResult<Unit>>() {}.type
            )
            editSaved.postValue(result.isSuccess)
        }
    }

    fun add(product: ProductInfo) {
        val chosen = dataBases.value.orEmpty()
        if (chosen.none { it.id == product.id }) dataBases.value = chosen + product
    }

    fun remove(product: ProductInfo) {
        dataBases.value = dataBases.value.orEmpty().filter { it.id != product.id }
    }
}
