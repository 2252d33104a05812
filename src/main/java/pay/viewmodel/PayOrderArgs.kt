package pay.viewmodel

import android.os.Bundle
import core.viewmodel.BaseViewModel

class PayOrderArgs : BaseViewModel() {

    lateinit var orderSn: String

    fun readArguments(bundle: Bundle?) {
        // A null bundle throws here. A missing key yields an empty string. orderSn stays
        // uninitialized until this runs.
        orderSn = bundle?.getString("bundle_key_order_sn", "")!!
    }

    companion object OrderArgsCompanion
}
