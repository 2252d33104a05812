package config

/**
 * H5 pages of the AI search; the app info may name other addresses under the same keys.
 */
object UrlConfig {
    private const val AI_SEARCH_URL = "https://ai.newsapp.example/search/index.html"
    private const val AI_SEARCH_HISTORY_URL = "https://ai.newsapp.example/search/history.html"

    fun aiSearchUrl(): String =
        AppConfig.getConfigJson()?.optString("aiSearchUrl").takeUnless { it.isNullOrEmpty() } ?: AI_SEARCH_URL

    fun aiSearchHistoryUrl(): String =
        AppConfig.getConfigJson()?.optString("aiSearchHistoryUrl").takeUnless { it.isNullOrEmpty() } ?: AI_SEARCH_HISTORY_URL
}
