package viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import core.viewmodel.BaseViewModel

/**
 * State of a web page opened on its own (PrivacyWebViewFragment): whether the page and its loading progress show,
 * and its title bar. A page opened without the title bar (applyShowTitleView(false)) hides it again whenever the
 * reader goes back to its start page; extraPage marks a start page that sits behind one more history entry.
 */
class WebViewModel : BaseViewModel() {
    val webVisibility = MutableLiveData(View.GONE)
    val progressVisibility = MutableLiveData(View.VISIBLE)
    val progress = MutableLiveData(0)
    val showTitle = MutableLiveData(true)
    var extraPage = false
    private var showTitleView = true

    fun applyShowTitleView(show: Boolean) {
        showTitleView = show
    }

    fun isShowTitleView(): Boolean = showTitleView

    fun hasExtraPage(): Boolean = extraPage
}
