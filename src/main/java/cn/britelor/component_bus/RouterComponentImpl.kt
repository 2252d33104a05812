/*
 * Routes a Request to the RouterHelper method named by its action string. Before the call, each
 * argument is taken from the request's params by key and cast to the type that method takes.
 * onCall runs inside a coroutine and is the only path that reaches qrCodeRouterSuspend; onCallSync
 * accepts the same action names but answers that one with error -6. Failures come back as Result
 * errors instead of exceptions: -3 for an unknown action, -4 for a missing required key, and -5
 * for a value that fails its cast. A helper's return value is passed through when it is already a
 * Result and otherwise wrapped with resultSuccess, though several branches wrap it without
 * checking.
 */
package cn.britelor.component_bus

import android.app.Activity
import org.json.JSONObject
import router.RouterHelper

/**
 * Dispatches router component actions to [RouterHelper].
 */
object RouterComponentImpl: IComponent() {

    /**
     * Every listed action and the else branch yield null, so no action has interceptor names.
     * Matching is on the exact action string, so giving one branch a non-null array affects only
     * that action.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
"startPage" -> null
"qrCodeRouterSuspend" -> null
"startPageFromWX" -> null
"startPageFromWXForMainActivity" -> null
"setDeeplinkData" -> null
"startPageFromALink" -> null
"urlResolve" -> null
"canOpenOtherApp" -> null
"startPageForPushForMainActivity" -> null
"startPageForPush" -> null
"openOtherAPP" -> null
"startPageFromPath" -> null
"setALinkParams" -> null
else -> null
        }
    }

    /**
     * Each branch reads its keys in the order of the helper's parameters and returns at the first
     * key that fails. For example, a startPage request missing both "activity" and "id" gets -4
     * naming only "activity". Every cast sits in a try/catch, so bad params never throw out of
     * this method.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        when (request.action) {
            "startPage" -> {
        // A required key: if it is absent, -4 is returned before any cast is tried.
        val param_0_key_0 = "activity"
        // containsKey separates a missing key from a key that is present but holds null. The two
        // cases get different codes for required keys and the same null for optional ones.
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            // A present key holding null fails this non-null cast too and lands in the catch. So
            // {"activity": null} gives -5 with "Activity" as the expected type, not -4.
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            // The catch takes any Exception from the cast. The third argument is only the expected
            // type's name as text, used in the error.
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "id"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        val param_2_key_2 = "url"
        // An optional key: an absent key and a key mapped to null both give null. Only a value of
        // another type, such as an Int stored under "url", returns -5.
        val value_2: String? = if(request.params.containsKey(param_2_key_2)) {
        try {
            request.params[param_2_key_2] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_2_key_2, "String?")
        }
        } else {
        null
        }
        val param_3_key_3 = "oneLineNewsCode"
        val value_3: String? = if(request.params.containsKey(param_3_key_3)) {
        try {
            request.params[param_3_key_3] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_3_key_3, "String?")
        }
        } else {
        null
        }
        val param_4_key_4 = "article_type"
        // article_type is required even though it sits among optional keys. It must be a boxed
        // Int, so a Long such as 3L fails the cast and returns -5.
        val value_4 = if(request.params.containsKey(param_4_key_4)) {
        try {
            request.params[param_4_key_4] as Int
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_4_key_4, "Int")
        }
        } else {
        return Result.resultErrorParams(-4, param_4_key_4, "Int")
        }
        val param_5_key_5 = "isHttp"
        // isHttp is read as an Int?, not a Boolean, so a caller passing true gets -5 for this key.
        val value_5: Int? = if(request.params.containsKey(param_5_key_5)) {
        try {
            request.params[param_5_key_5] as Int?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_5_key_5, "Int?")
        }
        } else {
        null
        }
        val param_6_key_6 = "tooltip"
        val value_6: String? = if(request.params.containsKey(param_6_key_6)) {
        try {
            request.params[param_6_key_6] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_6_key_6, "String?")
        }
        } else {
        null
        }
        val param_7_key_7 = "isFromWeekly"
        // isFromWeekly must already be a Boolean; the string "true" is not converted and returns
        // -5.
        val value_7: Boolean? = if(request.params.containsKey(param_7_key_7)) {
        try {
            request.params[param_7_key_7] as Boolean?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_7_key_7, "Boolean?")
        }
        } else {
        null
        }
        val param_8_key_8 = "recordId"
        val value_8: String? = if(request.params.containsKey(param_8_key_8)) {
        try {
            request.params[param_8_key_8] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_8_key_8, "String?")
        }
        } else {
        null
        }
        val param_9_key_9 = "index"
        // index is optional, so leaving it out passes null to the helper rather than a default
        // such as 0.
        val value_9: Int? = if(request.params.containsKey(param_9_key_9)) {
        try {
            request.params[param_9_key_9] as Int?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_9_key_9, "Int?")
        }
        } else {
        null
        }
        val param_10_key_10 = "referrer"
        val value_10: String? = if(request.params.containsKey(param_10_key_10)) {
        try {
            request.params[param_10_key_10] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_10_key_10, "String?")
        }
        } else {
        null
        }
        // The eleven values are passed by position, so their order must match
        // RouterHelper.startPage's parameter list. Several neighbours share the type String?, so a
        // swap among them would still compile.
        val result = RouterHelper.startPage(value_0, value_1, value_2, value_3, value_4, value_5, value_6, value_7, value_8, value_9, value_10)
        // If the helper already returns a Result, it is handed back as is, keeping its own code
        // and data. Any other value, including Unit or null, is wrapped as a success.
        return if(result is Result<*>) {
            // This cast only sets the static type; because of erasure, the data inside is not
            // compared with T here.
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"qrCodeRouterSuspend" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "url"
        val value_1: String? = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String?")
        }
        } else {
        null
        }
        // onCallSync answers this action with -6 without calling the helper, so this branch is the
        // only place in this object where RouterHelper.qrCodeRouterSuspend is reached.
        val result = RouterHelper.qrCodeRouterSuspend(value_0, value_1)
        // Unlike startPage, the return value is always wrapped, so a Result from the helper would
        // become the data of a new success Result.
        return  Result.resultSuccess(result)
            }
"startPageFromWX" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "jsonObject"
        // The JSONObject is optional, and a JSON string is not parsed here. Passing the text form
        // instead of a JSONObject returns -5.
        val value_1: JSONObject? = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as JSONObject?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "JSONObject?")
        }
        } else {
        null
        }
        val result = RouterHelper.startPageFromWX(value_0, value_1)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"startPageFromWXForMainActivity" -> {
        // Only "activity" is read for this action; any other keys in params are ignored.
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val result = RouterHelper.startPageFromWXForMainActivity(value_0)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"setDeeplinkData" -> {
        val param_0_key_0 = "host"
        // host and path are both required Strings. Only their type is checked, and their contents
        // reach the helper unchanged.
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        val param_1_key_1 = "path"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        // Like qrCodeRouterSuspend, this branch wraps the result without the Result check used by
        // startPage.
        val result = RouterHelper.setDeeplinkData(value_0, value_1)
        return  Result.resultSuccess(result)
            }
"startPageFromALink" -> {
        // Needs the activity alone. The helper is expected to find whatever else it uses on its
        // own, since nothing more is taken from params.
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val result = RouterHelper.startPageFromALink(value_0)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"urlResolve" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "url"
        // Unlike in startPage, url is required here, so an absent url returns -4 instead of
        // passing null.
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        val result = RouterHelper.urlResolve(value_0, value_1)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"canOpenOtherApp" -> {
        // The scheme is required and must be a String; no format check is made before the helper
        // sees it.
        val param_0_key_0 = "scheme"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        // Whatever the helper returns becomes the success data, with no Result pass-through.
        val result = RouterHelper.canOpenOtherApp(value_0)
        return  Result.resultSuccess(result)
            }
"startPageForPushForMainActivity" -> {
        // This action reads no params at all, so it cannot fail with -4 or -5; any params sent are
        // ignored.
        val result = RouterHelper.startPageForPushForMainActivity()
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"startPageForPush" -> {
        val param_0_key_0 = "pushInfo"
        // pushInfo and articleTitle are both required, and pushInfo is checked first. A request
        // missing both is reported under "pushInfo".
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        val param_1_key_1 = "articleTitle"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        val result = RouterHelper.startPageForPush(value_0, value_1)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"openOtherAPP" -> {
        // Uses the same "scheme" key as canOpenOtherApp, so one params map can serve both actions
        // in turn.
        val param_0_key_0 = "scheme"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        // The helper's return is wrapped as success whatever it holds; this branch never reports a
        // helper failure as an error code.
        val result = RouterHelper.openOtherAPP(value_0)
        return  Result.resultSuccess(result)
            }
"startPageFromPath" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val result = RouterHelper.startPageFromPath(value_0)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"setALinkParams" -> {
        val param_0_key_0 = "aLinkParams"
        // aLinkParams is optional, so an absent key still calls the helper, passing null.
        val value_0: Map<String, String>? = if(request.params.containsKey(param_0_key_0)) {
        try {
            // The cast can confirm only that the value is a Map. Its key and value types are
            // erased at runtime, so a Map with Int values also gets past this line.
            request.params[param_0_key_0] as Map<String, String>?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Map<String, String>?")
        }
        } else {
        null
        }
        // The helper is called even when the map is null, and its return is wrapped as success.
        val result = RouterHelper.setALinkParams(value_0)
        return  Result.resultSuccess(result)
            }
            else -> {
                // Reached for any action name not matched above, including case variants such as
                // "StartPage", because matching is exact.
                return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Handles the same action names with the same key and type checks as onCall, for callers
     * outside a coroutine. The one suspend action is refused with -6 instead of run. A change to a
     * branch in onCall needs the same change here, or the two paths will answer the same request
     * differently.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        when (request.action) {
            "startPage" -> {
        // The activity check matches onCall: absent gives -4, and present but not an Activity, or
        // null, gives -5.
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "id"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        val param_2_key_2 = "url"
        val value_2: String? = if(request.params.containsKey(param_2_key_2)) {
        try {
            request.params[param_2_key_2] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_2_key_2, "String?")
        }
        } else {
        null
        }
        val param_3_key_3 = "oneLineNewsCode"
        val value_3: String? = if(request.params.containsKey(param_3_key_3)) {
        try {
            request.params[param_3_key_3] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_3_key_3, "String?")
        }
        } else {
        null
        }
        // A missing article_type gives -4 on this path too, so sync callers must supply it just as
        // suspend callers do.
        val param_4_key_4 = "article_type"
        val value_4 = if(request.params.containsKey(param_4_key_4)) {
        try {
            request.params[param_4_key_4] as Int
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_4_key_4, "Int")
        }
        } else {
        return Result.resultErrorParams(-4, param_4_key_4, "Int")
        }
        val param_5_key_5 = "isHttp"
        val value_5: Int? = if(request.params.containsKey(param_5_key_5)) {
        try {
            request.params[param_5_key_5] as Int?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_5_key_5, "Int?")
        }
        } else {
        null
        }
        val param_6_key_6 = "tooltip"
        val value_6: String? = if(request.params.containsKey(param_6_key_6)) {
        try {
            request.params[param_6_key_6] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_6_key_6, "String?")
        }
        } else {
        null
        }
        val param_7_key_7 = "isFromWeekly"
        val value_7: Boolean? = if(request.params.containsKey(param_7_key_7)) {
        try {
            request.params[param_7_key_7] as Boolean?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_7_key_7, "Boolean?")
        }
        } else {
        null
        }
        val param_8_key_8 = "recordId"
        val value_8: String? = if(request.params.containsKey(param_8_key_8)) {
        try {
            request.params[param_8_key_8] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_8_key_8, "String?")
        }
        } else {
        null
        }
        val param_9_key_9 = "index"
        val value_9: Int? = if(request.params.containsKey(param_9_key_9)) {
        try {
            request.params[param_9_key_9] as Int?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_9_key_9, "Int?")
        }
        } else {
        null
        }
        // referrer is the last optional key read. A failure here still returns before the helper
        // is called, so startPage only runs once all eleven checks pass.
        val param_10_key_10 = "referrer"
        val value_10: String? = if(request.params.containsKey(param_10_key_10)) {
        try {
            request.params[param_10_key_10] as String?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_10_key_10, "String?")
        }
        } else {
        null
        }
        // Calls the same helper as onCall, directly on the calling thread, and returns only after
        // the helper does.
        val result = RouterHelper.startPage(value_0, value_1, value_2, value_3, value_4, value_5, value_6, value_7, value_8, value_9, value_10)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"qrCodeRouterSuspend" -> {
                // Returned before any params are read, so even a request with a valid activity and
                // url gets -6. Callers must use onCall for this action.
                return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
"startPageFromWX" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "jsonObject"
        // Same optional JSONObject rule as the suspend path: absent or null gives null, and
        // anything else gives -5.
        val value_1: JSONObject? = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as JSONObject?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "JSONObject?")
        }
        } else {
        null
        }
        val result = RouterHelper.startPageFromWX(value_0, value_1)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"startPageFromWXForMainActivity" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        // No params besides the activity are needed, matching the onCall branch.
        val result = RouterHelper.startPageFromWXForMainActivity(value_0)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"setDeeplinkData" -> {
        val param_0_key_0 = "host"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        val param_1_key_1 = "path"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        // host and path are both required, so this branch returns -4 when either key is missing.
        // Only after both pass does it call the helper and wrap its return as success.
        val result = RouterHelper.setDeeplinkData(value_0, value_1)
        return  Result.resultSuccess(result)
            }
"startPageFromALink" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        // The same pass-through-or-wrap rule as onCall decides the returned Result.
        val result = RouterHelper.startPageFromALink(value_0)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"urlResolve" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        val param_1_key_1 = "url"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        // Both arguments are non-null by this point, since either key missing or null would have
        // returned earlier.
        val result = RouterHelper.urlResolve(value_0, value_1)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"canOpenOtherApp" -> {
        val param_0_key_0 = "scheme"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        // Wrapped without the Result check, matching the suspend path's canOpenOtherApp branch.
        val result = RouterHelper.canOpenOtherApp(value_0)
        return  Result.resultSuccess(result)
            }
"startPageForPushForMainActivity" -> {
        // Takes no params, so this branch always reaches the helper.
        val result = RouterHelper.startPageForPushForMainActivity()
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"startPageForPush" -> {
        val param_0_key_0 = "pushInfo"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        val param_1_key_1 = "articleTitle"
        val value_1 = if(request.params.containsKey(param_1_key_1)) {
        try {
            request.params[param_1_key_1] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_1_key_1, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_1_key_1, "String")
        }
        // Both strings are non-null here; an absent articleTitle would have returned -4 before
        // this call.
        val result = RouterHelper.startPageForPush(value_0, value_1)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"openOtherAPP" -> {
        val param_0_key_0 = "scheme"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as String
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "String")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "String")
        }
        // The result is wrapped as success regardless of what the helper returns.
        val result = RouterHelper.openOtherAPP(value_0)
        return  Result.resultSuccess(result)
            }
"startPageFromPath" -> {
        val param_0_key_0 = "activity"
        val value_0 = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Activity
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Activity")
        }
        } else {
        return Result.resultErrorParams(-4, param_0_key_0, "Activity")
        }
        // Same single-argument call as in onCall.
        val result = RouterHelper.startPageFromPath(value_0)
        return if(result is Result<*>) {
            result as Result<T>
        } else {
            Result.resultSuccess(result)
        }
            }
"setALinkParams" -> {
        val param_0_key_0 = "aLinkParams"
        // Optional, as in onCall: an absent key or a null value sends null to the helper.
        val value_0: Map<String, String>? = if(request.params.containsKey(param_0_key_0)) {
        try {
            request.params[param_0_key_0] as Map<String, String>?
        } catch (e: Exception) {
            return Result.resultErrorParams(-5, param_0_key_0, "Map<String, String>?")
        }
        } else {
        null
        }
        // Always a success once the cast passes; nothing the helper returns is turned into an
        // error code.
        val result = RouterHelper.setALinkParams(value_0)
        return  Result.resultSuccess(result)
            }
        }
        // This when has no else, so every unmatched action falls through to this line. Each
        // matched branch returns on its own, so this line runs only for unknown actions and gives
        // the same -3 as onCall.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }
}
