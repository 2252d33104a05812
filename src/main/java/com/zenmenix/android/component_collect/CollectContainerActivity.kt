/*
 * Shows the collect screen by inflating the container layout through data binding and placing one
 * CollectFragment in it. The fragment transaction is reported to the analytics agent before it is
 * committed, and this happens only on a first launch.
 */
package com.zenmenix.android.component_collect

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zenmenix.android.component_collect.collect.CollectFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import collect3.AbstractCollectBinding
import collect.CollectLayoutIds
import collect.CollectViewIds

class CollectContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, CollectLayoutIds.containerActivityLayout)
        // This cast throws ClassCastException if the binding generated for the container layout is
        // not an AbstractCollectBinding.
        binding as AbstractCollectBinding
        // The fragment is not on the back stack, so Back finishes the activity.
        if (savedInstanceState == null) {
            // After a recreation, the fragment manager restores the existing fragment itself, so
            // adding a new one here would stack a duplicate.
            val transaction = supportFragmentManager
                    .beginTransaction()
            val fragment = CollectFragment()
            val replaced = transaction.replace(CollectViewIds.fragment_container, fragment)
            // Analytics hook for the fragment replacement
            VdsAgent.onFragmentTransactionReplace(transaction, CollectViewIds.fragment_container, fragment, replaced)
            // The commit comes last so the agent sees the transaction before it is applied; the
            // commit is scheduled rather than run immediately.
            replaced.commit()
        }
    }

}
