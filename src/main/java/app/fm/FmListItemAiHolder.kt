/*
 * Fills one list item's two areas from server data: a flipper that cycles exclusive article titles
 * every five seconds, and a row of channel images. Each child sends a ComponentBus call when
 * tapped. Each render removes all old children, builds new ones, and themes them at once with the
 * current ThemeObservable value. The observer registered in init re-themes whatever children exist
 * on later theme changes. The click launches and that observer are both tied to lifecycleOwner.
 */
package app.fm

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import app.binding.RelatedTopicPersonItemBinding
import app.fm2.DrawableIds
import app.fm2.LayoutIds
import app.fm2.ViewIds
import app.util.ActionUtils
import app.util.ActivityTracker
import com.bumptech.glide.Glide
import com.zenmenix.android.component_fm.home.info.ArticleInfo
import com.zenmenix.android.component_fm.home.info.ChannelInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch
import poster.adapters.addShadow
import theme.ThemeColors
import theme.ThemeObservable

class FmListItemAiHolder(
    private val binding: RelatedTopicPersonItemBinding,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Emits the string stored under PROMOTION_HINTS_KEY, with an empty default, once the LiveData
     * is first observed.
     */
    val promotionHints: LiveData<String> = liveData {
        emit(ActionUtils.instance.getString("PROMOTION_HINTS_KEY", ""))
    }

    init {
        // Visibility source for the promotion hints; the result is not kept
        liveData<Boolean> {
            emitSource(promotionHints.map { it.isNotEmpty() })
        }
        // A single observer bound to lifecycleOwner themes the current items, so they follow
        // theme switches.
        ThemeObservable.observe(lifecycleOwner) {
            applyExclusiveTheme(it)
            applyChannelTheme(it)
        }
    }

    fun renderExclusiveViews(exclusiveList: List<ArticleInfo>) {
        // Clearing first makes repeated renders replace children rather than append them. An empty
        // list leaves the flipper empty and does not start it.
        binding.exclusiveFlipper.removeAllViews()
        if (!exclusiveList.isNullOrEmpty()) {
            for (i in exclusiveList.indices) {
                // With a null parent, the item root's layout attributes are dropped, and addView
                // gives the child default layout params.
                val itemView = View.inflate(binding.contentLayout.context, LayoutIds.item_exclusive, null)
                itemView.findViewById<TextView>(ViewIds.title).text = exclusiveList[i].title
                itemView.setOnClickListener {
                    // Each listener captures its own index i, so a tap routes the article it
                    // shows. The call runs in lifecycleScope, so it only runs while the owner is
                    // not destroyed.
                    lifecycleOwner.lifecycleScope.launch {
                        ComponentBus.with("Router", "startPage")
                            .apply {
                                // The cast throws if the tracker has no activity at click time.
                                params["activity"] = ActivityTracker.currentActivity.get() as Activity
                                params["id"] = exclusiveList[i].id
                                params["url"] = exclusiveList[i].web_url
                                params["sourceId"] = exclusiveList[i].source_id
                                // article_type and isHttp are converted with toInt before they are
                                // sent.
                                params["article_type"] = exclusiveList[i].article_type.toInt()
                                params["isHttp"] = exclusiveList[i].isHttp.toInt()
                                params["tooltip"] = exclusiveList[i].tooltip
                            }
                            .call()
                    }
                }
                binding.exclusiveFlipper.addView(itemView)
            }
            // Children added after the last theme emission are themed here with the current value.
            // They stay unthemed if ThemeObservable has no value yet.
            ThemeObservable.value?.let { applyExclusiveTheme(it) }
            binding.exclusiveFlipper.invalidate()
            // The flipper shows each title for 5000 ms, and every non-empty render restarts
            // flipping.
            binding.exclusiveFlipper.flipInterval = 5000
            binding.exclusiveFlipper.startFlipping()
        }
    }

    fun renderChannelViews(channelList: List<ChannelInfo>) {
        binding.channelContainer.removeAllViews()
        if (!channelList.isNullOrEmpty()) {
            for (i in channelList.indices) {
                val itemView = View.inflate(binding.contentLayout.context, LayoutIds.item_channel, null)

                itemView.findViewById<TextView>(ViewIds.title).text = channelList[i].name
                // pic_url is trimmed of surrounding whitespace before loading, and the placeholder
                // shows until the image arrives.
                Glide.with(itemView).load(channelList[i].pic_url.trim())
                    .placeholder(DrawableIds.image_placeholder)
                    .centerCrop()
                    .into(itemView.findViewById<View>(ViewIds.image) as ImageView)
                // Only the image takes the click, not the whole item. The click opens the channel
                // page and passes big_pic_url as its image.
                itemView.findViewById<View>(ViewIds.image).setOnClickListener {
                    lifecycleOwner.lifecycleScope.launch {
                        ComponentBus.with("Fm", "showAudioChannelPage")
                            .apply {
                                params["channelId"] = channelList[i].channel_id
                                params["channelName"] = channelList[i].name
                                params["url"] = channelList[i].url
                                params["imageUrl"] = channelList[i].big_pic_url
                            }
                            .call()
                    }
                }
                binding.channelContainer.addView(itemView)
            }
            ThemeObservable.value?.let { applyChannelTheme(it) }
            binding.channelContainer.invalidate()
        }
    }

    private fun applyExclusiveTheme(theme: ThemeColors) {
        // Each title receives the day or night text colour that getColor picks for the given
        // theme.
        for (j in 0 until binding.exclusiveFlipper.childCount) {
            binding.exclusiveFlipper.getChildAt(j).findViewById<TextView>(ViewIds.title)
                .setTextColor(theme.getColor("#FF181818", "#FFE0E0E0"))
        }
    }

    private fun applyChannelTheme(theme: ThemeColors) {
        for (j in 0 until binding.channelContainer.childCount) {
            val child = binding.channelContainer.getChildAt(j)
            // post delays the shadow until after the current pass.
            child.post {
                // Both colour arguments are the same, so the shadow looks alike in day and night.
                // It is applied to the shadow view inside each channel item, not to the item
                // itself.
                child.findViewById<View>(ViewIds.shadow).addShadow(
                    2f,
                    2f,
                    2f,
                    2f,
                    9.5f,
                    theme.getColor("#26133660", "#26133660"),
                    0f,
                    1f,
                    0f
                )
            }
        }
    }
}
