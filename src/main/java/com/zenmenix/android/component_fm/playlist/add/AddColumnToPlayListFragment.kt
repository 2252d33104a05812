/*
 * Lists recommended audio columns in a three-column grid and lets the user add one to their
 * playlist, tracking whether anything was added before leaving. Setup loads the columns through
 * the fragment-scoped view model, and the `audioHomeResult` observer fills the adapter.
 * `addColumn` stores the tapped position in `pendingPosition` and sends the request, and
 * `onAddResult` reads that same position to tick or untick the item. `clickBack` reads
 * `pendingPosition` and `hasAdded` to decide whether to tell the activity-scoped view model before
 * closing.
 */
package com.zenmenix.android.component_fm.playlist.add

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import binding.AddColumnToPlayListBinding
import app.fm2.DrawableIds
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import app.keyboard.StringUtils
import app.util.ToastUtils
import app.util.DimensionUtils
import com.zenmenix.android.component_fm.info.AudioHomeInfo
import com.zenmenix.android.component_fm.info.AudioRecommendItemInfo
import com.zenmenix.android.lib_component.base.BaseFragmentStatusExtend
import com.zenmenix.android.lib_core.api.ApiResult
import http.NetworkLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playlistadapter.AddColumnAudioAdapter
import decoration.OffsetDecoration

class AddColumnToPlayListFragment : BaseFragmentStatusExtend() {

    /**
     * Scoped to this fragment; it runs the column fetch and the add request and exposes both
     * results as observables.
     */
    private val playListViewModel: FmViewModel by viewModels()
    /**
     * Shared with the host activity, so the `checked` value posted in `clickBack` outlives this
     * fragment.
     */
    private val activityViewModel by activityViewModels<FmViewModel>()
    private lateinit var adapter: AddColumnAudioAdapter
    /**
     * Holds -1 when no add is pending or the last add failed; after a success it keeps that item's
     * position.
     */
    private var pendingPosition = -1
    /**
     * Set once any add succeeds and never cleared here, so a later failed add still lets
     * `clickBack` post.
     */
    private var hasAdded = false

    lateinit var mBinding: AddColumnToPlayListBinding

    override fun getStatusView(): View = mBinding.listRefresh

    /**
     * The new result comes back through the `audioHomeResult` observer, which swaps the empty
     * state for content or the error state.
     */
    override fun onRetry() {
        super.onRetry()
        showEmpty()
        playListViewModel.fetchAudioColumn()
    }

    override fun onBackPressed() {
        clickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = AddColumnToPlayListBinding.inflate(inflater, container, false)
        // The layout reads the `viewModel` and `fragment` variables set next, and this lifecycle
        // owner lets it observe them.
        mBinding.lifecycleOwner = this
        mBinding.viewModel = playListViewModel
        mBinding.fragment = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        //recycler view的适配代码
        val decoration = object : OffsetDecoration() {
            override fun onOffset(
                direction: Direction,
                info: OffsetInfo,
                position: Int
            ) {
            }

            override fun getOffset(
                direction: Direction,
                position: Int
            ): OffsetInfo? {
                // Items get 7dp on the left, 8dp on the right and 12dp below, all transparent; the
                // top returns null, so no gap is added there.
                return when (direction) {
                    Direction.Left -> {
                        OffsetInfo().apply {
                            offset = DimensionUtils.dipToPx(7).toInt()
                            drawable = ColorDrawable(Color.TRANSPARENT)
                        }
                    }
                    Direction.Right -> {
                        OffsetInfo().apply {
                            offset = DimensionUtils.dipToPx(8).toInt()
                            drawable = ColorDrawable(Color.TRANSPARENT)
                        }
                    }
                    Direction.Bottom -> {
                        OffsetInfo().apply {
                            offset = DimensionUtils.dipToPx(12).toInt()
                            drawable = ColorDrawable(Color.TRANSPARENT)
                        }
                    }
                    else -> null
                }
            }
        }
        // The refresh layout serves only as the status view, so pull-to-refresh is turned off.
        mBinding.listRefresh.setEnableRefresh(false)
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // Adds the decoration only when none is attached, so the spacing is not applied twice.
        if (mBinding.recyclerView.itemDecorationCount == 0) {
            mBinding.recyclerView.addItemDecoration(decoration)
        }
        adapter = AddColumnAudioAdapter(LayoutIds.fm_item_add_column, null, this)
        mBinding.recyclerView.adapter = adapter
        //load data
        playListViewModel.fetchAudioColumn()
        //recommend
        playListViewModel.audioHomeResult
            .observe(viewLifecycleOwner) { onRecommendLoaded(it) }
        //add result
        playListViewModel.addColumnToPlayListResult
            .observe(viewLifecycleOwner) { onAddResult(it) }
    }

    //region 处理回调
    private fun onAddResult(result: ApiResult<Unit>) {
        // Runs on both outcomes to close the dialog opened in `addColumn`.
        dismissLoadingDialog()
        if (StringUtils.isNoError(result.code)) {
            adapter.setCheckedAndRefresh(pendingPosition, true)
            hasAdded = true
        } else {
            // The item is unticked again; the toast shows the server's message when online, or a
            // network error string when offline.
            adapter.setCheckedAndRefresh(pendingPosition, false)
            //error
            if (NetworkLiveData.INSTANCE.isConnected()) {
                if (!result.msg.isNullOrEmpty()) {
                    ToastUtils.showIconToast(DrawableIds.fm_toast_icon, result.msg, 0, 17)
                }
            } else {
                ToastUtils.showIconToast(DrawableIds.fm_toast_icon, getString(StringIds.fm_network_error), 0, 17)
            }
            // Resetting means a failed add alone does not make `clickBack` post.
            pendingPosition = -1
        }
    }

    private fun onRecommendLoaded(result: ApiResult<AudioHomeInfo>) {
        if (result.isSuccess) {
            showContent()
            result.data?.let {
                // Items are appended to what the adapter already holds; `notifyDataSetChanged`
                // then redraws the whole grid.
                adapter.addData(it.recommend)
                adapter.notifyDataSetChanged()
            }
        } else {
            // the error layout's retry runs onRetry, which loads the columns again
            statusLayoutManager.showErrorState()
        }
    }
    //endregion

    fun clickBack() {
        // process back
        lifecycleScope.launch(Dispatchers.Main) {
            // Only posts when an add succeeded on this screen or pendingPosition is not -1.
            activity?.let { act ->
                if (pendingPosition != -1 || hasAdded)
                // Without braces, the `if` guards only this post. For example, a successful add at
                // position 4 sets `hasAdded`, so leaving posts true, while an untouched screen
                // posts nothing.
                activityViewModel.checked.postValue(true)
                // If this is the only back stack entry, the activity is finished rather than
                // popped to an empty container.
                if (act.supportFragmentManager.backStackEntryCount == 1) {
                    act.finish()
                } else {
                    act.supportFragmentManager.popBackStack()
                }
            }
        }
    }

    fun addColumn(info: AudioRecommendItemInfo, position: Int) {
        // Stops an item that is already ticked from sending a second add request.
        if (adapter.isChecked(position)) return
        pendingPosition = position
        // Back cannot close the dialog while the request runs; `onAddResult` dismisses it.
        showLoadingDialog(validBackPressed = false)
        playListViewModel.addColumnToPlayList(info.subjectId, info.title)
    }
}
