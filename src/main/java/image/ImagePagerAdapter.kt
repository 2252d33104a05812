/*
 * Supplies a ViewPager2 with one fragment per entry in a mixed, untyped item list, picking the
 * fragment class from each entry's runtime type. Lists become relation-news pages and FinishPage
 * becomes a finish page. Any other entry is treated as an Image, shown by one of two image
 * fragments chosen by fromContent. clear and addItems change the list in place and then call
 * notifyDataSetChanged so the pager rebuilds its pages.
 */
package image

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenmenix.android.component_content.content.image.ImageFinishPagerFragment
import com.zenmenix.android.component_content.content.image.ImageFromContentPagerFragment
import com.zenmenix.android.component_content.content.image.ImagePagerFragment
import com.zenmenix.android.component_content.content.image.ImageRelationNewsPagerFragment
import com.zenmenix.android.component_content.content.info.FinishPage
import com.zenmenix.android.component_content.content.info.Image
import com.zenmenix.android.component_content.content.info.RelationNewsInfo

class ImagePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var items: ArrayList<Any>?,
    private val fromContent: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    fun clear() {
        items?.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero pages, so createFragment is never asked for a position.
        return items?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        val item = items?.get(position)
        // Generics are erased at runtime, so only the list type can be checked; its elements are
        // assumed to be RelationNewsInfo.
        if (item is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            return ImageRelationNewsPagerFragment(item as ArrayList<RelationNewsInfo>)
        } else if (item is FinishPage) {
            return ImageFinishPagerFragment(item)
        } else {
            // Every entry that is neither a list nor a FinishPage is cast to Image, and the cast
            // throws for any other type.
            return if (fromContent) ImageFromContentPagerFragment(item as Image) else ImagePagerFragment(item as Image)
        }
    }

    fun addItems(list: ArrayList<Any>) {
        // A null or empty list is replaced by a new one. A non-empty list is appended to in place,
        // so a caller holding it sees the additions.
        if (items.isNullOrEmpty()) {
            items = ArrayList()
        }
        items!!.addAll(list)
        notifyDataSetChanged()
    }


}
