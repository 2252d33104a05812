/*
 * Shows the user's purchased items in a list loaded through BoughtViewModel. onViewCreated wires
 * the adapter, shows a loading dialog, starts the load and observes boughtList. Each result
 * dismisses the dialog and sets the view model's empty and showBottom flags, which are exposed to
 * the bound layout. Item clicks either open a BoughtNextFragment for the item's list_url or hand
 * its linkUrl to the ComponentBus router, and onClickCourse routes to the result's sfk the same
 * way.
 */
package com.zenmenix.android.component_bought.bought

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BoughtItemAdapter
import boughtlist.BoughtViewModel
import com.zenmenix.android.component_bought.bought.service.UserBoughtInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import boughtbinding.BoughtFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.res.ids2.AttrIds
import app.res.ids2.BoughtLayoutIds

class BoughtFragment : BaseFragmentExtendStatus("PurchasedProduct") {

    lateinit var mBinding: BoughtFragmentBinding
    lateinit var boughtAdapter: BoughtItemAdapter
    private val viewModel: BoughtViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, BoughtLayoutIds.fragmentLayout, container, false)
        // Exposes this fragment and the view model to the layout's bindings; the lifecycle owner
        // lets bound LiveData update the views.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        boughtAdapter = BoughtItemAdapter(BoughtLayoutIds.itemLayout, null, viewModel, this) {
            itemClick(it)
        }

        mBinding.recyclerView.adapter = boughtAdapter

        // The dialog stays up until the first boughtList emission, whether that result succeeds or
        // fails.
        showLoadingDialog()
        viewModel.loadBoughtList()

        viewModel.boughtList.observe(viewLifecycleOwner) {
            dismissLoadingDialog()

            if (it.isSuccess) {

                if (it.data != null) {
                    if (it.data!!.goodsList != null && it.data!!.goodsList!!.isNotEmpty()) {

                        // empty is posted true only when goods exist; a null body, an empty list
                        // or a failed result posts false.
                        viewModel.empty.postValue(true)
                        boughtAdapter.addData(it.data!!.goodsList!!)
                        boughtAdapter.notifyDataSetChanged()
                    } else {
                        viewModel.empty.postValue(false)
                    }
                } else {
                    viewModel.empty.postValue(false)
                }

                // showBottom is set true only for a successful result with a non-empty sfk, and
                // nothing here resets it.
                if (it.data?.sfk.isNullOrEmpty())
                    return@observe

                viewModel.showBottom.postValue(true)
            } else {
                viewModel.empty.postValue(false)
            }
        }
    }

    override fun onBackPressed() {
        onClickBack()
    }

    private fun itemClick(it: UserBoughtInfo) {

        // Type 1 opens a nested list in a child fragment that replaces this fragment's root view,
        // with animations and a back-stack entry; any other type is routed by URL.
        if (it.type == 1) {

            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    AttrIds.component_download_enter,
                    AttrIds.component_download_exit, AttrIds.component_download_pop_enter, AttrIds.component_download_pop_exit
                )
                .addToBackStack(BoughtNextFragment::class.java.simpleName)
                .replace(mBinding.root.id, BoughtNextFragment(it.list_url))
                .commit()

        } else {
            // Items without a link do nothing on click.
            if (it.linkUrl.isNullOrEmpty())
                return

            lifecycleScope.launch {

                ComponentBus.with("Router", "urlResolve").apply {
                    params["activity"] = this@BoughtFragment.activity as Activity
                    params["url"] = it.linkUrl!!
                }.call()

            }
        }
    }

    fun onClickBack() {
        // Finishes the host activity and applies the navigator's pop animations to the pending
        // transition; nothing happens if the fragment has no activity.
        lifecycleScope.launch(Dispatchers.Main) {
            val activity = this@BoughtFragment.activity
            activity?.run {
                finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(this)
            }
        }
    }

    fun onClickCourse() {

        val sfkkkk = viewModel.boughtList.value?.data?.sfk
        // Routes only when the last loaded result carries a non-empty sfk; otherwise the click is
        // ignored.
        if (sfkkkk != null && sfkkkk.isNotEmpty()) {
            lifecycleScope.launch {

                ComponentBus.with("Router", "urlResolve").apply {
                    params["activity"] = this@BoughtFragment.activity as Activity
                    params["url"] = this@BoughtFragment.viewModel.boughtList.value?.data?.sfk!!
                }.call()

            }
        }
    }
}
