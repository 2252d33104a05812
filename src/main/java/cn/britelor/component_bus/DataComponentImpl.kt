/*
 * Routes string-named actions from a Request to the matching DataNavigator call and wraps whatever
 * comes back in a Result. Each action name appears in three places: getInterceptorNames, onCall
 * and onCallSync. The two call methods hold the same branches, so adding or renaming an action
 * means editing all three. Required parameters are read from request.params by key and cast to
 * their expected type. A missing key yields error -4, a value of the wrong type yields -5, and an
 * unknown action yields -3 with a message saying no action in the component can handle the
 * request.
 */
package cn.britelor.component_bus

import data.DataNavigator

object DataComponentImpl : IComponent() {
    /**
     * Every listed action, and any other name, returns null here, so no action of this component
     * names an interceptor; the branches only list the supported actions.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "clickDataTab" -> null

            "switchToDataSelectedPosition" -> null

            "getDataFragment" -> {
                null
            }

            "showDataBaseCenterPage" -> {
                null
            }

            "logCurrentSelectPage" -> null

            else -> null
        }
    }

    /**
     * Suspending entry point that calls the navigator directly; the same navigator calls also
     * appear in the non-suspending onCallSync, so both paths give the same result for the same
     * request.
     */
    override suspend fun <T> onCall(request: Request): Result<T?> {
        return when (request.action) {
            "clickDataTab" -> {
                // Declared without a value so the compiler checks that every path below either
                // assigns it once or returns; this lets it stay a val.
                val isSetTop: Pair<Boolean, Boolean>
                // A missing key is reported as -4 in the else branch below, before any cast is
                // tried.
                if (request.params.containsKey("isSetTop"))
                    try {
                        // Generic types are erased at runtime, so this cast checks only that the
                        // value is a Pair; the Boolean types of its elements are not verified
                        // here.
                        isSetTop = request.params["isSetTop"] as Pair<Boolean, Boolean>
                    } catch (e: Exception) {
                        // -5 means the key is present but its value has the wrong type, for
                        // example a String stored under isSetTop.
                        return Result.resultErrorParams(
                            -5,
                            "isSetTop",
                            "Pair<Boolean, Boolean>"
                        )
                    }
                else return Result.resultErrorParams(
                    -4,
                    "isSetTop",
                    "Pair<Boolean, Boolean>"
                )
                val result: Any? = DataNavigator.clickDataTab(isSetTop)
                // A navigator value that is already a Result is passed through unchanged; any
                // other value, including null or Unit, is wrapped as a success. Both casts to T
                // are unchecked, so a wrong T only fails where the caller reads the value.
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "switchToDataSelectedPosition" -> {
                val channelId: String
                if (request.params.containsKey("channelId"))
                    try {
                        // A null stored under channelId also fails this non-null cast, so it
                        // returns -5 rather than -4.
                        channelId = request.params["channelId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "channelId",
                            "String"
                        )
                    }
                else return Result.resultErrorParams(
                    -4,
                    "channelId",
                    "String"
                )
                val result: Any? = DataNavigator.switchToDataSelectedPosition(channelId)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "getDataFragment" -> {
                // Actions without parameters go straight to the navigator; request.params is not
                // read.
                val result: Any? = DataNavigator.getDataFragment()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "showDataBaseCenterPage" -> {
                val result: Any? = DataNavigator.showDataBaseCenterPage()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "logCurrentSelectPage" -> {
                val result: Any? = DataNavigator.logCurrentSelectPage()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            else -> Result.resultError(-3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )


        }
    }

    /**
     * Blocking twin of onCall with identical branches and error codes, so every action of this
     * component can also be run without a coroutine.
     */
    override fun <T> onCallSync(request: Request): Result<T?> {
        return when (request.action) {
            "clickDataTab" -> {
                val isSetTop: Pair<Boolean, Boolean>
                if (request.params.containsKey("isSetTop"))
                    try {
                        // Same erased cast as in onCall: only the Pair type itself is checked.
                        isSetTop = request.params["isSetTop"] as Pair<Boolean, Boolean>
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "isSetTop",
                            "Pair<Boolean, Boolean>"
                        )
                    }
                else return Result.resultErrorParams(
                    -4,
                    "isSetTop",
                    "Pair<Boolean, Boolean>"
                )
                val result: Any? = DataNavigator.clickDataTab(isSetTop)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "switchToDataSelectedPosition" -> {
                val channelId: String
                if (request.params.containsKey("channelId"))
                    try {
                        channelId = request.params["channelId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "channelId",
                            "String"
                        )
                    }
                else return Result.resultErrorParams(
                    -4,
                    "channelId",
                    "String"
                )
                val result: Any? = DataNavigator.switchToDataSelectedPosition(channelId)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "getDataFragment" -> {
                val result: Any? = DataNavigator.getDataFragment()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "showDataBaseCenterPage" -> {
                val result: Any? = DataNavigator.showDataBaseCenterPage()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            "logCurrentSelectPage" -> {
                val result: Any? = DataNavigator.logCurrentSelectPage()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            else -> Result.resultError(-3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )


        }
    }
}
