/*
 * Lets the user edit the common audio list, which it fetches as JSON over ComponentBus and parses
 * into AudioMediaItem rows. onViewCreated builds the list first: it marks the row at the current
 * play index, creates AudioListAdapter, and attaches dividers and an ItemTouchHelper. Select-all,
 * delete and save are handed to the adapter through the click methods, which the layout reaches
 * via the binding's fragment variable. Play-state events from the bus then update rows for as long
 * as the view lives. The adapter exists only if the list fetch succeeded, so later code checks
 * that it was initialized.
 */
package com.zenmenix.android.component_fm.playlist.edit

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.ItemTouchHelper
import recycler.ItemActionListener as TouchCallback
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import fm.AddToPlayListViewModel
import g8.LayoutIds
import app.decoration.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m8.EditAudioListBinding
import http.JsonUtil
import http.TypeToken
import theme.ThemeObservable
import theme.ThemeColors
import y8.AudioListAdapter

class EditAudioListFragment : BaseFragmentExtendStatus() {
    private lateinit var binding: EditAudioListBinding

    private lateinit var adapter: AudioListAdapter
    private val viewModel: AddToPlayListViewModel by viewModels()
    /**
     * Null until onViewCreated parses the bus JSON, and it stays null if the fetch fails or the
     * type token is null.
     */
    private var audioList: List<AudioMediaItem>? = null

    private lateinit var touchCallback: TouchCallback
    override fun getContainerView(): ViewGroup = binding.rootLayout

    /**
     * Finishes the host activity outright rather than popping the fragment, then applies the pop
     * animations to that transition.
     */
    fun clickCancel() {
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    override fun onBackPressed() {
        clickCancel()
    }

    fun clickSelectAll() {
        adapter.selectAll()
    }

    fun clickDelete() {
        adapter.deleteSelected()
    }

    fun clickSave() {
        adapter.saveList(audioList!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting fragment lets layout click bindings call the click methods, and lifecycleOwner
        // lets LiveData-backed bindings from the view model refresh.
        binding = EditAudioListBinding.inflate(inflater, container, false).apply {
            fragment = this@EditAudioListFragment
            viewModel = this@EditAudioListFragment.viewModel
            lifecycleOwner = this@EditAudioListFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // callSync runs on the main thread while the view is set up, so the list is ready before
        // the adapter is built.
        val commonAudioListResult = ComponentBus.with("Audio", "getCommonAudioList").callSync()
        if (commonAudioListResult.isSuccessAndDataNotNull()) {
            // Comparing with true counts a null result as false.
            val currentIsLatest =
                ComponentBus.with("Audio", "getCurrentIsLatestList").callSync().data == true
            // When the latest list is current, -1 matches no index, so no row is marked. Otherwise
            // an index of 2 gives the third item state 1.
            val currentIndex = if (currentIsLatest) -1 else ComponentBus.with(
                "Audio",
                "getCurrentIndexInList"
            ).callSync().data as Int
            val json = commonAudioListResult.data as String
            val type = object : TypeToken<List<AudioMediaItem>>() {}.type
            this.audioList = if (type != null) JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(json) else null
            // 1 marks the item at the current play index, 0 all others
            this.audioList?.forEachIndexed { index, item -> item.state = if (currentIndex == index) 1 else 0 }
            // The adapter is created only in this success branch, so clickSelectAll, clickDelete
            // and clickSave rely on the fetch having succeeded.
            adapter = AudioListAdapter(LayoutIds.editAudioItem, audioList, viewModel, this)

            // Only the Night theme gets the light translucent divider; every other theme falls
            // through to else.
            val dividerColor = when (ThemeObservable.value) {
                ThemeColors.Night -> "#14F1F3FA"
                else -> "#1A000820"
            }
            binding.recyclerView.addItemDecoration(
                DividerDecoration(
                    1,
                    Color.parseColor(dividerColor)
                )
            )
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.adapter = adapter
            // The same callback goes to both the ItemTouchHelper and the adapter, so both work
            // with one instance.
            touchCallback = TouchCallback(adapter)
            val itemTouchHelper = ItemTouchHelper(touchCallback)
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
            adapter.setTouchCallback(touchCallback)
        }
        // Scoped to the view lifecycle, and the observer also uses viewLifecycleOwner, so updates
        // stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ComponentBus.with("Audio", "getPlayStateCallback").call().let {
                if (it.isSuccess()) {
                    (it.data as LiveData<Pair<Int, Bundle?>>?)?.let { liveData -> UtilsEventObserver.observe(liveData, viewLifecycleOwner) {
                        // Only event codes 0 and 2 are handled, and any other code is ignored; a
                        // null bundle skips the update.
                        when (it.first) {
                            0, 2 -> {
                                it.second?.let { bundle ->
                                    val currentMediaId = bundle.getString("currentMediaId")
                                    val playState = bundle.getInt("playState")
                                    // Needed because a failed list fetch leaves the adapter
                                    // uninitialized, and events can still arrive.
                                    if (::adapter.isInitialized) currentMediaId?.let {
                                        adapter.updatePlayState(it,playState)
                                    }
                                }
                            }
                        }
                    } }
                }
            }
        }
    }
}
