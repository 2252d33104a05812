/*
 * Dismisses the dialog, then asks Usercenter for showAccountManagerPage through callSync and hands
 * back the bus Result.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.base.BaseDialog

object ShowAccountManagerAction : (BaseDialog) -> Result<Unit> {

    override fun invoke(dialog: BaseDialog): Result<Unit> {
        // Dismissal comes first, so the dialog closes whatever the bus call returns.
        dialog.dismiss()
        return ComponentBus.with("Usercenter", "showAccountManagerPage").callSync<Unit>()
    }
}
