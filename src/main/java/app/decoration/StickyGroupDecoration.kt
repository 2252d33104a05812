package app.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Group headers and footers for a list whose items come in groups: the header view of a group's first item is drawn
 * above it and the footer view of its last item below it; with [sticky] the current group's header stays at the top
 * until the next group pushes it up. It adds itself to [recyclerView].
 */
abstract class StickyGroupDecoration(private val recyclerView: RecyclerView, private val sticky: Boolean) : RecyclerView.ItemDecoration() {

    init {
        recyclerView.addItemDecoration(this)
    }

    abstract fun getGroupEndPosition(pos: Int): Int
    abstract fun isGroupEnd(pos: Int): Boolean
    abstract fun isGroupStart(pos: Int): Boolean
    abstract fun getHeaderView(pos: Int): View
    abstract fun getFooterView(pos: Int): View

    private fun measured(view: View): View {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        if (isGroupStart(pos)) outRect.top = measured(getHeaderView(pos)).measuredHeight
        if (isGroupEnd(pos)) outRect.bottom = measured(getFooterView(pos)).measuredHeight
    }

    private fun draw(c: Canvas, view: View, top: Int) {
        c.save()
        c.translate(0f, top.toFloat())
        view.draw(c)
        c.restore()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            if (pos == RecyclerView.NO_POSITION) continue
            if (isGroupStart(pos) && !(sticky && i == 0)) {
                val header = measured(getHeaderView(pos))
                draw(c, header, child.top - header.measuredHeight)
            }
            if (isGroupEnd(pos)) draw(c, measured(getFooterView(pos)), child.bottom)
        }
        val first = parent.getChildAt(0) ?: return
        val pos = parent.getChildAdapterPosition(first)
        if (!sticky || pos == RecyclerView.NO_POSITION) return
        val header = measured(getHeaderView(pos))
        // The next group's header pushes this one up when the group's last item leaves the top.
        val end = getGroupEndPosition(pos)
        val last = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { parent.getChildAdapterPosition(it) == end }
        draw(c, header, minOf(0, (last?.bottom ?: Int.MAX_VALUE) - header.measuredHeight))
    }
}
