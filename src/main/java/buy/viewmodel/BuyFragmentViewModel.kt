/*
 * Holds a fragment's login state and exposes the base class's paddingTop as the title bar padding.
 */
package buy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

class BuyFragmentViewModel : BaseViewModel() {

    val loginState = MutableLiveData(false)

    /** Top padding of the title bar: the status bar's height. */
    val paddingTopBar: Int
        get() = paddingTop

    @get:JvmName("getIsLogin")
    val isLogin: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call<LiveData<Boolean>>()
        // If the Usercenter bus call fails, login is reported as false; on success with null data,
        // nothing is emitted.
        if (!result.isSuccess) {
            emit(false)
        } else {
            result.data?.run {
                emitSource(this)
            }
        }
    }
}
