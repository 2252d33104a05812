/*
 * Checks whether the current user may see an article's products and publishes the outcome in
 * LiveData for a view to observe. The caller sets the plain fields first, then calls
 * checkProductListPower, which queries the Authority and Usercenter components on the component
 * bus. All updates use postValue, so the check may run off the main thread, and the last value
 * posted to a field is what observers receive.
 */
package app.article

import androidx.lifecycle.MutableLiveData
import app.fm2.R
import app.util.AppEnv
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

class ProductPowerViewModel : BaseViewModel() {

    // 权限级别
    var permissionCode: Int = 0

    // 文章ID
    var articleId = ""

    // 文章标题
    var articleTitle: String = ""

    // 文章产品Code
    var productCode = ""

    // 产品权限列表
    var codeList: List<String> = listOf()

    // 产品标签列表
    var articleTagList: List<String> = listOf()

    var userType = ""

    var memberType = ""

    var extraCode = ""

    val hasProductPower = MutableLiveData(false)

    val toastMessage = MutableLiveData("")

    val dialogMessage = MutableLiveData("")

    val dialogType = MutableLiveData(-1)

    val isVipPower = MutableLiveData(false)

    // 是否已收藏
    val isFavorite = MutableLiveData(false)

    fun setCodeLabel(label: String) {

    }

    fun setButtonText(btnText: String) {

    }

    fun setTitleText(title: String) {

    }

    /**
     * Runs synchronously on the calling thread. The first bus result must be a Boolean or the cast
     * throws, and the same result is read again below to choose the logged-in branch.
     */
    fun checkProductListPower() {
        val result = ComponentBus.with("Authority", "isHasProductListPower").apply {
            params["articleId"] = articleId
            params["codeList"] = codeList
            params["articleTagList"] = articleTagList
        }.callSync().also {
            // hasProductPower starts as the negation of the answer, so true becomes false; the
            // branches below may post false over it.
            hasProductPower.postValue(!(it.data as Boolean))
        }
        // 检测用户是否登录
        if (ComponentBus.with("Usercenter", "isLogin").callSync().data == false) {
            val type: Int
            // Logged out with userType "0" gives dialog type 0 and the subscribe toast, and also
            // clears hasProductPower when memberType is "0"; any other userType gives type 1.
            if ("0" == userType) {
                if ("0" == memberType) {
                    hasProductPower.postValue(false)
                }
                toastMessage.postValue(AppEnv.appContext.getString(R.string.toast_no_login_subscribe_product))
                dialogMessage.postValue(AppEnv.appContext.getString(R.string.toast_login_logout_remind_msg4))
                type = 0
            } else {
                toastMessage.postValue(AppEnv.appContext.getString(R.string.toast_login_logout_remind_msg1))
                dialogMessage.postValue(AppEnv.appContext.getString(R.string.toast_login_logout_remind_msg4))
                type = 1
            }
            dialogType.postValue(type)
        } else {
            // Logged in with userType "0" only clears hasProductPower and shows no message.
            // Otherwise a false authority answer posts dialog type 2, and a true one posts nothing
            // more.
            when {
                "0" == userType -> {
                    hasProductPower.postValue(false)
                }
                // 未订阅列表项对应的产品，弹窗提示
                result.data == false -> {
                    toastMessage.postValue(AppEnv.appContext.getString(R.string.toast_no_subscribe_product))
                    dialogMessage.postValue(AppEnv.appContext.getString(R.string.dialog_subscribe_product_content))
                    dialogType.postValue(2)
                }
            }
        }
        // True only when permissionCode is exactly 100, whichever branch ran above.
        isVipPower.postValue(permissionCode == 100)
    }
}
