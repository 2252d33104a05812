package app.audio2

import android.content.Context
import android.util.Log
import com.zenmenix.android.component_audio.info.AudioMediaItem
import jg.k_2
import xf.u0_2
import ze.a1_2
import ze.b1_2
import ze.l1_2
import ze.o0_2
import ze.o1_2
import ze.p0_2
import ze.z0_2

class ExoAudioPlayer(context: Context) : AudioPlayer {

    private val player = l1_2.b_2(context).u()
    private var playerListener: b1_2.a_2? = null

    override fun prepare() {
        // Uses the same check that isPlaying() returns.
        if (!player.u()) {
            player.w()
            AudioFocusManager.requestFocus()
        } else {
            player.v()
        }
    }

    override fun complete() {
        player.v()
    }

    override fun play() {
        if (player.u()) {
            player.v()
        }
    }

    override fun pause() {
        if (!player.u()) {
            player.w()
            AudioFocusManager.requestFocus()
        }
    }

    override fun isPlaying(): Boolean {
        return player.u()
    }

    override fun setMediaItem(media: AudioMediaItem) {
        val mediaItem = buildMediaItem(media)
        player.y(mediaItem)
        player.k(true)
    }

    fun buildMediaItem(item: AudioMediaItem): o0_2 {
        val builder = o0_2.b_2()
        builder.h(item.realAudio)
        builder.c(item.id)
        builder.d(p0_2.b_2().b(item.audio_title).a())
        return builder.a()
    }

    override fun setSpeed(speed: Float) {
        player.u0(z0_2(speed))
    }

    override fun setPlayMode(mode: Int) {
        player.v0(mode)
    }

    override fun seekWithCallback(position: Long, callback: ((Int) -> Unit)) {
        // Each call builds a new listener that captures this call's callback. The previous one is
        // first passed to q0, and stop() does the same with the current one.
        playerListener?.let(player::q0)
        playerListener = object : b1_2.a_2 {
            override fun E(value: Boolean, state: Int) {
                a1_2.k(this, value, state)
            }

            override fun F(timeline: o1_2, manifest: Any?, reason: Int) {
                a1_2.p(this, timeline, manifest, reason)
            }

            override fun L(playWhenReady: Boolean, reason: Int) {
                a1_2.f(this, playWhenReady, reason)
                Log.d(
                    "ExoAudioPlayer",
                    "onPlayWhenReadyChanged playWhenReady: $playWhenReady; reason: $reason"
                )
            }

            override fun R(value: Boolean) {
                a1_2.a(this, value)
            }

            override fun V(isPlaying: Boolean) {
                a1_2.c(this, isPlaying)
                Log.d(
                    "ExoAudioPlayer",
                    "onIsPlayingChanged isPlaying: $isPlaying; index: ${player.j()}; state: ${player.f()}"
                )
                // Code 2 is sent on every V call, whether the flag is true or false, unless f() is
                // 1.
                if (player.f() != 1) {
                    callback.invoke(2)
                }
            }

            override fun d(playbackParameters: z0_2) {
                a1_2.g(this, playbackParameters)
                Log.d(
                    "ExoAudioPlayer",
                    "onPlaybackParametersChanged playback speed: ${playbackParameters.a}"
                )
            }

            override fun e(reason: Int) {
                a1_2.i(this, reason)
            }

            override fun f(mediaItem: o0_2?, reason: Int) {
                a1_2.e(this, mediaItem, reason)
                Log.d(
                    "ExoAudioPlayer",
                    "onMediaItemTransition mediaItem: ${mediaItem?.c?.a}; reason: $reason"
                )
                Log.d(
                    "ExoAudioPlayer",
                    "onMediaItemTransition currentWindowIndex: ${player.j()}; state: ${player.f()}"
                )
                // playState is set to 1 before code 0 is sent, so the callback already sees 1.
                if (mediaItem != null) {
                    AudioPlayManager.instance.playState = 1
                    callback.invoke(0)
                }
                // Code 1 also comes from state 3 in v(). With reason 1 and a non-null item, a
                // single transition sends 0 and then 1.
                if (reason == 1) {
                    Log.d(
                        "ExoAudioPlayer",
                        "onMediaItemTransition previousWindowIndex: ${player.s()}"
                    )
                    callback.invoke(1)
                }
            }

            override fun h(enabled: Boolean) {
                a1_2.d(this, enabled)
            }

            // Code 6 is sent for every reason value.
            override fun k(reason: Int) {
                a1_2.l(this, reason)
                Log.d("ExoAudioPlayer", "onPositionDiscontinuity reason: $reason")
                callback.invoke(6)
            }

            override fun l(repeatMode: Int) {
                a1_2.m(this, repeatMode)
                Log.d("ExoAudioPlayer", "onRepeatModeChanged repeatMode: $repeatMode")
            }

            override fun m(timeline: o1_2, reason: Int) {
                a1_2.o(this, timeline, reason)
                Log.d(
                    "ExoAudioPlayer",
                    "onTimelineChanged timeLine: ${timeline.i()}; reason: $reason"
                )
                if (reason == 0) {
                    Log.d("ExoAudioPlayer", "onTimelineChanged playlist changed;")
                }
            }

            override fun p(isLoading: Boolean) {
                a1_2.b(this, isLoading)
            }

            override fun q() {
                a1_2.n(this)
            }

            override fun t(trackGroups: u0_2, trackSelections: k_2) {
                a1_2.q(this, trackGroups, trackSelections)
            }

            // Code 5 is sent after the error message is logged.
            override fun u(error: ze.k_2) {
                a1_2.j(this, error)
                Log.e("ExoAudioPlayer", "onPlayerError error: ${error.message}")
                callback.invoke(5)
            }

            override fun v(state: Int) {
                a1_2.h(this, state)
                Log.d(
                    "ExoAudioPlayer",
                    "onPlaybackStateChanged state: $state; playWhenReady: ${player.e()}"
                )
                // State 1 sends 4, 3 sends 1, and 4 sends 3. Other states send nothing.
                when (state) {
                    1 -> callback.invoke(4)
                    3 -> callback.invoke(1)
                    4 -> callback.invoke(3)
                    else -> {}
                }
            }
        }
        // The listener is attached before w() and the seek, so any events they raise reach this
        // call's callback.
        player.o0()
        // Just assigned above and never set back to null, so the assertion holds.
        player.f0(playerListener!!)
        player.w()
        AudioFocusManager.requestFocus()
        // A position of 0 skips seekTo entirely.
        if (position != 0L) {
            seekTo(position)
        }
    }

    override fun seekTo(position: Long) {
        player.x(position)
    }

    override fun getPosition(): Long {
        return player.j0()
    }

    override fun getDuration(): Long {
        return player.b()
    }

    override fun stop() {
        player.x0(true)
        AudioFocusManager.abandonFocus()
        playerListener?.let(player::q0)
    }

    override fun release() {
        player.p0()
    }
}
