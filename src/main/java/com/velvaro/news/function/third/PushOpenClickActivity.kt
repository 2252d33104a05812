/*
 * Handles a tapped push notification. onCreate reads the payload from the intent's data URI, or
 * from the JMessageExtra extra when that is empty, and parses it as JSON. It then reports the open
 * to JPush and hands the n_extras and n_content fields to PushReceiver. Any exception is only
 * logged.
 */
package com.velvaro.news.function.third

import android.os.Bundle
import app.util.Logger2
import cn.jpush.android.api.JPushInterface
import com.zenmenix.android.component_push.config.PushReceiver
import core.viewmodel.BaseThemeActivity
import org.json.JSONObject

class PushOpenClickActivity : BaseThemeActivity() {

    fun handlePushOpen() {
        var pushInfo: String? = this.intent.data?.toString()

        //注意：有时 data 字段为空，直接取参数没问题
        if (pushInfo.isNullOrEmpty() && this.intent.extras != null) {
            pushInfo = this.intent.extras?.getString("JMessageExtra")
        }

        if (pushInfo != null) {
            Logger2.i("PushOpenClickActivity  pushInfo: $pushInfo", "Push")

            try {
                val jsonObject = JSONObject(pushInfo)
                val msgId = jsonObject.optString("msg_id")
                // optInt yields 0 when rom_type is missing, and toByte keeps only its low 8 bits.
                val romType = jsonObject.optInt("rom_type").toByte()

                val title = jsonObject.optString("n_title")
                val content = jsonObject.optString("n_content")
                val extrasStr = jsonObject.optString("n_extras")

                JPushInterface.reportNotificationOpened(this.applicationContext, msgId, romType)

                PushReceiver.handleNotificationClick(extrasStr, content)
            } catch (e: Exception) {
                Logger2.i(e.stackTraceToString(), "Push")
            }
        }

        // Runs on every path, even with no payload or a caught error, so the activity always
        // closes.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handlePushOpen()
    }
}
