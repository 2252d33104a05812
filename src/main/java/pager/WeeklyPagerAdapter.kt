package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment
import com.zenmenix.android.component_weekly.fragment.WeeklyShelfFragment

/**
 * The two pages of the Weekly tab: 0 the latest issue's cover, 1 the back-issue shelf.
 */
class WeeklyPagerAdapter(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) WeeklyCoverFragment() else WeeklyShelfFragment()
}
