package testing

import android.net.ConnectivityManager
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
 * here too (a validated Wi-Fi network).
 */
fun startApp() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvaro.news.androidx-startup")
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
