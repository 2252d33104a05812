/*
 * Gives each RecyclerView item 6dp side offsets and widens the outer edge to 25dp for the first
 * and last positions, reading the position and adapter count per call.
 */
package com.zenmenix.android.component_setting.setting

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

// Wider outer margin before the first item and after the last one.
class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A detached view reports -1, which gets middle spacing unless the adapter is empty.
        val position = parent.getChildAdapterPosition(view)
        // Throws if the RecyclerView has no adapter set.
        val total =
            parent.adapter!!.itemCount
        // With one item, only this branch runs: left 25dp, right 6dp.
        if (position == 0) {
            outRect.left = DimensionUtils.dipToPx(25)
                .toInt()
            outRect.right = DimensionUtils.dipToPx(6)
                .toInt()
        } else if (position == total - 1) {
            // Mirrors the first item so the list ends with a 25dp margin.
            outRect.left = DimensionUtils.dipToPx(6)
                .toInt()
            outRect.right = DimensionUtils.dipToPx(25)
                .toInt()
        } else {
            // Neighbouring middle items end up 12dp apart (6 + 6).
            outRect.left = DimensionUtils.dipToPx(6)
                .toInt()
            outRect.right = DimensionUtils.dipToPx(6)
                .toInt()
        }
    }
}
