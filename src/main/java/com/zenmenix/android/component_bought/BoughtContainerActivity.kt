/*
 * Hosts the purchased-items screen: sets the bound layout as content and places a BoughtFragment
 * into the first_view_id container, recording the transaction on the back stack.
 */
package com.zenmenix.android.component_bought

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.component_bought.bought.BoughtFragment
import boughtbinding.BoughtContainerActivityBinding
import app.res.ids2.BoughtLayoutIds
import app.res.ids2.ViewIds

class BoughtContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<BoughtContainerActivityBinding>(this, BoughtLayoutIds.activityLayout)
        // Runs on every onCreate, including recreation, so a new fragment replaces whatever the
        // container already holds.
        supportFragmentManager.beginTransaction()
            .addToBackStack(BoughtFragment::class.java.simpleName)
            .replace(ViewIds.first_view_id, BoughtFragment())
            .commit()
    }

}
