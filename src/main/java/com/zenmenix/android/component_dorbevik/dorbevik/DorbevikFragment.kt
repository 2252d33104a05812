/*
 * Hosts a two-page pager keyed "recommend" (index 0) and "purchased" (index 1), with swiping
 * disabled, so pages change only through showRecommendTab and showPurchasedTab. Each switch while
 * visible, and each time the fragment is unhidden, sends a Statistics pageStart event naming the
 * page on screen. The back-press callback is added in onViewCreated and removed in onDestroyView,
 * and handleBackPressed steps from page 1 back to page 0.
 */
package com.zenmenix.android.component_dorbevik.dorbevik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.FragmentTegongLayoutBinding
import dorbevik.R
import app.dorbevik.ui.DorbevikPagerAdapter
import ui.DorbevikViewModel

class DorbevikFragment : BaseFragmentExtend() {
    lateinit var mBinding: FragmentTegongLayoutBinding
    val viewModel: DorbevikViewModel by viewModels()
    lateinit var tabFragmentAdapter: DorbevikPagerAdapter

    override fun onDestroyView() {
        removeBackPressCallback()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_dorbevik_layout,
            container,
            false
        )
        // Setting the lifecycle owner lets LiveData bound in the layout update the views, and the
        // fragment and view model variables let layout expressions call into them.
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // The order of this list fixes the page indexes that onHiddenChanged, handleBackPressed
        // and the tab methods compare against.
        val fragmentList = listOf("recommend", "purchased")
        tabFragmentAdapter = DorbevikPagerAdapter(
            childFragmentManager,
            this.lifecycle,
            fragmentList
        )
        mBinding.viewPager.apply {
            adapter = tabFragmentAdapter
            // Swipes are ignored, so the current page moves only through setCurrentItem calls made
            // in code.
            isUserInputEnabled = false
            setCurrentItem(0)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Any index other than 0 is reported as the purchased page.
            if (mBinding.viewPager.currentItem == 0) {
                ComponentBus.with("Statistics", "pageStart")
                    .params("pageName","DorbevikRecommendFragment")
                    .callSync()
            } else {
                ComponentBus.with("Statistics", "pageStart")
                    .params("pageName","DorbevikPurchasedFragment")
                    .callSync()
            }
        }
    }

    /**
     * Example: on page 1 this switches to page 0, which also logs pageStart when visible, and
     * returns false; a second press, now on page 0, returns true.
     */
    fun handleBackPressed(): Boolean {
        return when (mBinding.viewPager.currentItem) {
            1 -> {
                showRecommendTab()
                false
            }
            else ->  {
                true
            }
        }
    }

    fun showPurchasedTab() {
        mBinding.viewPager.setCurrentItem(1)
        // While hidden no event is sent; onHiddenChanged reports the current page once the
        // fragment is shown again.
        if (!this.isHidden) {
            ComponentBus.with("Statistics", "pageStart")
                .params("pageName", "DorbevikPurchasedFragment")
                .callSync()
        }
    }

    fun showRecommendTab() {
        mBinding.viewPager.setCurrentItem(0)
        if (!this.isHidden) {
            ComponentBus.with("Statistics", "pageStart")
                .params("pageName", "DorbevikRecommendFragment")
                .callSync()
        }
    }
}
