/*
 * Shows the database list screen, driven by LiveData in DataBaseCenterViewModel. onCreateView
 * inflates and binds the layout, then onViewCreated builds the status view and list adapter and
 * subscribes to the model. A login-state value reloads the data, and a successful load refills the
 * adapter and sets the model's dataBases from the first entry. A save result leaves edit mode and
 * broadcasts the list. onCommitClick drives the edit cycle: the first tap starts editing, and a
 * later tap commits once at least 14 items are chosen.
 */
package com.zenmenix.android.component_data.databasecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_data.cardmodule.productcard.ProductInfo
import com.zenmenix.android.component_data.info.CommitDataBaseIds
import com.zenmenix.android.component_data.info.DataBaseCenterInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import g6.DataBaseEvents
import g6.LayoutIds
import q6.DataBaseCenterInfoListAdapter
import q6.DataBaseCenterViewModel
import r6.SubscribeBinding
import app.util.ToastUtils

class DataBaseCenterFragment : BaseFragmentExtendStatus() {

    /**
     * Gives the base class the container for status views; mBinding is lateinit, so this works
     * only after onCreateView.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.content
    }

    fun onBackClick() {
        finishActivity()
    }

    /**
     * Holds the last successfully loaded list; it is refilled on each load and emptied when the
     * view is destroyed.
     */
    private var dataBaseList = ArrayList<DataBaseCenterInfo>()

    private lateinit var mBinding: SubscribeBinding
    private val viewModel by viewModels<DataBaseCenterViewModel>()

    fun onCommitClick() {
        // Only an explicit false sends the login request; a null login state falls through to the
        // edit logic.
        if (viewModel.isLoggedIn.value == false) {
            // 未登录，弹窗登录
            ComponentBus.with("Usercenter", "showLoginPage").callSync()
            return
        }
        // The !! throws if isEditing has never been given a value.
        val isEditing = viewModel.isEditing.value!!
        if (isEditing) {
            val databaseList = viewModel.dataBases.value!!
            // With 13 items the toast is shown; with 14 or more the ids are sent to
            // commitDataBases in list order.
            if (databaseList.size < 14) {
                ToastUtils.show("您需要添加14个数据库产品")
            } else {
                val commitIds = CommitDataBaseIds()
                val idList = ArrayList<String>()
                for (info in databaseList) {
                    idList.add(info.id)
                }
                commitIds.databaseIds = idList
                viewModel.commitDataBases(commitIds)
            }
        } else {
            // Outside edit mode this always posts true; postValue applies it later on the main
            // thread, not at once.
            viewModel.isEditing.postValue(!isEditing)
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DataBaseCenterFragment.context)
            adapter = DataBaseCenterInfoListAdapter(
                LayoutIds.itemDataBaseCenterInfo,
                null,
                viewModel,
                this@DataBaseCenterFragment,
                requireActivity()
            )
        }
    }

    fun finishActivity() {
        activity?.finish()
    }

    fun enterEditMode() {
        viewModel.isEditing.postValue(false)
        viewModel.enterEdit.postValue(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentDataBaseCenter, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        // Without a lifecycle owner the binding would not observe the LiveData it is bound to.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroyView() {
        hideStatus()
        // The cached list is dropped before base teardown, so a recreated view stays empty until
        // the next load.
        dataBaseList.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusView()
        // The adapter must exist before the observers below run, since the result observer casts
        // recyclerView.adapter to DataBaseCenterInfoListAdapter.
        initRecyclerView()

        viewModel.apply {
            // Every login-state value triggers a reload, including one already held when observing
            // starts.
            isLoggedIn.observe(viewLifecycleOwner) {
                viewModel.loadDataBases()
            }
            dataBaseResult.observe(viewLifecycleOwner) {
                if (it != null) {
                    if (it.isSuccess) {
                        val dataBaseList = it.data as List<DataBaseCenterInfo>?
                        if (dataBaseList != null) {
                            (mBinding.recyclerView.adapter as DataBaseCenterInfoListAdapter).apply {
                                clearData()
                                this@DataBaseCenterFragment.dataBaseList.clear()
                                this@DataBaseCenterFragment.dataBaseList.addAll(dataBaseList)
                                // This is set synchronously, unlike the posts elsewhere, so
                                // dataBases already holds the first entry's list when the adapter
                                // is filled.
                                viewModel.dataBases.value = this@DataBaseCenterFragment.dataBaseList[0].dataBases
                                addData(this@DataBaseCenterFragment.dataBaseList)
                                notifyDataSetChanged()
                            }
                        }
                    } else {
                        // On failure the error layout is shown, and its retry action runs
                        // loadDataBases again.
                        showErrorLayout {
                            viewModel.loadDataBases()
                        }
                    }
                }
            }
            editSaved.observe(viewLifecycleOwner) { saved ->
                if (saved) {
                    viewModel.isEditing.postValue(false)
                    // On success the saved list becomes the new editingList contents, is posted to
                    // DataBaseEvents.dataBasesLiveData, and a widget update is requested over the
                    // bus.
                    val oldList = ArrayList<ProductInfo>()
                    oldList.addAll(viewModel.dataBases.value!!)
                    viewModel.editingList.clear()
                    viewModel.editingList.addAll(oldList)
                    DataBaseEvents.dataBasesLiveData.postValue(viewModel.dataBases.value)
                    ComponentBus.with("Widget", "updateDataWidget").callSync()
                } else {
                    ToastUtils.show("编辑失败，请重试")
                }
            }
        }
    }
}
