/*
 * Hosts a subscription screen whose click handlers first check login state, then either open a
 * page through ComponentBus or ask the Usercenter component to show its login page when the user
 * is not logged in. Most handlers read login state from the view model's isLogin, but
 * onClickGetHWOrder asks Usercenter directly at click time. Actions that need the network check
 * NetworkLiveData first and show a toast when offline. The discount bubble views are handed to the
 * Setting component when the view is created and again on each discount click.
 */
package com.zenmenix.android.component_buy.buy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.component_buy.R
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import databinding.BuyHwBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.NetworkLiveData
import app.util.ToastUtils
import buy.viewmodel.BuyFragmentViewModel

class BuyFragmentHW : BaseFragmentExtend("Subcription") {
    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var mBinding : BuyHwBinding
    private val viewModel: BuyFragmentViewModel by viewModels()

    /**
     * A system back press takes the same path as the on-screen back action, so the activity
     * finishes with pop animations.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The handler, view model and lifecycle owner are set before the root is returned, so
        // data-bound expressions see them from the first binding pass.
        mBinding = DataBindingUtil.inflate(inflater, buy.BuyLayoutIds.fragmentHwLayout, container, false)
        mBinding.handler = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        // The empty observer keeps isLogin active while the view exists, because the click
        // handlers read only its current value.
        viewModel.isLogin.observe(viewLifecycleOwner) { }
        // The bubble views are passed synchronously so the Setting component can fill the image
        // and text as the view is set up.
        ComponentBus.with("Setting", "setDiscountBubble")
            .params("imageView",mBinding.myDiscountBubble)
            .params("textView",mBinding.myDiscountBubbleText)
            .callSync()
    }

    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                // This call comes after finish so the pop transition applies to the activity's
                // pending exit.
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun showActivationCode() {
        // Replaces the content of this fragment's root view with a child fragment; the back-stack
        // entry lets a back press pop it with the pop animations.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_enter,R.anim.slide_exit,R.anim.slide_pop_enter,R.anim.slide_pop_exit)
            .addToBackStack(ActivationCodeFragment::class.java.simpleName)
            .replace(mBinding.root.id,ActivationCodeFragment(true))
            .commit()
    }

    fun onClickDiscount() {
        // The bubble click is reported before and regardless of the login check; only the
        // navigation afterwards depends on login state.
        ComponentBus.with("Setting", "clickBubble")
            .params("secondPosition",41)
            .params("imageView",mBinding.myDiscountBubble)
            .params("textView",mBinding.myDiscountBubbleText)
            .callSync()
        lifecycleScope.launch {
            if (viewModel.isLogin.value == true) {
                val request = ComponentBus.with("Content", "showContent")
                request.params["activity"] = requireActivity()
                request.params["target"] = "outline"
                request.params["url"] = "https://u.example/web/coupon"
                request.params["isShowMoreAction"] = false
                request.params["isCanGoBack"] = false
                request.call()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }


    fun onClickGetHWOrder() {
        lifecycleScope.launch {
            // Login is read from Usercenter when the click happens instead of from the view
            // model's isLogin.
            val isLoginResult = ComponentBus.with("Usercenter", "isLogin").call() as Result<Boolean>
            if (isLoginResult.data == true) {
                if (NetworkLiveData.INSTANCE.isConnected()) {
                    ComponentBus.with("Pay", "syncAllHWPayInfoSuspend")
                        .params("activity",requireActivity())
                        .call()
                } else ToastUtils.show(getString(R.string.component_buy_no_network))
            } else
                ComponentBus.with("Usercenter", "showLoginPage").call()
        }
    }

    fun onClickManageSubs() {
        lifecycleScope.launch {
            if (viewModel.isLogin.value == true) {
                if (NetworkLiveData.INSTANCE.isConnected()) {
                    val authHuawei = Auth.withHW()
                    // Login through Auth runs first; the manage page opens only on Success, an
                    // Error shows a toast, and any other result is ignored.
                    authHuawei.login{
                        when (it) {
                            is AuthResult.Success -> {
                                // If the fragment has detached before the callback runs, activity
                                // is null and nothing opens.
                                activity?.let { it1 -> authHuawei.jumpToManageSubsPage(it1) }
                            }
                            is AuthResult.Error -> {
                                ToastUtils.show(getString(R.string.component_buy_hw_login_error))
                            }
                            else -> {}
                        }
                    }
                } else ToastUtils.show(getString(R.string.component_buy_no_network))
            } else
                ComponentBus.with("Usercenter", "showLoginPage").call()
        }
    }

    fun onReserved() {

    }

    fun onClickStore() {
        lifecycleScope.launch {
            if (viewModel.isLogin.value == true) {
                // This builds the same content request as onClickDiscount, differing only in the
                // url.
                val request = ComponentBus.with("Content", "showContent")
                request.params["activity"] = requireActivity()
                request.params["target"] = "outline"
                request.params["url"] = "http://mall.example/mall/h5/mine/myorder.html"
                request.params["isShowMoreAction"] = false
                request.params["isCanGoBack"] = false
                request.call()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }
}
