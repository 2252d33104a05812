/*
 * View model for a product purchase screen: it loads the goods list, formats price text, fetches
 * the user's origin and sends purchase data to the server, with every result published through
 * LiveData. Goods loading waits on the previous-SKU callback before the service call runs.
 * requestJson must be set before any goods or purchase call. sendHwPayInfo stores the raw purchase
 * JSON in payInfo, and sendHwPayInfoAgain later resends it.
 */
package pay.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.pay.GoodsService
import app.pay.huawei.HuaweiBillingUtils
import app.util.AppEnv
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import component.pay.StringRes2
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject

class SelectProductViewModel2 : BaseViewModel() {

    /**
     * Read by loadGoodsData, sendHwPayInfo and sendHwPayInfoAgain, so reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var requestJson: String

    var goodsInfo: GoodsInfo? = null

    /**
     * The bus call runs once this LiveData gets an active observer. On success with non-null data
     * it mirrors that source; otherwise it never emits.
     */
    val userInfo: LiveData<Map<String, Any?>?> = liveData {
        val result =
                ComponentBus.with("Usercenter", "userInfoLiveData").call<LiveData<Map<String, Any?>?>?>()
        if (result.isSuccess) {
            result.data?.let {
                emitSource(it)
            }
        }
    }

    val message: MutableLiveData<String?> = MutableLiveData()

    var loading = MutableLiveData<Boolean>(false)

    val priceText = MutableLiveData<SpannableString>()

    val goodsData = MutableLiveData<ApiResult<GoodsInfo>>()

    val payResult = MutableLiveData<ApiResult<Unit>>()
    /**
     * Holds the last raw purchase JSON given to sendHwPayInfo, so a retry resends exactly the same
     * payload.
     */
    var payInfo = ""

    val payAgainResult = MutableLiveData<ApiResult<Unit>>()

    var comeFrom = MutableLiveData<String>("")

    fun loadGoodsData() {
        viewModelScope.launch {
            // The goods request starts only once the previous-SKU callback fires, with those SKUs.
            HuaweiBillingUtils().getPayParamsPreviousSku { payParamsPreviousSkuArray: Array<String> ->
                viewModelScope.launch {
                    goodsData.postValue(
                        GoodsService.getGoodsListHW(
                            requestJson, payParamsPreviousSkuArray
                        )
                    )
                }
            }
        }
    }

    /**
     * Only the inserted resource text is shrunk to 60%: with start "12" and a one-character
     * resource, the span covers 2..3. A null end is appended as "null".
     */
    fun buildPriceText(start: String, end: String?) =
        SpannableString(start + AppEnv.appContext.getString(StringRes2.textRes) + end).apply {
            setSpan(RelativeSizeSpan(0.6f), start.length, start.length + AppEnv.appContext.getString(StringRes2.textRes).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

    //获取用户来源
    fun postUserComeFrom() {
        viewModelScope.launch {
            val result =
                    ComponentBus.with("Usercenter", "getUserComeFrom").call<String>()
            if (result.isSuccess) {
                // The origin is appended after the resource text, so a successful call with null
                // data ends in "null".
                comeFrom.postValue(AppEnv.appContext.getString(StringRes2.comeFromRes) + result.data)
            }
        }
    }

    fun sendHwPayInfo(payInfo: String) {
        this.payInfo = payInfo
        // Invalid JSON throws here, before any coroutine starts. optString turns missing keys into
        // empty strings instead of failing.
        val payJson = JSONObject(payInfo)
        val payData = payJson.optString("inAppPurchaseData");
        val payDataSignature = payJson.optString("inAppDataSignature");
        viewModelScope.launch {
            payResult.postValue(GoodsService.sendHWPayInfo(payData, payDataSignature, requestJson))
        }
    }

    fun sendHwPayInfoAgain() {
        // If sendHwPayInfo has not run yet, payInfo is still "" and this constructor throws
        // JSONException.
        val payJson = JSONObject(payInfo)
        val payData = payJson.optString("inAppPurchaseData");
        val payDataSignature = payJson.optString("inAppDataSignature");
        viewModelScope.launch {
            // Retry results go to payAgainResult rather than payResult, so observers can tell a
            // resend from the first attempt.
            payAgainResult.postValue(
                    GoodsService.sendHWPayInfo(
                        payData,
                        payDataSignature,
                        requestJson
                    )
            )
        }
    }

    companion object

}
