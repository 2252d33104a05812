/*
 * Renders home-list entries flagged as channels in the person layout and connects their play
 * button to the audio component. Each view holder's binding gets a FmListItemAiHolder presenter
 * once, at creation. Each bind then sets the item, lets the presenter render up to two news
 * entries and the channel list, picks the play icon from the audio state and installs a click
 * handler. States 1 and 2 toggle the current playback; any other state starts the item's news list
 * from its first entry under a fixed list id.
 */
package app.fm

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.FmListItemPersonBinding
import app.fm2.R
import app.util.AppEnv
import app.view_json.JsonParamsBuilder
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.bumptech.glide.Glide
import com.zenmenix.android.component_fm.home.FmHomeListFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

class FmAiListItem(
    private val lifecycleOwner: LifecycleOwner,
    val fragment: FmHomeListFragment,
) : ItemDelegate<HomeListItem> {

    private val layoutId = R.layout.fm_list_item_person
    /**
     * Passed as listId for every playback started from this card type; unlike FmCommonListItem it
     * carries no item id.
     */
    private val listId = "fm_home_ai"

    /**
     * Only the isChannel flag decides; FmCommonListItem rejects channel items, so these two
     * delegates never both claim the same entry.
     */
    override fun isForItemType(item: HomeListItem, position: Int): Boolean {
        return item.audioInfo.isChannel
    }

    override fun getItemLayoutId(): Int {
        return layoutId
    }

    override fun onViewHolderCreated(adapter: ItemAdapter<HomeListItem>, holder: BindingViewHolder) {
        // The binding is created once per view holder here and fetched again with getBinding on
        // each bind, so the presenter set here stays with the holder across rebinds.
        DataBindingUtil.bind<FmListItemPersonBinding>(holder.itemView)?.apply {
            setPresenter(FmListItemAiHolder(this, this@FmAiListItem.lifecycleOwner))
            setLifecycleOwner(this@FmAiListItem.lifecycleOwner)
        }
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<HomeListItem>, holder: BindingViewHolder, item: HomeListItem, position: Int
    ) {
        DataBindingUtil.getBinding<FmListItemPersonBinding>(holder.itemView)?.apply {
            setItem(item)
            // With a null presenter the exclusive and channel sections are not rendered, but the
            // play icon and click handler below are still set.
            this.presenter?.let {
                // Only the first two news entries are rendered, e.g. a list of five renders two; a
                // null list makes no call, so those views keep whatever they showed before.
                item.audioInfo.newsFm?.let { list ->
                    it.renderExclusiveViews(list.take(2))
                }
                item.audioInfo.channelsList?.let { list ->
                    it.renderChannelViews(list)
                }
            }
            val audioInfo = item.audioInfo
            // The click handler reads state from this same object when tapped, so it acts on the
            // state at click time, not at bind time.
            val list = audioInfo.newsFm
            val imageView = play
            // state 1 shows an animated icon, every other state a static one
            val requestBuilder = when (audioInfo.state) {
                1 -> Glide.with(AppEnv.appContext).asGif()
                else -> Glide.with(AppEnv.appContext).asBitmap()
            }
            // State 2 gets its own static icon; 0 or any unknown value falls back to the audio
            // play icon.
            val drawableId = when (audioInfo.state) {
                1 -> R.drawable.gif_player_play
                2 -> R.drawable.btn_home_live_backplay
                else -> R.drawable.btn_home_audio_play
            }
            requestBuilder.load(drawableId).into(imageView)
            /**播放或暂停*/
            imageView.setOnClickListener {
                // States 1 and 2 send the same parameterless playOrPause call; only other states
                // build a new playlist.
                when (audioInfo.state) {
                    1 -> {
                        this@FmAiListItem.lifecycleOwner.lifecycleScope.launch {
                            ComponentBus.with<Any>("Audio", "playOrPause").call()
                        }
                    }
                    2 -> {
                        this@FmAiListItem.lifecycleOwner.lifecycleScope.launch {
                            ComponentBus.with<Any>("Audio", "playOrPause").call()
                        }
                    }
                    // 音频
                    else -> {
                        // With no news list the tap does nothing.
                        list?.let {
                            this@FmAiListItem.lifecycleOwner.lifecycleScope.launch {
                                ComponentBus.with<Any>("Audio", "playAudioList").run {
                                    params["listId"] = listId
                                    // Playback always starts at the first news entry, and the
                                    // whole list is converted, not only the two rendered ones.
                                    params["index"] = 0
                                    params["audioJson"] = JsonParamsBuilder.toArticleJson(it)
                                    params["context"] = fragment.requireContext()
                                    params["fragmentManager"] = fragment.childFragmentManager
                                    call()
                                }
                            }
                        }
                    }
                }
            }
            // Applies the new item and presenter values at once instead of on the next frame, so
            // the row shows current content immediately.
            executePendingBindings()
        }
    }
}
