/*
 * Shows a horizontal row of product cards above a tabbed ViewPager2 inside a collapsing app bar,
 * and keeps the load state in a fragment-scoped DataViewModel. startLoad asks the view model for
 * product data, and the product observer then calls hideEmptyState, which requests tab data. The
 * tab observer either builds a new pager and TabLayoutMediator through setupTabs or pushes the new
 * list into the existing adapter, depending on a flag that startLoad sets. expandAppBar and
 * collapseAppBar animate the tab strip's height using view-model flags as guards and the last
 * animated value as a baseline. Navigation, sharing, search and analytics all go out as
 * ComponentBus calls.
 */
package com.zenmenix.android.component_data.data

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import k5.ComponentDataLayoutBinding
import k5.ComponentDataTabItemLayoutBinding
import com.zenmenix.android.component_data.info.ProductInfo
import com.zenmenix.android.component_data.info.TabInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import app.widget.AppBarStateChangeListener
import decoration.OffsetDecoration
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.data.DataComponent
import app.data.R
import app.widget.TabStorage
import app.environment.ApiConfig
import theme.ThemeColors
import theme.ThemeObservable
import app.theme.attrs.TimeIcons
import app.util.DimensionUtils
import app.util.Logger2
import data.DataViewModel
import data.ProductListAdapter
import data.TabPagerAdapter
import kotlinx.coroutines.launch
import app.timeutil.BackgroundTimeTracker

class DataFragment : BaseFragmentExtend("Data") {

    /**
     * onViewCreated records a timestamp here, and onResume hands refreshData to it, so a reload
     * after returning to the screen depends on this tracker's check.
     */
    private val deferredRunner = BackgroundTimeTracker()

    private val viewModel: DataViewModel by viewModels()

    private var expanded = false

    private lateinit var mBinding: ComponentDataLayoutBinding

    private lateinit var productAdapter: ProductListAdapter

    /**
     * These three are null until setupTabs first runs, which needs a successful tab response while
     * the view model's logged-in flag is set.
     */
    private var tabAdapter: TabPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's bindings receive this fragment and the view model as variables, and the
        // lifecycle owner lets LiveData-backed bindings update on their own.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.component_data_layout, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroyView() {
        // The mediator holds listeners on the TabLayout and pager of this view, so it is detached
        // and dropped here; setupTabs creates a fresh one for the next view.
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        deferredRunner.notifyIfBackgroundedLong {
            refreshData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded before the first onResume, so the tracker has a baseline to compare against.
        deferredRunner.saveTimestamp()

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // The same GIF, night or day by theme, is loaded into both the expanded and the collapsed
        // toolbar icons.
        ThemeObservable.observe(viewLifecycleOwner, Observer {
            it?.let { theme ->
                val id = if (theme == ThemeColors.Night) {
                    TimeIcons.icon_night_cx_logo_gif
                } else {
                    TimeIcons.icon_day_cx_logo_gif
                }
                Glide.with(this)
                    .asGif()
                    .load(id)
                    .into(mBinding.toolbarIcon)
                Glide.with(this)
                    .asGif()
                    .load(id)
                    .into(mBinding.toolbarCollapsedIcon)
            }
        })

        // Resets the view-model flags for a new view: logged-in false, ad-enabled true so the
        // strip counts as open, loaded false so no animation is marked as running, and the
        // animation baseline set to 0.
        viewModel.setLoggedIn(false)
        viewModel.setAdEnabled(true)
        viewModel.setLoaded(false)
        viewModel.setPageNumber(0)
        // EXPANDED enables tabs and tries to open the strip. COLLAPSED disables tabs, and it and
        // IDLE each tell the Main component whether to show the data tab icon as expanded.
        // expandOrCollapse is ignored while tabs are enabled.
        mBinding.appbar.addOnOffsetChangedListener(object: AppBarStateChangeListener(){
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if(state === State.EXPANDED){
                    viewModel.setTabsEnabled(true)
                    expandAppBar()
                }else if (state === State.COLLAPSED){
                    viewModel.setTabsEnabled(false)
                    ComponentBus.with("Main","updateDataTabIcon").params("isExpanded",false).callSync()
                }else if (state===State.IDLE){
                    ComponentBus.with("Main","updateDataTabIcon").params("isExpanded",true).callSync()
                }
                Logger2.i("isExpand: ${viewModel.isTabsEnabled()}; state: ${state?.name}")
            }
        })

        viewModel.loadAdData()

        // The pair only acts when both values are false; then the app bar is expanded and the tab
        // pages are refreshed.
        DataComponent.tabSetTopLiveData.observe(viewLifecycleOwner, Observer {
            it?.let{
                if (!it.first && !it.second){
                    mBinding.appbar.setExpanded(true)
                    tabAdapter?.refreshFragments()
                }
            }
        })

        // The tabs-enabled flag lives in the view model, so it survives view recreation and
        // restores the app bar's last expanded state.
        mBinding.appbar.setExpanded(viewModel.isTabsEnabled())
        // Adds the spacing decoration only if the RecyclerView has none yet, so it is never
        // stacked twice.
        if (mBinding.recyclerView.itemDecorationCount == 0) {
            mBinding.recyclerView.addItemDecoration(object : OffsetDecoration() {
                override fun getOffset(
                    direction: Direction,
                    position: Int
                ): OffsetInfo? {
                    // Spacing only between cards, not after the last one
                    if (direction === Direction.Right) {
                        // With three cards, positions 0 and 1 get a 9 dp transparent gap on their
                        // right and position 2 gets null. productAdapter is assigned further down,
                        // before any layout pass can call this.
                        if (position != productAdapter.itemCount - 1) {
                            val offset =
                                OffsetInfo()
                            offset.drawable = ColorDrawable(Color.TRANSPARENT)
                            offset.offset =
                                DimensionUtils.dipToPx(9f).toInt()
                            return offset
                        }
                    }
                    return null
                }

                override fun onOffset(
                    direction: Direction,
                    offset: OffsetInfo, position: Int
                ) {
                }
            })
        }
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.layoutManager = layoutManager
        // The first callback handles a product card: it sends an analytics event carrying the
        // product name, sets an evar, then routes to the product URL. The second routes any URL
        // string it is given.
        productAdapter = ProductListAdapter(
            R.layout.item_dataproductlist,
            null,
            viewModel,
            this,
            { data ->
                data?.let {
                    ComponentBus.with("Statistics", "gioEvent").apply {
                        params["eventId"] = "cheak_database_cx"
                        val map = HashMap<String, Any?>()
                        map["databasename"] = it.name
                        params["map"] = map
                    }.callSync()
                    lifecycleScope.launch {
                        ComponentBus.with("Statistics", "setGioEvar").apply {
                            params["eventId"] = "subscriberEntry_evar"
                            params["value"] = "数据产品卡片-${it.name}"
                        }.call()
                        ComponentBus.with("Router", "urlResolve").apply {
                            params["activity"] = activity as Activity
                            // A null productUrl ends the coroutine here before call(), so nothing
                            // is routed, though both analytics calls have already gone out.
                            params["url"] = it.productUrl ?: return@launch
                        }.call()
                    }
                }
            })
        { data ->
            data?.let {
                lifecycleScope.launch {
                    ComponentBus.with("Router", "urlResolve").apply {
                        params["activity"] = activity as Activity
                        params["url"] = it
                    }.call()
                }
            }
        }
        mBinding.recyclerView.adapter = productAdapter
        // On success, the card list is replaced with the new data and tab loading starts, even
        // when data is null. On failure, the refresh layout is hidden and the loading view is
        // shown instead.
        viewModel.getProductLiveData().observe(viewLifecycleOwner, Observer {
            it?.let { response ->
                viewModel.getContentVisibility().set(View.GONE)
                if (response.isSuccess) {
                    mBinding.refreshLayout.visibility = View.VISIBLE
                    response.data?.let { loadedData: List<ProductInfo> ->
                        productAdapter.clearData()
                        productAdapter.addData(loadedData)
                        productAdapter.notifyDataSetChanged()
                    }
                    hideEmptyState()
                } else {
                    mBinding.refreshLayout.visibility = View.GONE
                    viewModel.getLoadingVisibility().set(View.VISIBLE)
                }
            }
        })

        // Handles each tab response. On success it stores the list in the view model, builds or
        // updates the pager, restores the selected page and saves the tabs. On failure it shows
        // the empty view and ends the refresh as failed.
        viewModel.getTabLiveData().observe(viewLifecycleOwner, Observer {
            it?.let { response ->
                viewModel.getErrorVisibility().set(View.GONE)
                if (response.isSuccess) {
                    response.data?.let { loadedData: List<TabInfo> ->
                        viewModel.setTabs(loadedData)
                        // startLoad sets this flag, so each fresh or pulled-to-refresh load
                        // rebuilds the pager. Clearing it means later tab responses, such as one
                        // triggered by the login observer, only swap data into the existing
                        // adapter.
                        if(viewModel.isLoggedIn()){
                            setupTabs()
                            viewModel.setLoggedIn(false)
                        }else{
                            tabAdapter?.setTabInfos(loadedData)
                            tabAdapter?.notifyDataSetChanged()
                        }

                        // Restores the page index that onPageSelected saved in the view model.
                        mBinding.container.currentItem=viewModel.getTabIndex()

                        // 保存tab数据
                        TabStorage.save(loadedData)
                    }
                    // Ends the pull-to-refresh indicator and marks the refresh as successful; the
                    // failure branch passes false.
                    mBinding.refreshLayout.finishRefresh(true)
                } else {
                    viewModel.getEmptyVisibility().set(View.VISIBLE)
                    mBinding.refreshLayout.finishRefresh(false)

                }
            }
        })
        // Any login emission hides the empty view and reloads tab data, whatever the value.
        viewModel.getLoginLiveData().observe(viewLifecycleOwner, Observer {
            hideEmptyState()
        })
        mBinding.refreshLayout.setOnRefreshListener { refreshData() }

        startLoad(false)
        // Detaching and reattaching the mediator re-runs its tab configuration, so custom tab
        // views are inflated again under the new theme.
        viewModel.theme.observe(viewLifecycleOwner, Observer {
            if(tabMediator!=null){
                tabMediator?.detach()
                tabMediator?.attach()
            }
        })
    }

    fun refreshData() {
        startLoad(true)
    }

    /**
     * Each load sets the logged-in flag so the next tab response rebuilds the pager. It also hides
     * the loading, error and empty views before requesting products.
     */
    fun startLoad(expand:Boolean) {
        expanded=expand
        viewModel.setLoggedIn(true)
        viewModel.getLoadingVisibility().set(View.GONE)
        viewModel.getErrorVisibility().set(View.GONE)
        viewModel.getEmptyVisibility().set(View.GONE)

        viewModel.loadProductData()
    }

    /**
     * Products must be loaded before tabs are requested; both the product and the login observers
     * go through here.
     */
    private fun hideEmptyState() {
        viewModel.getEmptyVisibility().set(View.GONE)
        viewModel.loadTabData()
    }

    /**
     * Creates a new adapter from the view model's tab list and reconnects the page callback and
     * the mediator to the pager.
     */
    private fun setupTabs() {
        tabAdapter = TabPagerAdapter(childFragmentManager, lifecycle, viewModel.getTabs())
        mBinding.container.adapter = tabAdapter
        // Unregisters the previous callback so repeated setups don't stack several callbacks on
        // the same pager.
        pageChangeCallback?.let { mBinding.container.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The strip is opened only on a real page change while it is closed, that is while
                // ad-enabled is false. The index is stored and logged on every selection.
                if(viewModel.getTabIndex()!=position){
                    if(!viewModel.isAdEnabled()){
                        expandAppBar()
                    }
                }
                viewModel.setTabIndex(position)
                ComponentBus.with("Statistics", "gioEvent").apply {
                    params["eventId"] = "check_articleChannel_cx"
                    val map = HashMap<String, Any?>()
                    // position comes from the adapter built from viewModel.getTabs(), so it indexes the
                    // same list.
                    map["datachannel"] = viewModel.getTabs()[position].name
                    params["map"] = map
                }.callSync()

            }
        }
        mBinding.container.registerOnPageChangeCallback(pageChangeCallback!!)

        // Detaches the previous mediator before it is replaced, so only one mediator drives the
        // TabLayout.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(mBinding.tabs, mBinding.container) { tab, position ->
            val bindTabItem =
                DataBindingUtil.inflate<ComponentDataTabItemLayoutBinding>(
                    layoutInflater,
                    R.layout.component_data_tab_item_layout,
                    null,
                    false
                )

            bindTabItem.setViewModel(viewModel)
            bindTabItem.setTabInfo(viewModel.getTabs()[position])
            // Tabs with a blank picture get no icon; the others load it as a bitmap.
            if (viewModel.getTabs()[position].pic.isBlank()) {
                bindTabItem.icon.visibility = View.GONE
            } else {
                bindTabItem.icon.visibility = View.VISIBLE
                Glide.with(this@DataFragment)
                    .asBitmap()
                    .load(viewModel.getTabs()[position].pic)
                    .into(bindTabItem.icon)
            }

            tab.customView = bindTabItem.root
        }
        tabMediator?.attach()
    }

    fun share() {
        lifecycleScope.launch {
            ComponentBus.with("Share", "showShareDialog").apply {
                params["platforms"] = arrayListOf<Any>()
                params["shareType"] = 16
                params["redPacket"] = 0
                params["id"] = "it"
                params["fragmentManager"] = childFragmentManager
            }.call()
        }
    }

    fun search() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showOutLine").apply {
                // The search page URL is the configured data base URL with "search" appended.
                params["url"] = "${ApiConfig.cxdataBaseUrl}search"
                params["isAd"] = false
                params["isShowMoreAction"] = true
            }.call()
        }
    }

    /**
     * Does nothing while the app bar is fully expanded and tabs are enabled; otherwise true opens
     * the strip and false closes it.
     */
    fun expandOrCollapse(isProduct: Boolean) {
        if (viewModel.isTabsEnabled()) {
            return
        }

        if (isProduct) {
            expandAppBar()
        } else {
            collapseAppBar()
        }
    }

    // Animates the tab strip open up to its full height
    fun expandAppBar(){
        // Runs only when the strip is closed and no strip animation is marked as running.
        if (!viewModel.isAdEnabled()) {
            if (!viewModel.isLoaded()) {
                viewModel.setPageNumber(0)
                mBinding.tabs.setVisibility(View.VISIBLE)
                val va =
                    ValueAnimator.ofInt(0, resources.getDimensionPixelSize(R.dimen.data_product_with))
                va.setDuration(400)
                va.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        viewModel.setLoaded(true)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewModel.setLoaded(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                va.addUpdateListener { animation ->
                    val layoutParams = mBinding.tabs.getLayoutParams()
                    val stateValue = animation.animatedValue as Int
                    // The height grows by the change since the previous frame, stored as the page
                    // number. If the dimension were 120 px and frames came at 0, 30, 75 and 120,
                    // the height would grow by 30, 45 and 45, a total of 120. The clamp keeps it
                    // from going past the dimension.
                    layoutParams.height += stateValue - viewModel.getPageNumber()
                    if (layoutParams.height > resources.getDimensionPixelSize(R.dimen.data_product_with)) {
                        layoutParams.height = resources.getDimensionPixelSize(R.dimen.data_product_with)
                    }
                    mBinding.tabs.requestLayout()
                    viewModel.setPageNumber(stateValue)
                }
                va.start()

                // The flag flips at once rather than at the end of the animation, so a second call
                // during the animation fails the first guard.
                viewModel.setAdEnabled(true)
            }
        }
    }

    // Animates the tab strip shut and hides it once its height reaches zero
    fun collapseAppBar(){
        // Runs only when the strip is open and no animation is marked as running.
        if (viewModel.isAdEnabled()){
            if (!viewModel.isLoaded()) {
                val va = ValueAnimator.ofInt(0, resources.getDimensionPixelSize(R.dimen.data_product_with))
                va.setDuration(400)
                va.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        viewModel.setLoaded(true)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewModel.setLoaded(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                // The baseline is reset so the first frame subtracts nothing.
                viewModel.setPageNumber(0)
                va.addUpdateListener { animation ->
                    val stateValue = animation.animatedValue as Int
                    val layoutParams = mBinding.tabs.getLayoutParams()
                    // The height shrinks by each frame's change and is clamped at 0. At 0 the
                    // strip is set to GONE, so expandAppBar must make it visible again before
                    // growing it.
                    layoutParams.height -= stateValue - viewModel.getPageNumber()
                    if (layoutParams.height < 0) {
                        layoutParams.height = 0
                    }
                    mBinding.tabs.requestLayout()
                    if (layoutParams.height==0){
                        mBinding.tabs.setVisibility(View.GONE)
                    }
                    viewModel.setPageNumber(stateValue)
                }
                va.start()
                // Marks the strip as closed right away, so expandAppBar and onPageSelected can
                // open it again.
                viewModel.setAdEnabled(false)
            }
        }
    }

    fun knowMore(){
        lifecycleScope.launch {
            ComponentBus.with("Router", "urlResolve").apply {
                params["activity"] = activity as Activity
                // Sends the fixed introduction page to the router, with the host activity, from a
                // lifecycle-scoped coroutine.
                params["url"] = "http://portal.example/allintro"
            }.call()
        }
    }


}
