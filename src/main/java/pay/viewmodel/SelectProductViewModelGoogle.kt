/*
 * Holds the state for a Google Play product-selection screen: it loads goods, shows user info and
 * the user's origin taken from the component bus, formats prices, and sends purchase receipts to
 * the server. Each coroutine delivers its result by posting to a LiveData field that the screen
 * observes. requestJson must be set before loadGoodsData or either send method runs, because
 * reading an unset lateinit property throws. sendGooglePayInfo saves its arguments so that
 * sendGooglePayInfoAgain can resend the same receipt.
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
import app.pay.google.GoogleBillingUtils
import app.util.AppEnv
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import component.pay.StringRes2
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class SelectProductViewModelGoogle : BaseViewModel() {
    lateinit var requestJson: String
    var goodsInfo: GoodsInfo? = null
    /**
     * The block runs once this LiveData is observed; if the bus call fails or returns null data,
     * nothing is emitted.
     */
    val userInfo = liveData {
        val userCenterAppLaunchService = ComponentBus.with("Usercenter", "userInfoLiveData").call()
        if (userCenterAppLaunchService.isSuccess) {
            val userInfo = userCenterAppLaunchService.data as LiveData<Map<String, Any>>?
            userInfo?.let {
                emitSource(it)
            }
        }
    }
    val title = MutableLiveData<String>()
    var loading = MutableLiveData(false)
    val priceText = MutableLiveData<SpannableString>()
    val goodsResult = MutableLiveData<ApiResult<GoodsInfo>>()
    val sendResult = MutableLiveData<ApiResult<Unit>>()
    private var googlePayInfo = ""
    private var isSubscript = ""
    private var subscribed = false
    val sendAgainResult = MutableLiveData<ApiResult<Unit>>()

    var userComeFrom = MutableLiveData("")

    fun loadGoodsData() {
        viewModelScope.launch {
            // The value the billing helper passes to this callback becomes the second argument of
            // the goods request, which runs in a new coroutine inside the callback.
            GoogleBillingUtils().getPayParamsPreviousSku {
                viewModelScope.launch {
                    val result =
                        GoodsService.getGoodsListGoogle(
                            requestJson,
                            it
                        )
                    goodsResult.postValue(result)
                }
            }
        }
    }

    companion object

    /**
     * Only the unit text is shrunk to 60%: with start "9" and a one-character unit, the span
     * covers index 1 up to 2.
     */
    fun buildPriceText(start: String, end: String?): SpannableString {
        val priceText = "$start${AppEnv.appContext.getString(StringRes2.priceUnit)}$end"
        return SpannableString(priceText).apply {
            setSpan(
                RelativeSizeSpan(0.6f),
                start.length,
                start.length + AppEnv.appContext.getString(StringRes2.priceUnit).length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    fun postUserComeFrom() {
        viewModelScope.launch {
            val getUserComeFrom =
                ComponentBus.with("Usercenter", "getUserComeFrom").call()
            if (getUserComeFrom.isSuccess) {
                val msg =
                    "${AppEnv.appContext.getString(StringRes2.userComeFromPrefix)}${getUserComeFrom.data}"
                userComeFrom.postValue(msg)
            }
        }
    }


    fun sendGooglePayInfo(
        googlePayInfo: String,
        isSubscript: String,
        subscribe: Boolean
    ) {
        this.googlePayInfo = googlePayInfo
        this.isSubscript = isSubscript
        this.subscribed = subscribe

        viewModelScope.launch {
            // When subscribe is true, the receipt goes in the subscription field and the product
            // field is empty; when it is false, this is reversed.
            val result = GoodsService.sendGooglePayInfo(
                receiptSubscriptionData = if (subscribe) googlePayInfo else "",
                receiptProductsData = if (subscribe) "" else googlePayInfo,
                isSubscript = isSubscript,
                requestJson
            )
            sendResult.postValue(result)
        }
    }

    /**
     * Uses the values saved by the last sendGooglePayInfo call and posts to its own LiveData, so a
     * resend can be observed apart from the first send.
     */
    fun sendGooglePayInfoAgain() {
        viewModelScope.launch {
            val result = GoodsService.sendGooglePayInfo(
                receiptSubscriptionData = if (subscribed) googlePayInfo else "",
                receiptProductsData = if (subscribed) "" else googlePayInfo,
                isSubscript = isSubscript,
                requestJson
            )
            sendAgainResult.postValue(result)
        }
    }

}
