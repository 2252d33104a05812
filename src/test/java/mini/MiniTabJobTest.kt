/*
 * Drives the app from its main screen into the mini container activity under Robolectric, then
 * checks the channel tabs, the first channel's web page, and the layout and tab switching. Each
 * wait loop idles the main looper for 100 ms of its clock and then sleeps 100 ms of real time, for
 * up to 300 rounds, so replies from other threads can post before the check runs again. The
 * fragments helper walks nested child fragment managers, because the web page fragment is not
 * among the top-level fragments.
 */
package mini

import com.google.android.material.tabs.TabLayout
import com.zenmenix.android.component_mini.MiniContainerActivity
import com.zenmenix.android.component_mini.mini.MiniFragment
import androidx.databinding.DataBindingUtil
import app.mini.databinding.ChannelItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The 小程序 tab of MainActivity: the mini edition opens with the stand-in's channels (stubs/server/data/minichannels.json). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MiniTabJobTest {
    @Test
    fun theMiniTabShowsTheMiniEditionsChannels() {
        val main = testing.startToMain()   // the consent starts the start's requests, the mini app info among them
        testing.touch(main.findViewById(com.velvaro.news.R.id.navMini))
        // Robolectric does not launch a started activity; the shadow records the intent, and the
        // test builds that activity itself.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MiniContainerActivity::class.java.name, intent.component!!.className)
        // setup() runs the activity through create, start, resume and visible, so its fragment and
        // binding exist once it returns.
        val mini = Robolectric.buildActivity(MiniContainerActivity::class.java, intent).setup().get()
        var tabs: TabLayout? = null
        // If the tabs never fill, the loop simply ends after 300 rounds, and the name assertion
        // below reports what was found.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // single() throws unless the manager holds exactly one MiniFragment.
            tabs = mini.supportFragmentManager.fragments.filterIsInstance<MiniFragment>().single().mBinding.tabLayout
            if (tabs.tabCount > 0) break
            Thread.sleep(100)
        }
        // Each tab's custom view was inflated with data binding as a ChannelItemBinding; any tab
        // without one fails on the !! here.
        val names = (0 until tabs!!.tabCount).map { DataBindingUtil.getBinding<ChannelItemBinding>(tabs.getTabAt(it)!!.customView!!)!!.nameText.text.toString() }
        assertEquals(listOf("全部", "读书连"), names)
        // The first channel's page is the Content component's web page of the channel, with its JS bridge.
        var page: com.zenmenix.android.component_content.mini.MiniWebViewFragment? = null
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // firstOrNull searches the whole fragment tree. The loop stops once the shadow of the
            // page's WebView records a loaded URL, and that URL stays null until loadUrl has run.
            page = fragments(mini).filterIsInstance<com.zenmenix.android.component_content.mini.MiniWebViewFragment>().firstOrNull()
            if (page?.view?.findViewById<android.webkit.WebView>(com.velvaro.news.R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null) break
            Thread.sleep(100)
        }
        val web = page!!.requireView().findViewById<android.webkit.WebView>(com.velvaro.news.R.id.webView)
        assertEquals("https://digest.example/m/app-index.html?isNight=0", shadowOf(web).lastLoadedUrl)
        // The name passed here is the one the page registered its interface object under.
        assertTrue(shadowOf(web).getJavascriptInterface("zenmenix") is app.webjs.WebJsInterface)
        // the toolbar, the channel tabs and the pager stand one under another, and a touch on 读书连's tab turns the pager to it
        val binding = mini.supportFragmentManager.fragments.filterIsInstance<MiniFragment>().single().mBinding
        // getGlobalVisibleRect fills each Rect with the view's visible bounds in window
        // coordinates; destructuring takes the three rects in list order: toolbar, tabs, pager.
        val (bar, strip, pager) = listOf(binding.toolbar, binding.tabLayout, binding.viewPager).map { v -> android.graphics.Rect().also { v.getGlobalVisibleRect(it) } }
        // For example, a toolbar at 0..56, a strip at 56..104 and a pager starting at 104 pass. A
        // zero height, as for a view not laid out, fails. The message prints all three rects.
        assertTrue("$bar $strip $pager", bar.height() > 0 && strip.height() > 0 && pager.height() > 0 && bar.bottom <= strip.top && strip.bottom <= pager.top)
        testing.touch(tabs.getTabAt(1)!!.customView!!)
        // No idling comes between the touch and this check, so selecting the tab must turn the
        // pager within the same call.
        assertEquals(1, binding.viewPager.currentItem)
    }

    /**
     * Returns every fragment depth-first: each top-level fragment is followed by its children's
     * subtrees, with parents before their children.
     */
    private fun fragments(activity: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
        fun all(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }
}
