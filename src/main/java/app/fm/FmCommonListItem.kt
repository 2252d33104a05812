/*
 * Renders each ordinary home-list entry (not a banner, title, channel or subject) in the common
 * layout, with a timed title, a play button and a clickable card. On each bind the item refreshes
 * its collected flag and divider before the binding receives it. The play button toggles playback
 * for states 1 and 2. Any other state logs a statistics event and then builds a playlist from the
 * adapter's playable entries, starting at the clicked one. Tapping the card, unless the network is
 * disconnected, opens either the item's page or its audio column page.
 */
package app.fm

import android.app.Activity
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.FmListItemCommonBinding
import app.fm2.R
import http.NetworkLiveData
import app.timeutil.TextSpanHelper
import app.util.ActivityTracker
import app.util.AppEnv
import app.util.ToastUtils
import app.view_json.JsonParamsBuilder
import binding.adapter.ItemAdapter
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate
import com.bumptech.glide.Glide
import com.zenmenix.android.component_fm.home.FmHomeListFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_net.ConnectionState
import kotlinx.coroutines.launch

class FmCommonListItem(
    private val lifecycleOwner: LifecycleOwner,
    val fragment: FmHomeListFragment,
) : ItemDelegate<HomeListItem> {

    private val layoutId = R.layout.fm_list_item_common
    /**
     * Combined with the clicked audio's id into listId, so each starting item gives a distinct id,
     * e.g. id 42 gives fm_home_id_42.
     */
    private val listId = "fm_home"

    /**
     * isAd is not among these checks, so an ad entry with none of the four flags is accepted here,
     * though the playlist below leaves it out.
     */
    override fun isForItemType(item: HomeListItem, position: Int): Boolean {
        return !item.audioInfo.isBanner && !item.audioInfo.isTitle && !item.audioInfo.isChannel && !item.audioInfo.isSubject
    }

    override fun getItemLayoutId(): Int {
        return layoutId
    }

    override fun onViewHolderCreated(adapter: ItemAdapter<HomeListItem>, holder: BindingViewHolder) {
        DataBindingUtil.bind<FmListItemCommonBinding>(holder.itemView)?.apply {
            setLifecycleOwner(this@FmCommonListItem.lifecycleOwner)
        }
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<HomeListItem>, holder: BindingViewHolder, item: HomeListItem, position: Int
    ) {
        DataBindingUtil.getBinding<FmListItemCommonBinding>(holder.itemView)?.apply {
            // Both run before setItem so the values the binding reads already include their
            // results.
            item.updateCollected()
            item.updateDivider(adapter, position)
            setItem(item)
            val audioInfo = item.audioInfo
            // The title view's text is produced by this helper from the title, aType and
            // feeDuration.
            TextSpanHelper.INSTANCE.setTimeLabel(title, audioInfo.title, audioInfo.aType, audioInfo.feeDuration)
            val imageView = holder.itemView.findViewById<ImageView>(R.id.play)
            // state 1 shows an animated icon, every other state a static one
            val requestBuilder = when (audioInfo.state) {
                1 -> Glide.with(AppEnv.appContext).asGif()
                else -> Glide.with(AppEnv.appContext).asBitmap()
            }
            val drawableId = when(audioInfo.state){
                1 -> R.drawable.gif_player_play
                2 -> R.drawable.btn_home_live_backplay
                else -> R.drawable.btn_home_audio_play
            }
            requestBuilder.load(drawableId).into(imageView)
            /**播放或暂停*/
            play.setOnClickListener {
                when (audioInfo.state) {
                    1 ->{
                        this@FmCommonListItem.lifecycleOwner.lifecycleScope.launch {
                            ComponentBus.with<Any>("Audio", "playOrPause").call()
                        }
                    }
                    2 ->{
                        this@FmCommonListItem.lifecycleOwner.lifecycleScope.launch {
                            ComponentBus.with<Any>("Audio", "playOrPause").call()
                        }
                    }
                    // 音频
                    else ->{
                        // The statistics event is sent first, then the playlist call, in the same
                        // coroutine.
                        this@FmCommonListItem.lifecycleOwner.lifecycleScope.launch {
                            ComponentBus.with<Any>("Statistics", "event").run {
                                params["eventId"] = "hometodayPlayFM"
                                val map = LinkedHashMap<String, Any?>()
                                map["articleTitle_var"] = audioInfo.title
                                map["articleId_var"] = audioInfo.articles_id
                                // Channel name and id are fixed values, identical for every item
                                // this delegate renders.
                                map["articleChannelName_var"] = "\u4eca\u65e5\u503c\u5f97\u542c"
                                map["articleChannelId_var"] = "101384648"
                                params["map"] = map
                                call()
                            }
                            ComponentBus.with<Any>("Audio", "playAudioList").run {
                                params["listId"] = "${listId}_id_${audioInfo.id}"
                                val banners = adapter.data[0].audioInfo.bannerList?.map { if (it.isAd) null else it }?.mapNotNull { it }
                                // Keeps, in adapter order, entries that pass all five flag checks
                                // and have audioStatus "2"; the rest become null and are dropped
                                // by mapNotNull.
                                val modules = adapter.data.map {
                                    if (!it.audioInfo.isBanner && !it.audioInfo.isSubject && !it.audioInfo.isChannel && !it.audioInfo.isAd && !it.audioInfo.isTitle) {
                                        if (it.audioInfo.audioStatus == "2") it.audioInfo else null
                                    } else null
                                }.mapNotNull { it }
                                // Matched by id, so this is -1 when the clicked audio itself
                                // failed the filter above.
                                val index = modules.indexOfFirst { it.id == audioInfo.id }
                                // the play list starts at the clicked audio
                                val tips = if (index > 0) modules.drop(index) else modules
                                // Always 0 because the list has already been cut to begin at the
                                // clicked entry, or at the first playable one when it was not
                                // found.
                                params["index"] = 0
                                params["audioJson"] = JsonParamsBuilder.toHomeAudioJson(tips)
                                params["context"] = fragment.requireContext()
                                params["fragmentManager"] = fragment.childFragmentManager
                                call()
                            }
                        }
                    }
                }
            }
            /**点击卡片*/
            content.setOnClickListener {
                // Only an explicit Disconnected value blocks the tap with a toast; a null or any
                // other state lets it through.
                if (NetworkLiveData.INSTANCE.value == ConnectionState.Disconnected){
                    ToastUtils.show(fragment.getString(R.string.component_fm_net_fail))
                }else{
                    this@FmCommonListItem.lifecycleOwner.lifecycleScope.launch {
                        // The column page opens only when category_id is non-empty and
                        // article_type is 100; every other combination opens the generic page.
                        val column = item.audioInfo.category_id
                        if (column.isNullOrEmpty() || item.audioInfo.article_type != 100) {
                            ComponentBus.with<Any>("Router", "startPage").run {
                                // The page is started from whatever activity ActivityTracker holds
                                // at tap time, not from the fragment's own context.
                                params["activity"] = ActivityTracker.currentActivity.get() as Activity
                                params["id"] = item.audioInfo.id
                                params["url"] = item.audioInfo.webUrl
                                params["sourceId"] = item.audioInfo.sourceCategoryId
                                params["article_type"] = item.audioInfo.article_type
                                params["isHttp"] = false
                                call()
                            }
                        } else {
                            ComponentBus.with<Any>("Fm", "showAudioColumnPage").run {
                                params["columnId"] = column
                                call()
                            }
                        }
                    }
                }

            }
            // Pushes the item and its updated values into the views at once, so a recycled row
            // does not briefly show the previous entry.
            executePendingBindings()
        }
    }
}
