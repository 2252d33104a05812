// Stand-in for the Google Play billing module (lib_auth_google and the Play Billing library behind it), which no
// registry serves in the form these calls take. Auth loads it by name for the Google goods page (SelectProductFragmentGoogle)
// and GoogleBillingUtils. There is no Play store or billing service here, so nobody pays: every request (goods query,
// purchase query, purchase, consume) ends cancelled, nothing is owned and the order stays unpaid.
package com.zenmenix.android.lib_auth_google

import android.app.Activity
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.BaseAuthBuildForGoogle

class AuthBuildForGoogle : BaseAuthBuildForGoogle() {

    override fun build(action: Action, callback: ((result: AuthResult) -> Unit)?) {
        super.build(action, callback)
        resultCancel()
    }

    override fun onAction(activity: Activity) = resultCancel(activity)
}
