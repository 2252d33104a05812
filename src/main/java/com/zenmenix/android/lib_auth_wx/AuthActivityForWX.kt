package com.zenmenix.android.lib_auth_wx

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject

/**
 * The page WeChat opens (the app's wxapi activities) to hand back an answer or a message. The WeChat SDK here has
 * no link to WeChat and reads no answer, so the waiting request ends cancelled and the page closes.
 */
abstract class AuthActivityForWX : AppCompatActivity() {

    abstract fun onResultSuccess(msg: String, obj: JSONObject?)

    abstract fun onResultError(msg: String, obj: JSONObject?)

    abstract fun onResultCancel(msg: String, obj: JSONObject?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthBuildForWX.waiting?.resultCancel(this)
        AuthBuildForWX.waiting = null
        onResultCancel("", null)
        finish()
    }
}
