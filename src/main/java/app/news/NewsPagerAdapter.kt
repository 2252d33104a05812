/*
 * Supplies ViewPager2 with one fragment per ChannelInfo in mDataList and picks the fragment class
 * by ui_type. Item ids come from channel ids, so pages keep their fragments when the list changes.
 * Each new fragment is cached by id and reported to the Statistics component. addData and
 * clearData do not notify the adapter, so callers must do that themselves.
 */
package app.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenmenix.android.component_news.list.common.CommonNewsListFragment
import com.zenmenix.android.component_news.list.home.HomeNewsListFragment
import com.zenmenix.android.component_news.pager.NewsPagerFragment
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.util.Logger2
import http.JsonUtil

class NewsPagerAdapter(private val mFragment: NewsPagerFragment) :
    FragmentStateAdapter(mFragment) {
    /**
     * Order matches page positions; duplicate ids would collide in fragmentCache and in
     * containsItem.
     */
    var mDataList = arrayListOf<ChannelInfo>()

    // 缓存已创建的 Fragment
    private val fragmentCache = mutableMapOf<Long, BaseFragmentExtendStatus>()

    fun addData(data: List<ChannelInfo>) {
        if (data.isEmpty()) return
        mDataList.addAll(data)
    }

    fun getChannelInfo(position: Int): ChannelInfo {
        return mDataList[position]
    }

    fun clearData() {
        mDataList.clear()
    }

    /**
     * Lets FragmentStateAdapter drop fragments whose channel id has left the list; on an exception
     * it falls back to the default check.
     */
    override fun containsItem(itemId: Long): Boolean {
        return try {
            mDataList.any { itemId == it.id.toLong() }
        } catch (e: Exception) {
            Logger2.error("NewsPagerAdapter containsItem: ${e.stackTraceToString()}")
            super.containsItem(itemId)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val info = getChannelInfo(position)
        // ui_type 14 gets the home list, 17 gets a fragment fetched from the Content component,
        // and any other value gets the common list.
        val fragment = when (info.ui_type) {
            14 -> HomeNewsListFragment(info.name).apply {
                arguments = Bundle().apply {
                    putParcelable("channel", info)
                }
            }

            17 -> ComponentBus.with(
                "Content",
                "getRenneLixWebViewFragment"
            )
                .apply {
                    // The channel is sent as a Moshi JSON string; the String cast throws if the
                    // type token gives null.
                    params["channel"] =
                        ChannelInfoTypeToken().type.let { type ->
                            if (type == null) null
                            else JsonUtil.moshi
                                .adapter<ChannelInfo>(type)
                                .toJson(info)
                        } as String
                    params["channelName"] = info.name
                }.callSync().data!! as Fragment

            else -> CommonNewsListFragment(info.name).apply {
                arguments = Bundle().apply {
                    putParcelable("channel", info)
                }
            }
        }
        // 将新创建的 Fragment 缓存起来
        fragmentCache[info.id.toLong()] = fragment as BaseFragmentExtendStatus

        ComponentBus.with("Statistics", "trackFragment")
            .apply {
                params["activity"] = mFragment.requireActivity()
                params["fragment"] = fragment
            }.callSync()

        ComponentBus.with("Statistics", "setGioPage")
            .apply {
                params["fragment"] = fragment
                // For example, channel id 7 gives the page name "yaowen--7".
                params["pageName"] = "yaowen--" + info.id
            }.callSync()

        return fragment
    }

    // 提供访问缓存的方法
    fun getCachedFragment(position: Int): BaseFragmentExtendStatus? {
        // Returns null for an out-of-range position or for a channel whose fragment has not been
        // created yet.
        return mDataList.getOrNull(position)?.let { fragmentCache[it.id.toLong()] }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemId(position: Int): Long {
        return try {
            // On failure it falls back to the default id, which is the position itself.
            getChannelInfo(position).id.toLong()
        } catch (e: Exception) {
            Logger2.error("NewsPagerAdapter getItemId: ${e.stackTraceToString()}")
            super.getItemId(position)
        }
    }
}
