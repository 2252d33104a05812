package pay.viewmodel

import core.viewmodel.BaseViewModel

class PayConstants : BaseViewModel() {

    companion object
}
