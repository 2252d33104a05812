/*
 * Shows an article's audios for the user to pick from, and hands the chosen ids back to the
 * calling screen as a fragment result. onCreateView binds this fragment and the view model into
 * the layout. onViewCreated sets up load-more paging, observes the view model's audio list when an
 * article id is present, and attaches the adapter that tracks selection. confirmSelection enforces
 * the playlist limit, then returns the ids and closes the host activity through clickBack.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import app.view_json.PlayListState
import fm.AddToPlayListViewModel
import g8.LayoutIds
import g8.StringIds
import app.decoration.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m8.ChooseAudioOfArticleBinding
import theme.ThemeObservable
import theme.ThemeColors
import app.util.DimensionUtils
import app.util.DeviceInfo
import app.util.ToastUtils
import w8.ChooseAudioAdapter

class ChooseAudioOfArticleFragment(private val title: String? = null, private val articleId: String? = null) :
    BaseFragmentExtendStatus() {
    lateinit var binding: ChooseAudioOfArticleBinding
    lateinit var adapter: ChooseAudioAdapter

    override fun getContainerView(): ViewGroup = binding.rootLayout

    override fun onBackPressed() {
        clickBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChooseAudioOfArticleBinding.inflate(inflater, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = title
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        binding.refreshLayout.setEnableLoadMore(true)
        // Without an article id, no loading state is shown, nothing is fetched and nothing is
        // observed, so the list stays hidden.
        articleId?.let {
            showLoadingLayout()
            viewModel.setArticleId(it)
            viewModel.audioList.observe(viewLifecycleOwner) { result ->
                if (result.isSuccess) {
                    removeLoadingView()
                    if (result.data.isNullOrEmpty()) {
                        showEmptyLayout(3, resources.getString(StringIds.emptyAudioList))
                    } else {
                        viewModel.loadedState.postValue(true)
                        // addData appends, so every successful emission adds its page below the
                        // items already shown.
                        adapter.addData(result.data!!)
                        adapter.notifyDataSetChanged()
                        binding.listContainer.visibility = View.VISIBLE
                        // Load-more on a short list is allowed only once the items reach a full
                        // screen, as computed by isScreenFilled.
                        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(isScreenFilled(adapter.itemCount))
                        binding.refreshLayout.finishLoadMore(0, true, true)
                    }
                } else {
                    // Retrying reuses this observer, because loadAudios only triggers another
                    // fetch whose result arrives here.
                    showErrorLayout {
                        loadAudios()
                    }
                }
            }
        }

        adapter = ChooseAudioAdapter(LayoutIds.itemChooseAudio, null, viewModel, this)
        val mode = ThemeObservable.getValue()
        // The divider colour follows the theme at creation time, with one colour for night mode
        // and another for every other mode.
        val color = if (mode == ThemeColors.Night) "#14F1F3FA" else "#1A000820"
        val divider = DividerDecoration(
            1, Color.parseColor(color)
        )
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = adapter
    }

    fun confirmSelection() {
        // The limit is exclusive: a selection whose size equals maxSize is still accepted.
        if (adapter.selectedItems().size > PlayListState.maxSize()) {
            ToastUtils.show(StringIds.playlistLimitReached)
        } else {
            // The caller must listen with these exact key strings to receive the selected ids.
            setFragmentResult(
                "add_to_player_request_key", bundleOf(
                    "add_to_player_data_key" to adapter.selectedIds()
                )
            )
            clickBack()
        }
    }

    fun clickBack() {
        // When the fragment is no longer attached, activity is null and nothing is finished.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun resetAdapter() {
        adapter.reset()
    }

    // Whether the given number of items fills the visible list area
    fun isScreenFilled(dataCount: Int): Boolean {
        // Integer division of the free height by a 75dp row. For example, with a 2000px screen at
        // density 2, (2000 − 326) / 150 = 11, so 11 or more items fill the screen.
        return dataCount >= ((DeviceInfo.screenHeight - DimensionUtils.dipToPx(163f)
            .toInt()) / DimensionUtils.dipToPx(75f).toInt())
    }

    private fun loadAudios() {
        articleId?.let {
            removeErrorView()
            showLoadingLayout()
            // load audios
            viewModel.fetchAudios(articleId)
        }
    }

    /**
     * Scoped to this fragment and created lazily on its first access, which happens in
     * onCreateView.
     */
    val viewModel by viewModels<AddToPlayListViewModel>()
}
