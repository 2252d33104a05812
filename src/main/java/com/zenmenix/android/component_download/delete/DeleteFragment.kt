/*
 * Lists downloaded articles so the user can delete them, either one at a time with a swipe menu or
 * in bulk by selection in edit mode. Each entry's chooseState holds its selection, and
 * DeleteViewModel's LiveData mirrors the selected count, total size, select-all flag and edit
 * state for the bound layout. onViewCreated installs the swipe menu, builds the adapter over the
 * fragment's list and calls toggleEditMode once, which flips editMode from its starting value.
 * Every deletion path removes entries from the view model, from the fragment's list and from the
 * adapter, so the three must stay in the same order.
 */
package com.zenmenix.android.component_download.delete

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppEnv
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.FragmentDeleteBinding
import app.download2.ArticleDownloadAdapter
import app.download2.DeleteViewModel
import download.manager.DownloadManager
import kotlinx.coroutines.launch
import app.resourceids.DrawableIds
import app.resourceids.LayoutRes
import app.resourceids.StringRes
import app.resourceids.ValueIds
import theme.ThemeColors
import app.util.ToastUtils
import com.yanzhenjie.recyclerview.SwipeMenuItem

/**
 * The fragment's list is the one the selection code reads, so each removal is applied to it and to
 * the adapter together to keep positions and counts aligned.
 */
class DeleteFragment(
    private val title: String = "",
    val list: MutableList<ArticleDownloadInfo> = mutableListOf()
) : BaseFragmentExtendStatus() {

    private lateinit var mBinding: FragmentDeleteBinding
    private lateinit var mDeleteAdapter: ArticleDownloadAdapter

    private val viewModel by viewModels<DeleteViewModel>()
    /**
     * Kept separately from selectAllLiveData because postValue applies later, while
     * toggleAllSelect needs the current choice right away.
     */
    private var isAllSelected = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, LayoutRes.fragmentDelete, container, false)
        mBinding.onBackClick = this
        mBinding.viewModel = viewModel
        // Without a lifecycle owner, the LiveData expressions in the layout would not refresh.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onBackPressed() {
        goBack()
    }

    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    @SuppressLint("ResourceType")
    fun initSwipeMenu() {
        // 初始化侧滑菜单--删除列表条目
        mBinding.mSwipeMenuRecyclerView.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            rightMenu.addMenuItem(
                SwipeMenuItem(context)
                    .setBackground(ValueIds.valueId)
                    .setBackgroundColor(
                        Color.parseColor(
                            if (viewModel.theme.value!! == ThemeColors.Day) {
                                "#FFFFFFFF"
                            } else {
                                "#FFF6F6F6"
                            }
                        )
                    )
                    .setText(getString(StringRes.swipeDeleteText))
                    .setTextSize(16)
                    .setWidth(resources.getDimensionPixelSize(DrawableIds.drawableId))
                    .setTextColor(Color.WHITE)
            )
        }
        // 左滑 menu 删除
        mBinding.mSwipeMenuRecyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // The item is read from the adapter before anything is removed, so the view model
            // deletes the entry that was swiped.
            viewModel.deleteListData(listOf(mDeleteAdapter.getItem(adapterPosition)))
            list.removeAt(adapterPosition)
            mDeleteAdapter.removeData(adapterPosition)
            mDeleteAdapter.notifyDataSetChanged()
            ToastUtils.show(
                String.format(
                    getString(StringRes.deleteArticleHint),
                    1.toString()
                )
            )
            // Swiping away the last item disables the delete action and shows the empty layout,
            // the same result as deleting a full selection.
            if (mDeleteAdapter.itemCount == 0) {
                viewModel.enableDeleteLiveData.postValue(false)
                showEmptyLayout(2)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        initSwipeMenu()

        viewModel.titleLiveData.postValue(title)

        mBinding.mSwipeMenuRecyclerView.layoutManager = LinearLayoutManager(context)
        mDeleteAdapter =
            ArticleDownloadAdapter(LayoutRes.itemDelete, list, viewModel, this) { info, position ->
                if (viewModel.editMode.value == true) {
                    changeChooseState(info, position)
                } else {
                    lifecycleScope.launch {
                        DownloadManager.openOfflineArticle(info)
                    }
                }
            }

        mBinding.mSwipeMenuRecyclerView.adapter = mDeleteAdapter
        // This call flips editMode and the edit layout's visibility, and sets the subtitle to
        // match.
        toggleEditMode()
    }

    private fun changeChooseState(info: ArticleDownloadInfo, position: Int) {
        // Deselecting lowers both totals, for example 3 items of 500 bytes minus one of 200 gives
        // 2 and 300; a null LiveData value stays null because of ?.minus.
        if (info.chooseState == 1) {
            // 修改类的实例的属性值
            viewModel.selectAllLiveData.postValue(false)
            info.chooseState = 0
            // 联动修改总删除数量、删除文件大小
            viewModel.selectedCountLiveData.postValue(viewModel.selectedCountLiveData.value?.minus(1))
            viewModel.totalSizeLiveData.postValue(viewModel.totalSizeLiveData.value?.minus(info.size))
            isAllSelected = false
        } else {
            info.chooseState = 1
            // 当单个选中个数等于 list 的长度时，需要更改全选状态
            val chooseNum = list.filter { it.chooseState == 1 }
            // With 4 entries and all 4 now chosen, select-all turns on; the count and size are
            // still posted below.
            if (chooseNum.size == list.size) {
                isAllSelected = true
                viewModel.selectAllLiveData.postValue(true)
            }
            // 联动修改总删除数量、删除文件大小
            viewModel.selectedCountLiveData.postValue(viewModel.selectedCountLiveData.value?.plus(1))
            viewModel.totalSizeLiveData.postValue(viewModel.totalSizeLiveData.value?.plus(info.size))
        }
        mDeleteAdapter.notifyItemChanged(position)
    }

    override fun getContainerView(): ViewGroup = mBinding.content

    fun toggleAllSelect() {
        // If everything is selected, all entries are cleared and the totals reset to zero;
        // otherwise every entry is selected.
        if (isAllSelected) {
            isAllSelected = false
            viewModel.selectAllLiveData.postValue(false)
            list.filter { it.chooseState == 1 }
                .map { it.chooseState = 0 }
            viewModel.selectedCountLiveData.postValue(0)
            viewModel.totalSizeLiveData.postValue(0L)
        } else {
            isAllSelected = true
            viewModel.selectAllLiveData.postValue(true)
            list.map { it.chooseState = 1 }
            viewModel.selectedCountLiveData.postValue(list.size)
            // The total is the sum of all entry sizes, so sizes of 100, 250 and 50 post 400.
            viewModel.totalSizeLiveData.postValue(list.map { it.size }.sum())
        }
        mDeleteAdapter.notifyDataSetChanged()
    }

    fun deleteSelected() {
        // This reads the last applied count; a postValue that is still pending is not visible
        // here.
        if (viewModel.selectedCountLiveData.value != 0) {
            // When the whole list is selected, the empty state is shown before the removal loop
            // empties the list.
            if (viewModel.selectedCountLiveData.value == list.size) {
                viewModel.enableDeleteLiveData.postValue(false)
                showEmptyLayout(2)
            }
            // The selection is taken as a copy before removal, so the loop does not change the
            // list it iterates.
            val selected = list.filter { it.chooseState == 1 }
            viewModel.deleteListData(selected)
            selected.forEach { articleDownloadInfo ->
                list.remove(articleDownloadInfo)
                mDeleteAdapter.removeData(articleDownloadInfo)
            }
            mDeleteAdapter.notifyDataSetChanged()
            // The toast still shows the count from before deletion, because the reset to zero is
            // posted afterwards.
            ToastUtils.show(
                String.format(
                    getString(StringRes.deleteArticleHint),
                    viewModel.selectedCountLiveData.value!!.toString()
                )
            )
            viewModel.selectAllLiveData.postValue(false)
            viewModel.selectedCountLiveData.postValue(0)
            viewModel.totalSizeLiveData.postValue(0L)
        } else {
            ToastUtils.show(getString(StringRes.noChosenHint))
        }
    }

    fun toggleEditMode() {
        // Leaving edit mode clears every selection and turns swipe-delete back on; entering edit
        // mode turns swipe off so it cannot clash with selection taps.
        if (viewModel.editMode.value == true) {
            isAllSelected = false
            viewModel.selectAllLiveData.postValue(false)
            list.filter { it.chooseState == 1 }.map { it.chooseState = 0 }
            viewModel.selectedCountLiveData.postValue(0)
            viewModel.totalSizeLiveData.postValue(0L)
            mDeleteAdapter.notifyDataSetChanged()
            mBinding.mSwipeMenuRecyclerView.setSwipeItemMenuEnabled(true)
        } else {
            mBinding.mSwipeMenuRecyclerView.setSwipeItemMenuEnabled(false)
        }
        // Both flags are inverted from their current values, so they must hold non-null values
        // before this first call.
        viewModel.editMode.postValue(!viewModel.editMode.value!!)
        viewModel.editLayoutVisible.postValue(!viewModel.editLayoutVisible.value!!)
        // postValue 尚未生效，这里读到的仍是切换前的编辑状态
        viewModel.subtitleLiveData.postValue(
            AppEnv.appContext.getString(
                if (viewModel.editMode.value == false) StringRes.editModeText else StringRes.normalModeText
            )
        )
    }
}
