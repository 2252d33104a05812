package viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

/**
 * State of the in-app browser page (AdOutLineFragment): title, loading progress, the "more" menu and
 * the login state its page reacts to.
 */
class GoodsViewModel : BaseViewModel() {
    val title = MutableLiveData<String>()
    val showMore = MutableLiveData<Boolean>()
    val menuVisibility = MutableLiveData<Int>(View.GONE)
    val progress = MutableLiveData<Int>()
    val progressVisibility = MutableLiveData<Int>(View.VISIBLE)
    val loginState: LiveData<Boolean> = liveData {
        ComponentBus.with("Usercenter", "isLoginLiveData").call<LiveData<Boolean>>().data?.let { emitSource(it) }
    }
}
