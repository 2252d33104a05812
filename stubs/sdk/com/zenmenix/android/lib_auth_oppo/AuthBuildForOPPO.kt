// Stand-in for the OPPO pay module (lib_auth_oppo and the OPPO pay SDK behind it), which no registry serves. Auth loads
// it by name for the OPPO component's start (MainActivity) and for the cashier's OPPO way. There is no OPPO pay
// service here: start and exit prepare nothing, and every payment ends cancelled, so the order stays unpaid.
package com.zenmenix.android.lib_auth_oppo

import android.app.Activity
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForOPPO

class AuthBuildForOPPO : BaseAuthBuildForOPPO() {

    override fun build(action: Action, callback: ((result: AuthResult) -> Unit)?) {
        super.build(action, callback)
        resultCancel()
    }

    override fun start(activity: Activity) {
    }

    override fun exit(activity: Activity) {
    }
}
