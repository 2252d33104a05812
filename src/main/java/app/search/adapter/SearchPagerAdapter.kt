/*
 * Supplies a ViewPager2 with one SearchListContentFragment per search category, passing each the
 * category id, its first child filter id and the shared keyword. Page ids come from the category
 * ids, so FragmentStateAdapter can match pages to fragments when the data changes. Created
 * fragments are remembered by category id, so a filter can later be pushed to the live page.
 */
package app.search.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.util.Logger2
import com.zenmenix.android.component_search.search.SearchListContentFragment
import com.zenmenix.android.component_search.search.SearchResultFragment
import com.zenmenix.android.component_search.search.service.SearchResultInfo
import com.zenmenix.android.lib_core.base.BaseFragment

class SearchPagerAdapter(fragment: SearchResultFragment, var keyWord: String) :
    FragmentStateAdapter(fragment) {

    private var dataList = ArrayList<SearchResultInfo>()

    /**
     * Holds the last fragment created for each category id. It is cleared together with dataList,
     * so a cleared page no longer receives filter calls.
     */
    private val fragmentCache: MutableMap<String, BaseFragment> = mutableMapOf()

    fun addData(data: List<SearchResultInfo>) {
        if (data.isNotEmpty()){
            dataList.addAll(data)
        }
    }

    /**
     * An empty list yields a default SearchResultInfo instead of throwing. A non-empty list still
     * throws on an out-of-range position.
     */
    fun getItem(position: Int): SearchResultInfo {
        return if (dataList.isNotEmpty()) dataList[position] else SearchResultInfo()
    }

    fun clearData() {
        dataList.clear()
        fragmentCache.clear()
        notifyDataSetChanged()
    }

    /**
     * A non-numeric id throws here and falls back to the position-based id; for id "12" the page
     * id is 12.
     */
    override fun getItemId(position: Int): Long {
        try {
            return getItem(position).id.toLong()
        } catch (e: Exception) {
            Logger2.error("SearchPagerAdapter getItemId: ${e.stackTraceToString()}")
        }
        return super.getItemId(position)
    }

    /**
     * Must map each entry exactly as getItemId does, including the index-based fallback for
     * non-numeric ids. Otherwise FragmentStateAdapter would drop fragments whose ids it cannot
     * find.
     */
    override fun containsItem(itemId: Long): Boolean {
        try {
            for ((index, position) in dataList.withIndex()) {
                val id = position.id.toLongOrNull() ?: super.getItemId(index)
                if (itemId == id) return true
            }
            return false
        }catch (e: Exception) {
            Logger2.error("NewsPagerAdapter containsItem: ${e.stackTraceToString()}")
        }
        return super.containsItem(itemId)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createFragment(position: Int): Fragment {
        val info = getItem(position)
        val categoryId = info.id
        // Only the first child filter is preselected. A category with no children puts a null
        // filterId into the arguments.
        val filterID = info.childrenList?.firstOrNull()?.id
        val fragment = SearchListContentFragment()
        fragment.arguments = Bundle().apply {
            putString("categoryId", categoryId)
            putString("filterId", filterID)
            putString("keyWord", keyWord)
        }
        fragmentCache[categoryId] = fragment
        return fragment
    }

    /**
     * Does nothing for a category whose fragment has not been created yet or has been cleared.
     */
    fun applyFilter(categoryID: String, filterID: String) {
        if (fragmentCache.containsKey(categoryID)) {
            val fragment = (fragmentCache[categoryID] as SearchListContentFragment)
            fragment.search(filterID)
        }
    }

    fun clearFilter(categoryID: String, filterID: String) {
        if (fragmentCache.containsKey(categoryID)) {
            val fragment = (fragmentCache[categoryID] as SearchListContentFragment)
            fragment.search(filterID)
        }
    }
}
