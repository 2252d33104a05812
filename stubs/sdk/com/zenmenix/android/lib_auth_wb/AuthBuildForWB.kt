// Stand-in for the Weibo sign-in and share module (lib_auth_wb and the Weibo SDK behind it), which no registry serves.
// Auth loads it by name for Weibo sign-in and binding and for Weibo shares. It sees whether the Weibo app is installed
// but has no link to it: without the app a request ends "not installed", with it the user backs out, so nobody signs
// in and nothing is shared.
package com.zenmenix.android.lib_auth_wb

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForWB

class AuthBuildForWB : BaseAuthBuildForWB() {

    override fun build(action: Action, callback: ((result: AuthResult) -> Unit)?) {
        super.build(action, callback)
        val installed = try {
            Auth.appContext.packageManager.getPackageInfo("com.sina.weibo", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        when {
            !installed -> resultUninstalled()
            action == Action.CheckInstalled -> resultSuccess("安装了微博客户端")
            else -> resultCancel()
        }
    }

    override fun onAction(activity: Activity) = resultCancel(activity)

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) = resultCancel(activity)
}
