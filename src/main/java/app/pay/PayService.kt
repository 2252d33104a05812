/*
 * Runs the app's payment calls: balance lookup, server-side order prepay, handing the prepay data
 * to a platform SDK, and order status queries. Each public method switches to the IO dispatcher,
 * builds a request from HttpConfig headers and params plus its own fields, and turns every outcome
 * into an ApiResult instead of throwing. For third-party payments, pay sends the prepay request,
 * then payByPlatform suspends until the chosen SDK calls back. handleAuthResult maps that callback
 * to result codes. The startTime field is shared by pay, payByAccount and handleAuthResult for
 * timing statistics.
 */
package app.pay

import android.text.TextUtils
import app.util.AppEnv
import app.util.Logger2
import com.zenmenix.android.component_pay.info.BalanceInfo
import com.zenmenix.android.component_pay.info.PayInfo
import com.zenmenix.android.component_pay.info.PayInfoForHuawei
import com.zenmenix.android.component_pay.info.PayInfoForOPPO
import com.zenmenix.android.component_pay.info.PayInfoPreForWX
import com.zenmenix.android.component_pay.info.PayQueryResult
import com.zenmenix.android.component_pay.service.PayType
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import component.pay.StringRes2
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayService {
    /**
     * Each getter returns a constant string on every access. pay and payByAccount both post to
     * this prepay endpoint and differ only in the type field and the optional password.
     */
    private val prePayUrl: String
        get() = "https://gateway.example/api/app-api/appPay/prePayOrder"
    private val orderStatusUrl: String
        get() = "https://gateway.example/api/app-api/apipay/findOrderStatusByOrder"
    /**
     * Ends with a slash so checkAccountBalance can append the user id as the last path segment,
     * e.g. userId "42" gives ".../findUserMess/42".
     */
    private val balanceUrl: String
        get() = "https://gateway.example/api/recharge/recharge/v1/findUserMess/"
    /**
     * Written at the start of pay and payByAccount and read by their statistics reports and again
     * in handleAuthResult once the SDK returns. It is one field, so a second payment started
     * before the first SDK callback replaces the value that handleAuthResult reports.
     */
    private var startTime: Long = 0


    /**
     * 检查账户余额
     * @param userId String
     * @return ApiResult<BalanceInfo>
     */
    suspend fun checkAccountBalance(userId: String): ApiResult<BalanceInfo> = withContext(Dispatchers.IO) {
        // Any exception, including a failure to parse the response, becomes an ApiResult whose msg
        // holds the stack trace text, so callers never see a throw.
        try {
            val url = balanceUrl + userId
            val request = GetRequest<ApiResult<BalanceInfo>>(url, "get")
            request.setType(object : TypeToken<ApiResult<BalanceInfo>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            // For GET requests the common HttpConfig params are added as query parameters with
            // addParam, while the JSON posts below use addField.
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            val response = request.execute()

            // Code 411 is accepted along with success as long as data is present. Any other
            // outcome, or null data, yields a default ApiResult() that carries no server message.
            if ((response.isSuccess || response.code == 411) && (response.data != null)) {
                response
            } else {
                ApiResult()
            }
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }


    /**
     * 支付
     * @param type PayType
     * @param orderSn String
     * @return ApiResult<AuthResult>
     */
    suspend fun pay(
        type: PayType, orderSn: String
    ): ApiResult<AuthResult> = withContext(Dispatchers.IO) {
        try {
            // Recorded before the network call so the RTAndroidGetOrder duration covers the prepay
            // round trip.
            startTime = System.currentTimeMillis()
            val request = JsonRequest<ApiResult<PayInfo>>(prePayUrl, "postJson")
            request.setType(object : TypeToken<ApiResult<PayInfo>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addField(key, value)
            }
            request.addField("orderSn", orderSn)
            // type.code tells the server which platform's data to fill into PayInfo. payByPlatform
            // later reads only the field that matches this type.
            request.addField("type", type.code)
            val response = request.execute()
            if (response.isSuccess && response.data != null) {
                // Reported synchronously before any SDK is opened, so this event measures only the
                // prepay request.
                ComponentBus.with("Statistics", "calculateRunningTime").let {
                    it.params["startTime"] = startTime
                    it.params["eventId"] = "RTAndroidGetOrder"
                    it.callSync<Any>()
                }
                // Suspends until the platform SDK calls back. The result is whatever
                // handleAuthResult maps: 0, 1001, 1002 or 1003, or -1 when the platform data is
                // missing.
                payByPlatform(type, response.data!!)
            } else {
                // The server message is preferred. A null or empty msg falls back to the localized
                // pay_failed text. Code -1 is the same one the exception path returns.
                ApiResult(
                    -1, if (!TextUtils.isEmpty(response.msg)) response.msg else AppEnv.appContext.getString(StringRes2.pay_failed)
                )
            }
        } catch (e: Exception) {
            Logger2.i("pay by third failed:$e", "PayService")
            ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_failed))
        }
    }


    /**
     * 账户支付
     * @param orderSn String
     * @param payPassword String
     * @return ApiResult<PayInfo>
     */
    suspend fun payByAccount(
        orderSn: String, payPassword: String
    ): ApiResult<PayInfo> = withContext(Dispatchers.IO) {
        try {
            startTime = System.currentTimeMillis()
            val request = JsonRequest<ApiResult<PayInfo>>(prePayUrl, "postJson")
            request.setType(object : TypeToken<ApiResult<PayInfo>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addField(key, value)
            }
            request.addField("orderSn", orderSn)
            // Account payment always sends the ZENMENIX type and opens no SDK. The outcome is
            // decided entirely by this one prepay request.
            request.addField("type", PayType.ZENMENIX.code)
            // A blank password is left out rather than sent empty.
            if (payPassword.isNotBlank()) {
                request.addField("payPassword", payPassword)
            }
            val response = request.execute()

            if (response.isSuccess && response.data != null) {
                Logger2.i("pay by Acme success", "PayService")

                ComponentBus.with("Statistics", "calculateRunningTime").let {
                    it.params["startTime"] = startTime
                    it.params["eventId"] = "RTAndroidGetOrder"
                    it.callSync<Any>()
                }
                // Returns PayInfo directly with code 0, whereas pay wraps an AuthResult instead.
                ApiResult(0, AppEnv.appContext.getString(StringRes2.pay_success), response.data)
            } else {
                Logger2.i("pay by Acme failed:${response.msg}", "PayService")
                ApiResult(
                    -1, if (!TextUtils.isEmpty(response.msg)) response.msg else AppEnv.appContext.getString(StringRes2.pay_failed)
                )
            }
        } catch (e: Exception) {
            Logger2.i("pay by Acme failed:$e", "PayService")
            ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_failed))
        }
    }


    /**
     * 调用第三方支付
     * @param type PayType
     * @param info PayInfo
     * @return ApiResult<AuthResult>
     */
    private suspend fun payByPlatform(
        type: PayType, info: PayInfo
    ): ApiResult<AuthResult> = suspendCoroutine { cont ->
        when (type) {
            // Inside suspendCoroutine, each branch must call cont.resume exactly once, either
            // directly when data is missing or inside the SDK callback. A second resume throws
            // IllegalStateException, and a callback that never fires leaves the caller suspended.
            // With isSign, the contract-signing flow (treatyPay) is used instead of a one-off
            // payment.
            PayType.WX -> if (info.isSign) {
                Auth.withWX().let {
                    // Status "2" sends pre_entrustweb_id with the old-flow flag off. Any other
                    // status, including null, sends weixinUrl with treatyPayParamsUseOld set to
                    // true.
                    if (info.status == "2") {
                        it.treatyPayParamsData = info.pre_entrustweb_id
                        it.treatyPayParamsUseOld = false
                    } else {
                        it.treatyPayParamsData = info.weixinUrl
                        it.treatyPayParamsUseOld = true
                    }

                    it.treatyPay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            } else if (info.wxpayData != null) {
                // A plain WeChat payment needs all six prepay fields from wxpayData copied onto
                // the auth object before pay is called.
                Auth.withWX().let {
                    val wxPreOrderInfo: PayInfoPreForWX = info.wxpayData!!
                    it.payParamsNonceStr = wxPreOrderInfo.noncestr
                    it.payParamsPackageValue = wxPreOrderInfo.packageValue
                    it.payParamsPartnerId = wxPreOrderInfo.partnerid
                    it.payParamsPrepayId = wxPreOrderInfo.prepayid
                    it.payParamsSign = wxPreOrderInfo.sign
                    it.payParamsTimeStamp = wxPreOrderInfo.timestamp
                    it.pay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            } else {
                // If the order is not a signing and wxpayData is missing, the coroutine resumes at
                // once with the missing-data message and no SDK is launched.
                cont.resume(ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_wx_data_missing)))
            }
            // The same alipayData string is used either as treaty data or as order info, depending
            // on isSign.
            PayType.ZFB -> if (info.isSign) {
                Auth.withZFB().let {
                    it.treatyPayParamsData = info.alipayData
                    it.treatyPay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            } else {
                Auth.withZFB().let {
                    it.payParamsOrderInfo = info.alipayData
                    it.pay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            }
            // Union has no null check here. unionpayData is passed to the SDK as it stands.
            PayType.UNION -> {
                Auth.withYL().let {
                    it.payParamsOrderInfo = info.unionpayData
                    it.pay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            }
            PayType.HUAWEI -> if (info.huaweiPayData != null) {
                val hpData: PayInfoForHuawei? = info.huaweiPayData!!
                Auth.withHW().let {
                    // A non-null, non-empty publicKey from the server wins. Otherwise the fixed
                    // key string written here is used.
                    it.payParamsPublicKey = if (hpData!!.publicKey != null && hpData.publicKey!!.isNotEmpty()) hpData.publicKey else "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArQ5UmRE9o/lrkVRP+M9ijUB6sI5y6Ihs2+YKFf10u2OnR+rtsFSZUS253EQeemxY5N01WykYwipQtQJwf23MCYXsvrQSUII+synLohqlSeMd1MihLde/ltKckwjUDNzNLDpsf5vlr4y0pQGoCAqqUj7/8jTKWrSreL/x1TzsXWu1ZQGeHqejBQWQJuM8+8WG2KxSb8L85pY6wld7UChAGzHXK7wEO7aQXWkkQZMATNT9Izbct5prVasfXJLwyrZIeAcTMao8o/w4oE6eI9u9mKcIk1EnqpQZDpDvLSIVYOYCpRwChcaSqvtelyaZyweOwGe91GCpScvgwBKGQz4tbwIDAQAB"
                    // Optional fields are assigned only when non-null, so any default value the
                    // SDK object already holds is left in place otherwise.
                    hpData.isProductHosting?.let { hp ->
                        it.payParamsIsProductHosting = hp
                    }
                    hpData.priceType?.let { pt ->
                        it.payParamsPriceType = pt
                    }
                    // The one productId fills both the hosting product id and the regular product
                    // id.
                    it.payParamsHostingProductId = hpData.productId
                    it.payParamsProductId = hpData.productId
                    it.payParamsDeveloperPayload = hpData.developerPayload
                    it.payParamsAmount = hpData.amount
                    it.payParamsCountry = hpData.country
                    it.payParamsCurrency = hpData.currency
                    it.payParamsSdkChannel = hpData.sdkChannel
                    it.payParamsProductName = hpData.productName
                    hpData.serviceCatalog?.let { serviceCatalog ->
                        it.payParamsServiceCatalog = serviceCatalog
                    }
                    it.pay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            } else {
                cont.resume(ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_failed)))
            }
            PayType.OPPO -> if (info.oppoPayData != null) {
                val oPPOPayInfo: PayInfoForOPPO? = info.oppoPayData!!
                Auth.withOPPO().let {
                    it.payParamsAmount = oPPOPayInfo!!.amount
                    it.payParamsAttach = oPPOPayInfo.attach
                    it.payParamsOrderId = oPPOPayInfo.order
                    it.payParamsProductName = oPPOPayInfo.productName
                    it.payParamsProductDesc = oPPOPayInfo.productDesc
                    it.payParamsCallbackUrl = oPPOPayInfo.callbackUrl
                    // payParamsUseCachedChannel is set only when the server sends
                    // setUseCachedChannel.
                    oPPOPayInfo.setUseCachedChannel?.let { s ->
                        it.payParamsUseCachedChannel = s
                    }
                    it.pay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            } else {
                cont.resume(ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_failed)))
            }
            PayType.XIAOMI -> if (info.xiaoMiPayData != null) {
                val xMPayData = info.xiaoMiPayData
                Auth.withXM().let {
                    // Maps cpOrderId, cpUserInfo and feeValue onto the order id, user info and
                    // amount.
                    it.payParamsOrderId = xMPayData!!.cpOrderId
                    it.payParamsUserInfo = xMPayData.cpUserInfo
                    it.payParamsAmount = xMPayData.feeValue
                    it.pay { authResult ->
                        cont.resume(handleAuthResult(authResult, info.isSign))
                    }
                }
            } else {
                cont.resume(ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_failed)))
            }
            else -> {
                // Any PayType not listed, including ZENMENIX, resumes with pay_failed without
                // opening an SDK.
                cont.resume(ApiResult(-1, AppEnv.appContext.getString(StringRes2.pay_failed)))
            }
        }
    }


    /**
     * 支付查询
     * @param orderNo String
     * @return ApiResult<PayQueryResult>
     */
    suspend fun payQuery(orderNo: String): ApiResult<PayQueryResult> = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<PayQueryResult>>(orderStatusUrl, "get")
            request.setType(object : TypeToken<ApiResult<PayQueryResult>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            // orderNo is added after the common params as a query parameter.
            request.addParam("orderNo", orderNo)
            val response = request.execute()

            // orderStatus 为 1 表示支付成功
            if (response.isSuccessAndDataNotNull() &&
                response.data!!.orderStatus != null && response.data!!.orderStatus == 1
            ) {
                ApiResult(0, "", response.data)
            } else {
                // Any other status, null data, or an unsuccessful response returns code -1 with no
                // data and no message, so a pending order and a failed request look the same to
                // the caller.
                ApiResult(-1)
            }
        } catch (e: Exception) {
            // Exceptions are logged and mapped to the same bare -1.
            Logger2.i("pay query failed:$e", "PayService")
            ApiResult(-1)
        }
    }


    /**
     * 处理支付结果
     * @param result AuthResult
     * @param isSign Boolean
     * @return ApiResult<AuthResult>
     */
    private fun handleAuthResult(result: AuthResult, isSign: Boolean): ApiResult<AuthResult> = when (result) {
        is AuthResult.Success -> {
            // Success logs the platform, action, message and data before reporting timing.
            Logger2.i(
                "AuthResult with:${result.with}" + "--action:${result.action}" + "--msg:${result.msg}" + "--data:${result.data}",
                "PayService"
            )
            // Reports the time since startTime. eventId is set only for WX and ZFB, so for other
            // platforms callSync still runs with only startTime in params.
            ComponentBus.with<Any>("Statistics", "calculateRunningTime").apply {
                params["startTime"] = startTime
                when (result.with) {
                    With.WX -> params["eventId"] = "RTAndroidSubscriptionWeixin"

                    With.ZFB -> params["eventId"] = "RTAndroidSubscriptionAlipay"

                    else -> {
                    }
                }
                callSync()
            }
            // Code 0. The message depends on isSign (sign_success or pay_success), and the
            // AuthResult is passed through as data.
            ApiResult(
                0, AppEnv.appContext.getString(if (isSign) StringRes2.sign_success else StringRes2.pay_success), result
            )
        }
        is AuthResult.Cancel -> {
            Logger2.i("AuthResult Cancel--with:${result.with}--action:${result.action}", "PayService")
            // Code 1001 marks a user cancel. The cancel text also depends on isSign.
            ApiResult(
                1001, AppEnv.appContext.getString(if (isSign) StringRes2.sign_cancel else StringRes2.pay_cancel), result
            )
        }
        is AuthResult.Uninstalled -> {
            Logger2.i("AuthResult Uninstalled--with:${result.with}--action:${result.action}", "PayService")
            // Code 1002. Only WX and ZFB get a "client not installed" message. Every other
            // platform gets an empty string.
            ApiResult(
                1002, when (result.with) {
                    With.WX -> "未安装微信客户端"

                    With.ZFB -> "未安装支付宝客户端"

                    else -> ""
                }, result
            )
        }
        is AuthResult.Error -> {
            Logger2.i("AuthResult Error--with:${result.with}--action:${result.action}", "PayService")
            // Code 1003. The failure text again depends on isSign, and the AuthResult is kept as
            // data for callers that need details.
            ApiResult(
                1003, AppEnv.appContext.getString(if (isSign) StringRes2.sign_failed else StringRes2.pay_failed), result
            )
        }
    }

    companion object

}
