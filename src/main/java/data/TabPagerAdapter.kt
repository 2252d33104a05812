/*
 * Feeds a ViewPager2 one fragment per TabInfo: tabs of type "H5" get a web fragment whose URL
 * carries an isNight query flag, and all other tabs get a news fragment. Each created fragment is
 * stored by position and dropped again on its ON_DESTROY, so refreshFragments reaches only
 * fragments that are still alive. setTabInfos replaces the list that both getItemCount and
 * createFragment read.
 */
package data

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util.Logger2
import com.zenmenix.android.component_data.info.TabInfo
import com.zenmenix.android.component_data.news.DataTabPagerNewsFragment
import com.zenmenix.android.component_data.web.DataWebFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_core.base.BaseFragment
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import theme.ThemeColors
import theme.ThemeObservable

class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private var tabInfos: List<TabInfo>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Holds only fragments that have been created and not yet destroyed.
     */
    private val fragments: MutableMap<Int, BaseFragment> = mutableMapOf()

    // 给Url添加额外的参数
    fun buildTabUrl(
        tabUrl: String?,
        params: Map<String, Any>
    ): String?{
        // Returns null for a null URL or one that OkHttp cannot parse as an http or https URL.
        if (tabUrl == null || tabUrl.toHttpUrlOrNull() == null) return null

        val newUrl = tabUrl.toHttpUrlOrNull()!!
        val httpBuilder = newUrl.newBuilder()
        if (params.isNotEmpty()) {
            for (key in params.keys) {
                var value = ""
                try {
                    // A null or non-String value makes the cast throw; the exception is swallowed
                    // and the empty value skips the key, so {"isNight":"1","n":3} adds only
                    // isNight=1.
                    value = params[key] as String
                } catch (e: Exception) {
                }
                if (!value.isBlank()) {
                    // Appends rather than replaces, so a URL that already has isNight=0 ends up
                    // with both values.
                    httpBuilder.addQueryParameter(key, value)
                }
            }
        }

        return httpBuilder.build().toString()
    }

    override fun createFragment(position: Int): Fragment {
        Logger2.i("TabFragmentAdapter createFragment position: $position")
        val fragment: BaseFragmentExtend
        if (tabInfos[position].type == "H5"){
            // Read once when the fragment is created; a later theme change does not alter an
            // existing fragment's URL.
            val isNight = if (ThemeObservable.value == ThemeColors.Night) "1" else "0"
            fragment = DataWebFragment.newInstance(
                buildTabUrl(
                    tabInfos[position].columnUrl,
                    mapOf(Pair("isNight", isNight))
                )
            )
        } else {
            fragment = DataTabPagerNewsFragment.newInstance(tabInfos[position])
        }
        // Keyed by position. An entry is replaced when its position is recreated and is
        // removed when its fragment is destroyed.
        fragments[position] = fragment
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // The identity check stops a late ON_DESTROY from an old fragment removing a newer
                // fragment already stored at the same position.
                if (event == Lifecycle.Event.ON_DESTROY && fragments[position] === fragment) {
                    fragments.remove(position)
                }
            }
        })
        return fragment
    }

    fun setTabInfos(newInfos: List<TabInfo>){
        tabInfos = newInfos
    }

    fun refreshFragments(){
        // Fragments of any other type are left untouched.
        for (entry in fragments){
            when(val fragment = entry.value){
                is DataTabPagerNewsFragment->{
                    fragment.scrollToTop()
                }
                is DataWebFragment->{
                    fragment.setTopFragment()
                }
            }
        }
    }

    override fun getItemCount(): Int = tabInfos.size

}
