/*
 * Drives the start from the launcher's privacy consent to MainActivity and checks that a board
 * shows there as a BoardDialog. The consent button must be tapped before anything else, and the
 * banners must already be held before MainActivity is built. Between those two steps the test
 * waits in real time, not on the looper.
 */
package board

import android.content.Intent
import android.view.View
import com.velvaro.news.R
import com.zenmenix.android.component_board.dialog.BoardDialog
import com.zenmenix.android.component_dialog.privacy.PrivacyAgreementDialog
import com.zenmenix.android.component_launcher.LauncherContainerActivity
import com.zenmenix.android.component_main.MainActivity
import http.NetworkLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.startApp
import testing.waitFor
import java.util.concurrent.TimeUnit

/** The start's announcement: after the privacy consent the start fetches the stand-in's boards (boards.json), MainActivity shows the one at position 1. */
@RunWith(RobolectricTestRunner::class)
class BoardJobsTest {
    @Test
    fun mainActivityShowsTheStartAnnouncement() {
        startApp()
        // The boards are fetched once the user agrees to the privacy terms on the launcher.
        val launcher = Robolectric.buildActivity(LauncherContainerActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // Two seconds of looper time let the launcher's posted and delayed steps run, so the
        // consent dialog can be attached.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The dialog may sit among the top-level fragments or one level down in a child manager,
        // so both levels are searched.
        waitFor { launcher.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.any { it is PrivacyAgreementDialog } }
        launcher.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<PrivacyAgreementDialog>().single()
            .requireView().findViewById<View>(R.id.buttonEnd).performClick()
        // This loop only sleeps and never idles the main looper, so it waits for work that runs
        // off it: up to 300 rounds of 100 ms, about 30 s. If the banners never arrive, the loop
        // simply ends and the assertions below fail instead.
        for (i in 0 until 300) {
            if (BoardManager.getTopBanners().isNotEmpty()) break
            Thread.sleep(100)
        }
        assertTrue(NetworkLiveData.INSTANCE.isLinked)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The dialog appears only after MainActivity has started, so the shown dialogs are polled;
        // single() below fails if more than one BoardDialog was shown.
        waitFor { ShadowDialog.getShownDialogs().any { it is BoardDialog } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<BoardDialog>().single()
        assertTrue(dialog.isShowing)
        assertEquals("版本公告", dialog.titleView.text.toString())
        assertEquals("知道了", dialog.neutralButton.text.toString())
    }
}
