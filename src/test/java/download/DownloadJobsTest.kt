package download

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.filedownloader.services.FileDownloadService
import com.zenmenix.android.component_download.DownloadContainerActivity
import com.zenmenix.android.component_download.offline.OfflineContentContainerActivity
import com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment
import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import server.StubServer
import java.util.concurrent.TimeUnit
import testing.waitFor

/** Offline downloads against the stand-in server (stubs/server/java/server/DownloadApi.java). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DownloadJobsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer()
        server.start(0)
        System.setProperty("api.base", server.base())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("api.base")
    }

    /** Android binds FileDownloader's service and reports free storage; Robolectric does neither by itself. */
    private fun hostTheDownloadService() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
        ShadowStatFs.registerStats(app.util.FileUtils.instance.cacheDir2, 100_000, 50_000, 50_000)
    }

    @Test
    fun anIssuesFreeArticlesAreChosenDownloadedAndReadOffline() {
        val main = testing.startToMain()
        hostTheDownloadService()
        main.onWeeklyTabClick()
        var entry: View? = null
        waitFor {
            entry = main.supportFragmentManager.fragments.filterIsInstance<WeeklyCoverFragment>().firstOrNull()
                ?.view?.findViewById(weekly.R.id.clcDownDynamic)
            entry?.visibility == View.VISIBLE
        }
        entry!!.performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitFor { intent = application.nextStartedActivity; intent?.component?.className == DownloadContainerActivity::class.java.name }
        val page = Robolectric.buildActivity(DownloadContainerActivity::class.java, intent).setup().get()
        var list: RecyclerView? = null
        waitFor {
            list = page.findViewById(downloadres.R.id.rvDownload)
            (list?.childCount ?: 0) > 0
        }
        // the issue's free category: the paid ones are left out for a reader without the weekly's product
        assertEquals(2, list!!.adapter!!.itemCount)
        page.findViewById<View>(downloadres.R.id.selectAll).performClick()
        ShadowLooper.idleMainLooper()
        page.findViewById<View>(downloadres.R.id.download).performClick()
        // FileDownloader hands its answers to the main thread with a short delay: the clock is moved on
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            runBlocking { DbService().queryCompletedList() }?.size == 2
        }

        page.findViewById<View>(downloadres.R.id.myDownload).performClick()
        var read: Intent? = null
        waitFor {
            page.findViewById<RecyclerView>(downloadres.R.id.recyclerView)?.getChildAt(0)?.performClick()
            read = application.nextStartedActivity
            read?.component?.className == OfflineContentContainerActivity::class.java.name
        }
        assertTrue(read!!.getStringExtra("html")!!.contains("离线正文"))
        val offline = Robolectric.buildActivity(OfflineContentContainerActivity::class.java, read).setup().get()
        assertTrue(shadowOf(offline.findViewById<WebView>(downloadres.R.id.webView)).lastLoadDataWithBaseURL.data.contains("离线正文"))
    }
}
