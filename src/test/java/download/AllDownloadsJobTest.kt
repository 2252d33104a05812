/*
 * Downloads an issue's two free articles through the shared base and opens the all-downloads list.
 * It sorts the list by creation ascending, then selects all and deletes. The database and the
 * list's adapter must both end up empty.
 */
package download

import androidx.recyclerview.widget.RecyclerView
import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** All downloads: sorted by creation, the chosen ones deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AllDownloadsJobTest : DownloadTestBase() {
    @Test
    fun allDownloadsSortByCreationAndDeleteTheChosen() {
        val page = downloadAnIssuesFreeArticles()
        tap(page, downloadres.R.id.entryAll)
        waitFor { rows(page, downloadres.R.id.recyclerView).size == 2 }
        tap(page, downloadres.R.id.sort)
        tap(page, downloadres.R.id.sortByCreateAsc)
        // the stand-in dates the issue's second article before its first
        waitFor { rows(page, downloadres.R.id.recyclerView).map { it.substringAfter("文章").take(1) } == listOf("2", "1") }

        tap(page, downloadres.R.id.edit)
        tap(page, downloadres.R.id.selectAll)
        tap(page, downloadres.R.id.delete)
        // The database is polled because the delete completes asynchronously. The adapter check
        // then shows the list was emptied as well.
        waitFor { runBlocking { DbService().getAllData() }.isEmpty() }
        assertEquals(0, shown<RecyclerView>(page, downloadres.R.id.recyclerView)!!.adapter!!.itemCount)
    }
}
