/*
 * Shows the user's own playlists in a RecyclerView and handles a tap on a playlist according to
 * the mode number given at construction: 0 opens the playlist, 1 adds the held article audio to it
 * through the view model, and 2 opens audio selection for it. Requests flow one way: the fragment
 * asks FmViewModel to fetch, delete or add, and observers on its LiveData results update the
 * adapter and the loading, empty and error layers. The shared PlayListState.isRefreshing flag is
 * set after each change and makes the next onResume fetch again. onViewCreated creates the
 * adapter, so it must run before any click or dialog callback.
 */
package com.zenmenix.android.component_fm.playlist.pager

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import binding.FragmentMyPlaylistBinding
import app.fm2.FmViewModel
import fm2.R
import app.keyboard.StringUtils
import app.playlist.MyPlayListAdapter
import app.util.ToastUtils
import app.util.DimensionUtils
import app.view_json.PlayListState
import app.decoration.DividerDecoration
import com.zenmenix.android.component_fm.playlist.PlayListContainerActivity
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity
import com.zenmenix.android.component_fm.playlist.dialog.CreatePlayListDialog
import com.zenmenix.android.component_fm.playlist.info.PlayList
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import kotlinx.coroutines.launch
import theme.ThemeColors
import theme.ThemeObservable

class MyPlayListFragment : BaseFragmentExtendStatus {

    private val viewModel by viewModels<FmViewModel>()

    private lateinit var adapter: MyPlayListAdapter
    private lateinit var mBinding: FragmentMyPlaylistBinding
    /**
     * Only the four-argument constructor assigns this, so any other instance throws
     * UninitializedPropertyAccessException on adding audio.
     */
    lateinit var onSucceedListener: () -> Unit

    /**
     * Selects what onPlayListClick does; any value other than 0, 1 or 2 makes a tap do nothing.
     */
    var type: Int = 0
        private set
    /**
     * Both ids go to the create dialog and, when type is 1, to addAudioToPlayList; only the
     * four-argument constructor sets them.
     */
    var ydArticlesId: String? = null
        private set
    var articlesId: String? = null
        private set

    constructor() : super()

    constructor(type: Int) : this() {
        this.type = type
    }

    constructor(
        type: Int, ydArticlesId: String?, articlesId: String?, onSucceedListener: () -> Unit
    ) : this() {
        this.type = type
        this.ydArticlesId = ydArticlesId
        this.articlesId = articlesId
        this.onSucceedListener = onSucceedListener
    }

    /**
     * A null result from the dialog clears the rows and fetches the whole list again. A non-null
     * result is inserted at position 0 without a fetch, and the empty and error layers are removed
     * because the list now has at least one row.
     */
    fun showCreatePlayListDialog() {
        CreatePlayListDialog.newInstance(
            ydArticlesId = ydArticlesId, articlesId = articlesId
        ).setOnCreatedListener {
            if (it == null) {
                adapter.clearData()
                adapter.notifyDataSetChanged()

                removeErrorView()
                showLoadingLayout()
                viewModel.fetchPlayList()
            } else {
                removeErrorView()
                removeEmptyView()
                adapter.addData(0, it)
                adapter.notifyDataSetChanged()

                // The guard lets this path run on instances built without a listener.
                if (this::onSucceedListener.isInitialized) onSucceedListener.invoke()
                // Marks the shared state as stale so the next onResume that reads it fetches
                // again.
                PlayListState.isRefreshing = true
                ToastUtils.showIconToast(
                    R.drawable.ic_success, getString(R.string.operator_succeed), 0, Gravity.CENTER
                )
            }
        }?.setCancelable(true)?.setBackground(R.style.DialogStyle)?.show(childFragmentManager)
    }

    fun onPlayListClick(data: PlayList) {
        when (type) {
            // A null audioName returns from the whole method, so no screen opens; the same holds
            // for type 2.
            0 -> {
                PlayListContainerActivity.launch(
                    requireActivity(),
                    data.audioName ?: return,
                    data.id.toString(),
                )
            }

            1 -> {
                viewModel.addAudioToPlayList(ydArticlesId!!, articlesId!!, data.id.toString())
            }

            2 -> {
                ChooseAudioContainerActivity.launchForAudio(
                    requireActivity(),
                    data.audioName ?: return,
                    data.id.toString()
                )
            }
        }
    }

    fun clickItemMore(data: PlayList) {
        // Asks ComponentBus for a bottom list dialog with a single Delete item. The params map
        // passes the items, the outside-touch flag, the click callback and the fragment manager
        // under string keys.
        lifecycleScope.launch {
            ComponentBus.with("Dialog", "showBottomListDialog").apply {
                params["itemList"] = mapOf(
                    getString(R.string.delete) to 3
                )
                params["canceledOnTouchOutside"] = true
                params["itemClickCallback"] = { dialog: BaseBottomDialog, item: String ->
                    if (item == getString(R.string.delete)) {
                        // Observing a LiveData that already holds a value delivers that value at
                        // once. Saving it first lets the identity check below skip that stale
                        // result and act only on the answer to this delete.
                        val previous = viewModel.deleteAudioResult.value
                        viewModel.deletePlayList(data.id, data.audioType)
                        // Drops observers left by earlier delete taps so one result does not
                        // dismiss the dialog or remove rows several times.
                        viewModel.deleteAudioResult.removeObservers(viewLifecycleOwner)
                        viewModel.deleteAudioResult.observe(viewLifecycleOwner) {
                            if (it === previous) return@observe
                            dialog.dismiss()
                            if (it.isSuccess) {
                                adapter.removeData(data)
                                adapter.notifyDataSetChanged()

                                // When the last row goes, the app bar is expanded and the empty
                                // layout is shown with the same message as an empty fetch.
                                if (adapter.itemCount == 0) {
                                    mBinding.appBar.setExpanded(true)
                                    showEmptyLayout(
                                        3,
                                        getString(R.string.no_customize_playlist)
                                    )
                                }
                            } else {
                                ToastUtils.show(
                                    R.string.delete_fail
                                )
                            }
                        }
                    }
                }
                params["fragmentManager"] = childFragmentManager
            }.call()
        }
    }

    /**
     * Retry action for the error layout; it repeats the first-load steps.
     */
    private fun reloadData() {
        removeErrorView()
        showLoadingLayout()
        viewModel.fetchPlayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout gets the view model and this fragment as binding variables, with the fragment
        // as lifecycle owner so LiveData-bound views update.
        mBinding = FragmentMyPlaylistBinding.inflate(inflater, container, false)
        mBinding.lifecycleOwner = this
        mBinding.viewModel = viewModel
        mBinding.fragment = this

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Fetches only when the flag marks the lists as changed; the success and failure branches
        // of the list observer both clear it again.
        if (PlayListState.isRefreshing) {
            viewModel.fetchPlayList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is off, so reloads come only from onResume, the retry action and the
        // create dialog.
        mBinding.refreshLayout.setEnableRefresh(false)
        showLoadingLayout()
        viewModel.fetchPlayList()

        // 我的播单列表回调
        viewModel.playListResult.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                PlayListState.isRefreshing = false
                removeLoadingView()
                removeEmptyView()

                // A response with both pages and pageSize at 0 counts as empty. A null data list
                // leaves the loading layer removed but shows no rows and no empty layout.
                if (it.data!!.pages == 0 && it.data!!.pageSize == 0) { // 没有数据
                    showEmptyLayout(
                        3, getString(R.string.no_customize_playlist)
                    )
                } else {
                    it.data!!.data?.let { list ->
                        if (list.isEmpty()) { // 没有数据
                            showEmptyLayout(
                                3, getString(R.string.no_customize_playlist)
                            )
                        } else { // 有数据
                            // Clearing before adding makes every refetch replace the rows rather
                            // than append to them.
                            adapter.clearData()
                            adapter.addData(list)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            } else { // 请求失败
                PlayListState.isRefreshing = false
                showErrorLayout {
                    reloadData()
                }
            }
        }

        // 适配器
        adapter = MyPlayListAdapter(R.layout.item_my_play_list, null, viewModel, this)

        // 分割线
        val bgColor = when (ThemeObservable.value) {
            // The divider colour follows the current theme value, with one colour for Night and
            // one for all others, each parsed by Color.parseColor.
            ThemeColors.Night -> "#14F1F3FA"
            else -> "#1A000820"
        }
        val divider = DividerDecoration(1, Color.parseColor(bgColor))
        // 84dp is converted to pixels and used as the divider's startInset.
        val dividerHeight = DimensionUtils.dipToPx(84f).toInt()
        divider.startInset = dividerHeight // 设置分割线高度

        // 列表
        mBinding.recyclerView.addItemDecoration(divider)
        mBinding.recyclerView.adapter = adapter

        // 播单写入回调
        viewModel.addAudioToPlayListResult.observe(viewLifecycleOwner) {
            // StringUtils.isNoError judges success from the response code. On failure, a toast
            // appears only when the message is non-empty.
            if (StringUtils.isNoError(it.code)) {
                onSucceedListener.invoke()
                PlayListState.isRefreshing = true
                ToastUtils.showIconToast(
                    R.drawable.ic_success, getString(R.string.op_succeed), 0, Gravity.CENTER
                )
            } else {
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils.showIconToast(R.drawable.ic_error, it.msg, 0, Gravity.CENTER)
                }
            }
        }
    }

    /**
     * Supplies statusContainer as the container the base class asks for. It reads mBinding, so it
     * is valid only after onCreateView.
     */
    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainer
    }
}
