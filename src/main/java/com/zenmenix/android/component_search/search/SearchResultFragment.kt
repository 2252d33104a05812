/*
 * Shows search results as a tab strip of categories over a pager, with a grid of filter tags for
 * the current category. onViewCreated wires the pager, tag grid and buttons, then asks the view
 * model for channel data. The result observer fills categoryInfoList and the pager adapter, and
 * selecting a tab calls selectCategory, which loads that category's tags and pushes headers and
 * subtitles to SearchHotViewModel.accessors. A tapped tag is only held in selectedTagIndex until
 * apply stores it in selectCacheMap under the category id. A new keyword from SearchFragment's
 * listener clears this per-search state and rebuilds the pager before loading again.
 */
package com.zenmenix.android.component_search.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.binding.FiltrateItemBinding
import app.article.binding.SearchResultBindingBase
import app.search.adapter.SearchHotViewModel
import app.search.adapter.SearchPagerAdapter
import app.search.adapter.SearchResultViewModel
import app.util.DimensionUtils
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_search.search.service.FiltrateInfo
import com.zenmenix.android.component_search.search.service.SearchResultInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_net.ConnectionState
import com.zenmenix.android.lib_widgets.tab.TabLayout
import http.NetworkLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.Layouts
import decoration.DividerDecoration
import binding.adapter.BindingViewHolder
import tabadapter.TabItem
import tabadapter.TabLayoutAdapter

class SearchResultFragment(): BaseFragmentExtendStatus() {
  /**
   * Keeps the keyword and mini flag in the arguments bundle, which the text and isFormMini
   * properties read back.
   */
  constructor(text: String, isFormMini: Boolean) : this() {
    arguments = bundleOf("keyWord" to text, "SEARCH_MINI" to isFormMini)
  }
  // Read from the arguments, so a fragment re-created through the no-arg constructor keeps them; a
  // new search writes its text back there.
  var text: String
    get() = arguments?.getString("keyWord") ?: ""
    set(value) = requireArguments().putString("keyWord", value)
  /**
   * False when the fragment has no arguments.
   */
  private val isFormMini get() = arguments?.getBoolean("SEARCH_MINI") ?: false

  private val viewModel: SearchResultViewModel by viewModels()
  /**
   * Indexed by tab position in selectCategory, so it must hold the same items in the same order as
   * the pager adapter; both are filled together in onResultLoaded.
   */
  private val categoryInfoList = ArrayList<SearchResultInfo>()

  private lateinit var mBinding: SearchResultBindingBase
  private lateinit var pagerAdapter: SearchPagerAdapter
  private lateinit var tagAdapter: SimpleItemAdapter<FiltrateInfo>
  /**
   * Index into tagAdapter.data; it may differ from the index cached in selectCacheMap until the
   * apply button stores it.
   */
  private var selectedTagIndex = 0
  private var categoryId: String? = null
  private var categoryName: String? = null
  private var hasData = false

  /**
   * Filled by addHistory; selectCategory does not refill the tag grid for a category listed here.
   */
  private val visitedCategoryIds = ArrayList<String>()
  /**
   * Category id to applied tag index. selectTag creates an entry with 0 the first time a
   * category's tags are shown, and the filter and apply handlers act only when an entry exists.
   */
  private val selectCacheMap = HashMap<String, Int>()

  companion object {
    // Shared by all instances: it holds whatever the last onResume or onPause of any instance set.
    private var resumed = false

    fun isResumed() = resumed
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    mBinding = DataBindingUtil.inflate(inflater, Layouts.search_result, container, false)
    mBinding.viewModel = viewModel
    mBinding.lifecycleOwner = this
    return mBinding.root
  }

  override fun onPause() {
    super.onPause()
    resumed = false
  }

  override fun onResume() {
    super.onResume()
    resumed = true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    addBackPressCallback()
    initPager()
    initTagList()
    viewModel.videoChecked.postValue(isFormMini)
    mBinding.filterButton.setOnClickListener { onFilterClick(it) }
    mBinding.expandButton.setOnClickListener { onExpandClick(it) }
    mBinding.collapseButton.setOnClickListener { onCollapseClick(it) }
    mBinding.applyButton.setOnClickListener { onApplyClick(it) }
    // The dialog is dismissed in onResultLoaded on success and on failure alike.
    showLoadingDialog()
    viewModel.loadChannelData(isFormMini)
    viewModel.searchResult.observe(viewLifecycleOwner) { onResultLoaded(it) }
    // A different keyword, or the same one with no loaded data, resets all per-search state and
    // reloads; the current tag filter is reapplied in every case.
    SearchFragment.setListener {
      val equal = it == text
      if (!equal || !hasData) {
        showLoadingDialog()
        text = it
        if (categoryInfoList.isNotEmpty()) categoryInfoList.clear()
        visitedCategoryIds.clear()
        selectCacheMap.clear()
        // The old adapter is emptied before initPager replaces it with one built for the new text.
        pagerAdapter.clearData()
        initPager()
        viewModel.loadChannelData(isFormMini)
      }
      if (tagAdapter.data.isNotEmpty()) {
        val filtrateInfo = tagAdapter.getItem(selectedTagIndex)
        categoryId?.let { id -> pagerAdapter.applyFilter(id, filtrateInfo.id) }
      }
    }
    // The tab shadow is only updated outside the mini mode.
    if (!isFormMini) {
      mBinding.tab.setOnScrollChangeListener { _, _, _, _, _ -> onScrollChanged() }
    }
  }

  override fun onBackPressed() {
    onClickBack()
  }

  private fun onClickBack() {
    lifecycleScope.launch(Dispatchers.Main) {
      activity?.let {
        it.finish()
        ActivityNavigator.applyPopAnimationsToPendingTransition(it)
      }
    }
  }

  private fun initPager() {
    // A fresh adapter bound to the current text on each call; the tab adapter below reads the
    // pagerAdapter field, so it always sees the latest one.
    pagerAdapter = SearchPagerAdapter(this, text)
    mBinding.pager.adapter = pagerAdapter
    mBinding.tab.apply {
      indicatorHeight = DimensionUtils.dipToPx(3).toInt()
      indicatorLeftMargin = DimensionUtils.dipToPx(8).toInt()
      indicatorRightMargin = DimensionUtils.dipToPx(8).toInt()
      viewModel.indicatorColor.observe(viewLifecycleOwner) {
        setIndicatorColor(it)
      }
      adapter = object: TabLayoutAdapter() {
        // Tracks the selected tab so the colour observers know which colour applies to each view.
        var currentIndex = 0
        override fun count(): Int = pagerAdapter.itemCount

        override fun createView(parent: ViewGroup, position: Int): View {
          val channel = pagerAdapter.getItem(position)
          return TextView(parent.context).apply {
            setPadding(
              DimensionUtils.dipToPx(8).toInt(),
              DimensionUtils.dipToPx(8).toInt(),
              DimensionUtils.dipToPx(8).toInt(),
              DimensionUtils.dipToPx(8).toInt()
            )
            setOnClickListener { onTabClick(position, it) }
            text = channel.name
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            // Colour changes apply only if this tab's selected or unselected state matches, as
            // checked in the two observe helpers below.
            channel.textColorSelected.observe(viewLifecycleOwner) {
              observeSelectedColor(position, this, it)
            }
            channel.textColor.observe(viewLifecycleOwner) {
              observeNormalColor(position, this, it)
            }
          }
        }

        override fun onItemSelected(item: TabItem) {
          currentIndex = item.index
          val channel = pagerAdapter.getItem(item.index)
          channel.textColorSelected.value?.let { color ->
            if (item.view is TextView) {
              item.view.setTextColor(color)
            }
          }
          selectCategory(item.index)
        }

        override fun onItemDeselected(item: TabItem) {
          val channel = pagerAdapter.getItem(item.index)
          channel.textColor.value?.let { color ->
            if (item.view is TextView) {
              item.view.setTextColor(color)
            }
          }
        }

        override fun onItemPreselected(item: TabItem, rate: Float, left: Boolean) { }
        override fun onItemPreDeselected(item: TabItem, rate: Float, right: Boolean) { }

        private fun observeSelectedColor(
          index: Int,
          tv: TextView,
          @ColorInt textColorSelected: Int?
        ) {
          // Only the selected tab takes the selected colour; other tabs ignore this update.
          if (currentIndex == index) tv.setTextColor(textColorSelected!!)
        }

        private fun observeNormalColor(
          index: Int,
          tv: TextView,
          @ColorInt textColor: Int?
        ) {
          if (currentIndex != index) tv.setTextColor(textColor!!)
        }

        private fun onTabClick(index: Int, view: View) {
          // Skips setting the page when the clicked tab is already shown.
          if (mBinding.pager.currentItem != index)
            mBinding.pager.currentItem = index
        }
      }
    }
    // Links page swipes and tab selection so each drives the other.
    TabLayout.bindViewPager(mBinding.pager, mBinding.tab)
  }

  private fun selectCategory(position: Int) {
    // Tabs can be selected before results arrive; with no category data there is nothing to show.
    if (categoryInfoList.isEmpty()) return

    val categoryInfo = categoryInfoList[position]
    categoryId = categoryInfo.id
    categoryName = categoryInfo.name
    // For example, if the category's cached index is 2, selectedTagIndex becomes 2 and
    // titleChecked true; with no cache entry it becomes 0 and titleChecked false.
    selectedTagIndex =
      if (selectCacheMap.containsKey(categoryId))
        selectCacheMap[categoryId]!!
      else 0
    viewModel.titleChecked.postValue(selectedTagIndex != 0)
    viewModel.articleChecked.postValue(false)

    // Tags are reloaded only for categories not yet recorded by addHistory.
    if (categoryId !in visitedCategoryIds) {
      if (categoryInfo.childrenList.isNullOrEmpty().not()) {
        viewModel.allChecked.postValue(true)
        tagAdapter.clearData()
        tagAdapter.addData(categoryInfo.childrenList!!)
        // selectTag marks the cached or first tag and refreshes; without an id the grid is only
        // refreshed.
        if (!categoryId.isNullOrEmpty()) {
          selectTag(categoryId!!)
        } else tagAdapter.notifyDataSetChanged()
      } else viewModel.allChecked.postValue(false)
    } else viewModel.allChecked.postValue(false)

    SearchHotViewModel.accessors.run {
      if (categoryInfo.childrenList.isNullOrEmpty()) {
        setRecommendSubtitle(text)
      } else {
        // Uses the cached or default index from above to pick the tag whose name and id feed the
        // subtitle and tip.
        val filtrateInfo = categoryInfo.childrenList!![selectedTagIndex]
        setRecommendSubtitle(text)
        setSearchTip(filtrateInfo.name)
        setHotSubtitle(filtrateInfo.id)
      }
      if (!categoryName.isNullOrEmpty()) setHotHeader(categoryName!!)
      if (!categoryId.isNullOrEmpty()) setRecommendHeader(categoryId!!)
    }
  }

  private fun onFilterClick(view: View) {
    // Both flags are toggled, so the view model must already hold values for them or the non-null
    // assertions throw.
    viewModel.articleChecked.postValue(!(viewModel.articleChecked.value!!))
    viewModel.pdfChecked.postValue(!(viewModel.pdfChecked.value!!))
    // Discards a tapped but unapplied tag by restoring the cached index for this category.
    if (selectCacheMap.containsKey(categoryId)) {
      if (selectedTagIndex != selectCacheMap[categoryId]) {
        selectedTagIndex = selectCacheMap[categoryId]!!
        selectTag(categoryId!!)
      }
    }
    // Refreshes the grid 100 ms later, after the posted flag values have been delivered.
    Handler().postDelayed({ notifyTagAdapter() }, 100L)
  }

  private fun onExpandClick(view: View) {
    viewModel.articleChecked.postValue(false)
    viewModel.pdfChecked.postValue(!(viewModel.pdfChecked.value!!))
  }

  private fun onCollapseClick(view: View) {
    viewModel.articleChecked.postValue(false)
    viewModel.pdfChecked.postValue(!(viewModel.pdfChecked.value!!))
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onApplyClick(view: View) {
    viewModel.articleChecked.postValue(false)
    viewModel.pdfChecked.postValue(!(viewModel.pdfChecked.value!!))
    // Only acts when this category has a cache entry that differs from the pending index. For
    // example, cached 0 and pending 3 stores 3, sets titleChecked true, and sends tag 3's name and
    // id to the view models and the pager.
    if (selectCacheMap.containsKey(categoryId)) {
      if (selectedTagIndex != selectCacheMap[categoryId]) {
        selectCacheMap[categoryId!!] = selectedTagIndex
        viewModel.titleChecked.postValue(selectedTagIndex != 0)
        val filtrateInfo = tagAdapter.getItem(selectedTagIndex)
        SearchResultViewModel.accessors.setFilterName(filtrateInfo.name)
        pagerAdapter.clearFilter(categoryId!!, filtrateInfo.id)
        SearchHotViewModel.accessors.run {
          setSearchTip(filtrateInfo.name)
          setHotSubtitle(filtrateInfo.id)
        }
      }
    }
  }

  private fun initTagList() {
    mBinding.tagList.run {
      // Four tags per row.
      layoutManager = GridLayoutManager(this@SearchResultFragment.context, 4)
      addItemDecoration(DividerDecoration(DimensionUtils.dipToPx(10).toInt(), 0))
      tagAdapter = object: SimpleItemAdapter<FiltrateInfo>(Layouts.filtrate_item, null) {
        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateItem(holder: BindingViewHolder) {
          DataBindingUtil.bind<FiltrateItemBinding>(holder.itemView)?.run {
            viewModel = this@SearchResultFragment.viewModel
            lifecycleOwner = this@SearchResultFragment
            root.setOnClickListener { view ->
              if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
              // Records the pending choice only; onApplyClick commits it to selectCacheMap.
              selectedTagIndex = holder.bindingAdapterPosition
              data.forEach { it.setSelect(false) }
              getItem(holder.bindingAdapterPosition).setSelect(true)
              notifyDataSetChanged()
            }
          }
        }

        override fun onBindItem(holder: BindingViewHolder, t: FiltrateInfo, position: Int) {
          DataBindingUtil.findBinding<FiltrateItemBinding>(holder.itemView)?.run {
            filtrateInfo = t
            executePendingBindings()
          }
        }
      }.also { adapter = it }
    }
  }

  private fun onResultLoaded(result: ApiResult<List<SearchResultInfo>>) {
    dismissLoadingDialog()
    // The same-keyword check in the search listener reloads only when this is false.
    hasData = result.isSuccess() && result.data != null
    if (result.isSuccess() && result.data != null) {
      viewModel.channelChecked.postValue(false)
      // Appends, so the list relies on the search listener clearing it before each new load.
      categoryInfoList.addAll(result.data!!)
      pagerAdapter.clearData()
      pagerAdapter.addData(result.data!!)
      pagerAdapter.notifyDataSetChanged()
      mBinding.tab.adapter?.notifyDataChanged()
    } else {
      // A failed load shows the channel state only when the device is offline.
      if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
        viewModel.channelChecked.postValue(true)
      }
    }
  }

  /**
   * Records a category as visited, so selectCategory skips reloading its tags and posts allChecked
   * as false.
   */
  fun addHistory(categoryId: String?) {
    if (categoryId != null) visitedCategoryIds.add(categoryId)
    viewModel.allChecked.postValue(false)
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun selectTag(categoryId: String) {
    val index: Int
    // For example, a category seen for the first time gets entry 0, so its first tag is marked; a
    // category with cached 2 marks the third tag.
    if (selectCacheMap.containsKey(categoryId)) {
      index = selectCacheMap[categoryId]!!
    } else {
      index = 0
      selectCacheMap[categoryId] = index
    }
    // Marks exactly the chosen tag selected and clears every other one.
    for (i in 0..tagAdapter.data.size - 1) {
      if (i == index) tagAdapter.data[i].setSelect(true)
      else tagAdapter.data[i].setSelect(false)
    }
    tagAdapter.notifyDataSetChanged()
  }

  private fun notifyTagAdapter() {
    tagAdapter.notifyDataSetChanged()
  }

  // Shows the end marker of the tab strip while more tabs lie to the right.
  private fun onScrollChanged() {
    mBinding.tabShadow.visibility =
      if (mBinding.tab.canScrollHorizontally(1)) View.VISIBLE
      else View.GONE
  }
}
