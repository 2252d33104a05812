/*
 * Lets the user pick articles from the view model's downloadedArticles list and start downloading
 * them, keeping each item's state on the item itself: downloadState -4 marks an item that can
 * still be picked, and chooseState 1 marks a picked one. Taps go through toggleItemChoose or
 * toggleSelectAll, which keep the view model's selectAll, downloadIcon, progress and totalSize in
 * step with the picks. clickDownload checks storage, then isShowNotWifiDownloadDialog checks the
 * network and a stored setting, and every path that proceeds ends in startDownload. startDownload
 * moves the picked items to state -1, saves records and follows DownloadManager task updates,
 * while DownloadManager.pendingIds can put items back to -4.
 */
package com.zenmenix.android.component_download.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_download.R
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.download.MyDownloadFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_net.ConnectionState
import databinding.FragmentChooseDownloadBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import download.manager.DownloadManager
import http.NetworkLiveData
import app.util.TimeHelper
import app.util.ToastUtils
import app.download.ui.ArticleDownloadAdapter
import app.download.ui.ChooseDownloadViewModel
import app.crypto.CryptoUtils
import app.crypto.StorageInfo

/**
 * Both constructor values are used only when saveDownloadRecords passes them to addArticlesToDb.
 */
class ChooseDownloadFragment(private val oldChannelId: String? = null, private val oldChannelTitle: String? = null) :
    BaseFragmentExtend() {

    private val viewModel: ChooseDownloadViewModel by viewModels()

    private lateinit var mBinding: FragmentChooseDownloadBinding

    /**
     * True when every pickable item is picked; toggleSelectAll reads it to decide whether to clear
     * or fill the selection.
     */
    private var allSelected = false
    private lateinit var chooseDownloadAdapter: ArticleDownloadAdapter
    /**
     * Holds the batch built by the latest startDownload, which clears it first;
     * saveDownloadRecords writes it to the database.
     */
    private var downloadList = arrayListOf<ArticleDownloadInfo>()

    override fun onBackPressed() {
        onClickBack()
    }

    /** 返回键或顶部离开 */
    fun onClickBack() {
        // Runs on the main dispatcher, and the pop animation is applied right after finish so the
        // closing transition uses it.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun showMyDownloadFragment() {
        // Puts MyDownloadFragment(true) in place of this fragment's own root view inside the child
        // manager; the back-stack entry, named after the class, lets a back press pop it with the
        // two pop animations.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.component_download_enter,
                R.anim.component_download_exit,
                R.anim.component_download_pop_enter,
                R.anim.component_download_pop_exit
            )
            .addToBackStack(MyDownloadFragment::class.java.simpleName)
            .replace(mBinding.root.id, MyDownloadFragment(true)).commit()
    }

    private fun saveDownloadRecords() {
        val downloadManager = DownloadManager
        // Magazine and topic come from DownloadManager's saved state, not from this fragment; each
        // is stamped with the current time before being stored, and a null one is skipped.
        val magazine = downloadManager.getSavedMagazine()
        val topic = downloadManager.getSavedTopic()

        // An empty batch writes no article rows.
        if (downloadList.isNotEmpty()) {
            viewModel.addArticlesToDb(downloadList, oldChannelId, oldChannelTitle)
        }
        if (magazine != null) {
            magazine.downloadTime = TimeHelper.currentTime()
            viewModel.addMagazineToDb(magazine)
        }
        if (topic != null) {
            topic.downloadTime = TimeHelper.currentTime()
            viewModel.addTopicToDb(topic)
        }
    }

    // 处理下载状态
    private fun observeDownloadState() {
        // Each task update is matched to an article by comparing articleId with the string form of
        // the task tag; every matching row gets its state and percent updated, and only that row
        // is redrawn.
        DownloadManager.taskLiveData.observe(viewLifecycleOwner) { task ->
            // 找到对应的数据
            for ((position, info) in viewModel.downloadedArticles!!.withIndex()) {
                if (info.articleId == task.tag.toString()) {
                    // A set tag 4654 gives -1, either 4655 or 4656 gives -2, and otherwise the
                    // task's own status is used; the byte is then mapped by
                    // CryptoUtils.mapErrorCode.
                    val exception: Byte = when {
                        task.getTag(4654) != null -> -1
                        task.getTag(4655) != null || task.getTag(
                            4656
                        ) != null -> -2

                        else -> task.status
                    }
                    info.downloadState = CryptoUtils.mapErrorCode(exception.toInt())
                    info.downloadPercent = CryptoUtils.percentOf(task.smallFileSoFarBytes, task.smallFileTotalBytes)
                    chooseDownloadAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    private fun startDownload() {
        // Only items that are both picked and still at -4 join the batch; each gets a save path
        // and an id derived from its URL and moves to -1, so it can no longer be picked.
        downloadList.clear()

        downloadList.addAll(
            viewModel.downloadedArticles?.filter { it.chooseState == 1 && it.downloadState == -4 }?.onEach {
                it.savePath = CryptoUtils.getSavePath(it.downloadUrl)
                it.downLoadId = CryptoUtils.verifyFile(it.downloadUrl)
                it.downloadState = -1
            }!!
        )
        chooseDownloadAdapter.notifyDataSetChanged()

        // A null network value also counts as not Wifi and shows the mobile-network toast.
        val wifi = NetworkLiveData.INSTANCE.value
        if (wifi?.label != "Wifi") {
            ToastUtils.show(R.string.component_download_mobile_network)
        } else {
            ToastUtils.show(R.string.component_download_hint1)
        }


        // Setting allSelected to true forces toggleSelectAll into its clearing branch, so the
        // selection, progress and totalSize reset to zero once the batch has started.
        allSelected = true
        toggleSelectAll()

        // Once no item is left at -4, allDownloaded turns true, which makes toggleSelectAll and
        // clickDownload return at once. Example: with 5 items, 3 started earlier and 2 in this
        // batch, the count is 5 == 5.
        val downloadStateCount = viewModel.downloadedArticles?.count { it.downloadState != -4 }
        val totalCount = viewModel.downloadedArticles?.size
        if (downloadStateCount == totalCount) {
            viewModel.allDownloaded.postValue(true)
        }

        // Records are saved and task updates followed only after the batch states are set to -1.
        saveDownloadRecords()
        observeDownloadState()
    }

    private fun toggleItemChoose(info: ArticleDownloadInfo) {
        // Items that are already downloading or done ignore taps.
        if (info.downloadState != -4) return
        when {
            info.chooseState != 1 -> {
                info.chooseState = 1
                viewModel.selectAll.postValue(true)
                // Example: with 3 pickable items and 2 picked, picking the third gives 3 == 3, so
                // the icon switches to 1 and allSelected turns true.
                val selectCount = viewModel.downloadedArticles?.count { it.chooseState == 1 }
                val totalCount = viewModel.downloadedArticles?.count { it.downloadState == -4 }
                if (selectCount == totalCount) {
                    viewModel.downloadIcon.postValue(1)
                    allSelected = true
                }
                // progress counts the picked items and totalSize sums their sizes; both are
                // computed from the current values and posted.
                viewModel.progress.postValue(viewModel.progress.value?.plus(1))
                viewModel.totalSize.postValue(viewModel.totalSize.value?.plus(info.size))
            }

            else -> {
                // This count is taken before chooseState is cleared, so 1 means the item being
                // dropped is the last pick, and selectAll turns false.
                val selectCount = viewModel.downloadedArticles?.count { it.chooseState == 1 }
                if (selectCount == 1) {
                    viewModel.selectAll.postValue(false)
                }
                viewModel.downloadIcon.postValue(0)
                info.chooseState = 0
                viewModel.progress.postValue(viewModel.progress.value?.minus(1))
                viewModel.totalSize.postValue(viewModel.totalSize.value?.minus(info.size))
                allSelected = false
            }
        }
        chooseDownloadAdapter.notifyDataSetChanged()
    }

    /// region 下载前操作
    fun toggleSelectAll() {
        // Does nothing once every item has been started.
        if (viewModel.allDownloaded.value == true) return
        if (allSelected) {
            allSelected = false
            viewModel.selectAll.postValue(false)
            viewModel.downloadIcon.postValue(0)
            // Clearing resets only the picked items and puts both counters back to zero.
            viewModel.downloadedArticles?.filter { it.chooseState == 1 }?.onEach { it.chooseState = 0 }
            viewModel.progress.postValue(0)
            viewModel.totalSize.postValue(0L)
        } else {
            allSelected = true
            viewModel.selectAll.postValue(true)
            viewModel.downloadIcon.postValue(1)
            // Filling picks every item at -4. Example: two such items of size 100 and 200 give
            // progress 2 and totalSize 300.
            val downloadedArticles = viewModel.downloadedArticles?.filter { it.downloadState == -4 }
                ?.onEach { it.chooseState = 1 }
            viewModel.progress.postValue(downloadedArticles?.size)
            viewModel.totalSize.postValue(downloadedArticles?.sumOf { it.size })
        }
        chooseDownloadAdapter.notifyDataSetChanged()
    }

    fun clickDownload() {
        if (viewModel.allDownloaded.value == true) return
        // selectAll false means no item is picked; a null value does not stop the flow here.
        if (viewModel.selectAll.value == false) {
            ToastUtils.show(R.string.component_download_hint2)
            return
        }
        // 存储空间
        StorageInfo.refreshStorage()
        // 15 * 1024 * 1024 = 15,728,640 bytes must be free before the picked total is even
        // checked.
        val limitSize = 15 * 1024 * 1024L
        if (limitSize > StorageInfo.getAvailableSize()) {
            ToastUtils.show(R.string.component_download_hint6)
            return
        }
        // Storage is refreshed again right before the picked total is compared with free space,
        // and the !! requires downloadedArticles to be non-null.
        val downloadSize = viewModel.downloadedArticles?.filter { it.chooseState == 1 }?.sumOf { it.size }
        StorageInfo.refreshStorage()
        if (downloadSize!! > StorageInfo.getAvailableSize()) {
            lifecycleScope.launch {
                // When the picks exceed free space, the dialog's start button only closes it,
                // while the end button closes it and carries on to the network check.
                ComponentBus.with("Dialog", "showSelectDialog").apply {
                    params["fragmentManager"] = childFragmentManager
                    params["title"] = getString(R.string.component_download_hint3)
                    params["startButton"] = getString(R.string.component_download_reset)
                    params["endButton"] = getString(R.string.component_download_goon)
                    params["styleEnd"] = 1
                    params["startCallback"] = { dialog: BaseDialog ->
                        dialog.dismiss()
                    }
                    params["endCallback"] = { dialog: BaseDialog ->
                        dialog.dismiss()
                        isShowNotWifiDownloadDialog()
                    }
                }.call()
            }
        } else {
            isShowNotWifiDownloadDialog()
        }
    }

    private fun isShowNotWifiDownloadDialog() {
        val isConnected = NetworkLiveData.INSTANCE.value
        // A disconnected state stops here with a toast, before the setting is read.
        if (isConnected == ConnectionState.Disconnected) {
            ToastUtils.show(R.string.component_download_no_network)
            return
        }
        // A stored true from the Setting component skips the mobile-network prompt; a missing or
        // non-Boolean result counts as false.
        val allowDownloadWhenConfirmed = ComponentBus.with("Setting", "getDownloadWifiKey").callSync().data as? Boolean ?: false
        if (allowDownloadWhenConfirmed) {
            startDownload()
            return
        }
        val wifi = NetworkLiveData.INSTANCE.value
        if (wifi?.label != "Wifi") {
            // Off Wifi, the checkbox dialog asks for confirmation. Confirming stores the checkbox
            // value as the setting and then starts the download, while cancelling only closes the
            // dialog.
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showCheckBoxDialog").apply {
                    params["fragmentManager"] = childFragmentManager
                    params["title"] = getString(R.string.component_download_hint5)
                    params["checkBoxText"] = getString(R.string.component_download_hint4)
                    params["startButton"] = getString(R.string.component_download_cancle)
                    params["endButton"] = getString(R.string.component_download_sure)
                    params["styleEnd"] = 1
                    params["startCallback"] = { dialog: BaseDialog, _: Boolean ->
                        dialog.dismiss()
                    }
                    params["endCallback"] = { dialog: BaseDialog, isOpen: Boolean ->
                        dialog.dismiss()
                        ComponentBus.with("Setting", "putDownloadWifiKey").params("isOpen", isOpen).callSync()
                        startDownload()
                    }
                }.call()
            }
        } else {
            startDownload()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_choose_download, container, false)
        // Exposes this fragment and the view model to the layout's binding expressions; setting
        // the lifecycle owner lets bound LiveData refresh the views.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        mBinding.rvDownload.layoutManager = LinearLayoutManager(context)
        // The adapter gets the view model's list, so state changes made here on its items show
        // after a notify call; item taps go to toggleItemChoose.
        this.chooseDownloadAdapter = ArticleDownloadAdapter(
            R.layout.item_download_page,
            viewModel.downloadedArticles, viewModel, this
        ) { info -> toggleItemChoose(info) }
        mBinding.rvDownload.adapter = chooseDownloadAdapter
        viewModel.selectAll.observe(viewLifecycleOwner) { chooseDownloadAdapter.notifyDataSetChanged() }
        // The value is reset to empty before observing because observe delivers the current value
        // at once, and a leftover list would reset items; empty or null lists are ignored.
        DownloadManager.pendingIds.value = emptyList()
        DownloadManager.pendingIds
            .observe(viewLifecycleOwner, Observer { list ->
                if (list.isNullOrEmpty()) {
                    return@Observer
                }
                // Items whose id is in the list go back to pickable and unpicked, and
                // allDownloaded is recomputed, turning false as soon as any item is at -4 again.
                for (item in viewModel.downloadedArticles!!) {
                    if (list.contains(item.articleId)) {
                        item.downloadState = -4
                        item.chooseState = 0
                    }
                }
                chooseDownloadAdapter.notifyDataSetChanged()
                val downloadStateCount = viewModel.downloadedArticles?.count { it.downloadState != -4 }
                val totalCount = viewModel.downloadedArticles?.size
                viewModel.allDownloaded.postValue(downloadStateCount == totalCount)
            })
    }
}
