/*
 * Feeds a ViewPager2 with playlist pages, and FragmentStateAdapter creates each fragment when it
 * is needed. Position 0 is the user's playlists, position 1 is column playlists, and every other
 * position is recently played. The page count follows the title list, so more than three titles
 * adds extra recently-played pages.
 */
package playlistadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment;
import com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment;
import com.zenmenix.android.component_fm.playlist.pager.RecentlyPlayedFragment;

import java.util.List;

public final class PlayListPagerAdapter extends FragmentStateAdapter {
    public final List<String> titles;

    public PlayListPagerAdapter(FragmentManager fragmentManager,
                                Lifecycle lifecycle,
                                List<String> titleList) {
        super(fragmentManager, lifecycle);
        this.titles = titleList;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MyPlayListFragment(2);
            case 1:
                return new ColumnPlayListFragment(2);
            default:
                return new RecentlyPlayedFragment();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty title list gives zero pages.
        return this.titles == null || this.titles.isEmpty() ? 0 : this.titles.size();
    }
}
