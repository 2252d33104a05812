/*
 * Shows the personal-data step and hands off to a content page. The argument bundle set in
 * newInstance is read into the view model when the view is created. clickNext opens that url
 * through the component bus. Returning from the content page makes onResume remove this screen
 * from the back stack.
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
import databinding.PaySetPersonalDataBinding
import kotlinx.coroutines.launch
import component.pay.ComponentPayIds
import pay.viewmodel.WebUrlArgsAlt

class PaySetPersonalDataFragment : BaseFragment() {

    private lateinit var mBinding: PaySetPersonalDataBinding

    private val viewModel: WebUrlArgsAlt by viewModels()

    // Set when the content page is opened; this page is closed once the user comes back.
    private var popOnResume = false

    companion object Factory {
        /**
         * The url used by clickNext comes from this bundle, which readArguments reads in
         * onCreateView.
         */
        fun newInstance(args: Bundle) = PaySetPersonalDataFragment().apply {
            arguments = args
        }
    }

    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    fun clickNext() {
        // The flag is raised before the bus call, so this fragment is popped on the resume that
        // follows the content page.
        popOnResume = true

        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = activity as Activity
                // The request opens the content page without the extra-actions menu and lets the
                // user go back from it.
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
            ComponentPayIds.layoutPaySetPersonalData,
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
            // The flag is reset first so that only one pop happens per click.
            popOnResume = false
            parentFragmentManager.popBackStack()
        }
    }
}
