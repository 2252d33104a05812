/*
 * Robolectric tests that drive the FM screens end to end. Each test starts navigation the way the
 * app does (a Router urlResolve link, the Fm bus, or a touch on the home list's FM card), takes
 * the Intent that was started, builds that activity from it, and then polls the views until their
 * RecyclerView adapters fill from the StandIn server's answers. started() consumes the next
 * activity start recorded on the application shadow, fragments() flattens the fragment tree, and
 * waitFor alternates looper idling with real sleeps so background loads can finish. Two tests swap
 * in their own uncaught-exception handler and restore the saved one in finally.
 */
package audio

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.fm.FmInfoOptions
import app.util.AppEnv
import com.zenmenix.android.component_fm.FmContainerActivity
import com.zenmenix.android.component_fm.R
import com.zenmenix.android.component_fm.channel.AudioChannelContainerActivity
import com.zenmenix.android.component_fm.column.AudioColumnContainerActivity
import com.zenmenix.android.component_fm.column.ColumnProgramFragment
import com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment
import com.zenmenix.android.component_content.ContentContainerActivity
import com.zenmenix.android.component_fm.home.FmHomeListFragment
import com.zenmenix.android.component_fm.home.subjects.SubjectsContainerActivity
import com.zenmenix.android.component_fm.home.subjects.pager.SubjectListFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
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
import java.util.concurrent.TimeUnit

/**
 * The FM pages, each opened as the program opens it (the podcast:// and podcastcolumn:// links through the router, the
 * FM bus, the home list's FM card), against the stand-in server's fm_home and fm_audios: the FM home list, all
 * subjects, a podcast column with its programs, and an audio channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FmJobsTest {
    /**
     * Runs before every test, so each test begins with a started app and an AppEnv bound to its
     * own application before any bus call.
     */
    @Before
    fun startServer() {
        testing.startApp()
        // the FM bus starts its pages from the app's context, which androidx.startup set once per JVM (in an earlier
        // test): set it to this test's application, as the app's start does
        AppEnv.INSTANCE.init(RuntimeEnvironment.getApplication(), false, false, "YOUR_APP_ID", "newsapp")
    }

    @Test
    fun podcastLinkOpensTheFmHomeAndItsAllFmButtonTheSubjects() {
        // This empty FragmentActivity only serves as the router's "activity" parameter. The
        // resulting start is taken from the application shadow by started() on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Router", "urlResolve").params("activity", host).params("url", "podcast://").callSync()
        // started() polls until the router's start is recorded, so the FmContainerActivity is
        // built with whatever extras the router put on that Intent.
        val fm = Robolectric.buildActivity(FmContainerActivity::class.java, started()).setup().get()
        var list: RecyclerView? = null
        waitFor {
            // The fragment's view stays null until it has been created, hence the safe-call chain;
            // the list reference is kept for after the loop.
            list = fm.supportFragmentManager.fragments.filterIsInstance<FmHomeListFragment>().firstOrNull()?.view?.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) >= 10
        }
        // single() also checks that exactly one FmHomeListFragment exists once the list has at
        // least 10 rows.
        val home = fm.supportFragmentManager.fragments.filterIsInstance<FmHomeListFragment>().single()
        // The cast assumes the adapter is an ItemAdapter of FmInfoOptions; any other adapter
        // throws ClassCastException and fails the test here.
        @Suppress("UNCHECKED_CAST")
        val items = (list!!.adapter as binding.adapter.ItemAdapter<FmInfoOptions>).data.map { it.audioInfo.title }
        // containsAll ignores order and extra rows, so the test only requires these three titles
        // among the 10 or more rows loaded. The list's string is the failure message.
        assertTrue(items.toString(), items.containsAll(listOf("更多音频", "FM program 1", "FM program 10")))

        home.requireView().findViewById<TextView>(R.id.allFmButton).performClick()
        var intent: Intent? = null
        // This start is read from the FM activity's own shadow, not from the application's, which
        // is where the all-FM button's start is expected.
        waitFor { intent = shadowOf(fm).nextStartedActivity; intent != null }
        val subjects = Robolectric.buildActivity(SubjectsContainerActivity::class.java, intent).setup().get()
        var rows: RecyclerView? = null
        waitFor {
            // The SubjectListFragment sits one level down, in a child fragment manager of the
            // activity's fragments, so this flattens only that one level.
            rows = subjects.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<SubjectListFragment>().firstOrNull()?.view?.findViewById(R.id.rvSubjects)
            (rows?.adapter?.itemCount ?: 0) > 0 && rows?.findViewHolderForAdapterPosition(0) != null
        }
        // The wait above also requires a bound view holder at position 0, because itemCount > 0
        // alone does not mean row 0 has been laid out and can be read here.
        assertEquals("Weekend column", (rows!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title)).text)
    }

    @Test
    fun podcastLinkFromTheStartShowsTheFmHomeWithTheChannelNews() {
        // from MainActivity, whose news tab has loaded the channels: the FM home reads the first channel's news
        val main = testing.startToMain()
        // an exception of the list's load is kept here instead of reaching the app's crash handler
        val thrown = mutableListOf<Throwable>()
        // The previous handler is kept so that finally can put it back; otherwise later tests
        // would keep feeding this test's list.
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Any uncaught exception, on any thread, is added to thrown instead of reaching the
        // handler that was installed before.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        ComponentBus.with("Router", "urlResolve").params("activity", main).params("url", "podcast://").callSync()
        val fm = Robolectric.buildActivity(FmContainerActivity::class.java, started()).setup().get()
        var items: List<FmInfoOptions> = emptyList()
        try {
            // The wait ends on the first collected exception as well as on a channel row, so a
            // crash fails quickly at the next assertion instead of timing out.
            waitFor {
                @Suppress("UNCHECKED_CAST")
                val adapter = fm.supportFragmentManager.fragments.filterIsInstance<FmHomeListFragment>().firstOrNull()?.view
                    ?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as binding.adapter.ItemAdapter<FmInfoOptions>?
                items = adapter?.data.orEmpty()
                thrown.isNotEmpty() || items.any { it.audioInfo.isChannel }
            }
            // Comparing against an empty list prints the collected exceptions when the assertion
            // fails.
            assertEquals(emptyList<Throwable>(), thrown)
            // single() requires exactly one channel item, and newsFm!! fails the test if that item
            // carries no news list.
            val news = items.single { it.audioInfo.isChannel }.audioInfo.newsFm!!.map { it.title }
            assertEquals(listOf("上市公司业绩预告陆续披露", "新型电池技术取得进展"), news)
            // a headline of the channel card opens its article
            var flipper: android.widget.ViewFlipper? = null
            // The flipper gains children only after the channel's headlines are bound, so
            // childCount > 0 marks the card as ready to touch.
            waitFor { flipper = fm.findViewById(R.id.exclusiveFlipper); (flipper?.childCount ?: 0) > 0 }
            flipper!!.getChildAt(0).performClick()
            var article: Intent? = null
            // The article start is read from the application shadow. The loop also stops early if
            // the touch threw.
            waitFor { article = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; thrown.isNotEmpty() || article != null }
            assertEquals(emptyList<Throwable>(), thrown)
            // The article is identified by the "articleId" extra of the started Intent.
            assertEquals("1012340109", article!!.getStringExtra("articleId"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    @Test
    fun theFmHomeShowsItsListWhenNoNewsChannelIsChosen() {
        // the channel component posts "[]" when no channel is chosen (its local fallback applies an empty selection)
        customchannel.CustomChannelComponent.channelLiveData.value = "[]"
        val thrown = mutableListOf<Throwable>()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            ComponentBus.with("Router", "urlResolve").params("activity", host).params("url", "podcast://").callSync()
            val fm = Robolectric.buildActivity(FmContainerActivity::class.java, started()).setup().get()
            waitFor {
                val list = fm.supportFragmentManager.fragments.filterIsInstance<FmHomeListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
                // The loop stops on the first collected exception or once the list holds 10 rows,
                // the same threshold as in the first test.
                thrown.isNotEmpty() || (list?.adapter?.itemCount ?: 0) >= 10
            }
            assertEquals(emptyList<Throwable>(), thrown)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    @Test
    fun podcastColumnLinkOpensTheColumnWithItsPrograms() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The column id travels in the link's column_id query parameter, here 42.
        ComponentBus.with("Router", "urlResolve").params("activity", host).params("url", "podcastcolumn://column?column_id=42").callSync()
        val column = Robolectric.buildActivity(AudioColumnContainerActivity::class.java, started()).setup().get()
        var programs: RecyclerView? = null
        waitFor {
            // fragments() searches the whole tree, so ColumnProgramFragment is found at whatever
            // depth it is attached.
            programs = fragments(column).filterIsInstance<ColumnProgramFragment>().firstOrNull()?.view?.findViewById(R.id.recyclerView)
            (programs?.adapter?.itemCount ?: 0) > 0 && column.findViewById<TextView>(R.id.titleText)?.text?.isNotEmpty() == true
        }
        assertEquals("Weekend column", column.findViewById<TextView>(R.id.titleText).text.toString())
        // Column 42 is expected to yield exactly 6 program rows from the server's data.
        assertEquals(6, programs!!.adapter!!.itemCount)
    }

    @Test
    fun fmChannelOpensFromTheBusWithItsPrograms() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The bus call gets the channel id, its name and the channel JSON url, but no activity.
        ComponentBus.with("Fm", "showAudioChannelPage").params("channelId", "7").params("channelName", "Finance FM")
            .params("url", "https://mapp.newsapp.example/audioV1/channel/7.json").callSync()
        // The Intent is read at once rather than through started(), so this relies on callSync
        // having recorded the start before it returns.
        val channel = Robolectric.buildActivity(AudioChannelContainerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        waitFor {
            list = channel.findViewById(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // Channel 7 is expected to fill exactly 12 rows.
        assertEquals(12, list!!.adapter!!.itemCount)
    }

    @Test
    fun anFmChannelsNextPageAddsOnlyItsOwnPrograms() {
        // An extra audio tagged with channel 8 is stored first. Its distinct title shows whether
        // the next page's rows arrive and where they land.
        testing.StandIn.server().store.put("fm_audios", mapOf("id" to "1099", "title" to "FM program 99", "channel_id" to "8", "articleUpdateTime" to "1764576000"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Fm", "showAudioChannelPage").params("channelId", "7").params("channelName", "Finance FM")
            .params("url", "https://mapp.newsapp.example/audioV1/channel/7.json").callSync()
        val channel = Robolectric.buildActivity(AudioChannelContainerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = channel.findViewById<RecyclerView>(R.id.recyclerView)
        // This first wait makes sure page one (12 rows) is shown before the next page is
        // requested.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // the next page, as load-more asks for it with the page's next_page_url
        val page = fragments(channel).filterIsInstance<com.zenmenix.android.component_fm.channel.AudioChannelFragment>().single()
        // A ViewModelProvider owned by the fragment returns one instance per class for that owner.
        // Fetching through it reaches the shown list only if the fragment observes that same
        // instance.
        androidx.lifecycle.ViewModelProvider(page)[app.fm2.FmViewModel::class.java]
            .fetchAudioChannel("https://mapp.newsapp.example/audioV1/channel/8.json")
        // Waiting for more than 12 rows detects the append; a replacement of the list would not
        // pass this.
        waitFor { list.adapter!!.itemCount > 12 }
        @Suppress("UNCHECKED_CAST")
        val titles = (list.adapter as binding.adapter.ItemAdapter<com.zenmenix.android.component_fm.info.AudioCommonInfo>).data.map { it.title }
        // The exact list checks order, no duplicates, and that the second page adds only channel
        // 8's audio after programs 1 to 12.
        assertEquals((1..12).map { "FM program $it" } + "FM program 99", titles)
    }

    @Test
    fun anFmProgramsArticleButtonShowsItsArticle() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Fm", "showAudioChannelPage").params("channelId", "7").params("channelName", "Finance FM")
            .params("url", "https://mapp.newsapp.example/audioV1/channel/7.json").callSync()
        val channel = Robolectric.buildActivity(AudioChannelContainerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var row: android.view.View? = null
        // Row 0 is awaited as a bound view holder, not just a non-empty adapter, because its play
        // button is touched next.
        waitFor { row = channel.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView; row != null }
        row!!.findViewById<android.view.View>(R.id.playBtn).performClick()
        var dialog: android.view.View? = null
        // The dialog fragment is found anywhere in the tree, and its view must exist before its
        // button can be touched.
        waitFor { dialog = fragments(channel).filterIsInstance<AudioChannelDialogFragment>().firstOrNull()?.view; dialog != null }
        dialog!!.findViewById<android.view.View>(R.id.articleButton).performClick()
        // The article button's start is taken from the application shadow and built into the
        // content page.
        val article = Robolectric.buildActivity(ContentContainerActivity::class.java, started()).setup().get()
        // This looks the view up again on each call, since the title view may not exist yet while
        // waiting. It uses the news module's R.
        fun title() = article.findViewById<TextView>(com.velvaro.news.R.id.titleText)
        waitFor { title()?.text?.isNotEmpty() == true }
        assertEquals("FM program 1", title().text.toString())
    }

    @Test
    fun theHomeListsFmCardShowsItsAudiosAndATouchOpensTheFmPage() {
        val main = testing.startToMain()
        var card: app.binding2.BoughtFragmentBinding? = null
        // Each pass looks up the list again and scrolls the first FM row to the top so that its
        // view holder gets bound. When no FM row exists yet, row is -1 and the scroll is skipped.
        waitFor {
            val list = fragments(main).filterIsInstance<com.zenmenix.android.component_news.list.home.HomeNewsListFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(com.zenmenix.android.component_news.R.id.list)
            @Suppress("UNCHECKED_CAST")
            val items = (list?.adapter as binding.adapter.ItemAdapter<app.home.adapter.ArticleInfoOptions>?)?.data.orEmpty()
            val row = items.indexOfFirst { it.articleInfo.isFM }
            if (row >= 0) (list!!.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(row, 0)
            // getBinding returns the binding attached to the row's view, typed here as
            // BoughtFragmentBinding. A row bound with another layout would not give the inner
            // recyclerView checked next.
            card = list?.findViewHolderForAdapterPosition(row)?.let { androidx.databinding.DataBindingUtil.getBinding(it.itemView) }
            (card?.recyclerView?.childCount ?: 0) == 3
        }
        val rows = card!!.recyclerView
        assertEquals(listOf("FM program 1", "FM program 2", "FM program 3"),
            (0 until 3).map { rows.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        val app = RuntimeEnvironment.getApplication()
        // nextStartedActivity removes each start it returns, so this empties the queue and the
        // check below sees only starts caused by the touch.
        while (shadowOf(app).nextStartedActivity != null) Unit
        testing.touch(card!!.subtitleView)
        // Starts of other classes are consumed and skipped until one names FmContainerActivity.
        waitFor { shadowOf(app).nextStartedActivity?.component?.className == FmContainerActivity::class.java.name }
    }

    /**
     * Polls and consumes the application's next recorded start, failing with "timed out" if none
     * arrives within waitFor's limit.
     */
    private fun started(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Depth-first flattening: each fragment comes before its child fragments, and all nesting
        // levels are included.
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    /** Idles the main looper until [check] holds, for at least 30 s of real time. */
    private fun waitFor(check: () -> Boolean) {
        // 600 passes, each with a 50 ms sleep, give 30 s of sleeping alone, plus the time spent
        // idling and checking.
        for (i in 0 until 600) {
            // Runs the main-looper tasks that fall due within the next 50 ms of looper time,
            // delivering posted callbacks and timers.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (check()) return
            // The real sleep lets background threads, such as HTTP calls to the server, make
            // progress between checks.
            Thread.sleep(50)
        }
        // Reached only when check() failed on all 600 passes.
        throw AssertionError("timed out")
    }
}
