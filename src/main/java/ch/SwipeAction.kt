package ch

/**
 * What a list row reveals when it is swiped: for each direction and row, the width and colour of the revealed strip
 * (none where getSwipeInfo answers null), and the swipe's progress as it moves.
 */
abstract class SwipeAction {
    enum class Direction { Left, Right }

    data class SwipeInfo(val color: Int?, val width: Int)

    abstract fun getSwipeInfo(direction: Direction, position: Int): SwipeInfo?

    abstract fun onSwipeUpdated(direction: Direction, swipeInfo: SwipeInfo, progress: Int)
}
