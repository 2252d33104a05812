/*
 * Downloads an issue's two free articles through the shared base, then taps the first row of the
 * shown list until the app starts the offline reader. The started intent must carry the saved body
 * text in its html extra. That intent then builds the reader activity, whose WebView must have
 * loaded the same body. The reader's more, rotate and back buttons are then tapped in that order.
 */
package download

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_content.content.ContentDialog
import com.zenmenix.android.component_download.offline.OfflineContentContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An issue's free articles chosen, downloaded and read offline. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DownloadJobsTest : DownloadTestBase() {
    @Test
    fun anIssuesFreeArticlesAreChosenDownloadedAndReadOffline() {
        val page = downloadAnIssuesFreeArticles()
        var read: Intent? = null
        // The click is repeated inside the poll because the row may not be laid out yet.
        // nextStartedActivity consumes each recorded start, so the start of any other page is
        // passed over rather than matched.
        waitFor {
            shown<RecyclerView>(page, downloadres.R.id.recyclerView)?.getChildAt(0)?.performClick()
            read = application.nextStartedActivity
            read?.component?.className == OfflineContentContainerActivity::class.java.name
        }
        assertTrue(read!!.getStringExtra("html")!!.contains("离线正文"))
        // Robolectric records started activities without launching them, so the reader is built by
        // hand from the captured intent.
        val offline = Robolectric.buildActivity(OfflineContentContainerActivity::class.java, read).setup().get()
        assertTrue(shadowOf(offline.findViewById<WebView>(downloadres.R.id.webView)).lastLoadDataWithBaseURL.data.contains("离线正文"))
        // the reader's more opens the reading settings, rotate turns the page to landscape, back closes it
        offline.findViewById<View>(downloadres.R.id.moreButton).performClick()
        // The dialog is added asynchronously, so the fragments are polled rather than read once.
        waitFor { offline.supportFragmentManager.fragments.any { it is ContentDialog } }
        offline.findViewById<View>(downloadres.R.id.rotateButton).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, offline.requestedOrientation)
        offline.findViewById<View>(downloadres.R.id.backButton).performClick()
        assertTrue(offline.isFinishing)
    }
}
