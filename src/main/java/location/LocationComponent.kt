/*
 * Bus action that asks the host fragment for coarse and fine location permissions and at once
 * returns a LiveData that later receives status pairs. The callback decides only on the
 * coarse-permission entry. When that permission is granted or unhandled, it posts a progress pair,
 * starts a location request and observes it on the fragment's view lifecycle, passing results to
 * postLocationResult. Empty results, a missing entry, denial and failure each post a fixed message
 * pair. All updates go through postValue, so they may come from any thread.
 */
package location

import android.Manifest
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_permission.PermissionState
import app.util.AppEnv
import app.util.AppHelper
import app.util.Logger2
import permission.PermissionInfo
import permission.PermissionRequest
import geo.LocationRepository

@Component(componentName = "Location")
object LocationComponent {

    @Action(actionName = "getLocation")
    fun getLocation(params: Map<String, Any>): Result<LiveData<Pair<String, String>>> {
        val data = MutableLiveData<Pair<String, String>>()
        // params must hold a Fragment under "fragment", or this cast throws.
        val fragment = params["fragment"] as Fragment
        PermissionRequest(
            fragment,
            LocationPermissionCallback(data, fragment)
        )
            .requestPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        // Success is returned before any permission outcome exists, so callers must observe data
        // to learn the result.
        return com.zenmenix.android.lib_component_bus.Result.resultSuccess(data)
    }

    /**
     * Implements Function1 directly so it can be passed where a lambda taking kotlin.Result is
     * expected.
     */
    class LocationPermissionCallback(
        private val data: MutableLiveData<Pair<String, String>>,
        private val fragment: Fragment
    ) : Function1<kotlin.Result<List<PermissionInfo>>, Unit> {
        override fun invoke(p1: kotlin.Result<List<PermissionInfo>>) {
            handlePermissionResult(p1)
        }

        fun handlePermissionResult(result: kotlin.Result<List<PermissionInfo>>) {
            if (result.isSuccess) {
                val value = result.getOrNull()
                if (value.isNullOrEmpty()) {
                    data.postValue(
                        Pair("获取定位权限失败", "无法获取你的位置信息")
                    )
                    return
                }
                // Only the coarse entry decides the outcome; the fine-location entry's state is
                // not read.
                val permission =
                    value.firstOrNull { it.name == Manifest.permission.ACCESS_COARSE_LOCATION }
                if (permission == null) {
                    data.postValue(
                        Pair("获取定位权限失败", "无法获取你的位置信息")
                    )
                    return
                }
                when (permission.state) {
                    PermissionState.Granted, PermissionState.Unhandled -> {
                        data.postValue(
                            Pair("正在获取位置...", "")
                        )
                        // Repository log messages go to Logger2. Observing with viewLifecycleOwner
                        // ties the subscription to the fragment's view, so the view must exist
                        // when this callback runs.
                        LocationRepository.requestLocation(AppEnv.appContext) { s: String ->
                            Logger2.i(
                                s
                            )
                        }.observe(fragment.viewLifecycleOwner) { strings ->
                            postLocationResult(data, strings)
                        }
                    }
                    // Both denial states post the same pair, whether or not the system will prompt
                    // again.
                    PermissionState.Denied, PermissionState.DeniedAndNoPrompt -> {
                        data.postValue(
                            Pair("开启权限后，获取位置信息", "无法获取你的位置信息")
                        )
                    }
                    else -> {

                    }
                }
            } else if (result.isFailure) {
                data.postValue(
                    Pair("获取定位权限失败", "无法获取你的位置信息")
                )
            }
        }

        companion object {
            private fun postLocationResult(
                data: MutableLiveData<Pair<String, String>>,
                strings : Array<String>?
            ) {
                // A null or empty array means no location was obtained, and a prompt pair is
                // posted instead.
                if (strings.isNullOrEmpty()) {
                    data.postValue(
                        Pair("开启定位后，获取位置信息", "无法获取你的位置信息")
                    )
                } else {
                    // The first field is left empty. For example, ["A","B"] posts ("", "A") and
                    // stores "A B" under "location".
                    data.postValue(Pair("", strings[0]))
                    val locationString = TextUtils.join(" ", strings)
                    AppHelper.INSTANCE.putString("location", locationString)
                }
            }
        }

    }
}
