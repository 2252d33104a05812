/*
 * Shows a card with up to two stocks and a horizontally auto-scrolling strip of indices, both fed
 * by LiveData from StockCardViewModel. onCreateView inflates the data-binding layout and gives it
 * the fragment and the view model; onViewCreated then issues both requests and observes their
 * results with the view's lifecycle. Stock results show or hide and fill the two stock layouts,
 * while index results build the AutoPollAdapter once per view, stamp and save the list, and append
 * any later lists. Stock and index clicks open pages through ComponentBus "Content" calls in
 * lifecycleScope and record a tracking event; the right button only opens a page.
 */
package com.zenmenix.android.component_data.cardmodule.stockcard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import resource.R
import util.PriceFormatter
import ng.SessionUtils
import kotlinx.coroutines.launch
import theme.ThemeObservable
import app.util.ActivityTracker
import stockmodule.AutoPollAdapter
import stockmodule.StockCardViewModel
import databinding.StockCardBinding
import statistics.IndexDataStore

class StockCardFragment : BaseFragment("StockCardFragment") {

    companion object {
        fun newInstance() = StockCardFragment()
    }

    private lateinit var binding: StockCardBinding
    private val viewModel: StockCardViewModel by viewModels()
    private lateinit var autoPollAdapter: AutoPollAdapter
    /**
     * Decides whether the next successful index result builds the adapter or appends to it. It is
     * reset in onViewCreated, so a recreated view builds a new adapter for its new RecyclerView
     * instead of appending to the old one.
     */
    private var isFirstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_card, container, false)

        // The lifecycleOwner lets bound LiveData refresh the views, and the fragment variable
        // exposes public methods such as onCardClick and onRightButtonClick to the layout's
        // expressions.
        binding.lifecycleOwner = this
        binding.fragment = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirstLoad = true

        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and each new view registers its own pair.
        viewModel.requestIndexList()

        viewModel.stockListData().observe(viewLifecycleOwner) { apiResult ->
            bindStockCardList(this, apiResult)
        }

        binding.indexRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        viewModel.requestStockList()
        viewModel.indexListData().observe(viewLifecycleOwner) { apiResult ->
            handleIndexData(this, apiResult)
        }
    }


    /**
     * Shows at most two entries: one item hides the second layout, and two or more show both, so a
     * list of three binds stocks[0] and stocks[1] and drops the third. A failed, null or empty
     * result changes nothing, so the layouts keep their earlier state. The fragment argument is
     * always this fragment.
     */
    private fun bindStockCardList(
        fragment: StockCardFragment,
        apiResult: ApiResult<List<StockCardInfo>>
    ) {
        if (apiResult.isSuccessAndDataNotNull()) {
            val stocks = apiResult.data
            if (!stocks.isNullOrEmpty()) {
                when (stocks.size) {
                    1 -> {
                        fragment.binding.firstStockLayout.visibility = View.VISIBLE
                        fragment.binding.secondStockLayout.visibility = View.GONE
                        fragment.bindFirstStock(stocks[0])
                    }

                    else -> {
                        fragment.binding.firstStockLayout.visibility = View.VISIBLE
                        fragment.binding.secondStockLayout.visibility = View.VISIBLE
                        fragment.bindFirstStock(stocks[0])
                        fragment.bindSecondStock(stocks[1])
                    }
                }
            }
        }
    }


    private fun handleIndexData(
        fragment: StockCardFragment,
        apiResult: ApiResult<List<DataIndexInfo>>
    ) {
        if (apiResult.isSuccessAndDataNotNull()) {
            // Only the first successful result for each view builds the adapter and starts polling. Later
            // results are appended through addData rather than replacing the list.
            if (fragment.isFirstLoad) {
                // The data is copied into a mutable list, so the adapter owns a list that addData
                // can grow.
                val indexList = apiResult.data!!.toMutableList()
                fragment.autoPollAdapter = AutoPollAdapter(
                    indexList,
                    fragment,
                    onItemClick = { position ->
                        val currentList = fragment.autoPollAdapter.getIndexList()
                        val space = currentList[position % currentList.size]
                        fragment.viewModel.trackEvent("click_stockindex", space.indShortName)

                        fragment.lifecycleScope.launch {
                            // Runs inside lifecycleScope, so the click record and the page opening
                            // are cancelled if the fragment is destroyed first.
                            IndexDataStore.trackIndexClick(position % currentList.size, space)

                            ComponentBus.with("Content", "showContent")
                                .apply {
                                    // The detail page opens on the currently tracked activity,
                                    // with its address built from the index's indUniCode.
                                    params["activity"] = ActivityTracker.currentActivity.get() as Activity
                                    params["target"] = "outline"
                                    params["url"] = String.format("https://stock.finance.example/m/exponent/details/%s", space.indUniCode)
                                    params["isCanGoBack"] = true
                                    params["isAd"] = false
                                    params["isShowMoreAction"] = true
                                    params["isClose"] = false
                                }
                                .call<Unit>()
                        }
                    }
                )
                fragment.binding.indexRecyclerView.adapter = fragment.autoPollAdapter
                // Auto-scrolling starts only after the adapter is attached.
                fragment.binding.indexRecyclerView.start()
                fragment.isFirstLoad = false

                // Every item in this first list gets the same session id before saveIndexList
                // stores it. Lists appended in the else branch are neither stamped nor saved.
                val listSessionId = SessionUtils.sessionId()
                apiResult.data!!.forEach {
                    it.sessionId = listSessionId
                }
                IndexDataStore.saveIndexList(apiResult.data!!)
            } else {
                fragment.autoPollAdapter.addData(apiResult.data!!)
            }
        }
    }

    /**
     * The change text shows the formatted price followed by the formatted rate. A theme observer
     * tied to the view lifecycle first sets a base colour and then overrides it according to the
     * sign of changeRate, so the colour follows theme changes.
     */
    private fun bindFirstStock(stock: StockCardInfo) {

        // Bind data to UI
        binding.firstStock = stock
        binding.firstStockChangeText.text = PriceFormatter.formatPrice(stock.priceUpdown1, stock.changeRate)
        binding.firstStockChangeText.append(PriceFormatter.formatRate(stock.changeRate))
        // Set price change color for the current theme
        ThemeObservable.observe(viewLifecycleOwner) { theme ->
            binding.firstStockChangeText.setTextColor(
                theme.getColor("#FF5E5873", "#FFD0D0D0")
            )
            // A changeRate of exactly 0 takes the non-negative branch.
            if (stock.changeRate < 0) {
                // Set color for negative change
                binding.firstStockChangeText.setTextColor(
                    theme.getColor("#FF25BE3C", "#FF1F7B2D")
                )
            } else {
                // Set color for non-negative change
                binding.firstStockChangeText.setTextColor(
                    theme.getColor("#FFFF5349", "#FFA23B35")
                )
            }
        }

        // Set click listeners
        binding.firstStockLayout.setOnClickListener { view ->
            VdsAgent.lambdaOnClick(view)
            // Open stock detail page
            stock.detailUrl?.let { onCardClick(it, stock.name) }
        }
    }

    /**
     * Does the same as bindFirstStock, but for the second stock layout and its change text.
     */
    private fun bindSecondStock(stock: StockCardInfo) {

        // Bind data to UI
        binding.secondStock = stock
        binding.secondStockChangeText.text =
            PriceFormatter.formatPrice(stock.priceUpdown1, stock.changeRate)
        binding.secondStockChangeText.append(PriceFormatter.formatRate(stock.changeRate))
        // Set price change color for the current theme
        ThemeObservable.observe(viewLifecycleOwner) { theme ->
            binding.secondStockChangeText.setTextColor(
                theme.getColor("#FF5E5873", "#FFD0D0D0")
            )
            if (stock.changeRate < 0) {
                // Set color for negative change
                binding.secondStockChangeText.setTextColor(
                    theme.getColor("#FF25BE3C", "#FF1F7B2D")
                )
            } else {
                // Set color for non-negative change
                binding.secondStockChangeText.setTextColor(
                    theme.getColor("#FFFF5349", "#FFA23B35")
                )
            }
        }

        // Set click listeners
        binding.secondStockLayout.setOnClickListener { view ->
            VdsAgent.lambdaOnClick(view)
            // Open stock detail page
            stock.detailUrl?.let { onCardClick(it, stock.name) }
        }
    }

    /**
     * Opens the given page through the "showOutLine" call in lifecycleScope. The tracking event is
     * sent right away, without waiting for that call to finish.
     */
    fun onCardClick(url: String, stockName: String) {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showOutLine")
                .apply {
                    params["url"] = url
                    params["isAd"] = false
                    params["isShowMoreAction"] = true
                }
                .call<Unit>()
        }
        viewModel.trackEvent("click_stock", stockName)
    }

    /**
     * Opens a fixed market page through the same "showOutLine" call as onCardClick, but records no
     * tracking event.
     */
    fun onRightButtonClick() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showOutLine")
                .apply {
                    params["url"] = "https://stock.finance.example/m/market"
                    params["isAd"] = false
                    params["isShowMoreAction"] = true
                }
                .call<Unit>()
        }
    }
}
