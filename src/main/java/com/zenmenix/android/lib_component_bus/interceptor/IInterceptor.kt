/*
 * Declares one step of the bus's interceptor chain as a suspending and a blocking call, each
 * turning a Chain into a Result.
 */
package com.zenmenix.android.lib_component_bus.interceptor

import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.Result
import java.io.UnsupportedEncodingException
import org.json.JSONException

interface IInterceptor {

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    suspend fun <T> intercept(chain: Chain): Result<T>

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun <T> interceptSync(chain: Chain): Result<T>
}
