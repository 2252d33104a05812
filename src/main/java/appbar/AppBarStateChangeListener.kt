/*
 * Each offset is mapped to a state and compared with the one kept in current, so onStateChanged
 * runs once per change and never for repeated offsets within one state.
 */
package appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Tells when an AppBarLayout becomes fully expanded, fully collapsed or in between (told once per change).
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var current = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // With totalScrollRange 300, an offset of -300 gives COLLAPSED and -120 gives IDLE; a
            // null layout never counts as collapsed.
            appBarLayout != null && abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != current) {
            current = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State)
}
