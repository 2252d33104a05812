/*
 * Exposes the user's info and login state from the Usercenter component as LiveData. It also adds
 * an isNight query parameter to URLs that do not already have one.
 */
package rennelix

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

/**
 * 客户端直播流的视图模型
 */
class RenneLixWebViewViewModel : BaseViewModel() {

    // 用户信息
    val userInfo: LiveData<Map<String, Any>> = liveData {
        val result = ComponentBus.with("Usercenter", "userInfoLiveData").call()
        // Emits nothing if the call fails; null data is also skipped by the safe call below.
        if (result.isSuccess) {
            (result.data as LiveData<Map<String, Any>>?)?.let { emitSource(it) }
        }
    }

    val isLogin: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call()
        if (result.isSuccess) {
            (result.data as LiveData<Boolean>?)?.let { emitSource(it) }
        }
    }

    fun appendIsNightParam(url: String?, isNight: String): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val uri = Uri.parse(url)
        // A present but empty isNight counts as missing. For example, with isNight "1", a?isNight=
        // becomes a?isNight=&isNight=1.
        return if (uri.getQueryParameter("isNight").isNullOrEmpty()) {
            uri.buildUpon().appendQueryParameter("isNight", isNight).build().toString()
        } else {
            url
        }

    }
}
