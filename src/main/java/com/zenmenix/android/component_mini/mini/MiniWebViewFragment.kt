/*
 * Shows a web page inside the mini app by nesting a fragment obtained from another component.
 * onCreateView binds this fragment and its view model to the layout. onViewCreated then runs a
 * coroutine on the main thread that asks ComponentBus for a fragment built from the url argument
 * and swaps it into the child container. Create instances through newInstance so that the argument
 * exists.
 */
package com.zenmenix.android.component_mini.mini

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.mini.databinding.MiniWebViewFragmentBinding
import app.dalvidex.LayoutIds
import dalvidex.ViewIds
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mini.WebViewModel

/**
 * miniapp 使用 H5 的页面
 */
class MiniWebViewFragment : BaseFragmentExtend("MiniFragment") {
    /**
     * Set in onCreateView, and reading it before then throws.
     */
    lateinit var mBinding: MiniWebViewFragmentBinding

    private val viewModel by viewModels<WebViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater, LayoutIds.miniWebViewFragment, container, false
        )
        mBinding.setFragment(this@MiniWebViewFragment)
        mBinding.setViewModel(viewModel)
        // LiveData bound in the layout is observed with this fragment's lifecycle.
        mBinding.lifecycleOwner = this@MiniWebViewFragment
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(Dispatchers.Main) {
            val fragment = ComponentBus.with("Content", "getMiniWebViewFragment")
                .apply {
                    // The cast to String needs a string url in the arguments, which newInstance
                    // supplies.
                    params["url"] = (arguments?.get("url") as String)
                }.call<Fragment>()
            // If the call fails or returns null data, nothing is shown and the container stays as
            // it was inflated.
            if (fragment.isSuccess) {
                fragment.data?.let {
                    replaceFragment(it)
                }
            }
        }
    }

    companion object {
        fun newInstance(url: String): MiniWebViewFragment {
            return MiniWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }
    }

    private fun replaceFragment(newInstance: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
            .addToBackStack(newInstance.javaClass.simpleName)
        val replaced = transaction.replace(ViewIds.fragmentContainer, newInstance)
        // GrowingIO 埋点
        VdsAgent.onFragmentTransactionReplace(transaction, ViewIds.fragmentContainer, newInstance, replaced)
        // This commits even after the host's state was saved, so a late result still appears, but
        // the change can be lost on restore.
        replaced.commitAllowingStateLoss()
    }

}
