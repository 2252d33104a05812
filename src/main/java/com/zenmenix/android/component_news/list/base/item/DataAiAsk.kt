/*
 * Fetches the recommended AI question list for the news list, but only when remote config and an
 * A/B test allow the entrance to show. It reads two config flags, pulls the A/B configs and
 * reports an exposure for the entrance key on every call, even when the A/B flag is off. If the
 * entrance is hidden, it returns code -1 without any network call. Otherwise it runs a GET with
 * the shared headers and params, and any failure comes back as an ApiResult whose msg holds the
 * stack trace.
 */
package com.zenmenix.android.component_news.list.base.item

import com.zenmenix.android.lib_component_bus.ComponentBus

import com.zenmenix.android.lib_core.api.ApiResult
import com.squareup.moshi.JsonClass

import config.AppConfig

import http.HttpConfig
import http.GetRequest
import http.TypeToken

import app.util.Logger2

import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class DataAiAsk(
    val id: String,
    val source_id: String,
    val aiQuestionItem1: String,
) {
    companion object {
        suspend fun getData(): ApiResult<List<DataAiAsk>> {
            val showAiPairedReading = AppConfig.getConfigJson()?.optString("isShowAiPairedReading", "0") ?: "0"
            val isAb = AppConfig.getConfigJson()?.optString("isShowAiAbFeature", "0") ?: "0"
            val res = ComponentBus.with("FinderAnalysis", "getAllAbTestConfigs").callSync()
            // This falls back to false when the A/B data, the entrance key or its "val" is absent.
            val abF = (res.data as JSONObject?)?.optJSONObject("show_ai_read_entrance")?.optBoolean("val", false) ?: false
            // Report exposure of the AB test
            val exposure = ComponentBus.with("FinderAnalysis", "exposureABTest")
            exposure.params["key"] = "show_ai_read_entrance"
            exposure.callSync()
            // With isAb "0" the A/B result is ignored. For example, isAb "1" with abF false gives
            // showAi false and the early return.
            val showAi = if (isAb == "0") {
                true
            } else {
                abF
            }
            // Both gates must pass: paired reading must not be "0" and showAi must be true.
            if (showAiPairedReading == "0" || !showAi) {
                return ApiResult(code = -1, msg = "控制为不现实ai解读入口")
            }
            return try {
                val url =
                    "https://gateway.news.example/api/app-api/newsapp/getRecommendAiQuestionList"
                val request = GetRequest<ApiResult<List<DataAiAsk>>>(url, "获取 ai 问题数据")
                // The anonymous subclass keeps the full nested generic type, so the response can
                // be parsed into ApiResult of List of DataAiAsk.
                request.setType(object : TypeToken<ApiResult<List<DataAiAsk>>>() {}.getType())
                request.addHeaders(HttpConfig.headers)
                for ((key, value) in HttpConfig.params) {
                    request.addParam(key, value)
                }

                // Failures during execute become a result here, while the outer catch covers
                // errors raised while building the request.
                runCatching { request.execute() }.getOrElse { ApiResult(msg = it.stackTraceToString()) }
            } catch (e: Exception) {
                Logger2.error(e.message.toString())
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }
}
