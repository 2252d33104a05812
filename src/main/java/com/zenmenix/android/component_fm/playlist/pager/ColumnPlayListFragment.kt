/*
 * Shows the user's column playlists in a RecyclerView, using the base class's loading, empty,
 * error and content states. onViewCreated starts a fetch on the fragment-scoped FmViewModel and
 * observes its result, then builds the adapter and divider. It also reloads whenever the
 * activity-scoped view model's checked value turns true. The adapter reports item taps and "more"
 * taps back through onItemClick and clickItemMore, and deletion runs through a bottom list dialog
 * requested over ComponentBus. The type value decides whether the app bar is shown and where a
 * valid item tap leads.
 */
package com.zenmenix.android.component_fm.playlist.pager

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import binding.FragmentColumnPlayListBinding
import app.fm2.AttrIds
import app.fm2.FmComponent
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import app.playlist.ColumnPlayListAdapter
import util.dp
import app.util.ToastUtils
import reporter.ViewJsonReporter
import com.zenmenix.android.component_fm.playlist.PlayListContainerActivity
import com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity
import com.zenmenix.android.component_fm.playlist.info.ColumnPlayList
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import kotlinx.coroutines.launch
import theme.ThemeColors
import theme.ThemeObservable
import app.decoration.DividerDecoration

class ColumnPlayListFragment : BaseFragmentExtendStatus {

    private lateinit var mBinding: FragmentColumnPlayListBinding

    private val activityViewModel: FmViewModel by activityViewModels()
    /**
     * A separate instance owned by this fragment, distinct from activityViewModel above; its
     * columnPlayListResult and deleteAudioResult drive this screen.
     */
    private val fragmentViewModel: FmViewModel by viewModels()

    private lateinit var adapter: ColumnPlayListAdapter

    /**
     * Set only by the one-argument constructor and 0 otherwise; the value 2 keeps the app bar
     * hidden and sends valid item taps to ChooseAudioContainerActivity.
     */
    var type = 0
        private set

    constructor() : super()

    constructor(type: Int) : this() {
        this.type = type
    }

    /**
     * The base class places its status layouts in this container, so it can only be used after
     * onCreateView has set mBinding.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainer
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentColumnPlayListBinding.inflate(inflater, container, false)
        // Exposes this fragment and its view model to the layout's data binding expressions.
        mBinding.fragment = this
        mBinding.viewModel = fragmentViewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app bar stays hidden and loading shows until the first result arrives;
        // pull-to-refresh is off, so reloads come only from retry or the checked signal.
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.appBarLayout.visibility = View.GONE
        showLoadingLayout()
        fragmentViewModel.fetchColumnPlayList()
        fragmentViewModel.columnPlayListResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                removeEmptyView()
                removeLoadingView()
                // Both counts zero counts as empty before the list is checked; for example pages 0
                // with pageSize 20 falls through to the list check instead.
                if (it.data!!.pages == 0 && it.data!!.pageSize == 0) {
                    if (type != 2) {
                        mBinding.appBarLayout.visibility = View.VISIBLE
                    }
                    showEmptyLayout(
                        3,
                        resources.getString(StringIds.empty_column_list)
                    )
                    ViewJsonReporter.reportEmpty()
                } else {
                    if (null != it.data!!.data) {
                        if (it.data!!.data!!.isEmpty()) {
                            if (type != 2) {
                                mBinding.appBarLayout.visibility = View.VISIBLE
                            }
                            showEmptyLayout(
                                3,
                                resources.getString(StringIds.empty_column_list)
                            )
                            ViewJsonReporter.reportEmpty()
                        } else {
                            if (type != 2) {
                                mBinding.appBarLayout.visibility = View.VISIBLE
                            }
                            // Replaces the whole adapter list, so a refetch never appends
                            // duplicates.
                            adapter.clearData()
                            adapter.addData(it.data!!.data!!)
                            adapter.notifyDataSetChanged()

                            ViewJsonReporter.report(it.data!!.data!! as ArrayList<ColumnPlayList>)
                        }
                    }
                }
            } else {
                // On failure the error layout's action calls retry, which starts the same fetch
                // again.
                if (type != 2) {
                    mBinding.appBarLayout.visibility = View.VISIBLE
                }
                showErrorLayout {
                    retry()
                }
            }
        }

        // The adapter is assigned after the observer is registered, but the observer only fires
        // once the view lifecycle is started, so it is set before the first callback uses it.
        adapter = ColumnPlayListAdapter(LayoutIds.item_column_play_list, null, fragmentViewModel, this)
        // The divider colour depends on the theme; both strings are eight-digit hex, so the
        // leading pair is the alpha.
        val color = if (ThemeObservable.value == ThemeColors.Night) {
            "#14F1F3FA"
        } else {
            "#1A000820"
        }
        val dividerDecoration = DividerDecoration(1, Color.parseColor(color))
        // Inset the divider 84dp from the start edge, converted to pixels.
        dividerDecoration.startInset = 84f.dp.toInt()

        mBinding.recyclerView.addItemDecoration(dividerDecoration)
        mBinding.recyclerView.adapter = adapter

        // Only a true value triggers a reload; false is ignored.
        activityViewModel.checked.observe(viewLifecycleOwner) {
            if (it) {
                showLoadingLayout()
                fragmentViewModel.fetchColumnPlayList()
            }
        }
    }

    fun onItemClick(playList: ColumnPlayList) {
        // Only useType 2 opens anything; every other value shows the invalid-column toast.
        if (playList.useType == 2) {
            if (type == 2) {
                ChooseAudioContainerActivity.launchForColumn(
                    requireActivity(),
                    2,
                    playList.audioName.toString(),
                    playList.categoryId.toString()
                )
            } else {
                FmComponent.openAudioColumnList(playList.categoryId.toString())
            }
        } else {
            ToastUtils.show(getString(StringIds.invalid_column_tips))
        }
    }

    fun openAddColumnFragment() {
        // Adds the add-column screen over the host activity's container, so this requires the host
        // to be PlayListContainerActivity or the cast fails; the back stack entry is named after
        // the class's simple name.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AttrIds.enter,
                AttrIds.exit,
                AttrIds.pop_enter,
                AttrIds.pop_exit
            )
            .addToBackStack(
                AddColumnToPlayListFragment()::class.java.simpleName
            ).add(
                (this.requireActivity() as PlayListContainerActivity).binding.fragmentContainer.id,
                AddColumnToPlayListFragment()
            )
            .commit()
    }

    fun clickItemMore(playList: ColumnPlayList) {
        lifecycleScope.launch {
            ComponentBus
                .with("Dialog", "showBottomListDialog")
                .also { request -> with(request.params) {
                    // The dialog offers one entry, the localized delete label paired with 3; the
                    // callback matches the chosen item by that same label text.
                    put(
                        "itemList",
                        arrayListOf(
                            Pair(getString(StringIds.delete), 3)
                        )
                    )
                    put("canceledOnTouchOutside", true)
                    put(
                        "itemClickCallback",
                        ({ dialog: BaseBottomDialog, item: String ->
                            if (item == getString(StringIds.delete)) {
                                // Earlier observers are removed so a delete from a previous dialog
                                // does not act again, and the current value is saved because
                                // LiveData replays it to the new observer right away.
                                val previousResult = fragmentViewModel.deleteAudioResult.value
                                fragmentViewModel.deleteAudioResult.removeObservers(viewLifecycleOwner)
                                fragmentViewModel.deletePlayList(
                                    playList.id,
                                    playList.audioType
                                )
                                fragmentViewModel.deleteAudioResult.observe(
                                    viewLifecycleOwner
                                ) {
                                    // Skips that replayed value by identity, so only the result
                                    // posted for this delete is handled.
                                    if (it === previousResult) return@observe
                                    dialog.dismiss()
                                    if (it.isSuccess) {
                                        // The row is removed locally instead of refetching the
                                        // list.
                                        adapter.removeData(playList)
                                        adapter.notifyDataSetChanged()
                                        ViewJsonReporter.report(adapter.data)
                                        // When the last row is gone, the app bar is expanded and
                                        // the empty state is shown, matching an empty fetch.
                                        if (adapter.itemCount == 0) {
                                            ViewJsonReporter.reportEmpty()
                                            mBinding.appBarLayout.setExpanded(true)
                                            showEmptyLayout(
                                                3,
                                                resources.getString(StringIds.empty_column_list)
                                            )
                                        }
                                    } else {
                                        ToastUtils.show(StringIds.delete_failed)
                                    }
                                }
                            }
                        }) as Any
                    )
                    // The dialog is shown through this fragment's child fragment manager, so it is
                    // tied to this fragment.
                    put("fragmentManager", childFragmentManager)
                } }
                .call()
        }
    }

    fun retry() {
        // The error view is removed before loading is shown, and the result then arrives through
        // the observer set up in onViewCreated.
        removeErrorView()
        showLoadingLayout()
        fragmentViewModel.fetchColumnPlayList()
    }
}
