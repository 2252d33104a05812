/*
 * Runs a screen whose data-bound layout calls the public click methods here through the bound
 * fragment and view model. Other components are reached through ComponentBus, addressed by a
 * component name and an action name. The renew, store and discount actions read the view model's
 * isLogin value when clicked: true opens a content page for a URL, and anything else asks the
 * user-center component to show its login page. Back handling finishes the host activity, and the
 * activation-code action swaps a child fragment into the root view.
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
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.environment.ApiConfig
import app.databinding.buy.AbstractBuyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import res.R
import buy.viewmodel.BuyFragmentViewModel
import buy.BuyLayoutIds

class BuyFragment : BaseFragmentExtend("Subcription") {

    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel by viewModels<BuyFragmentViewModel>()
    lateinit var mBinding: AbstractBuyBinding

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            BuyLayoutIds.fragmentLayout,
            container,
            false
        )
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // The empty observer keeps isLogin observed for the view's lifetime; the click handlers
        // read its current value directly instead of reacting to changes.
        viewModel.isLogin.observe(viewLifecycleOwner) { }
        // The bubble views are handed over synchronously, so the Setting component has them before
        // any click can reach onClickDiscount.
        ComponentBus.with("Setting", "setDiscountBubble")
            .params("imageView", mBinding.myDiscountBubble)
            .params("textView", mBinding.myDiscountBubbleText)
            .callSync()
    }

    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            // If the fragment is no longer attached, activity is null and the back action does
            // nothing.
            activity?.let {
                it.finish()
                // This runs right after finish() so the pending exit transition uses the pop
                // animations.
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun onClickRenew() {
        lifecycleScope.launch {
            // Comparing with true treats a null value, meaning no login state yet, the same as
            // logged out, which shows the login page.
            if (viewModel.isLogin.value == true) {
                ComponentBus.with("Content", "showContent").apply {
                    params["activity"] = requireActivity()
                    params["target"] = "outline"
                    params["url"] = ApiConfig.renewUrl
                    params["isShowMoreAction"] = false
                    params["isCanGoBack"] = false
                }.call()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }

    fun onClickStore() {
        lifecycleScope.launch {
            if (viewModel.isLogin.value == true) {
                ComponentBus.with("Content", "showContent").apply {
                    params["activity"] = requireActivity()
                    params["target"] = "outline"
                    params["url"] = "http://mall.example/mall/h5/mine/myorder.html"
                    params["isShowMoreAction"] = false
                    params["isCanGoBack"] = false
                }.call()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }

    fun onClickNone() {

    }

    fun showActivationCode() {
        // The child fragment replaces content in the container whose id is the binding root's id.
        // Adding it to the back stack lets a pop bring this screen back with the pop animations.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
            )
            .addToBackStack(ActivationCodeFragment::class.java.simpleName)
            .replace(mBinding.root.id, ActivationCodeFragment(true))
            .commit()
    }

    /**
     * 优惠信息可领取
     */
    fun onClickDiscount() {
        // The bubble click is reported synchronously before the coroutine starts, so it is
        // reported whether the user is logged in or not.
        ComponentBus.with("Setting", "clickBubble")
            .params("secondPosition", 41)
            .params("imageView", mBinding.myDiscountBubble)
            .params("textView", mBinding.myDiscountBubbleText)
            .callSync()

        lifecycleScope.launch {
            if (viewModel.isLogin.value == true) {
                ComponentBus.with("Content", "showContent").apply {
                    params["activity"] = requireActivity()
                    params["target"] = "outline"
                    params["url"] = "https://account.example/web/coupon"
                    params["isShowMoreAction"] = false
                    params["isCanGoBack"] = false
                }.call()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }
}
