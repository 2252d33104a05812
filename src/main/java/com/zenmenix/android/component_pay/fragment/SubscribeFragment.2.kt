package com.zenmenix.android.component_pay.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.SubscribeBinding
import kotlinx.coroutines.launch
import resources.ComponentPayString
import scopes.AppScopes
import app.util.Logger2
import app.util.ToastUtils
import viewmodel.InterestViewModel
import viewmodel.SubscribeViewModel

class SubscribeFragment : BaseFragmentExtendStatus() {

    lateinit var mBinding: SubscribeBinding

    private val interestViewModel by viewModels<InterestViewModel>()


    private val goodsViewModel by viewModels<SubscribeGoodsViewModel>()

    private val agreementViewModel by viewModels<AgreementViewModel>()

    val subscribeViewModel: SubscribeViewModel by viewModels()

    var selectedVoucherIndex: Int = 0

    fun onGoodsTypeChanged(
        fragment: SubscribeFragment,
        integer: Int,
    ) {
        // The return inside run leaves onGoodsTypeChanged itself, so a negative index or a view
        // model that is not ready hides the interest list and skips everything below.
        val category = integer.takeIf {
            it > -1 && fragment.subscribeViewModel.isReady()
        } ?: fragment.mBinding.rvInterest.run {
            visibility = View.GONE
            return
        }
        fragment.mBinding.rvInterest.visibility = View.VISIBLE
        // All four buttons are reset to a normal typeface first, so that only the selected one is
        // bold afterwards. The category must be 0 to 3, or indexing this list throws.
        val categoryButtons = arrayOf(
            fragment.mBinding.btnCategory1, fragment.mBinding.btnCategory2,
            fragment.mBinding.btnCategory3, fragment.mBinding.btnCategory4
        ).asList().onEach {
            it.bringToFront()
            // The second child of each button is cast to TextView, so every category button must
            // keep a TextView at child index 1.
            it.getChildAt(1).apply {
                (this as TextView).typeface =
                    Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            }
        }

        categoryButtons[category].getChildAt(1).apply {
            (this as TextView).typeface =
                Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
        // The selected button is brought to front last, so it is drawn above the siblings raised
        // in the loop.
        categoryButtons[category].bringToFront()
        // If goodsTypes() is null, null is posted and observers receive an empty interest list.
        fragment.subscribeViewModel.interestListLiveData().postValue(fragment.subscribeViewModel.goodsTypes()?.get(category)?.interestList)
    }

    fun onUserInfoChanged(
        fragment: SubscribeFragment,
        map: Map<String?, Any?>?,
    ) {
        // A null map is ignored: the nickname, the state and the rights all stay as they were.
        if (map != null) {
            // A missing or non-String "nickname" throws here, because the cast is not nullable.
            fragment.subscribeViewModel.nicknameLiveData().postValue(map["nickname"] as String)
            fragment.subscribeViewModel.resetState()
            ComponentBus.with("Authority", "asyncPower").callSync()
        }
    }

    fun onHuaweiPayResult(
        pair: SubscribeFragment,
        result: ApiResult<*>?,
    ) {
        // Loading is hidden before the null check, so the indicator clears on every outcome.
        pair.hideLoading()
        if (result != null) {
            result.run {
                Logger2.i("HWPay sendHWPayInfo onNext--result code = $code")
                if (isSuccess()) {
                    // Success is posted with code 0 before the page is closed.
                    PayActivity.authResultLiveData().postValue(
                        ApiResult(
                            code = 0,
                            data = AuthResult.Success("HW", "Pay")
                        )
                    )
                    ToastUtils.show(pair.getString(ComponentPayString.component_pay_dialog_huawei_success))
                    pair.setPayChannel("华为")
                    pair.closePage()
                } else if (code == 10201) {
                    // Dialogs run in lifecycleScope, so they are cancelled with the fragment. The
                    // rights refresh below uses the app scope so that it outlives closePage().
                    pair.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            msg?.let { this.params["title"] = it }
                            this.params["confirm"] = pair.getString(ComponentPayString.component_pay_dialog_huawei_confirm)
                            this.params["onComplete"] = HwAuthDialogCallback(pair)
                            this.params["fragmentManager"] = pair.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    Logger2.i("HWPay sendHWPayInfo onError exception:${msg}")
                    pair.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            this.params["title"] = pair.getString(ComponentPayString.component_pay_huawei_pay_sync_tip)
                            this.params["confirm"] = pair.getString(ComponentPayString.component_pay_dialog_huawei_confirm)
                            this.params["onComplete"] = PayAuthDialogCallback(pair)
                            this.params["fragmentManager"] = pair.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                }
                // Have the authority component refresh the user's rights after a delay
                AppScopes.appScope().launch {
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
            }
        }
    }

    fun onXiaomiPayResult(
        weChat: SubscribeFragment,
        result: ApiResult<*>?,
    ) {
        weChat.hideLoading()
        if (result != null) {
            if (result.isSuccess()) {
                // The refresh is started in the app scope before closePage(), so closing the page
                // does not cancel it.
                AppScopes.appScope().launch {
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
                PayActivity.authResultLiveData().postValue(
                    ApiResult(
                        code = 0,
                        data = AuthResult.Success("XM", "Pay")
                    )
                )
                weChat.closePage()
            } else {
                ToastUtils.show(weChat.getString(ComponentPayString.component_pay_huawei_pay_sync_tip))
            }
        }
    }

    fun onHonorPayResult(
        honor: SubscribeFragment,
        result: ApiResult<*>?,
    ) {
        honor.hideLoading()
        if (result != null) {
            result.run {
                Logger2.i("HONORPay sendHONORPayInfo onNext--result code = $code")
                if (isSuccess()) {
                    PayActivity.authResultLiveData().postValue(
                        ApiResult(
                            code = 0,
                            data = AuthResult.Success("RY", "Pay")
                        )
                    )
                    ToastUtils.show(honor.getString(ComponentPayString.component_pay_dialog_honor_success))
                    honor.setPayChannel("荣耀")
                    honor.closePage()
                } else if (code == 10201) {
                    honor.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            msg?.let { this.params["title"] = it }
                            this.params["confirm"] = honor.getString(ComponentPayString.component_pay_dialog_honor_confirm)
                            this.params["onComplete"] = RyAuthToastCallback(honor)
                            this.params["fragmentManager"] = honor.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                } else {
                    Logger2.i("HONORPay sendHONORPayInfo onError exception:${msg}")
                    honor.lifecycleScope.launch {
                        ComponentBus.with("Dialog", "showNotificationDialog").apply {
                            this.params["title"] = honor.getString(ComponentPayString.component_pay_honor_pay_sync_tip)
                            this.params["confirm"] = honor.getString(ComponentPayString.component_pay_dialog_honor_confirm)
                            this.params["onComplete"] = RyAuthDialogCallback(honor)
                            this.params["fragmentManager"] = honor.childFragmentManager
                            this.params["validBackPressed"] = false
                        }.call()
                    }
                }
                // This runs for every non-null result, whether it is a success, 10201 or another
                // failure.
                AppScopes.appScope().launch {
                    ComponentBus.with("Authority", "asyncPower").apply {
                        params["isDelay"] = true
                    }.call()
                }
            }
        }
    }
}
