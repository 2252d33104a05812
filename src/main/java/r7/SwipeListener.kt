package r7

/** What a list that can be reordered and swiped does with a drag or a swipe of one row. */
interface SwipeListener {
    fun onItemDismiss(position: Int)

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
