package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

/**
 * State of the AI search web pages (AISearchFragment and AISearchHistoryFragment, and component_search's
 * AISearchActivity and AISearchHistoryActivity): the "more" menu, the page's load progress, whether it has
 * finished, its title, and the reader's login state, which the page is told of.
 */
class AISearchViewModel : BaseViewModel() {
    val menuVisible = MutableLiveData(false)
    val progressVisible = MutableLiveData(true)
    val progress = MutableLiveData(0)
    val pageLoaded = MutableLiveData(false)
    val title = MutableLiveData<String?>()

    /** Emits nothing if the bus call fails or returns no LiveData. */
    val loginState: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call()
        if (result.isSuccess) {
            (result.data as LiveData<Boolean>?)?.let { emitSource(it) }
        }
    }

    /** The page's own title is shown while a layout observes it. */
    fun isTitleTracking(): Boolean = title.hasActiveObservers()
}
