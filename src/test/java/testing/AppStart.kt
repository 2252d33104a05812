package testing

import android.content.Intent
import android.net.ConnectivityManager
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.fragment.app.Fragment
import com.velvaro.news.R
import com.zenmenix.android.component_audio.audio.MediaPlaybackService
import com.zenmenix.android.component_dialog.privacy.PrivacyAgreementDialog
import com.zenmenix.android.component_launcher.LauncherContainerActivity
import com.zenmenix.android.component_main.MainActivity
import android.net.NetworkCapabilities
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the start work that Android does before the first screen: Robolectric creates the manifest's Application but
 * none of its providers, so androidx.startup's (AppInitializer -> LibInitializer.initAll -> AppEnv.init) is made here.
 * Android then tells the registered network callbacks of the network it has; Robolectric does not, so that is done
 * here too (a validated Wi-Fi network). androidx.startup runs once per JVM, so a later test of the same class gets the
 * app's context set to its own application here.
 */
fun startApp() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvaro.news.androidx-startup")
    app.util.AppEnv.appContext = RuntimeEnvironment.getApplication()
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val network = connectivity.activeNetwork
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    for (callback in shadowOf(connectivity).networkCallbacks) {
        callback.onAvailable(network!!)
        callback.onCapabilitiesChanged(network, capabilities)
    }
}

/** Runs the main looper (layout, and the stand-in's answers and pictures as they come in) until [done] holds. */
fun waitFor(done: () -> Boolean) {
    for (i in 0 until 300) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(100)
    }
    throw AssertionError("not reached")
}

/** The start as a new user takes it: the launcher, "agree" on the privacy consent, the guide, then MainActivity. */
fun startToMain(): MainActivity {
    startApp()
    val launcher = Robolectric.buildActivity(LauncherContainerActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
    var consent: PrivacyAgreementDialog? = null
    // the consent is asked once: a later start in the same process goes on to the guide or MainActivity
    waitFor {
        consent = launcher.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<PrivacyAgreementDialog>().firstOrNull()
        consent != null || launcher.findViewById<View>(R.id.guide_image) != null || shadowOf(launcher).peekNextStartedActivity() != null
    }
    consent?.requireView()?.findViewById<View>(R.id.buttonEnd)?.performClick()
    var next: Intent? = null
    waitFor {
        launcher.findViewById<View>(R.id.guide_image)?.performClick()
        next = shadowOf(launcher).nextStartedActivity
        next?.component?.className == MainActivity::class.java.name
    }
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/**
 * Touches the middle of [view] where a user sees it (of its visible rect in its window, so a turned or clipped view is
 * touched at what shows): a down and an up through its window, then the looper runs.
 */
fun touch(view: View) {
    val seen = android.graphics.Rect()
    check(view.isShown && view.getGlobalVisibleRect(seen) && !seen.isEmpty) { "${view} can be seen" }
    touch(view, seen.exactCenterX(), seen.exactCenterY())
}

/** Touches [view]'s window at ([x], [y]): a down and an up, then the looper runs. */
fun touch(view: View, x: Float, y: Float) {
    val down = android.os.SystemClock.uptimeMillis()
    for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        val event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}

/**
 * The media session callback of [service]: what its session runs for each command of a controller (Robolectric's
 * MediaController does not carry a controller's commands to the session).
 */
fun sessionCallback(service: MediaPlaybackService): MediaSessionCompat.Callback {
    val session = service.javaClass.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service)
    val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
    return impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
}

/** The reader agrees to the privacy terms, as on the first start: the launcher then starts the services (sign-in and share SDKs, the app info). */
fun agreeToPrivacyTerms() {
    com.zenmenix.android.lib_component_bus.ComponentBus.with("Launcher", "isConsentToPrivacyAgreement").callSync()
    launcher.LauncherActions.acceptPrivacyAgreement()
    com.zenmenix.android.lib_component.init.LibInitializer.initBusServices(app.util.AppEnv.appContext)
}
