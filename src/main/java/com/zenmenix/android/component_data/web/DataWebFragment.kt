/*
 * Hosts a second-level web page fragment that is fetched from the "Content" component through
 * ComponentBus and placed in this fragment's child container. Once the view exists, a main-thread
 * coroutine first fetches and installs that fragment. It then subscribes to the component's
 * tab-layout LiveData, which expands or collapses the parent DataFragment. setTopFragment later
 * hands the installed fragment back to the same component.
 */
package com.zenmenix.android.component_data.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_data.data.DataFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.growingio.android.sdk.autoburry.VdsAgent
import k5.ComponentDataWebLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.R
import viewmodel.DataWebViewModel

class DataWebFragment : BaseFragmentExtend() {

    private val viewModel: DataWebViewModel by viewModels()
    private lateinit var mBinding: ComponentDataWebLayoutBinding
    /**
     * Stays null until the bus returns a fragment, and until then setTopFragment does nothing.
     */
    private var topFragment: Fragment? = null

    companion object {
        fun newInstance(url: String?): DataWebFragment = DataWebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }
    }

    /**
     * 替换fragment
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The back-stack entry is named after the fragment's simple class name, so a back press in
        // the child manager undoes this replacement.
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        val replacedTransaction = fragmentTransaction.replace(
            R.id.fragment_container, fragment,
        )
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fragment_container, fragment, replacedTransaction)
        // Allowing state loss lets the commit go through even if the coroutine resumes after the
        // state was saved, at the cost of the replacement possibly not being restored.
        replacedTransaction.commitAllowingStateLoss()
    }

    private fun applyTabLayoutVisibility(visible: Boolean) {
        // This requires that the parent fragment is a DataFragment; any other parent throws
        // ClassCastException.
        val dataFragment = parentFragment as DataFragment
        dataFragment.expandOrCollapse(visible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.component_data_web_layout, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on Main because fragment transactions and LiveData.observe must happen on the main
        // thread.
        lifecycleScope.launch(Dispatchers.Main) {
            // 初始化二级页面
            val response = ComponentBus.with("Content", "getDataPlusWebViewFragment").apply {
                this.params["url"] = arguments?.get("url") as String
            }.call()
            if (response.isSuccess) {
                // If the call fails or returns no fragment, the container is left empty and
                // topFragment stays null.
                val fragment = response.data as Fragment?
                if (fragment != null) {
                    topFragment = fragment
                    replaceFragment(fragment)
                }
            }

            val result = ComponentBus.with("Content", "isShowTabLayoutLiveData").call()
            if (result.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                val liveData = result.data as LiveData<Boolean>?
                liveData?.observe(viewLifecycleOwner) { isShowTabLayout ->
                    applyTabLayoutVisibility(isShowTabLayout)
                }
            }
        }
    }

    fun setTopFragment() {
        topFragment?.let {
            ComponentBus.with("Content", "setTopWithDataPlusWebViewFragment")
                .params("fragment", it)
                .callSync()
        }
    }
}
