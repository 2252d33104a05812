/*
 * Shows an exchange-rate card: the first two rates fill a primary and a secondary card, and
 * entries at index 2 to 9 feed a horizontal auto-scrolling list. onViewCreated asks the view model
 * to refresh, then observes rateResult. On success it switches between the content and error
 * layouts and re-posts the tail of the list to rateList. The rateList observer builds the adapter
 * on its first emission and passes later lists to addData. Card clicks and the right button send
 * requests through ComponentBus on lifecycleScope to open a detail page, and card clicks also
 * record a tracking event.
 */
package com.zenmenix.android.component_data.cardmodule.exchangeratecard

import app.util.ActivityTracker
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
import com.zenmenix.android.component_data.R
import com.zenmenix.android.component_data.databinding.ExchangeRateCardBinding
import com.zenmenix.android.lib_core.base.BaseFragment
import format.RateFormatter
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ratecard.AutoPollAdapter
import ratecard.ExchangeRateViewModel
import theme.ThemeObservable
import com.growingio.android.sdk.autoburry.VdsAgent

class ExchangeRateCardFragment : BaseFragment(
    "ExchangeRateCardFragment"
) {

    companion object {
        fun newInstance(): ExchangeRateCardFragment = ExchangeRateCardFragment()
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: ExchangeRateCardBinding

    private val viewModel: ExchangeRateViewModel by viewModels()

    /**
     * Created only on the first rateList emission; the item-click lambda reads it back to resolve
     * positions.
     */
    private lateinit var autoPollAdapter: AutoPollAdapter

    /**
     * Chooses between building a new adapter and passing data to the existing one; shared by
     * onViewCreated and the rateList observer.
     */
    private var firstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.exchange_rate_card,
            container,
            false
        )
        // Lets LiveData bound in the layout update with this fragment's lifecycle; the fragment is
        // also exposed to the layout as clickHandler.
        binding.lifecycleOwner = this
        binding.clickHandler = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refresh starts before the observers are attached, which works because LiveData gives an
        // attaching observer its latest value.
        viewModel.refresh()

        viewModel.rateResult().observe(viewLifecycleOwner) { result ->
            if (result.isSuccessAndDataNotNull()) {
                val list = result.data
                if (list != null) {
                    binding.errorLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    // An empty list still shows the content layout but changes neither card
                    // layout.
                    if (list.size == 1) {
                        binding.primaryCardLayout.visibility = View.VISIBLE
                        binding.secondaryCardLayout.visibility = View.GONE
                        bindPrimaryCard(list[0])
                    } else if (list.size >= 2) {
                        binding.primaryCardLayout.visibility = View.VISIBLE
                        binding.secondaryCardLayout.visibility = View.VISIBLE
                        bindPrimaryCard(list[0])
                        bindSecondaryCard(list[1])

                        // Entries 3 to 10 go to the auto-scrolling list
                        if (list.size > 2) {
                            // With 12 rates, indices 2..9 give 8 list items; with 3 rates, only
                            // one. postValue delivers the list to the observer below on the main
                            // thread.
                            viewModel.rateList().postValue(list.filterIndexed { index, _ -> index in 2..9 })
                        }
                    }
                }

            } else {
                binding.errorLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
            }
        }

        // Reset for every new view, because the fragment can outlive its view and a new
        // RecyclerView needs its own adapter.
        firstLoad = true
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.autoPollRecyclerView.layoutManager = layoutManager

        viewModel.rateList().observe(viewLifecycleOwner) { list ->
            if (firstLoad) {
                // The adapter gets a mutable copy, so changes inside it do not touch the posted
                // list.
                autoPollAdapter = AutoPollAdapter(
                    list.toMutableList(),
                    viewModel,
                    this,
                    onItemClick = { position ->
                        val currentList = autoPollAdapter.getItems()
                        // The auto-scrolling list repeats its items, so wrap the position
                        val realPosition = position % currentList.size
                        val card = currentList[realPosition]
                        viewModel.trackEvent("click_exchange_rate", card.name)
                        lifecycleScope.launch {
                            val detailBundle = ComponentBus.with("Content", "showContent")
                            // The request carries whichever activity ActivityTracker holds when
                            // the coroutine runs.
                            detailBundle.params["activity"] =
                                ActivityTracker.currentActivity.get() as Activity
                            detailBundle.params["target"] = "outline"
                            detailBundle.params["url"] = card.detailUrl
                            detailBundle.params["isCanGoBack"] = true
                            detailBundle.params["isAd"] = false
                            detailBundle.params["isShowMoreAction"] = true
                            detailBundle.params["isClose"] = false
                            detailBundle.call()
                        }
                    }
                )
                binding.autoPollRecyclerView.adapter = autoPollAdapter
                binding.autoPollRecyclerView.start()
                firstLoad = false
            } else {
                // Later lists go to the adapter built on first load instead of a new one.
                autoPollAdapter.addData(list!!)
            }

        }

    }

    private fun bindPrimaryCard(card: ExchangeCardInfo) {
        binding.primaryCard = card
        // Rounds the change to whole basis points: -12.6 gives "-13bp", and a missing rate gives
        // "0bp".
        val change = "${card.currentRate?.proDropValue?.roundToInt() ?: 0}bp"
        binding.primaryChangeText.text = change
        binding.primaryCardLayout.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            onCardClick(card.detailUrl, card.name)
        }
        // Each bind adds an observer tied to the view lifecycle, and every theme emission
        // recolours the text. getColor picks one of the two colour strings for the current theme.
        ThemeObservable.observe(viewLifecycleOwner) {
            binding.primaryChangeText.setTextColor(it.getColor("#FF5E5873","#FFD0D0D0"))
            // Each theme emission first sets the neutral colour, then overrides it: a negative
            // change gets the green pair, zero, positive or missing the red pair.
            if (card.currentRate?.proDropValue?.let { v -> v < 0 } == true) {
                binding.primaryChangeText.setTextColor(
                    it.getColor(
                        "#FF25BE3C",
                        "#FF1F7B2D"
                    )
                )
            } else {
                binding.primaryChangeText.setTextColor(it.getColor("#FFFF5349","#FFA23B35"))
            }
        }
    }

    private fun bindSecondaryCard(card: ExchangeCardInfo) {
        binding.secondaryCard = card
        binding.secondaryCardLayout.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            onCardClick(card.detailUrl, card.name)
        }
        // Unlike the primary card, the value goes through RateFormatter instead of being rounded,
        // and a missing rate shows "0bp".
        binding.secondaryChangeText.text = "${card.currentRate?.proDropValue?.let { RateFormatter.format(it) } ?: "0"}bp"
        ThemeObservable.observe(viewLifecycleOwner) {
            binding.secondaryChangeText.setTextColor(it.getColor("#FF5E5873","#FFD0D0D0"))
            // A negative change gets the green pair, and zero, positive or missing values get the
            // red pair, as on the primary card.
            if (card.currentRate?.proDropValue?.let { v -> v < 0 } == true) {
                binding.secondaryChangeText.setTextColor(
                    it.getColor(
                        "#FF25BE3C",
                        "#FF1F7B2D"
                    )
                )
            } else {
                binding.secondaryChangeText.setTextColor(it.getColor("#FFFF5349","#FFA23B35"))
            }
        }
    }

    /**
     * Opening the detail page runs in a coroutine, but the tracking event is sent at once, without
     * waiting for it.
     */
    fun onCardClick(url: String?, name: String?) {
        lifecycleScope.launch {
            val outLineBundle = ComponentBus.with("Content", "showOutLine")
            outLineBundle.params["url"] = url
            outLineBundle.params["isAd"] = false
            outLineBundle.params["isShowMoreAction"] = true
            outLineBundle.call()
        }
        viewModel.trackEvent("click_exchange_rate", name)
    }

    /**
     * Opens a fixed page and, unlike card clicks, records no tracking event.
     */
    fun onRightButtonClick() {
        lifecycleScope.launch {
            val outLineBundle = ComponentBus.with("Content", "showOutLine")
            outLineBundle.params["url"] = "https://data.example/exrate/"
            outLineBundle.params["isAd"] = false
            outLineBundle.params["isShowMoreAction"] = true
            outLineBundle.call()
        }
    }

    /**
     * The new result goes through the rateResult observer, which updates both cards and posts a
     * fresh tail to the list.
     */
    fun refreshData() {
        viewModel.refresh()
    }
}
