// Stand-in for the Honor store's in-app purchase (the Honor IAP SDK and the app's pay helper over it), which no
// registry serves and no file holds. There is no Honor store here, so nobody pays: every purchase ends cancelled and
// the order stays unpaid.
package xb

import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With

class HonorPay {

    fun pay(goods: GoodsBean, payParams: String, callback: (AuthResult) -> Unit) {
        callback(AuthResult.Cancel(With.RY, Action.Pay))
    }
}
