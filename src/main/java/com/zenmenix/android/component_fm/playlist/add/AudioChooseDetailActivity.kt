/*
 * Hosts AudioChooseDetailFragment in its own activity. start packs title, url and sourceType into
 * intent extras, and onCreate reads them to build the fragment on a fresh launch only. Back with a
 * single back stack entry closes the activity.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import core.viewmodel.BaseThemeActivity
import g8.LayoutIds
import g8.ViewIds

class AudioChooseDetailActivity : BaseThemeActivity() {

    companion object {
        fun start(context: Context, title: String, url: String, sourceType: String) {
            val intent = Intent(context, AudioChooseDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            intent.putExtra("sourceType", sourceType)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.activityAudioChooseDetail)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState != null) return
        // The fragment goes on the back stack, so while it alone is shown the count is 1.
        supportFragmentManager.beginTransaction().addToBackStack(AudioChooseDetailFragment::class.java.simpleName).replace(
            ViewIds.fragmentContainer, AudioChooseDetailFragment(
                intent.getStringExtra("title"), intent.getStringExtra("url"), intent.getStringExtra("sourceType")
            )
        ).commit()
    }

    /**
     * With one entry, popping would leave an empty container, so the activity finishes instead.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
