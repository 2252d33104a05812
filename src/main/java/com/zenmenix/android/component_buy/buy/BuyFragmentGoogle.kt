/*
 * A data-bound subscription screen whose layout calls this fragment's public click methods and
 * reads its view model. The back key and the back action both finish the host activity with pop
 * animations. Before acting, the order, manage-subscription and store actions check login. If
 * logged in they sync Google Pay purchases, open the Play subscriptions page, or open an order web
 * page through ComponentBus; if not, they show the login page.
 */
package com.zenmenix.android.component_buy.buy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import buy.BuyAnimIds
import buy.BuyLayoutIds
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.FragmentBuyGoogleBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import buy.viewmodel.BuyFragmentViewModel

class BuyFragmentGoogle : BaseFragmentExtend("Subcription") {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var mBinding: FragmentBuyGoogleBinding

    private val viewModel: BuyFragmentViewModel by viewModels()

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            BuyLayoutIds.fragment_buy_google,
            container,
            false
        )
        // These binding variables let layout expressions call this fragment's click methods and
        // read the view model, and the lifecycle owner lets its LiveData bindings refresh.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        // The container's id is also the replace target used by showActivationCode.
        return mBinding.container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        // Observing for the view's lifetime keeps isLogin active, which onClickStore depends on
        // when it reads isLogin.value.
        viewModel.isLogin.observe(viewLifecycleOwner) {
        }
    }

    /**
     * Does nothing if the fragment is already detached. The pop animation is applied right after
     * finish so it belongs to this activity's exit.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    /**
     * Because it is on the back stack, back pops the activation code screen before anything else.
     */
    fun showActivationCode() {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                BuyAnimIds.fragment_slide_bottom_in,
                BuyAnimIds.fragment_slide_stay,
                BuyAnimIds.fragment_slide_stay_pop,
                BuyAnimIds.fragment_slide_bottom_out
            )
            .addToBackStack(ActivationCodeFragment::class.java.simpleName)
            .replace(mBinding.container.id, ActivationCodeFragment(true))
            .commit()
    }

    fun onClickGetGoogleOrder() {
        lifecycleScope.launch {
            // Login is asked fresh on each tap; a null or false answer falls to the login page.
            val result = ComponentBus.with("Usercenter", "isLogin").call<Boolean>()
            if (result.data == true) {
                val request = ComponentBus.with("Pay", "syncAllGooglePayInfo")
                // requireActivity throws if the fragment was detached while the call was
                // suspended.
                request.params("activity", requireActivity())
                request.call<Any>()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call<Any>()
            }
        }
    }

    fun onClickManageGoogleSubscribe() {
        lifecycleScope.launch {
            val result = ComponentBus.with("Usercenter", "isLogin").call<Boolean>()
            if (result.data == true) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                startActivity(intent)
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call<String>()
            }
        }
    }

    fun onClickStore() {
        lifecycleScope.launch {
            // Uses the cached LiveData value rather than a bus query; null counts as logged out.
            if (viewModel.isLogin.value == true) {
                ComponentBus.with("Content", "showContent").apply {
                    params["activity"] = requireActivity()
                    params["target"] = "outline"
                    params["url"] = "https://mall.zenmenix.com/mall/h5/mine/myorder.html"
                    params["isShowMoreAction"] = false
                    params["isCanGoBack"] = false
                }.call<String>()
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call<String>()
            }
        }
    }
}
