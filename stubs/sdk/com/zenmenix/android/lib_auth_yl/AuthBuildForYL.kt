// Stand-in for the UnionPay pay module (lib_auth_yl and the UnionPay SDK behind it), which no registry serves. Auth
// loads it by name for the cashier's UnionPay way. There is no UnionPay app or service here, so nobody pays: every
// request ends cancelled and the order stays unpaid.
package com.zenmenix.android.lib_auth_yl

import android.app.Activity
import android.content.Intent
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForYL

class AuthBuildForYL : BaseAuthBuildForYL() {

    override fun build(action: Action, callback: ((result: AuthResult) -> Unit)?) {
        super.build(action, callback)
        resultCancel()
    }

    override fun onAction(activity: Activity) = resultCancel(activity)

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) = resultCancel(activity)
}
