/*
 * Exposes authorization queries and actions on a component bus. Each annotated method takes a
 * params map and answers through Result.resultSuccess. Most of them read permission state held by
 * PowerManager or values stored through ActionUtils. The init action fills downloadPowerCodes from
 * app info, and hasDownloadPower reads that list later, so init must run before download checks
 * can see any codes. Several results are JSON strings built with adapters from TypeToken types;
 * when the type is null, the payload is null. Network-backed work goes through PowerService or
 * GoodsTypeFetcher, and the two LiveData fields are handed out by reference, so every caller
 * observes the same instances.
 */
package app.resources3

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_authority.AuthorityContainerActivity
import com.zenmenix.android.component_authority.RightsInfo
import com.zenmenix.android.component_authority.power.service.GoodsType
import com.zenmenix.android.component_authority.power.service.PowerLivedataInfo
import com.zenmenix.android.component_authority.power.service.WeeklyPermissionInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import http.JsonUtil
import http.TypeToken
import app.util.ActionUtils
import app.util.AppEnv
import app.util.ToastUtils
import org.json.JSONObject
import power.PowerManager
import service.PowerService
import goods.GoodsTypeFetcher

@Component(componentName = "Authority")
object AuthorityComponent {
    /**
     * Holds product codes that grant download rights. This object only ever appends to it, so
     * calling init twice adds duplicates, which does not change the result of hasDownloadPower.
     */
    var downloadPowerCodes: MutableList<String> = mutableListOf()

    /**
     * Returned as-is by getPowerLiveData; nothing in this object posts a value to it, so updates
     * must come from other code holding this reference.
     */
    val powerLiveData = MutableLiveData<String>()
    /**
     * Returned as-is by getPowerChangeLiveData; like powerLiveData, it is never written here.
     */
    val powerChangeLiveData = MutableLiveData<String>()

    @Action(actionName = "init")
    fun initPowerCodes(params: Map<String, Any?>): Result<Unit> {
        // When appInfo is null, nothing is added and the action still reports success.
        val appInfo = LibInitializer.appInfo
        appInfo?.let {
            // A missing key yields the empty default, which skips parsing below and leaves
            // downloadPowerCodes unchanged.
            val downloadNeedPowerJson = it.optString("downloadNeedPower", "")
            val type = object : TypeToken<List<String>>() {}.type
            // For example, a value of ["A","B"] parses to [A, B], and both codes are appended. If
            // the parse yields null, nothing is appended.
            val list = if (type == null || downloadNeedPowerJson.isEmpty()) null else JsonUtil.moshi.adapter<List<String>>(type)
                .fromJson(downloadNeedPowerJson)
            list?.let { codes ->
                downloadPowerCodes.addAll(codes)
            }
        }
        return Result.resultSuccess()
    }

    /**
     * 获取权限接口
     * params 中 isDelay 表示接口是否需要延时请求
     */
    @Action(actionName = "asyncPower")
    fun refreshPowerAsync(
        params: Map<String, Any?>
    ): Result<Unit> {
        // A missing key gives null. A value that is not a Boolean throws ClassCastException before
        // any request starts.
        val isDelay = params["isDelay"] as Boolean?
        CxApplication.sessionState.launch {
            val service = PowerService(isDelay)
            // The power and group-user requests run as two sibling coroutines. Neither waits for
            // the other, and no order between them is guaranteed.
            launch { service.getPowerInfo() }
            launch { service.getGroupUserInfo() }
        }
        return Result.resultSuccess()
    }

    /***
     * 获取商品类型
     * @return 返回商品类型json
     */
    @Action(actionName = "getGoodsType")
    fun getGoodsType(params: Map<String, Any?>): Result<String?> {
        // The current goods type may be null; it is serialized as it stands, and the JSON string
        // goes back to the caller.
        val goodsType = PowerManager.goodsType
        val type = object : TypeToken<GoodsType>() {}.type
        return Result.resultSuccess(
            if (type == null) null else JsonUtil.moshi.adapter<GoodsType>(type).toJson(goodsType)
        )
    }

    /**
     * 操作sp获取是否付费用户
     */
    @Action(actionName = "getIsPayUser")
    fun getIsPayUser(params: Map<String, Any?>): Result<Int?> {
        // Reads the stored flag under "is_pay_user", defaulting to 0 when it has never been
        // written.
        return Result.resultSuccess(
            ActionUtils.instance.getInt(
                "is_pay_user", 0
            )
        )
    }

    /***
     * 获取商品权限json
     */
    @Action(actionName = "getProductJson")
    fun getProductJson(params: Map<String, Any?>): Result<JSONObject?> {
        // Both params are required. An absent key or a value of another type makes the cast throw
        // instead of returning a result.
        val productCode = params["productCode"] as String
        val all = params["all"] as Int
        return Result.resultSuccess(PowerManager.getProductListJson(productCode, all))
    }

    /**
     * 获取广告参数
     */
    @Action(actionName = "getAdParamsJson")
    fun getAdParamsJson(params: Map<String, Any?>): Result<String?> {
        // Returns the raw stored JSON text; getAdCodes parses the same key into a map.
        return Result.resultSuccess(ActionUtils.instance.getString("ad_Params", ""))
    }

    /**
     * 获取广告参数
     */
    @Action(actionName = "getAdCode")
    fun getAdCodes(params: Map<String, Any?>): Result<Map<String, String>?> {
        // An empty or unset value gives a null result without parsing. A stored {"k":"v"} gives a
        // one-entry map.
        val value = ActionUtils.instance.getString("ad_Params", "")
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Result.resultSuccess(
            if (type == null || value.isNullOrEmpty()) null else JsonUtil.moshi.adapter<Map<String, String>>(type).fromJson(value)
        )
    }

    /**
     * 获取用户群体统计id
     */
    @Action(actionName = "getCensusId")
    fun getCensusId(params: Map<String, Any?>): Result<Int?> {
        // Returns 0 when no census id has been stored.
        return Result.resultSuccess(ActionUtils.instance.getInt("groupUserCensusId", 0))
    }

    /**
     * 获取用户群体批次id集合
     */
    @Action(actionName = "getBatchIds")
    fun getBatchIds(params: Map<String, Any?>): Result<String?> {
        // Returns the stored id collection as a single string, empty when unset; no parsing is
        // done here.
        return Result.resultSuccess(
            ActionUtils.instance.getString(
                "group_user_batch_ids", ""
            )
        )
    }

    /**
     * 获取用户群体合同id集合
     */
    @Action(actionName = "getContractIds")
    fun getContractIds(params: Map<String, Any?>): Result<String?> {
        // Same storage pattern as getBatchIds, under a different key.
        return Result.resultSuccess(
            ActionUtils.instance.getString(
                "group_user_contract_ids", ""
            )
        )
    }

    /**
     * 获取视频流权限codeList
     */
    @Action(actionName = "getVideoListPowerCodeList")
    fun getVideoListPowerCodeList(params: Map<String, Any?>): Result<Array<String>?> {
        return Result.resultSuccess(PowerManager.getVideoProductIdList())
    }

    /**
     * 保存视频流权限
     */
    @Action(actionName = "saveVideoListPower")
    fun saveVideoListPower(params: Map<String, Any?>): Result<Unit> {
        // The cast throws when "power" is absent or not a String; nothing is saved in that case.
        val power = params["power"] as String

        PowerManager.saveVideoProductIds(power)
        return Result.resultSuccess()
    }

    /**
     * 是否含有视频流权限
     */
    @Action(actionName = "isIsHasVideoNewsListPower")
    fun hasVideoNewsListPower(params: Map<String, Any?>): Result<Boolean?> {
        // Reports the flag PowerManager currently holds, without any request.
        return Result.resultSuccess(  PowerManager.isVideoListPowerFlag)

    }

    /**
     * 获取周报权限列表
     */
    @Action(actionName = "getWeeklyPowerList")
    fun getWeeklyPowerList(params: Map<String, Any?>): Result<Array<String>> {
        // The default "[]" makes an unset value parse to an empty list rather than fail.
        val json = ActionUtils.instance.getString("WEEKLY_POWER", "[]")
        val type = object : TypeToken<List<String>>() {}.type
        val list = if (type == null) null else JsonUtil.moshi.adapter<List<String>>(type).fromJson(json)
        // Both a null parse and an empty list become an empty array, so callers never receive null
        // here.
        return if (list.isNullOrEmpty()) Result.resultSuccess(arrayOf<String>()) else Result.resultSuccess(
            list.toTypedArray()
        )
    }

    /***
     * 保存周报权限
     */
    @Action(actionName = "saveWeeklyPower")
    fun saveWeeklyPower(params: Map<String, Any?>): Result<Unit> {
        // This is an unchecked cast: only the List type is verified, not the element types, before
        // the list goes to PowerManager.
        val list = params["list"] as List<String>
        PowerManager.saveWeeklyPower(list)
        return Result.resultSuccess()
    }

    /**
     * 获取用户单个的权限信息(key为uuid)
     * @return PowerLivedataInfo 的json
     */
    @Action(actionName = "getSinglePermissionSuspend")
    suspend fun loadSinglePermission(
        params: Map<String, Any?>
    ): Result<String?> {
        // Only articleId is optional (safe cast). The other four params must be Strings, or the
        // cast throws.
        val articleId = params["articleId"] as? String
        val itemPowerId = params["sourceId"] as String
        val productPowerId = params["appId"] as String
        val rechargeable = params["rechargeable"] as String
        val uuid = params["uuid"] as String
        // If the article is already among the granted ones, no network call is made, and a fixed
        // "already authorized" payload is built locally.
        return if (!articleId.isNullOrEmpty() && PowerManager.containsArticle(articleId)) {
            //指定文章已有权限
            val freeMap = HashMap<String, Any>()
            // With these values, html becomes {"code":4,"msg":""} and authorize is set to 4, so
            // both carry the same code.
            freeMap["code"] = 4
            freeMap["msg"] = ""
            val mapType = object : TypeToken<Map<String, Any>>() {}.type
            val powerLiveDataInfo = PowerLivedataInfo(
                uuid = uuid,
                type = PowerLivedataInfo.TYPE_SINGLE,
                itemPowerId = itemPowerId,
                html = if (mapType == null) null else JsonUtil.moshi.adapter<Map<String, Any>>(mapType)
                    .toJson(freeMap.toMap()),
                authorize = 4
            )

            val infoType = object : TypeToken<PowerLivedataInfo>() {}.type
            Result.resultSuccess(
                if (infoType == null) null else JsonUtil.moshi.adapter<PowerLivedataInfo>(infoType)
                    .toJson(powerLiveDataInfo)
            )
        } else {
            // Suspends on the permission request. The returned info is serialized into html and
            // also attached through setData, so the payload carries it in both forms.
            val permissionResultInfo =
                PowerService().getUserPower(itemPowerId, productPowerId, rechargeable)
            val weeklyType = object : TypeToken<WeeklyPermissionInfo>() {}.type
            val powerLiveDataInfo =
                PowerLivedataInfo(
                    uuid = uuid,
                    type = PowerLivedataInfo.TYPE_SINGLE,
                    itemPowerId = itemPowerId,
                    html = if (weeklyType == null) null else JsonUtil.moshi.adapter<WeeklyPermissionInfo>(weeklyType)
                        .toJson(permissionResultInfo)
                ).setData(permissionResultInfo)
            val infoType = object : TypeToken<PowerLivedataInfo>() {}.type
            Result.resultSuccess(
                if (infoType == null) null else JsonUtil.moshi.adapter<PowerLivedataInfo>(infoType)
                    .toJson(powerLiveDataInfo)
            )
        }
    }


    /***
     * 是否可以下载
     */
    @Action(actionName = "isHaveDownloadPower")
    fun hasDownloadPower(params: Map<String, Any?>): Result<Boolean?> {
        // The wildcard code ALLCANDOWNLOAD grants download rights without consulting the user's
        // product codes.
        return if (downloadPowerCodes.contains("ALLCANDOWNLOAD")) {
            Result.resultSuccess(true)
        } else {
            var isHasDownloadPower = false
            // The result is true when any configured download code is among the user's product
            // codes. For example, codes [X, Y] with Y held gives true.
            downloadPowerCodes.forEach {
                if (PowerManager.productCodeList.contains(it)) {
                    isHasDownloadPower = true
                    // return@forEach only ends the current lambda call, so the loop keeps visiting
                    // the remaining codes; the flag stays true once set.
                    return@forEach
                }
            }
            Result.resultSuccess(isHasDownloadPower)
        }
    }

    /**
     * 是否含有周报权限
     * @return Boolean
     */
    @Action(actionName = "isHasWeeklyPower")
    fun hasWeeklyPower(params: Map<String, Any?>): Result<Boolean?> {
        return Result.resultSuccess(PowerManager.isWeeklyPowerFlag)
    }

    /***
     * 文章权限
     */
    @Action(actionName = "isHasArticlePower")
    fun hasArticlePower(
        params: Map<String, Any?>
    ): Result<Boolean?> {
        // All five params are required; a missing key or wrong type throws rather than returning
        // false.
        val isFree = params["isFree"] as Int
        val id = params["id"] as String
        val needLogin = params["need_login"] as String
        val codeList = params["product_code"] as List<String>
        val articleTagList = params["fee_content_id"] as List<String>

        // For a free article, needLogin "0" allows access, and "1" allows it only when user info
        // is present. Any other value falls through to false.
        if (isFree == 0) {
            //免费文章
            return Result.resultSuccess(
                "0" == needLogin || ("1" == needLogin && PowerManager.userInfo != null)
            )
        } else {
            // 不免费文章
            if (codeList.any { code -> PowerManager.productCodeList.contains(code) }) {
                return Result.resultSuccess(true)
            } else if (articleTagList.any { tag ->
                    PowerManager.articleTagList.contains(tag)
                }) {
                return Result.resultSuccess(true)
            } else if (id.isNotEmpty() && PowerManager.singleArticleList.any { it.articleId == id }) {
                return Result.resultSuccess(true)
            }
        }
        return Result.resultSuccess(false)
    }

    /***
     * 判断多个code是否有权限
     */
    @Action(actionName = "isHasProductArrayPower")
    fun hasProductArrayPower(params: Map<String, Any?>): Result<Boolean?> {
        // The safe casts turn absent or wrongly typed params into null, which is treated as "not
        // supplied" instead of throwing.
        val articleId = params["articleId"] as? String?
        val codeList = params["codeList"] as? Array<String?>?
        val articleTagList = params["articleTagList"] as? Array<String?>?
        if (!articleId.isNullOrEmpty() && PowerManager.singleArticleList.any { it.articleId == articleId }) {
            return Result.resultSuccess(true)
        } else if (!codeList.isNullOrEmpty() && codeList.any { code ->
                //满足条件 权限是一致的 条件为为true
                PowerManager.productCodeList.contains(code)
            }) {
            return Result.resultSuccess(true)
        } else if (!articleTagList.isNullOrEmpty()) {
            return Result.resultSuccess(articleTagList.any { tag ->
                //满足条件 权限是一致的 条件为为true
                PowerManager.articleTagList.contains(tag)
            })
        }
        return Result.resultSuccess(false)
    }

    /***
     * 判断多个code是否有权限
     */
    @Action(actionName = "isHasProductListPower")
    fun hasProductListPower(params: Map<String, Any?>): Result<Boolean?> {
        // Same lookup order as hasProductArrayPower, but the collections arrive as Lists instead
        // of Arrays.
        val articleId = params["articleId"] as? String?
        val codeList = params["codeList"] as? List<String?>?
        val articleTagList = params["articleTagList"] as? List<String?>?
        if (!articleId.isNullOrEmpty() && PowerManager.singleArticleList.any { it.articleId == articleId }) {
            return Result.resultSuccess(true)
        } else if (!codeList.isNullOrEmpty() && codeList.any { code ->
                //满足条件 权限是一致的 条件为为true
                PowerManager.productCodeList.contains(code)
            }) {
            return Result.resultSuccess(true)
        } else if (!articleTagList.isNullOrEmpty()) {
            return Result.resultSuccess(articleTagList.any { tag ->
                //满足条件 权限是一致的 条件为为true
                PowerManager.articleTagList.contains(tag)
            })
        }
        return Result.resultSuccess(false)
    }

    /***
     * 判断多个code是否有权限
     */
    @Action(actionName = "isHasProductPower")
    fun hasProductPower(params: Map<String, Any?>): Result<Boolean?> {
        // Like hasProductListPower without the article-id step: codes first, then tags, otherwise
        // false.
        val codeList = params["codeList"] as? List<String?>?
        val articleTagList = params["articleTagList"] as? List<String?>?
        if (!codeList.isNullOrEmpty() && codeList.any { code ->
                //满足条件 权限是一致的 条件为为true
                PowerManager.productCodeList.contains(code)
            }) {
            return Result.resultSuccess(true)
        } else if (!articleTagList.isNullOrEmpty()) {
            return Result.resultSuccess(articleTagList.any { tag ->
                //满足条件 权限是一致的 条件为为true
                PowerManager.articleTagList.contains(tag)
            })
        }
        return Result.resultSuccess(false)
    }

    /***
     * 是否含有任意权限code
     */
    @Action(actionName = "isHasSinglePower")
    fun hasSinglePower(params: Map<String, Any?>): Result<Boolean?> {
        // True when the user holds at least one product code of any kind.
        return Result.resultSuccess(PowerManager.productCodeList.isNotEmpty())
    }

    /***
     *是否订阅了数据库权限
     * @return 返回数据库权限flag
     */
    @Action(actionName = "isHasDatabasePower")
    fun hasDatabasePower(params: Map<String, Any?>): Result<Boolean?> {
        // Reports the stored database-subscription flag; no request is made.
        return Result.resultSuccess(PowerManager.isDatabasePowerFlag)
    }

    @Action(actionName = "isHasSubscribePower")
    fun hasSubscribePower(params: Map<String, Any?>): Result<Boolean?> {
        // True only when a goods type exists and its goodsTypeCode is neither null nor empty.
        return Result.resultSuccess(
            PowerManager.goodsType != null && !PowerManager.goodsType?.goodsTypeCode.isNullOrEmpty()
        )
    }

    @Action(actionName = "getJSSinglePermission")
    fun getJsSinglePermission(
        params: Map<String, Any?>
    ): Result<String?> {
        // All three params are required. The info is built purely from them, with no permission
        // lookup, and articlePower is carried as the component field.
        val isShowRedPackage = params["isShowRedPackage"] as String
        val articlePower = params["articlePower"] as Int
        val uuid = params["uuid"] as String
        val permission = PowerLivedataInfo(
            uuid = uuid,
            type = PowerLivedataInfo.TYPE_JS,
            component = articlePower,
            isShowRedPackage = isShowRedPackage
        )
        val infoType = object : TypeToken<PowerLivedataInfo>() {}.type
        return Result.resultSuccess(
            if (infoType == null) null else JsonUtil.moshi.adapter<PowerLivedataInfo>(infoType).toJson(permission)
        )
    }

    /**
     * 打开 AuthorityContainerActivity
     * @param info RightsInfo
     * @param showUserRights String
     * @param channel String?
     * @param extData String
     */
    fun startAuthorityActivity(
        info: RightsInfo?,
        showUserRights: String,
        channel: String?,
        extData: String?
    ) {
        // Because the application context is used rather than an Activity, FLAG_ACTIVITY_NEW_TASK
        // is required for startActivity to succeed.
        val intent = Intent(AppEnv.appContext, AuthorityContainerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("goodsTypeList", info)
        intent.putExtra("showUserRights", showUserRights)
        intent.putExtra("channel", channel)
        intent.putExtra("extData", extData)
        AppEnv.appContext.startActivity(intent)
    }

    /***
     * 获取商品列表
     * 传参
     *  {
     *      "showUserRights":"",
     *      "channel":"",
     *      "extData":""
     *  }
     */
    @Action(actionName = "getGoodsTypeListSuspend", interceptorName = ["LoadingDialogInterceptor"])
    suspend fun loadGoodsTypeList(
        params: Map<String, Any?>
    ): Result<Unit> {
        // showUserRights must be a String. channel and extData may be null, but any other type
        // throws on the cast.
        val showUserRights = params["showUserRights"] as String
        val channel = params["channel"] as String?
        val extData = params["extData"] as String?
        val result = GoodsTypeFetcher().fetchGoodsType(showUserRights)
        // A successful fetch with null data opens nothing and shows no toast.
        if (result.isSuccess) {
            result.data?.let {
                startAuthorityActivity(it, showUserRights, channel, extData)
            }
        } else {
            // The toast is posted on the main dispatcher because this suspend function may be
            // running on a background thread.
            withContext(Dispatchers.Main) {
                ToastUtils.show(AppEnv.appContext.getString(R.string.component_authority_get_fail))
            }
        }

        // Success is returned even when the fetch failed; the failure is shown only through the
        // toast.
        return Result.resultSuccess()
    }

    /**
     * 获取权限LiveData
     */
    @Action(actionName = "getPowerLiveData")
    fun fetchPowerLiveData(params: Map<String, Any?>): Result<LiveData<String>> {
        // The same shared instance is returned on every call, so all observers see the same
        // updates.
        return Result.resultSuccess(powerLiveData)
    }

    /**
     * 获取权限变更LiveData
     */
    @Action(actionName = "getPowerChangeLiveData")
    fun fetchPowerChangeLiveData(params: Map<String, Any?>): Result<LiveData<String>> {
        return Result.resultSuccess(powerChangeLiveData)
    }
}
