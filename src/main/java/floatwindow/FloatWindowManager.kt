/*
 * Keeps one app-wide pair of overlay windows for audio playback: a round "float" player and a
 * collapsed "bar", both placed at x 0 with left gravity. show and showFloatWindow create or reveal
 * the float, which subscribes through ComponentBus to the audio component's play-state and
 * progress LiveData and drives the title, cover art, time text, progress circle and a cover spin
 * that both windows share. About three seconds after the float is created, shown or released from
 * a touch, it slides left and is swapped for the bar, unless one of the two audio activities is
 * current; tapping the bar swaps back. Both windows save their vertical position under
 * "FLOAT_WINDOW_Y" and restore it. destroy tears down the windows, ticker, timer and rotation and
 * stops playback.
 */
package floatwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_float.view.CircleProgressBar
import com.zenmenix.android.component_fm.control.AudioControlContainerActivity
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import floatcallback.PermissionCallback
import floatconfig.Gravity
import floatconfig.ShowPolicy
import floatview.FloatViewManager
import jp.wasabeef.glide.transformations.BlurTransformation
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionHelper
import statusbar.StatusBarHelper
import app.timeutil.TimeUtils
import app.util.ActivityTracker
import app.util.AppHelper
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.Logger2
import app.util.AppEnv
import java.util.LinkedHashMap
import kotlin.math.abs

/**
 * Only one exists, reached through instance. The fields below are shared by both windows, and the
 * LiveData observers that write them are delivered on the main thread.
 */
class FloatWindowManager private constructor() {

    /**
     * Parsed from the JSON that getAudioList returns. Its only use here is looking up the current
     * item by index, and a null list makes that lookup find nothing.
     */
    var audioList: List<AudioMediaItem>? = null
    /**
     * Cover URL of the current item, kept so the bar can show the same artwork when it is built or
     * shown later. It is empty when the item has none.
     */
    var imageUrl = ""
    /**
     * Last play state received. 1 is treated as playing, which turns the cover spin on and lets
     * the one-second ticker request progress; any other value counts as not playing.
     */
    var playState = 0
    /**
     * The pending collapse job from startTimer. At most one exists, because startTimer cancels the
     * earlier one first.
     */
    private var timerJob: Job? = null
    /**
     * Length of the current item, used as the progress circle's max and as the right-hand part of
     * the time text. It keeps its last value until a duration event or getCurrentDuration replaces
     * it, so progress that arrives first is drawn against the old length.
     */
    var duration = 0L
    /**
     * Polls progress once a second. It is cancelled in destroy() and before a new one replaces it.
     */
    private var progressTicker: ReceiveChannel<Unit>? = null
    /**
     * Created on the current float cover and then reused, so pause and resume keep the current angle.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Removes the observers that each view's setPlayStateCallbackBy... added, by tag. A new call
     * removes the view's earlier ones first, as it cancels the earlier ticker.
     */
    private val observerRemovals = mutableMapOf<String, MutableList<() -> Unit>>()

    /**
     * Registers with observeForever, so the observer stays until it is removed, and files a
     * closure that removes it under tag. observerRemovals.remove(tag) then runs those closures.
     * Each tag has its own list, so clearing the bar's observers leaves the float's in place.
     */
    private fun <T> LiveData<T>.observeFor(tag: String, observer: Observer<T>) {
        observeForever(observer)
        observerRemovals.getOrPut(tag) { mutableListOf() }.add { removeObserver(observer) }
    }

    /**
     * Hides both windows rather than removing them, then stops the polling ticker and the collapse
     * timer. Because progressTicker ends up null, a later showFloatWindow that reuses the hidden
     * float view subscribes again.
     */
    fun destroy() {
        FloatViewManager.hideView("float")
        FloatViewManager.hideView("bar")
        progressTicker?.cancel()
        progressTicker = null
        cancelTimer()
        audioList = null
        // Resets the stored speed choice to 1.0 and the timer choice and timer timestamp to 0, so
        // the next session starts from these defaults.
        with(AppHelper.INSTANCE) {
            putFloat("audio_speed_choice", 1.0f)
            putFloat("audio_timer_choice", 0f)
            putLong("audio_timer_work_timestamp", 0L)
        }
        // Stop is sent from a coroutine, so destroy returns without waiting for the audio
        // component.
        CxApplication.applicationScope.launch {
            ComponentBus.with("Audio", "stop").call()
        }
        rotateAnimator?.cancel()
        rotateAnimator = null
    }

    /**
     * Unlike destroy, this only removes the float view and leaves the ticker, timer, observers and
     * rotation as they are.
     */
    fun hideFloat() {
        FloatViewManager.removeView("float")
    }

    fun hideBar() {
        FloatViewManager.removeView("bar")
    }

    /**
     * Shows or hides the ProgressBar inside the window for tag. Nothing happens if that window or
     * view is missing.
     */
    private fun setProgressVisible(tag: String, isVisible: Boolean) {
        FloatViewManager.getView(tag)?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            it.setVisibility(
                if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            )
        }
    }

    /**
     * Syncs the two progress circles, then loads path into the cover of the tag window only. When
     * both circles exist, the bar is first given the float's progress and the float is then given
     * the bar's. When either window is missing, neither circle is touched.
     */
    private fun updateArtwork(context: Context, tag: String, path: String) {
        val floatCircle =
            FloatViewManager.getView("float")?.findViewById<CircleProgressBar>(R.id.progressCircle)
        val barCircle =
            FloatViewManager.getView("bar")?.findViewById<CircleProgressBar>(R.id.progressCircle)
        if (floatCircle != null && barCircle != null) {
            barCircle.progress = floatCircle.progress
        }
        val barCircle1 =
            FloatViewManager.getView("bar")?.findViewById<CircleProgressBar>(R.id.progressCircle)
        val floatCircle1 =
            FloatViewManager.getView("float")?.findViewById<CircleProgressBar>(R.id.progressCircle)
        if (barCircle1 != null && floatCircle1 != null) {
            floatCircle1.progress = barCircle1.progress
        }
        // Placeholder and error both use the default cover, so an empty or failing path still
        // leaves an image. dontAnimate turns off Glide's transition, so the spinning cover is
        // swapped without a fade.
        FloatViewManager.getView(tag)?.findViewById<ImageView>(R.id.ivCover)?.let {
            Glide.with(context).load(path).placeholder(R.drawable.component_float_default_cover)
                .error(R.drawable.component_float_default_cover)
                .dontAnimate()
                .into(it)
        }
    }

    fun isWindowShown(tag: String = "float"): Boolean {
        return FloatViewManager.isShowing(tag)
    }

    /**
     * Starts or stops the cover spin. The animator is bound to the float's current cover and is
     * rebuilt only when that ImageView is a different object, as after the float is built again.
     * If no float view exists, the earlier animator, if any, is used as is. The bar's cover copies
     * each rotation value, so the bar turns only while the float's animator runs. While playing,
     * both play-toggle icons are hidden; otherwise they show.
     */
    private fun setRotating(isRotating: Boolean) {
        FloatViewManager.getView("float")?.findViewById<ImageView>(R.id.ivCover)?.let {
            if (rotateAnimator?.target !== it) {
                rotateAnimator?.cancel()
                rotateAnimator = ObjectAnimator.ofFloat(it, "rotation", 0.0f, 360.0f).apply {
                    // 20000 ms per full turn with a linear interpolator gives a steady 18 degrees
                    // per second, repeated without end.
                    duration = 20000
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    // Keeps the bar's cover turning together with the float's cover
                    addUpdateListener { animator ->
                        val rotationValue = animator.animatedValue as Float
                        FloatViewManager.getView("bar")?.findViewById<ImageView>(R.id.ivCover)
                            ?.rotation = rotationValue
                    }
                }
            }
        }
        val barIcon = FloatViewManager.getView("bar")?.findViewById<ImageView>(
            R.id.ivPlayToggle
        )
        val floatIcon = FloatViewManager.getView("float")?.findViewById<ImageView>(
            R.id.ivPlayToggle
        )
        rotateAnimator?.let {
            if (isRotating) {
                barIcon?.setVisibility(View.GONE)
                floatIcon?.setVisibility(View.GONE)
                // An animator that is not running starts from 0 degrees. Otherwise resume is
                // called, which continues a paused animator from its current angle.
                if (!it.isRunning) {
                    it.start()
                } else {
                    it.resume()
                }
            } else {
                barIcon?.setVisibility(View.VISIBLE)
                floatIcon?.setVisibility(View.VISIBLE)
                if (!it.isStarted || !it.isRunning) {
                    it.cancel()
                }
                it.pause()
            }
        }
    }

    /**
     * Cancelling a job still in its delay stops the slide-out. A job already past its delay has
     * called slideOutView, and that is not undone.
     */
    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Subscribes the window for tag to the audio component and fills it with the current state, on
     * the main thread in applicationScope. Order: parse the play list, drop tag's earlier
     * observers, observe play-state events, read the current duration, observe progress, restart
     * the ticker, apply the current item by index, then apply the current play state. A failed or
     * blank list result skips everything. An exception at any step is logged and skips the steps
     * after it, while observers already added stay.
     */
    fun setPlayStateCallbackByFloat(context: Context, tag: String = "float") {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            val audioResult = ComponentBus.with("Audio", "getAudioList").call()
            if (audioResult.isSuccessAndDataNotNull()) {
                val jsonStr = audioResult.data as String
                if (!jsonStr.isBlank()) {
                    try {
                        val type = AudioListTypeToken().type
                        // A null type from the token leaves audioList null, so the index lookup
                        // below finds nothing. Malformed JSON makes Moshi throw into the catch.
                        audioList = if (type == null) null else JsonUtil.moshi
                            .adapter<List<AudioMediaItem>>(type).fromJson(jsonStr)
                        // Running the stored removals first keeps a repeated call from stacking a
                        // second observer on the same LiveData for this tag.
                        observerRemovals.remove(tag)?.forEach { it() }

                        val playStateCallback =
                            ComponentBus.with("Audio", "getPlayStateCallback")
                                .call()
                        if (playStateCallback.isSuccess) {
                            val playStateCallbackLiveData = playStateCallback.data as LiveData<Pair<Int, Bundle?>>?
                            playStateCallbackLiveData?.observeFor(tag) {
                                Log.d("FloatWindow", "action: " + it.first)
                                val bundle = it.second
                                // 0: item description, 1: duration, 2: play state, 6: progress
                                when (it.first) {
                                    // A new item: both windows get the cover, only the tag window
                                    // gets the title and blurred background, and the spinner stays
                                    // visible until the next duration event hides it.
                                    0 -> {
                                        val title = bundle?.getString("title")
                                        imageUrl = bundle?.getString("imageUrl") ?: ""
                                        setTitleText(tag, title)
                                        loadCover(context, tag, imageUrl)
                                        updateArtwork(context, "bar", imageUrl)
                                        updateArtwork(context, "float", imageUrl)
                                        setProgressVisible(tag, true)
                                    }
                                    1
                                    -> {
                                        duration = bundle?.getLong("duration") as Long
                                        setProgressVisible(tag, false)
                                    }
                                    2 -> {
                                        playState = bundle?.getInt("playState") as Int
                                        // Any value other than 1 pauses the spin and shows the
                                        // play icons.
                                        setRotating(playState == 1)
                                    }
                                    6 -> {
                                        val progress = bundle?.getLong("progress") as Long
                                        setTimeText(tag, progress)
                                        updateProgress(tag, progress)
                                    }
                                }
                            }
                        }

                        // Seeds duration so that progress drawn before the first duration event
                        // has a max. A null result keeps the old value.
                        val durationResult =
                            ComponentBus.with("Audio", "getCurrentDuration").call()
                        if (durationResult.isSuccess) {
                            durationResult.data?.let {
                                duration = it as Long
                            }
                        }

                        val progressCallback =
                            ComponentBus.with("Audio", "getProgressCallback").call()
                        // Progress from this LiveData updates both the time text and the circle,
                        // the same as play-state event 6.
                        if (progressCallback.isSuccess) {
                            val progressCallbackLiveData = progressCallback.data as LiveData<Long>?
                            progressCallbackLiveData?.observeFor(tag) { progress ->
                                setTimeText(tag, progress)
                                updateProgress(tag, progress)
                            }
                        }

                        // One ticker is shared by the float and bar paths. Cancelling the old one
                        // ends the loop that is still reading it.
                        progressTicker?.cancel()
                        // ticker(1000L, 0L) sends its first tick at once and then one each second.
                        progressTicker = ticker(1000L, 0L)
                        // This is a child of the enclosing Main coroutine. The loop ends when
                        // its ticker is cancelled.
                        launch {
                            for (event in progressTicker!!) {
                                // The tick only asks for progress while playing. No view is
                                // touched here; views change only in the progress observers above.
                                if (playState == 1) {
                                    ComponentBus.with("Audio", "requestCurrentProgress")
                                        .call()
                                }
                            }
                        }

                        val indexResult =
                            ComponentBus.with("Audio", "getCurrentIndexInList")
                                .call()
                        if (indexResult.isSuccess) {
                            val index = indexResult.data as Int?
                            if (index != null && index >= 0 && index < (audioList?.size ?: 0)) {
                                audioList?.get(index)?.let {
                                    imageUrl = it.audio_image_url ?: ""
                                    setTitleText(tag, it.audio_title)
                                    loadCover(context, tag, imageUrl)
                                    updateArtwork(context, "bar", imageUrl)
                                    updateArtwork(context, "float", imageUrl)
                                    // Unlike event 0, this path leaves the spinner hidden.
                                    setProgressVisible(tag, false)
                                }
                            }
                        }

                        val playStateResult =
                            ComponentBus.with("Audio", "getPlayState").call()
                        if (playStateResult.isSuccess) {
                            val state = playStateResult.data as Int?
                            state?.let { playState ->
                                this@FloatWindowManager.playState = playState
                                setRotating(playState == 1)
                            }
                        }

                    } catch (e: Exception) {
                        // 解析出错
                        Logger2.i("setPlayStateCallback() json解析失败", "FloatWindow")
                    }
                }
            }
        }
    }

    /**
     * The bar's lighter subscription uses the same list parse and observer reset. Only play-state
     * events 2 and 6 are handled, the current play state is applied before progress is observed,
     * and no duration, index or ticker step runs. Progress therefore updates the bar's circle
     * against whatever duration the float path last stored, and progress from the LiveData does
     * not touch the bar's time text.
     */
    private fun setPlayStateCallbackByBar(tag: String) {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            val audioResult = ComponentBus.with("Audio", "getAudioList").call()
            if (audioResult.isSuccessAndDataNotNull()) {
                val jsonStr = audioResult.data as String
                if (!jsonStr.isBlank()) {
                    try {
                        val type = BarAudioListTypeToken().type
                        audioList = if (type == null) null else JsonUtil.moshi
                            .adapter<List<AudioMediaItem>>(type).fromJson(jsonStr)
                        // Uses the bar's own tag, so resubscribing the bar leaves the float's
                        // observers in place.
                        observerRemovals.remove(tag)?.forEach { it() }

                        val playStateCallback =
                            ComponentBus.with("Audio", "getPlayStateCallback")
                                .call()
                        if (playStateCallback.isSuccess) {
                            val playStateCallbackLiveData = playStateCallback.data as LiveData<Pair<Int, Bundle?>>?
                            playStateCallbackLiveData?.observeFor(tag) {
                                Log.d("FloatWindow", "action: " + it.first)
                                val bundle = it.second
                                // 2: play state, 6: progress
                                when (it.first) {
                                    2 -> {
                                        playState = bundle?.getInt("playState") as Int
                                        setRotating(playState == 1)
                                    }
                                    6 -> {
                                        val progress = bundle?.getLong("progress") as Long
                                        setTimeText(tag, progress)
                                        updateProgress(tag, progress)
                                    }
                                }
                            }
                        }

                        val playStateResult =
                            ComponentBus.with("Audio", "getPlayState").call()
                        if (playStateResult.isSuccess) {
                            val state = playStateResult.data as Int?
                            state?.let { playState ->
                                this@FloatWindowManager.playState = playState
                                setRotating(playState == 1)
                            }
                        }

                        val progressCallback =
                            ComponentBus.with("Audio", "getProgressCallback").call()
                        if (progressCallback.isSuccess) {
                            val progressCallbackLiveData = progressCallback.data as LiveData<Long>?
                            progressCallbackLiveData?.observeFor(tag) { progress ->
                                updateProgress(tag, progress)
                            }
                        }

                    } catch (e: Exception) {
                        // 解析出错
                        Logger2.i("setPlayStateCallback() json解析失败", "FloatWindow")
                    }
                }
            }
        }
    }

    /**
     * Sets max before progress, so a new progress value is never applied against an older max.
     */
    private fun updateProgress(tag: String, progress: Long) {
        FloatViewManager.getView(tag)?.findViewById<CircleProgressBar>(R.id.progressCircle)
            ?.let {
                it.max = duration
                it.progress = progress
            }
    }

    private fun setTitleText(tag: String, text: String?) {
        FloatViewManager.getView(tag)?.findViewById<TextView>(R.id.tvTitle)?.let {
            it.text = text
        }
    }

    /**
     * Writes "elapsed/total", both formatted by TimeUtils.formatDuration, with total taken from
     * the shared duration.
     */
    private fun setTimeText(tag: String, progress: Long) {
        FloatViewManager.getView(tag)?.findViewById<TextView>(R.id.tvTime)?.let {
            it.setText(TimeUtils.formatDuration(progress) + "/" + TimeUtils.formatDuration(duration))
        }
    }

    /**
     * Entry point that checks overlay permission first. With it, the float shows at once. Without
     * it, a two-button dialog is requested through ComponentBus, and only the end button goes on
     * to request permission.
     */
    fun show(context: Context, fragmentManager: FragmentManager) {
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            if (PermissionHelper.hasPermission(context)) {
                showFloatWindow(context)
            } else {
                ComponentBus.with("Dialog", "showSelectDialog")
                    .apply {
                        params["fragmentManager"] = fragmentManager
                        params["title"] =
                            AppEnv.appContext.getString(R.string.component_float_permission_title)
                        params["content"] =
                            AppEnv.appContext.getString(R.string.component_float_permission_hint)
                        params["startButton"] =
                            AppEnv.appContext.getString(R.string.component_float_cancel_text)
                        params["endButton"] =
                            AppEnv.appContext.getString(R.string.component_float_ensure_text)
                        params["startCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                        }
                        // Permission is requested from the activity ActivityTracker holds at click
                        // time. When it holds none, the tap only closes the dialog.
                        params["endCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                            val activity = ActivityTracker.currentActivity.get()
                            activity?.let {
                                PermissionHelper.requestPermission(
                                    it,
                                    object : PermissionCallback {
                                        override fun onPermissionResult(result: Boolean) {
                                            // A denied result leaves the float hidden and shows no
                                            // further prompt.
                                            if (result) {
                                                showFloatWindow(context)
                                            }
                                        }

                                    }
                                )
                            }
                        }
                    }
                    .call()
            }
        }
    }

    /**
     * Shows the collapsed bar in one of three ways. If it is already showing, only its artwork
     * refreshes. If a bar view still exists, it is moved to the saved Y and shown. Otherwise a new
     * bar is built, which subscribes through setPlayStateCallbackByBar once it is created.
     */
    fun showBarFloatWindow(context: Context, tag: String = "bar") {
        if (FloatViewManager.isShowing(tag)) {
            updateArtwork(context, tag, imageUrl)
        } else {
            // The saved Y defaults to 120 dp above the screen bottom. On a 2340 px screen where
            // dipToPx(120f) gives 360, that is 1980.
            if (FloatViewManager.getView(tag) != null) {
                FloatViewManager.setPosition(
                    tag,
                    0,
                    AppHelper.INSTANCE.getInt(
                        "FLOAT_WINDOW_Y",
                        DeviceInfo.screenHeight - DimensionUtils.dipToPx(120f)
                            .toInt()
                    )
                )
                FloatViewManager.showView(tag)
                updateArtwork(context, tag, imageUrl)
            } else {
                FloatViewManager.builder(context)
                    .layout(R.layout.bar) {
                        // The inner click area toggles play. The state is read first only to pick
                        // which statistics event to send, and playOrPause is sent either way.
                        it.findViewById<FrameLayout>(R.id.layoutClick)
                            .setOnClickListener {
                                CxApplication.applicationScope.launch {
                                    val state =
                                        ComponentBus.with(
                                            "Audio",
                                            "getPlayState"
                                        )
                                            .call().data as Int?
                                    val eventId =
                                        if (state == 1) "ActionMiniAudioPlayerPause" else "ActionMiniAudioPlayerPlay"
                                    reportEvent(eventId)
                                    ComponentBus.with("Audio", "playOrPause")
                                        .call()
                                }
                            }

                        // A tap anywhere else on the bar removes it and slides the float back in
                        // from the left.
                        it.setOnClickListener {
                            FloatViewManager.removeView(tag)
                            slideInFloat(context)
                        }
                    }
                    .tag(tag)
                    .setDraggable(true)
                    .setSticky(true)
                    .setShowPolicy(ShowPolicy.FOREGROUND)
                    .setGravity(Gravity.LEFT)
                    .setActivities(
                        AudioControlContainerActivity::class.java,
                        ChooseAudioContainerActivity::class.java
                    )
                    .setPosition(
                        0,
                        AppHelper.INSTANCE.getInt(
                            "FLOAT_WINDOW_Y",
                            DeviceInfo.screenHeight - DimensionUtils.dipToPx(120f)
                                .toInt()
                        )
                    )
                    .registerCallback {
                        // Artwork and subscription run only after the view exists, because both
                        // look the view up by tag.
                        setOnCreated { isCreated, msg, _ -> // view被创建
                            Log.d("FloatWindow", "bar isCreated: $isCreated; msg: $msg")
                            updateArtwork(context, tag, imageUrl)
                            setPlayStateCallbackByBar(tag)
                        }
                        setOnShow {
                            // view显示
                            Log.d("FloatWindow", "bar show")
                        }
                        setOnHide { // view被隐藏
                            Log.d("FloatWindow", "bar hide")
                        }
                        setOnDismiss { // view被销毁
                            Log.d("FloatWindow", "bar dismiss")
                        }
                        // Saves the bar's screen Y minus the status bar height, and that value is
                        // read back as the Y for setPosition. A top edge at 900 with a 75 px
                        // status bar stores 825.
                        setOnPosition {
                            //获取在整个屏幕内的绝对坐标
                            val location = IntArray(2)
                            it.getLocationOnScreen(location)
                            AppHelper.INSTANCE
                                .putInt(
                                    "FLOAT_WINDOW_Y",
                                    location[1] - StatusBarHelper.getStatusBarHeight(
                                        context
                                    )
                                )
                        }
                    }
                    .show()
            }
        }

    }

    /**
     * Shows the full float player and returns at once when it is already showing. A still-existing
     * float view is moved to the saved Y and shown. It subscribes again only when progressTicker
     * is null, which is the state after destroy. Otherwise a new float is built with quit, expand,
     * play-toggle and swipe handling.
     */
    fun showFloatWindow(context: Context, tag: String = "float") {
        if (FloatViewManager.isShowing(tag)) return

        if (FloatViewManager.getView(tag) != null) {
            FloatViewManager.setPosition(
                tag,
                0,
                AppHelper.INSTANCE.getInt(
                    "FLOAT_WINDOW_Y",
                    DeviceInfo.screenHeight - DimensionUtils.dipToPx(120f)
                        .toInt()
                )
            )
            FloatViewManager.showView(tag)
            if (progressTicker == null) {
                setPlayStateCallbackByFloat(context)
            }
        } else {
            // Touch coordinates captured on ACTION_DOWN and compared on ACTION_UP. They are local
            // to this call, so each built view has its own.
            var downX = 0f
            var downY = 0f
            var upX = 0f
            var upY = 0f
            // Minimum horizontal swipe distance in dp for next/previous
            val swipeDistance = 20
            FloatViewManager.builder(context)
                .layout(R.layout.floatWindow) {
                    val ivFloatQuit = it.findViewById<ImageView>(R.id.ivFloatQuit)
                    val groupFloat = it.findViewById<ViewGroup>(R.id.groupFloat)
                    val layoutClick = it.findViewById<FrameLayout>(R.id.layoutClick)
                    // The report runs before destroy, so it reads the current item before stop is
                    // sent.
                    ivFloatQuit.setOnClickListener {
                        reportEvent("ActionMiniAudioPlayerQuit")
                        destroy()
                    }

                    // Opens the full control page through the Fm component. The report runs at
                    // once, while the open runs in a coroutine.
                    groupFloat.setOnClickListener {
                        CxApplication.applicationScope.launch {
                            ComponentBus.with("Fm", "showAudioControlPage")
                                .call()
                        }
                        reportEvent("ActionMiniAudioPlayerExpand")
                    }

                    layoutClick.setOnClickListener {
                        CxApplication.applicationScope.launch {
                            val state =
                                ComponentBus.with("Audio", "getPlayState")
                                    .call().data as Int?
                            val eventId =
                                if (state == 1) "ActionMiniAudioPlayerPause" else "ActionMiniAudioPlayerPlay"
                            reportEvent(eventId)
                            ComponentBus.with("Audio", "playOrPause").call()
                        }
                    }
                }
                .tag(tag)
                .setDraggable(true)
                .setSticky(true)
                .setShowPolicy(ShowPolicy.FOREGROUND)
                .setGravity(Gravity.LEFT)
                .enableEdgeEffect(true)
                .setActivities(
                    AudioControlContainerActivity::class.java,
                    ChooseAudioContainerActivity::class.java
                )
                .setPosition(
                    0,
                    AppHelper.INSTANCE.getInt(
                        "FLOAT_WINDOW_Y",
                        DeviceInfo.screenHeight - DimensionUtils.dipToPx(120f)
                            .toInt()
                    )
                )
                .registerCallback {
                    // First creation subscribes the float and arms the collapse timer. A fresh
                    // float therefore slides to the bar about three seconds later, unless it is
                    // touched or one of the two audio activities is current.
                    setOnCreated { isCreated, msg, _ -> // view被创建
                        Log.d("FloatWindow", "float isCreated: $isCreated; msg: $msg")
                        setPlayStateCallbackByFloat(context)
                        startTimer(context)
                    }
                    // Each time the float is shown while FloatViewManager reports it showing, the
                    // three-second countdown restarts.
                    setOnShow {
                        // view显示
                        val activity = ActivityTracker.currentActivity.get()
                        Log.d("FloatWindow", "float show activity: " + activity?.localClassName)
                        if (FloatViewManager.isShowing(tag)) {
                            startTimer(context)
                        }
                    }
                    // When the float hides while the control activity is current, the countdown is
                    // cancelled. In other activities, the timer keeps running.
                    setOnHide { // view被隐藏
                        val activity = ActivityTracker.currentActivity.get()
                        Log.d("FloatWindow", "float hide activity: " + activity?.localClassName)
                        if (ActivityTracker.currentActivity.get()?.localClassName
                            == "com.zenmenix.android.component_fm.control.AudioControlContainerActivity"
                            && ActivityTracker.currentActivity.get()?.localClassName != "com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity") {
                            cancelTimer()
                        }
                    }
                    setOnDismiss { // view被销毁
                        Log.d("FloatWindow", "float dismiss")
                    }
                    // A touch holds the float open: ACTION_DOWN cancels the timer and ACTION_UP
                    // restarts it, so collapse happens three seconds after release.
                    setOnTouch { _, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                startTimer(context)
                                upX = event.x
                                upY = event.y
                                // A left swipe means next: downX - upX must exceed dipToPx(20),
                                // and the move must be more horizontal than vertical. For example,
                                // down at 300 and up at 200 with dipToPx(20) at 60 gives 100 > 60.
                                // With a vertical change under 100, next is sent and the device
                                // vibrates.
                                if (downX - upX > DimensionUtils.dipToPx(swipeDistance)) {
                                    if (abs(downX - upX) > abs(downY - upY)) {
                                        reportEvent("ActionMiniAudioPlayerNext")
                                        CxApplication.applicationScope.launch {
                                            ComponentBus.with("Audio", "next")
                                                .call()
                                        }
                                        vibrate(context)
                                    }
                                }
                                // The mirror case, a right swipe longer than 20 dp, sends
                                // previous. A short or mostly vertical move sends neither.
                                if (downX - upX < -DimensionUtils.dipToPx(swipeDistance)) {
                                    if (abs(downX - upX) > abs(downY - upY)) {
                                        reportEvent("ActionMiniAudioPlayerPre")
                                        CxApplication.applicationScope.launch {
                                            ComponentBus.with("Audio", "previous")
                                                .call()
                                        }
                                        vibrate(context)
                                    }
                                }

                            }
                            MotionEvent.ACTION_DOWN -> {
                                downX = event.x
                                downY = event.y
                                cancelTimer()
                            }
                        }
                    }
                    // Same Y storage as the bar, so the float and the bar share one saved height.
                    setOnPosition {
                        //获取在整个屏幕内的绝对坐标
                        val location = IntArray(2)
                        it.getLocationOnScreen(location)
                        AppHelper.INSTANCE
                            .putInt(
                                "FLOAT_WINDOW_Y",
                                location[1] - StatusBarHelper.getStatusBarHeight(
                                    context
                                )
                            )
                    }
                }
                .show()
        }

    }

    /**
     * 加载封面图片并进行圆角、模糊处理
     */
    private fun loadCover(context: Context, tag: String, url: String) {
        // The blur (radius 25, sampling 4) is applied before the 5 px rounded corners, and the
        // default background shows if loading fails.
        FloatViewManager.getView(tag)?.findViewById<ImageView>(R.id.ivBackground)?.let { view ->
            Glide.with(context)
                .asBitmap()
                .error(R.drawable.component_float_default_background)
                .load(url)
                .apply(
                    RequestOptions().transform(
                        BlurTransformation(25, 4),
                        RoundedCorners(5)
                    )
                )
                .into(view)
        }
    }

    /**
     * Collapse countdown: after 3000 ms on the main thread, the float slides out to the bar unless
     * the current activity is one of the two named audio activities. Each call cancels the earlier
     * countdown, so only the latest call's delay counts.
     */
    private fun startTimer(context: Context) {
        cancelTimer()
        timerJob = CxApplication.applicationScope.launch(Dispatchers.Main) {
            delay(3000L)
            if (ActivityTracker.currentActivity.get()?.localClassName
                != "com.zenmenix.android.component_fm.control.AudioControlContainerActivity"
                && ActivityTracker.currentActivity.get()?.localClassName
                != "com.zenmenix.android.component_fm.playlist.add.ChooseAudioContainerActivity") {
                slideOutView(context)
            }
        }
    }

    /**
     * Sends the statistics event with id. Then, for a current item that is not an ad (adType other
     * than 1), it saves an audio census record tagged with the same id. Both requests use callSync
     * in whatever thread calls this, which includes the touch handler and the click coroutines.
     */
    private fun reportEvent(id: String) {
        val umEventRequest = ComponentBus.with("Statistics", "umEvent")
        umEventRequest.params["eventId"] = id
        umEventRequest.callSync()
        val currentAudioResult =
            ComponentBus.with("Audio", "getCurrentAudio").callSync()
        // A failed or blank current-audio result ends the method after the event, with no census
        // record.
        if (currentAudioResult.isSuccessAndDataNotNull()) {
            if (!(currentAudioResult.data as String).isBlank()) {
                try {
                    val type = AudioMediaItemTypeToken().type
                    val audioMediaItem: AudioMediaItem? = if (type == null) null else JsonUtil.moshi
                        .adapter<AudioMediaItem>(type).fromJson(currentAudioResult.data as String)
                    if (audioMediaItem != null) {
                        if (audioMediaItem.adType == null || audioMediaItem.adType != 1) {
                            // LinkedHashMap keeps insertion order, so the census JSON lists
                            // article_type, entity_id, the optional channel_id and category_id,
                            // then action_type.
                            val map: MutableMap<String, Any?> = LinkedHashMap()
                            map["article_type"] = audioMediaItem.article_type
                            map["entity_id"] = audioMediaItem.id
                            // channel_id and category_id are added only when audioAuth and that id
                            // are present. Otherwise the key is left out rather than written as
                            // null.
                            audioMediaItem.audioAuth
                                ?.mobileChannelId?.let {
                                    map["channel_id"] = audioMediaItem.audioAuth!!.mobileChannelId!!
                                }
                            audioMediaItem.audioAuth
                                ?.mobileCategoryId?.let {
                                    map["category_id"] =
                                        audioMediaItem.audioAuth!!.mobileCategoryId!!
                                }
                            map["action_type"] = id
                            val censusRequest =
                                ComponentBus.with("Statistics", "saveAudioCensus")
                            val censusType = AudioCensusTypeToken().type
                            val audioCensusBean: String? = if (censusType == null) null else JsonUtil.moshi
                                .adapter<Map<String, Any?>>(censusType).toJson(map)
                            censusRequest.params["audioCensusBean"] = audioCensusBean.toString()
                            censusRequest.callSync()
                        }
                    }
                } catch (e: Exception) {
                    // 解析出错
                    Logger2.i("tongJi() json解析失败", "FloatWindow")
                }
            }
        }
    }

    /**
     * A 100 ms vibration confirming a next or previous swipe.
     */
    private fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(100L)
    }

    /**
     * Slides the float left over 180 ms while fading it to half opacity, then removes it and shows
     * the bar in its place.
     */
    fun slideOutView(context: Context, tag: String = "float") {
        val screenWidth = DeviceInfo.screenWidth
        // The distance is the screen width less 13 dp. With a 1080 px screen and dipToPx(13) at
        // 39, the view moves to translationX -1041.
        val width = screenWidth - DimensionUtils.dipToPx(13)
        val set = AnimatorSet()

        set?.playTogether(
            ObjectAnimator.ofFloat(FloatViewManager.getView(tag), "translationX", 0f, -width),
            ObjectAnimator.ofFloat(FloatViewManager.getView(tag), "alpha", 1f, 0.5f),
        )
        set?.duration = 180
        set?.interpolator = DecelerateInterpolator()
        // The removal and the bar happen in onAnimationEnd, which an AnimatorSet reports both when
        // it finishes and when it is cancelled.
        set?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                FloatViewManager.removeView(tag)
                showBarFloatWindow(context)
            }

        })
        set?.start()
    }

    /**
     * Reverse of slideOutView for the float: from -width and half opacity back to 0 and full
     * opacity over 180 ms.
     */
    private fun slideInFloat(context: Context) {
        val screenWidth = DeviceInfo.screenWidth
        val width = screenWidth - DimensionUtils.dipToPx(13)
        val set = AnimatorSet()

        set?.playTogether(
            ObjectAnimator.ofFloat(FloatViewManager.getView("float"), "translationX", -width, 0f),
            ObjectAnimator.ofFloat(FloatViewManager.getView("float"), "alpha", 0.5f, 1f),
        )
        set?.duration = 180
        set?.interpolator = DecelerateInterpolator()
        set?.addListener(object : AnimatorListenerAdapter() {
            // The float is placed at the saved Y and shown as the animation starts, so its first
            // frame is already off to the left.
            override fun onAnimationStart(animation: Animator) {
                FloatViewManager.setPosition(
                    "float",
                    0,
                    AppHelper.INSTANCE.getInt(
                        "FLOAT_WINDOW_Y",
                        DeviceInfo.screenHeight - DimensionUtils.dipToPx(120f)
                            .toInt()
                    )
                )
                FloatViewManager.showView("float")
                super.onAnimationStart(animation)
            }

            // Rearms the countdown, so an untouched float collapses again about three seconds
            // after sliding in.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                startTimer(context)
            }

        })
        set?.start()
    }

    /**
     * lazy with SYNCHRONIZED creates the single instance on first access, once even when threads
     * race for it.
     */
    companion object {
        val instance: FloatWindowManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FloatWindowManager()
        }
    }
}
