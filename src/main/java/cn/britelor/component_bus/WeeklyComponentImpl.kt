/*
 * Routes component-bus requests to WeeklyNavigator by action name: one action returns the weekly
 * fragment and two open activities. onCall and onCallSync contain the same branches and checks, so
 * a change to one must be copied to the other. Each parameter is first checked for presence (code
 * -4), then cast (code -5), and the method returns early at the first failure. An unknown action
 * yields code -3, with the action name in the message.
 */
package cn.britelor.component_bus

import android.content.Context
import jf.WeeklyNavigator

object WeeklyComponentImpl : IComponent() {
    /**
     * Both branches give null, so every action, listed or not, gets no interceptor names.
     */
    override fun getInterceptorNames(action: String): Array<String>? = when (action) {
        "getWeeklyFragment",
        "openWeeklyActivity",
        "openWeeklyDetailActivity" -> null
        else -> null
    }

    /**
     * Each success value is wrapped by resultSuccess and force-cast to Result<T> without checking
     * the caller's T. The caller must therefore ask for the type the branch produces: the fragment
     * for getWeeklyFragment, or Unit for the open actions.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        @Suppress("UNCHECKED_CAST")
        return when (request.action) {
            "getWeeklyFragment" -> Result.resultSuccess(WeeklyNavigator.getWeeklyFragment()) as Result<T>
            "openWeeklyActivity" -> {
                // Presence is tested apart from the cast. An absent key then reports -4, while a
                // key that is present but holds a wrong value reports -5.
                if (!request.params.containsKey("context")) {
                    // 缺少参数，返回参数缺失的提醒
                    return Result.resultErrorParams(-4, "context", "Context")
                }
                val context = try {
                    // Casting null to the non-null Context throws, so an entry context = null
                    // lands in the catch and returns -5 rather than -4.
                    request.params["context"] as Context
                } catch (e: Exception) {
                    // 参数取出错误，返回参数取出失败的提醒
                    return Result.resultErrorParams(-5, "context", "Context")
                }
                WeeklyNavigator.openWeeklyActivity(context)
                Result.resultSuccess(Unit) as Result<T>
            }
            "openWeeklyDetailActivity" -> {
                if (!request.params.containsKey("context")) {
                    // 缺少参数，返回参数缺失的提醒
                    return Result.resultErrorParams(-4, "context", "Context")
                }
                val context = try {
                    request.params["context"] as Context
                } catch (e: Exception) {
                    // 参数取出错误，返回参数取出失败的提醒
                    return Result.resultErrorParams(-5, "context", "Context")
                }
                // This check runs after context, so a request lacking both keys reports only the
                // context error. For example, params {magazineId="12"} returns -4 for "context".
                if (!request.params.containsKey("magazineId")) {
                    // 缺少参数，返回参数缺失的提醒
                    return Result.resultErrorParams(-4, "magazineId", "String")
                }
                val magazineId = try {
                    // Only a String passes, so an id stored as the Int 12 fails the cast and
                    // returns -5 for "magazineId".
                    request.params["magazineId"] as String
                } catch (e: Exception) {
                    // 参数取出错误，返回参数取出失败的提醒
                    return Result.resultErrorParams(-5, "magazineId", "String")
                }

                WeeklyNavigator.openWeeklyDetailActivity(context, magazineId)
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> {
                // when matches action names exactly and case-sensitively, so "getweeklyfragment"
                // ends here with -3.
                Result.resultError(
                    -3,
                    "组件中没有找到能处理此次请求的 Action (${request.action})"
                )
            }
        }
    }

    /**
     * Same actions, order of checks and error codes as onCall, but without suspending.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        @Suppress("UNCHECKED_CAST")
        return when (request.action) {
            "getWeeklyFragment" -> Result.resultSuccess(WeeklyNavigator.getWeeklyFragment()) as Result<T>
            "openWeeklyActivity" -> {
                if (!request.params.containsKey("context")) {
                    // 缺少参数，返回参数缺失的提醒
                    return Result.resultErrorParams(-4, "context", "Context")
                }
                val context = try {
                    request.params["context"] as Context
                } catch (e: Exception) {
                    // 参数取出错误，返回参数取出失败的提醒
                    return Result.resultErrorParams(-5, "context", "Context")
                }
                WeeklyNavigator.openWeeklyActivity(context)
                Result.resultSuccess(Unit) as Result<T>
            }
            "openWeeklyDetailActivity" -> {
                if (!request.params.containsKey("context")) {
                    // 缺少参数，返回参数缺失的提醒
                    return Result.resultErrorParams(-4, "context", "Context")
                }
                val context = try {
                    request.params["context"] as Context
                } catch (e: Exception) {
                    // 参数取出错误，返回参数取出失败的提醒
                    return Result.resultErrorParams(-5, "context", "Context")
                }
                if (!request.params.containsKey("magazineId")) {
                    // 缺少参数，返回参数缺失的提醒
                    return Result.resultErrorParams(-4, "magazineId", "String")
                }
                val magazineId = try {
                    request.params["magazineId"] as String
                } catch (e: Exception) {
                    // 参数取出错误，返回参数取出失败的提醒
                    return Result.resultErrorParams(-5, "magazineId", "String")
                }
                WeeklyNavigator.openWeeklyDetailActivity(context, magazineId)
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> {
                Result.resultError(
                    -3,
                    "组件中没有找到能处理此次请求的 Action (${request.action})"
                )
            }
        }
    }
}
