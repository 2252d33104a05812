package com.zenmenix.android.component_fm.playlist.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenmenix.android.lib_core.base.BaseBottomDialog

/**
 * The FM bottom sheets (add to a playlist, recommendations): a BaseBottomDialog that shows itself under its class name
 * and hosts one child page in a container of its layout.
 */
abstract class BaseBottomSheetDialog : BaseBottomDialog() {

    fun showDialog(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    fun showFragment(fragment: Fragment, containerId: Int) {
        childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
