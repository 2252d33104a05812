/*
 * Shows or hides one audio entry, left or right, of a weekly article row and connects it to the
 * audio player. execute picks the container and idle icon from the article's audio fields. It
 * subscribes bindAudioIcon to the player's play-state LiveData, which it gets through
 * ComponentBus, for the fragment's view lifecycle, and then attaches the click handlers. Each
 * click handler rebuilds the playable queue from info.showList on the app-wide scope, finds the
 * tapped article in it, logs the play and passes the queue to the bus's playAudioList call.
 */
package com.zenmenix.android.component_weekly.experiment

import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.bumptech.glide.Glide
import com.zenmenix.android.component_weekly.info.ArticleBean
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component.CxApplication
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.launch
import ng.SessionUtils
import http.JsonUtil
import http.TypeToken
import qf.AudioDrawables
import weekly.WeeklyTracker
import sf.WeeklyAudioBinding
import app.util.AppEnv
import app.util.AppHelper
import app.util.ActivityTracker

/**
 * Holds the article to show, which side of the binding it drives, and the page info and position
 * used to find the tapped article when the play queue is built.
 */
class SetAudioLayoutCoroutine(
    private val bean: ArticleBean,
    private val isLeft: Boolean,
    private val binding: WeeklyAudioBinding,
    private val fragment: WeeklyExperimentFragment,
    private val info: WeeklyDetailInfo,
    private val position: Int
) {
    
    /**
     * Shows the audio entry of the article when its audio is available and keeps its icon in sync with the player.
     */
    suspend fun execute() {
        // Only audioStatus "2" shows the entry. Any other value, null included, takes the else
        // branch and hides that side's container.
        if (bean.audioStatus == "2") {
            if (isLeft) binding.leftContainer.visibility = View.VISIBLE
            else binding.rightContainer.visibility = View.VISIBLE
            // The idle icon depends on hasVoiceAudio being "1": voicePlay when it is, audioPlay
            // otherwise. bindAudioIcon loads the same pair whenever the article is not playing.
            Glide.with(AppEnv.appContext)
                .asBitmap()
                .load(if (bean.hasVoiceAudio == "1") AudioDrawables.voicePlay else AudioDrawables.audioPlay)
                .into(if (isLeft) binding.leftIcon else binding.rightIcon)
            
            // If the bus gives no LiveData, no observer is added and the icon stays at the idle
            // image loaded above.
            ComponentBus.with("Audio", "getPlayStateCallback").call<LiveData<Pair<Int, Bundle?>>>().data?.let {
                UtilsEventObserver.observe(it, fragment.viewLifecycleOwner) { state ->
                    bindAudioIcon(bean, isLeft, binding, state)
                }
            }
            
            // Both containers get listeners whichever side isLeft chose. The right one routes to
            // onPlayButtonClick and the left one to onListButtonClick.
            binding.rightContainer.setOnClickListener {
                onPlayButtonClick(info, position, fragment, it)
            }
            binding.leftContainer.setOnClickListener {
                onListButtonClick(info, position, fragment, it)
            }
        } else {
            if (isLeft) binding.leftContainer.visibility = View.GONE
            else binding.rightContainer.visibility = View.GONE
        }
    }
    
    companion object {
        
        /**
         * Maps a play-state pair from the player to the idle or playing icon for this article's
         * side, and an early return leaves the icon unchanged. Example: state (2, bundle with
         * currentMediaId equal to bean.id and playState 1) sets isPlaying to true and loads the
         * playing GIF. The same state naming another media id loads the idle bitmap.
         */
        private fun bindAudioIcon(
            bean: ArticleBean,
            isLeft: Boolean,
            binding: WeeklyAudioBinding,
            state: Pair<Int, Bundle?>
        ) {
            // A null bundle leaves the icon as it is, even for state 4.
            val bundle = state.second ?: return
            val hasVoice = bean.hasVoiceAudio == "1"
            val icon = if (isLeft) binding.leftIcon else binding.rightIcon
            // only a play state reported for this article's own media shows the playing icon
            val isPlaying = when (state.first) {
                0, 2, 11 -> {
                    if (bean.id == bundle.get("currentMediaId")) {
                        // Play states other than 0, 1 and 2 for this article leave the icon
                        // unchanged.
                        when (bundle.get("playState")) {
                            0 -> false
                            1 -> true
                            2 -> false
                            else -> return
                        }
                    } else {
                        // Another article's media is current, so this article's icon returns to
                        // idle.
                        false
                    }
                }
                // State 4 resets the icon to idle whatever media the bundle names. Any first value
                // not listed leaves the icon unchanged.
                4 -> false
                else -> return
            }
            // Playing loads as a GIF and idle as a bitmap. The idle branch matches the call in
            // execute, so both draw the same idle icon.
            if (isPlaying) {
                Glide.with(AppEnv.appContext)
                    .asGif()
                    .load(if (hasVoice) AudioDrawables.voicePlaying else AudioDrawables.audioPlaying)
                    .into(icon)
            } else {
                Glide.with(AppEnv.appContext)
                    .asBitmap()
                    .load(if (hasVoice) AudioDrawables.voicePlay else AudioDrawables.audioPlay)
                    .into(icon)
            }
        }
        
        /**
         * Handles a tap on the right container. It launches on CxApplication.appScope rather than
         * a fragment scope, builds the queue, and starts playback only if the tapped article is in
         * that queue.
         */
        private fun onPlayButtonClick(
            info: WeeklyDetailInfo,
            position: Int,
            fragment: WeeklyExperimentFragment,
            view: View
        ) {
            VdsAgent.lambdaOnClick(view)
            CxApplication.appScope.launch {
                // Each entry is one playable article. Items with a null or blank id, or with
                // audioStatus other than "2", are skipped, so queue indexes can differ from
                // showList positions.
                val arrayList: ArrayList<ArrayMap<String, Any?>> = arrayListOf()
                info.showList.forEach {
                    if (!it.id.isNullOrBlank() && it.audioStatus == "2") {
                        arrayList.add(ArrayMap<String, Any?>().apply {
                            put("id", it.id)
                            put("audio_title", it.title)
                            put("audio_image_url", it.audio_image_url)
                            put("source_id", it.source_id)
                            put("web_url", it.web_url)
                            put("aType", it.aType)
                            // A null article_type makes !! throw, and the exception is caught, so
                            // that entry has no article_type key instead of a null value.
                            try { put("article_type", it.article_type!!) } catch (ignore: Exception) {}
                            put("audioIsCheckAuth", it.audioIsCheckAuth)
                            put("productCodeList", it.product_code)
                            put("categoryId", it.category_id)
                            put("tabFrom", "weekly")
                            put("appChannel", it.category_name)
                            put("impPosition", "list_weekly")
                            put("index", it.index)
                            put("sessionId", SessionUtils.sessionId())
                            put("source_session_id", it.record_id)
                        })
                    }
                }
                // Scans the whole queue and keeps the last match, so -1 means the tapped article
                // is not playable. Example: showList A (audio), B (no audio), C (audio) at
                // position 2 gives the queue [A, C] and index 1.
                var index = -1
                arrayList.indices.forEach {
                    if (arrayList[it]["id"] == info.showList[position].id) {
                        index = it
                    }
                }
                // Written before the index check, so it is stored even when nothing is played.
                AppHelper.INSTANCE.putString("audio_open_type", "2")
                if (index != -1) {
                    WeeklyTracker.onAudioPlay(
                        info.showList[position].source_id ?: "",
                        info.showList[position].title ?: "",
                        fragment.mViewModel.pageName.value ?: ""
                    )
                    ComponentBus.with("Audio", "playAudioList").run {
                        params.put("index", index)
                        // A null magazine yields the string "null", because toString on a null
                        // receiver returns that.
                        params.put("listId", info.magazine?.id.toString())
                        params.put("sourceType", "周刊")
                        // id and title are sent only when the tapped item has them. The as String
                        // casts require both fields to hold strings.
                        if (info.showList[position].category_id != null) {
                            params.put("id", info.showList[position].category_id as String)
                        }
                        if (info.showList[position].category_name != null) {
                            params.put("title", info.showList[position].category_name as String)
                        }
                        params.put("showDialog", false)
                        // The queue is serialized to a JSON array of maps through JsonUtil.moshi
                        // with an Array<Any?> adapter.
                        params.put(
                            "audioJson",
                            object : TypeToken<Array<Any?>>() {}.type?.let { type ->
                                JsonUtil.moshi.adapter<Array<Any?>>(type).toJson(
                                    arrayList.toArray()
                                )
                            }.toString()
                        )
                        // Needs the tracked current activity to be a FragmentActivity, because the
                        // cast throws otherwise inside the launched coroutine.
                        params.put(
                            "fragmentManager",
                            (ActivityTracker.currentActivity.get() as FragmentActivity).supportFragmentManager
                        )
                        // Sent only after every param is set. The return value is not read.
                        call<Any>()
                    }
                }
            }
        }
        
        /**
         * Handles a tap on the left container with the same steps as onPlayButtonClick: the same
         * queue, the same tracking and the same playAudioList params, showDialog false included.
         */
        private fun onListButtonClick(
            info: WeeklyDetailInfo,
            position: Int,
            fragment: WeeklyExperimentFragment,
            view: View
        ) {
            VdsAgent.lambdaOnClick(view)
            CxApplication.appScope.launch {
                val arrayList: ArrayList<ArrayMap<String, Any?>> = arrayListOf()
                info.showList.forEach {
                    if (!it.id.isNullOrBlank() && it.audioStatus == "2") {
                        arrayList.add(ArrayMap<String, Any?>().apply {
                            put("id", it.id)
                            put("audio_title", it.title)
                            put("audio_image_url", it.audio_image_url)
                            put("source_id", it.source_id)
                            put("web_url", it.web_url)
                            put("aType", it.aType)
                            try { put("article_type", it.article_type!!) } catch (ignore: Exception) {}
                            put("audioIsCheckAuth", it.audioIsCheckAuth)
                            put("productCodeList", it.product_code)
                            put("categoryId", it.category_id)
                            put("tabFrom", "weekly")
                            put("appChannel", it.category_name)
                            put("impPosition", "list_weekly")
                            put("index", it.index)
                            put("sessionId", SessionUtils.sessionId())
                            put("source_session_id", it.record_id)
                        })
                    }
                }
                var index = -1
                arrayList.indices.forEach {
                    // position must be a valid index into info.showList, or this lookup throws
                    // before any param is sent.
                    if (arrayList[it]["id"] == info.showList[position].id) {
                        index = it
                    }
                }
                AppHelper.INSTANCE.putString("audio_open_type", "2")
                if (index != -1) {
                    WeeklyTracker.onAudioPlay(
                        info.showList[position].source_id ?: "",
                        info.showList[position].title ?: "",
                        fragment.mViewModel.pageName.value ?: ""
                    )
                    ComponentBus.with("Audio", "playAudioList").run {
                        params.put("index", index)
                        // As in the right-side handler, listId becomes "null" when the page has no
                        // magazine.
                        params.put("listId", info.magazine?.id.toString())
                        params.put("sourceType", "周刊")
                        if (info.showList[position].category_id != null) {
                            params.put("id", info.showList[position].category_id as String)
                        }
                        if (info.showList[position].category_name != null) {
                            params.put("title", info.showList[position].category_name as String)
                        }
                        params.put("showDialog", false)
                        params.put(
                            "audioJson",
                            object : TypeToken<Array<Any?>>() {}.type?.let { type ->
                                JsonUtil.moshi.adapter<Array<Any?>>(type).toJson(
                                    arrayList.toArray()
                                )
                            }.toString()
                        )
                        params.put(
                            "fragmentManager",
                            (ActivityTracker.currentActivity.get() as FragmentActivity).supportFragmentManager
                        )
                        call<Any>()
                    }
                }
            }
        }
    }
}
