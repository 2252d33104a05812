package config

import com.zenmenix.android.lib_component.init.LibInitializer
import org.json.JSONObject

/**
 * Server-side switches of the app: the app info fetched at start (LibInitializer.appInfo).
 */
object AppConfig {
    fun getConfigJson(): JSONObject? = LibInitializer.appInfo

    fun aiSearchUrl(): String = UrlConfig.aiSearchUrl()
}
