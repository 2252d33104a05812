/*
 * Builds one fragment per RelatedTopicTabInfo for a ViewPager2 and passes the tab's id, its url
 * and an isOther flag in the arguments bundle. The page count equals the tab list size, or 0 when
 * the list is null or empty. The view model passed to the constructor is not stored.
 */
package app.relatedtopic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zenmenix.android.component_related_topic.info.RelatedTopicTabInfo;
import com.zenmenix.android.component_related_topic.pager.PribeNoFragment;

import kotlin.text.StringsKt;

import java.util.List;

/**
 * One PribeNoFragment per tab, configured only through its arguments bundle.
 */
public final class RelatedTopicPagerAdapter extends FragmentStateAdapter {

    /**
     * Positions index this list directly, so a position at or beyond its size throws
     * IndexOutOfBoundsException.
     */
    public final List<RelatedTopicTabInfo> tabInfos;

    public RelatedTopicPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<RelatedTopicTabInfo> titleList, RelatedTopicViewModel mViewModel) {
        super(fragmentManager, lifecycle);
        tabInfos = titleList;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        boolean  isOther = false;
        // The match is case-sensitive because ignoreCase is false: a url containing "OtherTab"
        // sets isOther to true, while one containing only "othertab" leaves it false.
        if (StringsKt.contains(tabInfos.get(position).getUrl(), "OtherTab", false) ) {
            isOther = true;
        }
        // The fragment gets these values only through its bundle keys, "tabId", "url" and
        // "isOther", so renaming a key here changes what the fragment reads.
        bundle.putString("tabId", tabInfos.get(position).getId());
        bundle.putString("url", tabInfos.get(position).getUrl());
        bundle.putBoolean("isOther", isOther);
        PribeNoFragment fragment  = new PribeNoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabInfos != null && !tabInfos.isEmpty() ? tabInfos.size() : 0;
    }
}
