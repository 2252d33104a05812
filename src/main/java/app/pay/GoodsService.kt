/*
 * Wraps the app's goods and purchase HTTP endpoints as suspend functions. Each one runs a blocking
 * request on Dispatchers.IO and returns an ApiResult. Every method follows the same path: build a
 * request typed by a TypeToken for the expected payload, attach the HttpConfig headers, add
 * HttpConfig's common params (every method except syncHWPayInfo), add its own fields or JSON body,
 * then execute. Exceptions never escape, because each method's catch turns them into an ApiResult,
 * some carrying a localized StringRes2 message. URL getters are computed on every read, and the
 * goods-list calls mark the first returned item as selected.
 */
package app.pay

import app.environment.ApiConfig
import app.util.AppEnv
import component.pay.StringRes2
import com.zenmenix.android.component_pay.info.ArticleEntity
import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.component_pay.info.GoodsInfo
import com.zenmenix.android.component_pay.info.GoodsListRequestBodyGoogle
import com.zenmenix.android.component_pay.info.GoodsListRequestBodyHW
import com.zenmenix.android.component_pay.info.OrderInfo
import com.zenmenix.android.component_pay.info.PowerDiscountBean
import com.zenmenix.android.component_pay.info.SingleArticleOrderInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.PostFormRequest
import http.RawJsonRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds no state besides computed URL getters, so concurrent calls share nothing here.
 */
object GoodsService {


    /**
     * Re-read from ApiConfig's base URL on each access, so a base-URL change takes effect on the
     * next getGoodsList call.
     */
    val goodsListUrl: String
        get() = ApiConfig.instance.mapiBaseUrl + "app_api/goods/getGoodsListV2"


    /**
     * Fixed endpoint that cancelOrder queries with GET and orderId as a query param.
     */
    val closeOrderUrl: String
        get() = "https://gateway.example/api/purchase/ios/close"


    /**
     * Built on the base URL like goodsListUrl; used by getSingleArticleOrder's form post.
     */
    val articleOrderUrl: String
        get() = ApiConfig.instance.mapiBaseUrl + "app_api/article/getOrder"

    val discountGoodsUrl: String
        get() = ApiConfig.instance.mapiBaseUrl + "app_api/goods/getDiscountGoods"

    /**
     * Receives the JSON order body assembled by getGoodsOrder.
     */
    val unifiedOrdersUrl: String
        get() = "https://gateway.example/api/purchase/apiconvert/unifiedOrders"

    /**
     * Target of sendGooglePayInfo, which passes everything as GET query params.
     */
    val googleReceiptUrl: String
        get() = "https://gateway.example/api/app-api/google/googleReceipt"

    /**
     * Target of sendHWPayInfo, also queried with GET params.
     */
    val huaweiReceiptUrl: String
        get() = "https://gateway.example/api/app-api/huawei/huaWeiReceipt"

    /**
     * Target of syncHWPayInfo, which sends a raw JSON body instead of params.
     */
    val syncHuaweiReceiptUrl: String
        get() = "https://gateway.example/api/app-api/huawei/syncHuaWeiReceipt"

    val appreciateOrderUrl: String
        get() = "https://gateway.example/api/prize/appreciate/appgenerateorder"

    /**
     * Used by getGoodsListGoogle.
     */
    val goodsListV2Url: String
        get() = "https://gateway.example/api/purchase/goods/getGoodsListV2"

    /**
     * Used by getGoodsListHW.
     */
    val goodsListV2FallbackUrl: String
        get() = "https://gateway.example/api/purchase/goods/getGoodsListV2"



    /**
     * Posts the caller's JSON to the base-URL goods list, then post-processes the result. It
     * appends any articleInfo to the goods list, sorts the list by ascending position and marks
     * the first entry as selected. A non-success response or null data returns an ApiResult
     * holding only the server msg. Any exception returns the localized goods-list error.
     */
    suspend fun getGoodsList(json : String ): ApiResult<GoodsInfo> {
        return withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<GoodsInfo>>(goodsListUrl, "postJson")
                request.setType(object : TypeToken<ApiResult<GoodsInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                // Each common param from HttpConfig goes in as a field, and the caller's JSON
                // string becomes the body.
                HttpConfig.getParams().entries.forEach { request.addField(it.key, it.value) }
                request.addJson(json)
                val response = request.execute()
                if (response.isSuccess && response.data != null) {
                    val data = response.data
                    // The article entry is appended at the end, and only the sort below decides
                    // where it lands. The cast throws if goodsList is not an ArrayList at runtime,
                    // which the catch turns into the goods-list error.
                    if (data?.articleInfo != null) {
                        (response.data?.goodsList as ArrayList<GoodsBean>).add(response.data?.articleInfo!!)
                    }
                    val goodsList = response.data?.goodsList as ArrayList<GoodsBean>
                    val size = goodsList.size
                    // Bubble sort on position, done in place. Pass p compares neighbours only up
                    // to index size-1-p, because each earlier pass has already pushed the largest
                    // remaining position to the end. The outer loop runs size-1 passes.
                    var i = size - 1
                    // With zero or one item i is not positive, so sorting is skipped.
                    if (i > 0) {
                        var pass = 0
                        do {
                            val nextPass = pass + 1
                            var passEnd = goodsList.size - 1 - pass
                            if (passEnd > 0) {
                                var index = 0
                                do {
                                    val nextIndex = index + 1
                                    // Strict greater-than leaves equal positions in their original
                                    // order. Example: positions [3,1,2] become [1,3,2] and then
                                    // [1,2,3] in pass 0, and pass 1 checks only indexes 0 and 1,
                                    // finding them ordered.
                                    if (goodsList[index].position > goodsList[nextIndex].position) {
                                        val goodsBean = goodsList[index]
                                        goodsList[index] = goodsList[nextIndex]
                                        goodsList[nextIndex] = goodsBean
                                    }
                                    index = nextIndex
                                } while (nextIndex < passEnd)
                            }
                            pass = nextPass
                        } while (pass < i)
                    }
                    // Selects the lowest-position item. An empty list throws here, and the catch
                    // returns the goods-list error instead.
                    response.data!!.goodsList[0].setState(true)
                    return@withContext response
                }
                // The failure result keeps only the server message and carries no data.
                return@withContext ApiResult(msg = response.msg)
            } catch (e: Exception) {
                return@withContext ApiResult(msg = AppEnv.appContext.getString(
                    StringRes2.goodsListError
                ))
            }
        }
    }

    // Google 专用 JSON 解析
    suspend fun getGoodsListGoogle(
        json: String,
        innerGoodsIds: Array<String>
    ): ApiResult<GoodsInfo> {
        // Unlike getGoodsList, this call neither merges articleInfo nor sorts. It rewrites the
        // caller's JSON by parsing it into the Google request body, setting the inner goods ids
        // and serializing it back before posting.
        return withContext(Dispatchers.IO) {
            try {
                val requestBody = object : TypeToken<GoodsListRequestBodyGoogle>() {}.type
                val googleReq = if (requestBody == null) null
                    else JsonUtil.moshi.adapter<GoodsListRequestBodyGoogle>(requestBody).fromJson(json)
                // If the JSON parses to null, the safe call skips this, so no ids are set.
                googleReq?.purGoogleInnerGoodsId = innerGoodsIds

                val request = JsonRequest<ApiResult<GoodsInfo>>(goodsListV2Url, "postJson")
                request.setType(object : TypeToken<ApiResult<GoodsInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addField(it.key, it.value) }

                val bodyType = object : TypeToken<GoodsListRequestBodyGoogle>() {}.type
                val newJson = if (bodyType == null) null
                    else JsonUtil.moshi.adapter<GoodsListRequestBodyGoogle>(bodyType).toJson(googleReq)
                // The body is attached only when serialization produced a string; otherwise the
                // request carries just the common fields.
                if (newJson != null) request.addJson(newJson)

                val response = request.execute()
                if (response.isSuccess && response.data != null) {
                    (response.data!!.goodsList as ArrayList<GoodsBean>)[0].setState(true)
                    return@withContext response
                }
                return@withContext ApiResult(msg = response.msg)
            } catch (e: Exception) {
                return@withContext ApiResult(msg = AppEnv.appContext.getString(
                    StringRes2.goodsListError
                ))
            }
        }
    }

    // HW 专用 JSON 解析
    suspend fun getGoodsListHW(
        json: String,
        innerGoodsIds: Array<String>
    ): ApiResult<GoodsInfo> {
        // Follows getGoodsListGoogle step for step, using the HW body type, purHWInnerGoodsId and
        // goodsListV2FallbackUrl.
        return withContext(Dispatchers.IO) {
            try {
                val requestBody = object : TypeToken<GoodsListRequestBodyHW>() {}.type
                val hwReq = if (requestBody == null) null
                    else JsonUtil.moshi.adapter<GoodsListRequestBodyHW>(requestBody).fromJson(json)
                hwReq?.purHWInnerGoodsId = innerGoodsIds

                val request = JsonRequest<ApiResult<GoodsInfo>>(goodsListV2FallbackUrl, "postJson")
                request.setType(object : TypeToken<ApiResult<GoodsInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addField(it.key, it.value) }

                val bodyType = object : TypeToken<GoodsListRequestBodyHW>() {}.type
                val newJson = if (bodyType == null) null
                    else JsonUtil.moshi.adapter<GoodsListRequestBodyHW>(bodyType).toJson(hwReq)
                if (newJson != null) request.addJson(newJson)

                val response = request.execute()
                if (response.isSuccess && response.data != null) {
                    (response.data!!.goodsList as ArrayList<GoodsBean>)[0].setState(true)
                    return@withContext response
                }
                return@withContext ApiResult(msg = response.msg)
            } catch (e: Exception) {
                return@withContext ApiResult(msg = AppEnv.appContext.getString(
                    StringRes2.goodsListError
                ))
            }
        }
    }

    /**
     * Returns the server's result unchanged on success. Any exception yields ApiResult(-1) with no
     * message.
     */
    suspend fun cancelOrder(orderId: String): ApiResult<String> {
        return withContext(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<String>>(closeOrderUrl, "get")
                request.setType(object : TypeToken<ApiResult<String>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addParam(it.key, it.value) }
                request.addParam("orderId", orderId)
                request.execute()
            } catch (e: Exception) {
                ApiResult(-1)
            }
        }
    }

    /**
     * Builds the unified order body from the chosen GoodsBean and the caller's precomputed
     * amounts. realPayAmount, amt, discountAmt and powerDiscountAmt are sent exactly as given,
     * with no recalculation here.
     */
    suspend fun getGoodsOrder(
        extData: String,
        bean: GoodsBean,
        realPayAmount: String,
        powerDiscountAmt: Double,
        amt: String,
        discountAmt: String,
        couponId: String
    ): ApiResult<OrderInfo> {
        return withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<OrderInfo>>(unifiedOrdersUrl, "postJson")
                request.setType(object : TypeToken<ApiResult<OrderInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addField(it.key, it.value) }

                val json = JSONObject()
                json.put("goodsName", bean.goodsName)
                json.put("goodsId", bean.goodsId)
                // When isUseTrial is 1, exactPrice replaces price. orderAmount below makes the
                // same choice, so the two fields always match, and any other isUseTrial value uses
                // price.
                json.put("price", if (bean.isUseTrial == 1) bean.exactPrice else bean.price)
                json.put("specId", bean.specId)
                json.put("orderAmount", if (bean.isUseTrial == 1) bean.exactPrice else bean.price)
                json.put("realPayAmount", realPayAmount)
                json.put("amt", amt)
                json.put("discountAmt", discountAmt)
                json.put("couponId", couponId)
                // Each order is for exactly one item with zero shipping fee.
                json.put("quantity", 1)
                json.put("shippingFee", 0)
                json.put("platform", "android/示例应用")
                json.put("backUrl", "")
                // extData must be a JSON object string, since JSONObject throws on anything else
                // and the catch then returns the order error. A missing channel key gives an empty
                // string.
                json.put("channel", JSONObject(extData).optString("channel", ""))
                json.put("powerDiscountAmt", powerDiscountAmt)
                // The full extData string is sent as well, alongside the channel taken from it.
                json.put("extData", extData)

                request.addJson(json.toString())
                request.execute()
            } catch (e: Exception) {
                ApiResult(-1, AppEnv.appContext.getString(
                    StringRes2.orderError
                ))
            }
        }
    }

    /**
     * Sends form fields rather than a JSON body. appId and sourceId are left out entirely when
     * null. extData is parsed for channel as in getGoodsOrder, so malformed extData also ends in
     * the order error.
     */
    suspend fun getSingleArticleOrder(
        bean: GoodsBean,
        extData: String,
        voucherId: String,
        vouchersTitle: String
    ): ApiResult<SingleArticleOrderInfo> {
        return withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<SingleArticleOrderInfo>>(articleOrderUrl, "postJson")
                request.setType(object : TypeToken<ApiResult<SingleArticleOrderInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addField(it.key, it.value) }

                request.addField("platform", "android/示例应用")
                if (bean.appId != null) request.addField("appId", bean.appId!!)
                if (bean.sourceId != null) request.addField("sourceId", bean.sourceId!!)
                request.addField("voucherId", voucherId)
                request.addField("vouchersTitle", vouchersTitle)
                request.addField("channel", JSONObject(extData).optString("channel", ""))

                request.execute()
            } catch (e: Exception) {
                ApiResult(-1, AppEnv.appContext.getString(
                    StringRes2.orderError
                ))
            }
        }
    }

    /**
     * Posts the caller's JSON and returns the server's Int-keyed discount map. Any exception
     * returns a default-constructed ApiResult with no error message.
     */
    suspend fun getGoodsPowerDiscountList(json: String): ApiResult<Map<Int, PowerDiscountBean>> {
        return withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<Map<Int, PowerDiscountBean>>>(discountGoodsUrl, "postJson")
                request.setType(object : TypeToken<ApiResult<Map<Int, PowerDiscountBean>>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addField(it.key, it.value) }
                request.addJson(json)
                request.execute()
            } catch (e: Exception) {
                ApiResult()
            }
        }
    }

    // 数据上报
    suspend fun sendGooglePayInfo(receiptSubscriptionData : String , receiptProductsData: String, isSubscript : String ,extData : String): ApiResult<Unit> {
        // Reports receipt data as GET query params. isSubscript is passed as the string given, and
        // any exception returns a default-constructed ApiResult.
        return withContext(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<Unit>>(googleReceiptUrl, "get")
                request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addParam(it.key, it.value) }
                request.addParam("receiptSubscriptionData", receiptSubscriptionData)
                request.addParam("receiptProductsData", receiptProductsData)
                request.addParam("isSubscript", isSubscript)
                request.addParam("extData", extData)
                request.execute()
            } catch (e: Exception) {
                ApiResult()
            }
        }
    }

    // 上报数据
    suspend fun sendHWPayInfo(inAppPurchaseData: String,
                              inAppDataSignature: String,
                              extData: String
    ): ApiResult<Unit> {

        // Same GET reporting pattern as sendGooglePayInfo, carrying the purchase data together
        // with its signature and extData.
        return withContext(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<Unit>>(huaweiReceiptUrl, "get")
                request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addParam(it.key, it.value) }

                request.addParam("inAppPurchaseData", inAppPurchaseData)
                request.addParam("inAppDataSignature", inAppDataSignature)
                request.addParam("extData", extData)


                request.execute()
            } catch (e: Exception) {
                ApiResult()
            }
        }

    }

    /**
     * Sends both lists together as one JSON object in the request body. Unlike every other call
     * here, it adds no HttpConfig common params, only the headers.
     */
    suspend fun syncHWPayInfo(inAppPurchaseDataList: ArrayList<String>, inAppDataSignatureList: ArrayList<String>): ApiResult<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                val request = RawJsonRequest<ApiResult<Unit>>(syncHuaweiReceiptUrl, "postJsonString")
                request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                val jsonObj = HashMap<String, Any>()
                jsonObj["inAppPurchaseDataList"] = inAppPurchaseDataList
                jsonObj["inAppDataSignatureList"] = inAppDataSignatureList
                val mapType = object : TypeToken<Map<String, Any>>() {}.type
                val json = if (mapType == null) null
                    else JsonUtil.moshi.adapter<Map<String, Any>>(mapType).toJson(jsonObj.toMap())
                if (json != null) request.setJson(json)
                request.execute()
            } catch (e: Exception) {
                ApiResult()
            }
        }
    }

    /**
     * Posts a form that creates an appreciation order with fixed type and source values. Each
     * optional ArticleEntity field is sent only when it is non-null.
     */
    suspend fun getRewardOrder(entity: ArticleEntity): ApiResult<OrderInfo> {
        return withContext(Dispatchers.IO) {
            try {
                val request = PostFormRequest<ApiResult<OrderInfo>>(appreciateOrderUrl, "post")
                request.setType(object : TypeToken<ApiResult<OrderInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().entries.forEach { request.addParam(it.key, it.value) }
                request.addParam("type", "1")
                request.addParam("source", "prize")
                val articlePrice = entity.article_price
                // With no article price, no totalfee field is sent. Example: article_price 12.5
                // gives Math.round(1250.0) = 1250. Rounding rather than truncating stops a product
                // that lands just below a whole number from losing one unit.
                if (articlePrice != null) {
                    // price in yuan, sent in fen
                    request.addParam("totalfee", "" + Math.round(entity.article_price!! * 100).toInt())
                }
                if (entity.source_id != null) {
                    request.addParam("goodsid", entity.source_id)
                }
                if (entity.app_id != null) {
                    request.addParam("appid", entity.app_id)
                }
                request.addParam("goodsname", "赞赏文章:$entity.title")
                if (entity.from_web_url != null) {
                    request.addParam("backUrl", entity.from_web_url)
                }
                request.execute()
            } catch (e: Exception) {
                // Exceptions give ApiResult(-1) without a message, unlike the order calls that
                // attach StringRes2.orderError.
                ApiResult(-1)
            }
        }
    }

}
