/*
 * Routes component-bus requests by action string to ScreenShotService, one service method per
 * action. Only setCeIcTag takes a parameter: a missing isFromCeIc key returns -4 and a value that
 * is not a Boolean returns -5, while an unlisted action returns -3. As in
 * SafetyVerificationComponentImpl, onCall and onCallSync contain the same branches, and
 * getInterceptorNames returns null for every action.
 */
package cn.britelor.component_bus

import uc.ScreenShotService

object ScreenShotComponentImpl : IComponent() {

    override suspend fun <T : Any?> onCall(request: Request): Result<T> {
        return when (request.action) {
            "getScreenShotLivedata" -> {
                val ret = ScreenShotService.getScreenShotLivedata()
                // A Result from the service is passed through unchanged; any other value is
                // wrapped with resultSuccess.
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "screenShotStopListen" -> {
                // The action strings screenShotStopListen and screenShotStartListen differ from
                // the service method names stopListen and startListen, so callers must send the
                // action names listed here.
                val ret = ScreenShotService.stopListen()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "screenShotStartListen" -> {
                val ret = ScreenShotService.startListen()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "setCeIcTag" -> {
                // The key check comes before the cast so that an absent key gives -4; a present
                // null or non-Boolean value then fails the non-null cast and gives -5.
                if (!request.params.containsKey("isFromCeIc")) {
                    return Result.resultErrorParams<T>(-4, "isFromCeIc", "Boolean")
                }
                val isFromCeIc: Boolean
                try {
                    isFromCeIc = request.params["isFromCeIc"] as Boolean
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, "isFromCeIc", "Boolean")
                }
                val ret = ScreenShotService.setCeIcTag(isFromCeIc)
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "initScreenShot" -> {
                val ret = ScreenShotService.initScreenShot()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            else -> {
                Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Same dispatch as onCall, kept in step with it branch by branch, including the setCeIcTag
     * parameter checks.
     */
    override fun <T : Any?> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getScreenShotLivedata" -> {
                val ret = ScreenShotService.getScreenShotLivedata()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "screenShotStopListen" -> {
                val ret = ScreenShotService.stopListen()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "screenShotStartListen" -> {
                val ret = ScreenShotService.startListen()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "setCeIcTag" -> {
                if (!request.params.containsKey("isFromCeIc")) {
                    return Result.resultErrorParams<T>(-4, "isFromCeIc", "Boolean")
                }
                val isFromCeIc: Boolean
                try {
                    isFromCeIc = request.params["isFromCeIc"] as Boolean
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, "isFromCeIc", "Boolean")
                }
                val ret = ScreenShotService.setCeIcTag(isFromCeIc)
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "initScreenShot" -> {
                val ret = ScreenShotService.initScreenShot()
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            else -> {
                Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Every branch, the fallback included, returns null, so none of these actions names any
     * interceptors.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "getScreenShotLivedata" -> {
                null
            }
            "screenShotStopListen" -> {
                null
            }
            "screenShotStartListen" -> {
                null
            }
            "setCeIcTag" -> {
                null
            }
            "initScreenShot" -> {
                null
            }
            else -> {
                null
            }
        }
    }
}
