/*
 * Walks a first run by tapping as a user would. It waits for the privacy dialog and accepts it,
 * then taps the guide image until the launcher starts another activity. It then builds
 * MainActivity from that intent and waits for its news list. Every wait idles the main looper,
 * which is what lets posted work run. Each screen is handed to show, which does nothing unless the
 * start.out directory is set.
 */
package com.zenmenix.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import testing.startApp
import testing.waitFor
import com.velvaro.news.R
import com.zenmenix.android.component_dialog.privacy.PrivacyAgreementDialog
import com.zenmenix.android.component_launcher.LauncherContainerActivity
import com.zenmenix.android.component_launcher.guide.GuideFragment
import com.zenmenix.android.component_main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The program's start, as Android runs it: the Application and androidx.startup from the manifest, the launcher
 * activity, the first-run privacy consent, the first-install guide, then MainActivity with its tab bar, against the
 * API server stand-in. With -Dstart.out=DIR (the README's start command) it prints what each screen shows and writes a
 * PNG of each into DIR.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * Null unless the start.out system property is set; the directory is created when the test
     * instance is constructed, before any screen is written.
     */
    private val out = System.getProperty("start.out")?.let { File(it).apply { mkdirs() } }

    @Test
    fun consentThenGuideLandsOnMainWithTabs() {
        startApp()
        val launcher = Robolectric.buildActivity(LauncherContainerActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idle()
        show("1-launcher", launcher)

        // The dialog fragment can exist before its view does, so the wait also requires a view
        // before the button is looked up through requireView.
        waitFor { fragments(launcher).any { it is PrivacyAgreementDialog && it.view != null } }
        val dialog = fragments(launcher).filterIsInstance<PrivacyAgreementDialog>().single()
        show("2-consent", launcher, dialog)
        dialog.requireView().findViewById<View>(R.id.buttonEnd).performClick()
        idle()

        waitFor { fragments(launcher).any { it is GuideFragment && it.view != null } }
        val guide = fragments(launcher).filterIsInstance<GuideFragment>().single()
        show("3-guide", launcher)
        var next: Intent? = null
        // Each tap on the guide image moves on a page, and the first tap that starts an activity
        // ends the loop. If 10 taps start nothing, next stays null and the !! below throws.
        for (page in 0 until 10) {
            guide.requireView().findViewById<View>(R.id.guide_image).performClick()
            idle()
            next = shadowOf(launcher).nextStartedActivity ?: continue
            break
        }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        // the News tab's list comes from the stand-in server
        for (i in 0 until 300) {
            // Each round runs 100 ms of looper time and then sleeps 100 ms of real time, up to 300
            // rounds. This gives off-thread loading time to finish. A list that never fills is
            // caught by the assertion after show.
            if ((main.findViewById<RecyclerView>(R.id.list)?.childCount ?: 0) > 0) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        show("4-main", main)
        assertTrue(main.findViewById<RecyclerView>(R.id.list).childCount > 0)
        // Each tab label must carry text. A view missing from the layout would throw on .text
        // before the assertion runs.
        for (id in listOf(R.id.navNews, R.id.navWeekly, R.id.navMini, R.id.navData, R.id.navSpecial)) {
            assertTrue(main.findViewById<TextView>(id).text.isNotEmpty())
        }
    }

    /**
     * Advances the looper clock by two seconds, running every task posted or delayed within that
     * window.
     */
    private fun idle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Collects each fragment and all its descendants depth first, since dialogs and guide
        // pages may sit in child managers.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    /** Prints the screen's visible texts and view ids, and writes its PNG, when the start command asks for them. */
    private fun show(name: String, activity: Activity, dialog: DialogFragment? = null) {
        // Without an output directory nothing is printed or written.
        val dir = out ?: return
        // A dialog fragment draws in its own window, so that window's decor view is walked. When
        // the dialog or its window is absent, the activity's decor view is used.
        val root = dialog?.dialog?.window?.decorView ?: activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}${dialog?.let { " / " + it.javaClass.simpleName } ?: ""}")
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            // Only positive ids can name a resource. runCatching keeps an id without a resource
            // entry name from failing the walk; such a view is then printed only if it has text.
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            // A view is printed only when it has an id name or non-blank text, indented two spaces
            // per depth. Hidden views, and their whole subtrees, were already skipped above.
            if (id != null || text != null) println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(root, 1)
        // A root that was never laid out has zero size, and createBitmap would throw, so no PNG is
        // written then. The quality value 100 has no effect on lossless PNG output.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
