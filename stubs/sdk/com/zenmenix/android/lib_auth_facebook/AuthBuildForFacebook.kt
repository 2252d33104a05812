// Stand-in for the Facebook share module (lib_auth_facebook and the Facebook SDK behind it), which no registry serves.
// Auth loads it by name for Facebook shares. It sees whether the Facebook app is installed but has no link to it:
// without the app a share ends "not installed", with it the user backs out, so nothing is shared.
package com.zenmenix.android.lib_auth_facebook

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForFacebook

class AuthBuildForFacebook : BaseAuthBuildForFacebook() {

    override fun build(action: Action, callback: ((AuthResult) -> Unit)?) {
        super.build(action, callback)
        try {
            Auth.appContext.packageManager.getPackageInfo("com.facebook.katana", 0)
            resultCancel()
        } catch (e: PackageManager.NameNotFoundException) {
            resultUninstalled()
        }
    }

    override fun onAction(activity: Activity) = resultCancel(activity)

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) = resultCancel(activity)
}
