/*
 * Holds one purchasable item as read from JSON through a Moshi-generated adapter: pricing, spec,
 * pay methods, vouchers, store payloads and prompt texts. The integer state field and
 * stateLiveData describe the same flag, and setState is what updates both together.
 */
package com.zenmenix.android.component_pay.info

import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonClass

//商品实体类
@JsonClass(generateAdapter = true)
data class GoodsBean(    var goodsId: Int = 0,     //商品id
                         var goodsName: String? = "",     //商品名称
                         var shopGoodsName: String? = "",  //商品标题名
                         var price: String? = "",         //商品价格
                         var exactPrice: String? = "",     //商品精确价格
                         var goodsType: Int = 0,          //商品类型
                         var storeGroupName: String? = "",
                         var specId: Int = 0,              //规格ID
                         var specName: String? = "",      //规格名称
                         var explanation: String? = "",    //对该件商品的介绍
                         var shortExplanation: String? = "", //对该商品的简短介绍
                         var payMethods: Array<String>? = arrayOf(),   //支付方式
                         var vouchersList: List<DiscountBean>? = ArrayList<DiscountBean>()   //体验券信息
                         , var position: Int = 0,      //位置
                         var iconTagType: Int = 0,    //标签类型
                         var powerDiscountBean: PowerDiscountBean? = null,//权益信息
                         var type: Int? = 0,                //商品类型
                         var describe: String? = "",     //商品描述
                         var url: String? = "",
                         var isUseTrial: Int = 0,
                         var isRenew: Int = 0,           //是否续期商品
                         var appId: String? = "",
                         var sourceId: String? = "",
                         var articleTitle: String? = "",
                         var tipType: Int = 0,
                         var tipMessage: String? = "",
                         var tipPositiveButton: String? = "",
                         var tipNegativeButton: String? = "",
                         var innerId: String? = "",
                         var innerType: String? = ""
                         //GooglePay
                         , var googlePayData: String? = ""
                         //商品原价
                         , var originalPrice: String? = ""
                         , var introductoryPrice: String? = ""
                         //试用期时长
                         , var freeTrialPeriod: String? = ""
                         , var powerName: String? = ""
                         , var purpowerName: String? = ""
                         , var purpowerInnerId: String? = ""
                         , var payProrationMode: Int = 0
                         , var HWPayData: String? = ""//华为
                         , var state: Int = 0             //当前商品的状态
                         , var recommend:Int = 0
                         , var powerType: String? = ""     //商品所属的会员类型 (GoodsTypeInfo.code)
                         , var currency: String? = ""
) {
    // Seeded once at construction: state 1 gives true, while 0 or any other number gives false. As
    // a body property it is outside the data class's equals, hashCode, toString and copy, and copy
    // builds a fresh LiveData from the copied state. Assigning state directly later leaves this
    // value unchanged.
    val stateLiveData: MutableLiveData<Boolean> = MutableLiveData(state == 1)
    // Keeps the observable flag and the integer encoding in step, so state changes should go
    // through this method rather than through the state property.
    fun setState(state: Boolean) {
        // postValue may be called from any thread but reaches observers later on the main thread,
        // and rapid calls can collapse into the last value.
        stateLiveData.postValue(state)
        // Maps the flag back to the integer encoding, true to 1 and false to 0, so state reads 1
        // right after setState(true) even before observers run.
        this.state = if (state){
            1
        }else{
            0
        }
    }

}
