/*
 * Supplies fragments for a ViewPager2. The titles list only decides how many pages exist, and each
 * page is built on demand by position: 0 gives a SubjectListFragment, 1 an AlbumListFragment.
 */
package component.fm.subjects;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_fm.home.subjects.pager.AlbumListFragment;
import com.zenmenix.android.component_fm.home.subjects.pager.SubjectListFragment;

import java.util.List;

public final class TitledPagerAdapter extends FragmentStateAdapter {
    public final List<String> titles;

    public TitledPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<String> titleList) {
        super(fragmentManager, lifecycle);
        this.titles = titleList;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = new SubjectListFragment();
                break;
            case 1:
                fragment = new AlbumListFragment();
                break;
            default:
                fragment = new SubjectListFragment();

        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 pages; otherwise there is one page per title. With three
        // titles, position 2 falls to the default and gets a SubjectListFragment.
        return this.titles != null && !this.titles.isEmpty() ? this.titles.size() : 0;
    }

}
