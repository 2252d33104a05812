/*
 * Pauses and resumes playback around Android audio focus changes, using one shared AudioManager
 * and one listener. createFocusListener must run before requestFocus, because requestFocus passes
 * whatever focusListener holds at that moment. On a loss, playback at playState 1 is toggled and
 * resumeOnFocusGain is set. A later gain at playState 2 toggles it back only if that flag is still
 * set.
 */
package app.audio2

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import app.util.AppEnv
import app.util.Logger2

/**
 * @see AudioManager
 */
object AudioFocusManager {

    private var audioManager: AudioManager? = null
    private var focusListener: OnAudioFocusChangeListener? = null
    /**
     * Set only when a focus loss toggled playback, so a gain only restarts playback that a loss
     * stopped.
     */
    private var resumeOnFocusGain = false


    fun requestFocus() {
        // The AudioManager is fetched once from the app context and reused on every later call.
        if (audioManager == null) {
            audioManager =
                AppEnv.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (audioManager != null) {
            Logger2.i("Request audio focus", "mAudioMgr")
            val result = audioManager!!.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Logger2.i("request audio focus fail. $result", "mAudioMgr")
            }
        }
    }

    fun abandonFocus() {
        audioManager?.abandonAudioFocus(focusListener)
    }


    fun createFocusListener() {
        focusListener = OnAudioFocusChangeListener { focusChange -> onFocusChange(focusChange) }
    }

    private fun onFocusChange(focusChange: Int) {
        Logger2.i("focusChange:$focusChange", "mAudioMgr")
        // Other focus changes, such as a ducking loss, are only logged.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (AudioPlayManager.getInstance().getPlayState() == 2 && resumeOnFocusGain) {
                    AudioPlayManager.getInstance().playOrPause()
                    resumeOnFocusGain = false
                }
            }
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (AudioPlayManager.getInstance().getPlayState() == 1) {
                    AudioPlayManager.getInstance().playOrPause()
                    resumeOnFocusGain = true
                }
            }
        }
    }

}
