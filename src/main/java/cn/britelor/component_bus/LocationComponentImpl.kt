/*
 * Exposes location lookup on the component bus. The single action, getLocation, takes a Fragment
 * from the request params and forwards it to LocationLiveDataProvider. onCall and onCallSync share
 * the same checks and codes: -4 when the fragment key is absent and -5 when its value is not a
 * Fragment. Any other action returns a -3 error naming it.
 */
package cn.britelor.component_bus

import androidx.fragment.app.Fragment
import location.LocationLiveDataProvider

object LocationComponentImpl : IComponent() {

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "getLocation" -> {
                if (request.params.containsKey("fragment")) {
                    val fragment = try {
                        // Any Fragment subclass passes this cast. A null value or any other type
                        // throws and is turned into -5.
                        request.params["fragment"] as Fragment
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "fragment", "Fragment")
                    }
                    // LiveData of a pair of strings
                    val data: Any? = LocationLiveDataProvider.getLocation(fragment)
                    // A provider value that is already a Result is returned as it is; otherwise it
                    // is wrapped as a success. The Result<T> cast is unchecked, so T must match
                    // what the caller expects.
                    if (data is Result<*>) data as Result<T> else Result.resultSuccess(data) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "fragment", "Fragment")
                }
            }
            else -> Result.resultError(
                -3,
                "\u7ec4\u4ef6\u4e2d\u6ca1\u6709\u627e\u5230\u80fd\u5904\u7406\u6b64\u6b21\u8bf7\u6c42\u7684 Action (${request.action})"
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getLocation" -> {
                if (request.params.containsKey("fragment")) {
                    val fragment = try {
                        request.params["fragment"] as Fragment
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "fragment", "Fragment")
                    }
                    // LiveData of a pair of strings
                    val data: Any? = LocationLiveDataProvider.getLocation(fragment)
                    if (data is Result<*>) data as Result<T> else Result.resultSuccess(data) as Result<T>
                } else {
                    Result.resultErrorParams(-4, "fragment", "Fragment")
                }
            }
            else -> Result.resultError(
                -3,
                "\u7ec4\u4ef6\u4e2d\u6ca1\u6709\u627e\u5230\u80fd\u5904\u7406\u6b64\u6b21\u8bf7\u6c42\u7684 Action (${request.action})"
            )
        }
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        // Both branches give null, so getLocation and every other action run without interceptors.
        return when (action) {
            "getLocation" -> {
                null
            }
            else -> {
                null
            }
        }
    }
}
