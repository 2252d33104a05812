/*
 * Adapts an IComponent to the IInterceptor contract: each method hands the chain's request to the
 * matching component entry point and returns its result unchanged, reading nothing else from the
 * chain.
 */
package com.zenmenix.android.lib_component_bus.interceptor

import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.IComponent
import com.zenmenix.android.lib_component_bus.Result
import java.io.UnsupportedEncodingException
import org.json.JSONException

class ComponentInterceptor(private val component: IComponent) : IInterceptor {

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override suspend fun <T> intercept(chain: Chain): Result<T> {
        return component.onCall(chain.request)
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override fun <T> interceptSync(chain: Chain): Result<T> {
        return component.onCallSync(chain.request)
    }

}
