/*
 * Receives TextureVideoView player events for one ad-video row and keeps the shared
 * AdVideoItemBinder state in step with them. onPrepared confirms adPlaying and hides the cover
 * image. Completion and error both clear adPlaying, reset position to -1, restore the image and
 * release the player.
 */
package app.home.adapter

import android.media.MediaPlayer
import app.binding2.AdVideoBinding
import com.zenmenix.android.component_news.list.base.item.view.TextureVideoView
import poster.adapters.setVisibleOrGone

class AdVideoPlayerListener(private val binding: AdVideoBinding) : TextureVideoView.MediaPlayerCallback {
    override fun onPrepared(mp: MediaPlayer?) {
        AdVideoItemBinder.adPlaying = true
        binding.image.setVisibleOrGone(false)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        AdVideoItemBinder.run {
            adPlaying = false
            position = -1
        }
        binding.videoContainer.setVisibleOrGone(false)
        binding.image.setVisibleOrGone(true)
        binding.videoContainer.release()
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {

    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    /**
     * The error cleanup repeats onCompletion so that a failed video cannot leave adPlaying set and
     * block auto-play and taps on every other row.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AdVideoItemBinder.run {
            adPlaying = false
            position = -1
        }
        binding.videoContainer.setVisibleOrGone(false)
        binding.image.setVisibleOrGone(true)
        binding.videoContainer.release()
        return false
    }
}
