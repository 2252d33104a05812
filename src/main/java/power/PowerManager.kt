/*
 * Keeps the signed-in user's entitlements in memory, rebuilt from strings persisted through
 * ActionUtils. savePowerInfo writes a server response into several storage keys and then calls
 * reload, which clears all in-memory state and, only when the user is logged in, reads those keys
 * back. The weekly, database and video flags are derived by intersecting stored code lists with
 * productCodeList, so that list must be filled before the checks run. After reload, powerLiveData
 * receives a JSON snapshot, and powerChangeLiveData is posted when the subscription list or end
 * time changed.
 */
package power

import androidx.lifecycle.LiveData

import com.zenmenix.android.component_authority.power.service.GoodsType
import com.zenmenix.android.component_authority.power.service.GroupUserInfo
import com.zenmenix.android.component_authority.power.service.PowerBean
import com.zenmenix.android.component_authority.power.service.PowerInfoArticles
import com.zenmenix.android.component_authority.power.service.PowerLivedataInfo
import com.zenmenix.android.component_authority.power.service.SingleArticleBean
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus

import http.JsonUtil
import http.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.util.ActionUtils
import app.util.ChannelHolder
import app.util.Logger2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.resources3.AuthorityComponent

object PowerManager {
    /**
     * Each flag is set to true only by its check method and back to false only at the start of
     * reload.
     */
    private var isWeeklyPower = false
    private var isDatabasePower = false
    private var isVideoListPower = false
    val isDatabasePowerFlag get() = isDatabasePower
    val isVideoListPowerFlag get() = isVideoListPower
    val isWeeklyPowerFlag get() = isWeeklyPower
    /**
     * Written only in savePowerInfo and not cleared by reload, so reportStatistics reports the
     * value from the latest savePowerInfo call.
     */
    var goodsType: GoodsType? = null
        private set
    /**
     * Filled by the observer registered in init; it stays null until the user-center LiveData
     * first emits.
     */
    var userInfo: Map<String, Any>? = null
    //产品productCode列表
    val productCodeList = mutableListOf<String>()
    //开通的文章权限列表
    val articleTagList = mutableListOf<String>()
    //单篇文章列表
    val singleArticleList = mutableListOf<SingleArticleBean>()

    /**
     * Runs on first access of the object. It asks the Usercenter component for its user-info
     * LiveData on the main dispatcher and uses observeForever because there is no lifecycle owner
     * here, so the observer is never removed.
     */
    init {
        CxApplication.sessionState.launch(Dispatchers.Main) {
            val result = ComponentBus
                .with("Usercenter", "userInfoLiveData")
                .callSync<LiveData<Map<String, Any>?>>()
            if (result.isSuccess) {
                result.data?.observeForever { userInfo = it }
            }
        }
    }

    /**
     * Linear scan for an exact articleId match; returns false while singleArticleList is empty,
     * for example before reload has run.
     */
    fun containsArticle(articleId: String) = singleArticleList.any { articleId == it.articleId }

    /**
     * 保存视频及CNBC权限的产品ID（以逗号分隔）
     */
    fun saveVideoProductIds(power: String) {
        // Stored as the raw comma-separated string; checkVideoPower then re-checks it against the
        // current productCodeList.
        ActionUtils.instance.putString("VideoListProductIdList", power)
        checkVideoPower()
        Logger2.i("视频及CNBC权限productCodeList$power", "authority")
    }

    fun saveWeeklyPower(productCodeList: List<String>) {
        val target = object : TypeToken<List<String>>() {}.type
        // Serializes the list as a JSON array; if the type token yields null, nothing is written,
        // and checkWeeklyPower reads whatever value was stored before.
        target?.let { JsonUtil.moshi.adapter<List<String>>(it).toJson(productCodeList) }?.let {
            ActionUtils.instance.putString("WEEKLY_POWER", it)
        }
        checkWeeklyPower()
    }

    fun getVideoProductIdList(): Array<String> {
        val productIds = ActionUtils.instance.getString("VideoListProductIdList", "")
        // The empty check matters because splitting "" would give one empty element. "a,b" becomes
        // ["a","b"], and no trimming happens, so "a, b" yields " b".
        return if (productIds.isNotEmpty()) {
            productIds.split(",").toTypedArray()
        } else {
            emptyArray()
        }
    }

    /**
     * Clears the flags, powerBeanMap and all three lists before reloading, so a logged-out user
     * ends with everything empty.
     */
    fun reload() {
        isWeeklyPower = false
        isDatabasePower = false
        isVideoListPower = false

        powerBeanMap.clear()
        productCodeList.clear()
        articleTagList.clear()
        singleArticleList.clear()

        // A missing result from the bus counts as logged out.
        val isLogin = ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data ?: false
        if (isLogin) {
            val tagListData = ActionUtils.instance.getStringOrNull("ARTICLE_TAG_LIST")
            val tagListTarget = object : TypeToken<List<String>>() {}.type
            tagListData?.let { data ->
                tagListTarget?.let { JsonUtil.moshi.adapter<List<String>>(it).fromJson(data) }?.let(articleTagList::addAll)
            }

            val subscribeListData = ActionUtils.instance.getStringOrNull("POWER_INFO_LIST")
            val subscribeListTarget = object : TypeToken<List<PowerBean>>() {}.type
            subscribeListData?.let { data ->
                subscribeListTarget?.let { JsonUtil.moshi.adapter<List<PowerBean>>(it).fromJson(data) }?.let { subscribeList ->
                    if (subscribeList.isNotEmpty()) {
                        // powerBeanMap is keyed by product_id, so a repeated id keeps the last
                        // bean, while product_code values are appended with duplicates kept.
                        subscribeList.forEach { subscribe ->
                            subscribe.product_id?.let { powerBeanMap[it] = subscribe }
                            subscribe.product_code?.let(productCodeList::add)
                        }
                    }
                }
            }
            // These checks come after the subscription loop because each one looks codes up in
            // productCodeList.
            checkWeeklyPower()
            loadDatabasePower()
            checkVideoPower()
            loadSingleArticles()
            //上报埋点信息
            reportStatistics()
        }
    }

    private fun loadSingleArticles() {
        val singleArticleData = ActionUtils.instance.getStringOrNull("SINGLE_ARTICLE_LIST")
        val singleArticleListTarget = object : TypeToken<List<SingleArticleBean>>() {}.type
        singleArticleData?.let { data ->
            singleArticleListTarget?.let { JsonUtil.moshi.adapter<List<SingleArticleBean>>(it).fromJson(data) }
        }?.let { singleArticleList.addAll(it) }
    }

    /**
     * Sets the flag if any stored code appears in productCodeList. Example: DATABASE_POWER
     * ["A","B"] with productCodeList ["B"] gives true; a missing or empty list leaves it false.
     */
    private fun loadDatabasePower() {
        val data = ActionUtils.instance.getStringOrNull("DATABASE_POWER")
        val target = object : TypeToken<List<String>>() {}.type
        val productCodes = data?.let { json -> target?.let { JsonUtil.moshi.adapter<List<String>>(it).fromJson(json) } }
        if (!productCodes.isNullOrEmpty()) {
            for (pC in productCodes) {
                if (productCodeList.contains(pC)) {
                    isDatabasePower = true
                }
            }
        }
    }

    /**
     * Same intersection rule as loadDatabasePower, applied to the list saved by saveWeeklyPower.
     */
    private fun checkWeeklyPower() {
        val target = object : TypeToken<List<String>>() {}.type
        ActionUtils.instance.getStringOrNull("WEEKLY_POWER")?.let { json ->
            target?.let { JsonUtil.moshi.adapter<List<String>>(it).fromJson(json) }
        }?.takeIf(List<String>::isNotEmpty)?.forEach {
            if (productCodeList.contains(it)) {
                isWeeklyPower = true
            }
        }
    }

    /**
     * Compares the saved video ids against productCodeList, so the stored values must be product
     * codes for the flag to turn on.
     */
    private fun checkVideoPower() {
        val productIds = getVideoProductIdList()

        if (productIds.isNotEmpty()) {
            for (id in productIds) {
                if (productCodeList.contains(id)) {
                    isVideoListPower = true
                }
            }
        }
    }


    fun savePowerInfo(info: PowerInfoArticles) {
        val sp = ActionUtils.instance

        // Takes the text after the first dash as an int: "x-12" gives 12. Without a dash, indexOf
        // returns -1 and the whole string is parsed, so "12" gives 12. A null or empty ka gives 0,
        // and non-numeric text throws NumberFormatException.
        val laikanCensusId = info.ka?.let { ka ->
            if (ka.isEmpty()) 0 else {
                val dash = ka.indexOf("-")
                ka.substring(dash + 1).toInt()
            }
        } ?: 0
        sp.putInt("groupUserCensusId", laikanCensusId)

        if (info.ad_code.isNullOrEmpty()) {
            // The stored ad parameters are removed when the response has none, so stale values do
            // not survive.
            sp.remove("ad_Params")
        } else {
            val adParams = object : TypeToken<Map<String, String>>() {}.type?.let {
                JsonUtil.moshi.adapter<Map<String, String>>(it).toJson(info.ad_code)
            }
            sp.putString("ad_Params", adParams!!)
        }

        // Stays true only while neither the subscription list nor the end time differs from what
        // was stored; it decides whether powerChangeLiveData fires.
        var isEqual = true
        val power = info.power
        if (power?.fee_content_id.isNullOrEmpty()) {
            sp.remove("ARTICLE_TAG_LIST")
        } else {
            object : TypeToken<List<String>>() {}.type?.let {
                JsonUtil.moshi.adapter<List<String>>(it).toJson(power?.fee_content_id)
            }?.let {
                sp.putString("ARTICLE_TAG_LIST", it)
            }
        }
        if (power?.article_list.isNullOrEmpty()) {
            sp.remove("SINGLE_ARTICLE_LIST")
        } else {
            object : TypeToken<List<SingleArticleBean>>() {}.type?.let {
                JsonUtil.moshi.adapter<List<SingleArticleBean>>(it).toJson(power?.article_list)
            }?.let {
                sp.putString("SINGLE_ARTICLE_LIST", it)
            }
        }
        if (power?.subscribe_list.isNullOrEmpty()) {
            // Going from a stored list to no list counts as a change.
            if (!sp.getStringOrNull("POWER_INFO_LIST").isNullOrEmpty()) {
                isEqual = false
            }
            sp.remove("POWER_INFO_LIST")
        } else {
            object : TypeToken<List<PowerBean>>() {}.type?.let {
                JsonUtil.moshi.adapter<List<PowerBean>>(it).toJson(power?.subscribe_list)
            }?.let {
                // Compares serialized JSON strings, so a reordered list or a changed field counts
                // as a change.
                isEqual = it == sp.getStringOrNull("POWER_INFO_LIST").orEmpty()
                sp.putString("POWER_INFO_LIST", it)
            }
        }
        goodsType = power?.goodstype

        val code = goodsType
        if (code == null) {
            // A missing goodstype clears the end time without touching isEqual.
            sp.remove("POWER_INFO_END_TIME")
        } else {
            // The end time is compared only while isEqual is still true. The nullable equals lets
            // a missing stored value match only a null end time.
            isEqual = if (isEqual) sp.getStringOrNull("POWER_INFO_END_TIME").equals(code.goodsTypeEndTime) else false
            sp.putString("POWER_INFO_END_TIME", code.goodsTypeEndTime.orEmpty())
        }
        // 1 when goodsTypeCode is non-empty, otherwise 0.
        val isPay = if (goodsType?.goodsTypeCode.isNullOrEmpty()) 0 else 1
        sp.putInt("is_pay_user", isPay)
        Logger2.i("webank的用户是否付费标识 ## $isPay", "authority")


        // reload must run before the post so that observers of powerLiveData read the refreshed
        // flags and lists.
        reload()
        //放在reload之后，发布权益数据
        AuthorityComponent.powerLiveData.postValue(PowerLivedataInfo(
            type = PowerLivedataInfo.powerInfoType(),
            rightsReminder = info.power?.rightsReminder
        ).setData(goodstype = goodsType).run {
            object : TypeToken<PowerLivedataInfo>() {}.type?.let {
                JsonUtil.moshi.adapter<PowerLivedataInfo>(it).toJson(this)
            }
        })

        // Fires after the snapshot, with an empty payload, only when the subscription list or end
        // time changed.
        if (!isEqual) {
            AuthorityComponent.powerChangeLiveData.postValue(PowerLivedataInfo.emptyInfo())
        }
    }

    fun getProductListJson(productCode: String, loadAll: Int): JSONObject {
        // With loadAll 1, every bean is returned under product_list. Otherwise productCode is
        // looked up as a powerBeanMap key, which holds product_id values; an unknown key returns
        // an empty object with no product_list.
        if (loadAll == 1) {
            val jsonArray = JSONArray()
            powerBeanMap.values.forEach { jsonArray.put(it.getJsonObject()) }
            val productListJson = JSONObject()
            try {
                productListJson.put("product_list", jsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return productListJson
        } else {
            val productListJson = JSONObject()
            val powerInfo = powerBeanMap[productCode] ?: return productListJson
            val powerInfoJson = powerInfo.getJsonObject()
            val jsonArray = JSONArray()
            jsonArray.put(powerInfoJson)
            try {
                productListJson.put("product_list", jsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return productListJson
        }
    }

    /**
     * Filled only in reload, from POWER_INFO_LIST, and read by getProductListJson.
     */
    private val powerBeanMap = hashMapOf<String, PowerBean>()

    fun saveGroupUserIds(groupUserInfoList: List<GroupUserInfo>?) {
        var contractIds = ""
        var batchIds = ""
        // A null or empty list stores empty strings for both keys. Two entries give "c1,c2" and
        // "b1,b2", with ids kept in the same order so the positions line up.
        if (!groupUserInfoList.isNullOrEmpty()) {
            val contracts = StringBuilder()
            val batch_ids = StringBuilder()
            for (i in 0 until groupUserInfoList.size) {
                contracts.append(groupUserInfoList[i].contract_id)
                batch_ids.append(groupUserInfoList[i].batch_id)
                if (i != groupUserInfoList.size - 1) {
                    contracts.append(",")
                    batch_ids.append(",")
                }
            }
            contractIds = contracts.toString()
            batchIds = batch_ids.toString()
        }
        Logger2.i("contract_ids: $contractIds; batch_ids: $batchIds", "authority")

        ActionUtils.instance.putString("group_user_contract_ids", contractIds)
        ActionUtils.instance.putString("group_user_batch_ids", batchIds)
    }

    /**
     * Sends a sign-in event with uid, which is empty if userInfo is absent or its uid is not a
     * String. It then sends the same goods-type values as app variables and as user variables,
     * falling back to "Freeuser", or to "0" for the state and expiry. Each call is synchronous.
     */
    private fun reportStatistics() {
        ComponentBus
            .with(
                "Statistics",
                "signIn"
            )
            .apply {
                params["uid"] = this@PowerManager.userInfo?.let {
                    it["uid"] as? String
                } ?: ""
            }
            .callSync<Unit>()

        ComponentBus
            .with("Statistics", "gioEvarApp")
            .apply {
                params["eventId"] = "CHANNEL"
                // The install channel is reported alongside the goods type.
                params["value"] = ChannelHolder.INSTANCE.channel
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvarApp")
            .apply {
                params["eventId"] = "goodsTypeCode"
                params["value"] = goodsType?.goodsTypeCode ?: "Freeuser"
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvarApp")
            .apply {
                params["eventId"] = "goodsTypeName"
                params["value"] = goodsType?.goodsTypeName ?: "Freeuser"
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvarApp")
            .apply {
                params["eventId"] = "goodsTypeColor"
                params["value"] = goodsType?.goodsTypeColor ?: "Freeuser"
            }
            .callSync<Unit>()

        ComponentBus
            .with("Statistics", "gioEvar")
            .apply {
                params["eventId"] = "userState_ppl"
                params["value"] = goodsType?.goodsTypeCode ?: "0"
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvar")
            .apply {
                params["eventId"] = "vipExpireDate_ppl"
                params["value"] = goodsType?.goodsTypeEndTime ?: "0"
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvar")
            .apply {
                params["eventId"] = "goodsTypeCode"
                params["value"] = goodsType?.goodsTypeCode ?: "Freeuser"
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvar")
            .apply {
                params["eventId"] = "goodsTypeName"
                params["value"] = goodsType?.goodsTypeName ?: "Freeuser"
            }
            .callSync<Unit>()
        ComponentBus
            .with("Statistics", "gioEvar")
            .apply {
                params["eventId"] = "goodsTypeColor"
                params["value"] = goodsType?.goodsTypeColor ?: "Freeuser"
            }
            .callSync<Unit>()
    }
}
