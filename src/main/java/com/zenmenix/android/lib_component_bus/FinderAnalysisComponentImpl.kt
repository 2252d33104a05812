package com.zenmenix.android.lib_component_bus

import abtest.AbTestComponent

/**
 * The AbTest component under the name that its news, content, weekly, data and pay callers give it. exposureABTest
 * reports an experiment key's exposure as sendHuoShanExposureData does; every other action is AbTest's.
 */
object FinderAnalysisComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<out String>? = AbTestComponentImpl.getInterceptorNames(action)

    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
        "exposureABTest" -> AbTestComponent.sendHuoShanExposureData(mapOf("articleId" to request.params["key"])) as Result<T>
        else -> AbTestComponentImpl.onCall(request)
    }

    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "exposureABTest" -> AbTestComponent.sendHuoShanExposureData(mapOf("articleId" to request.params["key"])) as Result<T>
        else -> AbTestComponentImpl.onCallSync(request)
    }
}
