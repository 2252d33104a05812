package testing

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * Runs the start work that Android does before the first screen: Robolectric creates the manifest's Application but
 * none of its providers, so androidx.startup's (AppInitializer -> LibInitializer.initAll -> AppEnv.init) is made here.
 */
fun startApp() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.velvaro.news.androidx-startup")
}
