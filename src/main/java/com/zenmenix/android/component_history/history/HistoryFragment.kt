/*
 * Shows the reading history as a paged list grouped by date under sticky headers, and lets the
 * user select, delete or clear entries. onViewCreated builds the adapter and the HistorySection
 * decoration, then requests the first page. Each historyListLiveData emission either appends the
 * page or switches to the empty, no-network or error layout. The fragment keeps its own
 * historyList next to the adapter's data, so selection filters and deletions act on both.
 * Load-more raises viewModel.pageIndex only while the last response's page count is above it.
 */
package com.zenmenix.android.component_history.history

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.LayoutIds
import app.constants.R
import app.util.ClickThrottle
import app.util.ToastUtils
import com.zenmenix.android.component_history.history.service.History
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_net.ConnectionState
import historybinding.HistoryFragmentBinding as HistoryBinding
import historybinding.HistoryFragmentItemHeadBinding as HistoryHeaderBinding
import app.decor.StickyHeaderDecoration
import history.HistoryAdapter
import history.HistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.NetworkLiveData
import theme.ThemeColors

class HistoryFragment : BaseFragmentExtendStatus("ReadingHistory") {
    private val viewModel by viewModels<HistoryViewModel>()

    private lateinit var mBinding: HistoryBinding
    private lateinit var section: StickyHeaderDecoration
    private lateinit var historyAdapter: HistoryAdapter
    override fun onBackPressed() {
        onClickBack()
    }

    /**
     * A row starts a new date when it is the first row or its formatted date differs from the row
     * before it; for example, rows 4 and 5 on different days put a header at 5. Any exception
     * while reading or casting the items gives false.
     */
    private fun isDateHeader(index: Int): Boolean {
        if (index == 0) return true
        try {
            val currentDate = viewModel.formatDate((historyAdapter.getItem(index) as History).time)
            val preDate = viewModel.formatDate((historyAdapter.getItem(index - 1) as History).time)
            return currentDate != preDate
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Holds the same items in the same order as the adapter; selection state is read from here.
     */
    private val historyList = mutableListOf<History>()

    /**
     * Deselecting leaves edit mode only when no item is still selected, which is the case when the
     * count of unselected items equals the list size. Selecting always turns edit mode on. Only
     * the tapped row is redrawn.
     */
    private fun toggleSelect(it: History, position: Int) {
        if (it.isSelect) {
            it.isSelect = false
            val unselectList = historyList.filter { history -> !history.isSelect }
            if (unselectList.size == historyList.size) viewModel.editMode.postValue(false)
        } else {
            it.isSelect = true
            viewModel.editMode.postValue(true)
        }
        historyAdapter.notifyItemChanged(position)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // handler lets the layout call the onClick methods below, and lifecycleOwner lets the
        // bound LiveData values refresh the views.
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fourthLayoutId, container, false)
        mBinding.let { dataBinding ->
            dataBinding.handler = this
            dataBinding.viewModel = viewModel
            dataBinding.lifecycleOwner = this
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // Inside this block, historyList is the RecyclerView and hides the field of the same name.
        mBinding.recyclerview.let { historyList ->
            historyList.layoutManager = LinearLayoutManager(context)
            historyAdapter = HistoryAdapter(
                LayoutIds.thirdLayoutId,
                null,
                viewModel,
                this,

                ) { item, position ->
                if (viewModel.checkAll.value == true) {
                    toggleSelect(item, position)
                } else {
                    // Taps that come faster than the throttle interval are dropped.
                    if (!ClickThrottle.isIntervalElapsed()) return@HistoryAdapter
                    ComponentBus.with("Router", "startPage").apply {
                        params["activity"] = requireActivity()
                        params["id"] = item.newsId
                        params["article_type"] = item.type
                    }.callSync()
                }
            }
            historyList.adapter = historyAdapter
            // Must run after historyAdapter is assigned, because HistorySection reads the
            // adapter's data.
            section = HistorySection(this, historyList)
        }
        mBinding.smartRefreshLayout.apply {
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableLoadMore(true)
            setEnableAutoLoadMore(true)
        }

        // The loading layout stays until the first emission arrives; every emission clears it and
        // ends any load-more spinner.
        showLoadingLayout()
        viewModel.loadHistoryList()
        viewModel.historyListLiveData.observe(viewLifecycleOwner) {
            removeLoadingView()
            mBinding.smartRefreshLayout.finishLoadMore()
            if (it.isSuccess) {
                // An empty page stops load-more. If it is page 1, there is no history at all, so
                // the title is hidden and the empty layout is shown.
                if (it.data?.list.isNullOrEmpty()) {
                    mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    if (viewModel.pageIndex == 1) {
                        viewModel.showTitle.postValue(false)
                        showEmptyLayout()
                    }
                } else {
                    val newData = it.data?.list ?: return@observe
                    // Appending to both lists in the same order keeps their positions aligned,
                    // which isDateHeader and onClickDelete rely on.
                    historyList.addAll(newData as MutableList<History>)
                    historyAdapter.addData(newData)
                    viewModel.theme.observe(viewLifecycleOwner) {
                        // Redraw the items when the theme changes
                        historyAdapter.notifyDataSetChanged()
                    }

                    // A page shorter than 20 items is treated as the last one; for example, 13
                    // items ends load-more without another request.
                    if (newData.size < 20) {
                        mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                // On failure while disconnected, the no-network layout is shown. Otherwise the
                // error layout's retry reloads the current pageIndex.
                if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
                    showNoNetworkLayout()
                } else {
                    showErrorLayout {
                        removeErrorView()
                        showLoadingLayout()
                        viewModel.loadHistoryList()
                    }
                }
            }
        }
        // The footer colour is chosen once, from the theme value at view creation.
        val backgroundColor =
            if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"
        mBinding.footer.setAccentColor(Color.parseColor(backgroundColor))
        // With no connection, the spinner is ended and a toast is shown, with no request.
        mBinding.smartRefreshLayout.setOnLoadMoreListener {
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                it.finishLoadMore()
                ToastUtils.show(getString(R.string.lib_status_no_network))
                return@setOnLoadMoreListener
            }
            // The page count comes from the last emitted response.
            val pages = viewModel.historyListLiveData.value?.data?.pages!!
            // Example: with pages = 3, a pageIndex of 3 stops here, while a pageIndex of 2 becomes
            // 3 and loads.
            if (pages <= viewModel.pageIndex) {
                mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            viewModel.pageIndex++
            viewModel.loadHistoryList()

        }
    }

    fun onClickBack() {
        // The activity finishes first, and the pop transition is then applied to it.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    /**
     * Flips checkAll. When checkAll reads true, every selection is cleared, all rows are redrawn
     * and edit mode is left.
     */
    fun onClickSelectAll() {
        viewModel.checkAll.postValue(viewModel.checkAll.value!!.not())
        if (viewModel.checkAll.value == true) {
            historyList.forEach {
                it.isSelect = false
            }
            historyAdapter.notifyDataSetChanged()
            viewModel.editMode.postValue(false)
        }
    }

    /**
     * The selected ids are passed to the view model, and the same items are then removed from both
     * lists. If nothing remains, the selection mode and title are reset and the empty layout is
     * shown.
     */
    fun onClickDelete() {
        val selectList = historyList.filter { it.isSelect }
        viewModel.deleteHistory(selectList.map { it.id })
        selectList.forEach {
            historyList.remove(it)
            historyAdapter.removeData(it)
        }
        // Drops the decoration's cached header views before the full redraw, because the positions
        // have shifted.
        section.headerViews.clear()
        historyAdapter.notifyDataSetChanged()
        viewModel.editMode.postValue(false)
        ToastUtils.show(getString(R.string.component_history_delete_successful))
        if (historyAdapter.itemCount == 0) {
            viewModel.checkAll.postValue(false)
            viewModel.showTitle.postValue(false)
            showEmptyLayout()
        }
    }

    /**
     * Opens a two-button dialog through the component bus. The start button only dismisses; the
     * end button deletes everything and empties both lists.
     */
    fun onClickAllDelete() {
        lifecycleScope.launch {
            ComponentBus.with(
                "Dialog",
                "showSelectDialog"
            ).apply {
                params["fragmentManager"] = childFragmentManager
                params["title"] = getString(R.string.component_history_sure_delete)
                params["startButton"] = getString(R.string.component_history_title_cancle)
                params["endButton"] = getString(R.string.component_history_all_delete_clear)
                params["startCallback"] = { dialog: BaseDialog ->
                    dialog.dismiss()
                }
                params["styleEnd"] = 2
                params["endCallback"] = { dialog: BaseDialog ->
                    //remove all
                    viewModel.deleteAllHistory()
                    viewModel.checkAll.postValue(false)
                    viewModel.showTitle.postValue(false)
                    historyList.clear()
                    historyAdapter.clearData()
                    showEmptyLayout()
                    dialog.dismiss()
                }
            }.call()
        }
    }

    /**
     * The status layouts (loading, empty, error, no network) are placed in this container.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainerLayout
    }

    companion object {
        /**
         * Sticky date headers for the list. The decoration holds the fragment, reads its adapter
         * and view model directly, and computes each header from the row position it receives as
         * section.
         */
        class HistorySection(
            private val fragment: HistoryFragment,
            historyList: RecyclerView
        ) : StickyHeaderDecoration(historyList, true) {
            /**
             * Returning false lets touches on a header reach the rows beneath it.
             */
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            /**
             * Rows with the same formatted date get the same id, the hash of that date string.
             */
            override fun getSectionId(itemPosition: Int): Int =
                fragment.viewModel.formatDate((fragment.historyAdapter.data[itemPosition] as History).time).hashCode()

            /**
             * A position gets a header only when the adapter has data and isDateHeader reports a
             * date change there.
             */
            override fun hasHeader(section: Int): Boolean =
                !fragment.historyAdapter.data.isNullOrEmpty() && fragment.isDateHeader(section)

            /**
             * Footers are never drawn, so createFooterView can return null.
             */
            override fun hasFooter(section: Int): Boolean = false

            override fun createFooterView(section: Int): View? = null

            /**
             * The header of a position that starts a new date, showing that date.
             */
            @Synchronized
            override fun createHeaderView(section: Int): View {
                val view = LayoutInflater.from(fragment.context)
                    .inflate(LayoutIds.secondLayoutId, fragment.mBinding.recyclerview, false)
                val binding: HistoryHeaderBinding? = DataBindingUtil.bind(view)
                binding?.let {
                    it.viewModel = fragment.viewModel
                    it.lifecycleOwner = fragment.viewLifecycleOwner
                    it.date = fragment.viewModel.getDateText((fragment.historyAdapter.data[section] as History).time)
                    it.executePendingBindings()
                }
                return view
            }
        }
    }


}
