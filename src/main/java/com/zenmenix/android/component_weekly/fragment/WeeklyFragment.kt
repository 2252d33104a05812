/*
 * Hosts the weekly section: a two-page ViewPager inside a pull-to-refresh layout, plus a
 * horizontal top-right menu. viewModel.loadData fills the companion-level
 * WeeklyFragmentViewModel.listLiveData. Its observer ends the refresh, may show a one-time
 * first-visit dialog, saves the product codes through the Authority component, stores the next
 * page url, and either blurs the first cover into the background or shows an error layout with a
 * retry. The selected page is kept in currentPage and posted to indexLiveData, and page 1 toggles
 * grid scrolling against pull-to-refresh. onCreateView runs initViews before onViewCreated
 * registers the observers, because those observers rely on refreshLayout and adapter being set.
 */
package com.zenmenix.android.component_weekly.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import databinding.WeeklyDialogBinding
import databinding.WeeklyFragmentBinding
import decoration.OffsetDecoration
import ui.effects.DepthPageTransformer
import ui.effects.PageScroller
import jp.wasabeef.glide.transformations.BlurTransformation
import http.TypeToken
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pager.WeeklyPagerAdapter
import res.ComponentWeeklyDimens
import weekly.ComponentWeeklyLayoutIds
import res.ComponentWeeklyStyles
import app.timeutil.BackgroundTimeTracker
import app.util.ActionUtils
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.Logger2
import util.dipToPx
import weekly.viewmodel.WeeklyFragmentViewModel
import weekly2.WeeklyUtils

/**
 *周刊主页fragment
 */
class WeeklyFragment : BaseFragmentExtendStatus() {

    /**
     * Keys for values stored through ActionUtils.
     */
    companion object {
        /**
         * Read with a default of true, so the first-visit dialog shows until this is written
         * false.
         */
        const val IS_FIRST_IN_WEEKLY_DETAIL = "isfirst_visitingWeekly_5"
        const val NEXT_PAGE_WEEKLY = "next_page_url_weekly"
    }

    /**
     * Index of the selected pager page, set in onPageSelected and read by the urlLiveData observer
     * and refreshShelfPage.
     */
    var currentPage = 0

    private val viewModel by viewModels<WeeklyFragmentViewModel>()
    private var adapter: WeeklyPagerAdapter? = null
    private lateinit var mBinding: WeeklyFragmentBinding

    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Timestamp is saved in onViewCreated, and onResume compares against it to decide whether to
     * auto-refresh.
     */
    private val stateHelper: BackgroundTimeTracker = BackgroundTimeTracker()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, ComponentWeeklyLayoutIds.weeklyFragment, container, false)
        mBinding.lifecycleOwner = this
        mBinding.handler = this
        mBinding.viewModel = viewModel

        // Must run before onViewCreated, whose observers dereference refreshLayout and adapter.
        initViews()
        return mBinding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Sends the pageStart event only when the fragment becomes visible.
        if (!hidden) {
            ComponentBus.with(
                "Statistics",
                "pageStart"
            ).params("pageName", "WeeklyFragment").callSync()
        }
    }

    override fun onResume() {
        super.onResume()
        // The lambda runs only when the tracker judges the background time long enough, and it
        // then starts an automatic refresh.
        stateHelper.notifyIfBackgroundedLong {
            finishRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateHelper.saveTimestamp()

        addBackPressCallback()
        //封面数据
        WeeklyFragmentViewModel.listLiveData.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, so the refresh indicator stays until a real result
            // arrives.
            if (it == null) {
                return@Observer
            }
            // The refresh is ended on both the success path and the failure path.
            refreshLayout!!.finishRefresh()
            if (it.isSuccessAndDataNotNull()) {
                // 判断是否是第一次访问周刊
                if (ActionUtils.instance.getBoolean(IS_FIRST_IN_WEEKLY_DETAIL, true)) {
                    //第一次访问时延迟显示弹窗，3秒后关闭
                    lifecycleScope.launch {
                        try {
                            delay(600L)
                            showLoadingDialog()
                            ActionUtils.instance.putBoolean(IS_FIRST_IN_WEEKLY_DETAIL, false)
                            delay(3000L)
                        } finally {
                            // Runs on completion or on cancellation when the lifecycle ends, so
                            // the dialog never outlives this coroutine.
                            dismissLoadingDialog2()
                        }
                    }
                }

                // A success whose data is null stops here, leaving the layouts as they are.
                val data = it.data ?: return@Observer

                // The type is used only to serialize product_code for the log line below.
                val typeToken = object : TypeToken<List<String>>() {}.type
                val src = typeToken?.let { type -> JsonUtil.moshi.adapter<Any>(type).toJson(data.product_code) }
                //周刊列表请求成功后加载周刊权限
                Logger2.i("周刊页fragment周刊权限code：$src")

                // Permissions are saved asynchronously, and the view model rechecks them only when
                // the Authority call succeeds.
                lifecycleScope.launch {
                    val request = ComponentBus.with("Authority", "saveWeeklyPower")
                    request.params["list"] = data.product_code
                    val saveWeeklyPower = request.call()
                    if (saveWeeklyPower.isSuccess) {
                        viewModel.checkWeeklyPower()
                    }
                }

                //保存下一个周刊url
                if (data.next_page_url != null) {
                    // Written only when present, so a null keeps the previously stored url.
                    ActionUtils.instance.putString(NEXT_PAGE_WEEKLY, data.next_page_url)
                }
                // A non-empty list removes the loading view and draws the first entry's image
                // blurred (radius 20, sampling 5) as the background.
                if (data.list.isNotEmpty()) {
                    removeLoadingView()
                    Glide.with(requireActivity()).asBitmap()
                        .load(data.list[0].image_url)
                        .apply(RequestOptions().transform(BlurTransformation(20, 5)))
                        .into(mBinding.mainBg)
                } else {
                    // An empty list is handled like a failure. The retry shows the loading layout
                    // itself, then reloads with true so loadWeeklyData does not show it again.
                    showErrorLayout {
                        removeErrorView()
                        showLoadingLayout()
                        loadWeeklyData(true)
                    }
                }
            } else {
                showErrorLayout {
                    removeErrorView()
                    showLoadingLayout()
                    loadWeeklyData(true)
                }
            }
        })

        //切换到另一页
        WeeklyFragmentViewModel.urlLiveData.observe(viewLifecycleOwner, Observer {
            // Toggles between the two pages: from 0, (0+1)%2 = 1; from 1, (1+1)%2 = 0.
            mBinding.vp.setCurrentItem((currentPage + 1) % 2, true)
        })
        //适配器
        val singleTypeAdapter = TopRightMenuAdapter(this, ComponentWeeklyLayoutIds.topRightMenuItem)
        mBinding.menu.layoutManager = LinearLayoutManager(mBinding.menu.context, RecyclerView.HORIZONTAL, false)
        //设置item之间的间距
        mBinding.menu.addItemDecoration(object : OffsetDecoration() {
            // No per-item work beyond the offsets returned below.
            override fun onOffset(
                direction: OffsetDecoration.Direction,
                info: OffsetDecoration.OffsetInfo,
                position: Int
            ) {
            }

            override fun getOffset(
                direction: OffsetDecoration.Direction,
                childAdapterPosition: Int
            ): OffsetDecoration.OffsetInfo? {
                // Adds a 13 dp left gap before every item except position 0. Other directions get
                // no offset.
                return when {
                    (direction == OffsetDecoration.Direction.Left) -> if (childAdapterPosition != 0) {
                        OffsetDecoration.OffsetInfo(null, dipToPx(13).toInt())
                    } else {
                        null
                    }
                    else -> null
                }
            }
        })
        mBinding.menu.adapter = singleTypeAdapter
        viewModel.topRightMenus.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // A non-null list goes to addData and the whole list is redrawn. Null hides the
                // menu instead.
                singleTypeAdapter.addData(it)
                singleTypeAdapter.notifyDataSetChanged()
            } else {
                mBinding.menu.visibility = View.GONE
            }
        })
        // Passes false so the full loading layout covers the first load.
        loadInitialData()
    }

    //返回按钮点击监听
    override fun onBackPressed() {
        // Finishes the host activity, then applies the navigator's pop animations to the pending
        // transition.
        lifecycleScope.launch(Dispatchers.Main) {
            //关闭页面
            activity?.apply {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    fun initViews() {
        // The negative margin overlaps neighbouring pages. On a phone with a 2000 px screen height
        // it is -(2000*0.23) = -460 px. On a tablet it is the screen height minus 611 dp minus the
        // status bar.
        mBinding.vp.setPageMargin(
            if (isTablet()) {
                //平板：屏幕高度 - 611dp - 状态栏高度
                -(DeviceInfo.screenHeight - dipToPx(611) - DeviceInfo.statusBarHeight).toInt()
            } else {
                //手机
                -(DeviceInfo.screenHeight * 0.23).toInt()
            }
        )

        refreshLayout = mBinding.refresh
        refreshLayout!!.setRefreshHeader(requireActivity().run { NewsListRefreshHeader(this) })
        refreshLayout!!.setEnableLoadMoreWhenContentNotFull(false)

        mBinding.vp.setPageTransformer(false, DepthPageTransformer())
        adapter = WeeklyPagerAdapter(requireActivity())
        mBinding.vp.setAdapter(adapter)
        // A limit of 2 keeps both pages alive while switching.
        mBinding.vp.setOffscreenPageLimit(2)
        mBinding.vp.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any page scroll dismisses the first-visit dialog early.
                dismissLoadingDialog2()
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                super.onPageSelected(position)
                //发送当前页码
                WeeklyFragmentViewModel.indexLiveData.postValue(position)
                // Fetches the page-1 fragment through the adapter. The toggling below happens only
                // when it is a WeeklyShelfFragment.
                val weeklyShelfFragment = adapter!!.instantiateItem(mBinding.vp, 1) as Fragment
                if (weeklyShelfFragment is WeeklyShelfFragment) {
                    // On the shelf page the grid scrolls and pull-to-refresh is off, so vertical
                    // drags reach the grid. Other pages reverse this.
                    if (position == 1) {
                        weeklyShelfFragment.setGridScrollState(true)
                        refreshLayout!!.setEnableRefresh(false)
                    } else {
                        weeklyShelfFragment.setGridScrollState(false)
                        refreshLayout!!.setEnableRefresh(true)
                    }
                }
            }
        })

        refreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more does nothing here.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            // Reloads with true so no loading layout covers the pull header.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新加载数据
                loadWeeklyData(true)
            }
        })
        setViewPagerScroller()
    }

    /**
     * 滑动ViewPager修改使用的ViewPager Scroller
     */
    fun setViewPagerScroller() {
        try {
            // Replaces ViewPager's private scroller by reflection. Any failure is swallowed and
            // the default scroller stays.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val scroller = PageScroller(requireActivity(), AccelerateInterpolator())
            scrollerField.set(mBinding.vp, scroller)
        } catch (e: Exception) {
        }
    }

    fun loadInitialData() {
        loadWeeklyData(false)
    }

    /**
     * 加载数据刷新
     */
    private fun loadWeeklyData(isloadMore: Boolean) {
        // false shows the full loading layout. Refresh and retry pass true because their own
        // indicator or layout is already shown.
        if (!isloadMore) {
            showLoadingLayout()
        }
        // Census data is saved before every load.
        WeeklyUtils.saveCensusBean()
        //通过viewModel取列表的数据
        viewModel.loadData()
    }

    /**
     * 刷新周刊shelf页面
     */
    fun refreshShelfPage() {
        //取出当前shelf本周
        val weeklyShelfFragment = adapter!!.instantiateItem(mBinding.vp, 1) as Fragment
        // Scrolls the shelf grid to the top only while the shelf page is the current one.
        if (weeklyShelfFragment is WeeklyShelfFragment) {
            if (currentPage == 1) {
                weeklyShelfFragment.scrollGridsToTop()
            }
        }
    }

    /**
     * 关闭加载的Dialog
     */
    fun dismissLoadingDialog2() {
        // The dialog may never have been created, and any error while dismissing it is only
        // printed.
        if (loadingDialog2 != null) {
            if (loadingDialog2?.isShowing == true) {
                try {
                    loadingDialog2?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun isTablet(): Boolean {
        // Counts as a tablet when the screen width exceeds the tabletMinWidth dimension in pixels.
        return DeviceInfo.screenWidth > AppEnv.appContext.resources.getDimensionPixelSize(ComponentWeeklyDimens.tabletMinWidth)
    }

    private fun finishRefresh() {
        // autoRefresh shows the header and fires onRefresh, which calls loadWeeklyData(true).
        mBinding.refresh.autoRefresh()
    }

    /**
     * Holds the latest first-visit dialog, shared by showLoadingDialog and dismissLoadingDialog2.
     */
    private var loadingDialog2: Dialog? = null

    private fun showLoadingDialog() {
        try {
            // A new dialog is created on each call, replacing the reference. Errors anywhere in
            // setup are swallowed.
            loadingDialog2 = Dialog(requireActivity(), ComponentWeeklyStyles.loadingDialog)
            val loadingBind = DataBindingUtil.inflate<WeeklyDialogBinding>(
                LayoutInflater.from(requireContext()), ComponentWeeklyLayoutIds.weeklyLoadingDialog, null, false
            )
            loadingBind.handler = this
            loadingDialog2?.setContentView(loadingBind.root)
            loadingDialog2?.apply {
                // Outside touches do not close the dialog, so it stays until dismissLoadingDialog2
                // runs.
                setCanceledOnTouchOutside(false)
                window?.apply {
                    setFlags(
                        0x00000008,
                        0x00000008
                    )
                    val params = attributes
                    setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    // Sits bottom-centred, raised by 18.7% of the screen height. For a 2000 px
                    // screen, y = 374.
                    params.y = (DeviceInfo.screenHeight * 0.187).toInt()
                    attributes = params
                }
                show()
            }
        } catch (e: Exception) {
        }
    }

}
