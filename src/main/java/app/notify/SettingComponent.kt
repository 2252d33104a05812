/*
 * Registers the "Setting" component on the component bus: each @Action takes a params map, casts
 * the entries it needs and returns a Result, and those casts throw when an entry is missing or has
 * the wrong type. The actions cover notification status and settings, opening the settings screen,
 * scanning a QR code from a picked image and routing it, reading and writing stored flags through
 * ActionUtils, attaching bubbles to views, and handing out red-point LiveData. redPointLiveData is
 * the one piece of shared state: getRedPointData hands out the mutable instance, and the two
 * LiveData actions expose read-only views of it.
 */
package app.notify

import android.app.Activity
import androidx.lifecycle.map
import android.content.Intent
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import app.timeutil.PhotoPicker
import app.util.ToastUtils
import app.util.ActionUtils
import app.util.AppEnv
import bubble.BubbleManager
import com.zenmenix.android.component_setting.SettingContainerActivity
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseThemeActivity
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Component(componentName = "Setting")
object SettingComponent {

    @Action(actionName = "isOpenNotification")
    fun isOpenNotification(params: Map<String, Any?>): Result<Boolean> {
        val isOpen = NotificationHelper.INSTANCE.isNotificationEnabled();
        return Result.resultSuccess(isOpen)
    }

    @Action(actionName = "gotoSetNotification")
    fun gotoSetNotification(params: Map<String, Any?>): Result<Unit> {
        NotificationHelper.INSTANCE.openNotificationSettings()
        return Result.resultSuccess()
    }

    @Action(actionName = "openSettingPageSuspend")
    suspend fun openSettingPage(map: Map<String, Any?>): Result<Unit> {
        AppEnv.appContext.let {
            // Starting an activity from the application context rather than from an Activity
            // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
            Intent(it, SettingContainerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.startActivity(this)
            }
        }

        return Result.resultSuccess()
    }

    /**
     * Returns success at once, so the Result says nothing about the scan: picking, the whitelist
     * check and routing all happen later in the picker callback, on CxApplication.sessionState.
     * The activity must be a BaseThemeActivity or the cast throws.
     */
    @Action(actionName = "scanQrCode")
    fun scanQrCode(params: Map<String, Any?>): Result<Boolean> {
        (params["activity"] as Activity).also { activity ->
            //扫码
            PhotoPicker.INSTANCE.pickImage(activity as BaseThemeActivity) { qrCode ->
                CxApplication.sessionState.launch {
                    // Null and empty results both end here, with a toast posted on the main thread
                    // and no tracking event.
                    if (qrCode.isNullOrEmpty()) {
                        withContext(Dispatchers.Main) {
                            ToastUtils.show("没有发现二维码")
                        }
                        return@launch
                    }

                    // 发送二维码路由数据埋点
                    ComponentBus.with("Statistics", "gioEvent").also {
                        it.params["eventId"] = "qrCode"
                        it.params["map"] = mutableMapOf("path" to qrCode)
                    }.call()
                    // Web links go through the server whitelist check before routing: only a
                    // successful response reaches qrCodeRouterSuspend, and a failed one is dropped
                    // without a message. Any other text goes straight to urlResolve.
                    if (qrCode.startsWith("http://") || qrCode.startsWith("https://")) {
                        val checkRequest =
                            GetRequest<ApiResult<Unit?>>("https://gateway.example/api/app-api/scanWhitelist/checkScan", "get")
                                .apply {
                                    setType(object : TypeToken<ApiResult<Unit?>>() {}.type)
                                    // Every request carries the shared HttpConfig headers and
                                    // params, and the scanned text is then added as the url param.
                                    HttpConfig.getHeaders().run {
                                        setHeaders(this)
                                    }
                                    HttpConfig.getParams().run {
                                        forEach {
                                            addParam(
                                                it.key,
                                                it.value
                                            )
                                        }
                                    }
                                    addParam("url", qrCode)
                                }
                        val result = checkRequest.execute()
                        if (result.isSuccess()) {
                            ComponentBus.with("Router", "qrCodeRouterSuspend")
                                .also { call ->
                                    call.params["activity"] = activity
                                    call.params["url"] = qrCode
                                }.call()
                        }
                    } else {
                        ComponentBus.with("Router", "urlResolve").also { call ->
                            call.params["activity"] = activity
                            call.params["url"] = qrCode
                        }.call().also {
                            // Only an explicit false shows the invalid-code toast; a null or true
                            // result shows nothing.
                            if (it.data == false) {
                                withContext(Dispatchers.Main) {
                                    ToastUtils.show("无效的二维码")
                                }
                            }
                        }
                    }
                }
            }

        }
        return Result.resultSuccess()
    }

    @Action(actionName = "getContentPageIsLoadImage")
    fun getContentPageIsLoadImage(params: Map<String, Any?>): Result<Boolean> {
        // Defaults to true when the flag has never been stored.
        return Result.resultSuccess(
            ActionUtils.instance.getBoolean("ContentPageIsLoadImage", true)
        )
    }

    @Action(actionName = "getDownloadWifiKey")
    fun getDownloadWifiKey(params: Map<String, Any?>): Result<Boolean> {
        // Defaults to false until putDownloadWifiKey stores a value.
        return Result.resultSuccess(
            ActionUtils.instance.getBoolean("wifiKey", false)
        )
    }

    @Action(actionName = "putDownloadWifiKey")
    fun putDownloadWifiKey(params: Map<String, Any?>): Result<Unit> {
        // isOpen must be a non-null Boolean; getDownloadWifiKey reads the stored value back.
        ActionUtils.instance.putBoolean(
            "wifiKey",
            params["isOpen"] as Boolean
        )
        return Result.resultSuccess()
    }

    /**
     * 清除会员卡信息
     */
    @Action(actionName = "clearMemberCardInfo")
    fun clearMemberCardInfo(params: Map<String, Any?>): Result<Unit> {
        // After removal the stored member card list is gone until something writes it again.
        ActionUtils.instance.remove("MEMBER_LEVEL_INFO_LIST")
        return Result.resultSuccess()
    }

    /**
     * 申请气泡
     */
    @Action(actionName = "clickBubble")
    fun clickBubble(params: Map<String, Any?>): Result<Unit> {
        // All three entries are required; secondPosition is passed to bindBubble by name.
        val secondPosition = params["secondPosition"] as Int
        val imageView = params["imageView"] as ImageView
        val tvTitle = params["textView"] as TextView

        // 添加操作气泡
        BubbleManager.bindBubble(imageView, tvTitle, secondPosition = secondPosition)
        return Result.resultSuccess();
    }

    /**
     * 申请气泡
     */
    @Action(actionName = "setDiscountBubble")
    fun setDiscountBubble(params: Map<String, Any?>): Result<Unit> {
        // Takes the same view pair as clickBubble, but no position.
        val imageView = params["imageView"] as ImageView
        val tvTitle = params["textView"] as TextView

        // 添加操作气泡
        BubbleManager.showPlace41Bubble(imageView, tvTitle)
        return Result.resultSuccess();
    }

    /**
     * 红点livedata
     */
    @Action(actionName = "getRedPointLiveData")
    @RequiresApi(Build.VERSION_CODES.N)
    fun getRedPointLiveData(params: Map<String, Any?>): Result<LiveData<Boolean>> {
        // 初始化
        BubbleManager.initBubbleState()
        // initBubbleState runs on every request, and each caller receives the same shared instance
        // rather than a new one.
        return Result.resultSuccess(redPointLiveData)
    }


    @Action(actionName = "getMiniShowReadLiveData")
    fun getMiniShowReadLiveData(params: Map<String, Any?>): Result<LiveData<Boolean>> {
        return Result.resultSuccess(miniShowReadLiveData)
    }
    /**
     * Starts with no value, so observers get nothing until a value is set through getRedPointData.
     */
    private val redPointLiveData: MediatorLiveData<Boolean> =  MediatorLiveData()
    /**
     * Mirrors redPointLiveData with null mapped to false: true stays true, and null or false
     * become false. The builder only subscribes to the source once it has an active observer.
     */
    private val miniShowReadLiveData: LiveData<Boolean> = liveData {
        emitSource(redPointLiveData.map {
            it == true
        })
    }

    /**
     * Hands out the mutable instance, so a caller can set the value seen through both LiveData
     * actions.
     */
    fun getRedPointData(): MediatorLiveData<Boolean> {
        return redPointLiveData
    }


}
