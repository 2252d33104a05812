/*
 * Forwards tab and main-screen requests from the component bus to MainTabManager. Each action in
 * onCall, and identically in onCallSync, reads its named parameters from request.params. It checks
 * presence with containsKey and type with a cast, then calls the matching MainTabManager method.
 * The answer is returned untouched if it is already a Result and is otherwise wrapped as a
 * success. A missing parameter yields -4 and a value of the wrong type yields -5, each carrying
 * the parameter name and expected type; an unknown action yields -3 with the action name in the
 * message.
 */
package cn.britelor.component_bus

import android.app.Activity
import main.MainTabManager

object MainComponentImpl : IComponent() {

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "switchToTab" -> {
                if (request.params.containsKey("position")) {
                    val position = try {
                        // The cast needs a boxed Int exactly: a Long 2L or a Double 2.0 fails and
                        // yields -5, as does a key mapped to null.
                        request.params["position"] as Int
                    } catch (e: Exception) {
                        // This return leaves onCall at once, so MainTabManager is never called
                        // with a bad position.
                        return Result.resultErrorParams(-5, "position", "Int")
                    }
                    val result: Any? = MainTabManager.switchToTab(position)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "position", "Int")
                }
            }
            "pageToTab" -> {
                // Parameters are checked in order, activity before position. With both keys
                // missing the error names activity, and position is only read once the activity
                // cast has passed.
                if (request.params.containsKey("activity")) {
                    val activity = try {
                        request.params["activity"] as Activity
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "activity", "Activity")
                    }
                    if (request.params.containsKey("position")) {
                        val position = try {
                            request.params["position"] as Int
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "position", "Int")
                        }
                        // Both values have passed their presence and type checks here, and no
                        // range check is applied to position before it reaches MainTabManager.
                        val result: Any? = MainTabManager.pageToTab(activity, position)
                        if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                    } else {
                        Result.resultErrorParams(-4, "position", "Int")
                    }
                } else {
                    Result.resultErrorParams(-4, "activity", "Activity")
                }
            }
            "updateDataTabIcon" -> {
                if (request.params.containsKey("isExpanded")) {
                    val isExpanded = try {
                        // A null value or a non-Boolean such as the String "false" fails this cast
                        // and yields -5.
                        request.params["isExpanded"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isExpanded", "Boolean")
                    }
                    val result: Any? = MainTabManager.updateDataTabIcon(isExpanded)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "isExpanded", "Boolean")
                }
            }
            "updatePoint" -> {
                // updatePoint and getMainActivityClass take no parameters, so they cannot fail
                // with -4 or -5 here.
                val result: Any? = MainTabManager.updatePoint()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
            }
            "getMainActivityClass" -> {
                val activityClass: Any? = MainTabManager.mainActivityClass()
                // A class value that is not a Result is wrapped as a success. The cast to
                // Result<T> is unchecked, so a caller asking for the wrong T fails only when it
                // reads the value.
                if (activityClass is Result<*>) activityClass as Result<T> else Result.resultSuccess(activityClass) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "\u7ec4\u4ef6\u4e2d\u6ca1\u6709\u627e\u5230\u80fd\u5904\u7406\u6b64\u6b21\u8bf7\u6c42\u7684 Action (${request.action})"
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "switchToTab" -> {
                if (request.params.containsKey("position")) {
                    val position = try {
                        request.params["position"] as Int
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "position", "Int")
                    }
                    val result: Any? = MainTabManager.switchToTab(position)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "position", "Int")
                }
            }
            "pageToTab" -> {
                if (request.params.containsKey("activity")) {
                    val activity = try {
                        request.params["activity"] as Activity
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "activity", "Activity")
                    }
                    // As in onCall, position is examined only after the activity has passed, so a
                    // bad activity is always the error reported first.
                    if (request.params.containsKey("position")) {
                        val position = try {
                            request.params["position"] as Int
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "position", "Int")
                        }
                        val result: Any? = MainTabManager.pageToTab(activity, position)
                        if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                    } else {
                        Result.resultErrorParams(-4, "position", "Int")
                    }
                } else {
                    Result.resultErrorParams(-4, "activity", "Activity")
                }
            }
            "updateDataTabIcon" -> {
                if (request.params.containsKey("isExpanded")) {
                    val isExpanded = try {
                        request.params["isExpanded"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isExpanded", "Boolean")
                    }
                    val result: Any? = MainTabManager.updateDataTabIcon(isExpanded)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "isExpanded", "Boolean")
                }
            }
            "updatePoint" -> {
                val result: Any? = MainTabManager.updatePoint()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
            }
            "getMainActivityClass" -> {
                val activityClass: Any? = MainTabManager.mainActivityClass()
                if (activityClass is Result<*>) activityClass as Result<T> else Result.resultSuccess(activityClass) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "\u7ec4\u4ef6\u4e2d\u6ca1\u6709\u627e\u5230\u80fd\u5904\u7406\u6b64\u6b21\u8bf7\u6c42\u7684 Action (${request.action})"
            )
        }
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        // No action here declares interceptors.
        return null
    }
}
