/*
 * Shows the in-progress article downloads and lets the user start or pause them one at a time or
 * all together, select rows in an edit mode and delete them. Progress flows from
 * DownloadManager.taskLiveData into the adapter rows, which are mutated in place and then redrawn.
 * Button visibility, counts and sizes are posted to DownloadingViewModel LiveData. Every start
 * request goes through checkWifiAndDownload, which checks connectivity and a Wi-Fi setting read
 * over ComponentBus before startDownload runs. The adapter is created in onViewCreated before any
 * observer is registered, because every observer reads mDownloadingAdapter.
 */
package com.zenmenix.android.component_download.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_download.R
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_net.ConnectionState
import app.download.dao.DbService
import app.download.dao.DownloadDbHelper
import databinding.FragmentDownloadingBinding
import app.crypto.StorageInfo
import downloadutil.mapErrorCode
import downloadutil.percentOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.manager.DownloadManager
import http.NetworkLiveData
import app.util.ToastUtils
import app.util.AppEnv
import app.util.DimensionUtils
import app.download.viewmodel.ArticleDownloadAdapter
import app.download.viewmodel.DownloadingViewModel

class DownloadingFragment : BaseFragmentExtendStatus() {


    override fun onBackPressed() {
        popBackStack3()
    }

    /**
     * Reads the lateinit mBinding, so calling it before onCreateView has inflated the layout
     * throws UninitializedPropertyAccessException.
     */
    override fun getContainerView(): ViewGroup = mBinding.content


    private lateinit var mBinding: FragmentDownloadingBinding
    private val viewModel: DownloadingViewModel by viewModels()
    private lateinit var mDownloadingAdapter: ArticleDownloadAdapter
    /**
     * True only while every adapter row is selected. toggleChoose and toggleSelectAll set it, and
     * toggleEditMode clears it when edit mode is left.
     */
    private var allChosen = false
    private val repository = DownloadDbHelper.articleDao

    //LiveData观察
    fun observeViewModel() {
        //监听下载任务状态的变化
        DownloadManager.taskLiveData.observe(viewLifecycleOwner) {
            // Updates are ignored while the view model's list is null or empty, even if the
            // adapter still holds rows.
            if (viewModel.dataList.value.isNullOrEmpty())
                return@observe
            mDownloadingAdapter.data.forEach { task ->
                if (task.articleId == it.tag.toString()) {
                    // Picks a raw state byte before mapping. Tag 4654 wins and gives -1. Otherwise
                    // tag 4655 or 4656 gives -2. Otherwise the task's own status is used. For
                    // example, a task carrying only tag 4656 yields -2 before mapErrorCode runs.
                    val state: Byte = when {
                        it.getTag(4654) != null -> {
                            -1
                        }

                        it.getTag(4655) != null ||
                                it.getTag(4656) != null -> {
                            -2
                        }

                        else -> {
                            it.status
                        }
                    }
                    task.downloadState = state.mapErrorCode()
                    // The percentage comes from the small-file byte counters, not the overall file
                    // counters.
                    task.downloadPercent =
                        percentOf(it.smallFileSoFarBytes, it.smallFileTotalBytes)

                }
            }
            // After each update, every row whose mapped state is -2 is dropped from the adapter,
            // not only the row that matched this task.
            mDownloadingAdapter.removeData(mDownloadingAdapter.data.filter {
                it.downloadState == -2
            })
            mDownloadingAdapter.notifyDataSetChanged()
            // 列表为空，隐藏编辑
            if (mDownloadingAdapter.itemCount == 0) {
                viewModel.selectVisible.postValue(false)
                showEmptyLayout(2)
            }
            refreshCounts()
            //全部暂停显示开始 否则 全部显示暂停
            viewModel.startVisible.postValue(mDownloadingAdapter.data.filter {
                (it.downloadState == -3 || it.downloadState == -5)
            }.size != mDownloadingAdapter.data.size)
        }

        // Only reacts while DownloadManager has active tasks. It shows a toast when tasks are
        // waiting, the label is not "Wifi" and the Setting component's getDownloadWifiKey returns
        // true. It stops no download.
        NetworkLiveData.INSTANCE.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                if (!DownloadManager.hasActiveTasks()) return@launch
                //非Wifi网络下， 是否允许继续下载
                if (DownloadManager.isHasWait() && it.label != "Wifi" &&
                    ComponentBus.with("Setting", "getDownloadWifiKey")
                        .callSync().data == true
                ) {
                    ToastUtils.show(R.string.download_no_wifi_network_tip)
                }
            }
        }

        // Any delete result makes the manager save its downloading sum, in a coroutine scoped to
        // the fragment.
        viewModel.deleteResult.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                DownloadManager.saveDownloadingSum()
            }
        }

    }

    fun popBackStack3() {
        parentFragmentManager.popBackStack()
    }

    //全部开始/全部暂停
    fun onDownloadAllClicked() {
        // startVisible true means the button currently pauses everything. Otherwise all rows are
        // started through mode 2.
        if (viewModel.startVisible.value == true) {    // 点击暂停全部
            pauseAll()
        } else {
            // 点击全部开始下载
            checkWifiAndDownload(2, null) //开始下载
        }
    }

    //全部暂停
    private fun pauseAll() {
        // Works on the view model's dataList rather than the adapter list. Rows in -5, -1 or -6
        // become -5 and their task is stopped by downLoadId.
        viewModel.dataList.value?.filter {
            (it.downloadState == -5)
                    || it.downloadState == -1 ||
                    it.downloadState == -6
        }?.forEach {
            it.downloadState = -5
            DownloadManager.stopTask(it.downLoadId)

        }
        mDownloadingAdapter.notifyDataSetChanged()
        viewModel.startVisible.postValue(false)
    }

    // 改变文件个数和大小
    fun refreshCounts() {

        // The count and total size always cover every adapter row, whether or not it is selected.
        val downloadSize = mDownloadingAdapter.data
            .map { it.size }

        viewModel.taskCount.postValue(mDownloadingAdapter.data.size)
        viewModel.downloadSize.postValue(downloadSize.sum())
    }

    private fun toggleDownload(it: ArticleDownloadInfo, position: Int) {

        // Only -5 or -3 starts a row and only -6 or -1 pauses it. Any other state leaves the row
        // untouched apart from the redraw below.
        when {
            // 点击了开始按钮
            (it.downloadState == -5 ||
                    it.downloadState == -3) -> {
                //判断网络是非Wifi
                checkWifiAndDownload(0, it)  //开始下载
            }
            // 点击了暂停按钮
            it.downloadState == -6 ||
                    it.downloadState == -1 -> {
                // 改变下载状态
                it.downloadState = -5
                DownloadManager.stopTask(it.downLoadId)
                //判断全部暂停
                if (mDownloadingAdapter.data.filter {
                        it.downloadState == -5
                    }.size == mDownloadingAdapter.data.size) {
                    viewModel.startVisible.postValue(false)
                }
            }
        }
        mDownloadingAdapter.notifyItemChanged(position)
    }

    //章节选择
    private fun toggleChoose(it: ArticleDownloadInfo, position: Int) {
        // 普通选择模式
        if (it.chooseState == 1) {
            viewModel.editVisible.postValue(false)
            it.chooseState = 0
            viewModel.selectedCount.postValue(viewModel.selectedCount.value?.minus(1))
            viewModel.totalSize.postValue(viewModel.totalSize.value?.minus(it.size))
            allChosen = false
        } else {
            it.chooseState = 1
            //判断全选状态
            if (mDownloadingAdapter.data.filter {
                    it.chooseState == 1
                }.size == mDownloadingAdapter.data.size) {
                allChosen = true
                viewModel.editVisible.postValue(true)
            }
            viewModel.selectedCount.postValue(viewModel.selectedCount.value?.plus(1))
            viewModel.totalSize.postValue(viewModel.totalSize.value?.plus(it.size))
        }
        mDownloadingAdapter.notifyItemChanged(position)
    }

    //全选按钮
    fun toggleSelectAll() {
        // Acts as a toggle. When every row is already chosen, all are cleared and counts reset to
        // zero. Otherwise all are chosen.
        if (allChosen) {
            allChosen = false
            viewModel.editVisible.postValue(false)
            mDownloadingAdapter.data.filter {
                it.chooseState == 1
            }.forEach {
                it.chooseState = 0
            }
            viewModel.selectedCount.postValue(0)
            viewModel.totalSize.postValue(0)
        } else {
            allChosen = true
            viewModel.editVisible. postValue(true)
            mDownloadingAdapter.data.forEach {
                it.chooseState = 1
            }
            viewModel.selectedCount.postValue(mDownloadingAdapter.data.size)
            // For example, rows sized 10, 20 and 30 post a totalSize of 60.
            viewModel.totalSize.postValue(mDownloadingAdapter.data.map { it.size }.sum())
        }
        mDownloadingAdapter.notifyDataSetChanged()
    }

    //删除资源
    fun deleteSelected() {
        // With nothing selected, only a tip is shown and nothing is deleted.
        if (viewModel.selectedCount.value == 0) {
            ToastUtils.show(getString(R.string.download_select_delete_tip))
            return
        }

        // When the selection covers every row, the empty state is shown before the rows are
        // actually removed.
        if (viewModel.selectedCount.value == mDownloadingAdapter.data.size){
            viewModel.selectVisible.postValue(false)
            showEmptyLayout(2)
        }


        // The chosen rows are copied into a separate list first, so removing them from
        // adapter.data does not disturb this iteration.
        val needDeleteList =
            ArrayList(mDownloadingAdapter.data.filter { it.chooseState == 1 })
        viewModel.deleteListData(needDeleteList)
        needDeleteList.forEach {
            mDownloadingAdapter.data.remove(it)
            mDownloadingAdapter.removeData(it)
        }
        mDownloadingAdapter.notifyDataSetChanged()
        refreshCounts()
        // The selected count is read here, before the reset to 0 is posted below. The !! throws if
        // the LiveData holds null.
        val toast = String.format(
            getString(R.string.component_download_batch_delete_article_hint),
            viewModel.selectedCount.value!!.toString()
        )

        ToastUtils.show(toast)
        viewModel.editVisible.postValue(false)
        viewModel.selectedCount.postValue(0)
        viewModel.totalSize.postValue(0)

    }

    //编辑 其中 下载全部 切换  暂停全部
    fun toggleEditMode() {
        // When deleteEnabled is true, edit mode is left: selection is cleared, the list gets a
        // 70dp bottom margin and mode-1 downloading starts. Otherwise the margin becomes 52dp and
        // everything is paused.
        val layoutParam =
            mBinding.listContainer.layoutParams as ConstraintLayout.LayoutParams

        if (viewModel.deleteEnabled.value == true) {
            allChosen = false
            viewModel.editVisible.postValue(false)
            val completelyChosen = mDownloadingAdapter.data.filter {
                it.chooseState == 1
            }
            completelyChosen.forEach {
                it.chooseState = 0
            }
            viewModel.selectedCount.postValue(0)
            viewModel.totalSize.postValue(0)
            mDownloadingAdapter.notifyDataSetChanged()
            layoutParam.bottomMargin = DimensionUtils.dipToPx(70).toInt()

            checkWifiAndDownload(1, null) //开始下载
        } else {
            layoutParam.bottomMargin = DimensionUtils.dipToPx(52).toInt()
            pauseAll()
        }
        mBinding.listContainer.layoutParams = layoutParam
        // Both flags are inverted with !!, so each must already hold a non-null value.
        viewModel.deleteEnabled.postValue (!viewModel.deleteEnabled.value!!)
        viewModel.pauseEnabled.postValue(!viewModel.pauseEnabled.value!!)
        // postValue applies the new value only on a later main-thread pass, so this still reads
        // the value from before the toggle. Entering edit mode, when the flag was false, therefore
        // picks component_download_cancle.
        viewModel.title.postValue(
            AppEnv.appContext.getString(
                if (viewModel.deleteEnabled.value == false)
                    R.string.component_download_cancle
                else R.string.download_manager_edit
            )
        )
    }

    /**
     * 1.判断网络类型
     * 2.mode == 0 ; 点击开始下载
     */
    fun checkWifiAndDownload(
        mode: Int ,//0：开始 ，1，编辑下载 ，2.全部下载
        info: ArticleDownloadInfo?
    ) {

        //无网络提示用户
        if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected) {
            ToastUtils.show(R.string.download_network_unavailable)
            return
        }
        //获取 使用移动网是否允许继续下载
        val isWifi =
            ComponentBus.with("Setting", "getDownloadWifiKey")
                .callSync().data == true
        val currentNetworkState = NetworkLiveData.INSTANCE.value

        if (isWifi) {
            if (currentNetworkState?.label != "Wifi") {
                ToastUtils.show(R.string.download_no_wifi_network_tip)
            }
            startDownload(mode, info)
            return
        }

        // With the flag false on a non-"Wifi" network, a checkbox dialog is requested through
        // ComponentBus. Cancel pauses everything when a row was given and it is not in -3. Confirm
        // stores the checkbox state through putDownloadWifiKey and then starts the download.
        if (currentNetworkState?.label != "Wifi") {
            lifecycleScope.launch {
                val request = ComponentBus.with("Dialog", "showCheckBoxDialog")
                request.params["fragmentManager"] = childFragmentManager
                request.params["title"] = getString(R.string.component_download_hint5)
                request.params["checkBoxText"] = getString(R.string.component_download_hint4)
                request.params["startButton"] = getString(R.string.component_download_cancle)
                request.params["endButton"] = getString(R.string.component_download_sure)
                request.params["styleEnd"] = 1
                request.params["startCallback"] = { dialog: BaseDialog, _: Boolean ->
                    if (info != null && info.downloadState != -3) {
                        pauseAll()
                    }
                    dialog.dismiss()
                }
                request.params["endCallback"] = { dialog: BaseDialog, isChecked: Boolean ->
                    dialog.dismiss()
                    ComponentBus.with("Setting", "putDownloadWifiKey")
                        .params("isOpen", isChecked)
                        .callSync()
                    startDownload(mode, info)

                }
                request.call()
            }
        } else {
            startDownload(mode, info)
        }
    }


    private fun startDownload(mode: Int, info: ArticleDownloadInfo?) {
        // Sums the sizes of the selected rows and refreshes storage on the IO dispatcher. A
        // shortage only triggers a toast, and the download still goes ahead.
        lifecycleScope.launch {
            //选中的资源集合
            val selected = mDownloadingAdapter.data.filter {
                it.chooseState == 1
            }
            val selectSize = selected.map { it.size }.sum()
            //检查是否有足够的空间来处理下载
            withContext(Dispatchers.IO) { StorageInfo.refreshStorage() }
            if (selectSize > StorageInfo.getAvailableSize()) {
                ToastUtils.show(R.string.download_manager_no_free_space)
            }

            // Mode 0 hands a single row to the manager. Mode 1 moves rows in -5 to -1. Mode 2 sets
            // every row to -1. Modes 1 and 2 persist each changed row through DbService before
            // calling startDownload with the mode number.
            when (mode) {
                //下载
                0 -> {
                    if (info != null) withContext(Dispatchers.IO) { DownloadManager.downloadArticle(info) }
                    viewModel.startVisible.postValue(true)
                }

                // 编辑下载
                1 -> {
                    mDownloadingAdapter.data.filter {
                        it.downloadState == -5
                    }.forEach {
                        it.downloadState = -1
                        withContext(Dispatchers.IO) { DbService().update(it) }
                    }
                    // True unless every row is in -3.
                    viewModel.startVisible.postValue(mDownloadingAdapter.data.filter {
                        it.downloadState == -3
                    }.size != mDownloadingAdapter.data.size)
                    mDownloadingAdapter.notifyDataSetChanged()
                    withContext(Dispatchers.IO) { DownloadManager.startDownload(1) }
                }
                // 全部下载
                2 -> {
                    mDownloadingAdapter.data.forEach {
                        it.downloadState = -1
                        withContext(Dispatchers.IO) { DbService().update(it) }
                    }
                    viewModel.startVisible.postValue(true)
                    mDownloadingAdapter.notifyDataSetChanged()
                    withContext(Dispatchers.IO) { DownloadManager.startDownload(2) }
                }
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout binds this fragment and the view model, and lifecycleOwner lets bound
        // LiveData update the views.
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_downloading, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Row clicks go to toggleChoose while deleteEnabled is true and to toggleDownload
        // otherwise. The check runs on each click, so toggling edit mode needs no new adapter.
        mDownloadingAdapter = ArticleDownloadAdapter(
            R.layout.download_item_downloading,
            null,
            viewModel,
            this
        ) { it, position ->
            if (viewModel.deleteEnabled.value == true) {
                //章节选择
                toggleChoose(it, position)
            } else {
                //下载池
                toggleDownload(it, position)
            }
        }
        mBinding.recyclerView.adapter = mDownloadingAdapter
        // Starts the query that fills dataList. The observer below fills the adapter once it
        // arrives.
        viewModel.queryAllCompletedList()
        viewModel.dataList.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()){
                viewModel.selectVisible.postValue(false)
                showEmptyLayout(2)
            }else{
                // The start button is shown only when at least one row is in -1.
                viewModel.startVisible.postValue(it.filter { it.downloadState == -1 }.isNotEmpty())
                mDownloadingAdapter.setData(it)
                refreshCounts()
            }
        }
        // Registered last because these observers use mDownloadingAdapter, which is assigned
        // above.
        observeViewModel()

    }
}
