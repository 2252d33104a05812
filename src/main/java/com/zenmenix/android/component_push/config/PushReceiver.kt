/*
 * Handles push SDK callbacks. Custom messages are sent on to other components over ComponentBus,
 * chosen by the integer "type" in their extra JSON. Opened notifications are reported to the SDK,
 * then routed to a page and counted in statistics events. Alias and tag operation results decide
 * whether the PushTaskManager task with the same sequence is re-run after a delay or dropped.
 * Callbacks log through Logger2 under the "Push" tag once their input is non-null.
 */
package com.zenmenix.android.component_push.config

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import task.PushTaskManager
import app.util.DeviceInfo
import app.util.Logger2
import java.util.LinkedHashMap

class PushReceiver : JPushMessageReceiver() {
    /**
     * The companion object is named, so the opened-notification callback reaches the click
     * handling through NotificationClickHandler without an instance.
     */
    companion object NotificationClickHandler {
        /**
         * An empty extras string skips the routing and every statistics event. Otherwise the
         * router call runs first, followed by three events in order.
         */
        fun handleNotificationClick(notificationExtras: String, notificationContent: String) {
            if (notificationExtras.isNotEmpty()) {
                ComponentBus.with("Router", "startPageForPush").apply {
                    params["pushInfo"] = notificationExtras
                    params["articleTitle"] = notificationContent
                }.callSync()

                // statistic
                ComponentBus.with("Statistics", "umEvent")
                    .params("eventId", "NotificationClick")
                    .callSync()
                // LinkedHashMap keeps insertion order. The same map is passed to both the um and
                // gio events, and user falls back to an empty string when getUserId returns null.
                val map = LinkedHashMap<String, String>().apply {
                    put("activity", notificationContent)
                    put("time", System.currentTimeMillis().toString())
                    put("user", DeviceInfo.getUserId() ?: "")
                    put("articleChannelName_var", "tuisong推送")
                }
                // statistic um
                ComponentBus.with("Statistics", "umEvent")
                    .params("eventId", "TuiSong")
                    .params("map", map)
                    .callSync()
                // statistic gio
                ComponentBus.with("Statistics", "gioEvent")
                    .params("eventId", "TuiSong")
                    .params("map", map)
                    .callSync()

            }
        }
    }

    /**
     * alias 相关操作结果的回调
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        if (jPushMessage == null) return;
        // Only the listed codes schedule a retry. Any other code, 0 included, removes the task for
        // this sequence, so a later retry for it finds nothing.
        when (jPushMessage.errorCode) {
            //以下错误码延时后重试
            6002,
            6011,
            6014,
            6020,
            6022,
            6024 -> {
                // The wait runs in the CxApplication.sessionState scope so the callback returns at
                // once. If the task was removed meanwhile, find yields null and nothing runs.
                CxApplication.sessionState.launch {
                    delay(5000)//延时5秒后重试
                    PushTaskManager.find(jPushMessage.sequence)?.execute()
                }
            }
            else -> {
                PushTaskManager.remove(jPushMessage.sequence)
            }
        }
        Logger2.i("onAliasOperatorResult(alias 相关的操作会在此方法中回调): $jPushMessage", "Push")
    }

    /**
     * 交互事件回调
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        if (cmdMessage == null) return;
        Logger2.i("onCommandResult(交互事件回调): $cmdMessage", "Push")
    }

    /**
     * 长连接状态的监听结果
     */
    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger2.i("onConnected(长连接状态回调): $isConnected", "Push")
    }

    /**
     * 自定义消息
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (customMessage == null) return;
        // A null or non-JSON extra makes the JSONObject constructor throw, and runCatching turns
        // that into 0. optInt also gives 0 for a missing "type". For example, an extra of
        // {"type":2} selects the updatePoint call.
        val type = runCatching { JSONObject(customMessage.extra).optInt("type") }.getOrDefault(0)
        when (type) {
            1 -> {
                //鉴权更新
                ComponentBus.with("Authority", "asyncPower").callSync()
            }
            2 -> {
                ComponentBus.with("Main", "updatePoint").callSync()
            }
            else -> {
            }
        }
        Logger2.i("onMessage(收到自定义消息回调): $customMessage", "Push")
    }

    /**
     * 通知栏按钮点击的回调
     */
    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        if (intent == null) return
        val bundle = intent.extras
        // The extra key is read exactly as spelled. A null bundle or absent key logs null.
        val nActionExtra = bundle?.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        Logger2.i("onMultiActionClicked(用户点击了通知栏按钮): $nActionExtra", "Push")
    }

    /**
     * 通知开关的回调
     */
    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        Logger2.i(
            "onNotificationSettingsCheck(通知开关的回调): " + isOn + "  source(" + source + "): 0为sdk启动，1为检测到通知开关状态变更",
            "Push"
        )
    }

    /**
     * 收到通知的回调
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        if (notificationMessage == null) return;
        // statistic
        ComponentBus.with("Statistics", "umEvent")
            .params("eventId", "NotificationReceive")
            .callSync()
        Logger2.i("onNotifyMessageArrived(收到通知回调): $notificationMessage", "Push")
    }

    /**
     * 点击通知的回调
     */
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        if (notificationMessage == null) return;
        // The open is reported before the click handling. Context is only checked for null here,
        // not passed on.
        JPushInterface.reportNotificationOpened(context, notificationMessage.msgId)
        context?.let {
            NotificationClickHandler.handleNotificationClick(
                notificationMessage.notificationExtras,
                notificationMessage.notificationContent
            )
        }
        Logger2.i("onNotifyMessageOpened(点击通知回调): $notificationMessage", "Push")
    }

    /**
     * 成功注册极光的回调
     */
    override fun onRegister(context: Context?, s: String?) {
        // A null registration value logs nothing.
        s?.run { Logger2.i("onRegister(注册成功回调): $s", "Push") }
    }

    /**
     * tag 增删改查操作结果的回调
     */
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        if (jPushMessage == null) return;
        // Same retry rule as the alias callback, but this set holds 6021 where the alias set holds
        // 6022.
        when (jPushMessage.errorCode) {
            //以下错误码延时后重试
            6002,
            6011,
            6014,
            6024,
            6020 ,
            6021-> {

                    CxApplication.sessionState.launch {
                        delay(5000)//延时5秒后重试
                        PushTaskManager.find(jPushMessage.sequence)?.execute()
                    }
            }
            else -> {
                PushTaskManager.remove(jPushMessage.sequence)
            }
        }
        Logger2.i("onTagOperatorResult(tag 增删改查的操作会在此方法中回调): $jPushMessage", "Push")
    }
}
