/*
 * Receives WeChat auth results. Only a successful SHOWMESSAGE_FROM_WX result that carries a JSON
 * payload is acted on: it synchronously asks the Router component to start a page, passing this
 * activity and the payload. Errors and cancels are ignored.
 */
package com.velvaro.news.wxapi

import com.zenmenix.android.lib_auth_wx.AuthActivityForWX
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.json.JSONObject

class WXEntryActivity : AuthActivityForWX() {

    override fun onResultSuccess(msg: String, obj: JSONObject?) {
        if(msg == "SHOWMESSAGE_FROM_WX" && obj != null){
            val request = ComponentBus.with<Any>("Router", "startPageFromWX")
            request.params["activity"] = this
            request.params["jsonObject"] = obj
            request.callSync()
        }
    }

    override fun onResultError(msg: String, obj: JSONObject?) {
        
    }

    override fun onResultCancel(msg: String, obj: JSONObject?) {
        
    }
}
