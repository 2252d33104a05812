/*
 * Routes string-named router actions from the component bus to RouterComponent through a singleton
 * IComponent. A Request's action picks the RouterComponent function, its params are passed through
 * unchanged, and the return value is cast to Result<T>. onCall serves the suspending path and
 * onCallSync the blocking one. The two tables match except that qrCodeRouterSuspend exists only in
 * onCall. An unknown action yields an error Result with code -2 instead of throwing.
 */
package com.zenmenix.android.lib_component_bus

import router.RouterComponent

object RouterComponentImpl : IComponent() {

    /**
     * Each branch is empty and the when is used as a statement, so this returns null for every
     * action, listed or not. Listing an action here changes nothing unless its branch returns a
     * value.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "canOpenOtherApp" -> {

            }
            "openOtherAPP" -> {

            }
            "startPageFromWX" -> {

            }
            "startPageFromWXForMainActivity" -> {

            }
            "startPage" -> {

            }
            "qrCodeRouterSuspend" -> {

            }
            "setDeeplinkData" -> {

            }
            "setGIODeeplinkParams" -> {

            }
            "urlResolve" -> {

            }
            "startPageForPushForMainActivity" -> {

            }
            "startPageForPush" -> {

            }
            "startPageFromGIO" -> {

            }
            "startPageFromPath" -> {

            }
        }
        return null
    }

    /**
     * The action string must match a case exactly, including letter case. For example,
     * "qrCodeRouterSuspend" runs openQrCodeRouter, while "qrCodeRouter" falls to the -2 error. The
     * casts to Result<T> are unchecked because of type erasure, so a wrong T fails only where the
     * caller reads the value.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "canOpenOtherApp" -> RouterComponent.canOpenOtherApp(request.params) as Result<T>;
            "openOtherAPP" -> RouterComponent.openOtherApp(request.params) as Result<T>;
            "startPageFromWX" -> RouterComponent.startPageFromWx(request.params) as Result<T>;
            "startPageFromWXForMainActivity" -> RouterComponent.startPageFromWxForMainActivity(request.params) as Result<T>;
            "startPage" -> RouterComponent.startPage(request.params) as Result<T>;
            "qrCodeRouterSuspend" -> RouterComponent.openQrCodeRouter(request.params) as Result<T>;
            "setDeeplinkData" -> RouterComponent.setDeeplinkData(request.params) as Result<T>;
            "setGIODeeplinkParams" -> RouterComponent.setGioDeeplinkParams(request.params) as Result<T>;
            "urlResolve" -> RouterComponent.resolveUrl(request.params) as Result<T>;
            "startPageForPushForMainActivity" -> RouterComponent.startPageForPushForMainActivity(request.params) as Result<T>;
            "startPageForPush" -> RouterComponent.startPageForPush(request.params) as Result<T>;
            "startPageFromGIO" -> RouterComponent.startPageFromGio(request.params) as Result<T>;
            "startPageFromPath" -> RouterComponent.startPageFromPath(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的 Action")
        } as Result<T>;
    }

    /**
     * Blocking twin of onCall with the same mapping minus qrCodeRouterSuspend. That action lands
     * in else, whose message tells the caller to use call with an action ending in Suspend. An
     * action added to one table must also be added to the other unless it is meant for the
     * suspending path only.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "canOpenOtherApp" -> RouterComponent.canOpenOtherApp(request.params) as Result<T>;
            "openOtherAPP" -> RouterComponent.openOtherApp(request.params) as Result<T>;
            "startPageFromWX" -> RouterComponent.startPageFromWx(request.params) as Result<T>;
            "startPageFromWXForMainActivity" -> RouterComponent.startPageFromWxForMainActivity(request.params) as Result<T>;
            "startPage" -> RouterComponent.startPage(request.params) as Result<T>;
            "setDeeplinkData" -> RouterComponent.setDeeplinkData(request.params) as Result<T>;
            "setGIODeeplinkParams" -> RouterComponent.setGioDeeplinkParams(request.params) as Result<T>;
            "urlResolve" -> RouterComponent.resolveUrl(request.params) as Result<T>;
            "startPageForPushForMainActivity" -> RouterComponent.startPageForPushForMainActivity(request.params) as Result<T>;
            "startPageForPush" -> RouterComponent.startPageForPush(request.params) as Result<T>;
            "startPageFromGIO" -> RouterComponent.startPageFromGio(request.params) as Result<T>;
            "startPageFromPath" -> RouterComponent.startPageFromPath(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>;
    }
}
