/*
 * Supplies one page fragment per tab title to a ViewPager2, and takes the page count from the size
 * of the tabs list. Each page's fragment type is chosen by comparing its tab title with the
 * play-tab string resource.
 */
package app.audio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fm2.StringIds;
import app.util.AppEnv;

import com.zenmenix.android.component_fm.control.AudioPlayFragment;
import com.zenmenix.android.component_fm.control.AudioRecommendFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AudioTabPagerAdapter extends FragmentStateAdapter {
    /**
     * Read on every getItemCount and createFragment call. The title text alone decides each page's
     * type.
     */
    public List<String> tabs;

    public AudioTabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<String> tabs) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        Intrinsics.checkNotNullParameter(tabs, "tabs");
        this.tabs = tabs;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Matching is exact text equality with the resolved string. A title equal to it gets
        // AudioPlayFragment, and every other title gets AudioRecommendFragment. A new fragment
        // instance is made on each call.
        if (Intrinsics.areEqual(this.tabs.get(position), AppEnv.INSTANCE.getAppContext().getString(StringIds.playTab))) {
            return new AudioPlayFragment();
        }
        return new AudioRecommendFragment();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.tabs.size();
    }
}
