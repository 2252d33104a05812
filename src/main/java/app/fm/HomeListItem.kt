package app.fm

/** The FM home list's delegates name their item HomeListItem: it is the FmInfoOptions that the list holds. */
typealias HomeListItem = FmInfoOptions
