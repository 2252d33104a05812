/*
 * Binds ad-video article rows in a list: each row's binding is attached once in
 * onViewHolderCreated and refreshed per item in onBindViewHolder. Playback starts either when
 * clickArea is tapped or automatically at bind time when the article fields, network label and
 * audio play state allow it. startVideo sets the shared adPlaying flag, and stopAdVideo or
 * AdVideoPlayerListener clears it. Because the flag lives in the companion object, every binder
 * instance and every row sees the same value, so a second video cannot start while one is playing.
 */
package app.home.adapter

import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding2.AdVideoBinding
import app.res.ids.ItemLayouts
import binding.adapter.ItemAdapter
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.NetworkLiveData
import kotlinx.coroutines.launch
import poster.adapters.setVisibleOrGone
import binding.adapter.BindingViewHolder
import binding.adapter.ItemDelegate

class AdVideoItemBinder(
    private val lifecycleOwner: LifecycleOwner
) : ItemDelegate<ArticleInfoOptions> {
    companion object {
        // Shared by all items so that only one ad video plays at a time
        var adPlaying: Boolean = false
        /**
         * Never assigned here; AdVideoPlayerListener resets it to -1 when playback completes or
         * fails.
         */
        var position: Int = -1
    }

    private val layoutId: Int = ItemLayouts.ad_video
    override fun getItemLayoutId(): Int = layoutId

    /**
     * Rows are matched by the article's isAdVideo flag, not by position.
     */
    override fun isForItemType(item: ArticleInfoOptions, position: Int): Boolean {
        return item.articleInfo.isAdVideo
    }

    override fun onViewHolderCreated(adapter: ItemAdapter<ArticleInfoOptions>, holder: BindingViewHolder) {
        DataBindingUtil.bind<AdVideoBinding>(holder.itemView)?.run {
            setLifecycleOwner(this@AdVideoItemBinder.lifecycleOwner)
            clickArea.setOnClickListener {
                // bindingAdapterPosition is negative when the holder is no longer tied to an
                // adapter item, and the guard keeps that value out of getItem.
                val index = holder.bindingAdapterPosition
                if (index < 0) return@setOnClickListener
                val item = adapter.getItem(index)
                item.onRecycled()
                with(item.articleInfo) {
                    // A tap starts playback only when there is a URL and no ad is playing; unlike
                    // auto-play, it ignores the network label and the audio state.
                    if (!TextUtils.isEmpty(video_ad_web_url) &&!adPlaying) {
                        startVideo(this@run, item, index)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        adapter: ItemAdapter<ArticleInfoOptions>,
        holder: BindingViewHolder,
        item: ArticleInfoOptions,
        position: Int
    ) {
        DataBindingUtil.getBinding<AdVideoBinding>(holder.itemView)?.run {
            // A recycled holder may still show the previous item's video, so it is stopped here to
            // clear adPlaying and release the player before the new item is bound.
            if (this.item !== item && videoContainer.visibility == View.VISIBLE) stopAdVideo(this)
            item.updateCollectedState()
            item.bindNextDivider(adapter, position)
            this.item = item
            item.bindTitleWithTag(title)
            // The auto-play check runs in a coroutine tied to lifecycleOwner, so it is cancelled
            // together with that owner.
            this@AdVideoItemBinder.lifecycleOwner.lifecycleScope.launch {
                with(item.articleInfo) {
                    // Auto-play needs article_type "7" and video_ad_web_url_play "1", and then a
                    // URL, no running ad, a "Wifi" network label and an audio play state other
                    // than 1; if the label is anything else, the row keeps its image even when
                    // every article field matches.
                    if ("7" == this.article_type && "1" == this.video_ad_web_url_play) {
                        // The bus result is force-unwrapped and cast to Int, so a null or non-Int
                        // result throws.
                        val playStatus = ComponentBus.with("Audio", "getPlayState").callSync().data!! as Int
                        if (!TextUtils.isEmpty(video_ad_web_url) &&!adPlaying && NetworkLiveData.INSTANCE.value?.label == "Wifi" && playStatus != 1) {
                            startVideo(this@run, item, position)
                        }
                    }
                }

            }
            // Applies the new item to the views now instead of at the next frame.
            executePendingBindings()
        }
    }

    /**
     * Sets adPlaying before playback begins, so later binds and taps see it at once. The cover
     * image stays visible until onPrepared hides it. The UI close action routes to stopAdVideo,
     * and AdVideoPlayerListener handles completion and errors.
     */
    private fun startVideo(
        binding: AdVideoBinding,
        item: ArticleInfoOptions,
        position: Int
    ) {
        adPlaying = true
        binding.videoContainer.run {
            visibility = View.VISIBLE
            setVideoPath(item.articleInfo.video_ad_web_url)
            start()
        }

        binding.videoContainer.setUiInterface { stopAdVideo(binding) }
        binding.videoContainer.mediaPlayerCallback = AdVideoPlayerListener(binding)
    }

    /**
     * Reverses startVideo: it clears the shared flag, swaps the video view back to the cover image
     * and releases the player, but it leaves position unchanged.
     */
    private fun stopAdVideo(binding: AdVideoBinding) {
        adPlaying = false
        binding.videoContainer.setVisibleOrGone(false)
        binding.image.setVisibleOrGone(true)
        binding.videoContainer.release()
    }
}
