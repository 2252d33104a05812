/*
 * Builds the news home screen from a data-bound layout. onCreateView inflates the layout and binds
 * it to this fragment and NewsPagerViewModel; onViewCreated then wires a NewsPagerAdapter to the
 * ViewPager and a ChannelTabAdapter to the TabLayout. Each view-model LiveData drives one piece of
 * the UI, and a new channel list rebuilds both the pages and the tabs. Two companion LiveData let
 * other code refresh the current channel or toggle the header without holding this fragment. The
 * click methods open other components through synchronous ComponentBus calls.
 */
package com.zenmenix.android.component_news.pager

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.binding2.FragmentNewsPagerBinding
import app.news.NewsPagerAdapter
import app.news.NewsPagerViewModel
import com.zenmenix.android.component_news.R
import com.zenmenix.android.component_news.list.base.BaseNewsListFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import com.zenmenix.android.lib_widgets.tab.TabLayout
import tabadapter.TabItem
import tabadapter.TabLayoutAdapter

/**
 * 新闻首页: the header (avatar, search box, messages), the channel tabs of the custom-channel
 * selection and a pager with one news list per channel.
 */
class NewsPagerFragment : BaseFragment("News") {

    /**
     * These LiveData are static and outlive any one fragment. Each view observes them with
     * viewLifecycleOwner, and LiveData hands its last posted value to a new observer, so a
     * recreated view replays the last refresh or header state.
     */
    companion object {
        /** refreshCurrentFragmentData: the channel shown goes back to its top */
        val channelRefreshLiveData = MutableLiveData<Unit>()

        /** hideTab posts 0 (header collapsed), showTab 1 (header shown) */
        val heightToggleLiveData = MutableLiveData<Int>()
    }

    /**
     * The view model is scoped to this fragment, so it survives view recreation, unlike binding
     * and adapter.
     */
    private val viewModel by viewModels<NewsPagerViewModel>()
    private lateinit var binding: FragmentNewsPagerBinding
    private lateinit var adapter: NewsPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.component_news_pager_fragment_layout, container, false)
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager adapter must exist before ChannelTabAdapter is set, because the tab adapter
        // reads its count and channel names.
        adapter = NewsPagerAdapter(this)
        binding.viewPager.adapter = adapter
        binding.tabLayout.adapter = ChannelTabAdapter()
        // Runs after both adapters are set, so the tabs and the pages are linked by position.
        TabLayout.bindViewPager(binding.viewPager, binding.tabLayout)

        viewModel.channels.observe(viewLifecycleOwner) {
            // The whole list is replaced rather than diffed, and the tabs are rebuilt because
            // their count comes from adapter.itemCount.
            adapter.clearData()
            adapter.addData(it)
            adapter.notifyDataSetChanged()
            binding.tabLayout.adapter?.notifyDataChanged()
        }
        // Tabs read the color only when they are created, so a color change rebuilds them.
        viewModel.textColor.observe(viewLifecycleOwner) { binding.tabLayout.adapter?.notifyDataChanged() }
        viewModel.editDrawable.observe(viewLifecycleOwner) { binding.imgChannelEdit.setImageDrawable(it) }
        viewModel.searchIconDrawable.observe(viewLifecycleOwner) {
            binding.txtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
        }
        viewModel.rotationText.observe(viewLifecycleOwner) { binding.txtSearch.text = it }
        NewsPagerViewModel.sharedIndexLiveData.observe(viewLifecycleOwner) { binding.viewPager.currentItem = it }
        // Reloads only when the cached page is a BaseNewsListFragment; otherwise, or with no
        // cached page, nothing happens.
        channelRefreshLiveData.observe(viewLifecycleOwner) {
            (adapter.getCachedFragment(binding.viewPager.currentItem) as? BaseNewsListFragment)?.loadData()
        }
        // Only 0 collapses the header, and any other value expands it.
        heightToggleLiveData.observe(viewLifecycleOwner) { if (it == 0) collapseHeader() else expandHeader() }
    }

    fun collapseHeader() {
        // GONE, unlike INVISIBLE, also frees the header's space for the pager.
        binding.topLayout.visibility = View.GONE
    }

    fun expandHeader() {
        binding.topLayout.visibility = View.VISIBLE
    }

    fun onClickSearch() {
        ComponentBus.with("Search", "showSearchPage").callSync()
    }

    fun onClickChannelEdit() {
        // The edit point is dismissed before the page opens, so it is cleared even if the call
        // fails.
        viewModel.dismissEditPoint()
        ComponentBus.with("CustomChannel", "showCustomChannelPage").callSync()
    }

    fun onClickAvatar() {
        ComponentBus.with("Usercenter", "showUserInfoPage").callSync()
    }

    fun showMsgNotify() {
        ComponentBus.with("Message", "showMessagePage").callSync()
    }

    /** One tab per channel; the selected one is bold, a tap shows its page. */
    private inner class ChannelTabAdapter : TabLayoutAdapter() {
        /**
         * The tab count follows the pager adapter, so tab i always matches page i.
         */
        override fun count(): Int = adapter.itemCount

        override fun createView(parent: ViewGroup, position: Int): View = TextView(parent.context).apply {
            text = adapter.getChannelInfo(position).name
            gravity = Gravity.CENTER
            // The padding is in pixels, not dp.
            setPadding(24, 0, 24, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // With no color posted yet, the TextView keeps its default color.
            viewModel.textColor.value?.let { setTextColor(it) }
            // The position is fixed when the tab is created, which stays right because every
            // channel change rebuilds all the tabs.
            setOnClickListener { binding.viewPager.currentItem = position }
        }

        override fun onItemSelected(item: TabItem) {
            (item.view as TextView).typeface = Typeface.DEFAULT_BOLD
        }

        override fun onItemDeselected(item: TabItem) {
            (item.view as TextView).typeface = Typeface.DEFAULT
        }

        /**
         * Partial-swipe callbacks are ignored, so the bold style switches only when a tab is fully
         * selected.
         */
        override fun onItemPreselected(item: TabItem, rate: Float, left: Boolean) {}

        override fun onItemPreDeselected(item: TabItem, rate: Float, right: Boolean) {}
    }
}
