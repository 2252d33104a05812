/*
 * Turns headset and media-key presses into playback callbacks. Constructing with a Context creates
 * or reuses a shared MediaSession that routes button intents into onReceive, whether they come
 * through the session callback or as broadcasts to this receiver. onReceive maps key-up events to
 * numbered messages for MediaButtonHandler, which calls the shared ButtonCallback. Presses of key
 * 79 are counted first, and PressTimerTask resolves the count on the timer thread.
 * setButtonCallback must follow construction, because the Context constructor clears the callback,
 * and unregisterMediaButton releases the session.
 */
package com.zenmenix.android.component_audio.audio

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.KeyEvent
import com.growingio.android.sdk.autoburry.VdsAgent
import java.util.Timer
import java.util.TimerTask

class HeadsetButtonReceiver : BroadcastReceiver {
    /**
     * The PressTimerTask delay, including its sleep, runs on this timer's own thread rather than
     * on the handler's thread.
     */
    private val timer = Timer()
    /**
     * Handler() binds to the looper of the thread that creates this receiver, so callbacks run
     * there even when the timer thread sends the message.
     */
    private val handler = MediaButtonHandler()

    private var context: Context? = null

    /**
     * Leaves context null, and setupMediaSession and unregisterMediaButton dereference it with !!,
     * so only instances made with the Context constructor can call them.
     */
    constructor() : super()
    constructor(ctx: Context) {
        context = ctx
        // Clears the shared callback, so a callback set on an earlier instance receives nothing
        // until setButtonCallback is called again.
        callback = null
        setupMediaSession()
    }

    companion object {
        /**
         * Counts key-79 releases since PressTimerTask last reset it to 0, and is shared by all
         * instances.
         */
        var pressCount: Int = 0
        var callback: ButtonCallback? = null
        /**
         * Null before the first setupMediaSession and again after unregisterMediaButton.
         */
        var mediaSession: MediaSession? = null
    }

    /**
     * 设置MediaSession
     */
    fun setupMediaSession() {
        // One session is kept until unregisterMediaButton releases it. Later calls replace its
        // callback and state, and the callback then uses the latest instance's context.
        if (mediaSession == null) {
            mediaSession = MediaSession(context!!, "MusicService")
        }
        mediaSession!!.setCallback(object : MediaSession.Callback() {
            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                // Session button events go through the same decoding as broadcasts, using this
                // instance's context.
                onReceive(context!!, mediaButtonEvent)
                return super.onMediaButtonEvent(mediaButtonEvent)
            }
        })
        mediaSession!!.setFlags(
                MediaSession.FLAG_HANDLES_MEDIA_BUTTONS or MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        val mbrName = HeadsetButtonReceiver::class.java.name
        // The explicit component makes the broadcast reach only this receiver class.
        mediaButtonIntent.component = ComponentName(context!!, mbrName)
        val broadcastContext = context!!
        VdsAgent.onPendingIntentGetBroadcastBefore(
                broadcastContext,
                0,
                mediaButtonIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on each call,
        // updated rather than duplicated.
        val mbrIntent =
                PendingIntent.getBroadcast(
                        broadcastContext,
                        0,
                        mediaButtonIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
        VdsAgent.onPendingIntentGetBroadcastAfter(
                broadcastContext,
                0,
                mediaButtonIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                mbrIntent
        )
        // Gives the session a way to deliver button intents as broadcasts to this class.
        mediaSession!!.setMediaButtonReceiver(mbrIntent)

        val audioAttributes = AudioAttributes.Builder()
        audioAttributes.setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        mediaSession!!.setPlaybackToLocal(audioAttributes.build())
        mediaSession!!.isActive = true
        // Reports the session as playing at position 0 and speed 1.0, timed from elapsedRealtime,
        // and lists the actions it accepts.
        val playbackState =
                PlaybackState.Builder()
                        .setActions(
                                PlaybackState.ACTION_SKIP_TO_NEXT or
                                        PlaybackState.ACTION_SKIP_TO_PREVIOUS or
                                        PlaybackState.ACTION_PLAY or
                                        PlaybackState.ACTION_PAUSE or
                                        PlaybackState.ACTION_PLAY_PAUSE or
                                        PlaybackState.ACTION_PLAY_FROM_MEDIA_ID
                        )
                        .setState(
                                PlaybackState.STATE_PLAYING,
                                0L,
                                1.0f,
                                SystemClock.elapsedRealtime()
                        )
                        .build()
        mediaSession!!.setPlaybackState(playbackState)
    }

    fun setButtonCallback(buttonCallback: ButtonCallback?) {
        callback = buttonCallback
    }

    /**
     * After this call, setupMediaSession can be called again to build a fresh session.
     */
    fun unregisterMediaButton() {
        (context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .unregisterMediaButtonEventReceiver(
                        ComponentName(
                                context!!.packageName,
                                HeadsetButtonReceiver::class.java.name
                        )
                )
        // The session stops taking the buttons; the next setupMediaSession makes a new one.
        mediaSession?.release()
        mediaSession = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent)
        // Intents with any other action are ignored, as are those without a KeyEvent extra.
        if (!intent.action.isNullOrEmpty() &&
                        Intent.ACTION_MEDIA_BUTTON == intent.action
        ) {
            val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (keyEvent != null) {
                // Only key-up events act, so each press is counted once and not on both down and
                // up.
                if (keyEvent.keyCode == 79 && keyEvent.action == KeyEvent.ACTION_UP) {
                    // 这是一个双击,或者单击,或者多次或者连续点击
                    pressCount++
                    // 只有在计数为1的时候才去启动任务，这样就保证了每300毫秒的双击时间间隔的检查
                    if (pressCount == 1) {
                        val pressTimerTask = PressTimerTask()
                        // Only the first press starts the 300 ms window, and later presses just
                        // raise the count the task reads. Example: two releases 200 ms apart leave
                        // pressCount at 2 when the task runs at 300 ms.
                        timer.schedule(pressTimerTask, 300)
                    }
                } else
                        if (keyEvent.keyCode == 87 &&
                                        keyEvent.action == KeyEvent.ACTION_UP
                        ) { // 下一首
                            // Message numbers match the when in MediaButtonHandler: 2 calls
                            // onNext, 3 onPrevious, 1 onPlay and 0 onPause.
                            handler.sendEmptyMessage(2)
                        } else if (keyEvent.keyCode == 88 &&
                                        keyEvent.action == KeyEvent.ACTION_UP
                        ) { // 上一曲
                            handler.sendEmptyMessage(3)
                        } else if (keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY &&
                                        keyEvent.action == KeyEvent.ACTION_UP
                        ) { // 播放
                            handler.sendEmptyMessage(1)
                        } else if (keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE &&
                                        keyEvent.action == KeyEvent.ACTION_UP
                        ) { //  播放暂停
                            handler.sendEmptyMessage(0)
                        }
            }
        }
    }

    //双击、单击
    @SuppressLint("HandlerLeak")
    class MediaButtonHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If no callback is set, callback!! throws, the catch prints the stack trace, and the
            // event is dropped.
            try {
                when (msg.what) {
                    0x0 -> callback!!.onPause()
                    0x1 -> callback!!.onPlay()
                    0x2 -> callback!!.onNext()
                    0x3 -> callback!!.onPrevious()
                    0x4 -> callback!!.onPlayPause()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 这里是检查双击时间间隔的task */
    inner class PressTimerTask : TimerTask() {
        override fun run() {
            try {
                if (pressCount != 1) {
                    // With more than one press at 300 ms, the wait grows by 700 ms, so presses up
                    // to about one second after the first still count.
                    Thread.sleep(700)
                }

                // Example: one press sends message 4 and calls onPlayPause, two send 2 and call
                // onNext, and three or more send 3 and call onPrevious.
                if (pressCount == 1) {
                    // 需要处理单击事件
                    handler.sendEmptyMessage(4)
                } else if (pressCount == 2) {
                    // 需要处理双击事件
                    handler.sendEmptyMessage(2)
                } else if (pressCount >= 3) {
                    // 需要连续点击3次时间的事件
                    handler.sendEmptyMessage(3)
                }
                // Presses made during the sleep count toward this window, because pressCount is
                // already above 1 and schedules no new task. The reset lets the next press open a
                // new window.
                pressCount = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The caller implements this and sets it through setButtonCallback, and every method runs on
     * the handler's looper thread.
     */
    interface ButtonCallback {
        fun onPause()
        fun onPlay()
        fun onNext()
        fun onPrevious()
        fun onPlayPause()
    }
}
