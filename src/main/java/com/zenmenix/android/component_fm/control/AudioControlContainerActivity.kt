/*
 * Shows a data-bound layout and places a new AudioControlFragment into its fragment container. The
 * replace runs in a transaction added to the back stack, and VdsAgent is told about it before the
 * commit.
 */
package com.zenmenix.android.component_fm.control

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import resources.LayoutIds
import app.fm2.ViewIds
import core.viewmodel.BaseThemeActivity
import com.growingio.android.sdk.autoburry.VdsAgent

class AudioControlContainerActivity : BaseThemeActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.audioControlContainer)
        // Naming the back-stack entry after the fragment class means pressing back reverses this
        // replace before the activity itself finishes.
        val transaction = supportFragmentManager.beginTransaction()
            .addToBackStack(AudioControlFragment::class.java.simpleName)
        val containerId = ViewIds.fragmentContainer
        val fragment = AudioControlFragment()
        val replaced = transaction.replace(containerId, fragment)
        // Receives the same transaction, container, fragment and result that the replace produced,
        // and runs before commit is called.
        VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, replaced)
        replaced.commit()
    }
}
