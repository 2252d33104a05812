/*
 * Hosts ScreenShotDialogFragment and passes it the intent extras on first creation.
 */
package com.zenmenix.android.component_screenshot

import android.os.Bundle

import core.viewmodel.BaseThemeActivity

import app.constants2.LayoutIds
import screenshot.ViewIds

class ScreenShotActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.layoutFirst)

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            // Launching without extras throws here.
            val fragment = ScreenShotDialogFragment.newInstance(intent.extras!!)
            supportFragmentManager.beginTransaction()
                .addToBackStack(fragment.javaClass.simpleName)
                .replace(ViewIds.fragmentContainer, fragment)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object
}
