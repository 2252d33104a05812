/*
 * Hosts DataBaseCenterFragment: it sets the data-bound layout, applies the status bar theme, then
 * places the fragment in its container.
 */
package com.zenmenix.android.component_data.databasecenter

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import core.viewmodel.BaseThemeActivity
import g6.LayoutIds
import g6.ViewIds

class DataBaseCenterActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.activityDataBaseCenter)
        applyStatusBarTheme()

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so replacing again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.fragmentContainer, DataBaseCenterFragment())
                commit()
            }
        }
    }

}
