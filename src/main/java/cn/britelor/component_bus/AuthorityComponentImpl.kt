/*
 * Routes component bus requests, named by plain action strings, to matching calls on
 * AuthorityDataSource. It has one suspend entry point (onCall) and one blocking entry point
 * (onCallSync), and both use the same action names and parameter rules. Each branch reads its
 * arguments from request.params by key and casts them to the expected type. It stops at the first
 * parameter that is missing (code -4) or has the wrong type (code -5); optional parameters that
 * are absent become null. The data source's return value is passed back unchanged if it is already
 * a Result and wrapped as a success otherwise. getInterceptorNames is queried separately per
 * action and names an interceptor only for getGoodsTypeListSuspend.
 */
package cn.britelor.component_bus

import android.app.Activity
import v3.AuthorityDataSource

// 按 action 名称把组件总线请求分发给 AuthorityDataSource，并把返回值包装为 Result
object AuthorityComponentImpl : IComponent() {

    /**
     * Suspend dispatch that runs inside a coroutine. Within this object it is the only path that
     * executes getGoodsTypeListSuspend and getSinglePermissionSuspend; every other action behaves
     * here exactly as in onCallSync. Each matching branch returns from inside itself, so the -3
     * error at the end is reached only when request.action matches no branch name.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // AuthorityDataSource is referenced as a single object, so every branch below calls into
        // that one instance. Whatever state it keeps is shared across all requests and across both
        // entry points.
        val inst = AuthorityDataSource
        // Action names are matched as exact, case-sensitive strings. For example, "GetProductJson"
        // matches nothing and ends at the -3 error after the when block.
        when (request.action) {

            "getProductJson" -> {
                // Required-parameter pattern used throughout: containsKey separates "absent" (-4)
                // from "present", and the cast inside try separates "right type" from "wrong type"
                // (-5). A key that is present but mapped to null also ends in the -5 branch,
                // because casting null to the non-null String throws.
                val productCode: String
                if (request.params.containsKey("productCode")) {
                    try {
                        // If a caller puts, say, a number under "productCode", this cast throws.
                        // The catch turns that into a parameter error result instead of letting
                        // the exception leave onCall.
                        productCode = request.params["productCode"] as String
                    } catch (exceptiom: Exception) {
                        // -5 means the key exists but its value failed the cast. The name and type
                        // strings passed along describe the expected parameter, not the value that
                        // was received.
                        return Result.resultErrorParams(
                            -5,
                            "productCode",
                            "String"
                        )
                    }
                } else {
                    // -4 means the key is not in params at all. Checking stops here, so "all" is
                    // never examined when "productCode" is missing, and the caller learns about
                    // only one problem per request.
                    return Result.resultErrorParams(
                        -4,
                        "productCode",
                        "String"
                    )
                }
                // The key read is "all", while the local is named needAll. The cast to Int does no
                // conversion: a Long, a Double or the String "1" under "all" fails instead of
                // being turned into an Int.
                val needAll: Int
                if (request.params.containsKey("all")) {
                    try {
                        // Worked case: params {"productCode": "x", "all": 1L}. productCode passes,
                        // the boxed Long cannot be cast to Int, and the request returns -5 with
                        // "all" and "Int".
                        needAll = request.params["all"] as Int
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "all",
                            "Int"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "all",
                        "Int"
                    )
                }

                // The result is held as Any? so the same pass-through-or-wrap test below works
                // whatever type the data source method returns.
                val result: Any? = inst.getProductJson(productCode, needAll)
                // A Result from the data source is returned untouched, so its own codes reach the
                // caller. Any other value, including null or Unit, is wrapped with resultSuccess.
                // Both casts to T are unchecked, so a caller asking for the wrong T only fails
                // later, where it reads the value.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getUserProductCodeList" -> {
                // No parameters are read for this action; any entries in request.params are
                // ignored.
                val result: Any? = inst.getUserProductCodeList()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHaveDownloadPower" -> {
                // Parameterless action like the one above; the success value is whatever
                // isHaveDownloadPower returns, wrapped unless it is already a Result.
                val result: Any? = inst.isHaveDownloadPower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "asyncPower" -> {
                // Optional-parameter pattern: an absent key yields null and the call still goes
                // ahead. Only a present value of the wrong type is rejected with -5. Unlike the
                // required pattern, a key explicitly mapped to null is accepted here, because the
                // cast target is nullable.
                val isDelay: Boolean?
                if (request.params.containsKey("isDelay")) {
                    try {
                        // The bus action is called "asyncPower" while the data source method it
                        // reaches is setAsyncPower. Callers must use the bus name, not the method
                        // name.
                        isDelay = request.params["isDelay"] as Boolean?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isDelay",
                            "Boolean?"
                        )
                    }
                } else isDelay = null
                // setAsyncPower receives null both when "isDelay" is missing and when it is
                // present with a null value; the data source cannot tell these two requests apart.
                val result: Any? = inst.setAsyncPower(isDelay)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getIsPayUser" -> {
                val result: Any? = inst.getIsPayUser()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasProductPower" -> {
                // codeList and articleTagList are optional and independent, so isHasProductPower
                // may get either, both or neither as null.
                val codeList: List<String>?
                if (request.params.containsKey("codeList")) {
                    try {
                        // Because of type erasure this cast checks only that the value is some
                        // List. A List of numbers passes here and fails later, wherever its
                        // elements are read as String.
                        codeList = request.params["codeList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "codeList",
                            "List<String>?"
                        )
                    }
                } else codeList = null
                // Same optional handling as codeList. An invalid articleTagList is still reported
                // with -5 even when codeList was valid, because each key is checked in turn.
                val articleTagList: List<String>?
                if (request.params.containsKey("articleTagList")) {
                    try {
                        articleTagList = request.params["articleTagList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleTagList",
                            "List<String>?"
                        )
                    }
                } else articleTagList = null
                // Worked case: params {"codeList": listOf("A")} gives codeList ["A"] and
                // articleTagList null, so the call is isHasProductPower(["A"], null).
                val result: Any? = inst.isHasProductPower(codeList, articleTagList)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasDatabasePower" -> {
                // Parameterless; the returned value is passed through or wrapped by the same rule
                // as every other branch.
                val result: Any? = inst.isHasDatabasePower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasProductArrayPower" -> {
                // The three keys here match those of isHasProductListPower, but this action
                // expects Arrays instead of Lists for the two code keys. Sending the wrong
                // collection kind is a -5.
                val articleId: String?
                if (request.params.containsKey("articleId")) {
                    try {
                        articleId = request.params["articleId"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleId",
                            "String?"
                        )
                    }
                } else articleId = null
                val codeList: Array<String>?
                if (request.params.containsKey("codeList")) {
                    try {
                        // Array casts, unlike List casts, are checked against the runtime element
                        // type. Only a real String array passes; a List<String>, or an Object
                        // array holding Strings, returns -5 under "codeList".
                        codeList = request.params["codeList"] as Array<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "codeList",
                            "Array<String>?"
                        )
                    }
                } else codeList = null
                val articleTagList: Array<String>?
                if (request.params.containsKey("articleTagList")) {
                    try {
                        // The same array rule applies to "articleTagList": a String array or null
                        // is accepted, anything else is a -5 for this key.
                        articleTagList = request.params["articleTagList"] as Array<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleTagList",
                            "Array<String>?"
                        )
                    }
                } else articleTagList = null
                // All three arguments are optional, so with an empty params map
                // isHasProductArrayPower is called with null, null, null.
                val result: Any? = inst.isHasProductArrayPower(articleId, codeList, articleTagList)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getGoodsTypeListSuspend" -> {
                // Four parameters are read in the order showUserRights, channel, extData,
                // activity, and only showUserRights is required. An empty params map therefore
                // fails with -4 for "showUserRights".
                val showUserRights: String
                if (request.params.containsKey("showUserRights")) {
                    try {
                        showUserRights = request.params["showUserRights"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "showUserRights",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "showUserRights",
                        "String"
                    )
                }
                // channel is optional; absent and explicit null both reach the data source as
                // null.
                val channel: String?
                if (request.params.containsKey("channel")) {
                    try {
                        channel = request.params["channel"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "channel",
                            "String?"
                        )
                    }
                } else channel = null
                val extData: String?
                if (request.params.containsKey("extData")) {
                    try {
                        // extData is read as a String, so a structured value such as a Map under
                        // "extData" is rejected with -5 rather than serialized.
                        extData = request.params["extData"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extData",
                            "String?"
                        )
                    }
                } else extData = null
                // The value must be an Activity instance or null. Another Context type, such as
                // the Application, fails the cast and returns -5.
                val activity: Activity?
                if (request.params.containsKey("activity")) {
                    try {
                        activity = request.params["activity"] as Activity?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "activity",
                            "Activity?"
                        )
                    }
                } else activity = null

                // getInterceptorNames lists "LoadingDialogInterceptor" for this action, and
                // onCallSync answers -6 for it. Therefore this call is only reached through the
                // suspend path.
                val result: Any? = inst.getGoodsTypeListSuspend(
                    showUserRights,
                    channel,
                    extData,
                    activity
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "saveVideoListPower" -> {
                // power is required and handed to saveVideoListPower as the same String, with no
                // parsing or validation here.
                val power: String
                if (request.params.containsKey("power")) {
                    try {
                        power = request.params["power"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "power",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "power",
                        "String"
                    )
                }
                // The value saveVideoListPower returns goes through the same pass-through-or-wrap
                // rule; nothing here checks whether the save took effect.
                val result: Any? = inst.saveVideoListPower(power)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(
                    result as T
                )
            }
            "getSinglePermissionSuspend" -> {
                // The local is named articleCode, but the key read is "articleId". A caller who
                // sends "articleCode" instead gets null here, not an error, because the parameter
                // is optional.
                val articleCode: String?
                if (request.params.containsKey("articleId")) {
                    try {
                        articleCode = request.params["articleId"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleId",
                            "String?"
                        )
                    }
                } else articleCode = null
                // The local source is filled from the key "sourceId". Four required Strings follow
                // in the order sourceId, appId, rechargeable, uuid. The first missing one decides
                // the -4, so params holding only "appId" fail on "sourceId".
                val source: String
                if (request.params.containsKey("sourceId")) {
                    try {
                        source = request.params["sourceId"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "sourceId",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "sourceId",
                        "String"
                    )
                }
                // appId must be a String; a numeric app id fails the cast with -5 instead of being
                // converted.
                val appId: String
                if (request.params.containsKey("appId")) {
                    try {
                        appId = request.params["appId"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "appId",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "appId",
                        "String"
                    )
                }
                // rechargeable is read as a String, not a Boolean, so passing true fails the cast
                // and returns -5.
                val rechargeable: String
                if (request.params.containsKey("rechargeable")) {
                    try {
                        rechargeable = request.params["rechargeable"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "rechargeable",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "rechargeable",
                        "String"
                    )
                }
                // uuid is the last required key. A request that fails earlier never reports
                // whether uuid was present.
                val uuid: String
                if (request.params.containsKey("uuid")) {
                    try {
                        uuid = request.params["uuid"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "uuid",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "uuid",
                        "String"
                    )
                }

                // Arguments are passed in the order they were read: articleCode, source, appId,
                // rechargeable, uuid.
                val result: Any? =
                    inst.getSinglePermissionSuspend(articleCode, source, appId, rechargeable, uuid)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getVideoListPowerCodeList" -> {
                val result: Any? = inst.getVideoListPowerCodeList()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "saveWeeklyPower" -> {
                // "list" is required: absent gives -4, null gives -5, and an empty list passes
                // through to saveWeeklyPower unchanged.
                val list: List<String>
                if (request.params.containsKey("list")) {
                    try {
                        list = request.params["list"] as List<String>
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "list",
                            "List<String>"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "list",
                        "List<String>"
                    )
                }
                val result: Any? = inst.saveWeeklyPower(list)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getJSSinglePermission" -> {
                // isShowRedPackage is a required String. The first of three checks, ahead of
                // articlePower and uuid.
                val isShowRedPackage: String
                if (request.params.containsKey("isShowRedPackage")) {
                    try {
                        isShowRedPackage = request.params["isShowRedPackage"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isShowRedPackage",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "isShowRedPackage",
                        "String"
                    )
                }
                // The Int comes from the key "articlePower" and is stored in the local power. A
                // key named "power" is ignored by this action.
                val power: Int
                if (request.params.containsKey("articlePower")) {
                    try {
                        power = request.params["articlePower"] as Int
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articlePower",
                            "Int"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "articlePower",
                        "Int"
                    )
                }
                // Same uuid handling as in getSinglePermissionSuspend: required, String, checked
                // last.
                val uuid: String
                if (request.params.containsKey("uuid")) {
                    try {
                        uuid = request.params["uuid"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "uuid",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "uuid",
                        "String"
                    )
                }
                // Worked case: {"isShowRedPackage": "1", "articlePower": 2, "uuid": "u"} becomes
                // getJSSinglePermission("1", 2, "u"). With "articlePower": "2", the request stops
                // at -5 instead.
                val result: Any? = inst.getJSSinglePermission(isShowRedPackage, power, uuid)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "init" -> {
                // init takes no parameters and can be triggered through either entry point. Every
                // request runs init again, since nothing in this dispatcher tracks whether it
                // already ran.
                val result: Any? = inst.init()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getAdParamsJson" -> {
                // Parameterless getter; its value is wrapped as success unless it is already a
                // Result.
                val result: Any? = inst.getAdParamsJson()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getWeeklyPowerList" -> {
                // Parameterless getter; pass-through-or-wrap as elsewhere.
                val result: Any? = inst.getWeeklyPowerList()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getAdCode" -> {
                // Parameterless getter; a null return is wrapped as a success carrying null, not
                // turned into an error.
                val result: Any? = inst.getAdCode()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getBatchIds" -> {
                // Parameterless getter, same wrapping rule.
                val result: Any? = inst.getBatchIds()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getPowerChangeLiveData" -> {
                // Whatever object the data source returns is placed as the success value; this
                // dispatcher neither observes nor transforms it.
                val result: Any? = inst.getPowerChangeLiveData()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isIsHasVideoNewsListPower" -> {
                // The action string matches the data source method name exactly, including its
                // repeated prefix, so callers must send it verbatim.
                val result: Any? = inst.isIsHasVideoNewsListPower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasSinglePower" -> {
                // Parameterless check; the result is passed through or wrapped.
                val result: Any? = inst.isHasSinglePower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getIpIsHavePower" -> {
                // Parameterless check; the result is passed through or wrapped.
                val result: Any? = inst.getIpIsHavePower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getIpIsHaveEnterPriseAuth" -> {
                // Parameterless check; the action string keeps the method's mixed casing and must
                // be sent exactly as written.
                val result: Any? = inst.getIpIsHaveEnterPriseAuth()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasWeeklyPower" -> {
                // Parameterless check; the result is passed through or wrapped.
                val result: Any? = inst.isHasWeeklyPower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getCensusId" -> {
                // Parameterless getter; the result is passed through or wrapped.
                val result: Any? = inst.getCensusId()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasSubscribePower" -> {
                // Parameterless check; the result is passed through or wrapped.
                val result: Any? = inst.isHasSubscribePower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getGoodsType" -> {
                // Parameterless getter. Unlike getGoodsTypeListSuspend, it is handled the same way
                // by both entry points.
                val result: Any? = inst.getGoodsType()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasProductListPower" -> {
                // Same three optional keys as isHasProductArrayPower, but codeList and
                // articleTagList must be Lists here. Sending String arrays returns -5.
                val articleId: String?
                if (request.params.containsKey("articleId")) {
                    try {
                        articleId = request.params["articleId"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleId",
                            "String?"
                        )
                    }
                } else articleId = null
                val codeList: List<String>?
                if (request.params.containsKey("codeList")) {
                    try {
                        // The unchecked List cast means element types are not verified here, only
                        // that the value is a List or null.
                        codeList = request.params["codeList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "codeList",
                            "List<String>?"
                        )
                    }
                } else codeList = null
                val articleTagList: List<String>?
                if (request.params.containsKey("articleTagList")) {
                    try {
                        articleTagList = request.params["articleTagList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleTagList",
                            "List<String>?"
                        )
                    }
                } else articleTagList = null
                // With an empty params map this is called as isHasProductListPower(null, null,
                // null).
                val result: Any? = inst.isHasProductListPower(articleId, codeList, articleTagList)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasArticlePower" -> {
                // Five required parameters are checked in the order isFree, id, need_login,
                // product_code, fee_content_id. The keys for this action are snake_case where most
                // other actions use camelCase, so callers must match them exactly.
                val isFree: Int
                if (request.params.containsKey("isFree")) {
                    try {
                        isFree = request.params["isFree"] as Int
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isFree",
                            "Int"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "isFree",
                        "Int"
                    )
                }
                // id is a required String, so a numeric id fails with -5 rather than being
                // converted.
                val id: String
                if (request.params.containsKey("id")) {
                    try {
                        id = request.params["id"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "id",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "id",
                        "String"
                    )
                }
                // need_login is read as a String, not a Boolean or Int, so true or 1 under this
                // key returns -5.
                val need_login: String
                if (request.params.containsKey("need_login")) {
                    try {
                        need_login = request.params["need_login"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "need_login",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "need_login",
                        "String"
                    )
                }
                // product_code must be a List (element type unchecked). An empty list is accepted;
                // only absence gives -4 and a non-List gives -5.
                val product_code: List<String>
                if (request.params.containsKey("product_code")) {
                    try {
                        product_code = request.params["product_code"] as List<String>
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "product_code",
                            "List<String>"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "product_code",
                        "List<String>"
                    )
                }
                // Same rules as product_code: required, List, and may be empty.
                val fee_content_id: List<String>
                if (request.params.containsKey("fee_content_id")) {
                    try {
                        fee_content_id = request.params["fee_content_id"] as List<String>
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "fee_content_id",
                            "List<String>"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "fee_content_id",
                        "List<String>"
                    )
                }
                // Arguments are passed in the order they were validated.
                val result: Any? = inst.isHasArticlePower(
                    isFree,
                    id,
                    need_login,
                    product_code,
                    fee_content_id
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getContractIds" -> {
                // Parameterless getter; the result is passed through or wrapped.
                val result: Any? = inst.getContractIds()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getPowerLiveData" -> {
                // Parameterless getter; like getPowerChangeLiveData, the returned object becomes
                // the success value as is.
                val result: Any? = inst.getPowerLiveData()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
        }

        // Reached only when no branch matched. The message says no action in the component can
        // handle the request and embeds request.action, so the unrecognised name is visible to the
        // caller.
        return Result.resultError(
            -3,
            "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**
     * Blocking counterpart of onCall, with the same branches, keys and error codes. Because it
     * cannot suspend, getGoodsTypeListSuspend and getSinglePermissionSuspend return -6 straight
     * away without reading any parameters. Any change to an action's parameters must be made in
     * both methods, or the two paths will accept different requests.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Same single AuthorityDataSource object as the suspend path, so state changes made
        // through either method are visible to the other.
        val inst = AuthorityDataSource
        when (request.action) {

            "getProductJson" -> {
                val productCode: String
                if (request.params.containsKey("productCode")) {
                    try {
                        // Same cast rule as in onCall: a null or non-String value under
                        // "productCode" ends in -5.
                        productCode = request.params["productCode"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "productCode",
                            "String"
                        )
                    }
                } else {
                    // The same -4 error as in onCall, written on one line; the arguments match, so
                    // both paths report a missing "productCode" identically.
                    return Result.resultErrorParams(-4, "productCode", "String")
                }
                val needAll: Int
                if (request.params.containsKey("all")) {
                    try {
                        // Strict Int cast: a Long under "all" returns -5 on this path too.
                        needAll = request.params["all"] as Int
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "all",
                            "Int"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "all",
                        "Int"
                    )
                }

                // These data source calls run on the calling thread, so whatever time they take
                // blocks the caller of onCallSync.
                val result: Any? = inst.getProductJson(productCode, needAll)
                // Same wrapping as onCall: an existing Result passes through, and anything else,
                // including null, becomes a success.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getUserProductCodeList" -> {
                val result: Any? = inst.getUserProductCodeList()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHaveDownloadPower" -> {
                val result: Any? = inst.isHaveDownloadPower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "asyncPower" -> {
                val isDelay: Boolean?
                if (request.params.containsKey("isDelay")) {
                    try {
                        // Optional Boolean: absent or null both reach setAsyncPower as null.
                        isDelay = request.params["isDelay"] as Boolean?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isDelay",
                            "Boolean?"
                        )
                    }
                } else isDelay = null
                // setAsyncPower is a plain call here, so it runs within the synchronous path even
                // though the action is named "asyncPower".
                val result: Any? = inst.setAsyncPower(isDelay)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getIsPayUser" -> {
                val result: Any? = inst.getIsPayUser()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasProductPower" -> {
                val codeList: List<String>?
                if (request.params.containsKey("codeList")) {
                    try {
                        // Only the List type is checked; elements are not verified as Strings.
                        codeList = request.params["codeList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "codeList",
                            "List<String>?"
                        )
                    }
                } else codeList = null
                val articleTagList: List<String>?
                if (request.params.containsKey("articleTagList")) {
                    try {
                        articleTagList = request.params["articleTagList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleTagList",
                            "List<String>?"
                        )
                    }
                } else articleTagList = null
                // Worked case: params {"articleTagList": listOf("t")} calls
                // isHasProductPower(null, ["t"]).
                val result: Any? = inst.isHasProductPower(codeList, articleTagList)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasDatabasePower" -> {
                val result: Any? = inst.isHasDatabasePower()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasProductArrayPower" -> {
                val articleId: String?
                if (request.params.containsKey("articleId")) {
                    try {
                        articleId = request.params["articleId"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleId",
                            "String?"
                        )
                    }
                } else articleId = null
                val codeList: Array<String>?
                if (request.params.containsKey("codeList")) {
                    try {
                        // As in onCall, only a genuine String array passes this cast; a List under
                        // "codeList" gives -5.
                        codeList = request.params["codeList"] as Array<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "codeList",
                            "Array<String>?"
                        )
                    }
                } else codeList = null
                val articleTagList: Array<String>?
                if (request.params.containsKey("articleTagList")) {
                    try {
                        articleTagList = request.params["articleTagList"] as Array<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleTagList",
                            "Array<String>?"
                        )
                    }
                } else articleTagList = null
                // All three arguments may be null when their keys are absent.
                val result: Any? = inst.isHasProductArrayPower(articleId, codeList, articleTagList)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getGoodsTypeListSuspend" ->
                return Result.resultError(
                    -6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )

            "saveVideoListPower" -> {
                // This branch is handled synchronously, while the two actions on either side of it
                // in this method are refused with -6.
                val power: String
                if (request.params.containsKey("power")) {
                    try {
                        power = request.params["power"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "power",
                            "String"
                        )
                    }
                } else {
                    // Missing "power" gives -4, matching onCall.
                    return Result.resultErrorParams(-4, "power", "String")
                }
                // saveVideoListPower receives the String unchanged.
                val result: Any? = inst.saveVideoListPower(power)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getSinglePermissionSuspend" ->
                return Result.resultError(
                    -6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )

            "getVideoListPowerCodeList" -> {
                // Parameterless getter that works on both paths, unlike getSinglePermissionSuspend
                // just before it, which this method refuses.
                val result: Any? = inst.getVideoListPowerCodeList()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "saveWeeklyPower" -> {
                val list: List<String>
                if (request.params.containsKey("list")) {
                    try {
                        // An empty list passes; null under "list" fails the non-null cast with -5.
                        list = request.params["list"] as List<String>
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "list",
                            "List<String>"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "list",
                        "List<String>"
                    )
                }
                // The list reference from params is handed to saveWeeklyPower as is, with no
                // copying in this method.
                val result: Any? = inst.saveWeeklyPower(list)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getJSSinglePermission" -> {
                val isShowRedPackage: String
                if (request.params.containsKey("isShowRedPackage")) {
                    try {
                        // Required String; the first of the three keys checked for this action.
                        isShowRedPackage = request.params["isShowRedPackage"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isShowRedPackage",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "isShowRedPackage",
                        "String"
                    )
                }
                val power: Int
                if (request.params.containsKey("articlePower")) {
                    try {
                        // Reads "articlePower", not "power"; the Int cast rejects Long and String
                        // values.
                        power = request.params["articlePower"] as Int
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articlePower",
                            "Int"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "articlePower",
                        "Int"
                    )
                }
                val uuid: String
                if (request.params.containsKey("uuid")) {
                    try {
                        uuid = request.params["uuid"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "uuid",
                            "String"
                        )
                    }
                } else {
                    // Missing uuid gives -4; this check is reached only after isShowRedPackage and
                    // articlePower both passed.
                    return Result.resultErrorParams(-4, "uuid", "String")
                }
                // Same argument order as in onCall.
                val result: Any? = inst.getJSSinglePermission(isShowRedPackage, power, uuid)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "init" -> {
                // init runs on the calling thread when requested here.
                val result: Any? = inst.init()
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getAdParamsJson" -> {
                val result: Any? = inst.getAdParamsJson()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getWeeklyPowerList" -> {
                val result: Any? = inst.getWeeklyPowerList()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getAdCode" -> {
                val result: Any? = inst.getAdCode()
                // Parameterless; a null return becomes a success carrying null.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getBatchIds" -> {
                val result: Any? = inst.getBatchIds()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getPowerChangeLiveData" -> {
                val result: Any? = inst.getPowerChangeLiveData()
                // Parameterless; the returned object becomes the success value unchanged.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isIsHasVideoNewsListPower" -> {
                val result: Any? = inst.isIsHasVideoNewsListPower()
                // The action string must match this exact spelling.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasSinglePower" -> {
                val result: Any? = inst.isHasSinglePower()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getIpIsHavePower" -> {
                val result: Any? = inst.getIpIsHavePower()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getIpIsHaveEnterPriseAuth" -> {
                val result: Any? = inst.getIpIsHaveEnterPriseAuth()
                // Parameterless; the action string is case-sensitive and must match exactly.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasWeeklyPower" -> {
                val result: Any? = inst.isHasWeeklyPower()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getCensusId" -> {
                val result: Any? = inst.getCensusId()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasSubscribePower" -> {
                val result: Any? = inst.isHasSubscribePower()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getGoodsType" -> {
                val result: Any? = inst.getGoodsType()
                // Available synchronously, while the list-fetching goods action is refused with -6
                // on this path.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasProductListPower" -> {
                // Lists are expected here; arrays under these keys return -5.
                val articleId: String?
                if (request.params.containsKey("articleId")) {
                    try {
                        articleId = request.params["articleId"] as String?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleId",
                            "String?"
                        )
                    }
                } else articleId = null
                val codeList: List<String>?
                if (request.params.containsKey("codeList")) {
                    try {
                        codeList = request.params["codeList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "codeList",
                            "List<String>?"
                        )
                    }
                } else codeList = null
                val articleTagList: List<String>?
                if (request.params.containsKey("articleTagList")) {
                    try {
                        articleTagList = request.params["articleTagList"] as List<String>?
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "articleTagList",
                            "List<String>?"
                        )
                    }
                } else articleTagList = null
                // Worked case: an empty params map calls isHasProductListPower(null, null, null).
                val result: Any? = inst.isHasProductListPower(articleId, codeList, articleTagList)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "isHasArticlePower" -> {
                // Five required keys are checked in the same order as in onCall; the first one
                // that fails decides the error.
                val isFree: Int
                if (request.params.containsKey("isFree")) {
                    try {
                        isFree = request.params["isFree"] as Int
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isFree",
                            "Int"
                        )
                    }
                } else {
                    // The one-line form produces the same -4 error as the multi-line calls
                    // elsewhere.
                    return Result.resultErrorParams(-4, "isFree", "Int")
                }
                val id: String
                if (request.params.containsKey("id")) {
                    try {
                        id = request.params["id"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "id",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(-4, "id", "String")
                }
                val need_login: String
                if (request.params.containsKey("need_login")) {
                    try {
                        need_login = request.params["need_login"] as String
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "need_login",
                            "String"
                        )
                    }
                } else {
                    return Result.resultErrorParams(-4, "need_login", "String")
                }
                // product_code must be a List; an empty list passes.
                val product_code: List<String>
                if (request.params.containsKey("product_code")) {
                    try {
                        product_code = request.params["product_code"] as List<String>
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "product_code",
                            "List<String>"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "product_code",
                        "List<String>"
                    )
                }
                val fee_content_id: List<String>
                if (request.params.containsKey("fee_content_id")) {
                    try {
                        fee_content_id = request.params["fee_content_id"] as List<String>
                    } catch (exceptiom: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "fee_content_id",
                            "List<String>"
                        )
                    }
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "fee_content_id",
                        "List<String>"
                    )
                }
                // Arguments are passed in validation order: isFree, id, need_login, product_code,
                // fee_content_id.
                val result: Any? = inst.isHasArticlePower(
                    isFree,
                    id,
                    need_login,
                    product_code,
                    fee_content_id
                )
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getContractIds" -> {
                val result: Any? = inst.getContractIds()
                // Parameterless; pass-through-or-wrap.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "getPowerLiveData" -> {
                val result: Any? = inst.getPowerLiveData()
                // Parameterless; the returned object becomes the success value unchanged.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
        }

        // Same -3 fallback as onCall. The two suspend-only actions never reach it, because they
        // are matched above and answered with -6.
        return Result.resultError(
            -3,
            "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    // 只有 getGoodsTypeListSuspend 需要拦截器，其余 action 均返回 null
    override fun getInterceptorNames(action: String): Array<String>? {
        // Starts as null and stays null unless a branch assigns it.
        var interceptors: Array<String>? = null
        // Only the getGoodsTypeListSuspend branch assigns a value. All other branches, and any
        // name that matches no branch, leave the result null. To give another action interceptors,
        // assign to interceptors in its branch; the empty branches currently have no effect.
        when (action) {
            "getProductJson" -> {
            }
            "getUserProductCodeList" -> {
            }
            "isHaveDownloadPower" -> {
            }
            "asyncPower" -> {
            }
            "getIsPayUser" -> {
            }
            "isHasProductPower" -> {
            }
            "isHasDatabasePower" -> {
            }
            "isHasProductArrayPower" -> {
            }
            "getGoodsTypeListSuspend" -> {
                // A new one-element array is built on every call, so a caller that modifies it
                // does not affect later calls. The entry is only a name string; which interceptor
                // it refers to is decided by whatever reads this array.
                interceptors = arrayOf("LoadingDialogInterceptor")
            }
            "saveVideoListPower" -> {
            }
            "getSinglePermissionSuspend" -> {
            }
            "getVideoListPowerCodeList" -> {
            }
            "saveWeeklyPower" -> {
            }
            "getJSSinglePermission" -> {
            }
            "init" -> {
            }
            "getAdParamsJson" -> {
            }
            "getWeeklyPowerList" -> {
            }
            "getAdCode" -> {
            }
            "getBatchIds" -> {
            }
            "getPowerChangeLiveData" -> {
            }
            "isIsHasVideoNewsListPower" -> {
            }
            "isHasSinglePower" -> {
            }
            "getIpIsHavePower" -> {
            }
            "getIpIsHaveEnterPriseAuth" -> {
            }
            "isHasWeeklyPower" -> {
            }
            "getCensusId" -> {
            }
            "isHasSubscribePower" -> {
            }
            "getGoodsType" -> {
            }
            "isHasProductListPower" -> {
            }
            "isHasArticlePower" -> {
            }
            "getContractIds" -> {
            }
            "getPowerLiveData" -> {
            }
        }
        // Returns null rather than an empty array when there are no interceptors, so callers must
        // handle null for every action except getGoodsTypeListSuspend.
        return interceptors
    }
}
