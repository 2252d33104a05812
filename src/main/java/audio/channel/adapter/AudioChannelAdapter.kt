/*
 * Adapts a list of channel audio items to data-bound rows in a RecyclerView and forwards playback
 * requests to the Audio component. Each row's binding is made once in onCreateItem and filled
 * again in onBindItem. A row tap sends the whole list, serialized to JSON, with the tapped index
 * through ComponentBus. The play button instead opens a dialog built from that row's item. The
 * update and clear methods rewrite each item's state and listen progress from stored records, then
 * redraw every row.
 */
package audio.channel.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import databinding.ItemAudioChannelBinding
import app.fm2.FmViewModel
import app.timeutil.TextSpanHelper
import app.util.AppHelper
import http.JsonUtil
import app.view_json.JsonParamsBuilder
import binding.adapter.BindingViewHolder
import binding.adapter.SimpleItemAdapter
import com.zenmenix.android.component_fm.channel.AudioChannelFragment
import com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment
import com.zenmenix.android.component_fm.info.AudioCommonInfo
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

/**
 * 電台列表適配器
 */
class AudioChannelAdapter(
    layoutId: Int, data: ArrayList<AudioCommonInfo>?,
    private val listId: String, val viewModel: FmViewModel,
    val fragment: AudioChannelFragment
) : SimpleItemAdapter<AudioCommonInfo>(layoutId, data) {

    override fun onCreateItem(holder: BindingViewHolder) {
        (DataBindingUtil.bind(holder.itemView) as ItemAudioChannelBinding?)?.let {
            it.viewModel = viewModel
            it.fragment = fragment
            // Uses the fragment's view lifecycle so bound observables stop updating once the
            // fragment's view is destroyed.
            it.lifecycleOwner = fragment.viewLifecycleOwner
            it.root.setOnClickListener {
                // Reads the position when the click happens, not when the row is bound, so the
                // index stays right after items move.
                playAudio(holder.bindingAdapterPosition)
            }
        }
    }

    override fun onBindItem(holder: BindingViewHolder, info: AudioCommonInfo, position: Int) {
        (DataBindingUtil.findBinding(holder.itemView) as ItemAudioChannelBinding?)?.let {
            it.audioInfo = info
            TextSpanHelper.INSTANCE.setTimeLabel(
                it.audioTitle, info.title, info.aType, info.fee_duration
            )
            // The timestamp is taken as seconds and multiplied by 1000L into Long milliseconds,
            // e.g. 1700 becomes 1700000.
            it.audioTime.text = viewModel.formatTime(info.timestamp * 1000L)
            // The flag shows only when audio_url is an empty string; a non-empty url, or a null
            // audios or url, hides it.
            it.listenFlag.visibility =
                if (info.audios?.audio_url?.isEmpty() != true) View.GONE else View.VISIBLE
            it.playBtn.setOnClickListener {
                AudioChannelDialogFragment().apply {
                    title = info.id
                    channelName = info.title
                    sortType = info.article_type
                    sourceId = info.source_id
                    // Null id lists become empty lists, so the dialog always gets a non-null
                    // value.
                    tags = info.product_code ?: emptyList()
                    names = info.fee_content_id ?: emptyList()
                    articleType = info.isFree.toString()
                    url = info.need_login.toString()
                    articleId = info.category_id
                    coverUrl = info.pics
                    shareTitle = info.web_url
                    appId = info.app_id
                    pageType = 0
                }.show(fragment.childFragmentManager, "AudioChannelDialogFragment")
            }
        }
    }

    /**
     * items轉json
     */
    fun toJson(): String? {
        // Serializes a copy of the current items, so the JSON holds the list as it stands at this
        // call.
        return JsonParamsBuilder.toAudioCommonJson(ArrayList(items))
    }

    /**
     * 轉交給Audio組件播放
     * @param index Int index
     */
    fun playAudio(index: Int) {
        // Runs in the fragment's lifecycle scope, so the call is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "playAudioList").apply {
                params["index"] = index
                params["listId"] = listId
                params["audioJson"] = JsonParamsBuilder.toAudioCommonJson(ArrayList(items))
                params["context"] = fragment.requireContext()
                params["fragmentManager"] = fragment.childFragmentManager
            }.call()
        }
    }

    /**
     * 更新資料，更新播放狀態
     * @param currentMediaId String 正在播放的id
     */
    fun updatePlayingState(currentMediaId: String, state: Int) {
        // Only the item whose id equals currentMediaId takes the given state; every other item is
        // set to 0.
        items.forEach {
            it.state =
                when {
                    currentMediaId == it.id -> {
                        state
                    }
                    else -> {
                        0
                    }
                }
            // Reads the saved listen record under the key "audio_<id>" and skips items with none
            // stored.
            AppHelper.INSTANCE.getString("audio_${it.id}", "")?.let { json ->
                if (json.isNotEmpty()) {
                    ListenInfoTypeToken().type?.let { type ->
                        JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(json)
                    }?.let { beanInfo ->
                        it.percent = (beanInfo.progress * 100 / beanInfo.duration).toInt()
                        // Percent is progress*100/duration; for example, progress 30 and duration
                        // 120 give 25, which marks the item as listened.
                        it.listen = it.percent >= 1
                    }
                }
            }
        }
        // Item fields are changed in place, so the whole list is redrawn rather than single rows.
        notifyDataSetChanged()
    }

    /**
     * 清除播放狀態
     */
    fun clearListenState() {
        items.forEach {
            // Unlike updatePlayingState, every item is reset to state 0, while listen progress is
            // still reloaded from storage.
            it.state = 0
            AppHelper.INSTANCE.getString("audio_${it.id}", "")?.let { json ->
                if (json.isNotEmpty()) {
                    ListenInfoTypeTokenCopy().type?.let { type ->
                        JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(json)
                    }?.let { beanInfo ->
                        it.percent = (beanInfo.progress * 100 / beanInfo.duration).toInt()
                        it.listen = it.percent >= 1
                    }
                }
            }
        }
        notifyDataSetChanged()
    }
}
