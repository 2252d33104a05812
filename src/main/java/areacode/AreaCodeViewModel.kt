package areacode

import core.viewmodel.BaseViewModel

/** View model of the area-code list: the theme only (its rows show AreaCodeInfo). */
class AreaCodeViewModel : BaseViewModel()
