/*
 * Routes user-account requests from the bus to UsercenterComponent. In getInterceptorNames, only
 * showUserInfoPage and showAccountManagerPage name LoginInterceptor. onCall accepts every action,
 * while onCallSync rejects those ending in Suspend with error -2, so a caller picks the dispatcher
 * by the action's suffix.
 */
package com.zenmenix.android.lib_component_bus

import usercenter.UsercenterComponent

public object UsercenterComponentImpl: IComponent() {

    /**
     * LoginInterceptor is named for showUserInfoPage and showAccountManagerPage only.
     * showLoginPage and showEmailPage, also page actions, get null like the rest, as does any
     * unknown string. A new page that should carry the interceptor needs its own case here,
     * because neither dispatcher in this object reads this list.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when(action) {
            "checkUserLoginSuspend" -> null
            "sendUserPointSuspend" -> null
            "userInfoLiveData" -> null
            "logoutSuspend" -> null
            "isLoginLiveData" -> null
            "thirdLoginSuspend" -> null
            "bindByThirdSuspend" -> null
            "updateGlobalTokenSuspend" -> null
            "showUserInfoPage" -> arrayOf("LoginInterceptor")
            "userInfo" -> null
            "upDataThirdSuspend" -> null
            "checkUserPhoneSuspend" -> null
            "getWbId" -> null
            "getUserComeFrom" -> null
            "checkUserLoginShowDialogSuspend" -> null
            "showLoginPage" -> null
            "showEmailPage" -> null
            "showAccountManagerPage" -> arrayOf("LoginInterceptor")
            "isLogin" -> null
            else -> null
        }
    }

    /**
     * Suspending entry point covering all nineteen actions. Several strings differ from the member
     * they reach: userInfoLiveData calls observeUserInfo, userInfo calls getUserInfo, and Suspend
     * suffixes are dropped. Renaming a string therefore breaks callers.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        val requestAction: String = request.action
        val requestParams: Map<String, Any> = request.params
        // Besides the renames listed above, isLoginLiveData calls queryIsLoginLiveData. with makes
        // UsercenterComponent's members callable unqualified, and each member's result is cast
        // unchecked to Result<T>, so the caller's T must match it.
        return with(UsercenterComponent) {
            when(requestAction) {
                "checkUserLoginSuspend" -> checkUserLogin(requestParams)
                "sendUserPointSuspend" -> sendUserPoint(requestParams)
                "userInfoLiveData" -> observeUserInfo(requestParams)
                "logoutSuspend" -> logout(requestParams)
                "isLoginLiveData" -> queryIsLoginLiveData(requestParams)
                "thirdLoginSuspend" -> thirdLogin(requestParams)
                "bindByThirdSuspend" -> bindByThird(requestParams)
                "updateGlobalTokenSuspend" -> updateGlobalToken(requestParams)
                "showUserInfoPage" -> showUserInfoPage(requestParams)
                "userInfo" -> getUserInfo(requestParams)
                "upDataThirdSuspend" -> upDataThird(requestParams)
                "checkUserPhoneSuspend" -> checkUserPhone(requestParams)
                "getWbId" -> getWbId(requestParams)
                "getUserComeFrom" -> getUserComeFrom(requestParams)
                "checkUserLoginShowDialogSuspend" -> checkUserLoginShowDialog(requestParams)
                "showLoginPage" -> showLoginPage(requestParams)
                "showEmailPage" -> showEmailPage(requestParams)
                "showAccountManagerPage" -> showAccountManagerPage(requestParams)
                "isLogin" -> isLogin(requestParams)
                else-> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            } as Result<T>
        }
    }
    
    /**
     * Blocking entry point exposing only the ten actions without the Suspend suffix. A Suspend
     * action sent here returns error -2 instead of running, so suspending members belong in onCall
     * under an action ending in Suspend.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        val requestAction: String = request.action
        val requestParams: Map<String, Any> = request.params
        // Nine onCall actions have no branch here: checkUserLoginSuspend, sendUserPointSuspend,
        // logoutSuspend, thirdLoginSuspend, bindByThirdSuspend, updateGlobalTokenSuspend,
        // upDataThirdSuspend, checkUserPhoneSuspend and checkUserLoginShowDialogSuspend. Each of
        // the ten shared branches calls the same member as its onCall counterpart; for example,
        // userInfo reaches getUserInfo on both paths.
        return with(UsercenterComponent) {
            when(requestAction) {
                "userInfoLiveData" -> observeUserInfo(requestParams)
                "isLoginLiveData" -> queryIsLoginLiveData(requestParams)
                "showUserInfoPage" -> showUserInfoPage(requestParams)
                "userInfo" -> getUserInfo(requestParams)
                "getWbId" -> getWbId(requestParams)
                "getUserComeFrom" -> getUserComeFrom(requestParams)
                "showLoginPage" -> showLoginPage(requestParams)
                "showEmailPage" -> showEmailPage(requestParams)
                "showAccountManagerPage" -> showAccountManagerPage(requestParams)
                "isLogin" -> isLogin(requestParams)
                else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            } as Result<T>
        }
    }
}
