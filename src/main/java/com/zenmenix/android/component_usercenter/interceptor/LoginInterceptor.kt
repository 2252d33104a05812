package com.zenmenix.android.component_usercenter.interceptor

import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor
import usercenter.UsercenterService

/**
 * 未登录时拦截并进入登录页
 */
object LoginInterceptor: IInterceptor {
    override suspend fun <T> intercept(chain: Chain): Result<T> {
        // Only an explicit true counts as logged in; a null login state opens the login page like
        // false does.
        if(UsercenterService.loginState().value == true){
            return chain.proceed()
        }
        UsercenterService.toLoginPage()
        // The chain is not called here, so nothing after this interceptor runs for this call.
        return Result.resultError(-3,"拦截, 进入登录页")
    }

    /**
     * Same check as intercept, for blocking callers, using proceedSync instead.
     */
    override fun <T> interceptSync(chain: Chain): Result<T> {
        return if(UsercenterService.loginState().value == true){
            chain.proceedSync()
        } else {
            UsercenterService.toLoginPage()
            Result.resultError(-3,"拦截, 进入登录页")
        }
    }
}
