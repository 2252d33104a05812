/*
 * Stops the server just before the download is tapped, so both articles fail. It then restarts the
 * server on the same port and restarts the first failed row from the downloading list. Once that
 * article completes and leaves the queue, the remaining row is chosen in edit mode and deleted.
 * That must leave one database record, in state -2, and an empty list.
 */
package download

import androidx.recyclerview.widget.RecyclerView
import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The downloading queue: a failed download started again, the chosen ones deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DownloadQueueJobTest : DownloadTestBase() {
    @Test
    fun theDownloadingQueueRestartsAFailedDownloadAndDeletesTheChosen() {
        // The port is read from the base URL before the stop, so the restarted server answers at
        // the address the app already uses.
        val port = server.base().substringAfterLast(":").toInt()
        // the server is away while the download runs: both articles fail and stay in the queue
        val page = chooseAnIssuesFreeArticles { server.stop() }
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Both records must reach state -3 before the server returns. Otherwise a download
            // could still succeed and the failed rows would never appear.
            runBlocking { DbService().getAllData() }.map { it.downloadState } == listOf(-3, -3)
        }
        server.start(port)
        tap(page, downloadres.R.id.myDownload)
        tap(page, downloadres.R.id.entryDownloading)
        waitFor { rows(page, downloadres.R.id.recyclerView).let { it.size == 2 && it.all { row -> row.contains("下载失败") } } }

        tapRow(page, downloadres.R.id.recyclerView, 0)
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Both checks are needed: the completed article must be in the database and also gone
            // from the downloading list, which leaves one row.
            runBlocking { DbService().queryCompletedList() }?.size == 1 && rows(page, downloadres.R.id.recyclerView).size == 1
        }

        tap(page, downloadres.R.id.edit)
        tapRow(page, downloadres.R.id.recyclerView, 0)
        tap(page, downloadres.R.id.delete)
        waitFor { runBlocking { DbService().getAllData() }.size == 1 }
        // The one record left is the article that completed. The failed one chosen for deletion is
        // gone from the database.
        assertEquals(-2, runBlocking { DbService().getAllData() }.single().downloadState)
        assertEquals(0, shown<RecyclerView>(page, downloadres.R.id.recyclerView)!!.adapter!!.itemCount)
    }
}
