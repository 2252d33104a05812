/*
 * Shows two grids, recommended albums and channels, both filled from the view model's home data.
 * When the view is created it sets the titles, layout managers, spacing and adapters, with click
 * handlers chosen by type, then observes the live data and only after that starts loading. Each
 * result shows two rows of albums and one row of channels. The change buttons then page through
 * the cached full lists in batches of the same size, wrapping round at the end. The recommendCount
 * and channelCount counters are shared between the observer and the change methods and mark where
 * the next batch starts.
 */
package com.zenmenix.android.component_fm.control

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.audio.AudioChannelAdapter
import app.audio.AudioRecommendAdapter
import app.audio.AudioRecommendViewModel
import com.zenmenix.android.component_fm.channel.AudioChannelContainerActivity
import com.zenmenix.android.component_fm.info.AudioChannelItemInfo
import com.zenmenix.android.component_fm.info.AudioRecommendItemInfo
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import app.binding.AudioRecommendFragmentBinding
import decoration.OffsetDecoration
import app.fm2.DimenIds
import app.fm2.FmComponent
import app.fm2.LayoutIds
import app.fm2.StringIds
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils

/**
 * 推荐专辑和电台列表界面
 */
@SuppressLint("ValidFragment")
class AudioRecommendFragment() : BaseFragmentExtend("AudioRecommendFragment") {
    private lateinit var binding: AudioRecommendFragmentBinding
    val viewModel by viewModels<AudioRecommendViewModel>()
    private lateinit var channelAdapter: AudioChannelAdapter
    private lateinit var recommendAdapter: AudioRecommendAdapter
    /**
     * These are the full lists from the last successful result, kept so the change buttons can
     * page without reloading. While they are null or empty, the change buttons do nothing.
     */
    private var channels: List<AudioChannelItemInfo>? = null
    private var recommendList: List<AudioRecommendItemInfo>? = null
    
    /**
     * These are start indices for the next batch. Each result resets them, and each change moves
     * them forward by one batch. They keep growing, and only the lookup wraps them with a modulo.
     */
    private var recommendCount = 0
    private var channelCount = 0
    /**
     * 类型，在 AudioRecommendDialogFragment 中为 1；不是 0 或 1 时，点击条目交给 ChooseAudioContainerActivity 处理
     */
    var type = 0
        private set
    
    /**
     * The no-arg constructor leaves type at 0, which behaves the same as 1 for clicks.
     */
    constructor(type: Int) : this() {
        this.type = type
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.audioRecommendFragment, container, false)
        // Binding the view model with a lifecycle owner lets the layout's expressions observe its
        // live data.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.fragment = this
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recommendLayout.titleText.text = getString(StringIds.recommendTitle)
        binding.channelLayout.titleText.text = getString(StringIds.channelTitle)
        binding.recommendLayout.changeButton.setOnClickListener {
            appendRecommendItems()
        }
        binding.channelLayout.changeButton.setOnClickListener {
            appendChannelItems()
        }
        // Both grids share one decoration, which holds no per-list state.
        val decoration = ItemSpacingDecoration()
        binding.recommendLayout.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        // The decoration is added only when none is present, so setting up the same RecyclerView
        // again does not stack the spacing.
        if (binding.recommendLayout.recyclerView.itemDecorationCount == 0) {
            binding.recommendLayout.recyclerView.addItemDecoration(decoration)
        }
        
        // For types 0 and 1, an album click opens its column list by subjectId. For any other
        // type, the click passes the title and subjectId to ChooseAudioContainerActivity with the
        // value 1.
        recommendAdapter = AudioRecommendAdapter(this, viewModel, LayoutIds.audioRecommendItem, null) {
            when (type) {
                //打开专辑
                0, 1 -> {
                    FmComponent.openAudioColumnList(it.subjectId)
                }
                //交给 ChooseAudioContainerActivity 处理
                else -> {
                    ChooseAudioContainerActivity.launchForColumn(requireActivity(), 1, it.title, it.subjectId)
                }
            }
        }
        binding.recommendLayout.recyclerView.adapter = recommendAdapter
        
        binding.channelLayout.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        if (binding.channelLayout.recyclerView.itemDecorationCount == 0) {
            binding.channelLayout.recyclerView.addItemDecoration(decoration)
        }
        // For types 0 and 1, a channel click starts the channel screen with the id, name, url and
        // large image url as extras. For other types, only the name and url go to
        // ChooseAudioContainerActivity.
        channelAdapter = AudioChannelAdapter(this, viewModel, LayoutIds.audioChannelItem, null) {
            when (type) {
                //打开电台页面
                0, 1 -> {
                    val intent= Intent(requireActivity(),AudioChannelContainerActivity::class.java)
                    intent.putExtra("channelId",it.channel_id)
                    intent.putExtra("channelName",it.name)
                    intent.putExtra("url",it.url)
                    intent.putExtra("imageUrl",it.big_pic_url)
                    startActivity(intent)
                }
                //交给 ChooseAudioContainerActivity 处理
                else -> {
                    ChooseAudioContainerActivity.launchForChannel(requireActivity(), it.name,it.url)
                }
            }
        }
        binding.channelLayout.recyclerView.adapter = channelAdapter
        
        // Only successful results that carry data are used. Each section is replaced on its own
        // and only when its list is non-null, so a missing section keeps what it showed before.
        viewModel.homeLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isSuccess) {
                it.data?.apply {
                    val recommend = this.recommend
                    if (recommend != null) {
                        recommendList = recommend
                        recommendAdapter.clearData()
                        // The first batch is two rows. With spanCount 3, the first six albums are
                        // shown and the counter becomes 6, so the next change starts at index 6. A
                        // shorter list is shown whole.
                        recommendCount = spanCount * 2
                        val recommends: List<AudioRecommendItemInfo>
                        
                        if (recommend.size > recommendCount) {
                            recommends = recommend.subList(0, recommendCount)
                        } else {
                            recommends = recommend
                        }
                        
                        recommendAdapter.addData(recommends)
                        recommendAdapter.notifyDataSetChanged()
                    }
                    val channelItems = this.channels
                    if (channelItems != null) {
                        this@AudioRecommendFragment.channels = channelItems
                        channelAdapter.clearData()
                        
                        // Channels show one row: with spanCount 6, up to the first six.
                        channelCount = spanCount
                        val channelList: List<AudioChannelItemInfo>
                        
                        if (channelItems.size > channelCount) {
                            channelList = channelItems.subList(0, channelCount)
                        } else {
                            channelList = channelItems
                        }
                        
                        channelAdapter.addData(channelList)
                        channelAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // Loading starts after the observer is registered, so the result reaches the grids.
        loadData()
    }
    
    /**
     * The result arrives through homeLiveData rather than as a return value.
     */
    fun loadData() {
        viewModel.loadAudioHome()
    }
    
    /**
     * spanCount is computed once, when the companion is first used. It compares the device's
     * screen width in pixels with a dimension threshold, giving 6 columns when the screen is at
     * least that wide and 3 otherwise, and stays fixed afterwards.
     */
    companion object {
        /**
         * 每行的个数，屏幕宽度不小于阈值时为6个，否则为3个
         */
        var spanCount = if (DeviceInfo.screenWidth >=
                AppEnv.appContext.resources.getDimensionPixelSize(DimenIds.columnThreshold)) {
            6
        } else {
            3
        }
            private set
    }
    /**清空并显示下一批推荐专辑，超出列表长度时从头循环*/
    fun appendRecommendItems() {
        // Unlike the first batch, this always fills exactly two rows and repeats items when the
        // list is short. Example: 8 albums, spanCount 3, counter 6. Indices 6 to 11 map to items
        // 6, 7, 0, 1, 2, 3, and the counter becomes 12.
        if (recommendList != null && recommendList!!.isNotEmpty()) {
            var jForm = recommendCount
            var jTo = jForm + spanCount * 2
            recommendCount = jTo
            recommendAdapter.clearData()
            for (j in jForm until jTo) {
                recommendAdapter.addData(recommendList!!.get(j % recommendList!!.size))
            }
            recommendAdapter.notifyDataSetChanged()
        }
    }
    
    /**清空并显示下一批电台，超出列表长度时从头循环*/
    fun appendChannelItems() {
        // One row per change, wrapping the same way. Example: 4 channels, spanCount 3, counter 3.
        // Indices 3, 4, 5 map to items 3, 0, 1, and the counter becomes 6.
        if (channels != null && channels!!.isNotEmpty()) {
            var jForm = channelCount
            var jTo = jForm + spanCount
            channelCount = jTo
            channelAdapter.clearData()
            for (j in jForm until jTo) {
                channelAdapter.addData(channels!!.get(j % channels!!.size))
            }
            channelAdapter.notifyDataSetChanged()
        }
    }
    
    /**设置列表项之间的间隔*/
    class ItemSpacingDecoration : OffsetDecoration() {
        /**
         * Every item gets the same transparent gaps, whatever its position: 15dp above, 7dp on the
         * left and 8dp on the right, converted to pixels and truncated to whole numbers. Any other
         * direction gets null, meaning no gap there.
         */
        override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
            when (direction) {

                Direction.Top -> {
                    val offset = OffsetInfo()
                    offset.drawable = ColorDrawable(Color.TRANSPARENT)
                    offset.offset = DimensionUtils.dipToPx(15f).toInt()
                    return offset
                }

                Direction.Left -> {
                    val offset = OffsetInfo()
                    offset.drawable = ColorDrawable(Color.TRANSPARENT)
                    offset.offset = DimensionUtils.dipToPx(7f).toInt()
                    return offset
                }

                Direction.Right -> {
                    val offset = OffsetInfo()
                    offset.drawable = ColorDrawable(Color.TRANSPARENT)
                    offset.offset = DimensionUtils.dipToPx(8f).toInt()
                    return offset
                }
                else -> {}
            }

            return null
        }

        /**
         * Nothing is adjusted per item, so the spacing comes only from getOffset.
         */
        override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {

        }
    }
}
