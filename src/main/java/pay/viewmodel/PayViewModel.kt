/*
 * Holds the state of the payment screen, read from its arguments bundle, and builds the price text
 * with a smaller currency symbol. readArguments must run before cancelOrder, because payData is
 * lateinit. cancelOrder runs in viewModelScope and posts the service result to
 * PayActivity.payResult, which is shared LiveData, so observers outside this view model receive
 * it. payStatus starts at DrawableRes.loading.
 */
package pay.viewmodel

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.pay.GoodsService
import app.util.AppEnv
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.JSPayDataInfo
import com.zenmenix.android.component_pay.info.PayModeInfo
import component.pay.DrawableRes
import component.pay.StringRes2
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.math.BigDecimal

class PayViewModel : BaseViewModel() {

    lateinit var payData: JSPayDataInfo
    var showGoodList: Boolean = false
        private set
    var isReward: Boolean = false
        private set
    var isRecharge: Boolean = false
        private set
    val priceText = MutableLiveData<SpannableString>()
    var payModes: ArrayList<PayModeInfo> = ArrayList()
        private set
    var transactionId: String = ""
        private set

    val payStatus = MutableLiveData(DrawableRes.loading)


    /** 取消订单 */
    fun cancelOrder() {
        viewModelScope.launch {
            // A null tradeNo throws inside the coroutine, and then nothing is posted.
            PayActivity.payResult.postValue(GoodsService.cancelOrder(payData.tradeNo!!))
        }
    }

    fun formatPrice(price: String): String {
        // Input that does not parse, such as an empty string, throws NumberFormatException. With
        // toPlainString, "100" stays "100" instead of "1E+2", and "12.50" becomes "12.5".
        val bigDecimal = BigDecimal(price)
        /**去掉小数位后的0或者全为0*/
        return bigDecimal.stripTrailingZeros().toPlainString()
    }


    fun readArguments(bundle: Bundle?) {
        // With a null bundle, the null result of the cast throws here. The later lines can then
        // use bundle without ?. because it is smart-cast to non-null.
        payModes = bundle?.getSerializable("bundle_paymode_list") as ArrayList<PayModeInfo>
        // A missing "bundle_pay_data" throws, and payData stays uninitialized.
        payData = bundle.getParcelable("bundle_pay_data")!!
        showGoodList = bundle.getBoolean("bundle_key_is_show_goodlist", false)
        isReward = bundle.getBoolean("bundle_key_is_isreward", false)
        isRecharge = bundle.getBoolean("bundle_key_is_isrecharge", false)
        // A missing key leaves transactionId as "".
        transactionId = bundle.getString("bundle_key_transactionid", "")
    }

    /** 货币符号缩小为 0.6 倍的价格文本 */
    fun buildPriceSpan(price: String): SpannableString {
        val currencySymbol = AppEnv.appContext.getString(StringRes2.currencySymbol)
        val text = "${currencySymbol}${formatPrice(price)}"
        val spannableString = SpannableString(text)

        val sizeSpan = RelativeSizeSpan(0.6f)
        // Only indices 0 until currencySymbol.length are scaled. With a one-character symbol and
        // price "9.90", the text is the symbol plus "9.9", and only index 0 is drawn at 0.6 size.
        spannableString.setSpan(sizeSpan, 0, currencySymbol.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return spannableString
    }
}
