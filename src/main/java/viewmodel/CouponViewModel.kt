package viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import core.viewmodel.BaseViewModel

/**
 * State of the coupon dialog: the coupon's texts, its two button callbacks and whether it is open. Kept in the view
 * model so that a recreated dialog still shows them and still runs the callbacks.
 */
class CouponViewModel : BaseViewModel() {

    val mainStyleData = MutableLiveData(DialogStyle.Default)
    val contentStyleData = MutableLiveData(DialogStyle.Default)

    var startAction: ((BaseDialog) -> Unit)? = null
        private set
    var endAction: ((BaseDialog) -> Unit)? = null
        private set

    var title: String? = null
        private set
    var amount: String? = null
        private set
    var threshold: Int? = null
        private set
    var code: String? = null
        private set
    var description: String? = null
        private set
    var rule: String = ""
        private set
    var validDate: String = ""
        private set
    var remark: String = ""
        private set
    var showClose: Boolean = true
        private set

    /** True while the dialog is open; the close button sets it to false. */
    private val state = MutableLiveData(true)

    fun stateLiveData() = state

    fun setCouponTitle(title: String?) {
        this.title = title
    }

    fun setAmount(amount: String?) {
        this.amount = amount
    }

    fun setThreshold(threshold: Int?) {
        this.threshold = threshold
    }

    fun setCode(code: String?) {
        this.code = code
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setRule(rule: String) {
        this.rule = rule
    }

    fun setValidDate(validDate: String) {
        this.validDate = validDate
    }

    fun setRemark(remark: String) {
        this.remark = remark
    }

    fun setStartCallback(callback: (BaseDialog) -> Unit) {
        startAction = callback
    }

    fun setEndCallback(callback: (BaseDialog) -> Unit) {
        endAction = callback
    }

    fun setShowClose(showClose: Boolean) {
        this.showClose = showClose
    }
}
