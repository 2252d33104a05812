/*
 * Drives the app's reading screens under Robolectric on SDK 35, mostly through the component bus
 * and through activities built from the intents the app starts. A typical test builds a host
 * activity, makes a bus call, takes the started intent with nextStarted and builds that activity
 * with Robolectric.buildActivity. It then polls with waitFor until asynchronous content reaches
 * the views, and asserts on views, intents, fragments or shared singletons. The helpers fragments,
 * all and pagerIn walk fragment and view trees depth-first, so nested panels, sheets, dialogs and
 * pagers are found wherever they sit. State outlives a single test in singletons such as the
 * audio, font size, theme, search history, user and census managers and the bus's global
 * interceptor list. Some tests therefore reset what they change at their end or in finally blocks.
 */
package reading

import android.content.Intent
import android.webkit.WebView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.AppEnv
import app.constants2.ScreenShotComponent
import com.zenmenix.android.component_poster.dialog.GeneratePosterDialog
import com.zenmenix.android.component_poster.dialog.PosterState
import poster.GeneratePosterViewModel
import poster.binding.PosterDialogBinding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.zenmenix.android.lib_component.init.LibInitializer
import app.webjs.OutLineWebJsInterface
import app.webjs.WebJsInterface
import app.audio2.AudioPlayManager
import audio.player.FontSizeManager
import com.zenmenix.android.component_content.ContentContainerActivity
import com.zenmenix.android.component_content.content.ContentDialog
import com.zenmenix.android.component_content.content.UnderLinedWordFragment
import com.zenmenix.android.component_dialog.bottom.BottomListDialog
import app.search.SearchHistory
import com.zenmenix.android.component_content.content.blog.BlogAuthorActivity
import com.zenmenix.android.component_content.content.image.ImageContainerActivity
import com.zenmenix.android.component_content.content.image.ImageFragment
import com.zenmenix.android.component_content.outline.OutLineActivity
import com.zenmenix.android.component_content.privacy.PrivacyWebViewActivity
import com.zenmenix.android.component_fm.control.AudioControlContainerActivity
import app.census.CensusManager
import com.zenmenix.android.component_statistics.census.info.CensusBean
import com.zenmenix.android.component_related_topic.RelatedTopicContainerActivity
import com.zenmenix.android.component_related_topic.pager.PribeNoFragment
import com.zenmenix.android.component_search.SearchContainerActivity
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import usercenter.UsercenterComponent
import com.zenmenix.android.component_search.search.SearchListContentFragment
import com.zenmenix.android.component_search.search.SearchResultFragment
import com.zenmenix.android.component_search.view.TagFlowLayout
import com.zenmenix.android.component_topic.TopicDetailContainerActivity
import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.GlobalInterceptor
import app.channel.ChannelManager
import com.zenmenix.android.component_news.channel.ChannelNewsActivity
import com.zenmenix.android.component_news.pager.info.ChannelInfo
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
import theme.ThemeColors
import theme.ThemeObservable
import java.util.concurrent.TimeUnit

/** Links, the in-app browser, galleries, author pages and the reading settings, started as the app starts them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReadingJobsTest {
    /**
     * A getter rather than a stored value, so each access reads the Application of the test that
     * is running now, not one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * JUnit runs this before every test method, so each test starts from the app's start-up
     * sequence on its own fresh Application.
     */
    @Before
    fun start() {
        testing.startApp()
        // Each test has a new Application, but androidx.startup initializes once per JVM: the app's context is this one.
        AppEnv.appContext = app
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so bus
     * calls that need a live activity get one. Tests that pass no activity still call it first, so
     * that a resumed screen exists.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Idles the main looper until [done], for at least 30 s of real time. */
    private fun waitFor(done: () -> Boolean) {
        // Stops at the first round where done() holds. Otherwise it gives up silently after 300
        // rounds, each with 100 ms of looper time and 100 ms of sleep. The caller's following
        // assertion or !! then reports the failure.
        for (i in 0 until 300) {
            // Advances the paused main looper's clock by 100 ms and runs every task due by then,
            // so delayed posts and timeouts fire as the clock moves.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Checked after idling, so results that other threads posted back to the main thread
            // are seen in the same round.
            if (done()) return
            // Real sleep gives work on other threads time to finish, which idling the main looper
            // alone would not.
            Thread.sleep(100)
        }
    }

    /**
     * Each call consumes one intent, because nextStartedActivity pops the oldest recorded start
     * from the shadow application's queue. Two calls in a row therefore return two different
     * starts.
     */
    private fun nextStarted(): Intent {
        // Written from inside the predicate by also, since waitFor returns nothing but whether to
        // stop.
        var intent: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // If nothing started within the wait, !! throws NullPointerException, which fails the test
        // at this call.
        return intent!!
    }

    /**
     * Collects all fragments depth-first, each parent followed by its child fragments at any
     * depth. Dialogs and panels added to a child manager, such as a sheet inside a panel fragment,
     * are therefore found too.
     */
    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // The local function lists a fragment followed by everything under its
        // childFragmentManager, recursively.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    @Test
    fun aWebLinkOfTheSiteOpensItsArticle() {
        // Resolves a site link whose path is an article number. The test expects the number,
        // 1012340002 from 1012340002.html, as the articleId extra, with target "content".
        ComponentBus.with("Router", "urlResolve").params("activity", host())
            .params("url", "https://www.newsapp.example/1012340002.html?cxapp_link=true").callSync()
        val intent = nextStarted()
        assertEquals(ContentContainerActivity::class.java.name, intent.component!!.className)
        assertEquals("content", intent.getStringExtra("target"))
        assertEquals("1012340002", intent.getStringExtra("articleId"))
    }

    @Test
    fun anArticleShowsItsTitleAndBody() {
        // Starts the article page directly with the same two extras the router is expected to put
        // into its intent.
        val intent = Intent(app, ContentContainerActivity::class.java).putExtra("target", "content").putExtra("articleId", "1012340001")
        val page = Robolectric.buildActivity(ContentContainerActivity::class.java, intent).setup().get()
        fun title() = page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.titleText)
        fun web() = page.findViewById<WebView>(com.velvaro.news.R.id.webView)
        // Waits for both the title and the body, since they may arrive at different times. The
        // body counts as ready once loadDataWithBaseURL has been recorded on the shadow WebView.
        waitFor { title()?.text?.isNotEmpty() == true && web()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertEquals("央行公布最新利率决定", title().text.toString())
        // The last loadDataWithBaseURL call the shadow recorded: the HTML data and the base URL it
        // was loaded under.
        val body = shadowOf(web()).lastLoadDataWithBaseURL
        assertTrue(body.data.contains("正文第二段"))
        // The base URL is expected to be the article's own page address, without a query. Relative
        // references in the HTML then resolve against the site.
        assertEquals("https://www.newsapp.example/1012340001.html", body.baseUrl)
    }

    @Test
    fun anUnderlinedWordsMoreOpensItsPageInTheInAppBrowser() {
        val intent = Intent(app, ContentContainerActivity::class.java).putExtra("target", "content").putExtra("articleId", "1012340001")
        val page = Robolectric.buildActivity(ContentContainerActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(com.velvaro.news.R.id.webView)
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        // Feeds the client a links-scheme address directly, as the page would when a link is
        // followed. The test expects this to open UnderLinedWordFragment rather than load the
        // address.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "links://www.newsapp.example/word/chip.html?display=slideout")
        var panel: UnderLinedWordFragment? = null
        // A non-null view means the panel's onCreateView has run, so its buttons can be found.
        waitFor { panel = fragments(page).filterIsInstance<UnderLinedWordFragment>().firstOrNull(); panel?.view != null }
        panel!!.requireView().findViewById<android.view.View>(com.velvaro.news.R.id.moreButton).performClick()
        var sheet: BottomListDialog? = null
        // Waits until the sheet's list has laid out at least one child, since getChildAt reads
        // laid-out views, not adapter items. mBinding is touched only after the sheet's view
        // exists.
        waitFor { sheet = panel!!.childFragmentManager.fragments.filterIsInstance<BottomListDialog>().firstOrNull(); (sheet?.view?.let { sheet!!.mBinding.recyclerView.childCount } ?: 0) > 0 }
        sheet!!.mBinding.recyclerView.getChildAt(0).performClick()   // its one item, openSlideOut
        val opened = nextStarted()
        // The item is expected to open the in-app browser page rather than an article.
        assertEquals("outline", opened.getStringExtra("target"))
        // The expected url keeps the path and the trailing "?" but no longer carries the
        // display=slideout parameter.
        assertEquals("https://www.newsapp.example/word/chip.html?", opened.getStringExtra("url"))
    }

    @Test
    fun aLinkThatIsNoArticleOpensInTheInAppBrowserWithItsBridge() {
        // A site link whose path is no article number. The test expects the browser page, with the
        // cxapp_link query removed from the url extra.
        ComponentBus.with("Router", "urlResolve").params("activity", host())
            .params("url", "https://www.newsapp.example/about.html?cxapp_link=true").callSync()
        val intent = nextStarted()
        assertEquals(OutLineActivity::class.java.name, intent.component!!.className)
        assertEquals("https://www.newsapp.example/about.html", intent.getStringExtra("url"))
        // Only created and started, not resumed; the asserts read what the shadow WebView recorded
        // by then.
        val browser = Robolectric.buildActivity(OutLineActivity::class.java, intent).create().start().get()
        val web = browser.findViewById<WebView>(com.velvaro.news.R.id.web)
        // The browser appends an isNight parameter to the address it loads, 0 in the theme this
        // test runs in.
        assertEquals("https://www.newsapp.example/about.html?isNight=0", shadowOf(web).lastLoadedUrl)
        // The bridge must be registered under the name the page's script calls, and be the
        // outline-specific interface.
        assertTrue(shadowOf(web).getJavascriptInterface("zenmenix") is OutLineWebJsInterface)
    }

    @Test
    fun anAdLinkWithoutAQueryOpensItsPageOverHttp() {
        // The address arrives as the intent's data, in a custom scheme, and not as a url extra.
        val intent = Intent(app, PrivacyWebViewActivity::class.java).setData(android.net.Uri.parse("caixinad://www.newsapp.example/about.html"))
        val page = Robolectric.buildActivity(PrivacyWebViewActivity::class.java, intent).create().start().get()
        val web = page.findViewById<WebView>(com.velvaro.news.R.id.web)
        // The page is expected to load the same host and path over http. startsWith allows
        // parameters appended after the path, and the loaded url is the failure message.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl?.startsWith("http://www.newsapp.example/about.html") == true)
    }

    @Test
    fun aWebPageStaysOpenOnItsLinkWhenRecreated() {
        val intent = Intent(app, PrivacyWebViewActivity::class.java).putExtra("url", "https://www.newsapp.example/about.html")
        // setup() runs the full start, so the page has loaded once before it is recreated.
        val controller = Robolectric.buildActivity(PrivacyWebViewActivity::class.java, intent).setup()
        // recreate destroys the activity and builds a new one from the saved instance state and
        // the same intent.
        controller.recreate()   // as after a rotation: the page is made again through its no-arg constructor
        // isFinishing is true if the rebuilt page called finish while starting.
        assertTrue("the page closed itself", !controller.get().isFinishing)
        // Ends the lifecycle explicitly, so the page's WebView and observers do not stay alive
        // into later tests.
        controller.pause().stop().destroy()
    }

    @Test
    fun aPagesAudioListBecomesThePlayListWhileNothingPlays() {
        ComponentBus.with("Router", "urlResolve").params("activity", host())
            .params("url", "https://www.newsapp.example/about.html?cxapp_link=true").callSync()
        // The intent the router started is used as it is, so the browser gets the same extras a
        // real start gives it.
        val browser = Robolectric.buildActivity(OutLineActivity::class.java, nextStarted()).create().start().get()
        val bridge = shadowOf(browser.findViewById<WebView>(com.velvaro.news.R.id.web)).getJavascriptInterface("zenmenix") as WebJsInterface
        // The JSON array as a page script would pass it, with articleId as a number.
        bridge.audioUpdatePlayList("""[{"articleId":1012340109,"audioTitle":"news","audioUrl":"https://www.newsapp.example/1012340109.mp3"}]""")
        // AudioPlayManager is a singleton, so the list the bridge sets is read back from it
        // directly.
        waitFor { AudioPlayManager.getInstance().getAudioList().isNotEmpty() }
        // The numeric articleId 1012340109 is expected to come back as the string id "1012340109".
        assertEquals(listOf("1012340109"), AudioPlayManager.getInstance().getAudioList().map { it.id })
    }

    /** A page opened in the browser through the router, and the bridge it hands its script. */
    private fun pageBridge(): WebJsInterface {
        ComponentBus.with("Router", "urlResolve").params("activity", host())
            .params("url", "https://www.newsapp.example/about.html?cxapp_link=true").callSync()
        val browser = Robolectric.buildActivity(OutLineActivity::class.java, nextStarted()).create().start().get()
        val bridge = shadowOf(browser.findViewById<WebView>(com.velvaro.news.R.id.web)).getJavascriptInterface("zenmenix") as WebJsInterface
        // Runs what the activity posted while being created and started, so bridge calls meet a
        // settled page.
        ShadowLooper.idleMainLooper()
        return bridge
    }

    @Test
    fun aPageOpensTheAudioPlayerPageThroughTheBridge() {
        val bridge = pageBridge()
        bridge.showAudioPlayerView()
        // task by task, as a bridge call that never ends would never let the looper idle
        var opened: Intent? = null
        // At most 100 tasks. If no start is recorded by then, opened stays null and the assertion
        // fails with a null class name.
        for (i in 0 until 100) {
            opened = shadowOf(app).nextStartedActivity
            if (opened != null) break
            // Runs just the next queued main-thread task, moving the clock to it if it was
            // delayed.
            shadowOf(android.os.Looper.getMainLooper()).runOneTask()
        }
        assertEquals(AudioControlContainerActivity::class.java.name, opened?.component?.className)
    }

    @Test
    fun aPageHidesTheMiniPlayerThroughTheBridgeAndTheCallEnds() {
        val bridge = pageBridge()
        bridge.dismissAudioMiniPlayer()
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // Runs one task at a time, so a call that keeps reposting work shows up as a loop that is
        // still busy after 100 tasks.
        for (i in 0 until 100) {
            if (looper.isIdle) break
            looper.runOneTask()
        }
        // Idle means no task is due now: everything the bridge call queued has run to an end.
        assertTrue(looper.isIdle)
    }

    @Test
    fun aGalleryShowsItsPicturesAndTheLastPageAndSwipes() {
        LibInitializer.initAppInfoData()   // the start's app info: the gallery's pages read its paywall texts
        waitFor { LibInitializer.appInfoLiveData.value != null }
        host()   // the screen the bus opens the gallery from
        // Only the article id is passed. The test expects the bus to start ImageContainerActivity
        // from the host created just before.
        ComponentBus.with("Content", "showImageContent").params("articleId", "1012340101").callSync()
        val intent = nextStarted()
        assertEquals(ImageContainerActivity::class.java.name, intent.component!!.className)
        val gallery = Robolectric.buildActivity(ImageContainerActivity::class.java, intent).setup().get()
        var pager: ViewPager2? = null
        // Polls until the pager exists and its adapter has items, since the gallery loads its
        // pictures asynchronously.
        waitFor { pager = gallery.findViewById(com.velvaro.news.R.id.viewPager); (pager?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, pager!!.adapter!!.itemCount)   // three pictures and the page of the next article
        // Moves to the last page, index 3, which is the next-article page after the three
        // pictures.
        pager!!.currentItem = 3
        // Lets the pager settle and its page-change callbacks run before the fragment is read.
        ShadowLooper.idleMainLooper()
        // single() also fails when zero or several ImageFragments are found. The one found must
        // report the pager's position 3.
        assertEquals(3, fragments(gallery).filterIsInstance<ImageFragment>().single().currentPosition)
    }

    @Test
    fun backClosesTheGallery() {
        host()
        ComponentBus.with("Content", "showImageContent").params("articleId", "1012340101").callSync()
        val gallery = Robolectric.buildActivity(ImageContainerActivity::class.java, nextStarted()).setup().get()
        // Dispatched through the activity's back handling, which is expected to finish the gallery
        // rather than step back through pages.
        gallery.onBackPressed()
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun aClosedGalleryReportsItsReadingTime() {
        host()
        ComponentBus.with("Content", "showImageContent").params("articleId", "1012340101").callSync()
        val controller = Robolectric.buildActivity(ImageContainerActivity::class.java, nextStarted()).setup()
        var pager: ViewPager2? = null
        // Waits for the pictures, so the gallery has really shown its content before it is closed.
        waitFor { pager = controller.get().findViewById(com.velvaro.news.R.id.viewPager); (pager?.adapter?.itemCount ?: 0) > 0 }
        // Destroying the gallery is what is expected to queue its reading-time record.
        controller.pause().stop().destroy()
        @Suppress("UNCHECKED_CAST")
        fun readingTimes() = (CensusManager::class.java.getDeclaredField("pendingCensus").apply { isAccessible = true }.get(null) as List<CensusBean>)
            .filter { it.map["article_action_type"].toString().toDoubleOrNull() == 9.0 }
        // Waits, since the record may be queued after destroy returns.
        waitFor { readingTimes().isNotEmpty() }
        // The latest matching record is checked, because the static list can still hold records
        // from before this test.
        assertEquals("1012340101", readingTimes().lastOrNull()?.map?.get("entity_id"))
    }

    @Test
    fun aGalleryDeepLinkWithoutRedPacketDataOpensTheGallery() {
        // The first call only stores the deep-link parameters. They are read when the second call
        // gets an activity to start from.
        ComponentBus.with("Router", "setGIODeeplinkParams").params("deeplinkParams", mapOf("type" to "图集文章页", "id" to "1012340101")).callSync()
        // isSuccess is checked, so a bus call that finds nothing to open fails here before any
        // intent is awaited.
        assertTrue(ComponentBus.with("Router", "startPageFromGIO").params("activity", host()).callSync().isSuccess)
        assertEquals(ImageContainerActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aChannelLinkOpensTheChannelInBothItsForms() {
        LibInitializer.initAppInfoData()   // the start's app info: it brings the channels
        // Waits until channel 62 is among the visible channels, since both link forms are looked
        // up by that id.
        waitFor { ChannelManager.INSTANCE.visibleChannels.any { it.id == "62" } }
        // The two forms name the channel with different parameters: channel_id in the channel
        // scheme and CXGotoChannelId in a links address.
        for (url in listOf("channel://?channel_id=62", "links://www.newsapp.example/a.html?CXGotoChannelId=62")) {
            // A new host each round, and each round consumes exactly one started intent.
            ComponentBus.with("Router", "urlResolve").params("activity", host()).params("url", url).callSync()
            val intent = nextStarted()
            // The url is the assertion message, so a failure names the form that broke.
            assertEquals(url, ChannelNewsActivity::class.java.name, intent.component!!.className)
            // The ChannelInfo travels as a Parcelable extra under the key "channel".
            assertEquals(url, "公司", intent.getParcelableExtra<ChannelInfo>("channel")!!.name)
        }
    }

    @Test
    fun aScreenshotOfAnArticleOffersItsPosterWithTheServersCopyrightText() {
        LibInitializer.initAppInfoData()   // the start's app info: the poster reads its screenshot texts
        waitFor { LibInitializer.appInfoLiveData.value != null }
        com.zenmenix.android.lib_auth.Auth.initAuth(app)   // as the start does after the consent (the poster asks for WeChat)
        val intent = Intent(app, ContentContainerActivity::class.java).putExtra("target", "content").putExtra("articleId", "1012340001")
        val page = Robolectric.buildActivity(ContentContainerActivity::class.java, intent).setup().get()
        waitFor { page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.titleText)?.text?.isNotEmpty() == true }
        // Calls the screenshot callback directly with a file name, as a detected screenshot would.
        ScreenShotComponent.ShotCallback().onShot("shot.png")
        var texts = emptyList<String>()
        waitFor {
            // Looks across the whole fragment tree, since the dialog may be hosted by a child
            // manager of the article page.
            val view = fragments(page).filterIsInstance<GeneratePosterDialog>().firstOrNull()?.view
            // Gathers every TextView text in the dialog's view tree, using all() below.
            texts = (view as? android.view.ViewGroup)?.let { all(it) }.orEmpty()
            texts.isNotEmpty()
        }
        assertTrue(texts.toString(), texts.contains("截图已保存"))
        // above the texts, the poster with its picture (the share answer's picture_url)
        val dialog = fragments(page).filterIsInstance<GeneratePosterDialog>().first()
        // Provider scoped to the dialog as owner, so it returns the instance kept in the dialog's
        // own ViewModelStore.
        val state = ViewModelProvider(dialog)[GeneratePosterViewModel::class.java].shareDialogState
        // The state is awaited separately, since the texts can appear before the poster is done.
        waitFor { state.value == PosterState.Shot }
        assertEquals(PosterState.Shot, state.value)
        // getBinding returns the binding already attached to the dialog's root view. A drawable on
        // momentsImage means the poster's picture was set.
        assertTrue(DataBindingUtil.getBinding<PosterDialogBinding>(dialog.requireView())!!.momentsImage.drawable != null)
    }

    @Test
    fun aScreenshotPosterWithoutTheServersTextsShowsTheDefaultOnes() {
        LibInitializer.initAppInfoData()
        waitFor { LibInitializer.appInfoLiveData.value != null }
        com.zenmenix.android.lib_auth.Auth.initAuth(app)
        val intent = Intent(app, ContentContainerActivity::class.java).putExtra("target", "content").putExtra("articleId", "1012340001")
        val page = Robolectric.buildActivity(ContentContainerActivity::class.java, intent).setup().get()
        waitFor { page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.titleText)?.text?.isNotEmpty() == true }
        // an app info without the screenshot entry: the dialog falls back to its own texts
        LibInitializer.appInfoLiveData.value = org.json.JSONObject(LibInitializer.appInfoLiveData.value!!).apply { remove("screenshot") }.toString()
        // The callback runs after the app info change, so the dialog reads the app info without
        // the screenshot entry.
        ScreenShotComponent.ShotCallback().onShot("shot.png")
        var texts = emptyList<String>()
        waitFor {
            texts = (fragments(page).filterIsInstance<GeneratePosterDialog>().firstOrNull()?.view as? android.view.ViewGroup)?.let { all(it) }.orEmpty()
            texts.isNotEmpty()
        }
        // startsWith allows the default text to continue past this opening.
        assertTrue(texts.toString(), texts.any { it.startsWith("本文版权所有，转载请注明出处") })
    }

    /**
     * Depth-first over the children only: groups are descended, TextViews (EditText and Button
     * included) give their text and other views give nothing.
     */
    private fun all(group: android.view.ViewGroup): List<String> = (0 until group.childCount).map { group.getChildAt(it) }.flatMap {
        if (it is android.view.ViewGroup) all(it) else listOfNotNull((it as? android.widget.TextView)?.text?.toString())
    }

    @Test
    fun aTopicLinkOpensTheTopicWithItsCategoriesAndArticles() {
        // A topic-scheme link carrying topic_id=301.
        ComponentBus.with("Router", "urlResolve").params("activity", host()).params("url", "topic://topic_id=301").callSync()
        val intent = nextStarted()
        assertEquals(TopicDetailContainerActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(TopicDetailContainerActivity::class.java, intent).setup().get()
        fun tags() = page.findViewById<android.view.ViewGroup>(com.velvaro.news.R.id.fragmentTopicDetailTagLayout)
        fun list() = page.findViewById<RecyclerView>(com.velvaro.news.R.id.fragmentTopicDetailRv)
        // Both the categories and the articles load asynchronously, so the wait needs both to be
        // non-empty.
        waitFor { (tags()?.childCount ?: 0) > 0 && (list()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, tags().childCount)   // the categories but the recommended one
        // Four article rows are expected in the list's adapter.
        assertEquals(4, list().adapter!!.itemCount)
    }

    @Test
    fun aTopicWhoseListCannotBeBuiltStaysOpenWithoutItsList() {
        var asked = false
        // Fails only the suspending request whose action is getNewListAdapterSuspend and records
        // that it was asked. Every other suspending call and every sync call passes through
        // unchanged.
        val failing = object : GlobalInterceptor() {
            override suspend fun <T> intercept(chain: Chain): Result<T> =
                if (chain.request.action == "getNewListAdapterSuspend") Result.resultError<T>().also { asked = true }
                else chain.proceed()
            override fun <T> interceptSync(chain: Chain): Result<T> = chain.proceedSync()
        }
        // an exception of the page is kept here instead of reaching the app's crash handler
        val thrown = mutableListOf<Throwable>()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        // Added to the bus's global list just for this test. The finally block takes it out again,
        // since the list is shared by every later bus call.
        ComponentBus.globalInterceptorArray.add(failing)
        try {
            ComponentBus.with("Router", "urlResolve").params("activity", host()).params("url", "topic://topic_id=301").callSync()
            val page = Robolectric.buildActivity(TopicDetailContainerActivity::class.java, nextStarted()).setup().get()
            // Ends on the failing request or on a crash, whichever comes first, so a crash does
            // not cost the full wait.
            waitFor { asked || thrown.isNotEmpty() }
            // Runs what the page posted after the failed request, so a late crash still reaches
            // the handler before the asserts.
            ShadowLooper.idleMainLooper()
            // Compared with an empty list, so a failure prints the caught throwables.
            assertEquals(emptyList<Throwable>(), thrown)
            // No adapter is expected on the list once its adapter could not be built.
            assertEquals(null, page.findViewById<RecyclerView>(com.velvaro.news.R.id.fragmentTopicDetailRv).adapter)
        } finally {
            // Both global settings are restored even when an assertion above fails.
            ComponentBus.globalInterceptorArray.remove(failing)
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    /** The related topic C1001, opened as a related topic's row in a news list opens it. */
    private fun openRelatedTopic(): FragmentActivity {
        // An empty url and article_type 11, as a list row passes them. The test expects the
        // related-topic page to be chosen from these.
        ComponentBus.with("Router", "startPage").params("activity", host()).params("id", "C1001").params("url", "")
            .params("article_type", 11).callSync()
        val intent = nextStarted()
        assertEquals(RelatedTopicContainerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(RelatedTopicContainerActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the fragment and its view exist, so callers poll it.
     */
    private fun relatedNews(page: FragmentActivity) =
        fragments(page).filterIsInstance<PribeNoFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(com.velvaro.news.R.id.playedRv)

    @Test
    fun aRelatedTopicOfAListShowsItsNameAndNewsAndIsFollowedAndUnfollowed() {
        // A signed-in user is set before the page opens, and cleared again at the end of the test.
        UsercenterComponent.upUserInfo(UserInfo(uid = "100001", code = "c100001", nickname = "读者一号"))
        val page = openRelatedTopic()
        fun name() = page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.topicNameText)
        fun news() = relatedNews(page)
        waitFor { name()?.text?.isNotEmpty() == true && (news()?.adapter?.itemCount ?: 0) > 0 }
        assertEquals("示例科技公司", name().text.toString())
        assertEquals(3, news()!!.adapter!!.itemCount)
        val follow = page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.followButton)
        // Each click is expected to flip the label between the followed and follow strings once
        // the request completes.
        follow.performClick()
        waitFor { follow.text == app.getString(com.velvaro.news.R.string.focus_followed) }
        assertEquals(app.getString(com.velvaro.news.R.string.focus_followed), follow.text.toString())
        follow.performClick()
        waitFor { follow.text == app.getString(com.velvaro.news.R.string.focus_follow) }
        assertEquals(app.getString(com.velvaro.news.R.string.focus_follow), follow.text.toString())
        // Clears the user and lets observers of the change run before the next test.
        UsercenterComponent.upUserInfo(null)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aRelatedTopicShowsItsNewsRowsAndARowOpensItsArticle() {
        val page = openRelatedTopic()
        var row: android.view.View? = null
        // Requires the first row to be shown with a real height, so the click below lands on a
        // laid-out row.
        waitFor { row = relatedNews(page)?.findViewHolderForAdapterPosition(0)?.itemView; row?.isShown == true && row!!.height > 0 }
        assertTrue("the first row is laid out", row?.isShown == true && row!!.height > 0)
        row!!.performClick()
        val article = nextStarted()
        assertEquals(ContentContainerActivity::class.java.name, article.component!!.className)
        // The row's article id must reach the article page's intent.
        assertEquals("1012340003", article.getStringExtra("articleId"))
    }

    @Test
    fun anAuthorPageListsTheAuthorsArticles() {
        host()
        // Only the author id is passed. The test expects the bus to start the author page from the
        // host created just before.
        ComponentBus.with("Content", "showBlogAuthor").params("authorId", "201").callSync()
        val intent = nextStarted()
        assertEquals(BlogAuthorActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(BlogAuthorActivity::class.java, intent).setup().get()
        fun list() = page.findViewById<RecyclerView>(com.velvaro.news.R.id.recyclerView)
        fun name() = page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.title)
        // Both the article list and the author name arrive asynchronously, so the wait needs both.
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 && name()?.text?.isNotEmpty() == true }
        // Two article rows are expected for author 201.
        assertEquals(2, list().adapter!!.itemCount)
        assertEquals("本站记者", name().text.toString())
    }

    @Test
    fun anAuthorPageKeepsItsAuthorWhenRecreatedAndBackClosesIt() {
        host()
        ComponentBus.with("Content", "showBlogAuthor").params("authorId", "201").callSync()
        // Recreated right after setup, so the name is awaited only on the rebuilt page. It must
        // find its author again from its intent or saved state.
        val controller = Robolectric.buildActivity(BlogAuthorActivity::class.java, nextStarted()).setup().recreate()
        val page = controller.get()
        fun name() = page.findViewById<android.widget.TextView>(com.velvaro.news.R.id.title)
        waitFor { name()?.text?.isNotEmpty() == true }
        assertEquals("本站记者", name().text.toString())
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theReadingSettingsChangeTheFontSizeAndTheNightMode() {
        val page = Robolectric.buildActivity(OutLineActivity::class.java, Intent().putExtra("url", "https://www.newsapp.example/about.html")).setup().get()
        // Opens the settings dialog on this page. Idling lets the dialog's fragment transaction
        // commit before it is looked up.
        ComponentBus.with("Content", "ShowMoreDialog").params("activity", page).callSync()
        ShadowLooper.idleMainLooper()
        // single() fails if the dialog is missing or was added more than once.
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<ContentDialog>().single()
        val seekBar = dialog.requireView().findViewById<SeekBar>(com.velvaro.news.R.id.fontSizeSeekBar)
        // Setting progress from code still calls the seek bar's change listener, with fromUser
        // false. The test expects position 3 to reach FontSizeManager as size 3.
        seekBar.progress = 3
        assertEquals(3, FontSizeManager.INSTANCE.fontSize)
        dialog.requireView().findViewById<android.view.View>(com.velvaro.news.R.id.nightModeButton).performClick()
        ShadowLooper.idleMainLooper()
        // ThemeObservable is shared app-wide, so the night theme set here is read back from it
        // directly.
        assertEquals(ThemeColors.Night, ThemeObservable.value)
    }

    /** Opens the search page as the News tab's search button does, runs [job] on it and closes it. */
    private fun searchPage(job: (FragmentActivity) -> Unit) {
        host()
        ComponentBus.with("Search", "showSearchPage").callSync()
        val intent = nextStarted()
        assertEquals(SearchContainerActivity::class.java.name, intent.component!!.className)
        // setup() rather than get(), so the controller can end the page's lifecycle in finally.
        val page = Robolectric.buildActivity(SearchContainerActivity::class.java, intent).setup()
        try {
            job(page.get())
        } finally {
            page.pause().stop().destroy()   // the result page's "resumed" is kept for the whole app
        }
    }

    /**
     * Null until a list fragment and its view exist.
     */
    private fun results(page: FragmentActivity): RecyclerView? =
        fragments(page).filterIsInstance<SearchListContentFragment>().firstOrNull()?.view?.findViewById(com.velvaro.news.R.id.recyclerView)

    @Test
    fun aHotWordOfTheSearchPageFindsItsArticles() = searchPage { page ->
        var words: TagFlowLayout? = null
        // Waits for both the hot word tags and the result list, since they load separately.
        waitFor {
            words = page.findViewById(com.velvaro.news.R.id.historyTagLayout)
            (words?.childCount ?: 0) > 0 && (page.findViewById<RecyclerView>(com.velvaro.news.R.id.resultList)?.adapter?.itemCount ?: 0) > 0
        }
        // historyTagLayout is expected to hold the five hot words here.
        assertEquals(5, words!!.childCount)
        assertEquals(3, page.findViewById<RecyclerView>(com.velvaro.news.R.id.resultList).adapter!!.itemCount)
        words!!.getChildAt(0).performClick()   // 芯片
        var row: android.view.View? = null
        // Waits for a laid-out first row, so its texts and the touch below meet a measured view.
        waitFor { row = results(page)?.findViewHolderForAdapterPosition(0)?.itemView; row?.isShown == true && row!!.height > 0 }
        // Two articles are expected for the first hot word.
        assertEquals(2, results(page)!!.adapter!!.itemCount)
        assertTrue("the result list has a height", results(page)!!.height > 0)
        // The row's texts are gathered with the same recursive walk used for the dialogs.
        val rowTexts = all(row as android.view.ViewGroup)
        assertTrue(rowTexts.toString(), rowTexts.contains("科技·2024/12/14"))   // the article's date, its time in ms
        // The row is touched through the shared testing helper instead of performClick.
        testing.touch(row!!)
        assertEquals(ContentContainerActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aCategoryOfTheResultsWithoutFiltersShowsItsArticles() = searchPage { page ->
        var words: TagFlowLayout? = null
        waitFor { words = page.findViewById(com.velvaro.news.R.id.historyTagLayout); (words?.childCount ?: 0) > 0 }
        words!!.getChildAt(2).performClick()   // 利率
        var pager: ViewPager2? = null
        waitFor {
            // pagerIn searches the result fragment's view, since the pager sits somewhere inside
            // it.
            pager = fragments(page).filterIsInstance<SearchResultFragment>().firstOrNull()?.view?.let { pagerIn(it) }
            (pager?.adapter?.itemCount ?: 0) > 1
        }
        pager!!.currentItem = 1   // 金融, a category without filters
        // Each category's list fragment carries its category in the "categoryId" argument. "2"
        // picks the one for page 1 among all list fragments.
        fun finance() = fragments(page).filterIsInstance<SearchListContentFragment>().firstOrNull { it.arguments?.getString("categoryId") == "2" }
        waitFor { (finance()?.view?.findViewById<RecyclerView>(com.velvaro.news.R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        // One article is expected in that category.
        assertEquals(1, finance()!!.view!!.findViewById<RecyclerView>(com.velvaro.news.R.id.recyclerView).adapter!!.itemCount)
    }

    /**
     * Returns the view itself if it is a ViewPager2, otherwise the first pager found depth-first
     * among the children. A view that is neither a pager nor a group yields null.
     */
    private fun pagerIn(view: android.view.View): ViewPager2? = view as? ViewPager2
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { pagerIn(g.getChildAt(it)) } }

    @Test
    fun theSearchHistoryExpandsToThreeLinesAndBack() {
        // Three words are added to the shared history before the page opens. SearchHistory is a
        // singleton, so they stay there after the test.
        listOf("芯片", "利率", "汽车").forEach { SearchHistory.INSTANCE.addHistory(it, false) }
        searchPage { page ->
            val tags = page.findViewById<TagFlowLayout>(com.velvaro.news.R.id.hotTagLayout)
            val expand = page.findViewById<android.view.View>(com.velvaro.news.R.id.expandButton)
            // The expand button must be shown before it is clicked, which needs the three history
            // tags laid out.
            waitFor { tags.childCount == 3 && expand.isShown }
            expand.performClick()
            ShadowLooper.idleMainLooper()
            // One click lets the history take up to three lines; the second click takes it back to
            // one.
            assertEquals(3, tags.maxLine)
            expand.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(1, tags.maxLine)
        }
    }

    @Test
    fun aSearchLinkOfTheSiteOpensTheSearchPageWithItsWord() {
        // The keyword arrives percent-encoded in the link's query.
        ComponentBus.with("Router", "urlResolve").params("activity", host())
            .params("url", "https://www.newsapp.example/search?keyword=%E8%8A%AF%E7%89%87&cxapp_link=true").callSync()
        val intent = nextStarted()
        assertEquals(SearchContainerActivity::class.java.name, intent.component!!.className)
        // The router is expected to put the decoded keyword into the HOTKEY extra.
        assertEquals("芯片", intent.getStringExtra("HOTKEY"))
    }

    @Test
    fun theSearchPageRecreatedStillSearchesItsHotWordForAnEmptyField() {
        host()
        // hotData gives the search page a hot word to fall back on when the field is empty.
        ComponentBus.with("Search", "showSearchPage").params("hotData", "芯片").callSync()
        val page = Robolectric.buildActivity(SearchContainerActivity::class.java, nextStarted()).setup()
        try {
            page.recreate()   // as after a rotation: the fragment is made again through its no-arg constructor
            val edit = page.get().findViewById<android.widget.EditText>(com.velvaro.news.R.id.searchEdit)
            // A search action on the still-empty field. The page is expected to fill the field
            // with its hot word and search it.
            edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            ShadowLooper.idleMainLooper()
            // Holds only if the hot word survived the re-creation.
            assertEquals("芯片", edit.text.toString())
        } finally {
            page.pause().stop().destroy()
        }
    }

    @Test
    fun theResultsRecreatedStillSearchTheirWordInACategoryOpenedAfterwards() {
        host()
        ComponentBus.with("Search", "showSearchPage").callSync()
        val page = Robolectric.buildActivity(SearchContainerActivity::class.java, nextStarted()).setup()
        // Looked up again on every call, because re-creation replaces the fragment and its view.
        fun pager() = fragments(page.get()).filterIsInstance<SearchResultFragment>().firstOrNull()?.view?.let { pagerIn(it) }
        try {
            var words: TagFlowLayout? = null
            // Results are started with the third hot word, at index 2.
            waitFor { words = page.get().findViewById(com.velvaro.news.R.id.historyTagLayout); (words?.childCount ?: 0) > 0 }
            words!!.getChildAt(2).performClick()   // 利率
            waitFor { (pager()?.adapter?.itemCount ?: 0) > 1 }
            page.recreate()   // as after a rotation: the result page is made again through its no-arg constructor
            // Waits for the rebuilt result page's pager, not the old one.
            waitFor { (pager()?.adapter?.itemCount ?: 0) > 1 }
            pager()!!.currentItem = 1   // 金融, first opened after the re-creation
            // Returns the category's view rather than the fragment, for both checks below.
            fun finance() = fragments(page.get()).filterIsInstance<SearchListContentFragment>().firstOrNull { it.arguments?.getString("categoryId") == "2" }?.view
            // Ends on rows or on a no-data message, so an empty result stops the wait early. The
            // assertion below then fails with a count of 0.
            waitFor {
                (finance()?.findViewById<RecyclerView>(com.velvaro.news.R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 ||
                    finance()?.findViewById<android.widget.TextView>(com.velvaro.news.R.id.noDataTv)?.text?.isNotEmpty() == true
            }
            // One article is expected, so the rebuilt page must still search its word in this
            // category.
            assertEquals(1, finance()!!.findViewById<RecyclerView>(com.velvaro.news.R.id.recyclerView).adapter!!.itemCount)
        } finally {
            page.pause().stop().destroy()
        }
    }

    @Test
    fun aSearchThatFindsNothingSaysSo() = searchPage { page ->
        val edit = page.findViewById<android.widget.EditText>(com.velvaro.news.R.id.searchEdit)
        // A word the test expects to find no articles.
        edit.setText("火星")
        // Sends the search action the keyboard's search key would send.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        var noData: android.widget.TextView? = null
        // Polls for the no-data message, since the empty result arrives asynchronously.
        waitFor {
            val list = fragments(page).filterIsInstance<SearchListContentFragment>().firstOrNull()?.view
            noData = list?.findViewById(com.velvaro.news.R.id.noDataTv)
            noData?.text?.isNotEmpty() == true
        }
        // The message must be the app's own no-data string.
        assertEquals(app.getString(com.velvaro.news.R.string.component_search_no_data), noData!!.text.toString())
        // The list itself stays empty beside the message.
        assertEquals(0, results(page)!!.adapter!!.itemCount)
    }

    @Test
    fun aRecreatedGalleryShowsEachOfItsPicturesOnce() {
        LibInitializer.initAppInfoData()   // the start's app info: the gallery's pages read its paywall texts
        waitFor { LibInitializer.appInfoLiveData.value != null }
        host()
        ComponentBus.with("Content", "showImageContent").params("articleId", "1012340101").callSync()
        val controller = Robolectric.buildActivity(ImageContainerActivity::class.java, nextStarted()).setup()
        fun pager() = controller.get().findViewById<ViewPager2>(com.velvaro.news.R.id.viewPager)
        // Provider scoped to the activity. Re-creation keeps the ViewModelStore, so the view model
        // and its last result survive it.
        fun loaded() = ViewModelProvider(controller.get())[audio.player.ContentViewModel::class.java].groupImageResult.value
        waitFor { (pager()?.adapter?.itemCount ?: 0) > 0 }
        // The result from before re-creation, kept to compare identities with.
        val first = loaded()
        controller.recreate()   // as after a rotation: the page gets the view model's last result and loads again
        // Compared with !==, so the wait ends only when the rebuilt page has loaded a new result
        // object, not when it sees the kept one.
        waitFor { loaded().let { it != null && it !== first } }
        // Still four pages after the reload: the result replaced the earlier one and was not added
        // to it.
        assertEquals(4, pager().adapter!!.itemCount)   // three pictures and the page of the next article
        // Ends the lifecycle explicitly, so the gallery does not stay resumed into later tests.
        controller.pause().stop().destroy()
    }
}
