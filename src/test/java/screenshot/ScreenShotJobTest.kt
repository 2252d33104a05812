/*
 * Drives one screenshot flow end to end under Robolectric. It subscribes to the bus's shot-state
 * flow and then fakes a system screenshot: it inserts a media-store row, writes a PNG to that
 * row's file path and notifies the store. The watcher must publish true once and start
 * ScreenShotActivity. The test builds that activity from the captured intent and waits for its
 * dialog fragment to show an image. It checks the three action labels and taps the feedback
 * action, which must start FeedbackActivity, hand the shot to FeedbackComponent and finish the
 * sheet.
 */
package screenshot

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import androidx.databinding.DataBindingUtil
import app.feedback.FeedbackComponent
import com.zenmenix.android.component_feedback.FeedbackActivity
import com.zenmenix.android.component_screenshot.ScreenShotActivity
import com.zenmenix.android.component_screenshot.ScreenShotDialogFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screenshot.databinding.ScreenShotFragmentBinding
import testing.startToMain
import testing.waitFor
import java.io.File

/** A screenshot taken on a page: the sheet opens with the shot and its actions, and feedback hands the shot on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ScreenShotJobTest {
    @Test
    fun aShotOnAPageOpensTheSheetWhoseFeedbackTakesTheShot() {
        // the start, whose consent starts the bus services, among them the float window's watch for shots
        startToMain()
        val app = RuntimeEnvironment.getApplication()
        // the article pages' collectors of the shot state, as ContentFragment and ImageFragment collect it
        val heard = mutableListOf<Boolean>()
        // Generics are erased, so the cast is unchecked; a non-Boolean element would only fail
        // inside collect.
        @Suppress("UNCHECKED_CAST")
        val shots = ComponentBus.with("ScreenShot", "getScreenShotLivedata").callSync().data as Flow<Boolean>
        // Collection starts before the store's notice so that the emission it causes reaches
        // heard.
        val watch = MainScope().launch { shots.collect { heard += it } }
        // a small shot saved to the media store as the system saves one, and the store's notice of it
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_20261215.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Screenshots")
        }
        val shot = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // The store assigns the file path, read back from the DATA column of the row just
        // inserted.
        val path = app.contentResolver.query(shot, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        // The screenshots directory may not exist yet in the test file system, hence mkdirs.
        File(path).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The notice goes to the collection URI, where store observers are registered, not to the
        // single row.
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        var intent: Intent? = null
        // nextStartedActivity pops one intent per call, so this loops past other starts and keeps
        // the matching intent for building the sheet.
        waitFor { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == ScreenShotActivity::class.java.name }
        // Exactly one true, with no false and no repeats.
        assertEquals(listOf(true), heard)
        // The MainScope job would otherwise outlive the test.
        watch.cancel()
        val sheet = Robolectric.buildActivity(ScreenShotActivity::class.java, intent).setup().get()
        var binding: ScreenShotFragmentBinding? = null
        waitFor {
            // The binding stays null until the fragment is attached and its view created.
            binding = sheet.supportFragmentManager.fragments.filterIsInstance<ScreenShotDialogFragment>().firstOrNull()
                ?.view?.let { DataBindingUtil.getBinding(it) }
            // A drawable on iconTop is the sign that the shot image has loaded.
            binding?.iconTop?.drawable != null
        }
        assertEquals(listOf("保存", "微信", "反馈"), listOf(binding!!.labelText, binding!!.shareText, binding!!.actionText).map { it.text.toString() })
        testing.touch(binding!!.actionText)
        waitFor { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == FeedbackActivity::class.java.name }
        // outsideImageData is set asynchronously, so the assert below waits on it.
        waitFor { FeedbackComponent.outsideImageData.value != null }
        assertNotNull(FeedbackComponent.outsideImageData.value)
        assertTrue(sheet.isFinishing)
    }
}
