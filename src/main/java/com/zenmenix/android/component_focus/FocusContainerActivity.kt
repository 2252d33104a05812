/*
 * Shows the focus screen: sets the activity layout through data binding and places a FocusFragment
 * in the layout's container.
 */
package com.zenmenix.android.component_focus

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import focusbinding.FocusContainerActivityBinding as FocusContainerBinding

import com.zenmenix.android.component_focus.focus.FocusFragment

import core.viewmodel.BaseThemeActivity

import app.focus.FocusLayoutIds
import res.FocusViewIds

class FocusContainerActivity :
    BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<FocusContainerBinding>(
            this,
            FocusLayoutIds.activityLayout
        ).also {
            // Only on a fresh start, because after recreation the fragment manager restores the
            // fragment and its back-stack entry named after the class.
            if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .addToBackStack(FocusFragment::class.java.simpleName)
                .replace(FocusViewIds.container, FocusFragment())
                .commit()
        }
    }
}
