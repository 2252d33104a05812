/*
 * Shows a shelf of weekly issues as a paged grid of all issues, plus a second grid for a single
 * year picked from a popup list. Data arrives through LiveData: the shared list source fills
 * viewModel.weeklyList, pageResult appends later pages found through a stored next-page URL, and
 * yearResult fills the year grid. weeklyList ends with padding and footer entries whose page is
 * -1, so each step that changes it first strips them and then rebuilds them. The shared index
 * value decides whether the first issue is held aside in latestWeekly or shown at the head of the
 * grid. Taps open a detail screen when online, or a download fragment when offline.
 */
package com.zenmenix.android.component_weekly.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.WeeklyDetailActivity
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.component_weekly.info.WeeklyListInfo
import com.zenmenix.android.component_weekly.info.Year
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseFragment
import com.zenmenix.android.lib_net.ConnectionState
import binding.adapter.ItemAdapter
import app.environment.ApiConfig
import id.ComponentWeeklyFragmentWeeklyShelfBinding
import databinding.YearPopupBinding
import delegate.YearItemDelegate
import delegate.YearTextItemDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.NetworkLiveData
import shelf.WeeklyShelfItemAdapter
import shelf.YearWeeklyGridAdapter
import theme.ThemeObservable
import app.util.ActionUtils
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.ToastUtils
import weekly.viewmodel.WeeklyFragmentViewModel
import weekly.ColorRes
import weekly.ComponentWeeklyLayoutIds
import weekly.DimenRes
import weekly.DrawableRes
import weekly.StringRes

/**
 * Every observer is bound to viewLifecycleOwner, so each new view registers them again in
 * onViewCreated.
 */
class WeeklyShelfFragment : BaseFragmentExtend("WeeklyShelfFragment") {
    private lateinit var binding: ComponentWeeklyFragmentWeeklyShelfBinding
    private val viewModel: WeeklyFragmentViewModel by viewModels()

    /**
     * Adapter for the all-issues grid; initAllGrid builds it, and that must happen before any
     * observer in onViewCreated touches it.
     */
    private lateinit var allWeeklyAdapter: WeeklyShelfItemAdapter
    /**
     * Adapter for the year grid; the all-grid scroll listener also passes its scroll state to it.
     */
    private lateinit var yearWeeklyAdapter: YearWeeklyGridAdapter

    /** The year list's selected entry, kept in WeeklyFragmentViewModel where the year rows read it. */
    private var yearIndex: Int
        get() = WeeklyFragmentViewModel.currentYearIndex
        set(value) { WeeklyFragmentViewModel.currentYearIndex = value }
    /**
     * Year position held before the latest choice, so a failed year load in onYearResultLoaded can
     * restore both the label and yearIndex.
     */
    private var pendingYearIndex = 0
    /**
     * Last value given to setGridScrollState; it is saved under gridScrollKey and applied to
     * allGrid once the view exists.
     */
    private var gridScrollState: Boolean = false
    private var yearPopup: PopupWindow? = null
    private var yearFilterAdapter: ItemAdapter<Year>? = null
    /**
     * True while a page or year request is in flight; setFooterLoad checks it so repeated idle
     * scroll events don't send a second page request.
     */
    private var loading: Boolean = false
    private val gridScrollKey = "BUNDLE_GRID_SCROLL"
    /**
     * Becomes false once a page returns an empty list or no next URL, which stops setFooterLoad
     * from requesting more; a fresh list from listLiveData sets it back to true.
     */
    private var hasMore = true


    /**
     * Reads the next-page URL last stored by the list or page observers, falling back to the
     * default given here when nothing is stored.
     */
    private fun requestNextPage() {
        loading = true
        viewModel.loadNextPage(ActionUtils.instance.getString("next_page_url_weekly", ""))
    }

    /**
     * Appends a fetched page behind the trailing entries. Example with 2 columns: 5 issues plus a
     * padding entry and the footer entry make 7. The first removal drops the footer and the second
     * drops the padding (page -1), leaving 5. Adding 4 issues gives 9, which is odd, so a padding
     * entry makes 10 and the footer entry makes 11.
     */
    private fun appendWeeklyList(list: List<WeeklyInfo>) {
        //移除底部状态条
        if (allWeeklyAdapter.isFooterVisible) {
            viewModel.weeklyList.removeAt(viewModel.weeklyList.size - 1)
        }
        //移除末尾page为-1的占位项
        if (viewModel.weeklyList.size > 0 && viewModel.weeklyList[viewModel.weeklyList.size - 1].page == -1) {
            viewModel.weeklyList.removeAt(viewModel.weeklyList.size - 1)
        }

        // An empty page ends paging, and the footer is rebuilt with status 4, the same status the
        // page observer sets when no next URL comes back.
        if (list.isEmpty()) {
            hasMore = false
            // Padding to an even count means the footer entry starts a new row in a two-column
            // grid.
            if (viewModel.weeklyList.size % 2 == 1) {
                viewModel.weeklyList.add(
                    WeeklyInfo("", "", "0", "", -1, 0, 0)
                )
            }
            viewModel.weeklyList.add(
                WeeklyInfo("", "", "0", "", -1, 0, 0)
            )
            allWeeklyAdapter.isFooterVisible = true
            allWeeklyAdapter.setFooterStatus(4)
        } else {
            hasMore = true
            viewModel.weeklyList.addAll(list)
            if (viewModel.weeklyList.size % 2 == 1) {
                viewModel.weeklyList.add(
                    WeeklyInfo("", "", "0", "", -1, 0, 0)
                )
            }
            viewModel.weeklyList.add(
                WeeklyInfo("", "", "0", "", -1, 0, 0)
            )
            allWeeklyAdapter.isFooterVisible = true
        }
        // The whole grid is redrawn because the trailing entries changed as well as the appended
        // ones.
        allWeeklyAdapter.notifyDataSetChanged()
    }

    /**
     * Item taps open an issue only when the tapped entry's id is non-blank. Footer taps act only
     * in status 1, which showLoadError sets.
     */
    private fun initAllGrid() {
        allWeeklyAdapter = WeeklyShelfItemAdapter(viewModel, requireActivity(), viewModel.weeklyList) { position, isCatalogue ->
            if (!viewModel.weeklyList[position].id.isNullOrBlank()) {
                openDetail(viewModel.weeklyList[position].id!!, isCatalogue)
            }
        }
        allWeeklyAdapter.footerClickListener = View.OnClickListener {
            allWeeklyAdapter.footer?.let {
                // 状态1为加载失败，点击后重新加载
                when (it.status) {
                    1 -> {
                        setFooterLoad()
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }

        binding.allGrid.adapter = allWeeklyAdapter
        // The grid starts disabled; the index observer enables it for a non-zero index and
        // disables it again for zero.
        binding.allGrid.setGridViewEnabled(false)
        binding.allGrid.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Both adapters receive the current scroll state as their mode.
                allWeeklyAdapter.mode = scrollState
                yearWeeklyAdapter.setMode(scrollState)
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Paging starts only when scrolling stops with the final entry in view; for
                    // example, with 11 entries lastVisiblePosition must be 10.
                    if (view.lastVisiblePosition == view.count - 1) {
                        if (hasMore) {
                            setFooterLoad()
                        }
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {

            }
        })
    }

    /**
     * Taps open the issue from yearWeeklyList, which onYearResultLoaded replaces; the same
     * non-blank id check applies.
     */
    private fun initYearGrid() {
        yearWeeklyAdapter = YearWeeklyGridAdapter(viewModel, requireActivity()) { position, isCatalogue ->
            if (!viewModel.yearWeeklyList[position].id.isNullOrBlank()) {
                openDetail(viewModel.yearWeeklyList[position].id!!, isCatalogue)
            }
        }
        binding.yearGrid.adapter = yearWeeklyAdapter
    }


    /**
     * Footer status 2 is shown even when no request follows, for instance while one is already
     * loading.
     */
    private fun setFooterLoad() {
        allWeeklyAdapter.setFooterStatus(2)
        if (hasMore && !loading) {
            requestNextPage()
        }
    }

    /**
     * Status 1 is the state the footer click listener answers with a new attempt; the toast tells
     * the user the load failed.
     */
    private fun showLoadError() {
        allWeeklyAdapter.isFooterVisible = true
        allWeeklyAdapter.setFooterStatus(1)
        allWeeklyAdapter.notifyDataSetChanged()
        ToastUtils.show(requireActivity().getString(StringRes.loadFailed))
    }


    /**
     * When disconnected, asks the Download component for a fragment for this magazine id and adds
     * it over the shelf root with a back-stack entry; if none comes back, only a no-network toast
     * appears. In any other connection state, opens WeeklyDetailActivity with the id and
     * isCatalogue extras.
     */
    private fun openDetail(id: String, isCatalogue: Boolean) {
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            val request = ComponentBus.with("Download", "MagaIndexFragmentSuspend")
            request.params["magazineId"] = id
            (request.callSync().data as BaseFragment?)?.let {
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(it.javaClass.simpleName)
                    .add(binding.root.id, it)
                    .commit()
            } ?: ToastUtils.show(requireActivity().getString(StringRes.noNetwork))
        } else {
            requireActivity().startActivity(
                Intent(context, WeeklyDetailActivity::class.java).apply {
                    putExtra("id", id)
                    putExtra("isCatalogue", isCatalogue)
                }
            )
        }
    }


    fun showYearPopup() {
        showYearPopupWindow()
    }

    @SuppressLint("ResourceAsColor")
    private fun showYearPopupWindow() {
        val layoutId = ComponentWeeklyLayoutIds.popupYear

        val popupBinding = DataBindingUtil.inflate<YearPopupBinding>(
            LayoutInflater.from(requireActivity()), layoutId, null, false
        )
        popupBinding.viewModel = viewModel
        // WRAP_CONTENT on both axes sizes the popup to its year list.
        yearPopup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.topBar.setBackgroundResource(DrawableRes.topBarSelected)

        yearPopup?.run {
            setOnDismissListener {
                binding.topBar.setBackgroundResource(DrawableRes.topBarNormal)
                binding.coverImage.visibility = View.GONE
            }
        }
        Glide.with(requireActivity())
            .asBitmap()
            .load(ColorDrawable(ContextCompat.getColor(requireActivity(), ColorRes.coverBackground)))
            .apply(com.bumptech.glide.request.RequestOptions().transform(jp.wasabeef.glide.transformations.BlurTransformation(90, 90)))
            .into(binding.coverImage)
        binding.coverImage.visibility = View.VISIBLE
        binding.yearSelector.visibility = View.VISIBLE

        // The callback records a statistics event and then opens the search page, both through
        // ComponentBus inside lifecycleScope.
        val eyearItemDelegate = YearItemDelegate(viewModel) {
            lifecycleScope.launch {
                val request = ComponentBus.with("Statistics", "umEvent")
                request.params["eventId"] = "IndexSearchSettings"
                request.callSync()
                ComponentBus.with("Search", "showSearchPage")
                    .callSync()

            }
        }

        // Position 0 returns to the all-issues grid without a request. Any other position treats
        // its text as a year, starts fetchMagazine and switches to the year grid. In both cases
        // the old index moves to pendingYearIndex before yearIndex takes the new one, and
        // currentPage receives the position.
        val yearItemDelegate = YearTextItemDelegate(viewModel) { year, position ->
            if (position == 0) {
                binding.yearText.text = year
                binding.allGrid.visibility = View.VISIBLE
                binding.allGrid.adapter = allWeeklyAdapter
                binding.yearGrid.visibility = View.GONE
                pendingYearIndex = yearIndex
                yearIndex = position
                if (yearPopup!!.isShowing) {
                    yearPopup!!.dismiss()
                }
            } else {
                fetchMagazine(year)
                binding.yearText.text = year
                binding.allGrid.visibility = View.GONE
                binding.yearGrid.visibility = View.VISIBLE
                pendingYearIndex = yearIndex
                yearIndex = position
                if (yearPopup!!.isShowing) {
                    yearPopup!!.dismiss()
                }
            }
            WeeklyFragmentViewModel.currentPage = position
        }


        // Entries are the fixed entry at 0, the search entry at 1, then the years from
        // viewModel.yearList. These are the positions that the callbacks report and that
        // getItem(pendingYearIndex) and getItem(0) read.
        yearFilterAdapter = ItemAdapter<Year>()
            .addItemDelegate(yearItemDelegate)
            .addItemDelegate(eyearItemDelegate)

        yearFilterAdapter?.addData(Year("\u5168\u90e8"))
        yearFilterAdapter?.addData(Year("search"))
        yearFilterAdapter?.addData(viewModel.yearList)

        popupBinding.yearList.layoutManager = LinearLayoutManager(requireContext())
        popupBinding.yearList.adapter = yearFilterAdapter

        yearPopup?.setBackgroundDrawable(BitmapDrawable())
        yearPopup?.isOutsideTouchable = false
        yearPopup?.isFocusable = true

        // The drop-down sits 15 dp to the right of yearSelector and 20 dp up, converted to pixels.
        val offsetX = DimensionUtils.dipToPx(15).toInt()
        val offsetY = -DimensionUtils.dipToPx(20).toInt()
        yearPopup?.showAsDropDown(binding.yearSelector, offsetX, offsetY)
    }

    /**
     * The value is kept even when the binding is not ready yet, and onViewCreated applies it, so
     * an early call is not lost.
     */
    fun setGridScrollState(state: Boolean) {
        this.gridScrollState = state

        // 避免在初始化前调用此方法导致的空指针异常
        if (this::binding.isInitialized) {
            binding.allGrid.setScrollState(gridScrollState)
        }
    }


    /**
     * True when the screen is wider than the wideScreenMinWidth dimension; both grids then get 3
     * columns instead of 2.
     */
    private fun getDimenPixel(): Boolean {
        val phoneWidth = DeviceInfo.screenWidth
        val threshold = AppEnv.appContext.resources.getDimensionPixelSize(DimenRes.wideScreenMinWidth)
        return phoneWidth > threshold
    }

    /**
     * Restores the grid scroll state saved by onSaveInstanceState, before the view applies it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            gridScrollState = savedInstanceState.getBoolean(gridScrollKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            ComponentWeeklyLayoutIds.fragmentWeeklyShelf,
            container, false
        )
        // Setting a lifecycle owner lets LiveData bound in the layout update while this fragment
        // is active.
        binding.lifecycleOwner = this
        binding.handler = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean(gridScrollKey, gridScrollState)
    }

    /**
     * Dismisses an open year popup whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        if (yearPopup != null) {
            if (yearPopup!!.isShowing) {
                yearPopup!!.dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts with currentPage 0, the all-issues view.
        WeeklyFragmentViewModel.currentPage = 0
        val isP = getDimenPixel()
        binding.allGrid.setNumColumns(if (isP) 3 else 2)
        // Applies the restored or earlier-set scroll state now that the grid exists.
        binding.allGrid.setScrollState(gridScrollState)
        binding.yearGrid.setNumColumns(if (getDimenPixel()) 3 else 2)
        // Both adapters must exist before the observers below, which can call them as soon as
        // LiveData delivers a stored value.
        initAllGrid()
        initYearGrid()

        // Holds the first issue while the index is 0, so the index observer can put it back at the
        // head when the index changes.
        var latestWeekly: WeeklyInfo? = null
        // An object of its own per view: a lambda that captures nothing is one shared instance, which LiveData
        // refuses for a second shelf (another WeeklyFragment) with another lifecycle.
        WeeklyFragmentViewModel.indexLiveData.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(value: Int) {
                WeeklyFragmentViewModel.indexState = value
            }
        })
        // Replaces the whole list. With index 0 or unset, the first issue moves into latestWeekly;
        // for example, 8 issues become 7 shown, padded to 8, and the footer makes 9. Years from
        // the result refill yearList for the next popup.
        WeeklyFragmentViewModel.listLiveData.observe(viewLifecycleOwner) { result ->
            if (result?.isSuccess == true) {
                result.data?.let {
                    if (it.next_page_url != null) {
                        ActionUtils.instance.putString(
                            "next_page_url_weekly",
                            it.next_page_url
                        )
                    }
                    viewModel.weeklyList.clear()
                    viewModel.weeklyList.addAll(it.list)

                    viewModel.yearList.clear()
                    it.year.forEach { year ->
                        viewModel.yearList.add(Year(year))
                    }

                    if (viewModel.weeklyList.size > 0 && (WeeklyFragmentViewModel.indexLiveData.value ?: 0) == 0) {
                        latestWeekly = viewModel.weeklyList.removeAt(0)
                    }
                    if (viewModel.weeklyList.size % 2 == 1) {
                        viewModel.weeklyList.add(
                            WeeklyInfo("", "", "0", "", -1, 0, 0)
                        )
                    }
                    viewModel.weeklyList.add(
                        WeeklyInfo("", "", "0", "", -1, 0, 0)
                    )
                    hasMore = true
                    allWeeklyAdapter.isFooterVisible = true
                    allWeeklyAdapter.notifyDataSetChanged()
                    // A new list always starts from the top of whichever grid is visible.
                    scrollGridsToTop()
                }
            }
        }
        // A success clears loading and appends the page; a failure clears loading and shows the
        // retry footer. A null result is ignored.
        viewModel.pageResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                if (result.isSuccess) {
                    result.data?.let {
                        loading = false
                        // A null next URL leaves the stored one in place, and hasMore then
                        // stops further requests.
                        if (it.next_page_url != null) {
                            ActionUtils.instance.putString(
                                "next_page_url_weekly",
                                it.next_page_url
                            )
                        }
                        appendWeeklyList(it.list)
                        // Status 4 is set after appendWeeklyList, which has already rebuilt the
                        // footer entry.
                        if (it.next_page_url == null) {
                            hasMore = false
                            allWeeklyAdapter.setFooterStatus(4)
                        }
                    }
                } else {
                    loading = false
                    showLoadError()
                }
            }
        }
        // A null index takes the first branch, like any non-zero value. Non-zero puts the held
        // latestWeekly back at the head after stripping the trailing entries, rebuilds them and
        // enables the grid. Zero moves the head into latestWeekly, re-pads the list, scrolls to
        // the top and disables the grid.
        WeeklyFragmentViewModel.indexLiveData.observe(viewLifecycleOwner) {
            if (it?.let { it != 0 } != false) {
                binding.yearSelector.visibility = View.VISIBLE
                if (latestWeekly != null) {
                    if (viewModel.weeklyList.size > 0) {
                        // This identity check against the head keeps the held issue from being
                        // inserted a second time.
                        if (viewModel.weeklyList[0] !== latestWeekly) {
                            if (viewModel.weeklyList.size > 0) {
                                if (allWeeklyAdapter.isFooterVisible) {
                                    viewModel.weeklyList.removeAt(viewModel.weeklyList.size - 1)
                                }
                            }
                            if (viewModel.weeklyList.size > 0) {
                                if (viewModel.weeklyList[viewModel.weeklyList.size - 1].page == -1) {
                                    viewModel.weeklyList.removeAt(viewModel.weeklyList.size - 1)
                                }
                            }
                            viewModel.weeklyList.add(0, latestWeekly!!)
                            latestWeekly = null
                            if (viewModel.weeklyList.size % 2 == 1) {
                                viewModel.weeklyList.add(
                                    WeeklyInfo("", "", "0", "", -1, 0, 0)
                                )
                            }
                            viewModel.weeklyList.add(
                                WeeklyInfo("", "", "0", "", -1, 0, 0)
                            )
                            allWeeklyAdapter.isFooterVisible = true
                            allWeeklyAdapter.notifyDataSetChanged()
                        }
                    }
                }
                binding.shadeView.setBackgroundResource(DrawableRes.shadeDefault)
                binding.allGrid.setGridViewEnabled(true)
            } else {
                binding.shadeView.setBackgroundResource(DrawableRes.shadeFirstPage)
                binding.yearSelector.visibility = View.GONE
                if (viewModel.weeklyList.size > 0) {
                    // Each time the index turns to 0, the current head is removed into
                    // latestWeekly.
                    latestWeekly = viewModel.weeklyList.removeAt(0)
                    if (allWeeklyAdapter.isFooterVisible) {
                        if (viewModel.weeklyList.size > 0) {
                            viewModel.weeklyList.removeAt(viewModel.weeklyList.size - 1)
                        }
                    }
                    if (viewModel.weeklyList.size > 0) {
                        if (viewModel.weeklyList[viewModel.weeklyList.size - 1].page == -1) {
                            viewModel.weeklyList.removeAt(viewModel.weeklyList.size - 1)
                        }
                    }

                    if (viewModel.weeklyList.size % 2 == 1) {
                        viewModel.weeklyList.add(
                            WeeklyInfo("", "", "0", "", -1, 0, 0)
                        )
                    }
                    viewModel.weeklyList.add(
                        WeeklyInfo("", "", "0", "", -1, 0, 0)
                    )
                    allWeeklyAdapter.isFooterVisible = true
                    allWeeklyAdapter.notifyDataSetChanged()
                }
                binding.allGrid.smoothScrollToPositionFromTop(0,0, 10)
                binding.allGrid.setGridViewEnabled(false)
            }
            // Whatever the index, the label returns to the first popup entry, and the all-issues
            // grid is shown with yearIndex 0.
            yearFilterAdapter?.let {
                binding.yearText.text = it.getItem(0).year
            }
            WeeklyFragmentViewModel.currentPage = 0
            binding.allGrid.visibility = View.VISIBLE
            binding.yearGrid.visibility = View.GONE
            yearIndex = 0
        }

        // Both LiveData objects come from other components through ComponentBus. Any change
        // redraws both grids, and a power change also calls viewModel.checkWeeklyPower.
        lifecycleScope.launch {
            ComponentBus.with("Authority", "getPowerLiveData").call().run {
                if (isSuccess) {
                    (data as LiveData<String>?)?.let {
                        it.observe(viewLifecycleOwner) { _ ->
                            allWeeklyAdapter.notifyDataSetChanged()
                            yearWeeklyAdapter.notifyDataSetChanged()
                            viewModel.checkWeeklyPower()
                        }
                    }
                }
            }
            ComponentBus.with("Usercenter", "isLoginLiveData").call().run {
                if (isSuccess) {
                    (data as LiveData<Boolean>?)?.let {
                        it.observe(viewLifecycleOwner) { _ ->
                            allWeeklyAdapter.notifyDataSetChanged()
                            yearWeeklyAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        viewModel.yearResult.observe(viewLifecycleOwner, ::onYearResultLoaded)

        // On a theme change, setting each adapter again rebuilds its rows, and setSelection
        // returns each grid to the first position that was visible before.
        lifecycleScope.launch(Dispatchers.Main) {
            ThemeObservable.observe(viewLifecycleOwner) { _ ->
                var position = binding.allGrid.firstVisiblePosition
                binding.allGrid.adapter = allWeeklyAdapter
                binding.allGrid.setSelection(position)

                position = binding.yearGrid.firstVisiblePosition
                binding.yearGrid.adapter = yearWeeklyAdapter
                binding.yearGrid.setSelection(position)
            }
        }

    }

    /**
     * Handles a year load started by fetchMagazine: it closes that call's loading dialog and
     * clears loading. An empty list keeps the previous year grid and only shows a toast, while the
     * label and yearIndex keep the new choice. A failure restores both from pendingYearIndex; for
     * example, moving from position 0 to 3 and failing leaves yearIndex 0 and the label of entry
     * 0.
     */
    private fun onYearResultLoaded(result: ApiResult<WeeklyListInfo>?) {
        if (result != null) {
            dismissLoadingDialog()
            loading = false
            if (result.isSuccess) {
                result.data?.let {
                    if (it.list.isNotEmpty()) {
                        viewModel.yearWeeklyList = it.list as ArrayList<WeeklyInfo>
                        yearWeeklyAdapter.updateItems(it.list)
                        binding.yearGrid.adapter = yearWeeklyAdapter
                    } else {
                        ToastUtils.show(requireActivity().getString(StringRes.yearNoData))
                    }
                }
            } else {
                ToastUtils.show(requireActivity().getString(StringRes.loadFailed))
                if (yearFilterAdapter != null) {
                    binding.yearText.text = yearFilterAdapter!!.getItem(pendingYearIndex).year
                    yearIndex = pendingYearIndex
                }
            }
        }
    }


    /**
     * The id is the chosen year text; for example, year 2019 requests mappsBaseUrl followed by
     * magazinev5/2019.json.
     */
    private fun fetchMagazine(id: String) {
        loading = true
        showLoadingDialog(requireActivity().getString(StringRes.loading), true)
        viewModel.loadWeeklyYears("${ApiConfig.instance.mappsBaseUrl}magazinev5/$id.json")
    }

    /**
     * Only a visible grid is scrolled, so a hidden grid keeps its position.
     */
    fun scrollGridsToTop() {
        if (binding.allGrid.visibility == View.VISIBLE) {
            if (binding.allGrid.lastVisiblePosition > 20) {
                // Jump to item 20 first so the smooth scroll below stays short
                binding.allGrid.setSelection(20)
            }
            binding.allGrid.smoothScrollToPositionFromTop(0, 0, 10)
        }
        if (binding.yearGrid.visibility == View.VISIBLE) {
            if (binding.yearGrid.lastVisiblePosition > 20) {
                binding.yearGrid.setSelection(20)
            }
            binding.yearGrid.smoothScrollToPositionFromTop(0, 0, 10)
        }
    }

    /**
     * Clears the shared urlLiveData; postValue allows calls from off the main thread, and
     * observers are notified on the main thread.
     */
    fun resetDownloadState() {
        WeeklyFragmentViewModel.urlLiveData.postValue("")
    }
}
