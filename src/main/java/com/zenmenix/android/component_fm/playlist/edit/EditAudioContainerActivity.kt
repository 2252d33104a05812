/*
 * Shows an editing screen for an audio list by putting EditAudioListFragment into its container
 * and passing data back out as a local broadcast. The static start method launches it with a type
 * extra of 0. onCreate adds the list fragment only on that type and only on first creation. It
 * then listens for fragment results under one request key and re-sends each result's string
 * through LocalBroadcastManager. Back presses finish the activity once only the first back-stack
 * entry is left.
 */
package com.zenmenix.android.component_fm.playlist.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dg.AnimIds
import core.viewmodel.BaseThemeActivity
import g8.LayoutIds
import g8.ViewIds

class EditAudioContainerActivity:BaseThemeActivity() {

    /**
     * showAudioListFragment puts the first fragment on the back stack, so a count of 1 means only
     * the list remains; popping it would leave an empty container, so the activity finishes
     * instead.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context,EditAudioContainerActivity::class.java)
                .putExtra("type",0)
            context.startActivity(starter )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.editAudioContainer)
        val type = intent.getIntExtra("type", 0)
        // After recreation the fragment manager restores the existing fragment itself, so adding
        // it again would stack a second copy.
        if (type == 0 && savedInstanceState == null) {
            showAudioListFragment()
        }

        // The listener is bound to this activity's lifecycle, and any fragment that sets a result
        // with this key reaches forwardPlayerData.
        supportFragmentManager.setFragmentResultListener(
            "edit_of_player_request_key",
            this,
            ::forwardPlayerData
        )
    }

    fun showAudioListFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit)
            .addToBackStack(EditAudioListFragment::class.java.simpleName)
            .replace(ViewIds.fragmentContainer, EditAudioListFragment())
            .commit()
    }

    // Re-sends the fragment result as a local broadcast
    private fun forwardPlayerData(requestKey: String, result: Bundle) {
        val data = result.getString("edit_of_player_data_key")
        // The broadcast action and the extra key are the same string. If the result has no such
        // entry, data is null and the extra carries null.
        val intent = Intent("edit_of_player_data_key").putExtra("edit_of_player_data_key", data)
        LocalBroadcastManager.getInstance(this@EditAudioContainerActivity).sendBroadcast(intent)
    }
}
