/*
 * Shows a paged list of recently played columns. onViewCreated sets the refresh layout to
 * load-more only, requests page 1 and observes the view model's result. handleResult appends each
 * page to a ColumnAdapter. currentPage and totalPages are shared between handleResult and
 * onLoadMore: onLoadMore advances currentPage before fetching, and a failed later page rolls it
 * back. Loading, empty and error layouts go into the container returned by getContainerView.
 */
package com.zenmenix.android.component_fm.playlist.pager

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import binding.RecentlyPlayedBinding
import app.playlist.ColumnAdapter
import com.zenmenix.android.component_fm.playlist.PlayListContainerActivity
import com.zenmenix.android.component_fm.playlist.info.PlayedColumnInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_core.api.ApiResult
import app.decoration.DividerDecoration
import app.fm2.FmComponent
import app.fm2.FmViewModel
import app.fm2.LayoutIds
import app.fm2.StringIds
import http.NetworkLiveData
import com.scwang.smart.refresh.layout.api.RefreshLayout
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ToastUtils
import app.util.DeviceInfo
import util.dipToPx

class RecentlyPlayedFragment : BaseFragmentExtendStatus() {
	val viewModel: FmViewModel by viewModels()
	lateinit var mBinding: RecentlyPlayedBinding
	/**
	 * Holds the page most recently requested, not the last one loaded, because onLoadMore
	 * increments it before the fetch returns.
	 */
	var currentPage = 1
	var totalPages = 1
	lateinit var adapter: ColumnAdapter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		mBinding = RecentlyPlayedBinding.inflate(inflater, container, false).apply {
			viewModel = this@RecentlyPlayedFragment.viewModel
			fragment = this@RecentlyPlayedFragment
			lifecycleOwner = this@RecentlyPlayedFragment
		}
		return mBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		mBinding.refreshLayout.run {
			setEnableRefresh(false)
			setEnableLoadMoreWhenContentNotFull(false)
			setEnableLoadMore(true)
		}
		showLoadingLayout()
		viewModel.fetchPlayedColumn(currentPage)
		viewModel.playedColumnResult.observe(viewLifecycleOwner, ::handleResult)
		mBinding.refreshLayout.setOnLoadMoreListener(::onLoadMore)
		adapter = ColumnAdapter(LayoutIds.itemRecentlyPlayed, null, viewModel, this) { info, _ ->
			FmComponent.openAudioColumnList(info.categoryId.toString())
		}
		mBinding.recyclerView.addItemDecoration(
			DividerDecoration(
				1,
				Color.parseColor(
					if (ThemeObservable.value == ThemeColors.Night) "#14F1F3FA"
					else "#1A000820"
				)
			).apply {
				startInset = 84f.dipToPx().toInt()
			})
		mBinding.recyclerView.adapter = adapter
	}

	private fun handleResult(result: ApiResult<PlayedColumnInfo>) {
		removeLoadingView()
		removeEmptyView()
		when {
			result.isSuccess() -> {
				removeLoadingView()
				removeEmptyView()
				result.data?.let { info ->
					totalPages = info.pages!!
					// Zero pages together with zero page size is read as no history at all, before
					// the item list is looked at.
					if (info.pages == 0 && info.pageSize == 0) {
						showEmptyState(); return
					}

					info.data?.let {
						// An empty list means an empty state only on the first page; on later
						// pages nothing is added, but load-more is still finished below.
						if (currentPage == 1 && it.isEmpty()) {
							showEmptyState(); return
						}
						mBinding.headerView.visibility = View.VISIBLE
						adapter.addData(it)
						adapter.notifyDataSetChanged()
					}

					// On the last page, load-more ends with no more data. For example, with
					// currentPage 3 and totalPages 3, no further requests are made.
					if (currentPage == totalPages) {
						mBinding.refreshLayout.run {
							setEnableLoadMoreWhenContentNotFull(isScreenFilled(this@RecentlyPlayedFragment.adapter.itemCount))
							finishLoadMore(0, true, true)
						}
					} else {
						mBinding.refreshLayout.finishLoadMore()
					}
				} ?: run { if (currentPage == 1) showEmptyState() }
			}

			// A failure while on the first page replaces the list with an error layout whose retry
			// reloads that page.
			currentPage == 1 || currentPage == 0 ->
				showErrorLayout {
					loadFirstPage()
				}

			else -> {
				// Undoes onLoadMore's increment so the next load-more asks for the same page
				// again.
				currentPage--
				mBinding.refreshLayout.finishLoadMore(false)
			}
		}
	}

	private fun onLoadMore(layout: RefreshLayout) {
		if (!NetworkLiveData.INSTANCE.isConnected()) {
			layout.finishLoadMore()
			ToastUtils.show(getString(StringIds.noNetwork))
			return
		}
		// Only requests a further page while one remains, so pages beyond totalPages are never
		// fetched.
		if (currentPage < totalPages) viewModel.fetchPlayedColumn(++currentPage)
	}

	fun openPlaylistContainer() {
		PlayListContainerActivity.start(requireActivity(), 1)
	}

	fun loadFirstPage() {
		removeErrorView()
		showLoadingLayout()
		// Reuses currentPage rather than resetting it, so it reloads whichever first page failed.
		viewModel.fetchPlayedColumn(currentPage)
	}

	// Whether the loaded items are enough to fill the visible list area
	fun isScreenFilled(itemCount: Int): Boolean {
		// Both sizes are Ints, so the division truncates. For example, width 1080 px at density 3
		// gives 1080 − 489 = 591, and 591 / 225 = 2, so two items count as filled.
		val remainingSpace = DeviceInfo.screenWidth - 163f.dipToPx().toInt()
		val requiredWidthForFullScreen = remainingSpace / 75f.dipToPx().toInt()
		return itemCount >= requiredWidthForFullScreen
	}

	fun showEmptyState() {
		// Finishes any pending load-more first so the footer does not stay in its loading state
		// behind the empty layout.
		mBinding.refreshLayout.finishLoadMore()
		showEmptyLayout(3, resources.getString(StringIds.emptyRecentlyPlayed))
	}

	override fun getContainerView(): ViewGroup = mBinding.statusContainer
}
