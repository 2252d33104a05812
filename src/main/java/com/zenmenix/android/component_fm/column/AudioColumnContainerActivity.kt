/*
 * Shows an AudioColumnFragment for the intent's url extra inside the audio container layout. It is
 * added once, through a back-stacked replace that VdsAgent is told about before commit.
 */
package com.zenmenix.android.component_fm.column

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentTransaction
import app.fm.LayoutIds
import app.fm2.ViewIds
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity

class AudioColumnContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.LAYOUT_AUDIO_CONTAINER)
        // After recreation the fragment manager restores the fragment and back stack itself, so
        // returning here avoids a second copy. The layout is set before this check so the
        // container still exists.
        if (savedInstanceState != null) return
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            .addToBackStack(AudioColumnFragment::class.java.simpleName)
        val containerId = ViewIds.audio_container_fl
        val fragment = AudioColumnFragment.newInstance(intent.getStringExtra("url"))
        val replaced = transaction.replace(containerId, fragment)
        VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, replaced)
        replaced.commit()
    }
}
