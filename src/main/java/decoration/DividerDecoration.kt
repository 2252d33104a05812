package decoration

import android.graphics.drawable.ColorDrawable

/**
 * A line of the given height (px) and colour below each item.
 */
class DividerDecoration(private val height: Int, color: Int) : OffsetDecoration() {
    private val line = ColorDrawable(color)

    override fun getOffset(direction: Direction, childAdapterPosition: Int): OffsetInfo? =
        if (direction == Direction.Bottom) OffsetInfo(line, height) else null
}
