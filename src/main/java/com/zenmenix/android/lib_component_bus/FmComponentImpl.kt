/*
 * Routes FM-related action strings from the component bus to FmComponent, passing request.params
 * through unchanged and returning whatever Result FmComponent produces. getInterceptorNames names
 * the interceptors for an action, and only "showPlayList" names one, "LoginInterceptor". onCall
 * and onCallSync recognise the same action strings. "showAudioChannelPageByType" is an alias that
 * lands on the same channel-page call as "showAudioChannelPage". Any other action yields an error
 * Result with code -2.
 */
package com.zenmenix.android.lib_component_bus

import app.fm2.FmComponent

/**
 *  Description :FM组件实现
 */
object FmComponentImpl : IComponent() {


    /**
     * Returns interceptor names, not instances. An unlisted action falls to else and gets null,
     * the same as every listed case except "showPlayList", so adding a case that returns null
     * changes nothing.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "openFMPage" -> null
            "showPlayList" -> arrayOf("LoginInterceptor")
            "showAudioColumnPage" -> null
            "showSubjectsPage" -> null
            "showAudioChannelPage" -> null
            "showAudioChannelPageByType" -> null
            "showAudioControlPage" -> null
            "finishAudioControlPage" -> null
            "initAudio" -> null
            else -> null
        }
    }

    /**
     * Suspending entry that hands the params unchanged to FmComponent. An unmatched
     * action returns error code -2 and does not throw.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The when is typed by its branches, so the value is cast to Result<T>. Generics are
        // erased, so at runtime the cast only checks for Result, and a wrong T surfaces later
        // where the caller uses the value.
        return when (request.action) {
            "openFMPage" -> {
                FmComponent.openFmPage(request.params)
            }
            "showPlayList" -> {
                FmComponent.showPlayList(request.params)
            }
            "showAudioColumnPage" -> {
                FmComponent.showAudioColumnPage(request.params)
            }
            "showSubjectsPage" -> {
                FmComponent.showSubjectsPage(request.params)
            }
            "showAudioChannelPage" -> {
                FmComponent.showAudioChannelPage(request.params)
            }
            "showAudioChannelPageByType" -> {
                // The recommend-all page's channels: the channel page takes no sourceType.
                FmComponent.showAudioChannelPage(request.params)
            }

            "showAudioControlPage" -> {
                FmComponent.showAudioControlPage(request.params)
            }
            "finishAudioControlPage" -> {
                FmComponent.finishAudioControl(request.params)
            }
            "initAudio" -> {
                FmComponent.initAudioSettings(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")

        } as Result<T>
    }

    /**
     * Accepts the same nine actions as onCall, so FM actions work on both paths. The -2 error
     * text tells callers to use call with a "Suspend"-suffixed action.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // The branch order differs from onCall, but each action string appears once, so the order
        // does not change which call runs.
        return when (request.action) {
            "openFMPage" -> {
                FmComponent.openFmPage(request.params)
            }
            "showAudioColumnPage" -> {
                FmComponent.showAudioColumnPage(request.params)
            }
            "showSubjectsPage" -> {
                FmComponent.showSubjectsPage(request.params)
            }
            "showAudioChannelPage" -> {
                FmComponent.showAudioChannelPage(request.params)
            }
            "showAudioChannelPageByType" -> {
                FmComponent.showAudioChannelPage(request.params)
            }
            "showAudioControlPage" -> {
                FmComponent.showAudioControlPage(request.params)
            }
            "showPlayList" -> {
                FmComponent.showPlayList(request.params)
            }
            "finishAudioControlPage" ->{
                FmComponent.finishAudioControl(request.params)
            }
            "initAudio" -> {
                FmComponent.initAudioSettings(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        } as Result<T>
    }
}
