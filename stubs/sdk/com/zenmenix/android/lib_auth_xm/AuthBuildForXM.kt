// Stand-in for the Xiaomi sign-in and pay module (lib_auth_xm and the Xiaomi SDK behind it), which no registry serves.
// Auth loads it by name for Xiaomi sign-in and for the Xiaomi store's pay way. There is no Xiaomi account or pay
// service here, so nobody signs in and nobody pays: every request ends cancelled and the order stays unpaid.
package com.zenmenix.android.lib_auth_xm

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForXM

class AuthBuildForXM : BaseAuthBuildForXM() {

    override fun build(action: Action, callback: ((result: AuthResult) -> Unit)?) {
        super.build(action, callback)
        resultCancel()
    }

    override fun onAction(activity: AppCompatActivity) = resultCancel(activity)

    override fun init() {
    }

    override fun initConfig(activity: Activity, isAnalyticsOn: Boolean, isCrashReportOn: Boolean) {
    }

    override fun removeAllListener() {
    }
}
