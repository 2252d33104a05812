/*
 * Keeps tab views in one horizontal LinearLayout inside a scroll view and draws the selection line
 * over them after the children. Assigning an adapter links it back to this layout and rebuilds the
 * tabs. rebuildTabs creates each view, marks every tab deselected, then reselects the old index
 * clamped to the new range. select notifies the adapter, scrolls the chosen tab to the centre
 * after layout, and redraws. bindViewPager forwards scroll progress and page selection from a
 * ViewPager2.
 */
package com.zenmenix.android.lib_widgets.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import tabadapter.TabItem
import tabadapter.TabLayoutAdapter

/**
 * A scrolling row of tabs made by a TabLayoutAdapter, with an indicator line under the selected
 * one. bindViewPager keeps the selection in step with a ViewPager2.
 */
class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val strip = LinearLayout(context)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Kept parallel to the strip's children: entry i wraps child i with index i.
     */
    private val items = mutableListOf<TabItem>()

    var indicatorHeight = 0
    var indicatorLeftMargin = 0
    var indicatorRightMargin = 0

    /**
     * -1 means no tab is selected, which is also the state after rebuildTabs clears it.
     */
    var selectedIndex = -1
        private set

    var adapter: TabLayoutAdapter? = null
        set(value) {
            // The old adapter is unlinked, so only the current adapter refers to this layout.
            field?.tabLayout = null
            field = value
            value?.tabLayout = this
            rebuildTabs()
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    internal fun rebuildTabs() {
        strip.removeAllViews()
        items.clear()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count()) {
            val view = adapter.createView(strip, i)
            items.add(TabItem(i, view))
            strip.addView(view)
            adapter.onItemDeselected(items[i])
        }
        // The index is cleared so select does not return early for an unchanged index. Example:
        // old index 5 with 3 new tabs selects 2, and old index -1 selects 0.
        val selected = selectedIndex
        selectedIndex = -1
        if (items.isNotEmpty()) select(selected.coerceIn(0, items.size - 1))
    }

    fun select(index: Int) {
        // Re-selecting the current tab or an out-of-range index does nothing, so the adapter gets
        // no repeated callbacks.
        if (index == selectedIndex || index !in items.indices) return
        items.getOrNull(selectedIndex)?.let { adapter?.onItemDeselected(it) }
        selectedIndex = index
        adapter?.onItemSelected(items[index])
        val view = items[index].view
        // Posting lets the tab be laid out first. Example: a tab at left 400 and width 100 in a
        // 300 px wide layout scrolls to 300.
        post { smoothScrollTo(view.left - (width - view.width) / 2, 0) }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val view = items.getOrNull(selectedIndex)?.view ?: return
        // An indicator height of zero or less hides the line.
        if (indicatorHeight <= 0) return
        canvas.drawRect(
            (view.left + indicatorLeftMargin).toFloat(), (height - indicatorHeight).toFloat(),
            (view.right - indicatorRightMargin).toFloat(), height.toFloat(), indicatorPaint
        )
    }

    companion object {
        @JvmStatic
        fun bindViewPager(pager: ViewPager2, tab: TabLayout) {
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    val adapter = tab.adapter ?: return
                    // The last page has no next tab, so scrolling past it produces no pre-select
                    // callbacks.
                    val current = tab.items.getOrNull(position) ?: return
                    val next = tab.items.getOrNull(position + 1) ?: return
                    adapter.onItemPreDeselected(current, positionOffset, true)
                    adapter.onItemPreselected(next, positionOffset, false)
                }

                override fun onPageSelected(position: Int) {
                    tab.select(position)
                }
            })
            // The tab is synced with the pager's current page at bind time, before any page change
            // arrives.
            tab.select(pager.currentItem)
        }
    }
}
