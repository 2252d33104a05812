/*
 * Shows a step screen that hands off to a content page. newInstance attaches the argument bundle,
 * and onCreateView binds the layout and has the view model read those arguments. clickNext sends
 * the view model's url over the component bus. When the user comes back, onResume pops this
 * screen.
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
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import databinding.SetPasswordFragmentLayoutBindingBase
import kotlinx.coroutines.launch
import component.pay.ComponentPayIds
import pay.viewmodel.WebUrlArgs

class PaySetPasswordFragment : BaseFragment() {

    private lateinit var mBinding: SetPasswordFragmentLayoutBindingBase

    private val viewModel: WebUrlArgs by viewModels()

    // Set when the content page is opened; this page is closed once the user comes back.
    private var popOnResume = false

    companion object Factory {
        /**
         * onCreateView passes this bundle to the view model, so the url that clickNext sends
         * depends on it.
         */
        fun newInstance(args: Bundle) = PaySetPasswordFragment().apply {
            arguments = args
        }
    }

    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    fun clickNext() {
        // The flag is set before the request goes out, so the next onResume, after the content
        // page closes, pops this screen.
        popOnResume = true

        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = activity as Activity
                // The content page is asked to open the view model's url with no extra-actions
                // menu and with back navigation allowed.
                params["target"] = "outline"
                params["url"] = viewModel.url
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = true
            }.call()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            ComponentPayIds.layoutPaySetPassword,
            container,
            false
        )

        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this)

        viewModel.readArguments(arguments)

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (popOnResume) {
            // The flag is cleared before popping so that a later resume does not pop a second
            // time.
            popOnResume = false
            parentFragmentManager.popBackStack()
        }
    }
}
