/*
 * Shows the downloaded topics, newest download first, and hides entries whose fileNum is 0. The
 * user can open a topic, swipe a row to delete it, or switch to a selection mode and delete
 * several at once. The layout gets this fragment as handlers and TopicViewModel as viewModel, so
 * it can call the public methods below. onResume asks the view model to reload, and the topicList
 * observer rebuilds the adapter each time. Selection lives in each item's chooseState (1 chosen, 0
 * not), in the view model's selectedCount and totalSize, and in allChosen; every method that
 * changes one of these updates the others too.
 */
package com.zenmenix.android.component_download.topic

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_download.R
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.FragmentTopicBinding
import app.util.AppEnv
import theme.ThemeColors
import app.util.toastS
import app.topic.TopicDownloadAdapter
import app.topic.TopicViewModel
import com.yanzhenjie.recyclerview.SwipeMenuItem

class TopicFragment : BaseFragmentExtendStatus() {
    private val viewModel: TopicViewModel by viewModels()
    private lateinit var binding: FragmentTopicBinding
    private lateinit var adapter: TopicDownloadAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topic, container, false)
        binding.handlers = this
        binding.viewModel = viewModel
        // The view lifecycle owner lets LiveData bound in the layout update the views, and it
        // stops those updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, including a return from TopicIndexFragment, so the
        // rows match what the view model stores now.
        viewModel.queryAllTopicList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        setupSwipeMenu()
        binding.topicListSwipeRecyclerView.layoutManager = LinearLayoutManager(context)
        // When checkedState is true a tap toggles the item's selection. Otherwise it replaces this
        // fragment's container with TopicIndexFragment. It adds that to the back stack, so
        // navigateBack returns here.
        adapter = TopicDownloadAdapter(R.layout.item_topic_download, null, viewModel, this) { topicDownloadInfo, position ->
            if (viewModel.checkedState.value == true) {
                toggleItemChoose(topicDownloadInfo, position)
            } else {
                parentFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.add_in_from_right,
                    R.anim.hide_out_to_left,
                    R.anim.hide_in_from_left,
                    R.anim.add_out_to_right
                ).addToBackStack(TopicIndexFragment::class.java.simpleName)
                    .replace(
                        (binding.root.parent as View).id,
                        TopicIndexFragment(topicDownloadInfo, true)
                    ).commit()
            }
        }
        binding.topicListSwipeRecyclerView.adapter = adapter
        viewModel.topicList.observe(viewLifecycleOwner) { topicList: MutableList<TopicDownloadInfo>? ->
            if (!topicList.isNullOrEmpty()) {
                if (topicList.size > 1) {
                    // This sorts in place the list held by the view model, newest first. For
                    // example, downloadTime values 5, 9, 7 become 9, 7, 5.
                    topicList.sortWith { o1, o2 -> compareValues(o2.downloadTime, o1.downloadTime) }
                }
                // Only the adapter gets this filtered copy. topicList itself still holds the
                // entries whose fileNum is 0.
                val keepedTopicList = mutableListOf<TopicDownloadInfo>()
                topicList.forEach {
                    if (it.fileNum != 0) {
                        keepedTopicList.add(it)
                    }
                }
                // When every entry is filtered out, the empty handling below runs, and the adapter
                // is still cleared so no old rows remain.
                if (keepedTopicList.isEmpty()) {
                    viewModel.editable.postValue(false)
                    viewModel.checkedState.postValue(true)
                    showEmptyLayout(2)
                }
                adapter.clearData()
                adapter.addData(keepedTopicList)
                adapter.notifyDataSetChanged()
            } else {
                viewModel.checkedState.postValue(true)
                viewModel.editable.postValue(false)
                showEmptyLayout(2)
            }
        }
    }

    override fun getContainerView(): ViewGroup {
        return binding.content
    }

    override fun onBackPressed() {
        navigateBack()
    }

    @SuppressLint("ResourceType")
    private fun setupSwipeMenu() {
        // Each row gets one right-side delete item. Its background is white under ThemeColors.Day
        // and light gray otherwise. viewModel.theme must hold a value at this point or the !!
        // throws.
        binding.topicListSwipeRecyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            SwipeMenuItem(context).setBackground(R.id.item_delete)
                .setBackgroundColor(Color.parseColor(if (viewModel.theme.value!! == ThemeColors.Day) "#FFFFFFFF" else "#FFF6F6F6"))
                .setText(getString(R.string.delete))
                .setTextSize(16)
                .setWidth(resources.getDimensionPixelSize(R.dimen.dp_85))
                .setTextColor(Color.WHITE).also {
                    rightMenu.addMenuItem(it)
                }
        }
        // A swipe delete asks the view model to delete the item's stored data. It removes the item
        // from topicList and from the adapter, then shows the batch-delete hint with the count
        // "1".
        binding.topicListSwipeRecyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            val item = adapter.getItem(position)
            viewModel.deleteListData(listOf(item))
            // The item also leaves topicList, so later select-all counts and sorts do not bring it
            // back.
            viewModel.topicList.value!!.remove(item)
            adapter.removeData(position)
            adapter.notifyDataSetChanged()
            String.format(getString(R.string.component_download_batch_delete_article_hint), "1")
                .toastS()
            // Removing the last row turns off editing and shows the same empty layout that the
            // observer uses.
            if (adapter.itemCount == 0) {
                viewModel.editable.postValue(false)
                viewModel.checkedState.postValue(true)
                showEmptyLayout(2)
            }
        }
    }

    /**
     * This records whether every item in topicList is chosen. toggleSelectAll, toggleItemChoose
     * and toggleEditMode keep it in sync.
     */
    private var allChosen: Boolean = false

    /**
     * This switches between choosing none and choosing all items in topicList. Choosing all sets
     * chooseState inside map and adds up the sizes: items of size 10 and 20 give selectedCount 2
     * and totalSize 30.
     */
    fun toggleSelectAll() {
        if (allChosen) {
            allChosen = false
            viewModel.emptyState.postValue(false)
            viewModel.topicList.value?.filter { it.chooseState == 1 }?.forEach {
                it.chooseState = 0
            }
            viewModel.selectedCount.postValue(0)
            viewModel.totalSize.postValue(0)
        } else {
            allChosen = true
            viewModel.emptyState.postValue(true)
            val sum = viewModel.topicList.value?.map {
                it.chooseState = 1
                it.size
            }?.sum()
            viewModel.selectedCount.postValue(viewModel.topicList.value?.size)
            viewModel.totalSize.postValue(sum)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Deletion goes ahead when selectedCount is null or not zero. A count of 0 only shows a toast.
     */
    fun deleteSelected() {
        if (viewModel.selectedCount.value == null || viewModel.selectedCount.value != 0) {
            // When every item is selected, editing is turned off and the empty layout is shown
            // before the items are removed.
            if (viewModel.selectedCount.value == viewModel.topicList.value?.size) {
                viewModel.editable.postValue(false)
                viewModel.checkedState.postValue(true)
                showEmptyLayout(2)
            }
            // The chosen items are collected first, so the loop below does not change the list it
            // reads from. topicList must hold a value here.
            val list = viewModel.topicList.value!!.filter { it.chooseState == 1 }
            viewModel.deleteListData(list)
            list.forEach {
                viewModel.topicList.value?.remove(it)
                adapter.removeData(it)
            }
            adapter.notifyDataSetChanged()
            // The toast reads selectedCount before the reset is posted below, so it shows the
            // number of items just deleted.
            String.format(
                getString(R.string.component_download_batch_delete_article_hint),
                viewModel.selectedCount.value!!.toString()
            ).toastS()
            viewModel.emptyState.postValue(false)
            viewModel.selectedCount.postValue(0)
            viewModel.totalSize.postValue(0)
        } else {
            getString(R.string.msg_toast_delete_topic_empty_tips).toastS()
        }
    }

    /**
     * Leaving selection mode clears every choice and turns swipe deletion back on. Entering it
     * turns swipe deletion off, so a swipe cannot delete a row while rows are being picked.
     */
    fun toggleEditMode() {
        val isSelectMode = viewModel.checkedState.value == true
        if (isSelectMode) {
            allChosen = false
            viewModel.emptyState.postValue(false)
            viewModel.topicList.value?.filter { it.chooseState == 1 }?.forEach {
                it.chooseState = 0
            }
            viewModel.selectedCount.postValue(0)
            viewModel.totalSize.postValue(0)
            adapter.notifyDataSetChanged()
            binding.topicListSwipeRecyclerView.setSwipeItemMenuEnabled(true)
        } else {
            binding.topicListSwipeRecyclerView.setSwipeItemMenuEnabled(false)
        }
        // checkedState and loadingState must both hold values or the !! throws.
        viewModel.checkedState.postValue(!viewModel.checkedState.value!!)
        viewModel.loadingState.postValue(!viewModel.loadingState.value!!)
        // On the main thread postValue takes effect later, so the check below still sees
        // checkedState as it was before the flip above.
        viewModel.titleText.postValue(
            AppEnv.appContext.getString(
                if (viewModel.checkedState.value == false) R.string.topic_title_edit else R.string.finish
            )
        )
    }

    fun clearSelectState() {
        viewModel.selectAllEnabled.postValue(false)
    }

    /**
     * This flips selectAllEnabled, which must already hold a value.
     */
    fun toggleSelectState() {
        viewModel.selectAllEnabled.postValue(!viewModel.selectAllEnabled.value!!)
    }

    /**
     * Sorts by downloadTime, newest first, and sets the action flags for this sort. The adapter is
     * refilled from the whole topicList, including entries the observer filtered out.
     */
    fun showSortByDownloadTime() {
        viewModel.selectAllEnabled.postValue(false)
        viewModel.allChecked.postValue(false)
        viewModel.sortText.postValue(AppEnv.appContext.getString(R.string.sort_time_detail))
        viewModel.deleteEnabled.postValue(true)
        viewModel.downloadEnabled.postValue(false)
        viewModel.shareEnabled.postValue(false)
        viewModel.topicList.value?.let {
            if (it.size > 1) {
                it.sortWith { o1, o2 -> compareValues(o2.downloadTime, o1.downloadTime) }
            }
        }
        adapter.clearData()
        adapter.addData(viewModel.topicList.value!!)
        adapter.notifyDataSetChanged()
    }

    /**
     * Sorts by createTime, oldest first. Of the three action flags, only share is enabled.
     */
    fun showSortByCreateTimeAsc() {
        viewModel.selectAllEnabled.postValue(false)
        viewModel.allChecked.postValue(true)
        viewModel.sortText.postValue(AppEnv.appContext.getString(R.string.sort_time_up))
        viewModel.deleteEnabled.postValue(false)
        viewModel.downloadEnabled.postValue(false)
        viewModel.shareEnabled.postValue(true)
        viewModel.topicList.value?.let {
            if (it.size > 1) {
                it.sortWith { o1, o2 -> compareValues(o1.createTime, o2.createTime) }
            }
        }
        adapter.clearData()
        adapter.addData(viewModel.topicList.value!!)
        adapter.notifyDataSetChanged()
    }

    /**
     * Sorts by createTime, newest first. Of the three action flags, only download is enabled.
     */
    fun showSortByCreateTimeDesc() {
        viewModel.selectAllEnabled.postValue(false)
        viewModel.allChecked.postValue(true)
        viewModel.sortText.postValue(AppEnv.appContext.getString(R.string.sort_time_down))
        viewModel.deleteEnabled.postValue(false)
        viewModel.downloadEnabled.postValue(true)
        viewModel.shareEnabled.postValue(false)
        viewModel.topicList.value?.let {
            if (it.size > 1) {
                it.sortWith { o1, o2 -> compareValues(o2.createTime, o1.createTime) }
            }
        }
        adapter.clearData()
        adapter.addData(viewModel.topicList.value!!)
        adapter.notifyDataSetChanged()
    }

    /**
     * Updates the counts one step at a time instead of recounting. For example, selectedCount 2
     * and totalSize 30 become 3 and 35 when an item of size 5 is chosen. If a count holds null,
     * null is posted back. Only the tapped row is redrawn.
     */
    private fun toggleItemChoose(data: TopicDownloadInfo, position: Int) {
        if (data.chooseState == 1) {
            viewModel.emptyState.postValue(false)
            data.chooseState = 0
            viewModel.selectedCount.postValue(viewModel.selectedCount.value?.minus(1))
            viewModel.totalSize.postValue(viewModel.totalSize.value?.minus(data.size))
            allChosen = false
        } else {
            data.chooseState = 1
            // The item was just marked, so this count includes it. allChosen becomes true when it
            // matches the size of topicList.
            val selectedTopicSize = viewModel.topicList.value?.filter { it.chooseState == 1 }?.size
            if (selectedTopicSize == viewModel.topicList.value?.size) {
                allChosen = true
                viewModel.emptyState.postValue(true)
            }
            viewModel.selectedCount.postValue((viewModel.selectedCount.value)?.plus(1))
            viewModel.totalSize.postValue((viewModel.totalSize.value?.plus(data.size)))
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * This pops the parent fragment manager's back stack, undoing the most recent transaction on
     * it.
     */
    fun navigateBack() {
        parentFragmentManager.popBackStack()
    }

}
