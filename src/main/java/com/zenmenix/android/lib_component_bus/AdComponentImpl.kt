/*
 * Exposes eleven AdComponent calls over the component bus. Several action names differ from the
 * method they reach: "showAdImage" calls resizeAdView, "getAudioPreAdId" calls findAdId, and
 * "getHeadADHeightLiveData" calls requestHeadAdHeight. Both call paths share one action table and
 * return the callee's value cast to Result<T>. Unmatched actions get an error result with code -2.
 */
package com.zenmenix.android.lib_component_bus

import app.ad.AdComponent

/**
 * Routes bus requests by action name to AdComponent.
 */
object AdComponentImpl :IComponent(){
    /**
     * All eleven actions return null, the same as unknown ones, so no interceptors apply.
     */
    override fun getInterceptorNames(action: String): Array<String>? =
        when (action) {
            "loadAdForId" -> {
                null
            }
            "loadAudioAdForId" -> {
                null
            }
            "loadAdForLauncher" -> {
                null
            }
            "loadAdForMain" -> {
                null
            }
            "loadAdForSubscription" -> {
                null
            }
            "loadAdForContent" -> {
                null
            }
            "adViewRelease" -> {
                null
            }
            "showAdImage" -> {
                null
            }
            "getHeadADHeightLiveData" -> {
                null
            }
            "selectVideoAdId" -> {
                null
            }
            "getAudioPreAdId" -> {
                null
            }
            else -> null
        }

    /**
     * The cast checks only that the value is a Result, since T is erased at runtime;
     * request.params reaches each callee unchanged.
     */
    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
        "loadAdForId" -> AdComponent.loadAdById(request.params)
        "loadAudioAdForId" -> AdComponent.loadAudioAdById(request.params)
        "loadAdForLauncher" -> AdComponent.loadLauncherAd(request.params)
        "loadAdForMain" -> AdComponent.loadMainAd(request.params)
        "loadAdForSubscription" -> AdComponent.loadSubscriptionAd(request.params)
        "loadAdForContent" -> AdComponent.loadContentAds(request.params)
        "adViewRelease" -> AdComponent.releaseAdView(request.params)
        "showAdImage" -> AdComponent.resizeAdView(request.params)
        "getHeadADHeightLiveData" -> AdComponent.requestHeadAdHeight(request.params)
        "selectVideoAdId" -> AdComponent.selectVideoAdId(request.params)
        "getAudioPreAdId" -> AdComponent.findAdId(request.params)
        else -> {
            // Matching is exact string equality, so any other name, even one that differs only in
            // case, lands here with code -2.
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        }
    } as Result<T>

    /**
     * Uses the same table as onCall. This function does not suspend, so every AdComponent method
     * named here is non-suspending. An action added to only one table answers -2 on the other path
     * until it is added there too.
     */
    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "loadAdForId" -> AdComponent.loadAdById(request.params)
        "loadAudioAdForId" -> AdComponent.loadAudioAdById(request.params)
        "loadAdForLauncher" -> AdComponent.loadLauncherAd(request.params)
        "loadAdForMain" -> AdComponent.loadMainAd(request.params)
        "loadAdForSubscription" -> AdComponent.loadSubscriptionAd(request.params)
        "loadAdForContent" -> AdComponent.loadContentAds(request.params)
        "adViewRelease" -> AdComponent.releaseAdView(request.params)
        "showAdImage" -> AdComponent.resizeAdView(request.params)
        "getHeadADHeightLiveData" -> AdComponent.requestHeadAdHeight(request.params)
        "selectVideoAdId" -> AdComponent.selectVideoAdId(request.params)
        "getAudioPreAdId" -> AdComponent.findAdId(request.params)
        else -> {
            // This message also points callers of suspend functions to call with an action ending
            // in Suspend.
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        }
    } as Result<T>
}
