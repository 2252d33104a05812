/*
 * An empty view model; any behaviour it has comes from BaseViewModel.
 */
package pay.viewmodel

import core.viewmodel.BaseViewModel

class DiscountSelectViewModel : BaseViewModel() {

    companion object
}
