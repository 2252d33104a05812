package download

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.download.dao.DbService
import com.liulishuo.filedownloader.services.FileDownloadService
import com.zenmenix.android.component_download.DownloadContainerActivity
import com.zenmenix.android.component_weekly.fragment.WeeklyCoverFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import testing.StandIn
import java.util.concurrent.TimeUnit
import testing.waitFor

/**
 * Offline downloads against the stand-in server (stubs/server/java/server/DownloadApi.java), from the weekly tab's
 * download entry. FileDownloader's service and download.db stay open for the whole process, so each job's test class
 * (one JVM each, see app/pom.xml) downloads once.
 */
abstract class DownloadTestBase {
    protected val server = StandIn.server()
    protected val application get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun startServer() {
        // androidx.startup keeps the context of the process's first test, so pages started from it would be recorded
        // on that test's application; the click throttle keeps the last tap's time.
        app.util.AppEnv.appContext = RuntimeEnvironment.getApplication()
        app.util.ClickThrottle.lastCallTime = 0
    }

    /** Android binds FileDownloader's service and reports free storage; Robolectric does neither by itself. */
    private fun hostTheDownloadService() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
        ShadowStatFs.registerStats(app.util.FileUtils.instance.cacheDir, 100_000, 50_000, 50_000)
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** The view [id] on the page shown on top: the download pages stack their fragments inside the choose page's. */
    protected fun <T : View> shown(page: DownloadContainerActivity, id: Int): T? {
        var top: Fragment = page.supportFragmentManager.fragments.lastOrNull() ?: return null
        while (top.childFragmentManager.fragments.isNotEmpty()) top = top.childFragmentManager.fragments.last()
        return top.view?.findViewById(id)
    }

    /** The texts of each row of the list [id] on the page shown on top. */
    protected fun rows(page: DownloadContainerActivity, id: Int): List<String> =
        shown<RecyclerView>(page, id)?.let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") } }.orEmpty()

    protected fun tap(page: DownloadContainerActivity, id: Int) {
        waitFor { shown<View>(page, id)?.isShown == true }
        app.util.ClickThrottle.lastCallTime = 0
        shown<View>(page, id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    protected fun tapRow(page: DownloadContainerActivity, list: Int, row: Int, root: Int = downloadres.R.id.download_item_root) {
        var item: View? = null
        waitFor {
            item = shown<RecyclerView>(page, list)?.getChildAt(row)?.findViewById(root)
            item != null
        }
        DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(item!!)?.executePendingBindings()
        app.util.ClickThrottle.lastCallTime = 0
        item!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** From the weekly tab's download entry: the issue's articles to choose, all chosen, and the download tapped. */
    protected fun chooseAnIssuesFreeArticles(beforeTheDownload: () -> Unit = {}): DownloadContainerActivity {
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
        var intent: Intent? = null
        waitFor { intent = application.nextStartedActivity; intent?.component?.className == DownloadContainerActivity::class.java.name }
        val page = Robolectric.buildActivity(DownloadContainerActivity::class.java, intent).setup().get()
        waitFor { rows(page, downloadres.R.id.rvDownload).isNotEmpty() }
        // the issue's free category: the paid ones are left out for a reader without the weekly's product
        assertEquals(2, shown<RecyclerView>(page, downloadres.R.id.rvDownload)!!.adapter!!.itemCount)
        tap(page, downloadres.R.id.selectAll)
        beforeTheDownload()
        tap(page, downloadres.R.id.download)
        return page
    }

    /** FileDownloader hands its answers to the main thread with a short delay: the clock is moved on until all are done. */
    protected fun downloadAnIssuesFreeArticles(): DownloadContainerActivity {
        val page = chooseAnIssuesFreeArticles()
        waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            runBlocking { DbService().queryCompletedList() }?.size == 2
        }
        tap(page, downloadres.R.id.myDownload)
        return page
    }
}
