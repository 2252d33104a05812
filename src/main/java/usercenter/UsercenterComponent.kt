/*
 * Exposes user-account state and the account screens to other components through the ComponentBus:
 * each @Action method is reached by its actionName and reads its inputs from a parameter map. The
 * signed-in user lives in userInfoLiveData, seeded from persisted JSON by loadUserInfo when the
 * object is first used and replaced by upUserInfo, which also rewrites or removes that stored
 * JSON. A null user means logged out; isLogin, isLoginLiveData, getUserComeFrom and the check
 * actions all branch on it. Page actions open UsercenterContainerActivity with a PageKey extra
 * naming the screen, and login and logout flows call LoginService and then ask the Authority
 * component to resync through requestAsyncPower.
 */
package usercenter

import account.AccountManagerService
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import app.util.ActionUtils
import app.util.AppEnv
import app.util.Logger2
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import auth.login.LoginService
import app.util.ToastUtils
import usercheck.CheckUserLoginOrPhoneService

/**
 * Registered on the bus under the name Usercenter; as a Kotlin object it is one shared instance,
 * so the LiveData fields below are seen by every caller.
 */
@Component(componentName = "Usercenter")
object UsercenterComponent {

    /**
     * Holds the latest token posted by updateGlobalToken; created without a value, so observers
     * receive nothing until the first post.
     */
    val globalTokenLiveData = MutableLiveData<String>()

    /**
     * Evaluated during object initialisation, so loadUserInfo runs once here and may call
     * clearCookies as a side effect when no user is stored.
     */
    val userInfoLiveData = MutableLiveData<UserInfo?>(loadUserInfo())
    /**
     * The liveData builder only starts while observed, so this has no value until something
     * observes it; isLogin reads userInfoLiveData directly instead.
     */
    val isLoginLiveData = liveData { emitSource(userInfoLiveData.map { it != null }) }

    /**
     * Calls the Authority component's asyncPower synchronously and ignores its Result; used after
     * login and logout so permissions follow the account change.
     */
    fun requestAsyncPower() {
        ComponentBus.with("Authority", "asyncPower").callSync()
    }

    @Action(actionName = "bindByThirdSuspend")
    suspend fun bindByThird(params: Map<String, Any?>): Result<ApiResult<Any>> {
        // valueOf throws IllegalArgumentException for a name outside LoginType, and the cast
        // throws if type is missing or not a String; neither is caught here.
        val type = LoginType.valueOf(params["type"] as String)
        // Wrapped as success even when the bind itself failed, so callers must inspect the inner
        // ApiResult.
        return Result.resultSuccess(
            AccountManagerService().bindByThird(type)
        )
    }

    @Action(actionName = "checkUserLoginSuspend")
    suspend fun checkUserLogin(params: Map<String, Any?>): Result<Boolean> {
        // The remote check runs only when a user is held in memory; when logged out it is skipped
        // and an error Result is returned.
        return userInfoLiveData.value?.let {
            Result.resultSuccess(CheckUserLoginOrPhoneService().checkUserLogin())
        } ?: Result.resultError(msg = "\u672a\u767b\u5f55\u72b6\u6001\u4e0d\u80fd\u68c0\u6d4b")
    }

    @Action(actionName = "checkUserLoginShowDialogSuspend")
    suspend fun checkUserLoginShowDialog(params: Map<String, Any?>): Result<Boolean> {
        // Optional callback for the start button; a missing value, or one that is not a function,
        // becomes null and is simply not called.
        val closeable = params["closeable"] as? (() -> Unit)

        return userInfoLiveData.value?.let {
            // Suspends for the remote check; the dialog below appears only when it returns true,
            // and the same flag becomes the Result data.
            val isKnowLogin = CheckUserLoginOrPhoneService().checkUserLogin()
            // fragmentManager is cast without a null check, so a caller that omits it gets an
            // exception, but only on this true branch.
            if (isKnowLogin) {
                ComponentBus
                    .with("Dialog", "showSelectDialog")
                    .params("styleEnd", 2)
                    .params("title", "\u767b\u5f55\u72b6\u6001\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
                    .params("content", "")
                    .params("startButton", "\u53d6\u6d88")
                    .params("endButton", "\u91cd\u65b0\u767b\u5f55")
                    .params("startCallback") { dialog: BaseDialog ->
                        dialog.dismiss()
                        // Dismissing alone leaves the caller's screen in place; closeable lets the
                        // caller close itself when the user picks the start button.
                        closeable?.invoke()
                    }
                    .params("endCallback") { dialog: BaseDialog ->
                        dialog.dismiss()
                        // Called directly rather than through the bus, with an empty map because
                        // showLoginPage reads no parameters.
                        showLoginPage(emptyMap())
                    }
                    .params("validBackPressed", false)
                    .params("fragmentManager", params["fragmentManager"] as FragmentManager)
                    .call()
            }
            Result.resultSuccess(isKnowLogin)
        } ?: Result.resultError(msg = "\u672a\u767b\u5f55\u72b6\u6001\u4e0d\u80fd\u68c0\u6d4b")
    }

    @Action(actionName = "checkUserPhoneSuspend")
    suspend fun checkUserPhone(params: Map<String, Any?>): Result<Boolean> {
        val closeable = params["closeable"] as? (() -> Unit)

        return userInfoLiveData.value?.let {
            // Follows the same shape as checkUserLoginShowDialog: the flag both decides whether
            // the dialog appears and is returned as the Result data.
            val isKnowPhone = CheckUserLoginOrPhoneService().checkUserPhone()

            if (isKnowPhone) {
                ComponentBus
                    .with("Dialog", "showSelectDialog")
                    .params("styleEnd", 1)
                    .params("title", "\u4e3a\u4e86\u83b7\u5f97\u66f4\u597d\u7684\u4f53\u9a8c\uff0c\u5efa\u8bae\u60a8\u5b8c\u5584\u624b\u673a\u53f7")
                    .params("content", "")
                    .params("startButton", "\u6211\u518d\u60f3\u60f3")
                    .params("endButton", "\u73b0\u5728\u5b8c\u5584")
                    .params("startCallback") { dialog: BaseDialog ->
                        dialog.dismiss()
                        closeable?.invoke()
                    }
                    .params("endCallback") { dialog: BaseDialog ->
                        dialog.dismiss()
                        // The application context has no task of its own, so the new-task flag set
                        // below is required for startActivity to succeed.
                        AppEnv.appContext.startActivity(Intent(
                            AppEnv.appContext,
                            UsercenterContainerActivity::class.java
                        ).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // PageKey picks the screen UsercenterContainerActivity shows; the
                            // show-page actions further down set the same extra with other keys.
                            putExtra("PageKey", "ComplementMobile")
                        })
                    }
                    .params("validBackPressed", false)
                    .params("fragmentManager", params["fragmentManager"] as FragmentManager)
                    .call()
            }

         Result.resultSuccess(isKnowPhone)
        } ?: Result.resultError(msg = "\u672a\u767b\u5f55\u72b6\u6001\u4e0d\u80fd\u68c0\u6d4b")
    }

    /**
     * The flag defaults to true and is written false after the first run, so the Content
     * component's clearCookies is invoked once until something resets the flag.
     */
    fun clearCookies() {
        if (ActionUtils.instance.getBoolean("clearCookies", true)) {
            ComponentBus.with("Content", "clearCookies").callSync()
            ActionUtils.instance.putBoolean("clearCookies", false)
        }
    }

    @Action(actionName = "getUserComeFrom")
    fun getUserComeFrom(params: Map<String, Any?>): Result<String> {
        // Logged-out callers get an error; otherwise comeFrom is compared by its string form, so
        // for example a code of 6 returns the mobile number.
        return userInfoLiveData.value?.let {
            // "0" is an e-mail account, "6" a mobile account; other codes show a label
            when (it.comeFrom.toString()) {
                "6" -> Result.resultSuccess(it.mobile)
                "0" -> Result.resultSuccess(it.email)
                "13" -> Result.resultSuccess(AppEnv.appContext.getString(StringIds.comeFromGlobal))
                "9" -> Result.resultSuccess(AppEnv.appContext.getString(StringIds.comeFromHuawei))
                "3" -> Result.resultSuccess(AppEnv.appContext.getString(StringIds.comeFromQq))
                "2" -> Result.resultSuccess(AppEnv.appContext.getString(StringIds.comeFromWeibo))
                "4" -> Result.resultSuccess(AppEnv.appContext.getString(StringIds.comeFromWechat))
                else -> Result.resultSuccess(AppEnv.appContext.getString(StringIds.comeFromOther))
            }
        } ?: Result.resultError(msg = "\u672a\u767b\u5f55")
    }

    @Action(actionName = "userInfo")
    fun getUserInfo(params: Map<String, Any?>): Result<Map<String, Any>?> {
        // When logged out this is a success carrying null, unlike getUserComeFrom, which returns
        // an error.
        return Result.resultSuccess(userInfoLiveData.value?.map)
    }

    @Action(actionName = "userInfoLiveData")
    fun observeUserInfo(params: Map<String, Any?>): Result<LiveData<Map<String, Any>?>> {
        // Each call builds a new mapped LiveData over the shared source; it only updates while it
        // has an active observer.
        return Result.resultSuccess(userInfoLiveData.map { it?.map })
    }

    @Action(actionName = "getWbId")
    fun getWbId(params: Map<String, Any?>): Result<String> {
        // Returns success with a null id when no user is held.
        return Result.resultSuccess(userInfoLiveData.value?.wbId)
    }

    /**
     * Returns null both when nothing is stored and when parsing throws; the exception is only
     * logged, so an unreadable entry reads as logged out.
     */
    fun loadUserInfo(): UserInfo? {
        var userInfo: UserInfo? = null
        try {
            val json: String? = ActionUtils.instance.getStringOrNull("UserInfoSaveKey")
            // A blank entry is handled like a missing one, and only this branch calls
            // clearCookies.
            if (json == null || json.isEmpty()) {
                clearCookies()
            } else {
                // The anonymous TypeToken subclass supplies UserInfo's type to the Moshi adapter;
                // if the type comes back null, userInfo stays null.
                val typeToken = object : TypeToken<UserInfo>() {}.type
                userInfo = if (typeToken == null) null else JsonUtil.moshi.adapter<UserInfo>(typeToken).fromJson(json)
            }
        } catch (ignore: Exception) {
            Logger2.error("Usercenter ## initUserInfo: $ignore")
        }
        return userInfo
    }

    @Action(actionName = "isLogin")
    fun isLogin(params: Map<String, Any?>): Result<Boolean> {
        // Reads the current value synchronously, so a postValue from upUserInfo that has not yet
        // been dispatched to the main thread is not visible here.
        return Result.resultSuccess(userInfoLiveData.value != null)
    }

    @Action(actionName = "isLoginLiveData")
    fun queryIsLoginLiveData(params: Map<String, Any?>): Result<LiveData<Boolean>> {
        return Result.resultSuccess(isLoginLiveData)
    }


    /**
     * Runs LoginService.logout first, then resyncs permissions and launches the channel lookup;
     * this method does not clear userInfoLiveData itself.
     */
    @Action(actionName = "logoutSuspend")
    suspend fun logout(params: Map<String, Any?>): Result<Unit> {
        LoginService().logout()
        requestAsyncPower()
        whenLogoutGetUserChannel()
        return Result.resultSuccess()
    }

    @Action(actionName = "sendUserPointSuspend")
    suspend fun sendUserPoint(params: Map<String, Any?>): Result<Unit> {
        // code is required and the cast throws if it is absent; entityId and platform may be null.
        // Nothing is sent when logged out, and the Result is success either way.
        val code = params["code"] as String
        val entityId = params["entityId"] as String?
        val platform = params["platform"] as String?
        userInfoLiveData.value?.let { userInfo ->
            CheckUserLoginOrPhoneService().sendUserPoint(
                uid = userInfo.uid,
                token = code,
                entityId = entityId,
                version = platform
            )
        }
        return Result.resultSuccess()
    }

    @Action(
        actionName = "showAccountManagerPage",
        interceptorName = ["LoginInterceptor"]
    )
    fun showAccountManagerPage(params: Map<String, Any?>): Result<Unit> {
        // Opens the AccountManager screen from the application context, hence the new-task flag.
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, UsercenterContainerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("PageKey", "AccountManager")
        })
        return Result.resultSuccess()
    }

    @Action(actionName = "showEmailPage")
    fun showEmailPage(params: Map<String, Any?>): Result<Unit> {
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, UsercenterContainerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("PageKey", "Email")
        })
        return Result.resultSuccess()
    }

    @Action(actionName = "showLoginPage")
    fun showLoginPage(params: Map<String, Any?>): Result<Unit> {
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, UsercenterContainerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("PageKey", "Login")
        })
        return Result.resultSuccess()
    }

    @Action(
        actionName = "showUserInfoPage",
        interceptorName = ["LoginInterceptor"]
    )
    fun showUserInfoPage(params: Map<String, Any?>): Result<Unit> {
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, UsercenterContainerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("PageKey", "UserInfo")
        })
        return Result.resultSuccess()
    }

    @Action(actionName = "thirdLoginSuspend")
    suspend fun thirdLogin(params: Map<String, Any?>): Result<ApiResult<*>> {
        // Asks the Dialog component for a loading dialog; a failed call or null data leaves dialog
        // null and the login proceeds without one.
        val dialog = ComponentBus.with("Dialog", "getLoadingDialog").callSync().run {
            if (isSuccessAndDataNotNull) {
                data as BaseDialog?
            } else {
                null
            }
        }
        // With a safe call the argument is only evaluated when dialog is non-null, so
        // fragmentManager is needed only when a dialog was obtained.
        dialog?.show(params["fragmentManager"] as FragmentManager, "showLoadingDialog")

        // thirdType codes: "4" WX, "2" WB, "9" HW, "14" XM, "13" GLOBAL
        val apiResult = when (params["thirdType"] as String) {
            "4" -> {
                LoginService().loginByThird(LoginType.WX)
            }
            "2" -> {
                LoginService().loginByThird(LoginType.WB)
            }
            "9" -> {
                LoginService().loginByThird(LoginType.HW)
            }
            "14" -> {
                LoginService().loginByThird(LoginType.XM)
            }
            "13" -> {
                // Only this login type reads params["data"], which must then be a String.
                LoginService().loginByThird(LoginType.GLOBAL, data = params["data"] as String)
            }
            else -> ApiResult()
        }

        // Dismissed before any toast or page launch; dismissAllowingStateLoss avoids a state-loss
        // exception if the host has already saved its state. An unknown thirdType skips the
        // network call and yields a default ApiResult.
        dialog?.dismissAllowingStateLoss()

        // On success a toast confirms the login and permissions are resynced.
        if (apiResult.isSuccess()) {
            ToastUtils.show(StringIds.loginSuccess)
            requestAsyncPower()
        } else {

            // Three codes open the ComplementMobile page with key and type taken from data.extend,
            // and the non-null assertions throw if either is absent. 10301 and 10310 take
            // identical paths; 10311 passes isRegistered true and skips requestAsyncPower.
            when (apiResult.code) {
                10301 -> {
                    requestAsyncPower()
                    AppEnv.appContext.startActivity(Intent(
                        AppEnv.appContext,
                        UsercenterContainerActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("key", apiResult.data!!.extend!!.key)
                        putExtra("type", apiResult.data!!.extend!!.type)
                        putExtra("isRegistered", false)
                        putExtra("PageKey", "ComplementMobile")
                    })
                }
                10310 -> {
                    requestAsyncPower()
                    AppEnv.appContext.startActivity(Intent(
                        AppEnv.appContext,
                        UsercenterContainerActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("key", apiResult.data!!.extend!!.key)
                        putExtra("type", apiResult.data!!.extend!!.type)
                        putExtra("isRegistered", false)
                        putExtra("PageKey", "ComplementMobile")
                    })
                }
                10311 -> {
                    AppEnv.appContext.startActivity(Intent(
                        AppEnv.appContext,
                        UsercenterContainerActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("key", apiResult.data!!.extend!!.key)
                        putExtra("type", apiResult.data!!.extend!!.type)
                        putExtra("isRegistered", true)
                        putExtra("PageKey", "ComplementMobile")
                    })
                }
                else -> {
                    // Any other failure only shows the server message.
                    ToastUtils.show(apiResult.msg)
                }
            }
        }

        // Success is returned whatever the outcome, so callers read the ApiResult for the real
        // status.
        return Result.resultSuccess(apiResult)
    }

    @Action(actionName = "upDataThirdSuspend")
    suspend fun upDataThird(params: Map<String, Any?>): Result<Boolean> {
        // A failed update still returns success, with false as the data.
        val apiResult = LoginService().updateThird()
        return if (apiResult.isSuccess()) {
            Result.resultSuccess(true)
        } else {
            // The toast is shown on the main thread because this suspend function may be running
            // on another dispatcher.
            withContext(Dispatchers.Main) {
                ToastUtils.show(apiResult.msg)
            }
            Result.resultSuccess(false)
        }
    }

    /**
     * The LiveData is posted first, so in-memory state changes even if serialisation then fails. A
     * null user removes the stored JSON, so the next loadUserInfo reads as logged out.
     */
    fun upUserInfo(userInfo: UserInfo?) {
        try {
            // postValue can be called from any thread; observers and isLogin see the new user only
            // after the main thread applies it.
            userInfoLiveData.postValue(userInfo)
            if (userInfo != null) {
                val typeToken = object : TypeToken<UserInfo>() {}.type
                val json = if (typeToken == null) null else JsonUtil.moshi.adapter<UserInfo>(typeToken).toJson(userInfo)
                json?.let {
                    ActionUtils.instance.putString("UserInfoSaveKey", json)
                    Logger2.i("Usercenter ## upUserInfo：$json")
                }
            } else {
                ActionUtils.instance.remove("UserInfoSaveKey")
            }
        } catch (ignore: Exception) {
            Logger2.error("Usercenter ## upUserInfo: ${ignore}")
        }
    }

    @Action(actionName = "updateGlobalTokenSuspend")
    suspend fun updateGlobalToken(params: Map<String, Any?>): Result<Unit> {
        // The cast throws if token is missing or not a String; the value is applied later on the
        // main thread.
        globalTokenLiveData.postValue(params["token"] as String)
        Log.d("updateGlobalTokenSuspend","globalToken :"+globalTokenLiveData)
        return Result.resultSuccess()
    }

    fun whenLogoutGetUserChannel() {
        // Launched in the application scope so it outlives the caller; logout returns without
        // waiting for it.
        CxApplication.applicationScope.launch {
            ComponentBus.with("CustomChannel", "whenLogoutGetUserChannel").call()
        }
    }
}
