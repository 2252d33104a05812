/*
 * Reserves space and paints a divider after each row whose next row in list has a different
 * category_id. getItemOffsets adds the gap below the row, or to its right in horizontal
 * orientation, and onDraw fills that gap with the drawable. list must match the adapter's items
 * position for position. Until setDrawable gets a non-null drawable, the gap is 0 and nothing is
 * drawn.
 */
package itemview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_weekly.info.ArticleBean
import kotlin.math.max

/**
 * Divider of the issue page's contents: a line under the last row of each category (showList's
 * category_id changes after it). A colour drawable has no height of its own and is drawn 1dp high.
 */
class WeeklyItemDecoration(
    context: Context,
    private val orientation: Int,
    private val list: List<ArticleBean>
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null
    /**
     * The density is truncated to an int but never falls below 1 px: a density of 2.75 gives 2 and
     * 0.75 gives 1.
     */
    private val minSize = max(1, context.resources.displayMetrics.density.toInt())

    fun setDrawable(drawable: Drawable?) {
        divider = drawable
    }

    private fun size() = divider?.let { max(if (orientation == RecyclerView.VERTICAL) it.intrinsicHeight else it.intrinsicWidth, minSize) } ?: 0

    /**
     * The last row and NO_POSITION (-1) fail the range check; category ids [a, a, b] give a
     * divider only after position 1.
     */
    private fun endsCategory(position: Int) =
        position in 0 until list.size - 1 && list[position].category_id != list[position + 1].category_id

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!endsCategory(parent.getChildAdapterPosition(view))) return
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, size()) else outRect.set(0, 0, size(), 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!endsCategory(parent.getChildAdapterPosition(child))) continue
            if (orientation == RecyclerView.VERTICAL) {
                d.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + size())
            } else {
                d.setBounds(child.right, parent.paddingTop, child.right + size(), parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}
