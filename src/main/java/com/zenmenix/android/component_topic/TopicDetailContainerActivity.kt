/*
 * Hosts a TopicDetailFragment: on first creation it copies the launching intent's topic id and
 * source flags into the fragment's arguments and places it in the container through a replace
 * transaction added to the back stack.
 */
package com.zenmenix.android.component_topic

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import app.resources.IdRes2
import app.resources.LayoutRes2

class TopicDetailContainerActivity : BaseThemeActivity() {

    override fun onBackPressed() {
        // The first fragment is itself a back-stack entry, so default handling would pop it and
        // leave an empty container; finishing here closes the screen instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            LayoutRes2.topicDetailContainer
        )
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) return

        val bundle = Bundle().apply {
            putString("topicId", intent.getStringExtra("topicId"))
            putString("is_from_relation", intent.getStringExtra("is_from_relation"))
            putBoolean("is_from_push_j", intent.getBooleanExtra("is_from_push_j", false))
            putBoolean("is_from_push_mi", intent.getBooleanExtra("is_from_push_mi", false))
            putBoolean("is_from_recommand", intent.getBooleanExtra("is_from_recommand", false))
        }

        val fragment = TopicDetailFragment().apply {
            arguments = bundle
        }

        val transaction = supportFragmentManager.beginTransaction()
            .addToBackStack(TopicDetailFragment::class.java.simpleName)
        val containerId = IdRes2.containerId
        val replaced = transaction.replace(containerId, fragment)
        // GrowingIO tracking hook for the fragment replacement
        VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, replaced)
        replaced.commit()
    }
}
