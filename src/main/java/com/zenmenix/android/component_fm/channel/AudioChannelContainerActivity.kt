/*
 * Shows an AudioChannelFragment inside the audio container layout. The fragment is built from the
 * launching intent's url, channelId, channelName and imageUrl extras and added with one replace
 * transaction. That transaction is put on the back stack and reported to VdsAgent before commit.
 */
package com.zenmenix.android.component_fm.channel

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentTransaction
import app.fm.LayoutIds
import app.fm2.ViewIds
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity

class AudioChannelContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.LAYOUT_AUDIO_CONTAINER)
        // Because of this back-stack entry, the first Back press pops the fragment and leaves the
        // container empty.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            .addToBackStack(AudioChannelFragment::class.java.simpleName)
        val containerId = ViewIds.audio_container_fl
        val fragment = AudioChannelFragment(intent.getStringExtra("url"),
            intent.getStringExtra("channelId"),
            intent.getStringExtra("channelName"),
            intent.getStringExtra("imageUrl"))
        val replaced = transaction.replace(containerId, fragment)
        VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, replaced)
        replaced.commit()
    }
}
