/*
 * Turns headset button presses into AudioPlayManager commands and records each one as a statistics
 * event first. The shared instance comes from getInstance(). registerHeadsetReceiver builds the
 * receiver and its button callback, and unregisterHeadsetReceiver releases it. Every handler calls
 * sendStatistics before changing playback, so the recorded item and play state are those from
 * before the action.
 */
package app.audio2

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import http.JsonUtil
import http.TypeToken
import com.zenmenix.android.component_audio.audio.HeadsetButtonReceiver
import com.zenmenix.android.lib_component_bus.ComponentBus

class HeadsetController {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds a single instance on the first getInstance() call, even
         * when threads race.
         */
        private val instance: Lazy<HeadsetController> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                HeadsetController()
            }

        fun getInstance(): HeadsetController {
            return instance.value
        }

    }

    /**
     * Replaced on every register call, and unregister acts only on the receiver stored here.
     */
    private var headsetReceiver: HeadsetButtonReceiver? = null

    init {
        // The session callback is created here but never attached to a session
        object : MediaSessionCompat.Callback() {
            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                sendStatistics("ActionAudioPlayerPre")
                AudioPlayManager.getInstance().skipToPrevious()
            }

            override fun onPause() {
                super.onPause()
                sendStatistics("ActionAudioPlayerPause")
                AudioPlayManager.getInstance().pause()
            }

            override fun onPlay() {
                super.onPlay()
                sendStatistics("ActionAudioPlayerPlay")
                AudioPlayManager.getInstance().play()
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                sendStatistics("ActionAudioPlayerNext")
                AudioPlayManager.getInstance().skipToNext()
            }
        }
    }

    /**
     * Button callbacks arrive only after this runs, and the context goes to the receiver.
     */
    fun registerHeadsetReceiver(context: Context) {
        headsetReceiver = HeadsetButtonReceiver(context)
        headsetReceiver?.setButtonCallback(object : HeadsetButtonReceiver.ButtonCallback {
            override fun onPlayPause() {
                // The event name depends on playState before the action, not on the button. With
                // playState 1, this records "ActionAudioPlayerPause"; any other value
                // records "ActionAudioPlayerPlay". Statistics are sent before playback changes.
                sendStatistics(
                    if (AudioPlayManager.getInstance().getPlayState() == 1) "ActionAudioPlayerPause" else "ActionAudioPlayerPlay"
                )
                AudioPlayManager.getInstance().playOrPause()
            }

            // The remaining buttons each record a fixed event name and then call the matching
            // AudioPlayManager method.
            override fun onPause() {
                sendStatistics("ActionAudioPlayerPause")
                AudioPlayManager.getInstance().pause()
            }

            override fun onPlay() {
                sendStatistics("ActionAudioPlayerPlay")
                AudioPlayManager.getInstance().play()
            }

            override fun onNext() {
                sendStatistics("ActionAudioPlayerNext")
                AudioPlayManager.getInstance().skipToNext()
            }

            override fun onPrevious() {
                sendStatistics("ActionAudioPlayerPre")
                AudioPlayManager.getInstance().skipToPrevious()
            }
        })
    }

    fun unregisterHeadsetReceiver() {
        headsetReceiver?.unregisterMediaButton()
    }


    /**
     * Sends two requests. A "umEvent" with eventId set to the action goes out on every call. A
     * "saveAudioCensus" carrying JSON for the current item follows only when an item is loaded and
     * its adType isn't 1.
     */
    fun sendStatistics(action: String) {
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params.put("eventId", action)
        request.callSync()
        val currentItem = AudioPlayManager.getInstance().getCurrentItem()
        if (currentItem != null && currentItem.adType != 1) {
            val params = mutableMapOf<String, Any?>()
            params["article_type"] = currentItem.article_type
            params["entity_id"] = currentItem.id
            // channel_id and category_id are added only when audioAuth and that ID are non-null,
            // so an absent value leaves the key out rather than sending null.
            currentItem.audioAuth?.mobileChannelId
                ?.run { params["channel_id"] = currentItem.audioAuth!!.mobileChannelId!! }
            currentItem.audioAuth?.mobileCategoryId
                ?.run { params["category_id"] = currentItem.audioAuth!!.mobileCategoryId!! }
            params["action_type"] = action
            val censusRequest = ComponentBus.with("Statistics", "saveAudioCensus")
            // mutableMapOf keeps insertion order, so Moshi writes the keys as article_type,
            // entity_id, channel_id, category_id, action_type. When both IDs are missing, that
            // gives {"article_type":...,"entity_id":...,"action_type":"ActionAudioPlayerNext"}.
            val type = object : TypeToken<MutableMap<String, Any?>>() {}.type
            censusRequest.params.put(
                "audioCensusBean",
                (if (type == null) null else JsonUtil.moshi.adapter<MutableMap<String, Any?>>(type).toJson(params)).toString()
            )
            censusRequest.callSync()
        }
    }

}
