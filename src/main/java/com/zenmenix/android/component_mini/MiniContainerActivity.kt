/*
 * Builds its container view in code and puts a MiniFragment into it on first creation.
 */
package com.zenmenix.android.component_mini

import android.os.Bundle
import android.widget.FrameLayout
import app.dalvidex.ViewIds
import com.zenmenix.android.component_mini.mini.MiniFragment
import core.viewmodel.BaseThemeActivity

/**
 * The mini edition (Mini/showDalviDex): hosts MiniFragment, on the channel of the extra channelId
 * when given.
 */
class MiniContainerActivity : BaseThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = ViewIds.container })
        // Runs only on first creation. After recreation the FragmentManager restores the fragment,
        // so adding it again would stack a second one.
        if (savedInstanceState == null) {
            val channelId = intent.getStringExtra("channelId")
            // Without a channelId extra, the plain newInstance is used.
            val fragment = if (channelId == null) MiniFragment.newInstance() else MiniFragment.newInstanceWithChannel(channelId)
            supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commit()
        }
    }
}
