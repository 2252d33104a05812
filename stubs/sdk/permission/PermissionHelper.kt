// Stand-in for the floating-window library's overlay-permission helper (the library is not served by a registry).
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import floatcallback.PermissionCallback

object PermissionHelper {
    /** Whether the app may draw over other apps. */
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system's overlay-permission page and answers with the permission as it stands then. */
    fun requestPermission(activity: Activity, callback: PermissionCallback) {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
        callback.onPermissionResult(hasPermission(activity))
    }
}
