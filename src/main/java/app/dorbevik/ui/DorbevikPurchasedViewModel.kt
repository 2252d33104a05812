/*
 * ViewModel for a purchased-items screen: it gets the login state, user info and user-origin text
 * from the "Usercenter" component through ComponentBus, and the purchased list from
 * DorbevikService. Component results arrive as LiveData and are forwarded with emitSource;
 * repository results are posted into MutableLiveData. The purchased list and origin text stay
 * empty until getDataTask or postUserComeFrom is called.
 */
package app.dorbevik.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_dorbevik.info.DorbeVikPurchasedInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import dorbevik.DorbevikService
import resources.R
import app.util.AppEnv

class DorbevikPurchasedViewModel : BaseViewModel() {
    /**
     * The block runs once it is first observed; if the bus call fails or returns no LiveData,
     * nothing is emitted and observers never receive a value.
     */
    val userInfo: LiveData<Map<String, Any>?> = liveData {
        val result = ComponentBus.with("Usercenter", "userInfoLiveData")
            .call()
        if (result.isSuccess) {
            val liveData =
                result.data as LiveData<Map<String, Any>?>?
            if (liveData != null) {
                emitSource(liveData)
            }
        }
    }

    val isLogin: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData")
            .call()
        // Unlike userInfo, a failed call emits false so login state still gets a value; a
        // successful call with null data emits nothing.
        if (!result.isSuccess) {
            emit(false)
        } else {
            val liveData =
                result.data as LiveData<Boolean>?
            if (liveData != null) {
                emitSource(liveData)
            }
        }
    }
    val circleOptions: RequestOptions = RequestOptions.bitmapTransform(CircleCrop())

    /**
     * Null when user info is null or its "avatar" entry is missing or not a String.
     */
    val avatar: LiveData<String?> = liveData {
        emitSource(
            userInfo.map {
                it?.get("avatar") as? String
            }
        )
    }

    /**
     * 用户来源提示文字
     */
    var comeFromText = MutableLiveData("")

    private val repository = DorbevikService()
    val purchasedList = MutableLiveData<ApiResult<List<DorbeVikPurchasedInfo>>>()
    fun getDataTask() {
        viewModelScope.launch {
            // The ApiResult is posted as returned, so failures reach observers too.
            purchasedList.postValue(repository.getDorbevikPurchasedData())
        }
    }

    fun postUserComeFrom() {
        viewModelScope.launch {
            val result = ComponentBus.with("Usercenter", "getUserComeFrom")
                .call()
            // On failure the previous text is kept, initially the empty string.
            if (result.isSuccess) {
                comeFromText.postValue(
                    AppEnv.appContext.getString(R.string.tools_usercenter_come_from_message) + result.data
                )
            }
        }
    }
}
