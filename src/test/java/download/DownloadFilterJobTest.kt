package download

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.waitFor

/** All downloads: the filter leaves out a kind of download. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DownloadFilterJobTest : DownloadTestBase() {
    @Test
    fun theFilterWithoutMagazinesLeavesOutTheIssuesArticles() {
        val page = downloadAnIssuesFreeArticles()
        tap(page, downloadres.R.id.entryAll)
        waitFor { rows(page, downloadres.R.id.recyclerView).size == 2 }
        tap(page, downloadres.R.id.filter)
        tap(page, downloadres.R.id.filterMagazine)
        tap(page, downloadres.R.id.filterConfirm)
        // both downloads are the issue's articles: articles and topics alone leave none
        waitFor { shown<androidx.recyclerview.widget.RecyclerView>(page, downloadres.R.id.recyclerView)!!.adapter!!.itemCount == 0 }
    }
}
