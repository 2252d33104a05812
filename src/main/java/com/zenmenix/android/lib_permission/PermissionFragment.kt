/*
 * Asks Android for several runtime permissions at once and reports every answer through onResult
 * as a single successful Result. The launcher is registered when the fragment is constructed.
 * Calling request starts it, and its callback gives each permission one of three states before
 * detaching the fragment.
 */
package com.zenmenix.android.lib_permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import permission.PermissionInfo

/**
 * The invisible fragment PermissionRequest adds: asks for the permissions, hands each one's state to [onResult] and
 * removes itself.
 */
class PermissionFragment(private val onResult: (Result<List<PermissionInfo>>) -> Unit) : Fragment() {
    /**
     * Registration happens in a field initializer, which runs during construction, before the
     * fragment reaches STARTED. Registering any later would throw.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        onResult(Result.success(grants.map { (name, granted) ->
            PermissionInfo(
                name, when {
                    granted -> PermissionState.Granted
                    // A denied permission for which a rationale may still be shown counts as
                    // Denied. A denial with no rationale allowed falls through to
                    // DeniedAndNoPrompt.
                    shouldShowRequestPermissionRationale(name) -> PermissionState.Denied
                    else -> PermissionState.DeniedAndNoPrompt
                }
            )
        }))
        // Allowing state loss means the removal does not throw if the host has already saved its
        // state when the result arrives.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun request(vararg permissions: String) {
        launcher.launch(arrayOf(*permissions))
    }
}
