/*
 * Picks the screen to show at start from the "type" extra that the companion builders put on the
 * Intent. Types 1 and 2 each place a single fragment into fragmentContainer, and only on a fresh
 * start, because after recreation the fragment manager restores that fragment by itself. Any other
 * type, including 0 when the extra is absent, fills the view pager from PlaylistPagerAdapter and
 * binds the tabs to titles. start passes any type, while launch always passes type 2 together with
 * a title and an id.
 */
package com.zenmenix.android.component_fm.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment
import com.zenmenix.android.component_fm.playlist.pager.history.HistoryPlayedFragment
import core.viewmodel.BaseThemeActivity
import databinding.PlayListContainerBinding
import app.playlist.adapter.PlaylistPagerAdapter

/**
 * The playlists page (Fm/showPlayList, login required): recently played, my playlists and column playlists, one tab
 * each, as PlaylistPagerAdapter gives them; started with type 1 it shows the play history, with type 2 one playlist.
 * Pages opened from these (a playlist's audio choice, the column choice) go into fragmentContainer above them.
 */
class PlayListContainerActivity : BaseThemeActivity() {

    lateinit var binding: PlayListContainerBinding

    /**
     * The mediator indexes this list by page position, so a page beyond its three entries would
     * throw.
     */
    private val titles = listOf("最近播放", "我的播放列表", "专栏")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.play_list_container)
        // A missing extra reads as 0 and falls through to the tabbed pager.
        when (intent.getIntExtra(TYPE, 0)) {
            1 -> if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, HistoryPlayedFragment()).commit()
            }
            2 -> if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(binding.fragmentContainer.id, DetailPlayListFragment(intent.getStringExtra(TITLE), intent.getStringExtra(ID)))
                    .commit()
            }
            else -> {
                // Unlike the two fragment branches, this one runs on every onCreate, recreation
                // included, and rebuilds the adapter each time.
                binding.viewPager.adapter = PlaylistPagerAdapter(supportFragmentManager, lifecycle, titles)
                // The adapter must be set before attach, because TabLayoutMediator throws on
                // attach when the pager has no adapter.
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
            }
        }
    }

    companion object {
        /**
         * These keys are shared by onCreate and both builders, so renaming one on only one side
         * would make onCreate read defaults.
         */
        private const val TYPE = "type"
        private const val TITLE = "title"
        private const val ID = "id"

        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, PlayListContainerActivity::class.java).putExtra(TYPE, type))
        }

        fun launch(context: Context, title: String, id: String) {
            context.startActivity(
                Intent(context, PlayListContainerActivity::class.java).putExtra(TYPE, 2).putExtra(TITLE, title).putExtra(ID, id)
            )
        }
    }
}
