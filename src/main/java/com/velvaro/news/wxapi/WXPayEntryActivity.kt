/*
 * A WeChat pay entry activity whose success, error and cancel callbacks are all empty, so every
 * result is ignored.
 */
package com.velvaro.news.wxapi

import com.zenmenix.android.lib_auth_wx.AuthActivityForWX
import org.json.JSONObject

class WXPayEntryActivity : AuthActivityForWX() {
    override fun onResultSuccess(msg: String, obj: JSONObject?) {

    }

    override fun onResultError(msg: String, obj: JSONObject?) {
        
    }

    override fun onResultCancel(msg: String, obj: JSONObject?) {
        
    }
}
