/*
 * Gates a component-bus call chain on login state: when the user center reports a logged-in user
 * the chain continues, otherwise the login page is shown and an error result with code -3 is
 * returned. Suspend and blocking paths run the same check.
 */
package com.zenmenix.android.component_usercenter.interceptor

import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor
import usercenter.UsercenterComponent

/**
 * 未登录时拦截并进入登录页
 */
object LoginInterceptor: IInterceptor {
    override suspend fun <T> intercept(chain: Chain): Result<T> {
        // Only a loaded user counts as logged in; otherwise the login page opens
        if(UsercenterComponent.isLogin(emptyMap()).data == true){
            return chain.proceed()
        }
        UsercenterComponent.showLoginPage(emptyMap())
        return Result.resultError(-3,"拦截, 进入登录页")
    }

    override fun <T> interceptSync(chain: Chain): Result<T> {
        // A null data value counts as logged out, same as false.
        return if(UsercenterComponent.isLogin(emptyMap()).data == true){
            chain.proceedSync()
        } else {
            UsercenterComponent.showLoginPage(emptyMap())
            Result.resultError(-3,"拦截, 进入登录页")
        }
    }
}
