package weekly.viewmodel

import core.viewmodel.BaseViewModel

/**
 * The view model of an issue's article rows (WeeklyDetailItemDelegate and its text-only sibling):
 * the rows bind it for the theme and run their statistics in its scope.
 */
class WeeklyViewModel : BaseViewModel()
