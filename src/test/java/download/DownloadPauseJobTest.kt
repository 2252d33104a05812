/*
 * Holds every article package request on a latch so the chosen downloads stay queued. The test
 * then taps the first row of the downloading list. Exactly one database record must reach state
 * -5, and only the tapped row's text may change. The latch is released in finally, so the held
 * server threads return even when an assertion fails.
 */
package download

import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import testing.waitFor

/** The downloading queue: a download that waits in it paused by a tap on its row. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DownloadPauseJobTest : DownloadTestBase() {
    /**
     * A count of one: a single countDown releases every waiting package request at once.
     */
    private val held = CountDownLatch(1)

    /** The stand-in answers no article's package until the test lets it go, so the downloads stay in the queue. */
    @Suppress("UNCHECKED_CAST")
    private fun holdThePackages() {
        // StubServer keeps its routes in a private field, so reflection reaches it. replaceAll
        // wraps the handlers in place under the same patterns, and routes that are not package
        // downloads keep their handler.
        val routes = StubServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server)
        (routes as MutableMap<Pattern, StubServer.Handler>).replaceAll { pattern, handler ->
            if (!pattern.pattern().startsWith("download/package")) handler
            else StubServer.Handler { call -> held.await(60, TimeUnit.SECONDS); handler.handle(call) }
        }
    }

    @Test
    fun aWaitingDownloadIsPausedByATapOnItsRow() {
        holdThePackages()
        try {
            val page = chooseAnIssuesFreeArticles()
            tap(page, downloadres.R.id.myDownload)
            tap(page, downloadres.R.id.entryDownloading)
            waitFor { rows(page, downloadres.R.id.recyclerView).let { it.size == 2 && it.all { row -> row.contains("等待中") } } }

            tapRow(page, downloadres.R.id.recyclerView, 0)
            waitFor {
                // The main looper is advanced each round so the pause started by the tap can reach
                // the database.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                runBlocking { DbService().getAllData() }.count { it.downloadState == -5 } == 1
            }
            val rows = rows(page, downloadres.R.id.recyclerView)
            assertEquals(listOf(true, true), listOf(rows[0].contains("已暂停"), rows[1].contains("等待中")))
        } finally {
            // Released only after the assertions, so both downloads stay in the queue while the
            // rows are read.
            held.countDown()
        }
    }
}
