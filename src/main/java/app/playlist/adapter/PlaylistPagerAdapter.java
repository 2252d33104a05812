/*
 * Supplies ViewPager2 pages from a title list: position 0 creates a RecentlyPlayedFragment, 1 a
 * MyPlayListFragment, 2 a ColumnPlayListFragment, and any other position falls back to a new
 * RecentlyPlayedFragment. Only the size of the title list sets the page count, so a list of four
 * titles gives a fourth page that repeats the first kind.
 */
package app.playlist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment;
import com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment;
import com.zenmenix.android.component_fm.playlist.pager.RecentlyPlayedFragment;

import java.util.List;

public final class PlaylistPagerAdapter extends FragmentStateAdapter {
    public final List<String> titles;

    public PlaylistPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<String> titleList) {
        super(fragmentManager, lifecycle);
        titles = titleList;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new RecentlyPlayedFragment();
            case 1:
                return new MyPlayListFragment() ;
            case 2:
                return new ColumnPlayListFragment();
            default:
                return new RecentlyPlayedFragment();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty title list yields 0 pages, so createFragment is not asked for any
        // position.
        return titles != null && !titles.isEmpty() ? titles.size() : 0;
    }


}
