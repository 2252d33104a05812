/*
 * Shows a rationale AlertDialog and, on OK, hands the permissions to PermissionRequest, converting
 * its results into PermissionResult entries for the callback. The callback runs at once if
 * everything is already granted, with an empty list on Cancel, or with the request's mapped result
 * after OK. Dismissing the dialog with back or an outside tap triggers neither button listener, so
 * the callback does not run in that case.
 */
package permission

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zenmenix.android.lib_permission.PermissionState

/**
 * Explains why permissions are needed before asking for them. Permissions already granted are
 * reported at once without the dialog; declining the dialog reports an empty list.
 */
class PermissionDialog(
    private val activity: FragmentActivity,
    private val title: String,
    private val content: String,
    private val negativeTextColor: Int,
    private val positiveTextColor: Int,
    private val callback: (Result<List<PermissionResult>>) -> Unit
) {

    fun request(vararg permissions: String) {
        // all is true for an empty vararg, so calling request() with no permissions reports
        // success with an empty list and shows no dialog.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(Result.success(permissions.map { PermissionResult(it, PermissionState.Granted) }))
            return
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(Result.success(emptyList())) }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                PermissionRequest(activity) { result ->
                    callback(result.map { list -> list.map { PermissionResult(it.name, it.state) } })
                }.requestPermissions(*permissions)
            }
            .create()
        dialog.show()
        // AlertDialog creates its buttons when it is shown, so getButton returns null before
        // show(); the colours must therefore be set after it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(negativeTextColor)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(positiveTextColor)
    }
}
