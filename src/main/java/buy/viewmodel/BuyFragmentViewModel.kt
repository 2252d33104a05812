package buy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

class BuyFragmentViewModel : BaseViewModel() {

    val loginState = MutableLiveData(false)

    val isLoginLiveData: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call<LiveData<Boolean>>()
        if (!result.isSuccess) {
            emit(false)
        } else {
            result.data?.run {
                emitSource(this)
            }
        }
    }
}
