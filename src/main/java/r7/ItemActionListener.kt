package r7

/** Lets a row allow (its drag handle pressed) or stop (the row itself pressed) dragging while the list is edited. */
interface ItemActionListener {
    fun setTouchEnabled(enabled: Boolean)
}
