/*
 * Supplies two ViewPager2 pages. Position 0 becomes a FocusListFragment and any other position a
 * FocusTopicFragment. Each comes from its companion newInstance with the page position passed
 * through.
 */
package app.focus2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_focus.focus.FocusListFragment;
import com.zenmenix.android.component_focus.focus.FocusTopicFragment;

public final class FocusPagerAdapter extends FragmentStateAdapter {

    public FocusPagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(final int position) {
        return position == 0 ? FocusListFragment.Companion.newInstance(position) : FocusTopicFragment.Companion.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
