package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel
import resolve.UrlResolveManager

/**
 * State of a mini-edition channel page (component_content's MiniWebViewFragment): the user info it reloads on and
 * the url it opens.
 */
class MiniWebViewModel : BaseViewModel() {
    val loginLiveData: LiveData<Map<*, *>?> = liveData {
        ComponentBus.with("Usercenter", "userInfoLiveData").call<LiveData<Map<*, *>?>>().data?.let { emitSource(it) }
    }

    /** The channel's url with the theme the page is to show ("1" night, "0" day). */
    fun resolveUrl(url: String, isNight: String): String = UrlResolveManager.appendParams(url, mapOf("isNight" to isNight)) ?: url
}
