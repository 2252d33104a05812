/*
 * Hosts a single RelatedTopicFragment. onCreate inflates the container layout, copies five intent
 * extras into the fragment's arguments and places the fragment in the container with a replace
 * transaction that is added to the back stack. Because that first transaction is on the back
 * stack, onBackPressed treats a stack of exactly one entry as the last screen and finishes the
 * activity.
 */
package com.zenmenix.android.component_related_topic

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.relatedtopic.LayoutIds
import app.relatedtopic.ResourceIds
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity

class RelatedTopicContainerActivity : BaseThemeActivity() {

    /**
     * With one entry left, popping it would leave the container empty, so the activity closes
     * instead. Deeper stacks pop normally.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) finish() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.containerActivity)
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // here would stack a second copy.
        if (savedInstanceState != null) return

        // A missing string extra is stored as null and a missing boolean extra as false.
        val bundle = Bundle().apply {
            putString("topicId", intent.getStringExtra("topicId"))
            putString("is_from_relation", intent.getStringExtra("is_from_relation"))
            putBoolean("is_from_push_j", intent.getBooleanExtra("is_from_push_j", false))
            putBoolean("is_from_push_mi", intent.getBooleanExtra("is_from_push_mi", false))
            putBoolean("is_from_recommand", intent.getBooleanExtra("is_from_recommand", false))
        }
        val fragment = RelatedTopicFragment().apply {
            arguments = bundle
        }
        val transaction = supportFragmentManager.beginTransaction()
                .addToBackStack(RelatedTopicFragment::class.java.simpleName)
        val replaced = transaction.replace(ResourceIds.fragmentContainer, fragment)
        // Reports the fragment replacement to the GrowingIO analytics agent
        VdsAgent.onFragmentTransactionReplace(transaction, ResourceIds.fragmentContainer, fragment, replaced)
        replaced.commit()
    }
}
