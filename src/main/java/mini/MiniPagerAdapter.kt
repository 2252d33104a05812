package mini

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenmenix.android.component_mini.mini.MiniWebViewFragment
import com.zenmenix.android.component_news.pager.info.ChannelInfo

/**
 * The pages of the mini edition: one H5 page per channel, opened at the channel's data_url.
 */
class MiniPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val channels: List<ChannelInfo>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = channels.size

    override fun createFragment(position: Int): Fragment = MiniWebViewFragment.newInstance(channels[position].data_url)
}
