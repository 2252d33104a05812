package recycler

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import r7.SwipeListener

/**
 * Drag to reorder the rows of a playlist while it is edited: the ItemTouchHelper callback of the detail page, which
 * hands moves to the adapter (its SwipeListener). Rows drag only in edit mode and from their drag handle.
 */
class ItemActionListener(private val listener: SwipeListener) : ItemTouchHelper.Callback(), r7.ItemActionListener {
    private var editMode = false
    private var touchEnabled = false

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    override fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    override fun isLongPressDragEnabled(): Boolean = editMode && touchEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(if (editMode) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemDismiss(viewHolder.bindingAdapterPosition)
    }
}
