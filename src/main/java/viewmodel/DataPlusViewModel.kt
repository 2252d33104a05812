package viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import core.viewmodel.BaseViewModel
import resolve.UrlResolveManager

/**
 * State of a data+ web page (DataPlusWebViewFragment): its loading progress and the url it opens.
 */
class DataPlusViewModel : BaseViewModel() {
    val progress = MutableLiveData<Int>()
    val progressVisibility = MutableLiveData<Int>(View.VISIBLE)

    /** The page's url with the theme the page is to show ("1" night, "0" day). */
    fun buildUrl(url: String?, isNight: String): String = UrlResolveManager.appendParams(url, mapOf("isNight" to isNight)) ?: url.orEmpty()
}
