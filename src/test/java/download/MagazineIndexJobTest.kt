/*
 * Opens the single downloaded issue from the magazines page. Its index must show the issue's date
 * text and both downloaded titles. The test then swaps the magazine value of the index's view
 * model for a record split into two categories, checks which rows get a header decoration, and
 * puts the real record back. Last, the delete page is opened from the index and one article is
 * deleted there, leaving one completed record and one row.
 */
package download

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_download.database.info.CategoryInfo
import com.zenmenix.android.component_download.magazine.MagaIndexFragment
import app.download.dao.DbService
import kotlinx.coroutines.runBlocking
import magazine.download.MagaIndexFragmentViewModel
import org.junit.Assert.assertEquals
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
        // The titles come from the completed records in the database, so the index is checked
        // against what was actually downloaded.
        val titles = runBlocking { DbService().queryCompletedList() }!!.map { it.articleTitle }
        waitFor { shown<TextView>(page, downloadres.R.id.dateText)?.text == "2026年第50期" && rows(page, downloadres.R.id.recyclerView).size == 2 }
        assertTrue(rows(page, downloadres.R.id.recyclerView).joinToString().let { index -> titles.all { index.contains(it) } })

        // a category without a name ahead of a named one: the named one's header sits on its own first row
        val list = shown<RecyclerView>(page, downloadres.R.id.recyclerView)!!
        // The view model is taken from the fragment found from the list's own view, so a new
        // magazine value redraws this list.
        val magazine = ViewModelProvider(FragmentManager.findFragment<MagaIndexFragment>(list))[MagaIndexFragmentViewModel::class.java].magazine
        val record = magazine.value!!
        val articles = record.list.flatMap { it.articleList }
        // The first article goes under a category with an empty name and the rest under one named
        // category. With this issue's two articles, each category holds one row.
        magazine.value = record.copy(list = listOf(CategoryInfo("c1", "", articles.take(1)), CategoryInfo("c2", "经济", articles.drop(1))))
        waitFor { list.childCount == 2 && !list.isLayoutRequested }
        // A header is detected as a top decoration height above zero. The unnamed category's row 0
        // gets none, and row 1 gets one.
        assertEquals(listOf(false, true), (0..1).map { list.layoutManager!!.getTopDecorationHeight(list.getChildAt(it)) > 0 })
        // The real record is restored before the delete page opens, so that page works on the
        // downloaded categories.
        magazine.value = record

        tap(page, downloadres.R.id.delete)
        waitFor { rows(page, downloadres.R.id.recyclerView).size == 2 }
        tap(page, downloadres.R.id.edit)
        tapRow(page, downloadres.R.id.recyclerView, 0)
        tap(page, downloadres.R.id.delete)
        waitFor { runBlocking { DbService().queryCompletedList() }?.size == 1 && rows(page, downloadres.R.id.recyclerView).size == 1 }
    }
}
