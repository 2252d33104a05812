/*
 * Hosts the AI search screen. start packs the caller's read type, article, source, keyword,
 * history flag and optional conversation id into intent extras, then launches this activity.
 * onCreate passes those extras unchanged as arguments to a single AISearchFragment shown in the
 * container.
 */
package com.zenmenix.android.component_content.ai

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import res.Ids
import res.Layouts

import anim.Anims

import core.viewmodel.BaseThemeActivity

class AISearchActivity : BaseThemeActivity() {

    companion object {
        fun start(
            activity: FragmentActivity,
            fromType: String,
            articleId: String,
            sourceId: String,
            keyword: String,
            conversationId: String? = null,
            fromHistory: Boolean = false
        ) {
            val intent = Intent(activity, AISearchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("fromReadType", fromType)
            intent.putExtra("articleId", articleId)
            intent.putExtra("sourceId", sourceId)
            intent.putExtra("keyword", keyword)
            intent.putExtra("fromHistory", fromHistory)
            // The key is added only when a value is given, so a receiver can tell whether the key
            // is present.
            if (conversationId != null) {
                intent.putExtra("conversationId", conversationId)
            }
            activity.startActivity(intent)
            // Plays Anims.enter for the incoming screen and no animation for the outgoing one.
            activity.overridePendingTransition(Anims.enter, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, Layouts.activityAiSearch)
        // On recreation the fragment manager restores the existing fragment, so creating one here
        // would add a duplicate.
        if (savedInstanceState == null) {
            val fragment: Fragment = AISearchFragment()
            fragment.arguments = intent.extras
            // With no back stack entry, the first back press leaves the activity.
            supportFragmentManager.beginTransaction()
                .replace(Ids.container, fragment)
                .commit()
        }
    }
}
