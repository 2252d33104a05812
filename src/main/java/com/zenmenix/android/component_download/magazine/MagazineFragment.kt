/*
 * Shows the downloaded magazines held by MagazineViewModel in a swipeable RecyclerView, where a
 * tap either opens an issue or toggles its selection, and items can be sorted and deleted singly
 * or in batches. Each resume asks the view model to query the list, and the magazineList observer
 * sorts it, drops entries whose fileNum is 0 and refills the adapter. The sort and delete methods
 * change the LiveData list in place and then update the adapter, so any removal has to reach both.
 * Selection is kept per item in chooseState (1 chosen, 0 not), with selectedCount and totalSize in
 * the view model as running totals.
 */
package com.zenmenix.android.component_download.magazine

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.growingio.android.sdk.autoburry.VdsAgent
import databinding.MagazineBinding
import magazine.download.MagazineDownloadAdapter
import magazine.download.MagazineViewModel
import app.util.AppEnv
import res.AnimIds
import app.resourceids.DrawableIds
import app.resourceids.LayoutRes
import app.resourceids.StringRes
import app.resourceids.ValueIds
import theme.ThemeColors
import app.util.ToastUtils
import com.yanzhenjie.recyclerview.SwipeMenuItem

class MagazineFragment : BaseFragmentExtendStatus() {
  private lateinit var binding: MagazineBinding
  /**
   * Scoped to this fragment, so the view model lasts as long as the fragment and is shared with
   * the adapter and the layout binding.
   */
  private val viewModel: MagazineViewModel by viewModels()
  private lateinit var adapter: MagazineDownloadAdapter
  /**
   * True while every item is chosen. toggleSelectAll flips it, selectItem sets it when the last
   * item is chosen, and any deselect or toggleEditMode clears it.
   */
  private var allSelected = false

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DataBindingUtil.inflate(inflater, LayoutRes.fragmentMagazine, container, false)
    binding.fragment = this
    binding.viewModel = viewModel
    // Without a lifecycle owner, the layout's LiveData bindings would not update when the view
    // model posts values.
    binding.lifecycleOwner = this
    return binding.root
  }

  override fun onBackPressed() {
    goBack()
  }

  /**
   * The list is queried again on every resume, so it is reloaded when the user comes back from an
   * issue page.
   */
  override fun onResume() {
    super.onResume()
    //查询所有下载刊
    viewModel.queryAllMagazineList()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    addBackPressCallback()
    setupSwipeMenu()

    binding.recycler.layoutManager = LinearLayoutManager(context)
    // While selected is true, a tap toggles the item's choice instead of navigating.
    adapter = MagazineDownloadAdapter(LayoutRes.itemMagazine, null, viewModel, this@MagazineFragment) { magazineDownloadInfo, index ->
      if (viewModel.selected.value == true) {
        selectItem(magazineDownloadInfo, index)
      } else {
        val transaction = parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimIds.enter,
                AnimIds.exit,
                AnimIds.popEnter,
                AnimIds.popExit
            )
            .addToBackStack(MagaIndexFragment::class.java.simpleName)
        // The parent view's id is used as the container, so the issue page replaces this fragment
        // in place, and the back-stack entry lets goBack return here.
        val containerId = (binding.root.parent as View).id
        val fragment = MagaIndexFragment(
            magazineDownloadInfo
        )
        val replaced = transaction.replace(containerId, fragment)
        // The analytics agent is told about the replace before the commit is made.
        VdsAgent.onFragmentTransactionReplace(transaction, containerId, fragment, replaced)
        replaced.commit()
      }
    }
    binding.recycler.adapter = adapter

    viewModel.magazineList.observe(viewLifecycleOwner) {
      // An empty list resets the sort flag, sets selected and switches to the empty layout instead
      // of filling the adapter.
      if (it.isNullOrEmpty()) {
        viewModel.sortAscending.postValue(false)
        viewModel.selected.postValue(true)
        showEmptyLayout(2)
      } else {
        //对数据进行按下载时间从近到远的排序展现
        if (it.size > 1) {
          // The arguments are swapped (m2 before m1), which gives newest-first order. For example,
          // download times 100, 300, 200 become 300, 200, 100. This sorts the LiveData's own list
          // in place.
          it.sortWith { m1, m2 -> compareValues(m2.downloadTime, m1.downloadTime) }
        }
        //过滤掉 fileNum 等于0的
        val arrayList = ArrayList<MagazineDownloadInfo>()
        for (magazineDownloadInfo in it) {
          if (magazineDownloadInfo.fileNum != 0) {
            arrayList.add(magazineDownloadInfo)
          }
        }
        // If every entry had fileNum 0, the empty layout is shown, but the adapter is still
        // cleared below.
        if (arrayList.isEmpty()) {
          viewModel.sortAscending.postValue(false)
          viewModel.selected.postValue(true)
          showEmptyLayout(2)
        }
        // The adapter is fully cleared and refilled, then redrawn with a single full refresh.
        adapter.clearData()
        adapter.addData(arrayList)
        adapter.notifyDataSetChanged()
      }
    }
  }

  @SuppressLint("ResourceType")
  fun setupSwipeMenu() {
    // Each row gets one right-side delete item. Its background follows the theme, which is read
    // with !!, so the theme must already hold a value.
    binding.recycler.setSwipeMenuCreator { _, rightMenu, _ ->
      rightMenu.addMenuItem(
          SwipeMenuItem(context)
              .setBackground(ValueIds.valueId)
              .setBackgroundColor(
                  if (viewModel.theme.value!! == ThemeColors.Day)
                    Color.parseColor("#FFFFFFFF")
                  else
                    Color.parseColor("#FFF6F6F6")
              )
              .setText(getString(StringRes.menuDelete))
              .setTextSize(16)
              .setWidth(resources.getDimensionPixelSize(DrawableIds.drawableId))
              .setTextColor(Color.WHITE)
      )
    }
    // The position refers to adapter rows. The item is deleted through the view model and then
    // taken out of both the LiveData list and the adapter.
    binding.recycler.setOnItemMenuClickListener { menuBridge, position ->
      menuBridge.closeMenu()
      val magazineDownloadInfo = adapter.getItem(position)
      viewModel.deleteListData(listOf(magazineDownloadInfo))
      // The swiped position indexes the adapter, so the same item is removed from the LiveData list
      // by identity to keep them in the same order.
      viewModel.magazineList.value!!.remove(magazineDownloadInfo)
      adapter.removeData(position)
      adapter.notifyDataSetChanged()
      // A single swipe always deletes exactly one item, so the count in the hint is fixed at "1".
      ToastUtils.show(
          String.format(
              getString(StringRes.batchDeleteArticleHint),
              "1"
          )
      )

      // Deleting the last row leads to the same empty state that the observer uses.
      if (adapter.itemCount == 0) {
        viewModel.sortAscending.postValue(false)
        viewModel.selected.postValue(true)
        showEmptyLayout(2)
      }
    }
  }

  /**
   * Each of the three sort methods posts its own set of UI flags, sorts the LiveData list in place
   * and refills the adapter with the same fileNum filter the observer uses. The refill assumes
   * magazineList already holds a value.
   */
  fun sortByDownloadTime() {
    viewModel.editing.postValue(false)
    //按下载时间倒序
    viewModel.sortActive.postValue(false)
    viewModel.sortText.postValue(AppEnv.appContext.getString(StringRes.sortDownloadTime))
    viewModel.enabled.postValue(true)
    viewModel.visible.postValue(false)
    viewModel.downloading.postValue(false)
    val magazineList = viewModel.magazineList.value
    if (magazineList != null && magazineList.size > 1) {
      magazineList.sortWith { m1, m2 -> compareValues(m2.downloadTime, m1.downloadTime) }
    }
    adapter.clearData()
    adapter.addData(viewModel.magazineList.value!!.filterTo(ArrayList()) { it.fileNum != 0 })
    adapter.notifyDataSetChanged()
  }

  fun sortByCreateTime() {
    viewModel.editing.postValue(false)
    //按创建日期由远到近
    viewModel.sortActive.postValue(true)
    viewModel.sortText.postValue(AppEnv.appContext.getString(StringRes.sortCreateTimeAsc))
    viewModel.enabled.postValue(false)
    viewModel.visible.postValue(false)
    viewModel.downloading.postValue(true)
    val magazineList = viewModel.magazineList.value
    if (magazineList != null && magazineList.size > 1) {
      // Because the lambda names its parameters m2, m1, comparing m2 to m1 means comparing the
      // first argument to the second, which gives ascending order. For example, createTime 5, 1, 3
      // becomes 1, 3, 5.
      magazineList.sortWith { m2, m1 -> compareValues(m2.createTime, m1.createTime) }
    }
    adapter.clearData()
    adapter.addData(viewModel.magazineList.value!!.filterTo(ArrayList()) { it.fileNum != 0 })
    adapter.notifyDataSetChanged()
  }

  fun sortByCreateTimeDesc() {
    viewModel.editing.postValue(false)
    //按创建日期由近到远
    viewModel.sortActive.postValue(true)
    viewModel.sortText.postValue(AppEnv.appContext.getString(StringRes.sortCreateTimeDesc))
    viewModel.enabled.postValue(false)
    viewModel.visible.postValue(true)
    viewModel.downloading.postValue(false)
    val magazineList = viewModel.magazineList.value
    if (magazineList != null && magazineList.size > 1) {
      // Here the second argument is compared to the first, which gives descending order: 5, 1, 3
      // becomes 5, 3, 1.
      magazineList.sortWith { m2, m1 -> compareValues(m1.createTime, m2.createTime) }
    }
    adapter.clearData()
    adapter.addData(viewModel.magazineList.value!!.filterTo(ArrayList()) { it.fileNum != 0 })
    adapter.notifyDataSetChanged()
  }

  fun closeCheckMode() {
    viewModel.editing.postValue(false)
  }

  fun toggleCheckMode() {
    // Flips the current value, so editing must already hold a value.
    viewModel.editing.postValue(!viewModel.editing.value!!)
  }

  /**
   * postValue applies its value later on the main thread, so the reads of selected and allChecked
   * below still see the values from before this call.
   */
  fun toggleEditMode() {
    // While selected is true, all choices and totals are cleared and swiping is turned back on.
    // Otherwise swiping is turned off so swipe menus do not open during selection.
    if (viewModel.selected.value == true) {
      allSelected = false
      viewModel.editMode.postValue(false)
      viewModel.magazineList.value?.filter { it.chooseState == 1 }
          ?.forEach { it.chooseState = 0 }
      viewModel.selectedCount.postValue(0)
      viewModel.totalSize.postValue(0)
      adapter.notifyDataSetChanged()
      binding.recycler.setSwipeItemMenuEnabled(true)
    } else {
      binding.recycler.setSwipeItemMenuEnabled(false)
    }
    viewModel.selected.postValue(!viewModel.selected.value!!)
    viewModel.allChecked.postValue(!viewModel.allChecked.value!!)
    viewModel.title.postValue(
        AppEnv.appContext.getString(
            if (viewModel.selected.value == false) StringRes.editTitle else StringRes.editingTitle
        )
    )
  }

  /**
   * Nothing is deleted when no item is chosen.
   */
  fun deleteSelected() {
    if (viewModel.selectedCount.value == 0) {
      ToastUtils.show(getString(StringRes.noSelectionHint))
      return
    }
    // When every listed item is chosen, the empty layout is shown before the deletion.
    if (viewModel.selectedCount.value == viewModel.magazineList.value?.size) {
      viewModel.sortAscending.postValue(false)
      viewModel.selected.postValue(true)
      showEmptyLayout(2)
    }
    // The chosen items are gathered before any removal, so the list is not changed while it is
    // being filtered.
    val needDeleteList = viewModel.magazineList.value?.filter { it.chooseState == 1 }!!
    viewModel.deleteListData(needDeleteList)
    needDeleteList.forEach {
      viewModel.magazineList.value?.remove(it)
      adapter.removeData(it)
    }
    adapter.notifyDataSetChanged()
    // selectedCount still holds the number of deleted items here, because the reset to 0 is posted
    // afterwards.
    ToastUtils.show(
        String.format(
            getString(StringRes.batchDeleteArticleHint),
            viewModel.selectedCount.value!!.toString()
        )
    )
    viewModel.editMode.postValue(false)
    viewModel.selectedCount.postValue(0)
    viewModel.totalSize.postValue(0)
  }

  /**
   * Select-all marks every item in the LiveData list. For example, sizes 10 and 20 give totalSize
   * 30 and selectedCount 2.
   */
  fun toggleSelectAll() {
    if (allSelected) {
      allSelected = false
      viewModel.editMode.postValue(false)
      viewModel.magazineList.value?.filter { it.chooseState == 1 }
          ?.forEach { it.chooseState = 0 }
      viewModel.selectedCount.postValue(0)
      viewModel.totalSize.postValue(0)
    } else {
      allSelected = true
      viewModel.editMode.postValue(true)
      val sizeSum = viewModel.magazineList.value?.onEach { it.chooseState = 1 }
          ?.sumOf { it.size }
      viewModel.selectedCount.postValue(viewModel.magazineList.value?.size)
      viewModel.totalSize.postValue(sizeSum)
    }

    adapter.notifyDataSetChanged()
  }

  /**
   * The running totals move by one item each time. For example, with count 2 and total 30,
   * deselecting an item of size 10 gives count 1 and total 20.
   */
  fun selectItem(magazineDownloadInfo: MagazineDownloadInfo, position: Int) {
    if (magazineDownloadInfo.chooseState == 1) {
      viewModel.editMode.postValue(false)
      magazineDownloadInfo.chooseState = 0
      viewModel.selectedCount.postValue(viewModel.selectedCount.value?.minus(1))
      viewModel.totalSize.postValue(viewModel.totalSize.value?.minus(magazineDownloadInfo.size))
      allSelected = false
    } else {
      magazineDownloadInfo.chooseState = 1

      // allSelected is set once the number of chosen items equals the size of the whole list.
      if (viewModel.magazineList.value?.filter { it.chooseState == 1 }?.size == viewModel.magazineList.value?.size) {
        allSelected = true
        viewModel.editMode.postValue(true)
      }
      viewModel.selectedCount.postValue(viewModel.selectedCount.value?.plus(1))
      viewModel.totalSize.postValue(viewModel.totalSize.value?.plus(magazineDownloadInfo.size))
    }
    // Only the tapped row is redrawn.
    adapter.notifyItemChanged(position)
  }

  /**
   * This is used by both the back-press override and the back callback registered in
   * onViewCreated, and it returns to the previous back-stack entry.
   */
  fun goBack() {
    parentFragmentManager.popBackStack()
  }

  /**
   * Gives the base class binding.content as its container view.
   */
  override fun getContainerView(): ViewGroup {
    return binding.content
  }
}
