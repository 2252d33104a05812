/*
 * Pages through a list of fragments held by reference. Page ids come from each fragment object's
 * identity, and every page is reported as gone on a data change, so replacing list entries and
 * calling notifyDataSetChanged shows the new fragments.
 */
package authority.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InterestPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public InterestPagerAdapter(FragmentManager supportFragmentManager, List<? extends Fragment> mlist) {
        super(supportFragmentManager);
        Intrinsics.checkNotNullParameter(mlist, "mlist");
        Intrinsics.checkNotNull(supportFragmentManager);
        this.fragments = (List<Fragment>) mlist;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags stored fragments by this id, so a new fragment object at the
        // same position is not mistaken for the old one.
        return System.identityHashCode(this.fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // Every page counts as removed on notifyDataSetChanged and is rebuilt from the current list.
        return POSITION_NONE;
    }
}
