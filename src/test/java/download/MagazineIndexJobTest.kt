package download

import android.widget.TextView
import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A downloaded issue: its index, and its delete page. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MagazineIndexJobTest : DownloadTestBase() {
    @Test
    fun aDownloadedIssuesIndexListsItsArticlesAndItsDeletePageDeletesOne() {
        val page = downloadAnIssuesFreeArticles()
        tap(page, downloadres.R.id.entryMagazine)
        waitFor { rows(page, downloadres.R.id.recycler).singleOrNull()?.contains("第50期") == true }
        tapRow(page, downloadres.R.id.recycler, 0)
        val titles = runBlocking { DbService().queryCompletedList() }!!.map { it.articleTitle }
        waitFor { shown<TextView>(page, downloadres.R.id.dateText)?.text == "2026年第50期" && rows(page, downloadres.R.id.recyclerView).size == 2 }
        assertTrue(rows(page, downloadres.R.id.recyclerView).joinToString().let { index -> titles.all { index.contains(it) } })

        tap(page, downloadres.R.id.delete)
        waitFor { rows(page, downloadres.R.id.recyclerView).size == 2 }
        tap(page, downloadres.R.id.edit)
        tapRow(page, downloadres.R.id.recyclerView, 0)
        tap(page, downloadres.R.id.delete)
        waitFor { runBlocking { DbService().queryCompletedList() }?.size == 1 && rows(page, downloadres.R.id.recyclerView).size == 1 }
    }
}
