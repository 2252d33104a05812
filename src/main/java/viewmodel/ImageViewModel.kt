package viewmodel

import audio.player.ContentViewModel

/** The gallery pages' view model: the article page's ContentViewModel, shared through the activity. */
typealias ImageViewModel = ContentViewModel
