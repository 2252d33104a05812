/*
 * Dismisses the given dialog, and is passed as the onComplete callback by showNotificationDialog.
 */
package app.webjs

import com.zenmenix.android.lib_core.base.BaseDialog

object DismissDialog {
    fun dismissDialog(dialog: BaseDialog) {
        dialog.dismiss()
    }
}
