/*
 * Shows the completed article downloads in a swipeable list where the user can open, select,
 * bulk-delete, swipe-delete, sort and filter them. The view model's completedList is the full
 * source of data. The fragment keeps its own working copy, downloadList, which sorting and
 * filtering rebuild and which refreshAdapter copies into the adapter in full. Selection lives on
 * each item's chooseState, where 1 means selected and 0 means not. The fragment's isAllSelected
 * flag and the view model's selectedCount, totalSize and allCheckedState mirror that state and are
 * changed together.
 */
package com.zenmenix.android.component_download.all

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.AllDownloadViewModel
import app.download.ArticleDownloadAdapter
import app.resourceids.DrawableIds
import app.resourceids.LayoutRes
import app.resourceids.StringRes
import app.resourceids.ValueIds
import app.util.ToastUtils
import app.util.AppEnv
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import download.manager.DownloadManager
import databinding.FragmentAllDownloadBinding
import kotlinx.coroutines.launch
import theme.ThemeColors
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem

class AllDownloadFragment : BaseFragmentExtendStatus() {
    private val mViewModel: AllDownloadViewModel by viewModels()
    private lateinit var mBinding: FragmentAllDownloadBinding
    private lateinit var mAllDownloadAdapter: ArticleDownloadAdapter

    // 0: edit time descending, 1: create time descending, 2: create time ascending
    private var sortMode = 0
    /**
     * Set true when every item in downloadList is selected. toggleSelectAll branches on it, so
     * each path that clears selections also sets it back to false.
     */
    private var isAllSelected = false
    /**
     * Working copy shown in the adapter, possibly a filtered and re-sorted subset of
     * completedList. Its size is what "all" means for select-all and for deleting everything.
     */
    private var downloadList = mutableListOf<ArticleDownloadInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutRes.fragmentAllDownload,
            container,
            false
        )

        // The layout calls back into this fragment and reads state from the view model; setting
        // the lifecycle owner lets bound LiveData refresh the views.
        mBinding.setFragment(this)
        mBinding.setViewModel(mViewModel)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        setupSwipeMenu()
        (mBinding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        // In edit mode a row tap only toggles its selection. Otherwise the cached article is
        // opened in a coroutine tied to the fragment's lifecycle scope, so it is cancelled with
        // the fragment.
        mAllDownloadAdapter = ArticleDownloadAdapter(
            LayoutRes.itemAllDownload,
            null,
            mViewModel,
            this
        ) { info: ArticleDownloadInfo, position: Int ->
            if (mViewModel.editMode.value == true) {
                toggleItemSelection(info, position)
                return@ArticleDownloadAdapter
            }
            //打开缓存文章
            lifecycleScope.launch {
                DownloadManager.openOfflineArticle(info)
            }
        }

        mBinding.recyclerView.adapter = mAllDownloadAdapter
        // The loading layout stays up until the observer below receives its first emission.
        showLoadingLayout()
        mViewModel.queryAllCompletedList()
        // Each emission replaces downloadList with the whole list sorted by edit time, newest
        // first, regardless of sortMode or any applied filter. A null or empty list hides
        // select-all and shows the empty layout without touching downloadList.
        mViewModel.completedList.observe(viewLifecycleOwner) { list ->
            removeLoadingView()
            if (list.isNullOrEmpty()) {
                mViewModel.selectAllVisible.postValue(false)
                showEmptyLayout(2)
            } else {
                downloadList.clear()
                downloadList.addAll(list)
                if (downloadList.size > 1) {
                    // Passing the arguments in reverse order gives descending order, for example
                    // edit times 5, 9 and 7 become 9, 7 and 5.
                    downloadList.sortWith { first, second ->
                        compareValues(second.editTime, first.editTime)
                    }
                }
                refreshAdapter()
            }
        }
    }

    //全选文章
    fun toggleSelectAll() {
        // Deselecting only resets items marked 1. Selecting marks every item in downloadList, and
        // totalSize becomes the sum of their sizes, for example 120, 80 and 300 give 500. Every
        // row may change, so the whole adapter is redrawn.
        if (isAllSelected) {
            isAllSelected = false
            mViewModel.allCheckedState.postValue(false)
            val selectedList = downloadList.filter { it.chooseState == 1 }
            selectedList.forEach {
                it.chooseState = 0
            }
            mViewModel.selectedCount.postValue(0)
            mViewModel.totalSize.postValue(0)
        } else {
            isAllSelected = true
            mViewModel.allCheckedState.postValue(true)
            downloadList.forEach {
                it.chooseState = 1
            }
            mViewModel.selectedCount.postValue(downloadList.size)
            mViewModel.totalSize.postValue(downloadList.map { it.size }.sum())
        }
        mAllDownloadAdapter.notifyDataSetChanged()
    }

    //删除选中
    fun deleteSelected() {
        // When nothing is selected, only a hint toast is shown and nothing is deleted.
        if (mViewModel.selectedCount.value == 0) {
            ToastUtils.show(getString(StringRes.noSelectedArticleHint))
            return
        }
        //删除数量和总列表数一样时，则清空文章列表
        if (mViewModel.selectedCount.value == downloadList.size) {
            mViewModel.selectAllVisible.postValue(false)
            showEmptyLayout(2)
        }
        // Items are chosen by chooseState, not by count. They are handed to the view model for
        // deletion, then removed by object from both the working list and the adapter.
        val tempList = downloadList.filter { it.chooseState == 1 }
        mViewModel.deleteListData(tempList)
        tempList.forEach {
            downloadList.remove(it)
            mAllDownloadAdapter.removeData(it)
        }
        mAllDownloadAdapter.notifyDataSetChanged()
        //提示
        ToastUtils.show(
            String.format(
                getString(StringRes.batchDeleteArticleHint),
                mViewModel.selectedCount.value!!.toString()
            )
        )
        // The remaining items are all unselected, so every selection mirror is reset to match.
        isAllSelected = false
        mViewModel.allCheckedState.postValue(false)
        mViewModel.selectedCount.postValue(0)
        mViewModel.totalSize.postValue(0)
    }

    override fun getContainerView(): ViewGroup {
        return mBinding.content
    }

    @SuppressLint("ResourceType")
    private fun setupSwipeMenu() {
        // 设置滑动菜单
        mBinding.recyclerView.apply {
            // Every row gets the same single item in its right menu; the left menu and the view
            // type are ignored.
            setSwipeMenuCreator { _, rightMenu, _ ->
                createDeleteMenu(rightMenu)
            }
            setOnItemMenuClickListener { menuBridge, position ->
                handleMenuItemClick(
                    menuBridge,
                    position
                )
            }
        }
    }

    private fun createDeleteMenu(rightMenu: SwipeMenu) {
        // theme must already hold a value when rows are built, or the non-null assertion throws.
        // The Day theme gets an opaque white background and any other theme a light grey one,
        // while the text is always white.
        val theme = mViewModel.theme.value!!
        val width: Int = resources.getDimensionPixelSize(DrawableIds.drawableId)
        val deleteItem = SwipeMenuItem(context)
            .setBackground(ValueIds.valueId)
            .setBackgroundColor(
                Color.parseColor(
                    if (theme == ThemeColors.Day) {
                        "#FFFFFFFF"
                    } else {
                        "#FFF6F6F6"
                    }
                )
            )
            .setText(getString(StringRes.swipeDelete))
            .setTextSize(16)
            .setWidth(width)
            .setTextColor(Color.WHITE)
        rightMenu.addMenuItem(deleteItem)
    }

    // Deletes the swiped item
    private fun handleMenuItemClick(menuBridge: SwipeMenuBridge, position: Int) {
        // The item is read by adapter position before removal. It is then dropped from the view
        // model's storage, from completedList so a later applyFilter cannot bring it back, from
        // downloadList and from the adapter.
        menuBridge.closeMenu()
        val item = mAllDownloadAdapter.getItem(position)
        mViewModel.deleteListData(listOf(item))
        mViewModel.completedList.value!!.remove(item)
        downloadList.remove(item)
        mAllDownloadAdapter.removeData(position)
        mAllDownloadAdapter.notifyDataSetChanged()
        ToastUtils.show(String.format(getString(StringRes.batchDeleteArticleHint), "1"))
        // Swiping away the last row switches to the empty layout, just as deleting everything
        // does.
        if (mAllDownloadAdapter.itemCount == 0) {
            mViewModel.selectAllVisible.postValue(false)
            showEmptyLayout(2)
        }
    }

    //编辑
    fun toggleEditMode() {
        // Leaving edit mode clears all selections and turns swiping back on. Entering edit mode
        // turns swiping off, so a row responds only to tap-to-select.
        if (mViewModel.editMode.value == true) {
            //从编辑模式切换到正常模式
            //取消所有的选择状态
            isAllSelected = false
            mViewModel.allCheckedState.postValue(false)
            val selectedList = downloadList.filter { it.chooseState == 1 }
            selectedList.forEach {
                it.chooseState = 0
            }
            mViewModel.selectedCount.postValue(0)
            mViewModel.totalSize.postValue(0)
            mAllDownloadAdapter.notifyDataSetChanged()
            //启用滑动功能
            mBinding.recyclerView.setSwipeItemMenuEnabled(true)
        } else {
            //从正常模式切换到编辑模式
            mBinding.recyclerView.setSwipeItemMenuEnabled(false)
        }
        // editMode and loading must be non-null, since both are flipped through non-null
        // assertions.
        mViewModel.editMode.postValue(!mViewModel.editMode.value!!)
        mViewModel.loading.postValue(!mViewModel.loading.value!!)
        // postValue is applied later on the main thread, so editMode.value here still holds the
        // old mode. Leaving edit mode (old true) sets the title to edit; entering it (old false)
        // sets it to finishEdit.
        mViewModel.titleText.postValue(
            AppEnv.appContext.getString(
                if (mViewModel.editMode.value == true) {
                    StringRes.edit
                } else {
                    StringRes.finishEdit
                }
            )
        )
    }

    override fun onBackPressed() {
        this.popBackStack2()
    }

    private fun popBackStack2() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Each of these toggles flips one view-model flag, which must already hold a value.
     * downloadingVisible, wifiOnly and hasCacheBanner are the three inputs that applyFilter reads.
     */
    fun toggleFilterY() {
        mViewModel.downloadingVisible.postValue(!mViewModel.downloadingVisible.value!!)
    }

    fun toggleFilterX() {
        mViewModel.wifiOnly.postValue(!mViewModel.wifiOnly.value!!)
    }

    fun toggleFilterW() {
        mViewModel.hasCacheBanner.postValue(!mViewModel.hasCacheBanner.value!!)
    }

    fun toggleFilterPasswd() {
        mViewModel.deleteVisible.postValue(!mViewModel.deleteVisible.value!!)
    }

    fun toggleFilterO() {
        mViewModel.completeVisible.postValue(!mViewModel.completeVisible.value!!)
    }

    /**
     * Hides the delete and complete panels. screenChecked is true unless all three filter flags
     * are true; for example true, true, false gives true.
     */
    fun refreshSelectionState() {
        mViewModel.deleteVisible.postValue(false)
        mViewModel.completeVisible.postValue(false)
        val allVisible = mViewModel.downloadingVisible.value == true && mViewModel.wifiOnly.value == true && mViewModel.hasCacheBanner.value == true
        mViewModel.screenChecked.postValue(!allVisible)
    }

    /**
     * Each sort method records sortMode so that sortList can reapply the order after a filter. It
     * posts its panel flags, sorts only when there are two or more items, and rebuilds the
     * adapter. Selections survive sorting because chooseState stays on the objects.
     */
    fun sortByEditTime() {
        sortMode = 0
        mViewModel.deleteVisible.postValue(false)
        mViewModel.sortChecked.postValue(false)
        mViewModel.subtitleText.postValue(AppEnv.appContext.getString(StringRes.sortByEditTime))
        mViewModel.allSelected.postValue(true)
        mViewModel.emptyVisible.postValue(false)
        mViewModel.selectedAny.postValue(false)
        if (downloadList.size > 1) {
            downloadList.sortWith { first, second -> compareValues(second.editTime, first.editTime) }
        }
        refreshAdapter()
    }

    fun sortByCreateTimeDesc() {
        sortMode = 1
        mViewModel.deleteVisible.postValue(false)
        mViewModel.sortChecked.postValue(true)
        mViewModel.subtitleText.postValue(AppEnv.appContext.getString(StringRes.sortByCreateTimeDesc))
        mViewModel.allSelected.postValue(false)
        mViewModel.emptyVisible.postValue(true)
        mViewModel.selectedAny.postValue(false)
        if (downloadList.size > 1) {
            downloadList.sortWith { first, second -> compareValues(second.createTime, first.createTime) }
        }
        refreshAdapter()
    }

    /**
     * Ascending order compares first before second, for example create times 9, 2 and 5 become 2,
     * 5 and 9.
     */
    fun sortByCreateTimeAsc() {
        sortMode = 2
        mViewModel.deleteVisible.postValue(false)
        mViewModel.sortChecked.postValue(true)
        mViewModel.subtitleText.postValue(AppEnv.appContext.getString(StringRes.sortByCreateTimeAsc))
        mViewModel.allSelected.postValue(false)
        mViewModel.emptyVisible.postValue(false)
        mViewModel.selectedAny.postValue(true)
        if (downloadList.size > 1) {
            downloadList.sortWith { first, second -> compareValues(first.createTime, second.createTime) }
        }
        refreshAdapter()
    }

    /**
     * Replaces the adapter's contents with downloadList in full. Any row's position may have
     * changed, so the whole list is redrawn.
     */
    private fun refreshAdapter() {
        mAllDownloadAdapter.clearData()
        mAllDownloadAdapter.addData(downloadList)
        mAllDownloadAdapter.notifyDataSetChanged()
    }

    /**
     * Only hides the complete panel and recomputes screenChecked; the list itself is not rebuilt.
     */
    fun resetFilters() {
        mViewModel.completeVisible.postValue(false)
        val allVisible = mViewModel.downloadingVisible.value == true && mViewModel.wifiOnly.value == true && mViewModel.hasCacheBanner.value == true
        mViewModel.screenChecked.postValue(!allVisible)
    }

    /**
     * Each flag adds one article type: downloadingVisible adds magazine, wifiOnly adds normal, and
     * hasCacheBanner adds topic articles. The result is their union, for example true, false, true
     * keeps magazine or topic articles. All three true returns completedList unfiltered. A null
     * flag matches no case, so the result is empty.
     */
    fun applyFilter() {
        val downloading = mViewModel.downloadingVisible.value
        val wifi = mViewModel.wifiOnly.value
        val cache = mViewModel.hasCacheBanner.value
        // With all three flags false the filter is refused with a hint, and the current list is
        // left as it is.
        if (downloading == false && wifi == false && cache == false) {
            ToastUtils.show(AppEnv.appContext.getString(StringRes.selectFilterHint))
            return
        }
        mViewModel.completeVisible.postValue(false)
        val allVisible = downloading == true && wifi == true && cache == true
        mViewModel.screenChecked.postValue(!allVisible)
        downloadList.clear()
        val all = mViewModel.completedList.value
        val filtered = when {
            // completedList must hold a value in every non-empty case, since each case asserts it
            // non-null.
            downloading == true && wifi == true && cache == true -> all!!
            downloading == true && wifi == false && cache == false -> all!!.filter { mViewModel.isMagazineArticle(it) }
            downloading == false && wifi == true && cache == false -> all!!.filter { mViewModel.isNormalArticle(it) }
            downloading == true && wifi == true && cache == false -> all!!.filter { mViewModel.isMagazineArticle(it) || mViewModel.isNormalArticle(it) }
            downloading == true && wifi == false && cache == true -> all!!.filter { mViewModel.isMagazineArticle(it) || mViewModel.isTopicArticle(it) }
            downloading == false && wifi == true && cache == true -> all!!.filter { mViewModel.isNormalArticle(it) || mViewModel.isTopicArticle(it) }
            downloading == false && wifi == false && cache == true -> all!!.filter { mViewModel.isTopicArticle(it) }
            else -> emptyList()
        }
        downloadList.addAll(filtered)
        // Re-sorts the filtered items by the last chosen sort mode, so filtering keeps the user's
        // order.
        sortList()
        refreshAdapter()
        // An empty result shows the empty layout and hides select-all. A non-empty one removes any
        // empty view left by an earlier filter.
        if (downloadList.size == 0) {
            mViewModel.selectAllVisible.postValue(false)
            showEmptyLayout(2)
        } else {
            removeEmptyView()
            mViewModel.selectAllVisible.postValue(true)
        }
    }

    /**
     * Uses the same three orderings as the sort methods, keyed by sortMode; any value other than 0
     * or 1 gives ascending create time.
     */
    private fun sortList() {
        if (downloadList.size <= 1) return
        val comparator = when (sortMode) {
            0 -> Comparator<ArticleDownloadInfo> { first, second -> compareValues(second.editTime, first.editTime) }
            1 -> Comparator<ArticleDownloadInfo> { first, second -> compareValues(second.createTime, first.createTime) }
            else -> Comparator<ArticleDownloadInfo> { first, second -> compareValues(first.createTime, second.createTime) }
        }
        downloadList.sortWith(comparator)
    }

    //选中item
    private fun toggleItemSelection(info: ArticleDownloadInfo, position: Int) {
        // Deselecting takes one off the count and this item's size off the total, and always
        // clears the all-selected state. If either value is null, null is posted.
        if (info.chooseState == 1) {
            //取消选中
            mViewModel.allCheckedState.postValue(false)
            info.chooseState = 0
            mViewModel.selectedCount.postValue(mViewModel.selectedCount.value?.minus(1))
            mViewModel.totalSize.postValue(mViewModel.totalSize.value?.minus(info.size))
            isAllSelected = false
        } else {
            //设置为选中
            info.chooseState = 1
            // Counts by scanning the list rather than trusting selectedCount. For example, with 3
            // of 4 already selected, picking the fourth makes 4 equal the list size, so
            // all-selected is set.
            val selectedList = downloadList.filter { it.chooseState == 1 }
            if (selectedList.size == downloadList.size) {
                isAllSelected = true
                mViewModel.allCheckedState.postValue(true)
            }
            mViewModel.selectedCount.postValue(mViewModel.selectedCount.value?.plus(1))
            mViewModel.totalSize.postValue(mViewModel.totalSize.value?.plus(info.size))
        }
        // Only this row is redrawn, since one item's state changed.
        mAllDownloadAdapter.notifyItemChanged(position)
    }


}
