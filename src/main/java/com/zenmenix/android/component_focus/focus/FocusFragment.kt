/*
 * Shows a swipeable pager of child fragments under a tab strip, with titles from a FocusTabTitles
 * view model scoped to this fragment. onCreateView inflates the bound layout and creates the view
 * model. onViewCreated then sets the pager adapter, links tabs to pages through a mediator that
 * builds each tab's custom view, and restyles tabs as the selection moves. Going back finishes the
 * host activity.
 */
package com.zenmenix.android.component_focus.focus

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.viewpager2.widget.ViewPager2

import focusbinding.FocusFragmentBinding as FocusBinding
import focusbinding.FocusTabItemBinding as FocusItemBinding

import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.focus.FocusLayoutIds
import res.FocusViewIds

import app.focus2.FocusPagerAdapter
import app.focus2.FocusTabTitles

class FocusFragment : BaseFragmentExtend() {

    private lateinit var mBinding: FocusBinding
    private lateinit var itemBinding: FocusItemBinding
    private lateinit var tabMediator: TabLayoutMediator
    private lateinit var pagerAdapter: FocusPagerAdapter

    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    private class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
        () -> ViewModelStore {
        override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
    }

    /**
     * The store producer resolves to this fragment's own ViewModelStore, so the view model lives
     * as long as the fragment. A null factory producer falls back to the fragment's default
     * factory. Creation is lazy and first happens when onCreateView binds the view model.
     */
    private val viewModel: FocusTabTitles by createViewModelLazy(
        viewModelClass = FocusTabTitles::class,
        storeProducer = ViewModelStoreProvider(FragmentProvider(this)),
        factoryProducer = null
    )

    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity. The pop animations are
     * applied right after finish so the closing transition uses them.
     */
    fun onClickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(
                    it
                )
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            DataBindingUtil.inflate(inflater, FocusLayoutIds.fragmentLayout, container, false)

        return mBinding.apply {
            setFragment(this@FocusFragment)
            setViewModel(this@FocusFragment.viewModel)
            lifecycleOwner = this@FocusFragment
            // [LiveData] set lifecycleOwner
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        pagerAdapter = FocusPagerAdapter(childFragmentManager, lifecycle)
        mBinding.pager.adapter = pagerAdapter
        mBinding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

            }

        })
        // The mediator calls configureTab for every page when it builds the tabs. Attach needs the
        // pager adapter to be set already, so these steps must keep this order.
        tabMediator = TabLayoutMediator(mBinding.tab, mBinding.pager) { tab, position ->
            configureTab(this, tab, position)
        }
        tabMediator.attach()
        // This listener is added after attach, so it misses the selection made while the tabs are
        // built; configureTab styles tab 0 itself.
        mBinding.tab.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.customView?.findViewById<TextView>(FocusViewIds.tabTitle)?.typeface =
                    Typeface.DEFAULT_BOLD
                tab?.customView?.findViewById<ImageView>(FocusViewIds.tabIndicator)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.customView?.findViewById<TextView>(FocusViewIds.tabTitle)?.typeface =
                    Typeface.DEFAULT
                tab?.customView?.findViewById<ImageView>(FocusViewIds.tabIndicator)?.visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: Tab?) {

            }

        })
    }

    companion object {
        fun configureTab(fragment: FocusFragment, tab: Tab, position: Int) {
            // Each call replaces itemBinding, so after the mediator builds all tabs the field
            // holds only the last tab's binding.
            fragment.itemBinding =
                DataBindingUtil.inflate(
                    fragment.layoutInflater,
                    FocusLayoutIds.itemLayout,
                    null,
                    false
                )

            // titles must have an entry for every page position, or the index lookup throws.
            fragment.itemBinding.apply {
                setViewModel(fragment.viewModel)
                lifecycleOwner = fragment
                // [LiveData] set lifecycleOwner
                setTitle(fragment.viewModel.titles[position])
                if (position == 0) {
                    tabTitle.typeface = Typeface.DEFAULT_BOLD
                    tabIndicator.visibility = View.VISIBLE
                }
            }

            // The bound root becomes the tab's custom view, which the selection listener searches
            // for the title and indicator.
            tab.customView = fragment.itemBinding.root

        }
    }
}
