/*
 * After the two free articles download, the magazines page must show a single row for their issue.
 * In edit mode that row is chosen and deleted. The test then waits until the database holds no
 * magazine and the page shows no rows.
 */
package download

import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.waitFor

/** My downloads' magazines: a chosen issue deleted from the page's row. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MagazineDeleteJobTest : DownloadTestBase() {
    @Test
    fun theMagazinesPageDeletesAChosenIssue() {
        val page = downloadAnIssuesFreeArticles()
        tap(page, downloadres.R.id.entryMagazine)
        waitFor { rows(page, downloadres.R.id.recycler).singleOrNull()?.contains("第50期") == true }
        tap(page, downloadres.R.id.edit)
        tapRow(page, downloadres.R.id.recycler, 0)
        tap(page, downloadres.R.id.delete)
        waitFor { runBlocking { DbService().queryMagazineList() }.isNullOrEmpty() && rows(page, downloadres.R.id.recycler).isEmpty() }
    }
}
