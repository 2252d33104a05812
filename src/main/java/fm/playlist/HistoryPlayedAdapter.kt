/*
 * Displays play history, one row per PlayedAudio, bound through data binding to the shared
 * FmViewModel and the fragment's view lifecycle. Tapping a row plays it only if its article status
 * is 2; any other status shows a toast. updateAudioState and resetAudioState rewrite each item's
 * play state and recompute its listened percentage from progress JSON stored under "audio_" plus
 * the id, then redraw every row. playAudio sends the whole list and the tapped index through the
 * "Audio"/"playAudioList" component call.
 */
package fm.playlist

import binding.adapter.SimpleItemAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import binding.HistoryPlayedItemBinding
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.component_fm.info.AudioInfo
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_fm.playlist.info.PlayedAudio
import com.zenmenix.android.component_fm.playlist.pager.history.HistoryPlayedFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.view_json.JsonParamsBuilder
import app.fm2.FmViewModel
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.launch
import app.timeutil.TextSpanHelper
import app.util.AppHelper
import app.util.ToastUtils
import app.util.AppEnv
import binding.adapter.BindingViewHolder

class HistoryPlayedAdapter(
    layoutId: Int,
    list: List<PlayedAudio>?,
    private val listId: String,
    val viewModel: FmViewModel,
    val fragment: HistoryPlayedFragment
) : SimpleItemAdapter<PlayedAudio>(layoutId, list) {

    /**
     * The binding and click listener are created once per holder, and the position is read at
     * click time, so it stays right after items move.
     */
    override fun onCreateItem(holder: BindingViewHolder) {
        DataBindingUtil.bind<HistoryPlayedItemBinding>(holder.itemView)?.apply {
            setViewModel(this@HistoryPlayedAdapter.viewModel)
            lifecycleOwner = fragment.viewLifecycleOwner
            root.setOnClickListener {
                // 只有状态为2的音频可以播放，其余提示失效
                val position = holder.bindingAdapterPosition
                // A holder that is not currently bound yields a position with no item, and the tap
                // is ignored.
                val item = items().getOrNull(position) ?: return@setOnClickListener
                if (item.cmsArticles.status == 2) {
                    playAudio(position)
                } else ToastUtils.show(AppEnv.appContext.getString(R.string.component_fm_invalid_tips))
            }
        }
    }

    fun updateAudioState(currentMediaId: String, state: Int) {
        items().forEach {
            it.cmsArticles.apply {
                // Only items whose id matches get the new state; every other item is set to 0.
                if (currentMediaId == id.toString()) this.state = state
                else this.state = 0
                // Percent is progress over duration times 100, truncated: progress 30000 of 120000
                // gives 25 and marks it listened, while anything under 1% gives 0 and leaves
                // listen false.
                AppHelper.INSTANCE.getString("audio_" + id, "").takeIf { p -> p.isNotEmpty() }?.also { p ->
                    PlayAudioListenInfoType().type?.let { type -> JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(p) }?.also { listenInfo ->
                        percent = ((listenInfo.progress * 100) / listenInfo.duration).toInt()
                        listen = percent >= 1
                    }
                }
            }
        }
        // Rebinds every row, since any item's state or percent may have changed.
        notifyDataSetChanged()
    }

    override fun onBindItem(holder: BindingViewHolder, playedAudio: PlayedAudio, position: Int) {
        DataBindingUtil.findBinding<HistoryPlayedItemBinding>(holder.itemView)?.apply {
            setPlayedAudio(playedAudio)
            playedAudio.cmsArticles.apply {
                // Builds the title label from the title, aType and fee_duration.
                TextSpanHelper.INSTANCE.setTimeLabel(audioTitle, title, aType, fee_duration)
                this@HistoryPlayedAdapter.viewModel.loadCoverImage(state, playState)
            }
            // Applies the bindings now rather than on the next frame, so a recycled row never
            // shows the previous item.
            executePendingBindings()
        }
    }

    fun playAudio(index: Int) {
        // Launched in the fragment's lifecycleScope, so the call is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            ComponentBus.with("Audio", "playAudioList").apply {
                params.put("index", index)
                params.put("listId", listId)
                // Items are collected in adapter order, so index points at the tapped row in
                // audioJson.
                val audioList = mutableListOf<AudioInfo>()
                items().forEach {
                    audioList.add(it.cmsArticles)
                }
                params.put("audioJson", JsonParamsBuilder.toAudioJson(ArrayList(audioList)))
                params.put("context", fragment.requireContext())
                params.put("fragmentManager", fragment.childFragmentManager)
                call()
            }
        }
    }

    /**
     * Like updateAudioState with no current item: every state becomes 0 and the percentages are
     * refreshed.
     */
    fun resetAudioState() {
        items().forEach {
            it.cmsArticles.apply {
                state = 0
                AppHelper.INSTANCE.getString("audio_" + id, "").takeIf { p -> p.isNotEmpty() }?.also { p ->
                    ResetAudioListenInfoType().type?.let { type -> JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(p) }?.also { listenInfo ->
                        percent = ((listenInfo.progress * 100) / listenInfo.duration).toInt()
                        listen = percent >= 1
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * These subclasses capture the AudioListenInfo type used to build the Moshi adapters above.
     */
    class PlayAudioListenInfoType : TypeToken<AudioListenInfo>()
    class ResetAudioListenInfoType : TypeToken<AudioListenInfo>()
}
