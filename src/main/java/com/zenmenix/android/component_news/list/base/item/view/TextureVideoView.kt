package com.zenmenix.android.component_news.list.base.item.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The inline player of a list's ad video: plays a URL and reports the player's events to
 * mediaPlayerCallback.
 */
class TextureVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    interface MediaPlayerCallback {
        fun onPrepared(mp: MediaPlayer?)
        fun onCompletion(mp: MediaPlayer?)
        fun onBufferingUpdate(mp: MediaPlayer?, percent: Int)
        fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean
        fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean
    }

    var mediaPlayerCallback: MediaPlayerCallback? = null

    init {
        setOnPreparedListener { mp ->
            mp.setOnBufferingUpdateListener { player, percent -> mediaPlayerCallback?.onBufferingUpdate(player, percent) }
            mediaPlayerCallback?.onPrepared(mp)
        }
        setOnCompletionListener { mediaPlayerCallback?.onCompletion(it) }
        setOnInfoListener { mp, what, extra -> mediaPlayerCallback?.onInfo(mp, what, extra) ?: false }
        setOnErrorListener { mp, what, extra -> mediaPlayerCallback?.onError(mp, what, extra) ?: false }
    }

    /** The player's close control: a tap on the video calls close. */
    fun setUiInterface(close: () -> Unit) {
        setOnClickListener { close() }
    }

    fun release() = stopPlayback()
}
