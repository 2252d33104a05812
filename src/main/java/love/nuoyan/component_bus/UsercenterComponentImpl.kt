/*
 * Routes named actions to UserCenter calls, turning each untyped request into a typed call and
 * each reply into a Result. A request carries an action string and a params map. onCall handles
 * every listed action. onCallSync runs only some of them and refuses the rest with code -6. Both
 * methods reject an unknown action with code -3. getInterceptorNames adds an interceptor name for
 * two actions, so the same action strings must be kept in step across all three methods.
 */
package love.nuoyan.component_bus

import androidx.fragment.app.FragmentManager
import lc.UserCenter

/**
 * Declared as an object, so one shared instance serves every request, and it keeps no state of its
 * own between calls.
 */
object UsercenterComponentImpl : IComponent() {
    /**
     * Only showUserInfoPage and showAccountManagerPage get the LoginInterceptor name; every other
     * action, known or unknown, yields null. A new action that needs that interceptor must be
     * added to this list as well.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showUserInfoPage",
            "showAccountManagerPage" -> arrayOf("LoginInterceptor")

            else -> null
        }
    }
    /**
     * Coroutine path that handles every action in the table below, including those onCallSync
     * refuses. A parameter error returns -4 when a required key is absent and -5 when a value has
     * the wrong type.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The when yields whatever the matched UserCenter call returns, of any type. The else
        // branch returns early, so only handled actions reach the final step. There, the cast to T
        // is unchecked, so a caller asking for the wrong T fails only where it later uses the
        // value.
        val result = when (request.action) {
            "showUserInfoPage" -> UserCenter.showUserInfoPage()
            "logoutSuspend" -> UserCenter.logoutSuspend()
            "upDataThirdSuspend" -> UserCenter.upDataThirdSuspend()
            "isLoginLiveData" -> UserCenter.isLoginLiveData()
            "sendUserPointSuspend" -> {
                // Required parameter: an absent key gives -4, while a key mapped to null or to a
                // non-String gives -5 through the safe cast. For example, code = 42 returns the -5
                // error for "code".
                val param0 = if (request.params.containsKey("code")) {
                    request.params["code"] as? String ?: return Result.resultErrorParams(-5, "code", "String")
                } else return Result.resultErrorParams(-4, "code", "String")
                // Optional parameter: an absent key and a key mapped to null both pass null on. A
                // value of another type makes the cast throw ClassCastException, which is caught
                // here and turned into -5.
                val p1 = if (request.params.containsKey("entityId")) {
                    try {
                        request.params["entityId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "entityId", "String?")
                    }
                } else null
                val p2 = if (request.params.containsKey("platform")) {
                    try {
                        request.params["platform"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "platform", "String?")
                    }
                } else null
                UserCenter.sendUserPointSuspend(param0, p1, p2)
            }
            "checkUserPhoneSuspend" -> {
                val p0 = if (request.params.containsKey("closeable")) {
                    try {
                        // At runtime this cast checks only that the value is a function taking no
                        // arguments; the Unit return type is not checked.
                        request.params["closeable"] as (() -> Unit)?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "closeable", "Function0<Unit>?")
                    }
                } else null
                // fragmentManager is required even though closeable before it is optional, so a
                // missing fragmentManager still returns -4 after closeable has been read.
                val param1 = if (request.params.containsKey("fragmentManager")) {
                    request.params["fragmentManager"] as? FragmentManager ?: return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                UserCenter.checkUserPhoneSuspend(p0, param1)
            }
            "userInfoLiveData" -> UserCenter.userInfoLiveData()
            "userInfo" -> UserCenter.userInfo()
            "checkUserLoginSuspend" -> UserCenter.checkUserLoginSuspend()
            "getWbId" -> UserCenter.getWbId()
            "getUserComeFrom" -> UserCenter.getUserComeFrom()
            "bindByThirdSuspend" -> {
                val param0 = if (request.params.containsKey("type")) {
                    request.params["type"] as? String ?: return Result.resultErrorParams(-5, "type", "String")
                } else return Result.resultErrorParams(-4, "type", "String")
                UserCenter.bindByThirdSuspend(param0)
            }
            "updateGlobalTokenSuspend" -> {
                val param0 = if (request.params.containsKey("token")) {
                    request.params["token"] as? String ?: return Result.resultErrorParams(-5, "token", "String")
                } else return Result.resultErrorParams(-4, "token", "String")
                UserCenter.updateGlobalTokenSuspend(param0)
            }
            "thirdLoginSuspend" -> {
                // The three required parameters are checked in order and the first failure is
                // returned. A request missing both fragmentManager and thirdType therefore reports
                // only fragmentManager.
                val param0 = if (request.params.containsKey("fragmentManager")) {
                    request.params["fragmentManager"] as? FragmentManager ?: return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                val param1 = if (request.params.containsKey("thirdType")) {
                    request.params["thirdType"] as? String ?: return Result.resultErrorParams(-5, "thirdType", "String")
                } else return Result.resultErrorParams(-4, "thirdType", "String")
                val param2 = if (request.params.containsKey("data")) {
                    request.params["data"] as? String ?: return Result.resultErrorParams(-5, "data", "String")
                } else return Result.resultErrorParams(-4, "data", "String")
                UserCenter.thirdLoginSuspend(param0, param1, param2)
            }
            "checkUserLoginShowDialogSuspend" -> {
                // Same parameter rules as checkUserPhoneSuspend: closeable is optional and
                // nullable, and fragmentManager is required.
                val p0 = if (request.params.containsKey("closeable")) {
                    try {
                        request.params["closeable"] as (() -> Unit)?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "closeable", "Function0<Unit>?")
                    }
                } else null
                val param1 = if (request.params.containsKey("fragmentManager")) {
                    request.params["fragmentManager"] as? FragmentManager ?: return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                UserCenter.checkUserLoginShowDialogSuspend(p0, param1)
            }
            "showLoginPage" -> UserCenter.showLoginPage()
            "showAccountManagerPage" -> UserCenter.showAccountManagerPage()
            "isLogin" -> UserCenter.isLogin()

            else -> return Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
        // Values that are not already a Result are wrapped as a success
        return result as? Result<T> ?: Result.resultSuccess(result as T)
    }

    /**
     * Blocking path: its non-refused actions call the same UserCenter functions as onCall. Each
     * action refused with -6 is rejected before any parameter is read, and it remains reachable
     * only through onCall.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // A new action must be added both here and in onCall, either as a direct call or as a -6
        // refusal; otherwise this method sends it to the -3 branch as unknown.
        val result = when (request.action) {
            "showUserInfoPage" -> UserCenter.showUserInfoPage()
            "logoutSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "upDataThirdSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "isLoginLiveData" -> UserCenter.isLoginLiveData()
            "sendUserPointSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "checkUserPhoneSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "userInfoLiveData" -> UserCenter.userInfoLiveData()
            "userInfo" -> UserCenter.userInfo()
            "checkUserLoginSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "getWbId" -> UserCenter.getWbId()
            "getUserComeFrom" -> UserCenter.getUserComeFrom()
            "bindByThirdSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "updateGlobalTokenSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "thirdLoginSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "checkUserLoginShowDialogSuspend" -> return Result.resultError(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "showLoginPage" -> UserCenter.showLoginPage()
            "showAccountManagerPage" -> UserCenter.showAccountManagerPage()
            "isLogin" -> UserCenter.isLogin()

            else -> return Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
        // Values that are not already a Result are wrapped as a success
        return result as? Result<T> ?: Result.resultSuccess(result as T)
    }
}
