package tabadapter

import android.view.View
import android.view.ViewGroup
import com.zenmenix.android.lib_widgets.tab.TabLayout

/**
 * Makes the tab views of a TabLayout and hears which tab is selected. The pre-select calls follow
 * a bound pager's scroll: rate runs from 0 to 1 as the next tab comes in.
 */
abstract class TabLayoutAdapter {
    internal var tabLayout: TabLayout? = null

    abstract fun count(): Int

    abstract fun createView(parent: ViewGroup, position: Int): View

    abstract fun onItemSelected(item: TabItem)

    abstract fun onItemDeselected(item: TabItem)

    abstract fun onItemPreselected(item: TabItem, rate: Float, left: Boolean)

    abstract fun onItemPreDeselected(item: TabItem, rate: Float, right: Boolean)

    /** Makes the tabs again after count or the items changed. */
    fun notifyDataChanged() {
        tabLayout?.rebuildTabs()
    }
}
