/*
 * Routes launcher requests by action name to LauncherState and adapts each answer to the bus's
 * Result type. Both entry points run the same when-dispatch: match the action, read and type-check
 * any parameter, call LauncherState, then return a Result as it is or wrap any other value with
 * Result.resultSuccess. An unknown action produces a -3 error whose message includes the action
 * name.
 */
package cn.britelor.component_bus

import launcher.LauncherState

object LauncherComponentImpl : IComponent() {

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "isConsentToPrivacyAgreement" -> {
                val consent: Any? = LauncherState.isConsentToPrivacyAgreement()
                // A value that is already a Result is returned unchanged, so it is never nested in
                // a second Result. The cast to Result<T> is unchecked because of erasure, so a
                // caller expecting another T fails only when it reads the value.
                if (consent is Result<*>) consent as Result<T> else Result.resultSuccess(consent) as Result<T>
            }
            "showLauncher" -> {
                // Presence is checked first, so a missing key gives -4, while a key that is
                // present with the wrong type gives -5 below.
                if (request.params.containsKey("isInApp")) {
                    val isInApp = try {
                        // A key mapped to null also lands in the catch, since null cannot be cast
                        // to the non-null Boolean. For example, isInApp given as the String "true"
                        // yields -5.
                        request.params["isInApp"] as Boolean
                    } catch (e: Exception) {
                        // This return leaves onCall itself, so LauncherState.showLauncher is never
                        // reached with a bad value.
                        return Result.resultErrorParams(-5, "isInApp", "Boolean")
                    }
                    val result: Any? = LauncherState.showLauncher(isInApp)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "isInApp", "Boolean")
                }
            }
            "isGoToGuideByVersion" -> {
                val goToGuide: Any? = LauncherState.isGoToGuideByVersion()
                if (goToGuide is Result<*>) goToGuide as Result<T> else Result.resultSuccess(goToGuide) as Result<T>
            }
            "getGuideFragment" -> {
                val fragment: Any? = LauncherState.guideFragment()
                if (fragment is Result<*>) fragment as Result<T> else Result.resultSuccess(fragment) as Result<T>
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
            "isConsentToPrivacyAgreement" -> {
                val consent: Any? = LauncherState.isConsentToPrivacyAgreement()
                if (consent is Result<*>) consent as Result<T> else Result.resultSuccess(consent) as Result<T>
            }
            "showLauncher" -> {
                if (request.params.containsKey("isInApp")) {
                    val isInApp = try {
                        request.params["isInApp"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isInApp", "Boolean")
                    }
                    val result: Any? = LauncherState.showLauncher(isInApp)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "isInApp", "Boolean")
                }
            }
            "isGoToGuideByVersion" -> {
                val goToGuide: Any? = LauncherState.isGoToGuideByVersion()
                if (goToGuide is Result<*>) goToGuide as Result<T> else Result.resultSuccess(goToGuide) as Result<T>
            }
            "getGuideFragment" -> {
                val fragment: Any? = LauncherState.guideFragment()
                if (fragment is Result<*>) fragment as Result<T> else Result.resultSuccess(fragment) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "\u7ec4\u4ef6\u4e2d\u6ca1\u6709\u627e\u5230\u80fd\u5904\u7406\u6b64\u6b21\u8bf7\u6c42\u7684 Action (${request.action})"
            )
        }
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        // No action of this component asks for interceptors.
        return null
    }
}
