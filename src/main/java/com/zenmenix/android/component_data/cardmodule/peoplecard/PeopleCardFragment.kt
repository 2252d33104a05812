/*
 * Shows a card of recommended people: it asks the view model to load a list, renders the first two
 * entries as fixed cards and sends the rest into a horizontal, self-scrolling list. handleResult
 * reacts to each load result by switching between the content group and the no-network group.
 * Entries past the second are posted to the view model's dataList, whose observer passes them to
 * handleList. handleList builds the AutoPollAdapter once per created view and appends on later
 * posts, with firstLoad as the shared flag. Card taps and the right button open pages through
 * ComponentBus calls launched in lifecycleScope.
 */
package com.zenmenix.android.component_data.cardmodule.peoplecard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cards.AutoPollAdapter
import cards.PeopleCardViewModel
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseFragment
import databinding.PeopleCardBinding
import kotlinx.coroutines.launch
import app.util.ActivityTracker

class PeopleCardFragment : BaseFragment("PeopleCardFragment") {
    private lateinit var binding: PeopleCardBinding
    private val viewModel by viewModels<PeopleCardViewModel>()

    private lateinit var adapter: AutoPollAdapter
    /**
     * Reset to true in onViewCreated so a recreated view builds a fresh adapter instead of
     * appending to one tied to the destroyed view.
     */
    private var firstLoad = true

    companion object {
        fun newInstance() = PeopleCardFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PeopleCardBinding.inflate(inflater, container, false)
        // The lifecycle owner lets LiveData used in the layout update the views; fragment and vm
        // give the layout access to this class and the view model.
        binding.lifecycleOwner = this
        binding.fragment = this
        binding.vm = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstLoad = true
        // Loading starts before the observer is attached; LiveData hands the latest value to a new
        // active observer, so an early result is still shown.
        viewModel.loadRecommendAuthors()
        viewModel.recommendAuthors.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }
        binding.rvRecommendPolling.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        viewModel.dataList.observe(viewLifecycleOwner) { result ->
            handleList(result)
        }
    }

    private fun handleResult(result: ApiResult<List<PeopleCardInfo>?>) {
        // A result that fails this check shows the no-network group instead.
        if (result.isSuccessAndDataNotNull()) {
            result.data?.let {
                binding.grNoNet.visibility = View.GONE
                binding.grYesNet.visibility = View.VISIBLE
                // Example: a list of 5 binds entries 0 and 1 as cards and posts entries 2 to 4 to
                // the polling list. An empty list matches no branch, so the content group shows
                // with the card rows left as they were.
                when (it.size) {
                    1 -> {
                        binding.llFirstItem.visibility = View.VISIBLE
                        binding.llSecondItem.visibility = View.GONE
                        bindFirstCard(it[0])
                    }

                    2 -> {
                        binding.llFirstItem.visibility = View.VISIBLE
                        binding.llSecondItem.visibility = View.VISIBLE
                        bindFirstCard(it[0])
                        bindSecondCard(it[1])
                    }

                    else -> if (it.size > 2) {
                        binding.llFirstItem.visibility = View.VISIBLE
                        binding.llSecondItem.visibility = View.VISIBLE
                        bindFirstCard(it[0])
                        bindSecondCard(it[1])
                        // Cards after the first two feed the auto-polling list
                        viewModel.dataList
                            .postValue(it.filterIndexed { index, _ -> index > 1 })
                    }
                }
            }
        } else {
            binding.grYesNet.visibility = View.GONE
            binding.grNoNet.visibility = View.VISIBLE
        }
    }

    private fun handleList(list: List<PeopleCardInfo>) {
        // The adapter is created and started only for the first list of each view. Every later list is appended
        // to it rather than replacing it.
        if (firstLoad) {
            adapter = AutoPollAdapter(list.toMutableList(), viewModel, this@PeopleCardFragment) {
                // The position is taken modulo the data size, so any position past the end wraps
                // around; with 4 items, position 9 maps to entry 1.
                val info = adapter.getDataList()[(it % adapter.getDataList().size)]
                viewModel.onCardClicked("click_person", info.name)
                lifecycleScope.launch {
                    ComponentBus.with<Any>(
                        "Content", "showContent"
                    ).apply {
                        params["activity"] = ActivityTracker.currentActivity.get() as Activity
                        params["target"] = "outline"
                        params["url"] = info.peopleInfoUrl
                        params["isCanGoBack"] = true
                        params["isAd"] = false
                        params["isShowMoreAction"] = true
                        params["isClose"] = false
                    }.call()
                }
            }
            binding.rvRecommendPolling.adapter = adapter
            // Scrolling starts only once the adapter is attached.
            binding.rvRecommendPolling.start()
            firstLoad = false
        } else {
            adapter.addData(list)
        }
    }

    private fun bindFirstCard(people: PeopleCardInfo) {
        binding.item1 = people
        // Company and post are joined with no separator.
        binding.tvItem1Title.text = "${people.company}${people.post}"
        binding.llFirstItem.setOnClickListener {
            onCardClick(people.peopleInfoUrl, people.name)
        }
    }

    private fun bindSecondCard(people: PeopleCardInfo) {
        binding.item2 = people
        binding.tvItem2Title.text = "${people.company}${people.post}"
        binding.llSecondItem.setOnClickListener {
            onCardClick(people.peopleInfoUrl, people.name)
        }
    }

    /**
     * The new result goes through handleResult again, and any entries past the second are appended
     * to the existing adapter.
     */
    fun reload() {
        viewModel.loadRecommendAuthors()
    }

    /**
     * The page opens through the content component, and a click is recorded under the same event
     * name the polling list uses.
     */
    private fun onCardClick(url: String, name: String) {
        lifecycleScope.launch {
            ComponentBus.with<Any>(
                "Content", "showOutLine"
            ).apply {
                params["url"] = url
                params["isAd"] = false
                params["isShowMoreAction"] = true
            }.call()
        }
        viewModel.onCardClicked("click_person", name)
    }

    /**
     * Opens a fixed listing page through the same showOutLine call, but records no click event.
     */
    fun onRightButtonClick() {
        lifecycleScope.launch {
            ComponentBus.with<Any>(
                "Content", "showOutLine"
            ).apply {
                params["url"] = "https://entities.newsportal.example/persons/?sjthomepage"
                params["isAd"] = false
                params["isShowMoreAction"] = true
            }.call()
        }
    }
}
