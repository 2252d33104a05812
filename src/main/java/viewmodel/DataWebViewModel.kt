package viewmodel

import core.viewmodel.BaseViewModel

/**
 * View model of a data-tab web page (DataWebFragment); its layout reads the theme from it.
 */
class DataWebViewModel : BaseViewModel()
