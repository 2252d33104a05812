/*
 * Dispatches settings-related bus actions to SettingComponent, one when branch per action string,
 * passing the Request params through and casting the return to Result<T>. onCall handles twelve
 * actions. onCallSync handles the same set except openSettingPageSuspend, which only the
 * suspending path reaches. getInterceptorNames lists the same twelve names but returns null for
 * each. An unmatched action produces an error Result with code -2 rather than an exception.
 */
package com.zenmenix.android.lib_component_bus

import app.notify.SettingComponent

object SettingComponentImpl : IComponent() {

    /**
     * The when is a statement with empty branches, so null comes back whatever the action.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "clickBubble" -> {

            }
            "clearMemberCardInfo" -> {

            }
            "getDownloadWifiKey" -> {

            }
            "getContentPageIsLoadImage" -> {

            }
            "scanQrCode" -> {

            }
            "getRedPointLiveData" -> {

            }
            "isOpenNotification" -> {

            }
            "putDownloadWifiKey" -> {

            }
            "openSettingPageSuspend" -> {

            }
            "gotoSetNotification" -> {

            }
            "getMiniShowReadLiveData" -> {

            }
            "setDiscountBubble" -> {

            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // The Suspend suffix lives only in the action string: openSettingPageSuspend calls
        // SettingComponent.openSettingPage. Matching is exact and case-sensitive, so
        // getDownloadWifiKey and putDownloadWifiKey are separate entries with no shared handling.
        return when (request.action) {
            "clickBubble" -> SettingComponent.clickBubble(request.params) as Result<T>;
            "clearMemberCardInfo" -> SettingComponent.clearMemberCardInfo(request.params) as Result<T>;
            "getDownloadWifiKey" -> SettingComponent.getDownloadWifiKey(request.params) as Result<T>;
            "getContentPageIsLoadImage" -> SettingComponent.getContentPageIsLoadImage(request.params) as Result<T>;
            "scanQrCode" -> SettingComponent.scanQrCode(request.params) as Result<T>;
            "getRedPointLiveData" -> SettingComponent.getRedPointLiveData(request.params) as Result<T>;
            "isOpenNotification" -> SettingComponent.isOpenNotification(request.params) as Result<T>;
            "putDownloadWifiKey" -> SettingComponent.putDownloadWifiKey(request.params) as Result<T>;
            "openSettingPageSuspend" -> SettingComponent.openSettingPage(request.params) as Result<T>;
            "gotoSetNotification" -> SettingComponent.gotoSetNotification(request.params) as Result<T>;
            "getMiniShowReadLiveData" -> SettingComponent.getMiniShowReadLiveData(request.params) as Result<T>;
            "setDiscountBubble" -> SettingComponent.setDiscountBubble(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        // Eleven actions are handled here. A request for openSettingPageSuspend reaches else and
        // returns code -2, with a message saying to use call and an action ending in Suspend. Keep
        // this table in step with onCall when adding actions that are not suspend-only.
        return when (request.action) {
            "clickBubble" -> SettingComponent.clickBubble(request.params) as Result<T>;
            "clearMemberCardInfo" -> SettingComponent.clearMemberCardInfo(request.params) as Result<T>;
            "getDownloadWifiKey" -> SettingComponent.getDownloadWifiKey(request.params) as Result<T>;
            "getContentPageIsLoadImage" -> SettingComponent.getContentPageIsLoadImage(request.params) as Result<T>;
            "scanQrCode" -> SettingComponent.scanQrCode(request.params) as Result<T>;
            "getRedPointLiveData" -> SettingComponent.getRedPointLiveData(request.params) as Result<T>;
            "isOpenNotification" -> SettingComponent.isOpenNotification(request.params) as Result<T>;
            "putDownloadWifiKey" -> SettingComponent.putDownloadWifiKey(request.params) as Result<T>;
            "gotoSetNotification" -> SettingComponent.gotoSetNotification(request.params) as Result<T>;
            "getMiniShowReadLiveData" -> SettingComponent.getMiniShowReadLiveData(request.params) as Result<T>;
            "setDiscountBubble" -> SettingComponent.setDiscountBubble(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
