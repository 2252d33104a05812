/*
 * Pairs a permission name with its mutable state, which starts as Denied.
 */
package permission

import com.zenmenix.android.lib_permission.PermissionState

data class PermissionInfo(
    val name: String,
    var state: PermissionState = PermissionState.Denied
)
