/*
 * Shows a paged list of interaction messages of one type and lets the user select entries in edit
 * mode, then delete them individually or all at once. onViewCreated wires the adapter and refresh
 * layout and requests a page from the view model. The observer on viewModel.messages appends each
 * result to both the local messages list and the adapter, so selection, deletion and clearing must
 * edit both to keep them in step. viewModel.pageNum is incremented before each load-more request,
 * and a value of 1 decides whether an empty result shows the empty layout. The view model's
 * loading flag is reused here as an "anything selected" signal.
 */
package com.zenmenix.android.component_message.interact

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.component_message.R
import app.message.databinding.InteractMessageFragmentBinding as FragmentInteractMessageBinding
import com.zenmenix.android.component_message.message.service.MessageInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_net.ConnectionState
import interact.InteractMessageViewModel
import interact.MessageListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import http.NetworkLiveData
import theme.ThemeColors
import app.util.ToastUtils

class InteractMessageFragment(val type:Int = 0) : BaseFragmentExtendStatus() {

    private lateinit var mBinding:FragmentInteractMessageBinding
    private val viewModel: InteractMessageViewModel by viewModels()

    private lateinit var interactMessageAdapter:MessageListAdapter

    override fun getContainerView(): ViewGroup = mBinding.loadingContainer

    /**
     * Copy of the adapter's items that toggleSelect, toggleSelectAll and onDeleteSelected scan to
     * find selected messages.
     */
    private val messages = mutableListOf<MessageInfo>()

    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_interact_message, container, false)
        mBinding.interactFragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // Any nonzero type turns select mode on: type 3 posts true, while the default 0 posts
        // false.
        viewModel.selectMode.postValue(type != 0)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Taps change selection only while editMode is true; otherwise the click callback does
        // nothing.
        interactMessageAdapter = MessageListAdapter(R.layout.item_message_interact, null, viewModel, this) { info, position ->
            if (viewModel.editMode.value == true) {
                toggleSelect(info,position)
            }
        }
        mBinding.recyclerView.adapter = interactMessageAdapter
        mBinding.refreshLayout.setEnableRefresh(false)
        showLoadingLayout()
        viewModel.loadMessages(type)
        viewModel.messages.observe(viewLifecycleOwner) { result ->
            mBinding.refreshLayout.finishLoadMore()
            removeLoadingView()
            // Results are appended, never replaced, because each load-more returns only the next
            // page. A page of 50 or fewer items is treated as the last: 30 items ends loading,
            // while 51 leaves load-more enabled.
            if (result.isSuccess()) {
                val data = result.data
                if (!data.isNullOrEmpty()) {
                    messages.addAll(data)
                    interactMessageAdapter.addData(data)
                    interactMessageAdapter.notifyDataSetChanged()
                    if (data.size <= 50)mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    // An empty first page shows the empty layout, but an empty later page only
                    // stops load-more and keeps the items already shown.
                    if (viewModel.pageNum == 1) {
                        viewModel.hasMore.postValue(false)
                        showEmptyLayout()
                    }
                }
            } else {
                // The no-network layout appears only when the state is Disconnected. Otherwise the
                // error layout's retry reloads the current pageNum.
                if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected){
                    showNoNetworkLayout()
                }else {
                    showErrorLayout {
                        removeErrorView()
                        showLoadingLayout()
                        viewModel.loadMessages(type)
                    }
                }
            }
        }
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.footerView.setAccentColor(if (viewModel.theme.value == ThemeColors.Day) Color.parseColor("#FF999999") else Color.parseColor("#FF747474"))
        mBinding.refreshLayout.setOnLoadMoreListener {
            // When offline, the pending load is finished and pageNum is left unchanged, so a later
            // attempt requests the same page.
            if (!NetworkLiveData.INSTANCE.isConnected()) {
                it.finishLoadMore()
                ToastUtils.show(getString(R.string.component_message_network_error))
                return@setOnLoadMoreListener
            }
            // The page number is raised before loading, so every load-more result reaches the
            // observer with pageNum above 1.
            viewModel.pageNum++
            viewModel.loadMessages(type)
        }
    }

    /**
     * Flips info.isSelect and uses viewModel.loading as an "any selected" flag. Selecting always
     * posts true, while deselecting posts false only once no message in messages remains selected.
     * Only the row at position is redrawn.
     */
    fun toggleSelect(info: MessageInfo, position: Int) {
        if (info.isSelect) {
            info.isSelect = false
            val nonSelectedMessages = messages.filter { !it.isSelect }
            if (nonSelectedMessages.size == messages.size) viewModel.loading.postValue(false)
        } else {
            info.isSelect = true
            viewModel.loading.postValue(true)
        }
        interactMessageAdapter.notifyItemChanged(position)
    }

    /**
     * Opens a select dialog through ComponentBus on the child fragment manager. Only the end
     * button deletes: it sends "2" with an empty id list, leaves edit mode, clears both the local
     * list and the adapter, and shows the empty layout before dismissing.
     */
    fun onClickAllDelete(){
        lifecycleScope.launch {
            val request = ComponentBus.with("Dialog","showSelectDialog")
            request.params["fragmentManager"] = childFragmentManager
            request.params["title"] = getString(R.string.component_message_sure_delete)
            request.params["startButton"] = getString(R.string.component_message_title_cancle)
            request.params["endButton"] = getString(R.string.component_message_all_delete_clear)
            request.params["startCallback"] = { dialog: BaseDialog ->
                dialog.dismiss()
            }
            request.params["styleEnd"] = 2
            request.params["endCallback"] = { dialog: BaseDialog ->
                viewModel.deleteMessages("2",listOf())
                viewModel.editMode.postValue(false)
                viewModel.hasMore.postValue(false)
                messages.clear()
                interactMessageAdapter.clearData()
                showEmptyLayout()
                dialog.dismiss()
            }
            request.call()
        }
    }

    /**
     * Finishes the host activity instead of popping the fragment back stack, then applies the
     * navigation pop animations to the pending transition.
     */
    fun onClickBack(){
        lifecycleScope.launch(Dispatchers.Main){
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    /**
     * postValue applies later on the main thread, so editMode.value read on the next line still
     * holds the old state. The reset branch therefore runs when edit mode was already on, which
     * clears every selection and the selected flag. The !! requires editMode to hold a value.
     */
    fun toggleSelectAll() {
        viewModel.editMode.postValue(!viewModel.editMode.value!!)
        if (viewModel.editMode.value == true) {
            messages.forEach { it.isSelect = false }
            interactMessageAdapter.notifyDataSetChanged()
            viewModel.loading.postValue(false)
        }
    }

    /**
     * Deletes with "1" and the ids of the selected messages, then removes the same items from the
     * local list and the adapter. If the adapter ends up empty, edit mode and hasMore are turned
     * off and the empty layout is shown.
     */
    fun onDeleteSelected() {
        val selectedMessages = messages.filter { it.isSelect }
        val selectedMessageIds = selectedMessages.map { it.id }
        viewModel.deleteMessages("1", selectedMessageIds)
        selectedMessages.forEach {
            messages.remove(it)
            interactMessageAdapter.removeData(it)
        }
        interactMessageAdapter.notifyDataSetChanged()
        viewModel.loading.postValue(false)
        if(interactMessageAdapter.itemCount == 0){
            viewModel.editMode.postValue(false)
            viewModel.hasMore.postValue(false)
            showEmptyLayout()
        }
    }

}
