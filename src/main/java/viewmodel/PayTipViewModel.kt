package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pay.PayService
import com.zenmenix.android.component_pay.info.PayQueryResult
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The subscription page's check of an Honor store purchase: the request that the purchase carries, and whether the
 * server has the order as paid (PayService.payQuery answers success only for a paid order).
 */
class PayTipViewModel : BaseViewModel() {

    private var requestJson = ""

    private val payTipResult = MutableLiveData<ApiResult<PayQueryResult>>()

    fun setBundleData(json: String) {
        requestJson = json
    }

    fun getPayTipResult(): LiveData<ApiResult<PayQueryResult>> = payTipResult

    /** What the store's purchase carries back to the server: the goods request. */
    fun payParams() = requestJson

    /** The order that the last check asked for. */
    var lastOrderNo: String? = null
        private set

    fun checkPayResult(orderNo: String) {
        lastOrderNo = orderNo
        viewModelScope.launch {
            payTipResult.postValue(PayService().payQuery(orderNo))
        }
    }
}
