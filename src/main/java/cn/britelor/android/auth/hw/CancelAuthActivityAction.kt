/*
 * Revokes HMS account authorization through a service built from the host activity and the stored
 * params. The returned task's success and failure listeners report the outcome through authBuild,
 * along with the optional activity.
 */
package cn.britelor.android.auth.hw

import android.app.Activity
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams

internal class CancelAuthActivityAction(
    private val authParam: AccountAuthParams,
    private val authBuild: AuthBuildForHW
) : (Activity, Activity?) -> Unit {
    override fun invoke(hostActivity: Activity, activity: Activity?) {
        val task = AccountAuthManager.getService(hostActivity, authParam).cancelAuthorization()

        task.addOnSuccessListener(CancelAuthSuccessListener(authBuild, activity))
        task.addOnFailureListener(CancelAuthFailureListener(authBuild, activity))
    }
}
