/*
 * Plays one audio item through an ExoPlayer instance behind the AudioPlayer interface.
 * setMediaItem loads the item, and seekWithCallback starts it: it swaps in a new event listener,
 * prepares, plays, asks AudioFocusManager for focus and seeks when given a nonzero position. That
 * listener turns player events into integer codes for the caller's callback, so only the most
 * recent caller's callback is notified. The simple controls forward to the player, and the paths
 * that start playback also request focus. stop resets the player, gives up focus and detaches the
 * listener, and release frees the player for good.
 */
package app.audio2

import android.content.Context
import android.util.Log
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters

class ExoAudioPlayer(context: Context) : AudioPlayer {

    /**
     * Created with the instance and owned by it until release(); every method here acts on this
     * one player.
     */
    private val player = SimpleExoPlayer.Builder(context).build()
    /**
     * Holds at most one listener, the one from the latest seekWithCallback call.
     */
    private var playerListener: Player.EventListener? = null

    /**
     * Acts as a play/pause toggle: when not playing it starts playback and requests focus,
     * otherwise it pauses.
     */
    override fun prepare() {
        if (!player.isPlaying()) {
            player.play()
            AudioFocusManager.requestFocus()
        } else {
            player.pause()
        }
    }

    /**
     * Only pauses, so the media item and position stay and play() resumes from the same spot.
     */
    override fun complete() {
        player.pause()
    }

    override fun play() {
        // Focus is requested only when playback actually starts, not when the player is already
        // playing.
        if (!player.isPlaying()) {
            player.play()
            AudioFocusManager.requestFocus()
        }
    }

    override fun pause() {
        if (player.isPlaying()) {
            player.pause()
        }
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun setMediaItem(media: AudioMediaItem) {
        val mediaItem = buildMediaItem(media)
        // setMediaItem replaces the player's whole playlist with this single item. With
        // playWhenReady set, it begins playing once the player has been prepared, as
        // seekWithCallback does.
        player.setMediaItem(mediaItem)
        player.setPlayWhenReady(true)
    }

    /**
     * Maps realAudio to the URI, id to the media ID and audio_title to the metadata title, which
     * onMediaItemTransition logs.
     */
    fun buildMediaItem(item: AudioMediaItem): MediaItem {
        val builder = MediaItem.Builder()
        builder.setUri(item.realAudio)
        builder.setMediaId(item.id)
        builder.setMediaMetadata(MediaMetadata.Builder().setTitle(item.audio_title).build())
        return builder.build()
    }

    override fun setSpeed(speed: Float) {
        // PlaybackParameters keeps pitch at 1 and needs a speed above zero; for example, 1.5f
        // plays 50% faster.
        player.setPlaybackParameters(PlaybackParameters(speed))
    }

    override fun setPlayMode(mode: Int) {
        // mode goes straight to ExoPlayer, so it must be one of Player.REPEAT_MODE_OFF (0),
        // REPEAT_MODE_ONE (1) or REPEAT_MODE_ALL (2).
        player.setRepeatMode(mode)
    }

    /**
     * This is the path that starts playback. The codes sent to callback are 0 for a new item, 1 on
     * ready or an automatic transition, 2 for play/pause flips, 3 for ended, 4 for idle, 5 for an
     * error and 6 for a position jump.
     */
    override fun seekWithCallback(position: Long, callback: ((Int) -> Unit)) {
        // Each call builds a new listener that captures this call's callback. The previous one is
        // first passed to removeListener, and stop() does the same with the current one.
        playerListener?.let(player::removeListener)
        playerListener = object : Player.EventListener {
            override fun onPlayerStateChanged(value: Boolean, state: Int) {
                super.onPlayerStateChanged(value, state)
            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
                super.onTimelineChanged(timeline, manifest, reason)
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(playWhenReady, reason)
                Log.d(
                    "ExoAudioPlayer",
                    "onPlayWhenReadyChanged playWhenReady: $playWhenReady; reason: $reason"
                )
            }

            override fun onLoadingChanged(value: Boolean) {
                super.onLoadingChanged(value)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                Log.d(
                    "ExoAudioPlayer",
                    "onIsPlayingChanged isPlaying: $isPlaying; index: ${player.getCurrentWindowIndex()}; state: ${player.getPlaybackState()}"
                )
                // Code 2 is sent on every onIsPlayingChanged call, whether the flag is true or false, unless the playback state is
                // STATE_IDLE.
                if (player.getPlaybackState() != Player.STATE_IDLE) {
                    callback.invoke(2)
                }
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                super.onPlaybackParametersChanged(playbackParameters)
                Log.d(
                    "ExoAudioPlayer",
                    "onPlaybackParametersChanged playback speed: ${playbackParameters.speed}"
                )
            }

            override fun onPlaybackSuppressionReasonChanged(reason: Int) {
                super.onPlaybackSuppressionReasonChanged(reason)
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
                Log.d(
                    "ExoAudioPlayer",
                    "onMediaItemTransition mediaItem: ${mediaItem?.mediaMetadata?.title}; reason: $reason"
                )
                Log.d(
                    "ExoAudioPlayer",
                    "onMediaItemTransition currentWindowIndex: ${player.getCurrentWindowIndex()}; state: ${player.getPlaybackState()}"
                )
                // setPlayState(1) runs before callback(0), so the callback already sees play state
                // 1.
                if (mediaItem != null) {
                    AudioPlayManager.getInstance().setPlayState(1)
                    callback.invoke(0)
                }
                // Code 1 also comes from STATE_READY in onPlaybackStateChanged(). With reason AUTO and a non-null item, a
                // single transition sends 0 and then 1.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    Log.d(
                        "ExoAudioPlayer",
                        "onMediaItemTransition previousWindowIndex: ${player.getPreviousWindowIndex()}"
                    )
                    callback.invoke(1)
                }
            }

            override fun onShuffleModeEnabledChanged(enabled: Boolean) {
                super.onShuffleModeEnabledChanged(enabled)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                Log.d("ExoAudioPlayer", "onPositionDiscontinuity reason: $reason")
                // Every discontinuity sends 6, including the seek this class makes through seekTo
                // and automatic moves to the next item.
                callback.invoke(6)
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                super.onRepeatModeChanged(repeatMode)
                Log.d("ExoAudioPlayer", "onRepeatModeChanged repeatMode: $repeatMode")
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                super.onTimelineChanged(timeline, reason)
                Log.d(
                    "ExoAudioPlayer",
                    "onTimelineChanged timeLine: ${timeline.windowCount}; reason: $reason"
                )
                // A playlist change, such as one from setMediaItem, is only logged, and no code
                // goes to the callback.
                if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
                    Log.d("ExoAudioPlayer", "onTimelineChanged playlist changed;")
                }
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
                super.onIsLoadingChanged(isLoading)
            }

            override fun onSeekProcessed() {
                super.onSeekProcessed()
            }

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                super.onTracksChanged(trackGroups, trackSelections)
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                Log.e("ExoAudioPlayer", "onPlayerError error: ${error.message}")
                // An error sends 5. ExoPlayer also drops to STATE_IDLE on an error, so
                // onPlaybackStateChanged sends 4 as well.
                callback.invoke(5)
            }

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                Log.d(
                    "ExoAudioPlayer",
                    "onPlaybackStateChanged state: $state; playWhenReady: ${player.getPlayWhenReady()}"
                )
                // STATE_IDLE sends 4, STATE_READY sends 1, and STATE_ENDED sends 3. Other states send nothing.
                when (state) {
                    Player.STATE_IDLE -> callback.invoke(4)
                    Player.STATE_READY -> callback.invoke(1)
                    Player.STATE_ENDED -> callback.invoke(3)
                    else -> {}
                }
            }
        }
        // The listener is attached before play() and the seek, so any events they raise reach this
        // call's callback.
        player.prepare()
        player.addListener(playerListener!!)
        player.play()
        AudioFocusManager.requestFocus()
        // A position of 0 skips the seek and keeps the default start. For example, 30000 seeks 30
        // s in, after play() has already been called.
        if (position != 0L) {
            seekTo(position)
        }
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    /**
     * Both values are in milliseconds, and getDuration returns C.TIME_UNSET while the duration is
     * still unknown.
     */
    override fun getPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun stop() {
        // stop(true) also clears the media item and position, so setMediaItem must run again
        // before the next seekWithCallback.
        player.stop(true)
        AudioFocusManager.abandonFocus()
        // After this, no callback receives codes until seekWithCallback attaches a new listener.
        playerListener?.let(player::removeListener)
    }

    override fun release() {
        // After release the player can't be reused, so a new ExoAudioPlayer is needed.
        player.release()
    }
}
