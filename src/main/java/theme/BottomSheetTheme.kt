package theme

import core.R

/** Style ids of the bottom-sheet dialogs: the dialog theme and its window animation. */
object BottomSheetTheme {
    val THEME = R.style.BottomSheetTheme
    val ANIMATION = R.style.DialogAnimation
}
