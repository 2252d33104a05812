package ui

import core.viewmodel.BaseViewModel

/**
 * View model of the special-offers tab (DorbevikFragment); its layout reads the theme from it.
 */
class DorbevikViewModel : BaseViewModel()
