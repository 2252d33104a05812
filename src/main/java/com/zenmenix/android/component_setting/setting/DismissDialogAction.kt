/*
 * Is a stateless object usable wherever a (BaseDialog) -> Unit callback is expected, and it
 * dismisses the dialog.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_core.base.BaseDialog

object DismissDialogAction : (BaseDialog) -> Unit {

    override fun invoke(dialog: BaseDialog) {
        dialog.dismiss()
    }
}
