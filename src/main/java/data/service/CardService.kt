package data.service

import app.environment.ApiConfig
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The data tab's cards (enterprises, people, exchange rates, stocks and indexes, the reader's data
 * products) and the database centre: like DataService, each fetch returns an ApiResult and turns an
 * Exception into a failed one.
 */
object CardService {

    val enterprisesUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/enterprises"
    val peopleUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/persons"
    val exchangeRatesUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/exrates"
    val stocksUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/stocks"
    const val indexesUrl = "https://gateway.news.example/api/index/IndexRealTimeDataNew"
    /** The reader's chosen data products (the product card). */
    val databasesUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/databases"
    /** The database centre's groups, each with its data products. */
    val databaseCenterUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/databaseCenter"
    val commitDatabasesUrl get() = "${ApiConfig.instance.entitiesUrl}api/dataplus/databaseCenter/commit"

    suspend fun <T> fetch(url: String, type: Type): ApiResult<T> = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<T>>(url, "get")
            request.setType(type)
            request.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach { request.addParam(it.key, it.value) }
            request.execute()
        } catch (e: Exception) {
            ApiResult<T>(msg = e.stackTraceToString())
        }
    }

    /** Posts [json] as the request body. */
    suspend fun post(url: String, json: String, type: Type): ApiResult<Unit> = withContext(Dispatchers.IO) {
        try {
            val request = JsonRequest<ApiResult<Unit>>(url, "postJson")
            request.setType(type)
            request.setHeaders(HttpConfig.headers)
            request.addJson(json)
            request.execute()
        } catch (e: Exception) {
            ApiResult<Unit>(msg = e.stackTraceToString())
        }
    }

    /** A card's click for the analysis component: [event] with {[key]: [value]}. */
    fun trackClick(event: String, key: String, value: String?) {
        val json = JSONObject()
        json.put(key, value)
        ComponentBus.with("FinderAnalysis", "sendHuoShanData").apply {
            params["event"] = event
            params["json"] = json
        }.callSync()
    }
}
