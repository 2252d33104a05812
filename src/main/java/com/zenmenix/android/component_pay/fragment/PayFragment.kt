/*
 * Shows a payment page: a list of pay modes from PayViewModel, one of which the user picks, plus a
 * pay action, close handling and links to policy pages. onCreateView binds the layout and passes
 * the fragment arguments to the view model. onViewCreated then builds the list adapter, marks the
 * first mode as selected, and clears the shared PayActivity.payResultLiveData before observing it.
 * clickPay checks the stored balance for ZENMENIX payments; doPay records statistics and, under
 * the PayType.XIAOMI conditions, logs in first; startPay hands the order to PayManager.
 * selectedIndex decides which mode every one of these steps uses.
 */
package com.zenmenix.android.component_pay.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.pay.binding.PayFragmentBinding
import app.pay.binding.PayModeItemBinding
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isXiaomi
import app.util.AppEnv
import app.util.AppHelper
import app.util.ChannelHolder
import app.util.Logger2
import app.util.ToastUtils
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_pay.info.PayModeInfo
import com.zenmenix.android.component_pay.service.PayType
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.XMAccountType
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_net.ConnectionState
import component.pay.ComponentPayIds
import component.pay.DrawableRes
import component.pay.StringRes2
import http.NetworkLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pay.manager.PayManager
import pay.viewmodel.PayViewModel
import theme.ThemeColors
import binding.adapter.BindingViewHolder

class PayFragment : BaseFragmentExtend() {
    /**
     * Position in viewModel.payModes of the chosen mode. It starts at 0 to match the item checked
     * in onViewCreated, and clickPay, doPay and startPay all index payModes with it.
     */
    private var selectedIndex = 0

    lateinit var mBinding: PayFragmentBinding

    private val viewModel by viewModels<PayViewModel>()

    companion object {
        // Lives in the companion, so all instances share it. setShowLoginToast sets it, and the
        // next onResume consumes it once.
        private var pendingLoginToast = false

        // Attaches the bundle as arguments so that onCreateView can hand them to
        // viewModel.readArguments.
        fun newInstance(bundle: Bundle): PayFragment {
            val f = PayFragment()
            f.arguments = bundle
            return f
        }

        fun setShowLoginToast(b: Boolean) {
            pendingLoginToast = b
        }
    }

    /**
     * Pops the parent fragment manager's back stack; called once a non-null pay result arrives.
     */
    private fun closePayPage() {
        parentFragmentManager.popBackStack()
    }

    /**
     * While the goods list is shown, asks through the Dialog component whether to cancel the order
     * rather than closing at once; otherwise finishes the whole activity.
     */
    fun onClickClose() {
        if (viewModel.showGoodList) {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showSelectDialog").let {
                    it.params["title"] = AppEnv.appContext.getString(StringRes2.cancelOrderTitle)
                    it.params["startButton"] = AppEnv.appContext.getString(StringRes2.selectCancel)
                    it.params["endButton"] = AppEnv.appContext.getString(StringRes2.selectBuy)
                    // The start button cancels the order: the loading dialog appears first, then
                    // cancelOrder runs and the confirmation closes.
                    it.params["startCallback"] = { dialog: BaseDialog ->
                        showLoadingDialog(validBackPressed = true)
                        viewModel.cancelOrder()
                        dialog.dismiss()
                    }
                    it.params["endCallback"] = { dialog: BaseDialog ->
                        dialog.dismiss()
                    }
                    it.params["fragmentManager"] = childFragmentManager
                    // Back presses do not dismiss this confirmation, so the user has to choose one
                    // of the two buttons.
                    it.params["validBackPressed"] = false
                    it.call()
                }
            }
        } else {
            finishActivity()
        }
    }

    private fun doPay() {
        // Records the chosen pay type under the transaction id, synchronously and before any
        // payment path starts, so it is written even when a later login fails.
        val statistics = ComponentBus.with(
            "Statistics",
            "setData"
        )
        statistics.params["transactionId"] = viewModel.transactionId
        val params = mutableMapOf<String, Any>()
        params["orderPayType_var"] = viewModel.payModes[selectedIndex].payMode.payType
        statistics.params["data"] = params
        statistics.callSync()

        // The extra login step runs only when all three checks pass: the selected mode is
        // PayType.XIAOMI, isXiaomi accepts the channel, and isMiui returns true. Every other
        // combination goes straight to startPay.
        if (viewModel.payModes[selectedIndex].payMode == PayType.XIAOMI && isXiaomi(
                ChannelHolder.INSTANCE
            ) && DeviceRomDetector.isMiui()
        ) {
            try {
                // Login is tried only when the network state is Linked; any other state shows the
                // network failure toast, and no payment starts.
                if (NetworkLiveData.INSTANCE.value == ConnectionState.Linked) {
                    Auth.withXM().login { authResult ->
                        if (authResult is AuthResult.Success) {
                            startPay()
                        } else {
                            // After a first failed login, the user center is queried
                            // synchronously. A second login is tried only when that query succeeds
                            // with non-null data, using the App account type and the uid from that
                            // data as the extra parameter.
                            val userCenter = ComponentBus.with("Usercenter", "userInfo").callSync()
                            if (userCenter.isSuccess() && userCenter.data != null) {
                                lifecycleScope.launch {
                                    // Waits 200 ms inside the coroutine before the retry login is
                                    // configured and started.
                                    delay(200L)
                                    val xiaomi = Auth.withXM()
                                    xiaomi.loginParamsAccountType = XMAccountType.App
                                    xiaomi.loginParamsExtra = (userCenter.data as Map<*, *>)["uid"] as String
                                    xiaomi.login {
                                        if (it is AuthResult.Success) {
                                            startPay()
                                        } else {
                                            ToastUtils.show(AppEnv.appContext.getString(StringRes2.payXiaomiLoginFailed))
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(AppEnv.appContext.getString(StringRes2.payXiaomiLoginFailed))
                            }
                        }
                    }
                } else {
                    ToastUtils.show(AppEnv.appContext.getString(StringRes2.toastNetFail))
                }
            } catch (e: Exception) {
                // Only exceptions thrown synchronously inside the try block reach here; each is
                // logged and followed by the login failure toast.
                Logger2.error("小米支付失败：$e")
                ToastUtils.show(AppEnv.appContext.getString(StringRes2.payXiaomiLoginFailed))
            }
        } else {
            startPay()
        }
    }

    private fun startPay() {
        // The block starts only once the fragment is resumed, so a login callback that arrives
        // while the page is in the background waits until the page returns. The loading dialog
        // stays up until PayManager calls back, and a true argument also finishes the activity.
        lifecycleScope.launchWhenResumed {
            showLoadingDialog(requireActivity().getString(StringRes2.loading), false)
            PayManager().pay(
                this@PayFragment,
                requireActivity() as PayActivity,
                viewModel.payModes[selectedIndex].payMode,
                viewModel.payData.orderSn,
                viewModel.isRecharge,
                viewModel.isReward,
                viewModel.transactionId
            ) { isToSelectGoodsPage: Boolean ->
                dismissLoadingDialog()
                if (isToSelectGoodsPage) {
                    finishActivity()
                }
            }
        }
    }

    override fun onBackPressed() {
        // After the base handling, the activity is finished only when the goods list is not shown.
        super.onBackPressed()
        if (!viewModel.showGoodList) {
            finishActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, ComponentPayIds.payFragment, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        // Runs before the view is returned, because onViewCreated indexes payModes[0] and reads
        // payData.price right away.
        viewModel.readArguments(arguments)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (pendingLoginToast) {
            // The flag is cleared before the dialog is shown, so the processing dialog appears
            // only on the first resume after the flag was set.
            pendingLoginToast = false
            showLoadingDialog(requireActivity().getString(StringRes2.payProcessing), false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // Each theme change posts the matching check-box drawable to payStatus. Night picks the
        // night variant; any other value, null included, picks the day one.
        viewModel.theme.observe(viewLifecycleOwner) { b: ThemeColors? ->
            viewModel.payStatus.postValue(
                if (b == ThemeColors.Night) DrawableRes.checkBoxNight else DrawableRes.checkBoxDay
            )
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mBinding.recyclerView.adapter = object : SimpleItemAdapter<PayModeInfo>(
            ComponentPayIds.payModeItem,
            viewModel.payModes
        ) {
            // Rebinds one row. The last position hides its divider, so with three modes only
            // positions 0 and 1 show one. The check box follows the current theme, and only the
            // ZENMENIX row shows the stored balance.
            override fun onBindItem(holder: BindingViewHolder, t: PayModeInfo, position: Int) {
                val payModeItemBinding = DataBindingUtil.findBinding<PayModeItemBinding>(
                    holder.itemView
                )
                payModeItemBinding?.also {
                    it.payMode = t
                    it.executePendingBindings()
                    if (position == viewModel.payModes.size - 1) {
                        it.divider.visibility = View.GONE // 隐藏最后一个Item的分隔线
                    } else {
                        it.divider.visibility = View.VISIBLE
                    }

                    it.checkBox.buttonDrawable =
                        AppEnv.appContext.getDrawable(if (viewModel.theme.value == ThemeColors.Night) DrawableRes.checkBoxNight else DrawableRes.checkBoxDay)

                    // CX币支付时显示余额
                    if (t.payMode == PayType.ZENMENIX) {
                        it.balanceText.visibility = View.VISIBLE
                        // Reads the stored balance, with 0 as the default when none is saved.
                        var amount = AppHelper.INSTANCE.getInt("balance", 0)
                        it.balanceText.text = "余额：${amount} CX币"
                    } else {
                        it.balanceText.visibility = View.GONE
                    }
                }
            }

            // Binds each row once, at creation, to this fragment's view model and view lifecycle.
            // It also installs a click listener that moves the selection: the old item's state is
            // cleared, the clicked item's state is set, then selectedIndex is updated. Clicking
            // the row that is already selected changes nothing.
            override fun onCreateItem(holder: BindingViewHolder) {
                DataBindingUtil.bind<PayModeItemBinding>(holder.itemView)?.apply {
                    viewModel = this@PayFragment.viewModel
                    lifecycleOwner = viewLifecycleOwner
                }
                holder.itemView.setOnClickListener { it ->
                    if (selectedIndex != holder.adapterPosition) {
                        viewModel.payModes[selectedIndex].setState(false)
                        viewModel.payModes[holder.adapterPosition].setState(true)
                        selectedIndex = holder.adapterPosition
                    }
                }
            }
        }
        viewModel.payModes[0].setState(true) // 默认选中第一个

        viewModel.priceText.postValue(viewModel.buildPriceSpan(viewModel.payData.price.toString()))

        // The result LiveData belongs to PayActivity, so an older value is cleared first;
        // otherwise observing would deliver it at once and close the page. Any later non-null
        // result dismisses loading and pops the page.
        PayActivity.payResultLiveData.value = null
        PayActivity.payResultLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                dismissLoadingDialog()
                closePayPage()
            }
        }
    }

    /**
     * 当前账户余额是否满足付款金额
     */
    private fun isBalanceSufficient(): Boolean {
        // A null price counts as sufficient. The balance and the price are compared as doubles: a
        // balance of 10 against a price of 9.5 passes, while 9 against 9.5 fails.
        if (viewModel.payData.price != null) {
            var amount = AppHelper.INSTANCE.getInt("balance", 0)
            if (amount.toDouble() < viewModel.payData.price!!.toDouble()) {
                return false
            }
        }
        return true
    }

    /**
     * 购买
     *
     */
    fun clickPay() {
        // 先检查账户余额，如果余额小于付款金额，则不进行付款
        if (viewModel.payData.price != null) {
            // Only reached with a non-null price; a null price makes the click do nothing. Only
            // ZENMENIX payments are checked against the balance.
            if (viewModel.payModes[selectedIndex].payMode == PayType.ZENMENIX && !isBalanceSufficient()) { // 余额不足，打开账户余额页
                // When the balance is too low for a ZENMENIX payment, the Content component opens
                // the account balance page in the current activity, and no payment is started.
                lifecycleScope.launch {
                    ComponentBus.with("Content", "showContent").let {
                        it.params["activity"] = activity as Activity
                        it.params["target"] = "outline"
                        it.params["url"] = "http://u.news.example/m/account_balance.html"
                        it.params["isShowMoreAction"] = false
                        it.params["isCanGoBack"] = false
                        it.call()
                    }
                }
            } else {
                doPay()
            }
        }
    }

    /**
     * 跳转至隐私政策
     */
    fun clickPrivacyAgreement() {
        // Opens the privacy page through the Content component, without the more-action menu and
        // with going back inside the page turned off.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").let {
                it.params["activity"] = activity as Activity
                it.params["target"] = "outline"
                it.params["url"] = "https://corp.news.example/priv-andriod/"
                it.params["isShowMoreAction"] = false
                it.params["isCanGoBack"] = false
                it.call()
            }
        }
    }

    /**
     * 跳转至服务条款
     */
    fun clickServiceTerms() {
        // Same Content call as clickPrivacyAgreement, but with the service terms page.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").let {
                it.params["activity"] = activity as Activity
                it.params["target"] = "outline"
                it.params["url"] = "https://corp.news.example/item-mobile/"
                it.params["isShowMoreAction"] = false
                it.params["isCanGoBack"] = false
                it.call()
            }
        }
    }

    private fun finishActivity() {
        // Uses the nullable activity, so calling this while the fragment is detached does nothing.
        activity?.finish()
    }
}
