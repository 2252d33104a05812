/*
 * Shows a bottom-anchored dialog with two audio queues, a common play list and a latest list, each
 * in its own RecyclerView, read as JSON from the "Audio" component over ComponentBus and decoded
 * with Moshi. initData fills commonList and latestList during onCreateView. onViewCreated then
 * builds an AudioQueueAdapter for each list, with click and close lambdas that ask the Audio
 * component which list is playing, and at what index, before they switch, play, toggle or remove.
 * A play-state LiveData keeps the highlighted row, the "index/size" counter and both lists in step
 * with the player. Items added through a separate picker arrive as JSON in pendingAudioListJson
 * and are applied on the next onResume; the ad slot is reloaded whenever another track is chosen.
 */
package com.zenmenix.android.component_fm.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.AudioQueueAdapter
import app.article.AudioViewModel
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_fm.playlist.add.AddAudioToPlayerPagerFragment
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import databinding.FragmentAudioPlaylistBinding
import decoration.OffsetDecoration
import decoration.OffsetDecoration.Direction
import decoration.OffsetDecoration.OffsetInfo
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fm2.LayoutIds
import app.fm2.StringIds
import res.ThemeIds
import app.util.ClickThrottle
import app.util.DeviceInfo
import app.util.Logger2
import app.util.ToastUtils
import util.dip
import util.dp
import java.math.RoundingMode

/**
 * The empty primary constructor lets the fragment manager recreate the dialog by reflection, since
 * Android fragments need a public no-arg constructor; the secondary constructor is used when the
 * caller wants to be told after an add.
 */
class AudioPlayListDialogFragment() : AppCompatDialogFragment() {

    /**
     * Assigned in onCreateView; every other method that touches the views relies on that having
     * run first.
     */
    private lateinit var binding: FragmentAudioPlaylistBinding
    /**
     * Local copy of the Audio component's common list. Removals call removeAt here and removeItem
     * on commonAdapter with the same position, so list and adapter keep the same order. It is
     * replaced wholesale after an add, and its size is checked against the 200-item cap.
     */
    var commonList: MutableList<AudioMediaItem>? = null
    /**
     * Readable from outside but only assigned in initData; it stays null when getLatestAudioList
     * does not succeed or returns no data.
     */
    var latestList: MutableList<AudioMediaItem>? = null
        private set
    /**
     * Invoked on the main dispatcher after commonAdapter has been rebuilt following an add, in
     * both branches of addAudiosToPlayList.
     */
    private lateinit var refreshCallback: () -> Unit

    // 共同播放列表Adapter
    private var commonAdapter: AudioQueueAdapter? = null

    // 所有新闻收听记录Adapter
    private var latestAdapter: AudioQueueAdapter? = null

    /**
     * Scoped to this fragment by viewModels(); it is handed to the binding and to both adapters,
     * and its theme LiveData gives DividerDecoration its color.
     */
    private val viewModel by viewModels<AudioViewModel>()

    /**
     * Written by the picker's callback and read in onResume; blank means there is nothing to add.
     */
    private var pendingAudioListJson: String = ""

    /**
     * This is the only place refreshCallback is set. An instance built with the no-arg constructor
     * leaves it uninitialised, and the callback is then skipped after an add.
     */
    constructor(refreshAudioListCallback: () -> Unit) : this() {
        refreshCallback = refreshAudioListCallback
    }

    // 添加音频到播放列表
    fun clickAddPlayList() {
        // Throttled so that quick repeated taps open at most one picker per interval. Login is
        // checked first through the "Usercenter" component; when the user is not logged in, the
        // login page is shown instead.
        if (ClickThrottle.isIntervalElapsed()) {
            lifecycleScope.launch {
                val result = ComponentBus.with<Boolean>("Usercenter", "isLogin").callSync()
                if (result.isSuccess && result.data == true) {
                    // Room left is 200 minus the current size. For example, 185 items opens a
                    // picker limited to 15, and 200 items shows the full-list toast without
                    // opening the picker.
                    if (200 - commonList!!.size > 0) {
                        // The picker's callback only stores the chosen JSON; the items are merged
                        // into the play list in onResume.
                        val addAudioToPlayerPagerFragment = AddAudioToPlayerPagerFragment(200 - commonList!!.size) { audioListJson ->
                            pendingAudioListJson = audioListJson
                        }
                        addAudioToPlayerPagerFragment.showDialog(requireActivity().supportFragmentManager)
                    } else {
                        ToastUtils.show(requireActivity().getString(StringIds.fromMyPlayListToast2))
                    }
                } else {
                    ComponentBus.with<String>("Usercenter", "showLoginPage").call()
                }
            }
        }
    }

    // 关闭
    fun close() {
        dismiss()
    }

    // 加载并显示当前音频的广告
    private fun handleAdUI() {
        // Reads the current audio as JSON and decodes it. Only an item that carries audioAuth
        // leads to an ad request, sized to the screen width and 53 dp high. A parse error is
        // logged and the ad container is left as it was.
        val mJsonResult = ComponentBus.with<String>("Audio", "getCurrentAudio").callSync()
        if (mJsonResult.isSuccessAndDataNotNull()) {
            try {
                val type = object : TypeToken<AudioMediaItem>() {}.type
                val audioMediaItem = if (type == null) {
                    null
                } else {
                    JsonUtil.moshi.adapter<AudioMediaItem>(type).fromJson(mJsonResult.data!!)
                }

                audioMediaItem?.audioAuth?.let { info ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        val request = ComponentBus.with<LiveData<Triple<String, Any?, View>>>("Ad", "loadAudioAdForId")
                        request.params["activity"] = requireActivity()
                        request.params["width"] = DeviceInfo.screenWidth
                        request.params["height"] = 53.dp.toInt()
                        info.mobileCategoryId?.run {
                            request.params["categoryId"] = this
                        }
                        info.mobileChannelId?.run {
                            request.params["channelId"] = this
                        }
                        // Gives 1 when a channel id is present and is not 257, and 0 otherwise.
                        // For example, channel 12 gives 1, channel 257 gives 0 and a null channel
                        // gives 0.
                        request.params["mode"] =
                            info.mobileChannelId?.let { if (info.mobileChannelId != 257) 1 else 0 } ?: 0
                        request.params["ad_position"] = 2
                        request.params["ad_type"] = 10
                        val result = request.call()
                        if (result.isSuccessAndDataNotNull()) {
                            // Observed with viewLifecycleOwner so the observer is removed when the
                            // view is destroyed. Only "Success" and "Failed" change the container;
                            // any other state leaves it untouched.
                            result.data!!.observe(viewLifecycleOwner) {
                                // 处理广告加载结果
                                if (it.first == "Success") {
                                    binding.adContainer.visibility = View.VISIBLE
                                    // Clearing the container before adding means a repeated
                                    // success replaces the previous ad view instead of stacking a
                                    // second one.
                                    binding.adContainer.removeAllViews()
                                    binding.adContainer.addView(it.third)
                                } else if (it.first == "Failed") {
                                    binding.adContainer.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.i("handleAdUI() json解析失败", TAG)
            }
        }
    }

    /**
     * Called after every load, removal or add so the placeholders follow the list sizes. The
     * common placeholder shows for a null or empty list. The second check dereferences latestList
     * with !!, so it needs latestList to be non-null.
     */
    private fun updateEmptyState() {
        // 更新最近播放为空文本状况
        if (commonList != null && commonList!!.size > 0) {
            binding.commonEmptyText.visibility = View.GONE
        } else {
            binding.commonEmptyText.visibility = View.VISIBLE
        }

        // 更新所有新闻为空文本状况
        if (latestList!!.isEmpty()) {
            binding.latestEmptyText.visibility = View.GONE
            binding.latestRecycler.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.latestEmptyText.visibility = View.VISIBLE
            binding.latestRecycler.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because setStyle has to run before the dialog is created.
        setStyle(STYLE_NO_TITLE, ThemeIds.dialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Full width, wrap-content height and bottom gravity pin the dialog to the bottom edge;
        // onStart sets the width again once the window is showing.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // fragment and viewModel are exposed to the layout's binding expressions, and
        // lifecycleOwner lets LiveData-backed bindings update while this fragment is active.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.audioPlayList, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // 从本地音频列表读取json
        initData()

        // initData has already run at this point, so onViewCreated finds both lists filled when it
        // builds the adapters.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The pending JSON is decoded, cleared and then added. Clearing it first means a later
        // resume with no new selection does nothing.
        if (pendingAudioListJson.isNotBlank()) {
            val type = object : TypeToken<List<AudioMediaItem>>() {}.type
            val list = if (type == null) {
                null
            } else {
                JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).fromJson(pendingAudioListJson)
            }
            pendingAudioListJson = ""
            addAudiosToPlayList(list as ArrayList<AudioMediaItem>)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts, after its window exists, and resizes that window to
        // the display's pixel width with wrap-content height.
        dialog?.run {
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.commonRecycler.layoutManager = linearLayoutManager
        // The guard keeps each RecyclerView to one DividerDecoration even if this method runs
        // again on it.
        if (binding.commonRecycler.itemDecorationCount == 0) {
            binding.commonRecycler.addItemDecoration(DividerDecoration())
        }

        // The index belongs to whichever list is currently playing, so it is used for only one
        // adapter. For example, playing common item 3 highlights common row 3, highlights no
        // latest row and shows "4/size".
        val initialIndexInList = ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data
        val currentIsLatestList = ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data
        val commonSelectedAdapterPosition = if (currentIsLatestList == true) {
            RecyclerView.NO_POSITION
        } else {
            initialIndexInList!!
        }

        // The tapped common row is handled by asking the player live on every tap, not by a
        // captured value. If the latest list is playing, playback switches to the common list at
        // the tapped position. A tap on the playing row toggles play and pause. A tap on any other
        // row plays that row, moves the highlight and reloads the ad.
        val onItemClickListener: (Int) -> Unit = { position ->
            val listIsLatest =
                ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data
            if (listIsLatest == true) {
                // 切到共同列表
                ComponentBus.with<Int>("Audio", "switchToCommonPlayList").apply {
                    params["index"] = position
                }.callSync()
            } else {
                val currentIndexInList =
                    ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data
                if (currentIndexInList == null || position != currentIndexInList) {
                    ComponentBus.with<Int>("Audio", "playSpecifiedAudio").apply {
                        params["index"] = position
                    }.callSync()
                    commonAdapter!!.setSelectedPosition(position)
                    handleAdUI()
                } else {
                    // 点击的同一首，判断播放暂停
                    ComponentBus.with<Int>("Audio", "playOrPause").callSync()
                }
            }
        }

        // Removing the row that is playing from the common list is refused. Any other row is
        // removed from commonList and from the adapter at the same position, and the whole
        // remaining list is sent back as JSON. For example, with 5 items playing index 2, closing
        // row 2 does nothing and closing row 4 leaves 4 items.
        val onCloseClickListener: (Int) -> Unit = { position ->
            val currentIsLatestList =
                ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data
            var isCurrentPlay = false

            if (currentIsLatestList != true) {
                val currentIndexInList =
                    ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data
                if (currentIndexInList != null && currentIndexInList == position) {
                    isCurrentPlay = true
                }
            }
            if (!isCurrentPlay) {
                commonList?.removeAt(position)
                commonAdapter!!.removeItem(position)
                val request = ComponentBus.with<Int>("Audio", "updateCommonAudios")
                val type = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
                request.params["audioJson"] = (if (type == null) {
                    null
                } else {
                    JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(type).toJson(commonList)
                }) as String
                request.callSync()
                // While the latest list is playing, the counter numerator stays 0 and only the
                // common size is refreshed.
                if (ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data == true) {
                    binding.countText.text = "0/${commonAdapter!!.itemCount}"
                }
                updateEmptyState()
            }
        }
        // Starts with the row chosen above as selected, and wires the tap and close handlers to
        // the common rows.
        commonAdapter = AudioQueueAdapter(commonSelectedAdapterPosition, viewModel, this, LayoutIds.audioPlayListItem, commonList, onItemClickListener, onCloseClickListener)

        binding.latestRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        if (binding.latestRecycler.itemDecorationCount == 0) {
            binding.latestRecycler.addItemDecoration(DividerDecoration())
        }

        // Mirror of the common selection: the initial index is used only when the latest list is
        // playing, and NO_POSITION is used otherwise.
        val selectedAdapterPosition = if (
            ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data == true) {
            initialIndexInList!!
        } else RecyclerView.NO_POSITION

        // When the latest list is already playing, a tap on the playing row toggles play and
        // pause, and a tap on any other row plays it, moves the highlight and reloads the ad.
        // Otherwise playback switches to the latest list at the tapped position. Either way the
        // counter becomes "0/common size".
        val onItemClickListenerAllList: (Int) -> Unit = { position ->
            if (ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data == true) {
                val currentIndexInList =
                    ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data
                if (currentIndexInList == null || position != currentIndexInList) {
                    ComponentBus.with<Int>("Audio", "playSpecifiedAudio").apply {
                        params["index"] = position
                    }.callSync()

                    latestAdapter!!.setSelectedPosition(position)
                    handleAdUI()
                } else {
                    // 点击的同一首，判断播放暂停
                    ComponentBus.with<Int>("Audio", "playOrPause").callSync()
                }
            } else {
                ComponentBus.with<Int>("Audio", "switchToLatestPlayList").apply {
                    params["index"] = position
                }.callSync()
            }
            binding.countText.text = "0/${commonAdapter!!.itemCount}"
        }

        // Same rule as the common list: the row playing from the latest list cannot be removed.
        // Other rows leave latestList and the adapter at the same position, and the remaining list
        // is sent to updateLatestAudios.
        val onCloseClickListenerAllList: (Int) -> Unit = { position ->
            var isCurrentPlay = false
            if (ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data == true) {
                val currentIndexInList =
                    ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data
                if (currentIndexInList != null && currentIndexInList == position) {
                    isCurrentPlay = true
                }
            }
            if (!isCurrentPlay) {
                latestList?.removeAt(position)
                latestAdapter!!.removeItem(position)
                updateEmptyState()
                val request = ComponentBus.with<Int>("Audio", "updateLatestAudios")
                val type = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
                request.params["audioJson"] = (if (type == null) {
                    null
                } else {
                    JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(type).toJson(latestList)
                }) as String
                request.callSync()
            }
        }
        latestAdapter = AudioQueueAdapter(selectedAdapterPosition, viewModel, this, LayoutIds.audioPlayListItem, latestList, onItemClickListenerAllList, onCloseClickListenerAllList)

        binding.commonRecycler.adapter = commonAdapter
        binding.latestRecycler.adapter = latestAdapter

        // The play-state LiveData is fetched in a coroutine and observed through
        // UtilsEventObserver, bound to viewLifecycleOwner. Actions 0 and 12 carry "index", and
        // action 16 carries "deletedAudioId" and "isPlayingLatestList". Any other action is only
        // logged.
        lifecycleScope.launch {
            val result = ComponentBus.with<LiveData<Pair<Int, Bundle?>>>("Audio", "getPlayStateCallback").call()
            if (result.isSuccess) {
                result.data?.let { liveData ->
                    UtilsEventObserver.observe(liveData, viewLifecycleOwner) {
                        val action = it.first
                        val data = it.second
                        Log.d(TAG, "action: $action")
                        when (action) {
                            // The highlight moves to the list that is playing and is cleared in
                            // the other one. Only a false flag counts as the common list; a null
                            // flag takes the latest branch. The counter is updated for the common
                            // list only; for example, index 4 of 10 shows "5/10".
                            0, 12 -> {
                                val index = data?.getInt("index")
                                if (index != null) {
                                    if (ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList")
                                            .callSync().data == false
                                    ) {
                                        commonAdapter!!.setSelectedPosition(index)
                                        latestAdapter!!.setSelectedPosition(RecyclerView.NO_POSITION)
                                        binding.countText.text = "${index + 1}/${commonAdapter!!.itemCount}"
                                    } else {
                                        commonAdapter!!.setSelectedPosition(RecyclerView.NO_POSITION)
                                        latestAdapter!!.setSelectedPosition(index)
                                    }
                                }
                            }

                            // Scans the affected list by id, removes the first match from both
                            // list and adapter, then stops. When no id matches, both stay
                            // unchanged. updateEmptyState runs for either list once both keys are
                            // present.
                            16 -> {
                                val deletedAudioId = data?.getString("deletedAudioId")
                                val isPlayingLatestList = data?.getBoolean("isPlayingLatestList")
                                if (deletedAudioId != null && isPlayingLatestList != null) {
                                    if (!isPlayingLatestList) { // 更新最近播放列表
                                        if (commonList != null) {
                                            var i = 0
                                            val size = commonList!!.size
                                            if (size > 0) {
                                                while (i < size) {
                                                    if (deletedAudioId == commonList!![i].id) {
                                                        commonList!!.removeAt(i)
                                                        commonAdapter!!.removeItem(i)
                                                        break
                                                    }
                                                    i++
                                                }
                                            }
                                            // The numerator uses the current index read fresh from
                                            // the Audio component.
                                            ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data?.let {
                                                binding.countText.text = "${it + 1}/${commonList?.size}"
                                            }
                                        }
                                    } else { // 更新最新音频列表
                                        if (latestList != null) {
                                            var i = 0
                                            val size = latestList!!.size
                                            if (size > 0) {
                                                while (i < size) {
                                                    if (deletedAudioId == latestList!![i].id) {
                                                        latestList?.removeAt(i)
                                                        latestAdapter!!.removeItem(i)
                                                        break
                                                    }
                                                    i++
                                                }
                                            }
                                        }
                                    }
                                    updateEmptyState()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sets the starting counter: "0/size" while the latest list plays, otherwise the index
        // plus one. For example, index 0 of 7 shows "1/7".
        if (ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data == true) {
            binding.countText.text = "0/${commonList?.size}"
        } else {
            binding.countText.text = "${initialIndexInList!! + 1}/${commonList?.size}"
        }

        // 更新最近收听为空文本状况
        updateEmptyState()

        // Requested last, once the binding and both adapters are ready.
        handleAdUI()
    }

    /**
     * Each list field is replaced only when its call succeeds with non-null data. Both decodes
     * share one try block, so a parse error in the common list also skips reading the latest list.
     */
    private fun initData() {
        try {
            ComponentBus.with<String>("Audio", "getCurrentListId").callSync().data.toString()
            val mCommonAudioJsonResult = ComponentBus.with<String>("Audio", "getCommonAudioList").callSync()
            if (mCommonAudioJsonResult.isSuccessAndDataNotNull()) {
                val listAudioMediaItemType = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
                commonList = if (listAudioMediaItemType == null) {
                    null
                } else {
                    JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(listAudioMediaItemType)
                        .fromJson(mCommonAudioJsonResult.data!!)
                }
            }
            val mLatestAudioListJsonResult = ComponentBus.with<String>("Audio", "getLatestAudioList").callSync()

            if (mLatestAudioListJsonResult.isSuccessAndDataNotNull()) {
                val listAudioMediaItemType = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
                latestList = if (listAudioMediaItemType == null) {
                    null
                } else {
                    JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(listAudioMediaItemType)
                        .fromJson(mLatestAudioListJsonResult.data!!)
                }
            }
        } catch (e: Exception) {
            Logger2.i("initData() json解析失败", TAG)
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun addAudiosToPlayList(subList: ArrayList<AudioMediaItem>) {
        var needToast = false
        // 从选择列表中，去掉已有媒资id
        val iterator: MutableIterator<AudioMediaItem> = subList.iterator()
        // The explicit iterator lets items be removed from subList while it is being walked. The
        // inner loop keeps scanning after a match, and each match sets the toast flag.
        while (iterator.hasNext()) {
            val item = iterator.next()
            for (selectedAudio in commonList!!) {
                if (item.id == selectedAudio.id) {
                    needToast = true
                    iterator.remove()
                }
            }
        }
        if (needToast) {
            ToastUtils.show(requireActivity().getString(StringIds.fromMyPlayListToast1))
        }
        if (subList.isNotEmpty()) {
            if (200 - commonList!!.size < 0) {
                ToastUtils.show(requireActivity().getString(StringIds.fromMyPlayListToast2))
                return
            }
            // Items past the cap are cut off. For example, 195 existing items plus 8 new ones
            // keeps the first 5 and shows the full-list toast.
            val filterList: List<AudioMediaItem> = if (commonList!!.size + subList.size > 200) {
                // 超出部分舍去
                val list = subList.subList(0, 200 - commonList!!.size)
                ToastUtils.show(requireActivity().getString(StringIds.fromMyPlayListToast2))
                list
            } else subList
            lifecycleScope.launch {
                var added = false
                if (ComponentBus.with<Boolean>("Audio", "getCurrentIsLatestList").callSync().data != true) { // 添加到普通列表
                    val addPlayAudioListCall = ComponentBus.with<String>("Audio", "addPlayAudioList")
                    // Inserting at the current index plus one puts the new items right after the
                    // playing track; for example, playing index 2 inserts from index 3.
                    addPlayAudioListCall.params["index"] =
                        (ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data as Int) + 1
                    val type = object : TypeToken<List<AudioMediaItem>>() {}.type
                    val audioJson = if (type == null) {
                        null
                    } else {
                        JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).toJson(filterList)
                    }
                    if (audioJson != null) {
                        addPlayAudioListCall.params["audioJson"] = audioJson
                    }

                    if (addPlayAudioListCall.call().isSuccess) {
                        added = true
                        // 重新获取最新的共同列表
                        val mAudioJsonResult = ComponentBus.with<String>("Audio", "getAudioList").callSync()
                        if (mAudioJsonResult.isSuccessAndDataNotNull() && mAudioJsonResult.data!!.isNotBlank()) {
                            try {
                                val listAudioMediaItemType = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
                                commonList = if (listAudioMediaItemType == null) {
                                    null
                                } else {
                                    JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(listAudioMediaItemType)
                                        .fromJson(mAudioJsonResult.data!!)
                                }
                            } catch (e: Exception) {
                                Logger2.i("onGetAudioFromPlayList() json解析失败", TAG)
                            }
                        }
                    }

                    // Runs whether or not the add call succeeded, so the adapter is rebuilt from
                    // whatever commonList holds at that point.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // 刷新整个列表
                        commonAdapter!!.run {
                            clearData()
                            addData(commonList!!)
                            notifyDataSetChanged()
                        }
                        // 更新序号
                        ComponentBus.with<Int>("Audio", "getCurrentIndexInList").callSync().data?.let {
                            binding.countText.text = "${it + 1}/${commonList?.size}"
                        }

                        updateEmptyState()
                        // Guarded because only the secondary constructor sets the callback.
                        if (::refreshCallback.isInitialized) refreshCallback.invoke()
                    }
                } else { // 添加到共同列表末尾
                    val addPlayAudioListToCommonAudioListEndCall =
                        ComponentBus.with<String>("Audio", "addPlayAudioListToCommonAudioListEnd")
                    val type = object : TypeToken<List<AudioMediaItem>>() {}.type
                    val audioJson = if (type == null) {
                        null
                    } else {
                        JsonUtil.moshi.adapter<List<AudioMediaItem>>(type).toJson(filterList)
                    }
                    if (audioJson != null) {
                        addPlayAudioListToCommonAudioListEndCall.params["audioJson"] = audioJson
                    }

                    if (addPlayAudioListToCommonAudioListEndCall.call().isSuccess) {
                        added = true
                        // 重新获取最新的共同列表
                        val mAudioJsonResult = ComponentBus.with<String>("Audio", "getCommonAudioList").callSync()

                        if (mAudioJsonResult.isSuccessAndDataNotNull() && mAudioJsonResult.data!!.isNotBlank()) {
                            try {
                                val listAudioMediaItemType = object : TypeToken<MutableList<AudioMediaItem>>() {}.type
                                commonList = if (listAudioMediaItemType == null) {
                                    null
                                } else {
                                    JsonUtil.moshi.adapter<MutableList<AudioMediaItem>>(listAudioMediaItemType)
                                        .fromJson(mAudioJsonResult.data!!)
                                }
                            } catch (e: Exception) {
                                Logger2.i("onGetAudioFromPlayList() json解析失败", TAG)
                            }
                        }
                    }

                    lifecycleScope.launch(Dispatchers.Main) {
                        // 刷新整个列表
                        commonAdapter!!.run {
                            clearData()
                            addData(commonList!!)
                            notifyDataSetChanged()
                        }
                        // 更新序号
                        binding.countText.text = "0/${commonList?.size}"

                        updateEmptyState()
                        if (::refreshCallback.isInitialized) refreshCallback.invoke()
                    }
                }

                // Shown once, and only when the add call reported success.
                if (added) ToastUtils.show(requireActivity().getString(StringIds.fromMyPlayListToast3))
            }
        }
    }

    // 分割线绘制
    inner class DividerDecoration : OffsetDecoration() {

        override fun onOffset(direction: Direction, info: OffsetInfo, position: Int) {
        }

        override fun getOffset(direction: Direction, position: Int): OffsetInfo? {
            if (direction == Direction.Top) {
                return OffsetInfo().also {
                    // The color comes from the theme held in viewModel, which must already have a
                    // value when offsets are requested.
                    it.drawable = viewModel.theme.value!!.getColor(
                        "#12D5E3FF",
                        "#12D5E3FF"
                    ).let(::ColorDrawable)
                    // setScale(0, UP) rounds the 0.5f.dip value up to a whole number, so 1.5
                    // becomes 2 and 0.5 becomes 1, and the line is never zero pixels high.
                    it.offset = 0.5f.dip.toBigDecimal()
                        .setScale(0, RoundingMode.UP).toInt()
                }
            }
            return null
        }
    }

    companion object {
        /**
         * Tag used for every Log and Logger2 call in this fragment.
         */
        private const val TAG = "AudioPlayListDialogFragment"
    }
}
