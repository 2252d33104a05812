/*
 * Hosts a screen with a toolbar, a tab strip and a ViewPager2 whose pages come from a JSON channel
 * list exposed by MiniViewModel. Each new JSON value is parsed into ChannelInfo objects, stored in
 * channelInfos and passed to setupTabs, which builds a new pager adapter and a TabLayoutMediator
 * that inflates one custom view per tab. selectedTabIndex is state shared by the page-change
 * callback and the theme observer to decide which tab shows its tabIcon view. Click handlers bound
 * through data binding send ComponentBus requests for statistics, search, settings, custom
 * channels and closing the activity.
 */
package com.zenmenix.android.component_mini.mini

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.viewpager2.widget.ViewPager2
import app.mini.databinding.ChannelItemBinding
import app.mini.databinding.MiniFragmentBinding
import app.dalvidex.LayoutIds
import app.dalvidex.ViewIds
import app.util.ClickThrottle
import app.util.DimensionUtils
import com.bumptech.glide.Glide
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mini.MiniPagerAdapter
import mini.MiniViewModel
import theme.ThemeColors

/**
 * Mini页面
 * 包含顶部工具栏、可横滑的频道条、和对应内容页面
 */
class MiniFragment : BaseFragmentExtend("MiniFragment") {
    
    /**
     * Assigned in onCreateView; reading it before then throws, and every view access in the
     * fragment goes through it.
     */
    lateinit var mBinding: MiniFragmentBinding
    /**
     * Reassigned for each tab configured, so it only refers to the most recently inflated tab
     * view.
     */
    private lateinit var itemBinding: ChannelItemBinding
    private val viewModel: MiniViewModel by viewModels()
    /**
     * Set from each parsed channel update; while it is null, selectChannel falls back to index 0.
     */
    private var channelInfos: List<ChannelInfo>? = null
    private var pagerAdapter: MiniPagerAdapter? = null
    /**
     * Kept so a later setupTabs call, a theme change or onDestroyView can detach the current
     * mediator.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Index of the tab whose tabIcon is visible; written on page selection and by selectChannel,
     * and read when tabs are rebuilt after a theme change.
     */
    private var selectedTabIndex = 0

    companion object MiniFragmentFactory {
        fun newInstance() = MiniFragment()
        
        // 通过频道ID创建实例
        fun newInstanceWithChannel(channelId: String): MiniFragment {
            // The id is stored under the key channelId, which setupTabs reads after every channel
            // update to preselect that channel.
            return MiniFragment().apply {
                arguments = Bundle().apply {
                    putString("channelId", channelId)
                }
            }
        }
    }

    /**
     * Back press goes through the same path as the close button, including its statistics event.
     */
    override fun onBackPressed() {
        clickClose()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.miniFragment, container, false)
        mBinding.setMiniFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }
    
    override fun onDestroyView() {
        // Detaching removes the mediator's listeners before the views go away; the page callback
        // is unregistered for the same reason.
        tabLayoutMediator?.detach()
        mBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        // 监听频道数据变化
        viewModel.miniChannelData.observe(viewLifecycleOwner, Observer {
            // Every emission, including a value already held when observation starts, rebuilds the
            // tabs and the pager.
            onChannelsChanged(it)
        })

        // 请求显示指定位置的Board
        val boardRequest = ComponentBus.with("Board", "showPositionBoard")
        // The board request carries the host activity and a showPosition value; callSync runs it
        // before the method continues.
        boardRequest.params["activity"] = activity as Activity
        boardRequest.params["showPosition"] = 12
        boardRequest.callSync()

        // 获取阅读模块显隐逻辑
        val showReadResult = ComponentBus.with("Setting", "getMiniShowReadLiveData").callSync()
        if (showReadResult.isSuccessAndDataNotNull()) {
            // The data is cast unchecked to LiveData<Boolean>; each emitted value shows or hides
            // the more icon.
            val showReadLiveData = showReadResult.data!! as LiveData<Boolean>
            showReadLiveData.observe(viewLifecycleOwner, Observer {
                updateReadVisibility(it)
            })
        }
    }
    
    /**
     * 频道发生变化
     */
    private fun onChannelsChanged(channel: String?) {
        // 将String类型的JSON解析为List<ChannelInfo>
        if (channel != null) {
            // The anonymous subclass captures the full List<ChannelInfo> type so the Moshi adapter
            // knows the element type.
            val type = object : TypeToken<List<ChannelInfo>>() {}.type
            var channels: List<ChannelInfo>? = null
            
            // 使用JsonUtil.moshi进行解析
            channels = type?.let {
                // fromJson returns null for a JSON null literal, and then nothing changes;
                // malformed JSON makes Moshi throw.
                JsonUtil.moshi.adapter<List<ChannelInfo>>(it).fromJson(channel)
            }
            
            if (channels != null) {
                // Stored before setupTabs so that selectChannel, called at the end of setupTabs,
                // searches this new list.
                setChannelInfos(channels)
                Log.d(sign, "tab变化：${channels.size}")
                setupTabs(channels)
            }
        }
    }

    /**
     * 阅读模块显隐逻辑
     */
    private fun updateReadVisibility(showRead: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the toolbar.
        mBinding.moreIcon.visibility = if (showRead) View.VISIBLE else View.GONE
    }

    /**
     * 滑动切换监听
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Shows tabIcon only on the tab at the selected position; getTabAt returns null for an
            // index outside the strip, and the null-safe calls then leave that index untouched.
            for (i in 0..mBinding.tabLayout.tabCount) {
                val tab: TabLayout.Tab? = mBinding.tabLayout.getTabAt(i)
                val customView = tab?.customView
                val mPayIcon: View? = customView?.findViewById(ViewIds.tabIcon)
                if (tab?.position == position) {
                    // Recorded so that a later theme rebuild restores the icon on the same tab.
                    setSelectedTabIndex(position)
                    // 当前为选中状态
                    mPayIcon?.visibility = View.VISIBLE
                } else {
                    // 未选中状态
                    mPayIcon?.visibility = View.INVISIBLE
                }
            }

        }
    }
    
    /**
     * 配置标签页
     */
    private fun configureTab(channels: List<ChannelInfo>, tab: TabLayout.Tab, position: Int) {
        // 使用DataBindingUtil.inflate创建标签的Binding实例
        itemBinding = DataBindingUtil.inflate(
            layoutInflater,
            LayoutIds.channelItem,
            null,
            false
        )
        itemBinding.setViewModel(viewModel)
        itemBinding.lifecycleOwner = this
        // The tab view gets the view model and its channel so the item layout's bindings can read
        // them.
        itemBinding.setChannelInfo(channels[position])
        // 给频条的试图 赋值
        tab.customView = itemBinding.root
        // 给频条中的view 设置宽、高
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, DimensionUtils.dipToPx(40).toInt()
        )

        // Wrap-content width and a 40 dp height converted to pixels, for example 120 px on a
        // screen with density 3.0.
        tab.customView!!.layoutParams = layoutParams

        // A blank icon string hides the image view; otherwise Glide loads the icon as a bitmap,
        // with the request tied to this fragment's lifecycle.
        if (channels[position].icon.isBlank()) {
            itemBinding.icon.visibility = View.GONE
        } else {
            itemBinding.icon.visibility = View.VISIBLE
            Glide.with(this).asBitmap().load(channels[position].icon).into(itemBinding.icon)
        }
    }
    
    /**
     * 设置标签页
     */
    private fun setupTabs(channels: List<ChannelInfo>) {
        // 初始化ViewPager2
        pagerAdapter = MiniPagerAdapter(
            childFragmentManager,
            lifecycle,
            channels
        )
        
        // The pager drops the old adapter, so pages are recreated for the new channel list.
        mBinding.viewPager.adapter = pagerAdapter
        mBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        
        // 保存TabLayoutMediator的引用
        tabLayoutMediator?.detach()
        // The mediator makes one tab per adapter item and calls configureTab for each one; attach
        // builds them at once.
        tabLayoutMediator = TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager
        ) { tab, position ->
            configureTab(channels, tab, position)
        }.apply { attach() }
        
        // 观察主题变化，更新标签选中状态
        viewModel.theme.observe(viewLifecycleOwner, this::updateTabVisibility)
        
        // 根据参数选择频道
        arguments?.getString("channelId")?.let { channelId ->
            selectChannel(channelId)
        }
    }
    
    /**
     * 根据频道ID选择对应频道，找不到时选择第一个
     */
    fun selectChannel(channelId: String) {
        // Defaults to 0, so an unknown id or a list not yet parsed selects the first page.
        // Example: ids [a, b, c] with channelId c give index 2.
        var index = 0
        channelInfos?.let { channels ->
            val found = channels.indexOfFirst { it.id == channelId }
            if (found != -1) {
                index = found
            }
        }
        // When the page changes, setCurrentItem triggers onPageSelected, which updates the icons
        // and selectedTabIndex.
        mBinding.viewPager.setCurrentItem(index)
        selectedTabIndex = index
    }
    
    /**
     * 更新标签选中状态
     */
    private fun updateTabVisibility(themeColors: ThemeColors) {
        // 重新attach会触发onConfigureTab，从而重建标签视图
        tabLayoutMediator?.detach()
        // Reattaching clears and recreates every tab through configureTab so new item views follow
        // the current theme; the loop then reapplies the selection marker from selectedTabIndex.
        tabLayoutMediator?.attach()

        for (i in 0..mBinding.tabLayout.tabCount) {
            val tab: TabLayout.Tab? = mBinding.tabLayout.getTabAt(i)
            val customView = tab?.customView
            val mPayIcon: View? = customView?.findViewById(ViewIds.tabIcon)
            if (tab?.position == selectedTabIndex) {
                // 当前为选中状态
                mPayIcon?.visibility = View.VISIBLE
            } else {
                // 未选中状态
                mPayIcon?.visibility = View.INVISIBLE
            }
        }
    }
    
    /**
     * 设置频道条目
     */
    private fun setChannelInfos(list: List<ChannelInfo>) {
        channelInfos = list
    }
    
    /**
     * 滚动到指定位置
     */
    private fun scrollToTab(integer: Int?) {
        // Null or negative positions from switchPositionData are ignored.
        if (integer != null && integer >= 0) {
            mBinding.viewPager.setCurrentItem(integer)
        }
    }

    /**
     * 设置选中tab索引
     */
    private fun setSelectedTabIndex(index: Int) {
        selectedTabIndex = index
    }

    // ==================== 点击事件处理 ====================

    /**
     * 添加频道按钮点击
     */
    fun clickAddChannel() {
        // 统计事件
        val statsRequest = ComponentBus.with("Statistics", "gioEvent")
        // The statistics event is sent synchronously before the custom channel page is requested.
        statsRequest.params["eventId"] = "miniCustomizeChannelClick"
        statsRequest.callSync()

        // The request runs in lifecycleScope, so it is cancelled along with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            // 展开自定义频道
            val customRouteRequest = ComponentBus.with("CustomChannel", "showCustomChannelPage")
            customRouteRequest.params["type"] = 1
            customRouteRequest.call()
        }

        // The hasObservers check keeps repeated clicks from adding more observers, so each new
        // position scrolls the pager once.
        if (!viewModel.switchPositionData.hasObservers()) {
            viewModel.switchPositionData.observe(viewLifecycleOwner) {
                scrollToTab(it)
            }
        }

    }

    /**
     * 关闭按钮点击
     */
    fun clickClose() {
        // 统计事件
        val statsRequest = ComponentBus.with("Statistics", "gioEvent")
        statsRequest.params["eventId"] = "miniOffButtonClick"
        statsRequest.callSync()
        // 在主线程执行
        lifecycleScope.launch(Dispatchers.Main) {
            // activity is null once the fragment is detached, and then nothing happens; the pop
            // animation is applied right after finish so the closing transition uses it.
            activity?.apply {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    /**
     * 搜索按钮点击
     */
    fun onSearchClick() {
        // When isIntervalElapsed returns false, the tap is dropped: no search page opens and no
        // event is sent.
        val isClick = ClickThrottle.isIntervalElapsed()
        if(isClick) {
            // Passes isFormMini as true along with the request to show the search page.
            ComponentBus.with("Search", "showSearchPage")
                .params("isFormMini", true)
                .callSync()
            val statsRequest = ComponentBus.with("Statistics", "gioEvent")
            statsRequest.params["eventId"] = "miniSearchEntryClick"
            statsRequest.callSync()
        }
    }

    /**
     * 设置按钮点击
     */
    fun clickSettings() {
        // The same throttle check drops rapid repeated taps on the settings button.
        val isClick = ClickThrottle.isIntervalElapsed()
        if(isClick) {
            lifecycleScope.launch {
                // call() runs inside lifecycleScope so the settings request does not block the
                // click handler.
                ComponentBus.with("Setting", "openSettingPageSuspend").call()
            }
        }
    }
}
