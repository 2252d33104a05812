/*
 * Hosts one AdOutLineFragment in a FrameLayout built in code and passes the four intent extras to
 * the fragment's constructor.
 */
package com.zenmenix.android.component_content.outline

import android.os.Bundle
import android.widget.FrameLayout
import contentcomponent.ViewIds
import core.viewmodel.BaseThemeActivity

/**
 * The in-app browser: hosts AdOutLineFragment for the extras url, isAd, isShowMoreAction (default
 * true) and title.
 */
class OutLineActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets a fixed id so the fragment manager can find it again after the
        // activity is recreated.
        setContentView(FrameLayout(this).apply { id = ViewIds.fragmentContainer })
        // After recreation the manager restores the existing fragment itself, so a new fragment is
        // made only on first creation.
        if (savedInstanceState == null) {
            val fragment = AdOutLineFragment(
                intent.getStringExtra("url"),
                intent.getBooleanExtra("isAd", false),
                intent.getBooleanExtra("isShowMoreAction", true),
                intent.getStringExtra("title")
            )
            supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).commit()
        }
    }
}
