/*
 * Connects the shared auth library's actions to Huawei HMS services: account sign-in, in-app
 * payment for hosted and price-specified products, owned-purchase queries, purchase consumption,
 * product info lookup, app update checks and the subscription management page. build passes the
 * action and callback to the base class and starts the auth activity, which then calls onAction to
 * dispatch on mAction. Steps that need a system screen start it with a request code, and onResult
 * sends the returned Intent to the matching handler by that code. Every flow ends in
 * resultSuccess, resultError or resultCancel from the base class, and payment results are reported
 * as successful only after an RSA signature check against payParamsPublicKey. Request inputs come
 * from the inherited payParams*, payQueryParams*, payConsumeParams* and commodityQueryParams*
 * fields, so the caller must set them before the action runs.
 */
package com.zenmenix.android.lib_auth_hw

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthActivity
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForHW
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.iap.util.IapClientHelper
import com.huawei.hms.jos.AppParams
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Most work starts through build and the auth activity. The public payQuery, jumpToManageSubsPage
 * and initConfig instead run directly on an Activity the caller passes in.
 */
class AuthBuildForHW : BaseAuthBuildForHW() {
    override fun build(action: Action, callback: ((AuthResult) -> Unit)?) {
        // The base build runs before the activity starts, so whatever it sets up from action and
        // callback is in place when onAction later switches on mAction.
        super.build(action, callback)

        startAuthActivity()
    }

    /**
     * Passes six empty strings, so clientID.isNotEmpty() is false and AGConnect is configured only
     * from agconnect-services.json.
     */
    override fun init() = init("", "", "", "", "", "")

    /**
     * 使用 agconnect-services.json 初始化 AGConnect, clientID 非空时使用传入的参数
     */
    fun init(
        clientID: String,
        clientSecret: String,
        apiKey: String,
        cpId: String,
        productId: String,
        appId: String
    ) {
        // An IOException is thrown before initialize is reached, for example when the asset is
        // missing. It is printed, and AGConnect is then left uninitialized; other exception types
        // propagate to the caller.
        try {
            val builder = AGConnectOptionsBuilder()
            builder.setInputStream(Auth.appContext.assets.open("agconnect-services.json"))

            // Only clientID is tested. When it is non-empty, all six values override the JSON
            // ones, including any that are empty.
            if (clientID.isNotEmpty()) {
                builder.setClientId(clientID)
                builder.setClientSecret(clientSecret)
                builder.setApiKey(apiKey)
                builder.setCPId(cpId)
                builder.setProductId(productId)
                builder.setAppId(appId)
            }

            AGConnectInstance.initialize(Auth.appContext, builder)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The JOS init result does not gate what follows, and the update check below starts at once
     * without waiting for init to finish.
     */
    override fun initConfig(activity: Activity, forceUpdate: Boolean) {
        val authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
        JosApps.getJosAppsClient(activity)
            .init(AppParams(authParams))
            .addOnSuccessListener {
                // 初始化成功
            }
            .addOnFailureListener {
                // 初始化失败
            }
        // The update client is also used inside the callback to show the dialog, so it is held in
        // a local.
        val appUpdateClient = JosApps.getAppUpdateClient(activity)

        appUpdateClient.checkAppUpdate(activity, object : CheckUpdateCallBack {
            override fun onUpdateInfo(intent: Intent?) {
                // A null intent shows nothing. Only a value under updatesdk_update_info that is an
                // ApkUpgradeInfo leads to the update dialog.
                intent?.let {
                    // 状态码
                    it.getIntExtra("status", 1001001)
                    // 错误码
                    it.getIntExtra("failcause", 1001001)
                    // 描述信息
                    it.getStringExtra("failreason")
                    // 新版本信息
                    val info = it.getSerializableExtra("updatesdk_update_info")
                    if (info is ApkUpgradeInfo) {
                        // forceUpdate is passed through unchanged and decides how the dialog is
                        // shown.
                        appUpdateClient.showUpdateDialog(activity, info, forceUpdate)
                    }
                }
            }

            override fun onMarketInstallInfo(intent: Intent?) {

            }

            override fun onMarketStoreError(code: Int) {

            }

            override fun onUpdateStoreError(code: Int) {

            }
        })
    }

    /**
     * Opens the IAP page of the type set below. Neither success nor failure is reported through
     * the result callbacks.
     */
    override fun jumpToManageSubsPage(activity: Activity) {
        val req = StartIapActivityReq()

        // 订阅管理页面
        req.type = 2

        Iap.getIapClient(activity)
            .startIapActivity(req)
            .addOnSuccessListener {
                // A null result from the task means there is no intent to start, so the method
                // returns quietly.
                if (it == null) return@addOnSuccessListener

                it.startActivity(activity)
            }
            .addOnFailureListener { }
    }

    /**
     * Pay goes through checkPay, so the IAP environment is checked before any order is created.
     * PayQuery passes true, so its results carry the activity.
     */
    override fun onAction(activity: AuthActivity) {
        when (mAction) {
            Action.Pay -> checkPay(activity)
            Action.Login -> login(activity)
            Action.PayQuery -> payQuery(activity, true)
            Action.PayConsume -> payConsume(activity)
            Action.CommodityQuery -> commodityQuery(activity)
            else -> {
                // Any other Action value is reported as unsupported, with the activity passed
                // along.
                resultError("Action 异常, 并未支持此功能", activity)
            }
        }
    }

    /**
     * The request codes pair up as follows: 6666 (checkPay) goes to payLoginResult, 4444
     * (payHosting) and 7777 (payNotHosting) both go to payResult, 5555 (payNotHosting failure)
     * goes to payLoginResultForNotHosting, and 8888 (login) goes to loginResult. resultCode is not
     * read; each handler parses the outcome from data.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: AuthActivity) {
        when (requestCode) {
            6666 -> payLoginResult(activity, data)
            7777 -> payResult(activity, data)
            4444 -> payResult(activity, data)
            5555 -> payLoginResultForNotHosting(activity, data)
            8888 -> loginResult(activity, data)
            else -> {
                resultError("Action 异常, 并未支持此功能", activity)
            }
        }
    }

    /**
     * Calls super.build rather than this class's build, so no auth activity starts. The query then
     * runs with isActivityResult = false, so every result is reported with a null activity.
     */
    override fun payQuery(activity: Activity, callback: ((AuthResult) -> Unit)?) {
        super.build(Action.PayQuery, callback)

        payQuery(activity, false)
    }

    /**
     * 检查支付环境, 未登录时拉起登录界面
     */
    private fun checkPay(activity: Activity) {
        // A task that succeeds but has a non-zero returnCode is still an error. Only returnCode 0
        // leads to pay.
        Iap.getIapClient(activity).isEnvReady()
            .addOnSuccessListener { result ->
                if (result.returnCode == 0) {
                    pay(activity)
                } else {
                    resultError("code: ${result.returnCode}", activity)
                }
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    val status = e.status
                    // For this status code with a resolution, the sign-in screen is shown with
                    // request 6666. onResult then routes it to payLoginResult, which calls pay
                    // again.
                    if (status.statusCode == 60050) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(activity, 6666)
                            } catch (e2: IntentSender.SendIntentException) {
                                resultError("调起登录界面失败: ${e2.message}", activity, e)
                            }
                        } else {
                            resultError("调起登录界面失败: ${e.message}", activity, e)
                        }
                    } else if (status.statusCode == 60054) {
                        // This status code is reported with a message about an unsupported region,
                        // together with the status message.
                        resultError("暂未支持地区 code: ${status.statusCode}; msg: ${status.statusMessage}", activity, e)
                    } else {
                        resultError("code: ${status.statusCode}; msg: ${status.errorString}", activity, e)
                    }
                } else {
                    resultError(e.message, activity, e)
                }
            }
    }

    /**
     * 商品查询
     */
    private fun commodityQuery(activity: AuthActivity) {
        // At least one of the three lists must be non-empty. This early error passes no activity.
        if (
            commodityQueryParamsInfoList.isNullOrEmpty()
            && commodityQueryParamsInfoListNon.isNullOrEmpty()
            && commodityQueryParamsInfoListSubs.isNullOrEmpty()
        ) {
            resultError("commodityQuery 查询商品的信息列表必填其中一项或全填")
            return
        }

        // Runs in the activity's lifecycleScope, so the suspended queries are cancelled if the
        // activity is destroyed before they finish.
        activity.lifecycleScope.launch {
            // Collects ProductInfo from every product type whose query succeeded, in the order
            // consumable, non-consumable, subscription.
            val hashMap = mutableListOf<ProductInfo>()
            // Holds the error text of each failed type. It becomes the success message or the
            // error message below.
            val stringBuilder = StringBuilder()

            // Each query is awaited in turn, so the three types are queried one after another. A
            // failure in one type is appended to stringBuilder, and the remaining types are still
            // queried.
            if (!commodityQueryParamsInfoList.isNullOrEmpty()) {
                try {
                    hashMap.addAll(
                        commodityQueryRun(activity, commodityQueryParamsInfoList!!, 0))
                } catch (e: Exception) {
                    // The code is the IAP status code for IapApiException and -1 for any other
                    // exception. The full stack trace is appended too.
                    stringBuilder.append("消耗型商品查询异常，code=${if (e is IapApiException) e.statusCode else -1}").append(" e=${e.stackTraceToString()}")
                    stringBuilder.append("\n\n       ")
                }
            }
            if (!commodityQueryParamsInfoListNon.isNullOrEmpty()) {
                try {
                    hashMap.addAll(
                        commodityQueryRun(activity, commodityQueryParamsInfoListNon!!, 1))
                } catch (e: Exception) {
                    stringBuilder.append("非消耗型商品查询异常，code=${if (e is IapApiException) e.statusCode else -1}").append(" e=${e.stackTraceToString()}")
                    stringBuilder.append("\n\n       ")
                }
            }
            if (!commodityQueryParamsInfoListSubs.isNullOrEmpty()) {
                try {
                    hashMap.addAll(
                        commodityQueryRun(activity, commodityQueryParamsInfoListSubs!!, 2))
                } catch (e: Exception) {
                    stringBuilder.append("订阅型商品查询异常，code=${if (e is IapApiException) e.statusCode else -1}").append(" e=${e.stackTraceToString()}")
                    stringBuilder.append("\n\n       ")
                }
            }

            // For example, if two consumables are found and the subscription query throws, success
            // is reported with two JSON objects and the subscription error as message. If nothing
            // is found, an empty builder gives the no-data success and a non-empty one gives an
            // error.
            if (hashMap.isNotEmpty()) {
                resultSuccess(stringBuilder.toString(), null, activity, hashMap.map {
                    val map = JSONObject()

                    /*
                     * 商品ID
                     */
                    map.put("ProductId", it.productId)
                    /*
                     * 商品类型
                     */
                    map.put("PriceType", it.priceType)
                    /*
                     * 商品价格
                     */
                    map.put("Price", it.price)
                    /*
                     * 商品价格，单位为 10^(-6)
                     */
                    map.put("MicrosPrice", it.microsPrice)
                    /*
                     * 商品的原始价格
                     */
                    map.put("OriginalLocalPrice", it.originalLocalPrice)
                    /*
                     * 商品的原始价格，单位为 10^(-6)
                     */
                    map.put("OriginalMicroPrice", it.originalMicroPrice)
                    /*
                     * 商品的价格货币种类
                     */
                    map.put("Currency", it.currency)
                    /*
                     * 商品名
                     */
                    map.put("ProductName", it.productName)
                    /*
                     * 商品描述
                     */
                    map.put("ProductDesc", it.productDesc)
                    /*
                     * 订阅商品的订阅周期
                     */
                    map.put("SubPeriod", it.subPeriod)
                    /*
                     * 促销价格
                     */
                    map.put("SubSpecialPrice", it.subSpecialPrice)
                    /*
                     * 促销价格，单位为 10^(-6)
                     */
                    map.put("SubSpecialPriceMicros", it.subSpecialPriceMicros)
                    /*
                     * 促销周期
                     */
                    map.put("SubSpecialPeriod", it.subSpecialPeriod)
                    /*
                     * 促销周期数目
                     */
                    map.put("SubSpecialPeriodCycles", it.subSpecialPeriodCycles)
                    /*
                     * 试用期时长
                     */
                    map.put("SubFreeTrialPeriod", it.subFreeTrialPeriod)
                    /*
                     * 订阅分组ID
                     */
                    map.put("SubGroupId", it.subGroupId)
                    /*
                     * 订阅分组的标题
                     */
                    map.put("SubGroupTitle", it.subGroupTitle)
                    /*
                     * 订阅商品在分组中的服务级别
                     */
                    map.put("SubProductLevel", it.subProductLevel)
                    /*
                     * 商品状态
                     */
                    map.put("Status", it.status)

                    // Each product becomes one JSONObject, with keys named after the ProductInfo
                    // properties.
                    map
                })
            } else {
                if (stringBuilder.isEmpty()) {
                    resultSuccess("没有查询到数据", null, activity)
                } else {
                    resultError(stringBuilder.toString(), activity)
                }
            }
        }
    }

    /**
     * Turns the IAP Task into a suspend call. The success and failure listeners each resume the
     * continuation once, so any error reaches the caller's catch as a thrown exception.
     */
    private suspend fun commodityQueryRun(activity: Activity, productIdsList: List<String>, type: Int): List<ProductInfo> {
        return suspendCoroutine {
            val req = ProductInfoReq()

            // 0：消耗， 1：非消耗， 2：自动续期订阅
            req.priceType = type
            // All ids in the list are queried in one request under the single price type given by
            // type.
            req.productIds = productIdsList

            Iap.getIapClient(activity).obtainProductInfo(req)
                .addOnSuccessListener { result ->
                    try {
                        // A task that succeeds with a non-zero returnCode is turned into an
                        // exception, so commodityQuery records it as that type's failure.
                        if (result.returnCode != 0) {
                            throw Exception("code: ${result.returnCode}  msg: ${result.errMsg}")
                        }

                        it.resume(result.productInfoList)
                    } catch (e: Throwable) {
                        it.resumeWithException(e)
                    }
                }
                .addOnFailureListener { e ->
                    it.resumeWithException(e)
                }
        }
    }
    
    /**
     * 消耗已购商品
     */
    private fun payConsume(activity: Activity) {
        // The purchase token is required. An empty or null value stops before any IAP call.
        if (TextUtils.isEmpty(payConsumeParamsPurchaseToken)) {
            resultError("payConsumeParamsPurchaseToken 为必填参数", activity)
            return
        }

        val req = ConsumeOwnedPurchaseReq()
        req.purchaseToken = payConsumeParamsPurchaseToken
        // Any success callback is reported as success, with returnCode and errMsg folded into the
        // message text.
        Iap.getIapClient(activity).consumeOwnedPurchase(req)
            .addOnSuccessListener { result: ConsumeOwnedPurchaseResult ->
                resultSuccess("code: ${result.returnCode}; msg: ${result.errMsg}", null, activity)
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    // The IAP status code is put in the message, and the exception is passed
                    // along.
                    val returnCode = (e as IapApiException).statusCode
                    resultError("code: $returnCode; msg: ${e.message}", activity, e)
                } else {
                    resultError(e.message, activity, e)
                }
            }
    }

    /**
     * Handles the sign-in screen's result (request 8888). A null intent is an error.
     */
    private fun loginResult(activity: Activity, data: Intent?) {
        if (data == null) {
            resultError("返回数据为空", activity)
            return
        }

        //从data中获取登录结果实例
        val authAccountTask: Task<AuthAccount> = AccountAuthManager.parseAuthResultFromIntent(data)
        // On success, the message is the account's toString and the data is the authorization
        // code, the same shape that silent sign-in in login reports.
        if (authAccountTask.isSuccessful) {
            //登录成功
            val authAccount: AuthAccount = authAccountTask.result

            resultSuccess(authAccount.toString(), authAccount.authorizationCode, activity)

            return
        } else if (authAccountTask.isCanceled) {
            resultCancel(activity)
            return
        }

        // Checked in order: an ApiException with 2012 is a cancel, any other ApiException is an
        // error with its code, a plain exception gives its message, and no exception gives a
        // generic failure.
        val e = authAccountTask.exception
        if (e is ApiException) {
            val statusCode = (e as ApiException).statusCode
            if (statusCode == 2012) {
                //用户拒绝授权
                resultCancel(activity)
                return
            }
            resultError("code: $statusCode; msg: ${e.message}", activity, e)
            return
        }

        if (e != null) {
            resultError(e.message, activity, e)
        } else {
            resultError("登录失败", activity)
        }
    }

    /**
     * 华为账号登录
     */
    private fun login(activity: Activity) {
        //华为账号登录授权
        val mAuthParam = AccountAuthParamsHelper(
            AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM
        ).setAuthorizationCode().createParams()

        // Tries silentSignIn first. Only an ApiException falls back to the interactive screen,
        // started with request 8888 and handled by loginResult.
        val mAuthManager = AccountAuthManager.getService(activity, mAuthParam)
        val task = mAuthManager.silentSignIn()

        task.addOnSuccessListener(OnSuccessListener {
            //静默登录成功
            resultSuccess(it.toString(), it.authorizationCode, activity)
        }).addOnFailureListener(OnFailureListener { e ->
            if (e is ApiException) {
                // 静默登录失败, 拉起登录界面
                activity.startActivityForResult(mAuthManager.signInIntent, 8888)
            }
        })
    }

    /**
     * 验签
     */
    private fun doCheck(content: String, sign: String, publicKey: String): Boolean {
        // publicKey is a Base64 X.509-encoded RSA key and sign is a Base64 signature. The
        // content's UTF-8 bytes are checked with SHA256withRSA. An empty sign or key, or any
        // exception such as bad Base64 or a malformed key, yields false, so callers treat every
        // problem as a failed check.
        try {
            if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(publicKey)) {
                val keyFactory = KeyFactory.getInstance("RSA")
                val encodedKey: ByteArray = Base64.decode(publicKey, Base64.DEFAULT)
                val pubKey: PublicKey = keyFactory.generatePublic(X509EncodedKeySpec(encodedKey))
                val signature = Signature.getInstance("SHA256WithRSA")
                signature.initVerify(pubKey)
                signature.update(content.toByteArray(StandardCharsets.UTF_8))
                return signature.verify(Base64.decode(sign, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * isActivityResult selects whether the activity or null is passed to every result call, so the
     * same logic serves the auth activity path and the direct public call.
     */
    private fun payQuery(activity: Activity, isActivityResult: Boolean) {
        // payParamsPublicKey must be set before any query is sent.
        if (TextUtils.isEmpty(payParamsPublicKey)) {
            resultError("payParamsPublicKey 为必填参数", if (isActivityResult) activity else null)
            return
        }

        val req = OwnedPurchasesReq()
        req.priceType = payParamsPriceType

        // payQueryParamsRecord chooses between the two IAP owned-purchase queries; both take the
        // same request and return the same result shape.
        val task = if (payQueryParamsRecord) {
            Iap.getIapClient(activity).obtainOwnedPurchaseRecord(req)
        } else {
            Iap.getIapClient(activity).obtainOwnedPurchases(req)
        }
        task.addOnSuccessListener { result ->
            if (result != null && result.inAppPurchaseDataList != null) {
                val temp = JSONArray()
                // Each purchase is paired by index with its signature. An entry that fails to
                // parse is printed and skipped, so the array can hold fewer items than the result
                // list.
                for (i in 0 until result.inAppPurchaseDataList.size) {
                    val inAppSignature = result.inAppSignature[i]
                    val inAppPurchaseData = result.inAppPurchaseDataList[i]
                    try {
                        val data = InAppPurchaseData(inAppPurchaseData)
                        val jsonObject = JSONObject()
                        // Here orderSn comes from the purchase's own developerPayload, not from
                        // the current payParams.
                        jsonObject.put("orderSn", data.developerPayload)
                        jsonObject.put("purchaseToken", data.purchaseToken)
                        jsonObject.put("inAppSignature", inAppSignature)
                        jsonObject.put("inAppPurchaseData", inAppPurchaseData)
                        temp.put(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The data is the array as a string. For example, two parsed purchases give
                // "[{...},{...}]", each object with orderSn, purchaseToken, inAppSignature and
                // inAppPurchaseData.
                resultSuccess("订单查询成功", temp.toString(), if (isActivityResult) activity else null)
            } else {
                // A null result or a null purchase list is an error. An empty list still succeeds
                // with "[]".
                resultError("订单查询失败, 结果信息为空", if (isActivityResult) activity else null)
            }
        }.addOnFailureListener { e ->
            if (e is IapApiException) {
                // The IAP status code goes into the message, with the same activity-or-null choice
                // as on success.
                val returnCode = (e as IapApiException).statusCode
                resultError("code: $returnCode; msg: ${e.message}", if (isActivityResult) activity else null, e)
            } else {
                resultError(e.message, if (isActivityResult) activity else null, e)
            }
        }
    }

    /**
     * 支付结果信息
     */
    private fun payResult(activity: Activity, data: Intent?) {
        // Shared by hosted (4444) and price-specified (7777) checkouts. It needs both the returned
        // intent and the public key to verify the purchase.
        if (data == null) {
            resultError("结果信息为空", activity)
            return
        }

        if (TextUtils.isEmpty(payParamsPublicKey)) {
            resultError("payParamsPublicKey 为必填参数", activity)
            return
        }

        val purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data)
        // The parsed returnCode picks the outcome: 60000 is a cancel, -1, 1 and 60051 are errors,
        // 0 goes to verification, and every other value is an error with code and errMsg.
        when (purchaseResultInfo.returnCode) {
            60000 -> {
                // 用户取消支付
                resultCancel(activity)
                return
            }
            -1,
            1,
            60051 -> {
                resultError("code: ${purchaseResultInfo.returnCode}; msg: ${purchaseResultInfo.errMsg}", activity)
                return
            }
            0 -> {
                val iApd = purchaseResultInfo.inAppPurchaseData
                val iAds = purchaseResultInfo.inAppDataSignature
                // The signature is verified over the raw inAppPurchaseData string before it is
                // parsed, so unsigned or altered data never reaches the state check.
                if (doCheck(iApd, iAds, payParamsPublicKey!!)) {
                    try {
                        val data1 = InAppPurchaseData(purchaseResultInfo.inAppPurchaseData)
                        // Only purchaseState 0 or -1 counts as success. Any other state is
                        // reported with its value.
                        if (data1.purchaseState == 0 || data1.purchaseState == -1) {
                            val json = JSONObject()
                            // orderSn here is the payload of the current request,
                            // payParamsDeveloperPayload, rather than one read back from the
                            // purchase data.
                            json.put("orderSn", payParamsDeveloperPayload)
                            json.put("purchaseToken", data1.purchaseToken)
                            json.put("inAppPurchaseData", iApd)
                            json.put("inAppDataSignature", iAds)
                            json.put("purchaseState", data1.purchaseState)

                            resultSuccess("支付成功", json.toString(), activity)
                            return
                        } else {
                            resultError("支付状态异常: code=${data1.purchaseState}", activity)
                            return
                        }
                    } catch (e: Exception) {
                        // A parse failure of the verified purchase data is reported as an error
                        // with the exception.
                        resultError("订单信息解析失败", activity, e)
                        return
                    }
                } else {
                    // A failed check reports the data, the signature and the whole result in the
                    // message.
                    resultError("验签失败: iApd=${iApd}; iAds=$iAds; purchaseResultInfo=${purchaseResultInfo}", activity)
                    return
                }
            }
            else -> {
                resultError("code: ${purchaseResultInfo.returnCode}; msg: ${purchaseResultInfo.errMsg}", activity)
                return
            }
        }
    }

    /**
     * 调起登录界面后的回调
     */
    private fun payLoginResultForNotHosting(activity: Activity, data: Intent?) {
        // Handles the sign-in or agreement screen started with request 5555 from payNotHosting's
        // failure path.
        if (data == null) {
            resultError("支付登录失败", activity)
            return
        }

        // Response code 0 retries payNotHosting directly. It does not go back through pay or the
        // environment check.
        val returnCode = IapClientHelper.parseRespCodeFromIntent(data)
        if (returnCode == 0) {
            payNotHosting(activity)
            return
        }

        resultError("code: $returnCode; msg: 调起登录界面失败", activity)
    }

    /**
     * 支付前登录界面返回后的回调
     */
    private fun payLoginResult(activity: Activity, data: Intent?) {
        // Handles the sign-in screen started with request 6666 by checkPay. Code 0 returns to pay,
        // which again chooses hosted or price-specified checkout.
        if (data == null) {
            resultError("支付登录失败", activity)
            return
        }

        if (IapClientHelper.parseRespCodeFromIntent(data) == 0) {
            pay(activity)
        } else {
            resultError("支付登录失败", activity)
        }
    }

    /**
     * 支付
     */
    private fun pay(activity: Activity) {
        // payParamsIsProductHosting selects between a product configured in the IAP console and
        // one whose price the caller supplies.
        if (payParamsIsProductHosting) {
            payHosting(activity)
        } else {
            payNotHosting(activity)
        }
    }

    /**
     * 托管商品支付
     */
    private fun payHosting(activity: Activity) {
        // The public key is checked here as well, so the payResult that follows has the key it
        // needs.
        if (TextUtils.isEmpty(payParamsHostingProductId)) {
            resultError("payParamsHostingProductId 为必填参数", activity)
            return
        }

        if (TextUtils.isEmpty(payParamsPublicKey)) {
            resultError("payParamsPublicKey 为必填参数", activity)
            return
        }

        // 创建订单
        val req = PurchaseIntentReq()
        req.priceType = payParamsPriceType
        req.productId = payParamsHostingProductId
        req.developerPayload = payParamsDeveloperPayload

        // A resolution opens checkout with request 4444. Unlike payNotHosting, no signature is
        // checked at this stage; verification happens only in payResult.
        Iap.getIapClient(activity).createPurchaseIntent(req)
            .addOnSuccessListener { result ->
                if (result.status.hasResolution()) {
                    try {
                        // 拉起支付页面
                        result.status.startResolutionForResult(activity, 4444)
                    } catch (e: IntentSender.SendIntentException) {
                        resultError("支付失败: ${e.message}", activity)
                    }
                } else {
                    resultError("支付失败: ${result.status}", activity)
                }
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    // The IAP status code and its error string are reported with the exception.
                    val returnCode = e.status.statusCode
                    resultError("code: $returnCode; msg: ${e.status.errorString}", activity, e)
                } else {
                    // Other external errors
                    resultError(e.toString(), activity, e)
                }
            }
    }

    /**
     * 非托管商品支付, 参数信息接入方传入
     */
    private fun payNotHosting(activity: Activity) {
        // Amount, sdkChannel, productId, productName and the public key must be non-empty.
        // Country, currency and serviceCatalog are passed on as they are.
        if (TextUtils.isEmpty(payParamsAmount)) {
            resultError("payParamsAmount 为必填参数", activity)
            return
        }

        if (TextUtils.isEmpty(payParamsSdkChannel)) {
            resultError("payParamsSdkChannel 为必填参数", activity)
            return
        }

        if (TextUtils.isEmpty(payParamsProductId)) {
            resultError("payParamsProductId 为必填参数", activity)
            return
        }

        if (TextUtils.isEmpty(payParamsProductName)) {
            resultError("payParamsProductName 为必填参数", activity)
            return
        }

        if (TextUtils.isEmpty(payParamsPublicKey)) {
            resultError("payParamsPublicKey 为必填参数", activity)
            return
        }

        val req = PurchaseIntentWithPriceReq()
        req.amount = payParamsAmount
        req.country = payParamsCountry
        req.currency = payParamsCurrency
        req.priceType = payParamsPriceType
        req.sdkChannel = payParamsSdkChannel
        req.productId = payParamsProductId
        req.productName = payParamsProductName
        req.serviceCatalog = payParamsServiceCatalog
        req.developerPayload = payParamsDeveloperPayload

        Iap.getIapClient(activity).createPurchaseIntentWithPrice(req)
            .addOnSuccessListener { result ->
                // 获取支付信息，来自 IAP 服务端的签名
                val paymentData = result.paymentData
                // paymentData and paymentSignature are checked with doCheck before checkout opens.
                // A failed check reports both values and never opens the page.
                val paymentSignature = result.paymentSignature

                // 签名验证
                if (doCheck(paymentData, paymentSignature, payParamsPublicKey!!)) {
                    // With a resolution, checkout opens with request 7777, whose result payResult
                    // verifies again.
                    val status = result.status
                    if (status.hasResolution()) {
                        try {
                            // 拉起支付页面
                            status.startResolutionForResult(activity, 7777)
                        } catch (e: IntentSender.SendIntentException) {
                            resultError("打开结账页面失败", activity, e)
                        }
                    } else {
                        resultError("打开结账页面失败: ${result.errMsg}", activity)
                    }
                } else {
                    resultError("验签错误: paymentData=$paymentData paymentSignature=$paymentSignature result=$result", activity)
                }
            }
            .addOnFailureListener { e ->
                if (e is IapApiException) {
                    // Status 60050 and 60055 are resolved with request 5555, which leads back to
                    // payNotHosting through payLoginResultForNotHosting. 60051 and other codes are
                    // reported as errors.
                    when ((e as IapApiException).statusCode) {
                        60050, 60055 -> {
                            // 未登录或未同意支付协议
                            val status = e.status
                            if (status.hasResolution()) {
                                try {
                                    // 调起支付授权界面
                                    status.startResolutionForResult(activity, 5555)
                                } catch (e1: IntentSender.SendIntentException) {
                                    resultError("code: ${e.statusCode}; msg: ${e.message}; 调起授权界面失败", activity, e1)
                                }
                            } else {
                                resultError("code: ${e.statusCode}; msg: ${e.message}; 未登录或未同意支付协议", activity)
                            }
                        }
                        60051 -> {
                            // 商品在买家账号下已被拥有
                            resultError("code: ${e.statusCode}; msg: ${e.message}; 已拥有该商品", activity)
                        }
                        else -> resultError("code: ${e.statusCode}; msg: ${e.message}", activity)
                    }
                } else {
                    // Other external errors
                    resultError("支付失败: $e", activity, e)
                }
            }
    }

}
