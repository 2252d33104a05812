/*
 * Shows one of three pickers in a single fragment container, chosen by an integer "type" extra
 * that the companion's launch methods set along with title, id or URL extras. onCreate sets the
 * layout, puts the chosen fragment on the back stack, then registers a fragment-result listener.
 * That listener passes the "add_to_player_data_key" string from any result on as a local
 * broadcast. Back presses close the activity once only the first page remains.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.environment.ApiConfig
import app.fm2.AttrIds
import app.fm2.LayoutIds
import app.fm2.ViewIds
import core.viewmodel.BaseThemeActivity

class ChooseAudioContainerActivity : BaseThemeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, LayoutIds.activityChooseAudioContainer)
        // A missing type defaults to 0, the audio picker. Any value other than 0, 1 or 2 adds no
        // fragment and leaves the container empty.
        // A restored page gives way to a new one.
        if (savedInstanceState != null) supportFragmentManager.popBackStack()
        when (intent.getIntExtra("type", 0)) {
            0 -> showAudioFragment()
            1 -> showColumnFragment()
            2 -> showChannelFragment()
        }
        // The listener is tied to this activity's lifecycle, so results are delivered only while
        // it is at least started and the listener is dropped when it is destroyed.
        addChooseAlbumAddToPlayListResultListener();
    }

    /**
     * 添加结果监听
     */
    private fun addChooseAlbumAddToPlayListResultListener() {
        supportFragmentManager.setFragmentResultListener(
            "add_to_player_request_key",
            this
        ) { requestKey, bundle ->
            onAddToPlayerResult(requestKey, bundle)
        }
    }
    //广播发送
    private fun onAddToPlayerResult(requestKey: String, bundle: Bundle) {
        // Null when the result bundle lacks this key, and the broadcast then carries a null extra.
        val data = bundle.getString("add_to_player_data_key")
        // Receivers must register for this action with LocalBroadcastManager in the same process;
        // the action name is also the extra key.
        val broadcastIntent = Intent("add_to_player_data_key")
        broadcastIntent.putExtra("add_to_player_data_key", data)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    /*
    * 音频Fragment
    *
    * */
    private fun showAudioFragment() {
        // Animations apply to operations added after setCustomAnimations, which is why they come
        // before replace. The back-stack entry makes the count 1, which onBackPressed relies on.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AttrIds.enter,
                AttrIds.exit,
                AttrIds.popEnter,
                AttrIds.popExit
            )
            .addToBackStack(ChooseAudioAddToPlayerFragment::class.java.getSimpleName())
            .replace(
                ViewIds.fragmentContainer, ChooseAudioAddToPlayerFragment(
                    intent.getStringExtra("title"),
                    intent.getStringExtra("audioId")
                )
            )
            .commit()
    }

    /*
    * 栏目Fragment
    *
    * */
    private fun showColumnFragment() {
        // addType falls back to 1 if the extra is missing, though launchForColumn always sets it.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AttrIds.enter,
                AttrIds.exit,
                AttrIds.popEnter,
                AttrIds.popExit
            )
            .addToBackStack(ChooseColumnAudioAddToPlayListFragment::class.java.getSimpleName())
            .replace(
                ViewIds.fragmentContainer, ChooseColumnAudioAddToPlayListFragment(
                    intent.getIntExtra("addType", 1),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("url")
                )
            )
            .commit()
    }



    /*
    * 频道Fragment
    *
    * */
    private fun showChannelFragment() {
        // Unlike the column page, this one takes the caller's URL as given rather than one built
        // from an id.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AttrIds.enter,
                AttrIds.exit,
                AttrIds.popEnter,
                AttrIds.popExit
            )
            .addToBackStack(ChooseChannelAudioAddToPlayListFragment::class.java.getSimpleName())
            .replace(
                ViewIds.fragmentContainer, ChooseChannelAudioAddToPlayListFragment(
                    intent.getStringExtra("title"),
                    intent.getStringExtra("url")
                )
            )
            .commit()
    }

    override fun onBackPressed() {
        // Each show method adds exactly one back-stack entry, so a count of 1 means only the first
        // picker is showing. Popping it would leave an empty container with the activity still
        // open, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
            return
        }
        super.onBackPressed()
    }

    companion object ChooseAudioContainerLauncher {
        /**
         * The id is stored under "audioId", the key showAudioFragment reads.
         */
        fun launchForAudio(context: Context, title: String, id: String) {
            val intent = Intent(context, ChooseAudioContainerActivity::class.java)
            intent.putExtra("type", 0)
            intent.putExtra("title", title)
            intent.putExtra("audioId", id)
            context.startActivity(intent)
        }

        fun launchForColumn(
            context: Context, addType: Int, title: String, id: String
        ) {
            val intent = Intent(context, ChooseAudioContainerActivity::class.java)
            // With id "42" this gives mappsBaseUrl followed by
            // "audioV1/category/list_42_20_1.json".
            val url =
                ApiConfig.mappsBaseUrl + "audioV1/category/list_" + id + "_20_1.json"
            intent.putExtra("type", 1)
            intent.putExtra("addType", addType)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        /**
         * The URL is passed through unchanged as the "url" extra.
         */
        fun launchForChannel(context: Context, title: String, url: String) {
            val intent = Intent(context, ChooseAudioContainerActivity::class.java)
            intent.putExtra("type", 2)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
