/*
 * Routes launcher actions to LauncherActions with the params unchanged. No action has an
 * interceptor. onCall and onCallSync map the same four action strings to the same calls, so a
 * caller gets the same result on either path, and unknown actions give the -2 error Result.
 */
package com.zenmenix.android.lib_component_bus

import launcher.LauncherActions

object LauncherComponentImpl : IComponent() {

    /**
     * No action has interceptors, "showLauncher" included; every branch and the default
     * return null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showLauncher" -> null
            "isConsentToPrivacyAgreement" -> null
            else -> null
        }
    }

    /**
     * The unmatched-action text here lacks the hint about Suspend-suffixed actions that
     * onCallSync's text carries; both use code -2.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showLauncher" -> {
                LauncherActions.openLauncher(request.params)
            }
            "isConsentToPrivacyAgreement" -> {
                LauncherActions.queryConsentToPrivacyAgreement(request.params)
            }
            "isGoToGuideByVersion" -> LauncherActions.queryGuideNeeded(request.params)
            "getGuideFragment" -> LauncherActions.guideFragment(request.params)
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * Handles the same actions as onCall. None has a Suspend suffix, so both entry points
     * behave alike for them.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showLauncher" -> {
                LauncherActions.openLauncher(request.params)
            }
            "isConsentToPrivacyAgreement" -> {
                LauncherActions.queryConsentToPrivacyAgreement(request.params)
            }
            "isGoToGuideByVersion" -> LauncherActions.queryGuideNeeded(request.params)
            "getGuideFragment" -> LauncherActions.guideFragment(request.params)
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        } as Result<T>
    }
}
