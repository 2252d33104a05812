package com.zenmenix.android.lib_component_bus

import app.ad.AdComponent

/**
 * Routes bus requests by action name to AdComponent.instance.
 */
object AdComponentImpl :IComponent(){
    /**
     * All ten actions return null, the same as unknown ones, so no interceptors apply.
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
     * Action names are the callers' contract and differ from several method names. For example,
     * "showAdImage" runs resizeAdView and "getAudioPreAdId" runs findAdId. Renaming a method must
     * not change its string.
     */
    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
        "loadAdForId" -> AdComponent.instance.loadAdById(request.params)
        "loadAudioAdForId" -> AdComponent.instance.loadAudioAdById(request.params)
        "loadAdForLauncher" -> AdComponent.instance.loadLauncherAd(request.params)
        "loadAdForMain" -> AdComponent.instance.loadMainAd(request.params)
        "loadAdForContent" -> AdComponent.instance.loadContentAds(request.params)
        "adViewRelease" -> AdComponent.instance.releaseAdView(request.params)
        "showAdImage" -> AdComponent.instance.resizeAdView(request.params)
        "getHeadADHeightLiveData" -> AdComponent.instance.requestHeadAdHeight(request.params)
        "selectVideoAdId" -> AdComponent.instance.selectVideoAd(request.params)
        "getAudioPreAdId" -> AdComponent.instance.findAdId(request.params)
        else -> {
            Result.resultError(errCode = -2, errMsg = "组件中没有找到能处理此次请求的 Action")
        }
    }

    /**
     * Mirrors onCall action for action. Because this function is not suspending, every target is a
     * plain function, and both paths run the same code.
     */
    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "loadAdForId" -> AdComponent.instance.loadAdById(request.params)
        "loadAudioAdForId" -> AdComponent.instance.loadAudioAdById(request.params)
        "loadAdForLauncher" -> AdComponent.instance.loadLauncherAd(request.params)
        "loadAdForMain" -> AdComponent.instance.loadMainAd(request.params)
        "loadAdForContent" -> AdComponent.instance.loadContentAds(request.params)
        "adViewRelease" -> AdComponent.instance.releaseAdView(request.params)
        "showAdImage" -> AdComponent.instance.resizeAdView(request.params)
        "getHeadADHeightLiveData" -> AdComponent.instance.requestHeadAdHeight(request.params)
        "selectVideoAdId" -> AdComponent.instance.selectVideoAd(request.params)
        "getAudioPreAdId" -> AdComponent.instance.findAdId(request.params)
        else -> {
            Result.resultError<T>(errCode = -2, errMsg = "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        }
    }
}
