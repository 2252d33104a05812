package testing

import android.net.ConnectivityManager
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the start work that Android does before the first screen: Robolectric creates the manifest's Application but
 * none of its providers, so androidx.startup's (AppInitializer -> LibInitializer.initAll -> AppEnv.init) is made here.
 * Robolectric also tells no registered network callback of the network that it has: that is done here too.
 */
fun startApp() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvaro.news.androidx-startup")
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork) }
}
