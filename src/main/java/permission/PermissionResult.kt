package permission

import com.zenmenix.android.lib_permission.PermissionState

/** The outcome of one requested permission, as PermissionDialog reports it. */
data class PermissionResult(val permission: String, val state: PermissionState)
