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
 * The subscription page's check of a Xiaomi store purchase: the request that the purchase carries, and whether the
 * server has the order as paid (PayService.payQuery answers success only for a paid order). The check can be asked
 * again for the order that another check last asked for; that answer comes as the submit result.
 */
class AgreementViewModel : BaseViewModel() {

    private var requestJson = ""

    private val agreementResult = MutableLiveData<ApiResult<PayQueryResult>>()
    private val submitResult = MutableLiveData<ApiResult<PayQueryResult>>()

    fun setBundleData(json: String) {
        requestJson = json
    }

    fun getAgreementResult(): LiveData<ApiResult<PayQueryResult>> = agreementResult

    fun getSubmitResult(): LiveData<ApiResult<PayQueryResult>> = submitResult

    fun payParams() = requestJson

    fun checkPayResult(orderNo: String) {
        viewModelScope.launch {
            agreementResult.postValue(PayService().payQuery(orderNo))
        }
    }

    /** Asks again whether the order that checker last checked is paid; the answer comes as the submit result. */
    fun applyInterest(checker: PayTipViewModel) {
        val orderNo = checker.lastOrderNo ?: return
        viewModelScope.launch {
            submitResult.postValue(PayService().payQuery(orderNo))
        }
    }
}
