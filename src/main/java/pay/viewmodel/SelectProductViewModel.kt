/*
 * Holds the state of a subscription product page. requestJson must be set before loadGoodsData or
 * loadPowerDiscountList is called. Each of these launches a coroutine in viewModelScope, calls
 * GoodsService and posts the ApiResult to a LiveData for observers. userInfo and userComeFrom
 * relay values fetched through ComponentBus, and the two span builders shrink the currency symbol
 * to 60% size.
 */
package pay.viewmodel

import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.pay.GoodsService
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.util.AppEnv
import app.util.ChannelHolder
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.component_pay.info.PowerDiscountBean
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import component.pay.R
import core.viewmodel.BaseViewModel
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
订阅商品列表
 */
open class SelectProductViewModel:BaseViewModel(){
    /**
     * Both loaders read this, so calling either one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestJson:String//商品列表请求参数json
    var goodsInfo: GoodsInfo? = null//原商品数据
    /**
     * The builder runs on first observation; if the bus call fails or returns null data, nothing
     * is emitted and observers receive no value.
     */
    val userInfo: LiveData<Map<String, Any>> = liveData<Map<String, Any>> {
        ComponentBus.with("Usercenter", "userInfoLiveData").call()
            .takeIf { it.isSuccess }
            ?.data
            ?.let { source ->
                emitSource(source as LiveData<Map<String, Any>>)
            }
    }
    val message = MutableLiveData<String>()//消息事件
    var loading = MutableLiveData<Boolean>(false)//加载中事件
    val priceSpan = MutableLiveData<SpannableString>()//价格数据
    /**
     * Starts false only when both the ROM check and the channel check are true; loadGoodsData
     * later forces it to true.
     */
    var needsLogin=  MutableLiveData<Boolean>(!DeviceRomDetector.isEmui() || !isHuaWeiStore(ChannelHolder.INSTANCE))//此渠道是否需要登录

    /**商品列表数据*/
    val goodsResult:MutableLiveData<ApiResult<GoodsInfo>> = MutableLiveData()
    /**电力商品 list*/
    val powerDiscountResult:MutableLiveData<ApiResult<Map<Int, PowerDiscountBean>>> = MutableLiveData()
    /**用户来源*/
    var userComeFrom=MutableLiveData<String>("")

    /**
     * 获取商品数据
     */
    fun loadGoodsData(){
        viewModelScope.launch {
            val goodsResp = GoodsService.getGoodsList(requestJson)
            goodsResult.postValue(goodsResp)
            // The no-argument Handler binds to the calling thread's Looper, so needsLogin flips to
            // true 400 ms after the goods result is posted.
            Handler().postDelayed({
                needsLogin.postValue( true)
            },400)


        }
    }

    fun loadPowerDiscountList() {
        viewModelScope.launch {
            val goodsResp = GoodsService.getGoodsPowerDiscountList(requestJson)
            powerDiscountResult.postValue(goodsResp)


        }
    }

    /**
     * Example: price "12.50" becomes symbol + "12.5"; a null price yields empty text, and no span
     * is set on it.
     */
    fun formatPrice(item:GoodsBean?):SpannableString{
        val symbol = AppEnv.appContext.getString(R.string.component_pay_currency_symbol)
        val text = item?.price.takeIf {  null != it}
            ?.let {
                val base =symbol + formatPlainNumber(it)
                base
            }?:""
       return  SpannableString(text).also {
            // 仅在有价格时缩小货币符号
            if (text.isNotEmpty()) {
                // The span covers only indices 0 until symbol.length, which is the currency
                // symbol.
                it.setSpan(RelativeSizeSpan(0.6f), 0, symbol.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * Example: start "From " and item "9" give "From " + symbol + "9", with the span starting
     * right after start; a null item renders as "null".
     */
    fun buildSpannedText(start:String,item:String?):SpannableString{
        val fullText = "${start}${AppEnv.appContext.getString(R.string.component_pay_currency_symbol)}${item}"
        return SpannableString(fullText).apply {
            setSpan(
                RelativeSizeSpan(0.6f), start.length, start.length + AppEnv.appContext.getString(R.string.component_pay_currency_symbol).length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }


    companion object{
        /**
         * Lives in the companion object, so one instance is shared by every view model.
         */
        val discountLiveData = MutableLiveData<Int>()

        /**
         * Example: "10.00" strips to 1E+1 and prints as "10"; a null or non-numeric value throws.
         */
        fun formatPlainNumber(value: String?): String {
            return BigDecimal(value)
                .stripTrailingZeros()
                .toPlainString()
        }
    }

    /** Top padding of the title bar: the status bar's height. */
    val topPadding: Int
        get() = paddingTop

    /**
     * Posts the resource text followed by the bus data; a failed call leaves userComeFrom
     * unchanged.
     */
    fun postUserComeFrom(){
        viewModelScope.launch {
           ComponentBus.with("Usercenter", "getUserComeFrom").call().takeIf { it.isSuccess }
                ?.let {
                    userComeFrom.postValue(AppEnv.appContext.getString(R.string.user_come_from) + it.data)
                }
        }
    }
}
