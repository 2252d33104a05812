/*
 * Robolectric tests that start the app and drive MainActivity through its bottom bar. The tests
 * check that a tapped tab shows only its page, that a point on the data tab clears once the tab is
 * tapped, and that the start sequence is held at the clipboard command step after an ad is closed
 * early. They also check that a recreated activity restores a single page. Every test calls
 * startApp before building the activity. The interceptor added to ComponentBus's global list is
 * removed in a finally block because that list is shared by the whole process.
 */
package com.zenmenix.android.component_main

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.fragment.app.Fragment
import com.velvaro.news.R
import com.zenmenix.android.component_data.data.DataFragment
import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikFragment
import com.zenmenix.android.component_mini.MiniContainerActivity
import com.zenmenix.android.component_news.pager.NewsPagerFragment
import com.zenmenix.android.component_weekly.fragment.WeeklyFragment
import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.GlobalInterceptor
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.startApp
import java.util.concurrent.TimeUnit

/** The bottom tabs of MainActivity, tapped as a user taps them, in an order other than the bar's: each shows its page. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Test
    fun eachTabShowsItsPageInAnyOrder() {
        startApp()
        // setup() takes the activity through create, start and resume, so the tab views can be
        // clicked right away.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Weekly and Special appear twice, so the test also switches back to a page that already
        // exists, not only to a page being shown for the first time.
        val pages = listOf(
            R.id.navSpecial to DorbevikFragment::class.java, R.id.navWeekly to WeeklyFragment::class.java,
            R.id.navData to DataFragment::class.java, R.id.navNews to NewsPagerFragment::class.java,
            R.id.navWeekly to WeeklyFragment::class.java, R.id.navSpecial to DorbevikFragment::class.java)
        for ((tab, page) in pages) {
            main.findViewById<View>(tab).performClick()
            // Ten rounds, each idling 100 ms of looper time and then measuring and laying out the
            // window at 1080×1920. Without this explicit layout the shown page would have no
            // height for the check below.
            for (i in 0 until 10) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                val root = main.window.decorView
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 1920)
            }
            // Only fragments of the listed page classes count, and only if they are not hidden and
            // their view is VISIBLE. Other fragments, such as child fragments, are ignored.
            val shown = main.supportFragmentManager.fragments
                .filter { f -> pages.any { it.second == f.javaClass } && !f.isHidden && f.view?.visibility == View.VISIBLE }
            // Exactly one page may show, and it must be the one just tapped. A page left visible
            // from an earlier tab would make the list longer than one.
            assertEquals(listOf<Class<out Fragment>>(page), shown.map { it.javaClass })
            assertTrue(shown.single().requireView().height > 0)
        }
        // The mini tab shows no page. It starts MiniContainerActivity, which Robolectric records
        // as the next started intent. The !! fails if that intent names no component.
        main.findViewById<View>(R.id.navMini).performClick()
        assertEquals(MiniContainerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewPointFromTheServerShowsOnTheDataTabUntilItIsTapped() {
        startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val point = main.findViewById<View>(R.id.dataPoint)
        testing.waitFor { point.visibility == View.VISIBLE }
        // The cast fails unless the point's background is a plain ColorDrawable of exactly this
        // color.
        assertEquals(0xFFE01D0E.toInt(), (point.background as ColorDrawable).color)
        main.findViewById<View>(R.id.navData).performClick()
        testing.waitFor { point.visibility == View.GONE }
    }

    @Test
    fun aClipboardCommandShownAfterAnAdClosedBeforeItsCountdownEndsHoldsTheStart() {
        // the ad component answers with a state the test sets; the clipboard step's command is shown (the step waits for
        // it), and the steps after it ask the Setting component
        val ad = MutableLiveData<Triple<String, Any?, View>>()
        var commandShown = false
        var lastSteps = 0
        // The sync path answers loadAdForMain with the test's LiveData, so the test drives the ad
        // state. It also counts isOpenNotification calls as a sign that the later steps ran. The
        // suspend path answers checkCommandSuspend with success and records it without proceeding.
        val stand = object : GlobalInterceptor() {
            override suspend fun <T> intercept(chain: Chain): Result<T> =
                if (chain.request.action == "checkCommandSuspend") Result.resultSuccess<T>().also { commandShown = true }
                else chain.proceed()
            @Suppress("UNCHECKED_CAST")
            override fun <T> interceptSync(chain: Chain): Result<T> {
                if (chain.request.action == "loadAdForMain") return Result.resultSuccess(ad) as Result<T>
                if (chain.request.action == "isOpenNotification") lastSteps++
                return chain.proceedSync()
            }
        }
        ComponentBus.globalInterceptorArray.add(stand)
        try {
            startApp()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // LiveData hands a new observer only its latest value. Waiting for an observer makes
            // sure both Success and ClickClose reach MainActivity, in that order.
            testing.waitFor { ad.hasObservers() }
            ad.value = Triple("Success", null, View(main))
            ad.value = Triple("ClickClose", Unit, View(main))
            // the countdown (3, 2, 1, 0 a second apart) runs out after the close
            repeat(60) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
            assertTrue(commandShown)
            // Zero means no later step asked the Setting component, so the start stayed held at
            // the command.
            assertEquals(0, lastSteps)
        } finally {
            ComponentBus.globalInterceptorArray.remove(stand)
        }
    }

    @Test
    fun aRecreatedMainActivityShowsOnlyOnePageOfTheSelectedTab() {
        startApp()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the news tab, which a start shows (the tab is kept for the process, so the next test starts there too)
        controller.get().findViewById<View>(R.id.navNews).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the device turns: the fragment manager brings back the pages it had
        controller.recreate()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val shown = controller.get().supportFragmentManager.fragments
            .filter { it.id == R.id.fragmentContainer && !it.isHidden && it.view?.visibility == View.VISIBLE }
        assertEquals(listOf<Class<out Fragment>>(NewsPagerFragment::class.java), shown.map { it.javaClass })
        // Tearing the activity down keeps it from running into the next test.
        controller.pause().stop().destroy()
    }
}
