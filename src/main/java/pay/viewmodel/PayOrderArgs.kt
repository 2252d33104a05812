package pay.viewmodel

import android.os.Bundle
import core.viewmodel.BaseViewModel

class PayOrderArgs : BaseViewModel() {

    lateinit var mOrderSn: String

    fun readArguments(bundle: Bundle?) {
        // A null bundle throws here. A missing key yields an empty string. mOrderSn stays
        // uninitialized until this runs.
        mOrderSn = bundle?.getString("bundle_key_order_sn", "")!!
    }

    companion object OrderArgsCompanion
}
