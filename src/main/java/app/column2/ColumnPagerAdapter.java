/*
 * Supplies the two pages of a ViewPager2. Position 0 creates a ColumnProgramFragment and any other
 * position a ColumnIntroFragment.
 */
package app.column2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_fm.column.ColumnIntroFragment;
import com.zenmenix.android.component_fm.column.ColumnProgramFragment;

public final class ColumnPagerAdapter extends FragmentStateAdapter {

    public ColumnPagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * Returns a new fragment on each call and caches none here. FragmentStateAdapter keeps and
     * restores the fragments it has created.
     */
    @Override
    public Fragment createFragment(final int position) {
        return position == 0 ? new ColumnProgramFragment() : new ColumnIntroFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
