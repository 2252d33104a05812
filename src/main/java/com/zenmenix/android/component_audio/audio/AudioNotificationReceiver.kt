/*
 * Handles the notification bar's audio broadcasts, where each action is the app's package name
 * plus a fixed suffix. A matching close, previous, next or play action goes to the audio helpers,
 * and any other action is ignored.
 */
package com.zenmenix.android.component_audio.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.audio2.AudioNotificationHelper
import app.audio2.AudioPlayManager
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 使用BroadcastReceiver获取通知栏里的点击事件
 */

class AudioNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent)
        val action = intent.action
        if ((context.packageName + ".audio.notification.close") == action) {
            // The floating window is dismissed through the component bus on the main thread in the
            // app-wide scope, so it may run after the notification is already cancelled.
            CxApplication.appScope.launch(Dispatchers.Main) {
                ComponentBus.with("Float", "dismissFloatWindow").call()
            }
            AudioNotificationHelper.getInstance().cancelNotification()
            return
        }
        if ((context.packageName + ".audio.notification.pre") == action) {
            AudioPlayManager.getInstance().skipToPrevious()
            return
        }
        if ((context.packageName + ".audio.notification.next") == action) {
            AudioPlayManager.getInstance().skipToNext()
            return
        }
        if ((context.packageName + ".audio.notification.play") == action) {
            AudioPlayManager.getInstance().playOrPause()
            return
        }

    }

}
