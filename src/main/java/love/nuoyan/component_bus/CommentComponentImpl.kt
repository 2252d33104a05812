/*
 * Routes each request's action name to a call on b, after reading and type-checking that action's
 * arguments from request.params. onCall and onCallSync share the same branches and checks; only
 * onCall runs the two actions whose names end in Suspend, and onCallSync answers those with -6. In
 * every branch, required keys are checked in a fixed order, and the first absent key (-4) or
 * failed cast (-5) returns at once, so b is never called with a partial argument set.
 * getInterceptorNames attaches interceptor names to actions and is separate from both call paths.
 */
package love.nuoyan.component_bus

import androidx.fragment.app.FragmentManager
import z3.b

/**
 *
 * 描述：CommentComponent的实现类
 */
object CommentComponentImpl : love.nuoyan.component_bus.IComponent() {
    /**
     * 函数 [getInterceptorNames] 获取全部拦截器的命名
     *
     * @param action 方法名
     *
     * @return 拦截器的命名数组
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        // Only showCommentDetailPage and showCommentPage carry "LoginInterceptor". Every other
        // name, including unknown ones, gets null rather than an empty array.
        return when (action) {
            "showCommentDetailPage" -> arrayOf("LoginInterceptor")
            "showCommentPage" -> arrayOf("LoginInterceptor")
            else -> null
        }
    }

    /**
     * 函数 [onCall] 调用组件挂起方法
     *
     * @param request 请求实体
     *
     * @return 返回请求到的结果
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // Local alias for b: every branch calls through it, and nothing is kept between calls.
        val component = b
        // Action names are matched exactly and are case-sensitive. An unmatched name falls through
        // to the else branch, which yields -3 with the action name in the message.
        return when (request.action) {
            "showCommentDialog" -> {
                // A required key is checked in two steps. If the key is absent, containsKey
                // returns -4; if it is present with the wrong type, the cast returns -5. Example:
                // params {"appId" to 42} passes containsKey, but 42 as String throws
                // ClassCastException, so the result is -5 with "appId" and "String".
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    // A key that is present with a null value also ends in -5, because null cannot
                    // be cast to the non-null String type.
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                // For optional keys, an absent key gives null with no error. A present key with a
                // null value also gives null, because the cast is to a nullable type. Only a
                // present non-null value of another type returns -5; for example, "isWonderful" to
                // "true" (a String) fails.
                val isWonderful = if (request.params.containsKey("isWonderful")) {
                try {
                    request.params["isWonderful"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isWonderful", "Boolean?") as Result<T>
                }
                } else null
                val articleId = if (request.params.containsKey("articleId")) {
                try {
                    request.params["articleId"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "articleId", "String?") as Result<T>
                }
                } else null
                val channelId = if (request.params.containsKey("channelId")) {
                try {
                    request.params["channelId"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channelId", "String?") as Result<T>
                }
                } else null
                val recordId = if (request.params.containsKey("recordId")) {
                try {
                    request.params["recordId"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "recordId", "String?") as Result<T>
                }
                } else null
                val expName = if (request.params.containsKey("expName")) {
                try {
                    request.params["expName"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "expName", "String?") as Result<T>
                }
                } else null
                // The value is cast, not converted, so a boxed Long such as 3L under articleType
                // fails with -5 even though its value would fit an Int.
                val articleType = if (request.params.containsKey("articleType")) {
                try {
                    request.params["articleType"] as Int?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "articleType", "Int?") as Result<T>
                }
                } else null
                val index = if (request.params.containsKey("index")) {
                try {
                    request.params["index"] as Int?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int?") as Result<T>
                }
                } else null
                // fragmentManager is checked after all other keys. If both appId and
                // fragmentManager are missing, only the appId error (-4) is reported.
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                // This line is reached only after every check above has passed. The arguments are
                // positional, so their order must follow b's parameter order. Only the casts sit
                // inside try blocks, so an exception thrown by this call leaves onCall uncaught.
                component.showCommentDialog(appId, sourceId, isWonderful, articleId, channelId, recordId, expName, articleType, index, fragmentManager)
                // Generic casts are erased at runtime, so this cast does not check T: a caller
                // expecting something other than Unit gets no error at this point.
                return Result.resultSuccess(Unit) as Result<T>
            }
            "showCommentDetailPage" -> {
                // showCommentDetailPage needs only appId and sourceId, under the same -4/-5 rules.
                // Any other keys in params are ignored.
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                // Its interceptor entry in getInterceptorNames is not consulted here; this branch
                // calls b as soon as both keys have been read.
                component.showCommentDetailPage(appId, sourceId)
                return Result.resultSuccess(Unit) as Result<T>
            }
            "showCommentListDialog" -> {
                // showCommentListDialog needs appId, sourceId and fragmentManager, checked in that
                // order, and takes no optional keys.
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                component.showCommentListDialog(appId, sourceId, fragmentManager)
                return Result.resultSuccess(Unit) as Result<T>
            }
            "getCommentTipsSuspend" -> {
                // If b returns a Result, it is passed through as-is instead of being wrapped in a
                // success. Example: an error Result from b reaches the caller as that error, not
                // as a success whose payload is an error.
                val result = component.getCommentTipsSuspend()
                val resultObj = if (result is Result<*>) {
                    result as Result<T>
                } else {
                    Result.resultSuccess(result) as Result<T>
                }
                return resultObj
            }
            "showCommentPage" -> {
                // Reads no params, so any keys in the request are ignored.
                component.showCommentPage()
                return Result.resultSuccess(Unit) as Result<T>
            }
            "getCommentCountSuspend" -> {
                // Needs appId and sourceId under the same -4/-5 rules as showCommentDetailPage,
                // before the call that returns a value.
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                val result = component.getCommentCountSuspend(appId, sourceId)
                // Same pass-through rule as getCommentTipsSuspend: a non-Result value is wrapped
                // with resultSuccess, and a Result is returned unchanged.
                val resultObj = if (result is Result<*>) {
                    result as Result<T>
                } else {
                    Result.resultSuccess(result) as Result<T>
                }
                return resultObj
            }
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})") as Result<T>
        }
    }

    /**
     * 函数 [onCallSync] 调用组件同步方法
     *
     * @param request 请求实体
     *
     * @return 返回请求到的结果
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Mirrors onCall branch by branch for the actions that are not suspending. A change to one
        // action's parameter checks has to be made in both methods to keep the two paths
        // consistent.
        val component = b
        // Uses the same action names as onCall. Unknown names give -3 here as well.
        return when (request.action) {
            "showCommentDialog" -> {
                // Same checks and order as onCall's showCommentDialog branch: appId, sourceId, the
                // seven optional keys, then fragmentManager.
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                val isWonderful = if (request.params.containsKey("isWonderful")) {
                try {
                    request.params["isWonderful"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isWonderful", "Boolean?") as Result<T>
                }
                } else null
                val articleId = if (request.params.containsKey("articleId")) {
                try {
                    request.params["articleId"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "articleId", "String?") as Result<T>
                }
                } else null
                val channelId = if (request.params.containsKey("channelId")) {
                try {
                    request.params["channelId"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "channelId", "String?") as Result<T>
                }
                } else null
                val recordId = if (request.params.containsKey("recordId")) {
                try {
                    request.params["recordId"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "recordId", "String?") as Result<T>
                }
                } else null
                val expName = if (request.params.containsKey("expName")) {
                try {
                    request.params["expName"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "expName", "String?") as Result<T>
                }
                } else null
                val articleType = if (request.params.containsKey("articleType")) {
                try {
                    request.params["articleType"] as Int?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "articleType", "Int?") as Result<T>
                }
                } else null
                val index = if (request.params.containsKey("index")) {
                try {
                    request.params["index"] as Int?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int?") as Result<T>
                }
                } else null
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                // Runs on whatever thread called onCallSync. As in onCall, exceptions from this
                // call are not caught.
                component.showCommentDialog(appId, sourceId, isWonderful, articleId, channelId, recordId, expName, articleType, index, fragmentManager)
                return Result.resultSuccess(Unit) as Result<T>
            }
            "showCommentDetailPage" -> {
                // showCommentDetailPage reads only appId and sourceId, as in onCall.
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                component.showCommentDetailPage(appId, sourceId)
                return Result.resultSuccess(Unit) as Result<T>
            }
            "showCommentListDialog" -> {
                // showCommentListDialog reads appId, sourceId, then fragmentManager, returning on
                // the first failure.
                if (!request.params.containsKey("appId")) {
                    return Result.resultErrorParams(-4, "appId", "String") as Result<T>
                }
                val appId = try {
                    request.params["appId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "appId", "String") as Result<T>
                }
                if (!request.params.containsKey("sourceId")) {
                    return Result.resultErrorParams(-4, "sourceId", "String") as Result<T>
                }
                val sourceId = try {
                    request.params["sourceId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "sourceId", "String") as Result<T>
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                // Called only after all three casts have succeeded; the result is Unit wrapped in
                // a success.
                component.showCommentListDialog(appId, sourceId, fragmentManager)
                return Result.resultSuccess(Unit) as Result<T>
            }
            "getCommentTipsSuspend" ->
                return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用") as Result<T>
            "showCommentPage" -> {
                // The getCommentTipsSuspend branch just above and the getCommentCountSuspend
                // branch below both return -6 without calling b and without reading any params.
                // Those two actions reach b only through onCall.
                component.showCommentPage()
                return Result.resultSuccess(Unit) as Result<T>
            }
            "getCommentCountSuspend" ->
                return Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用") as Result<T>
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})") as Result<T>
        }
    }
}
