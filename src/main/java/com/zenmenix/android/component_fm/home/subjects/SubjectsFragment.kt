/*
 * Shows a tabbed pager of subject pages, where the tab titles come from a string array that also
 * feeds the pager adapter. onCreateView inflates the binding, then onViewCreated builds the
 * adapter, registers the page-change callback and attaches a TabLayoutMediator. The mediator calls
 * configureTab for each position, which gives the tab a custom view whose text color follows the
 * view model's theme. On each page selection the callback restyles every tab so only the selected
 * one shows its line and bold title.
 */
package com.zenmenix.android.component_fm.home.subjects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.viewpager2.widget.ViewPager2
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentSubjectsBinding
import databinding.ItemTabBinding
import component.fm.subjects.SubjectListViewModel
import component.fm.subjects.TitledPagerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import theme.ThemeColors

class SubjectsFragment : BaseFragmentExtendStatus() {
    /**
     * ownerProducer returning this scopes the view model to this fragment, not to the activity.
     */
    private val viewModel: SubjectListViewModel by viewModels(ownerProducer =  { this })
    private lateinit var binding: FragmentSubjectsBinding
    private var pagerAdapter: TitledPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    fun clickBack() {
        // Running inside lifecycleScope means the finish is dropped if this fragment's lifecycle
        // is destroyed first; a null activity does nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                // Applied right after finish so the closing activity uses the navigation pop
                // transition.
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }

        }
    }

    override fun onBackPressed() {
        this.clickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSubjectsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Exposes this fragment to the layout's binding expressions.
        binding.fragment = this
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * binding is only read here after registration in onViewCreated, by which time it is set.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val count = binding.tabLayout.tabCount
            // getTabAt yields null for an index with no tab, and ?.let skips it.
            for (i in 0..count) {
                binding.tabLayout.getTabAt(i)?.let { tab ->
                    val layout = tab.customView
                    // The custom view is the one set in configureTab; if it is absent these are
                    // null and the tab is left unchanged.
                    val lineView = layout?.findViewById<View>(R.id.line)
                    val titleView = layout?.findViewById<TextView>(R.id.title)
                    if (tab.position == position) {
                        lineView?.visibility = View.VISIBLE
                        titleView?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                    } else {
                        // INVISIBLE rather than GONE keeps the line's space, so tab heights stay
                        // equal.
                        lineView?.visibility = View.INVISIBLE
                        titleView?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titles = resources.getStringArray(R.array.subjectsTitles).toList()

        // childFragmentManager and this fragment's lifecycle tie the page fragments to this
        // fragment.
        pagerAdapter = TitledPagerAdapter(childFragmentManager, lifecycle, titles)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        //tablayout + viewpager2
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            this.configureTab(titles, tab, position)

        }
        // Attaching builds one tab per adapter item, invoking configureTab for each.
        tabMediator?.attach()
    }


    private fun configureTab(talkTitles: List<String>, tab: TabLayout.Tab, position: Int) {
        val tabBinding = DataBindingUtil.inflate<ItemTabBinding>(
            layoutInflater,
            R.layout.item_tab,
            null,
            false
        )
        tabBinding.viewModel = viewModel
        // Tied to the view lifecycle, so the observer is removed with the view; it recolors the
        // tab on every theme change.
        viewModel.theme.observe(viewLifecycleOwner) { theme ->
            updateTabTextColor(tabBinding, theme)
        }

        // position indexes the same list the adapter got.
        tabBinding.tabTitle = talkTitles[position]
        tab.customView = tabBinding.root
    }

    private fun updateTabTextColor(itemBinding: ItemTabBinding, theme: ThemeColors?) {
        val textColor =
            Color.parseColor(if (theme == ThemeColors.Night) "#FFE0E0E0" else "#FF181818")
        itemBinding.title.setTextColor(textColor)

    }
}
