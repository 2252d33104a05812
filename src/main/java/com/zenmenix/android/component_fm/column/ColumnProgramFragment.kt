/*
 * Shows the programs of the current audio column as a refreshable, paged list with ads mixed in,
 * and connects row taps, the play-all action and the header to an audio component through
 * ComponentBus. onViewCreated takes the column from AudioColumnViewModel.currentColumn and
 * loadColumnData shows its first page. Each load-more asks viewModel for nextPageUrl, and
 * onDataResult appends the reply. Both paths run bindPlayStates and then loadAd, so ads are placed
 * relative to rows that were just added. Play-state updates from the audio component drive the
 * header title and the per-row states through onPlayStateResult, sharing playState, subjectId and
 * programs with the rest of the fragment.
 */
package com.zenmenix.android.component_fm.column

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import binding.adapter.ItemAdapter
import app.column.ColumnProgramAdRenderer
import app.column.ColumnProgramBinder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenmenix.android.component_fm.column.service.AdInfo
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.component_fm.column.service.ColumnProgram
import com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import app.binding.ColumnProgramBinding
import decoration.OffsetDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import fm.R
import app.view_json.JsonParamsBuilder
import app.view_json.ViewHeightAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.ThemeColors
import app.util.ToastUtils
import app.util.ActionUtils
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.AppHelper
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.column2.AudioColumnViewModel
import app.column2.ColumnProgramViewModel
import java.math.RoundingMode

class ColumnProgramFragment : BaseFragmentExtendStatus() {

    private lateinit var mBinding: ColumnProgramBinding

    /**
     * Last play state reported by the audio component. onPlayAll resumes or pauses when it is
     * above 0 and starts from the first row otherwise.
     */
    private var playState: Int = 0

    var columnInfo: ColumnInfo? = null
        private set

    var loading = false
    /**
     * Holds only the page most recently delivered by onDataResult, so it stays null until the
     * first load-more succeeds.
     */
    var programs: List<ColumnProgram>? = null

    private lateinit var columnProgramAdapter: ItemAdapter<ColumnProgram>
    private val viewModel: ColumnProgramViewModel by viewModels()
    /**
     * Empty or null means there is no further page, and the footer then shows the no-more-data
     * state.
     */
    private var nextPageUrl: String? = ""
    private var subjectId = "" //栏目Id
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_column_program, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once; a pull-to-refresh redisplays this same snapshot rather than fetching the
        // column again.
        columnInfo = AudioColumnViewModel.currentColumn.value
        nextPageUrl = columnInfo?.nextPageUrl ?: ""
        mBinding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        columnProgramAdapter = ItemAdapter<ColumnProgram>()
        val programBinder = ColumnProgramBinder(
            viewModel,
            this@ColumnProgramFragment,
            { index, item ->
                handleAudioPlay(index)
                // Play statistics event. The article id is added only when it is non-empty, and
                // the channel fields are added only when the column has a subject.
                ComponentBus.with("Statistics", "event").apply {
                    params["eventId"] = "columnPlayFM"
                    params["map"] = mutableMapOf<String, Any?>().also { map ->
                        map["articleTitle_var"] = item.title
                        item.articles_id.takeIf { !it.isNullOrEmpty() }?.let { id ->
                            map["articleId_var"] = id
                        }
                        columnInfo?.subject?.let { subject ->
                            map["articleChannelName_var"] = subject.name
                            map["articleChannelId_var"] = subject.id
                        }
                    }
                }.callSync()
            }, { item ->
                val dialogFragment = AudioChannelDialogFragment()
                dialogFragment.title = item.id
                dialogFragment.channelName = item.title//标题
                dialogFragment.sortType = item.article_type
                dialogFragment.sourceId = item.source_id
                dialogFragment.tags = item.productCodeList
                dialogFragment.names = item.fee_content_id
                dialogFragment.articleType = item.isFree
                dialogFragment.url = item.need_login.toString()
                dialogFragment.articleId = item.category_id
                // Cover falls back from the row picture to the column picture, then to an empty
                // string.
                dialogFragment.coverUrl = item.picture.takeIf { it.isNotEmpty() } ?: columnInfo?.subject?.picurl ?: ""
                dialogFragment.shareTitle = item.url
                dialogFragment.appId = item.source
                dialogFragment.pageType = 1
                dialogFragment.show(childFragmentManager, "AudioChannelDialogFragment")
            })

        columnProgramAdapter.addBinder(programBinder)
            .addBinder(ColumnProgramAdRenderer(viewModel, this@ColumnProgramFragment))

        mBinding.recyclerView.addItemDecoration(object : OffsetDecoration() {
            override fun getOffset(direction: OffsetDecoration.Direction, position: Int): OffsetDecoration.OffsetInfo? {
                return when (direction) {
                    OffsetDecoration.Direction.Bottom -> {
                        OffsetDecoration.OffsetInfo().apply {
                            drawable = ColorDrawable(viewModel.theme.value!!.getColor("#1A000820", "#14F1F3FA"))
                            // Rounds the hairline up to whole pixels, so if dipToPx returns 1.5
                            // the divider is 2 px thick.
                            offset = DimensionUtils.dipToPx(0.5f).toString().toBigDecimal().setScale(0, RoundingMode.UP).toInt()
                            startMargin = DimensionUtils.dipToPx(15f).toInt()
                        }
                    }
                    else -> null
                }
            }

            override fun onOffset(direction: OffsetDecoration.Direction, info: OffsetDecoration.OffsetInfo, position: Int) {
            }
        })

        mBinding.recyclerView.adapter = columnProgramAdapter

        // The first page comes from columnInfo, which is already in memory. Only load-more pages
        // arrive through the columnData observer below.
        loadColumnData()
        viewModel.columnData.observe(viewLifecycleOwner) {
            onDataResult(it)
        }

        if (nextPageUrl.isNullOrEmpty()) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Load-more cannot fire while the list is shorter than the screen.
        mBinding.refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        mBinding.refreshLayout.setEnableLoadMore(true)

        mBinding.refreshLayout.setRefreshHeader(NewsListRefreshHeader(requireContext()))
        mBinding.footer.setAccentColor(Color.parseColor(if (viewModel.theme.value == ThemeColors.Day) "#FF999999" else "#FF747474"))
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkLiveData.INSTANCE.isConnected()) {
                    refreshLayout.finishLoadMore()
                    ToastUtils.show(getString(R.string.network_unavailable))
                    return
                }
                if (!nextPageUrl.isNullOrEmpty()) {
                    // The reply arrives through the columnData observer and onDataResult, which
                    // ends the footer animation.
                    viewModel.loadColumnData(nextPageUrl!!)
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                nextPageUrl = columnInfo?.nextPageUrl ?: ""
                // Restores or clears the no-more-data footer to match the first page, because a
                // refresh rewinds paging to that page.
                refreshLayout.setNoMoreData(nextPageUrl.isNullOrEmpty())
                loadColumnData()
            }
        })
        lifecycleScope.launch {
            // The play-state LiveData is fetched asynchronously and observed with the view
            // lifecycle, so state updates stop when the view is destroyed.
            val result = ComponentBus.with("Audio", "getPlayStateCallback").call()
            if (result.isSuccess) {
                (result.data as LiveData<Pair<Int, Bundle?>>?)?.let { data ->
                    UtilsEventObserver.observe(data, viewLifecycleOwner) {
                        onPlayStateResult(programBinder, it)
                    }
                }
            }
        }
    }

    /**
     * Compares the column total with the count stored under the column id. Example: stored 10,
     * total 13 shows an update count of 3 and stores 13. If the total has not grown, the stored
     * count is left unchanged and a load-complete text is shown.
     */
    private fun showUpData(num: Int?, id: String?) {
        if (id.isNullOrEmpty()) return
        val numId = num ?: return
        val countBefore = ActionUtils.instance.getInt(id, 0)

        if (numId - countBefore > 0) {
            ActionUtils.instance.putInt(id, numId)

            mBinding.subtitleView.text = AppEnv.appContext.getString(R.string.column_update_count, numId - countBefore)
        } else {

            mBinding.subtitleView.text = AppEnv.appContext.getString(R.string.column_load_complete)
        }
        lifecycleScope.launch {
            // When an earlier run has already set loading, this animation starts 200 ms later.
            if (loading) {
               delay(200)
            }
            loading = true
            activity?.let { ViewHeightAnimator.toggleHeightAnimation(it, mBinding.subtitleView, true, 300L) }
            // Keeps the subtitle expanded for two seconds before collapsing it.
            delay(2000)
            activity?.let { ViewHeightAnimator.toggleHeightAnimation(it, mBinding.subtitleView, false, 300L) }
        }
    }

    private fun loadColumnData() {

        // Ends the refresh animation immediately because the data here is already in memory.
        mBinding.refreshLayout.finishRefresh();
        columnInfo?.let {
            // subjectId must be set before bindPlayStates, which compares it with the current list
            // id. A fixed id is used when the column has no subject.
            subjectId = it.subject?.id ?: "8925272"
            it.list.takeIf { !it.isNullOrEmpty() }?.let {
                // The adapter is cleared only when the column has programs, so an empty list
                // leaves the existing rows in place.
                columnProgramAdapter.clearData()
                bindPlayStates(it)
                loadAd(it.size, columnInfo?.android_ad_513)
            }
            showUpData(columnInfo?.subject?.total, columnInfo?.subject?.id)
        }

    }

    private fun onDataResult(columnResp: ApiResult<ColumnInfo>?) {
        mBinding.refreshLayout.finishLoadMore()
        // A failed or empty reply only stops the footer. nextPageUrl is unchanged, so the next
        // load-more retries the same URL.
        if (columnResp?.isSuccess == true) {
            columnResp.data?.let {
                nextPageUrl = it.nextPageUrl
                programs = it.list
                programs.takeIf { !it.isNullOrEmpty() }?.let { p ->
                    bindPlayStates(p)
                    loadAd(p.size, it.android_ad_513)
                }
            }
        }
    }

    private fun handleAudioPlay(index: Int) {
        lifecycleScope.launch {
            ComponentBus.with("Audio", "playAudioList").apply {
                // Ad rows are not part of the audio list, so the ads before the tapped row are
                // subtracted. Example: rows [p0, ad, p1, p2] with index 2 give 2 - 1 = 1, which is
                // p1 in the ad-free list.
                params["index"] = index - columnProgramAdapter.data.subList(0, index).filter { it.adView != null }.size
                params["listId"] = subjectId
                params["audioJson"] = JsonParamsBuilder.toColumnProgramJson(ArrayList(columnProgramAdapter.data.filter { it.adView == null }))
                params["context"] = requireContext()
                params["fragmentManager"] = childFragmentManager
            }.call()
        }
    }

    /**
     * Runs on the main thread because it changes the title view. The value 1 shows the playing
     * icon and text, and every other value shows the paused ones.
     */
    private fun handlePlayState(it: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            playState = it
            if (it == 1) {
                val draw = resources.getDrawable(R.drawable.ic_play_state_playing)
                draw.setBounds(0, 0, draw.minimumWidth, draw.minimumHeight)
                mBinding.titleView.setCompoundDrawables(draw, null, null, null)
                mBinding.titleView.text =
                    getString(R.string.play_state_playing)
            } else {
                val draw = resources.getDrawable(R.drawable.ic_play_state_paused)
                draw.setBounds(0, 0, draw.minimumWidth, draw.minimumHeight)
                mBinding.titleView.setCompoundDrawables(draw, null, null, null)
                mBinding.titleView.text =
                    getString(R.string.play_state_paused)
            }
        }
    }

    /**
     * Marks a row with state 1 only when both its id and subjectId match the ids currently
     * playing. If the call fails, the rows are still added with the states they already have.
     */
    private fun bindPlayStates(programs: List<ColumnProgram>) {
        val result =
            ComponentBus.with("Audio", "getCurrentIds").callSync()

        if (result.isSuccess) {
            (result.data as Pair<String, String>?)?.let {
                programs.forEach { program ->
                    program.state = if (it.first == program.id && it.second == subjectId) 1 else 0
                    val json = AppHelper.INSTANCE.getString("audio_${program.id}", "")
                    if (json.isNotEmpty()) { //播放历史 Json转Bean类
                        var type = object : TypeToken<AudioListenInfo>() {}.getType()
                        type?.let { t -> JsonUtil.moshi.adapter<AudioListenInfo>(t).fromJson(json) }?.let {
                             // Listening progress as a whole percent. Example: progress 30 of
                             // duration 120 gives 25, so the row counts as listened; anything
                             // under 1 percent does not.
                             program.percent = (it.progress * 100 / it.duration).toInt()
                             program.isListen = program.percent >= 1
                         }
                    }
                }
            }
        }
        columnProgramAdapter.addData(programs)
        // Redraws every row whenever the theme emits.
        viewModel.theme.observe(viewLifecycleOwner) {
            columnProgramAdapter.notifyDataSetChanged()
        }
    }


    /**
     * first is the size of the page just appended, so it must be called after bindPlayStates has
     * added that page.
     */
    private fun loadAd(first: Int, androids: List<AdInfo>?) {
        if (androids.isNullOrEmpty()) return
        // Index of the first row of that page. Example: 25 rows with first = 10 gives index 15; an
        // out-of-range index gives null.
        val pageHead = columnProgramAdapter.data.getOrNull(columnProgramAdapter.data.size - first)
        lifecycleScope.launch {
            // Ads are requested one after another in a single coroutine, because loadingAd
            // suspends.
            androids.forEach { ad ->
                loadingAd(ad)?.observe(viewLifecycleOwner) {
                    onAdEvent(ad, first, it, pageHead)
                }
            }
        }
    }

    private fun onAdEvent(
        ad: AdInfo?,
        first: Int,
        event: Triple<String, Any?, View?>,
        pageHead: ColumnProgram?
    ) {
        when (event.first) {
            "Success" -> {
                val loadedAdView = event.third
                var adPosition = ad?.ad_position?.toInt()!!
                // A short page of four or fewer programs always gets the ad appended after its
                // last program. Example: first = 3, ad_position = 5 gives adPosition = 3.
                if (first <= 4) adPosition = first
                // An ad whose position is past the end of its page is dropped.
                if (adPosition <= first) {
                    // Finds the anchor by identity so that earlier ad rows shift the insert point
                    // with it. If the anchor is missing, the result -1 becomes 0 and the ad is
                    // placed from the top of the list.
                    val start = columnProgramAdapter.data.indexOfFirst { it === pageHead }.coerceAtLeast(0)
                    columnProgramAdapter.addData(start + adPosition, ColumnProgram().apply { adView = loadedAdView })
                    columnProgramAdapter.notifyDataSetChanged()
                }
            }
            "Click" -> {
                val url = event.second as? String
            }
            "Completion" -> {
            }
            "LoadFail" -> {
            }
        }
    }

    /**
     * Returns null for a null ad. Otherwise it returns the ad event stream, whose first element
     * names the event ("Success", "Click", …) and whose third element holds the loaded view.
     */
    suspend fun loadingAd(ad: AdInfo?): LiveData<Triple<String, Any?, View?>>? {
        ad ?: return null
        val result = ComponentBus.with("Ad", "loadAdForId")
            .apply {
                // The activity parameter is sent only when the tracker still holds one.
                ActivityTracker.currentActivity.get()?.let { params["activity"] = it }
                val width = DeviceInfo.screenWidth
                params["width"] = width
                // Height keeps the ad proportion at full screen width. Example: width 1080 and
                // proportion 0.5 give 540.
                params["height"] = (width * ad.proportion.toDouble()).toInt()
                params["id"] = ad.ad_id
            }.call()
        return (result.data as LiveData<Triple<String, Any?, View?>>?)
    }

    fun onPlayAll() {
        ComponentBus.with("Statistics", "event").apply {
            params["eventId"] = "columnPlayAllFM"
            params["map"] = mutableMapOf<String, Any?>().also { map ->
                columnInfo?.subject?.let { subject ->
                    map["articleChannelName_var"] = subject.name
                    map["articleChannelId_var"] = subject.id
                }
            }
        }.callSync()
        // Any positive state toggles the current playback. Otherwise playback starts at the first
        // program of the list.
        if (playState > 0) {
            lifecycleScope.launch {
                ComponentBus.with("Audio", "playOrPause").call()
            }
        } else {
            handleAudioPlay(0)
        }
    }

    private fun onPlayStateResult(programBinder: ColumnProgramBinder, playStateResult: Pair<Int, Bundle?>?) {
        // Codes 2 and 0 carry a Bundle with the state and current ids, and code 4 clears all play
        // state.
        when (playStateResult?.first) {
            2, 0 -> {
                playStateResult.second?.let {
                    val playState = it.getInt("playState")
                    val currentListId = it.getString("currentListId")
                    val currentMediaId = it.getString("currentMediaId")
                    this@ColumnProgramFragment.playState = playState
                    // Shows paused when neither the list id matches this column nor the media id
                    // is in programs. Because programs is set only by load-more, before that the
                    // check rests on the list id alone.
                    if (currentListId != subjectId && programs?.map { it.id }?.contains(currentMediaId) != true) {
                        this@ColumnProgramFragment.playState = 0
                        handlePlayState(0)
                    } else {
                        handlePlayState(playState)
                    }
                    if (currentMediaId != null) {
                        // Row states get the reported playState even when the header has been
                        // forced to paused above.
                        programBinder.updateListenStates(currentMediaId, playState, columnProgramAdapter)
                    }
                }
            }
            4 -> {
                playState = 0
                handlePlayState(0)
                // Clears the playing and listened marks on every row as well as the header.
                programBinder.resetListenStates(columnProgramAdapter)
            }
        }
    }

}
