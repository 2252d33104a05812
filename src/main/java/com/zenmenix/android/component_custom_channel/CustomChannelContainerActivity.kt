/*
 * Shows CustomChannelFragment inside the activity_container layout, passing it the intent's "type"
 * extra, or 0 if it is missing.
 */
package com.zenmenix.android.component_custom_channel

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentTransaction
import com.zenmenix.android.component_custom_channel.channel.CustomChannelFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import customchannel.R

class CustomChannelContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_container)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier one and a second add would duplicate it.
        if (savedInstanceState == null) {
            val transaction: FragmentTransaction = supportFragmentManager
                .beginTransaction()
            val containerId = R.id.fragment_container
            val fragment = CustomChannelFragment.newInstance(intent.getIntExtra("type", 0))
            val replaced = transaction.replace(containerId, fragment)
            // VdsAgent is given the transaction and its arguments before the commit.
            VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, replaced)
            replaced.commit()
        }
    }
}
