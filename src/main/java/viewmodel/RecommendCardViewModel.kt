package viewmodel

import core.viewmodel.BaseViewModel

/** The recommend card (RecommendCardFragment): the card itself comes from the fragment; the theme from the base. */
class RecommendCardViewModel : BaseViewModel()
