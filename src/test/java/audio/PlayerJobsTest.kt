package audio

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Process
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.audio2.AudioPlayManager
import app.audio2.AudioPlayer
import app.view_json.JsonParamsBuilder
import androidx.lifecycle.LiveData
import com.zenmenix.android.component_audio.audio.HeadsetButtonReceiver
import com.zenmenix.android.component_audio.audio.MediaPlaybackService
import com.zenmenix.android.component_fm.control.AudioControlContainerActivity
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.component_fm.control.AudioPlayFragment
import com.zenmenix.android.component_fm.home.info.AudioInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import floatwindow.FloatWindowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import testing.StandIn
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * The player, as an FM card starts it (Audio/playAudioList): its player page, the floating mini player and the
 * notification; then MediaPlaybackService, handed the commands its media session gets from the app's controller
 * (Robolectric's MediaController does not carry them to the session), prepares the audio through the permission check
 * (auth/validateAudioAuth): the trial while the user has no rights, the full audio once the stand-in grants them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlayerJobsTest {
    private val server = StandIn.server()
    private val player get() = AudioPlayManager.getInstance()

    @Before
    fun startServer() {
        testing.startApp()
        // the app's MediaBrowser does not reach the service here: Robolectric's MediaController would not carry the
        // session's queue and commands, so the test hands the session its commands itself (session())
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MediaPlaybackService::class.java))
    }

    @After
    fun stopServer() {
        player.release()
    }

    @Test
    fun anFmCardPlaysTheTrialThenTheGrantedNextAudioInFull() {
        val host = play()
        val page = shadowOf(host).nextStartedActivity
        assertEquals(AudioControlContainerActivity::class.java.name, page.component!!.className)
        // the player page opens on its play tab
        val control = Robolectric.buildActivity(AudioControlContainerActivity::class.java, page).setup().get()
        waitFor { control.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is AudioPlayFragment && it.isResumed } }
        val notification = shadowOf(host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1)
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)

        val session = session()
        session.onPrepare()
        waitFor { player.getCurrentItem()?.realAudio?.isNotEmpty() == true }
        assertEquals("${server.base()}/audio/1001-trial.wav", player.getCurrentItem()!!.realAudio)
        assertEquals(1, ComponentBus.with("Audio", "getPlayState").callSync().data)

        server.store.put("audio_powers", mapOf("id" to "1002", "power" to 1))
        session.onSkipToNext()
        waitFor { player.getCurrentItem()?.id == "1002" && player.getCurrentItem()?.realAudio?.isNotEmpty() == true }
        assertTrue(player.getCurrentItem()!!.realAudio, player.getCurrentItem()!!.realAudio.matches(Regex(".*/audio/1002-[mw]\\.wav")))
    }

    @Test
    fun aListPassesOverAnAudioWhoseDataFailsToTheNext() {
        server.store.remove("fm_audios", "1003")
        // an exception of the service's coroutines is kept here instead of reaching the app's crash handler
        val thrown = mutableListOf<Throwable>()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            play("1003", "1004")
            val session = session()
            session.onSetRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
            session.onPrepare()
            waitFor { thrown.isNotEmpty() || player.getCurrentItem()?.id == "1004" && playing() }
            assertEquals("${server.base()}/audio/1001-trial.wav", player.getCurrentItem()!!.realAudio)
            // going back to it passes over it again, to the audio whose data it already holds
            session.onPause()
            session.onSkipToPrevious()
            waitFor { thrown.isNotEmpty() || playing() }
            assertEquals(emptyList<Throwable>(), thrown)
            assertEquals("1004", player.getCurrentItem()!!.id)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    @Test
    fun thePlayerPagesPlayListButtonListsItsAudiosByTitle() {
        val page = playerPage()
        // the button lies below the page's fold: the reader scrolls it into sight
        val playlist = androidx.databinding.DataBindingUtil.getBinding<app.binding.AudioPlayBinding>(page.requireView())!!.playlistView
        playlist.requestRectangleOnScreen(android.graphics.Rect(0, 0, playlist.width, playlist.height), true)
        testing.touch(playlist)
        var titles = emptyList<String>()
        waitFor {
            val dialog = page.childFragmentManager.findFragmentByTag("AudioPlayListDialogFragment")?.view
            titles = listOf(R.id.commonRecycler, R.id.latestRecycler).flatMap { list ->
                val rows = dialog?.findViewById<androidx.recyclerview.widget.RecyclerView>(list) ?: return@flatMap emptyList()
                (0 until rows.childCount).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.titleText).text.toString() }
            }
            titles.isNotEmpty()
        }
        assertEquals(listOf("FM program 1", "FM program 2"), titles)
    }

    @Test
    fun thePlayerPagesTimerChoiceStartsItsCountdown() {
        val page = playerPage()
        val timer = androidx.databinding.DataBindingUtil.getBinding<app.binding.AudioPlayBinding>(page.requireView())!!.timerView
        timer.requestRectangleOnScreen(android.graphics.Rect(0, 0, timer.width, timer.height), true)
        testing.touch(timer)
        var rows: androidx.recyclerview.widget.RecyclerView? = null
        waitFor {
            rows = page.childFragmentManager.findFragmentByTag("AudioClockDialogFragment")?.view?.findViewById(R.id.recyclerView)
            (rows?.childCount ?: 0) > 1
        }
        testing.touch(rows!!.getChildAt(1)) // 15分钟
        // the page's timer counts down from 15 minutes
        waitFor { Regex("1[45]:\\d\\d").matches(timer.text) }
        ComponentBus.with("Audio", "setAudioTiming").params("time", 0f).callSync()
    }

    @Test
    fun theFloatBusShowsTheMiniPlayerWhichCollapsesToItsBarThatATouchExpandsWhoseCoverOpensThePlayerAndDismissesIt() {
        ShadowSettings.setCanDrawOverlays(true)
        // the float's cover turns without end while the audio plays; frames then run as the looper's clock is moved on,
        // not on their own, which would move the clock by seconds (past the float's 3 s collapse) in one idle
        ShadowChoreographer.setPaused(true)
        play()
        waitFor { FloatWindowManager.instance.isWindowShown("float") }
        waitFor { FloatWindowManager.instance.isWindowShown("bar") && !FloatWindowManager.instance.isWindowShown("float") } // after 3 s
        testing.touch(floatview.FloatViewManager.getView("bar")!!.findViewById(floatwindow.R.id.ivCover))
        waitFor { FloatWindowManager.instance.isWindowShown("float") && !FloatWindowManager.instance.isWindowShown("bar") }
        waitFor { floatview.FloatViewManager.getView("float")!!.translationX == 0f } // slid in
        // the service plays the audio, repeating it (a controller's repeat mode) so that it still plays when touched
        val session = session()
        session.onSetRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
        session.onPrepare()
        connect()
        waitFor { playing() }
        val playOrPause = floatview.FloatViewManager.getView("float")!!.findViewById<View>(floatwindow.R.id.layoutClick)
        testing.touch(playOrPause)
        waitFor { !playing() && player.getPlayState() == 2 } // paused
        testing.touch(playOrPause)
        waitFor { playing() && player.getPlayState() == 1 }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        testing.touch(floatview.FloatViewManager.getView("float")!!.findViewById(floatwindow.R.id.ivCover)) // expands to the player page
        waitFor { app.nextStartedActivity?.component?.className == AudioControlContainerActivity::class.java.name }
        ComponentBus.with("Float", "dismissFloatWindow").callSync()
        ShadowLooper.idleMainLooper()
        assertFalse(FloatWindowManager.instance.isWindowShown("float"))
    }

    @Test
    fun stoppingThePlayerLetsGoOfTheHeadsetButtons() {
        play()
        assertTrue(HeadsetButtonReceiver.mediaSession!!.isActive)
        session().onStop()
        assertFalse(HeadsetButtonReceiver.mediaSession?.isActive == true)
    }

    @Test
    fun theMiniPlayerShownAgainAfterItsDismissObservesThePlayStateOnce() {
        ShadowSettings.setCanDrawOverlays(true)
        ShadowChoreographer.setPaused(true)
        val states = ComponentBus.with("Audio", "getPlayStateCallback").callSync().data as LiveData<*>
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(states)
        fun count() = observers.javaClass.getMethod("size").apply { isAccessible = true }.invoke(observers) as Int
        val before = count()
        val host = play()
        waitFor { FloatWindowManager.instance.isWindowShown("float") && count() > before }
        val shown = count()
        ComponentBus.with("Float", "dismissFloatWindow").callSync()
        waitFor { !FloatWindowManager.instance.isWindowShown("float") }
        ComponentBus.with("Float", "showFloatWindow").params("context", host).params("fragmentManager", host.supportFragmentManager).callSync()
        waitFor { FloatWindowManager.instance.isWindowShown("float") }
        repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals(shown, count())
        // the dismiss also stops the player, on the main looper: it lands here, not in the next test
        ComponentBus.with("Float", "dismissFloatWindow").callSync()
        repeat(10) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertFalse(FloatWindowManager.instance.isWindowShown("float"))
    }

    /** What the FM home's card hands the player: the list of its audios. */
    private fun play(vararg ids: String = arrayOf("1001", "1002")): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cards = ids.map {
            AudioInfo(id = it, title = "FM program ${it.toInt() - 1000}", articles_id = it, category_id = "70", article_type = 1, aType = 1)
        }
        ComponentBus.with("Audio", "playAudioList").params("index", 0).params("listId", "fm_home_id_1001")
            .params("audioJson", JsonParamsBuilder.toHomeAudioJson(cards)).params("context", host)
            .params("fragmentManager", host.supportFragmentManager).callSync()
        waitFor { player.getCurrentItem()?.id == ids[0] }
        return host
    }

    private lateinit var service: MediaPlaybackService

    /** A new service's media session callback. */
    private fun session(): MediaSessionCompat.Callback {
        service = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        return testing.sessionCallback(service)
    }

    /** Whether the service's player plays. */
    private fun playing() = (MediaPlaybackService::class.java.getDeclaredField("audioPlayerApi").apply { isAccessible = true }
        .get(service) as AudioPlayer).isPlaying()

    /**
     * Hands the app's player the controller that its MediaBrowser gets for the service's session, whose play, pause and
     * custom actions reach the session's callbacks as the system's session service carries them (Robolectric's controller
     * drops them).
     */
    private fun connect() {
        val session = MediaPlaybackService::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service) as MediaSessionCompat
        val controller = MediaControllerCompat(service, session)
        val callbacks = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session.mediaSession)
        val names = mapOf("play" to "onPlay", "pause" to "onPause", "sendCustomAction" to "onCustomAction")
        val binder = Class.forName("android.media.session.ISessionController")
        val carrier = Proxy.newProxyInstance(binder.classLoader, arrayOf(binder)) { _, method, args ->
            names[method.name]?.let { name ->
                // the caller's package, then its pid and uid, then the command's own arguments
                callbacks.javaClass.methods.first { it.name == name }
                    .invoke(callbacks, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
            }
            null
        }
        MediaController::class.java.getDeclaredField("mSessionBinder").apply { isAccessible = true }.set(controller.mediaController, carrier)
        AudioPlayManager::class.java.getDeclaredField("mediaController").apply { isAccessible = true }.set(player, controller)
    }

    private fun playerPage(): AudioPlayFragment {
        val control = Robolectric.buildActivity(AudioControlContainerActivity::class.java, shadowOf(play()).nextStartedActivity).setup().get()
        var page: AudioPlayFragment? = null
        waitFor {
            page = control.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<AudioPlayFragment>().firstOrNull { it.isResumed }
            page != null
        }
        return page!!
    }

    /** Idles the main looper until [check] holds, for at least 30 s of real time. */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 600) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
