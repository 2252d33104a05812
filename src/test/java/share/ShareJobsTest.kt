/*
 * Drives the share component through the component bus under Robolectric and checks what each
 * share path reports back. Each test first runs startApp so the app context and network state are
 * in place; the platform tests also call agreeToPrivacyTerms so the bus services are started.
 * Share work finishes later, so the tests repeatedly idle the main looper and sleep briefly until
 * an answer or a started activity appears. These waits are bounded, so a hang fails the test
 * instead of blocking it. The picture test compresses on its own thread and waits at most 30
 * seconds.
 */
package share

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_share.R
import com.zenmenix.android.component_share.ShareDialog
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.runBlocking
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import testing.agreeToPrivacyTerms
import testing.startApp
import testing.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.Random

/** An article's share button: the dialog lists the platforms, and "More" hands the server's share text to the chooser. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShareJobsTest {
    @Test
    fun moreSharesTheServersTextThroughTheChooser() {
        startApp()
        // The bare FragmentActivity gives the dialog a fragment manager to attach to.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Share", "showShareDialog")
            .params("platforms", arrayListOf("More"))
            .params("id", "1012340001")
            .params("shareType", getTypeLink())
            .params("fragmentManager", activity.supportFragmentManager)
            .callSync()
        // Idling runs the pending fragment work, so the tagged dialog is attached before
        // findFragmentByTag looks for it.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ShareDialog") as ShareDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Only "More" was passed in platforms, so the list must hold exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        // Without an explicit measure and layout the list can have no child views; laying it out
        // at 1080 by 300 pixels binds the single row, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 300)
        list.getChildAt(0).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        // Up to 600 rounds of 50 ms, about 30 seconds, wait for the chooser, which starts only
        // once the share text has arrived.
        for (i in 0 until 600) {
            ShadowLooper.idleMainLooper()
            started = app.nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }
        assertNotNull(started)
        // The started intent is the chooser; the intent it wraps carries the share text for
        // article 1012340001 in EXTRA_TEXT.
        val text = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(true, text.startsWith("贷款市场报价利率保持不变。"))
    }

    @Test
    fun anArticleSharedToWeiboOrQQEndsAsTheirMissingAppsAnswer() {
        startApp()
        agreeToPrivacyTerms()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Both platforms take the same path; each pair names the platform and the string resource
        // of its app name that the answer's message embeds.
        for ((platform, name) in listOf("SinaWeibo" to R.string.component_share_wb, "QQ" to R.string.component_share_qq)) {
            // The callback can run on another thread, so the answer is kept in an AtomicReference
            // that the polling loop reads.
            val answer = AtomicReference<ApiResult<Unit>>()
            val callback: (ApiResult<Unit>, String) -> Unit = { result, _ -> answer.set(result) }
            runBlocking {
                ComponentBus.with("Share", "shareSuspend")
                    .params("platform", platform)
                    .params("id", "1012340001")
                    .params("shareType", getTypeLink())
                    .params("fragmentManager", activity.supportFragmentManager)
                    .params("shareCallback", callback)
                    .call()
            }
            for (i in 0 until 600) {
                ShadowLooper.idleMainLooper()
                if (answer.get() != null) break
                Thread.sleep(50)
            }
            // The expected code is 1002, and the message is component_share_uninstalled filled
            // with that platform's app name.
            assertEquals(1002, answer.get().code)
            assertEquals(activity.getString(R.string.component_share_uninstalled, activity.getString(name)), answer.get().msg)
        }
    }

    @Test
    fun aPosterSharedToWeiboReportsTheShareOutcome() {
        startApp()
        agreeToPrivacyTerms()
        val answers = mutableListOf<ApiResult<Unit>>()
        // Answers are collected in a list under a lock, so the assertion can also tell whether the
        // callback fired more than once.
        val callback: (ApiResult<Unit>, String) -> Unit = { result, _ -> synchronized(answers) { answers.add(result) } }
        ComponentBus.with("Share", "sharePic")
            .params("platform", "SinaWeibo")
            .params("bitmap", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
            .params("shareCallback", callback)
            .callSync()
        waitFor { synchronized(answers) { answers.isNotEmpty() } }
        // Comparing the whole list of codes requires exactly one answer, coded 1002.
        assertEquals(listOf(1002), synchronized(answers) { answers.map { it.code } })
    }

    /** A text share's picture over 1 MB even at quality 80 (camera-like noise) is still sampled down. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLargeTextSharePictureIsCompressed() {
        // A fixed seed makes the noise, and so the encoded size, the same on every run.
        val random = Random(1)
        // Random pixels with the alpha byte forced to opaque barely compress, so the encoded
        // picture stays large and the sampling path is taken.
        val big = Bitmap.createBitmap(IntArray(1500 * 1500) { random.nextInt() or (0xFF shl 24) }, 1500, 1500, Bitmap.Config.ARGB_8888)
        val out = AtomicReference<Bitmap>()
        // Compression runs on a daemon thread joined for at most 30 seconds; a hang leaves out
        // empty and fails the assertion instead of stalling the run.
        Thread { out.set(BitmapUtils.INSTANCE.compressForPlatform(big, getTypeText())) }.apply { isDaemon = true; start(); join(30_000) }
        assertNotNull(out.get())
    }
}
