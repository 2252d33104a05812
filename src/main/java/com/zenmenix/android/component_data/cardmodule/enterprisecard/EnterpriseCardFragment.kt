/*
 * Shows a view model's enterprise cards: the first two results fill two fixed card views and any
 * further ones feed a horizontally auto-scrolling list. onViewCreated starts loading and observes
 * cardResult, which switches between the empty and content views, binds the fixed cards and pushes
 * the extra items into cardList. A second observer on cardList builds the scrolling adapter on its
 * first emission and hands later emissions to addData. Clicks log a "click_company" event and send
 * requests to the "Content" component through ComponentBus. mBinding is set in onCreateView and
 * must exist before onViewCreated runs.
 */
package com.zenmenix.android.component_data.cardmodule.enterprisecard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.EnterpriseCardBinding
import cards.AutoPollAdapter
import cards.EnterpriseCardViewModel
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import app.util.ActivityTracker
import kotlinx.coroutines.launch
import resources.LayoutIds
import com.growingio.android.sdk.autoburry.VdsAgent

class EnterpriseCardFragment : BaseFragment("EnterpriseCardFragment") {

    companion object Factory {
        fun createInstance(): EnterpriseCardFragment = EnterpriseCardFragment()
    }

    lateinit var mBinding: EnterpriseCardBinding

    private val viewModel by viewModels<EnterpriseCardViewModel>()

    /**
     * Decides whether a cardList emission creates the adapter or adds to it; onViewCreated resets
     * it so a recreated view gets a fresh adapter.
     */
    private var firstLoad = true

    /**
     * Assigned only on the first cardList emission, so reading it earlier throws.
     */
    private lateinit var autoPollAdapter: AutoPollAdapter

    /**
     * Results of the reload come back through the cardResult observer set up in onViewCreated.
     */
    fun reloadData() {
        viewModel.loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragmentEnterpriseCard,
            container,
            false
        )
        // The lifecycle owner lets LiveData bound in the layout refresh, and the fragment and view
        // model become layout binding variables.
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before observing, but LiveData hands the latest value to a new observer,
        // so an early result still arrives.
        viewModel.loadData()
        viewModel.cardResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccessAndDataNotNull()) {
                // Null data leaves every view as it was.
                val data = result.data as List<EnterpriseCardInfo>? ?: return@observe
                mBinding.emptyView.visibility = View.GONE
                mBinding.contentView.visibility = View.VISIBLE
                // For an empty list neither branch runs, so the content view shows with the cards'
                // earlier visibility.
                if (data.size == 1) {
                    mBinding.firstCard.visibility = View.VISIBLE
                    mBinding.secondCard.visibility = View.GONE
                    bindFirstCard(data[0])
                } else if (data.size >= 2) {
                    mBinding.firstCard.visibility = View.VISIBLE
                    mBinding.secondCard.visibility = View.VISIBLE
                    bindFirstCard(data[0])
                    bindSecondCard(data[1])
                    // With five items, indices 0 and 1 go to the fixed cards and indices 2 to 4 to
                    // the list; with exactly two, cardList is not updated.
                    if (data.size > 2) {
                        // Cards after the first two go to the auto-scrolling list
                        viewModel.cardList.postValue(data.filterIndexed { index, _ -> index > 1 })
                    }
                }
            } else {
                mBinding.emptyView.visibility = View.VISIBLE
                mBinding.contentView.visibility = View.GONE
            }
        }
        mBinding.autoPollView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        firstLoad = true
        viewModel.cardList.observe(viewLifecycleOwner) { list ->
            if (firstLoad) {
                // The adapter gets a copy of the list, and the click handler reads the adapter's
                // items when clicked, so items added later are found too.
                autoPollAdapter = AutoPollAdapter(list.toMutableList(), {
                    val items = autoPollAdapter.items
                    // The auto-scrolling list repeats, so wrap the position
                    val item = items[it % items.size]
                    viewModel.trackClick("click_company", item.orgChiName)
                    lifecycleScope.launch {
                        // Opens the item's page through the "showContent" route, passing the
                        // current activity and the "outline" target.
                        val request = ComponentBus.with("Content", "showContent")
                        request.params["activity"] = ActivityTracker.currentActivity.get() as Activity
                        request.params["target"] = "outline"
                        request.params["url"] = item.enterpriseUrl
                        request.params["isCanGoBack"] = true
                        request.params["isAd"] = false
                        request.params["isShowMoreAction"] = true
                        request.params["isClose"] = false
                        request.call()
                    }
                })
                mBinding.autoPollView.setAdapter(autoPollAdapter)
                mBinding.autoPollView.start()
                firstLoad = false
            } else {
                // Later emissions go to addData instead of rebuilding the adapter or restarting
                // scrolling.
                autoPollAdapter.addData(list)
            }
        }
    }

    private fun bindFirstCard(item: EnterpriseCardInfo) {
        mBinding.firstCardInfo = item
        // Each bind replaces the earlier listener; the view is passed to VdsAgent before the click
        // is handled.
        mBinding.firstCard.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            onCardClick(item.enterpriseUrl, item.orgChiName)
        }
    }

    private fun bindSecondCard(item: EnterpriseCardInfo) {
        mBinding.secondCardInfo = item
        mBinding.secondCard.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            onCardClick(item.enterpriseUrl, item.orgChiName)
        }
    }

    fun onCardClick(url: String, name: String) {
        // The request runs in a coroutine, so the click is tracked right away, not after the
        // request finishes.
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showOutLine")
            request.params["url"] = url
            request.params["isAd"] = false
            request.params["isShowMoreAction"] = true
            request.call()
        }
        viewModel.trackClick("click_company", name)
    }

    /**
     * Opens a fixed page through the same route as the cards, without logging a click.
     */
    fun onRightButtonClick() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showOutLine")
            request.params["url"] = "https://entities.news.example/companies/?sjthomepage"
            request.params["isAd"] = false
            request.params["isShowMoreAction"] = true
            request.call()
        }
    }
}
