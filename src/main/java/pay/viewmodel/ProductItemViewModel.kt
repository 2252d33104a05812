/*
 * Builds the price text for one goods item and loads its HTML descriptions. setExplanation and
 * setShortExplanation each send the HTML to a "Web"/"getHtml" component-bus call, together with a
 * link handler. Each then posts the Spanned it gets back to its own LiveData. Tapped links open
 * through a "Content"/"showContent" call.
 */
package pay.viewmodel

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.AppEnv
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_component_bus.ComponentBus
import component.pay.StringRes2
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.math.BigDecimal

class ProductItemViewModel : BaseViewModel() {


    /**简介*/
    val shortExplanation = MutableLiveData<Spanned>()

    /**详细说明*/
    val explanation = MutableLiveData<Spanned>()

    /**
     * 120 -> 120
     * 0120 -> 120
     * 1.20 -> 1.2
     * 1.2000 -> 1.2
     * ...
     * */
    fun formatPrice(price: String): String {
        // Throws NumberFormatException on input that does not parse.
        val bigDecimal = BigDecimal(price)
        /**去掉小数位后的0或者全为0*/
        return bigDecimal.stripTrailingZeros().toPlainString()
    }

    fun buildPriceSpan(bean: GoodsBean?): SpannableString {
        val currencySymbol = AppEnv.appContext.getString(StringRes2.currencySymbol)
        // A null bean or a null price gives "".
        val priceStr = bean?.price?.let { "$currencySymbol${formatPrice(it)}" } ?: ""
        val sSpan = SpannableString(priceStr)
        val ss = RelativeSizeSpan(0.6f)
        // An empty string is left without a span, since the range up to currencySymbol.length
        // would lie past its end.
        if (priceStr.isNotEmpty()) sSpan.setSpan(ss, 0, currencySymbol.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return sSpan
    }


    /**加载详细说明*/
    fun setExplanation(activity: Activity, html: String?) {
        viewModelScope.launch {
            val call = ComponentBus.with<Spanned>("Web", "getHtml")
            // With null html, "html" is left out of params.
            html?.let { call.params.put("html", it) }

            /**打开链接*/
            call.params["operation"] = { url: String ->
                viewModelScope.launch {
                    // The handler captures activity and starts a new coroutine in viewModelScope
                    // for each url, so the call is cancelled once the view model is cleared.
                    val request = ComponentBus.with("Content", "showContent")
                    request.params["activity"] = activity
                    request.params["target"] = "outline"
                    request.params["url"] = url
                    request.params["isShowMoreAction"] = false
                    request.params["isCanGoBack"] = false
                    request.call()
                }
            }

            // A failed call or null data leaves explanation unchanged.
            val call1 = call.call()
            if (call1.isSuccess) {
                call1.data?.let { explanation.postValue(it) }
            }
        }
    }

    /**加载简介*/
    fun setShortExplanation(activity: Activity, html: String?) {
        viewModelScope.launch {
            // Works the same way as setExplanation, but its result goes to shortExplanation.
            val call = ComponentBus.with<Spanned>("Web", "getHtml")
            html?.let { call.params.put("html", it) }

            /**打开链接*/
            call.params["operation"] = { url: String ->
                viewModelScope.launch {
                    val request = ComponentBus.with("Content", "showContent")
                    request.params["activity"] = activity
                    request.params["target"] = "outline"
                    request.params["url"] = url
                    request.params["isShowMoreAction"] = false
                    request.params["isCanGoBack"] = false
                    request.call()
                }
            }

            val call1 = call.call()
            if (call1.isSuccess) {
                call1.data?.let { shortExplanation.postValue(it) }
            }
        }
    }

}
