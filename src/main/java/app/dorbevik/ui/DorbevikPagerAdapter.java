/*
 * Supplies ViewPager2 pages from a list of tab keys, creating a recommend page for the key
 * "recommend" and a purchased page for any other key.
 */
package app.dorbevik.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikPurchasedFragment;
import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikRecommendFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DorbevikPagerAdapter extends FragmentStateAdapter {

    public final List<String> tabs;

    public DorbevikPagerAdapter(@NonNull FragmentManager fragmentManager,
        @NonNull Lifecycle lifecycle, List<String> tabInfos) {
        super(fragmentManager, lifecycle);
        // Keeps the given list itself; its size is the page count and each entry chooses that
        // position's fragment.
        this.tabs = tabInfos;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Intrinsics.areEqual is null-tolerant equality, so a null key, or any key other than
        // "recommend", yields the purchased page.
        return Intrinsics.areEqual(tabs.get(position), "recommend") ? new DorbevikRecommendFragment()
            : new DorbevikPurchasedFragment();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
