package com.zenmenix.android.lib_component_bus

import launcher.LauncherActions

object LauncherComponentImpl : IComponent() {

    /**
     * Neither action has interceptors, "showLauncher" included; every branch and the default
     * return null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showLauncher" -> null
            "isConsentToPrivacyAgreement" -> null
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showLauncher" -> {
                LauncherActions.instance.openLauncher(request.params)
            }
            "isConsentToPrivacyAgreement" -> {
                LauncherActions.instance.queryConsentToPrivacyAgreement(request.params)
            }
            else -> Result.resultError(-2, "组件中没有找到能处理此次请求的 Action")
        }
    }

    /**
     * Handles the same two actions as onCall. Neither has a Suspend suffix, so both entry points
     * behave alike for them.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showLauncher" -> {
                LauncherActions.instance.openLauncher(request.params)
            }
            "isConsentToPrivacyAgreement" -> {
                LauncherActions.instance.queryConsentToPrivacyAgreement(request.params)
            }
            else -> Result.resultError(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        }
    }
}
