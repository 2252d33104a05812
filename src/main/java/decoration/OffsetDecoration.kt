/*
 * Turns the per-side answers of getOffset into item insets, then paints each inset's drawable into
 * the gap it made. getItemOffsets and onDraw each ask getOffset separately for the same position
 * and side, so a subclass must give the same answer each time or the painted strip will not match
 * the gap.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item spacing for a RecyclerView: for each side of each item, getOffset says how wide a gap to leave and
 * what to paint in it (drawable, may be null). onOffset is told of every gap that is given.
 */
open class OffsetDecoration : RecyclerView.ItemDecoration() {

    enum class Direction { Left, Top, Right, Bottom }

    data class OffsetInfo(var drawable: Drawable? = null, var offset: Int = 0, var startMargin: Int = 0)

    open fun getOffset(direction: Direction, childAdapterPosition: Int): OffsetInfo? = null

    open fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) return
        for (direction in Direction.values()) {
            // A null answer leaves that side of outRect as it was, and onOffset is not called for
            // it.
            val info = getOffset(direction, position) ?: continue
            when (direction) {
                Direction.Left -> outRect.left = info.offset
                Direction.Top -> outRect.top = info.offset
                Direction.Right -> outRect.right = info.offset
                Direction.Bottom -> outRect.bottom = info.offset
            }
            onOffset(direction, info, position)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            for (direction in Direction.values()) {
                val info = getOffset(direction, position) ?: continue
                val drawable = info.drawable ?: continue
                when (direction) {
                    Direction.Left -> drawable.setBounds(child.left - info.offset, child.top, child.left, child.bottom)
                    // Top and Bottom strips start startMargin px in from the child's left edge;
                    // Left and Right ignore it. Example: Bottom with offset 2 and startMargin 16,
                    // on a child spanning left 0, right 300, bottom 100, gives bounds 16, 100,
                    // 300, 102.
                    Direction.Top -> drawable.setBounds(child.left + info.startMargin, child.top - info.offset, child.right, child.top)
                    Direction.Right -> drawable.setBounds(child.right, child.top, child.right + info.offset, child.bottom)
                    Direction.Bottom -> drawable.setBounds(child.left + info.startMargin, child.bottom, child.right, child.bottom + info.offset)
                }
                drawable.draw(c)
            }
        }
    }
}
