package com.zenmenix.android.component_news

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.audio2.AudioPlayManager
import app.binding2.MiniCardBinding
import app.binding2.NewsListBinding
import app.binding2.NewsPagerBinding
import com.zenmenix.android.component_audio.audio.MediaPlaybackService
import app.binding2.OnlyTextBinding
import app.binding2.ExclusiveBinding
import app.res.ids.ResDrawable
import app.home.adapter.ArticleInfoOptions
import binding.adapter.ItemAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.component_news.channel.ChannelNewsActivity
import com.zenmenix.android.component_news.list.base.BaseNewsListFragment
import com.zenmenix.android.component_news.list.common.CommonNewsListFragment
import com.zenmenix.android.component_news.list.home.HomeNewsListFragment
import com.zenmenix.android.component_news.pager.NewsPagerFragment
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.GlobalInterceptor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.StandIn
import usercenter.UsercenterComponent
import java.util.concurrent.TimeUnit

/** The News tab (新闻) and its channel pages, against the stand-in server (stubs/server/data/channels.json, articles.json). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NewsJobsTest {
    private val server = StandIn.server()

    @Before
    fun start() {
        testing.startApp()
        LibInitializer.initAppInfoData()   // the start's app info request: it brings the channel lists
        // the click throttle keeps the last tap's time, which the class's earlier test may have set within a second
        app.util.ClickThrottle.lastCallTime = 0
    }

    /** The activities that the test opened, with their controllers. */
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <A : android.app.Activity> open(activity: Class<A>, intent: android.content.Intent? = null): A =
        Robolectric.buildActivity(activity, intent).also { opened += it }.setup().get()

    /**
     * The reader leaves them: their lists stop loading and their windows go. Left open, an answer that comes in after the
     * test lays out a list while Robolectric sets up the next test, when the application is not there yet.
     */
    @After
    fun closeActivities() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** Idles the main looper until [what] gives a value, for at least 30 s of real time. */
    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            runCatching(what).getOrNull()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun items(page: BaseNewsListFragment) =
        page.requireView().findViewById<RecyclerView>(R.id.list).adapter as ItemAdapter<ArticleInfoOptions>

    /** The view of [page]'s row of the first item that [kind] takes, scrolled into the list (it throws until it is laid out). */
    private fun row(page: BaseNewsListFragment, kind: (ArticleInfoOptions) -> Boolean): View {
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)
        val row = items(page).data.indexOfFirst(kind).takeIf { it >= 0 }!!
        list.scrollToPosition(row)
        return list.findViewHolderForAdapterPosition(row)!!.itemView
    }

    /** The titles of the server's articles in the list (the list also holds the blocks that it builds itself). */
    private fun titles(page: BaseNewsListFragment) = items(page).data.filter { it.articleInfo.id.isNotEmpty() }.map { it.articleInfo.title }

    private inline fun <reified F : BaseNewsListFragment> loaded(activity: FragmentActivity, count: Int = 1): F =
        waitFor { fragments(activity).filterIsInstance<F>().firstOrNull { titles(it).size >= count } }

    private fun newsTab(): Pair<MainActivity, NewsPagerFragment> {
        val main = open(MainActivity::class.java)
        return main to waitFor { fragments(main).filterIsInstance<NewsPagerFragment>().firstOrNull { tabs(it).isNotEmpty() } }
    }

    private fun tabs(pager: NewsPagerFragment): List<TextView> {
        val strip = pager.requireView().findViewById<ViewGroup>(R.id.my_div_header_bottom).getChildAt(0) as ViewGroup
        return (0 until strip.childCount).map { strip.getChildAt(it) as TextView }
    }

    @Test
    fun newsTabShowsTheChosenChannelsAndTheHomeListOfSeveralKinds() {
        val (main, pager) = newsTab()
        assertEquals(listOf("首页", "金融", "公司", "科技", "推荐", "限免"), tabs(pager).map { it.text.toString() })
        val home = loaded<HomeNewsListFragment>(main)
        assertEquals("央行公布最新利率决定", titles(home).first())
        // banner, entrances, exclusive, carousel and FM blocks among text, right, three and big picture articles
        val kinds = listOf("5", "14", "7", "6", "13", "1", "2", "3", "4")
        waitFor { items(home).data.map { it.articleInfo.ui_type }.takeIf { it.containsAll(kinds) } }
    }

    @Test
    fun homeListLoadsMoreAndRefreshesBackToTheFirstPage() {
        val (main, _) = newsTab()
        val home = loaded<HomeNewsListFragment>(main)
        val firstPage = titles(home)
        val refresh = home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        waitFor { refresh.autoLoadMore().takeIf { it } }   // refused until the first page's refresh has settled
        assertEquals(firstPage, waitFor { titles(home).takeIf { it.size > firstPage.size } }.take(firstPage.size))
        waitFor { refresh.autoRefresh().takeIf { it } }   // once the load-more has settled
        assertEquals(firstPage, waitFor { titles(home).takeIf { it.size == firstPage.size } })
    }

    @Test
    fun aChannelTabShowsItsPagedList() {
        val (main, pager) = newsTab()
        tabs(pager)[1].performClick()
        // the next channel's page may load beside it: the finance page is the one whose list holds the finance articles
        val finance = waitFor {
            fragments(main).filterIsInstance<CommonNewsListFragment>().firstOrNull { titles(it).size >= 5 && titles(it).all { t -> t in FINANCE } }
        }
        waitFor { finance.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore().takeIf { it } }
        assertEquals(FINANCE.toSet(), waitFor { titles(finance).takeIf { it.size == 7 } }.toSet())
    }

    @Test
    fun tappingAnItemOpensItThroughTheRouter() {
        val opened = mutableListOf<Any?>()
        val recorder = object : GlobalInterceptor() {
            override suspend fun <T> intercept(chain: Chain): Result<T> = chain.proceed()
            override fun <T> interceptSync(chain: Chain): Result<T> {
                if (chain.request.action == "startPage") opened += chain.request.params["id"]
                return chain.proceedSync()
            }
        }
        ComponentBus.globalInterceptorArray.add(recorder)
        try {
            val (main, _) = newsTab()
            val home = loaded<HomeNewsListFragment>(main)
            val list = home.requireView().findViewById<RecyclerView>(R.id.list)
            // the list's own blocks may still be coming in above the article, so its row is looked up once it shows it
            val item = waitFor {
                val first = items(home).data.indexOfFirst { it.articleInfo.id == "1012340001" }
                list.scrollToPosition(first)
                list.findViewHolderForAdapterPosition(first)?.itemView
                    ?.takeIf { DataBindingUtil.getBinding<OnlyTextBinding>(it)?.item?.articleInfo?.id == "1012340001" }
            }
            item.performClick()
            assertEquals(listOf("1012340001"), opened)
        } finally {
            ComponentBus.globalInterceptorArray.remove(recorder)
        }
    }

    @Test
    fun aTappedItemOfAListOfType2IsReadUnderTheIdTheRowLooksUp() {
        val (main, _) = newsTab()
        // a list of type 2 (an image page's related news) names its articles by article_id alone
        val item = ArticleInfoOptions(
            com.zenmenix.android.component_news.info.ArticleInfo(title = "相关新闻").apply { article_id = "1019990002" },
            main, null, isFreeChannel = true, listType = 2
        )
        item.clickItem()
        assertTrue(app.res.ids.NewsComponent.getReadItems().contains("1019990002"))
    }

    /** The 公司 channel opened on its own through News/openChannelNewsActivity. */
    private fun openCompanyChannel(): ChannelNewsActivity {
        val host = open(FragmentActivity::class.java)
        ComponentBus.with("News", "openChannelNewsActivity").params("context", host)
            .params("channel", """{"id":"62","name":"公司","ui_type":2,"data_url":"${server.base()}/channelv5/list_7_20_1.json"}""")
            .callSync()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return open(ChannelNewsActivity::class.java, intent)
    }

    @Test
    fun aChannelOpensOnItsOwnFromTheBus() {
        val activity = openCompanyChannel()
        assertEquals(6, titles(loaded<CommonNewsListFragment>(activity, 6)).size)
        assertEquals("公司", activity.findViewById<TextView>(R.id.textView).text.toString())
    }

    /**
     * The audio icon of [id]'s row in the 首页 list [home] (a text row), once the row is bound at its place: the list's
     * own blocks may still come in above it, and the icon hands on the place it was bound at.
     */
    private fun audioIcon(home: HomeNewsListFragment, id: String) = waitFor {
        DataBindingUtil.getBinding<OnlyTextBinding>(row(home) { it.articleInfo.id == id })
            ?.takeIf { it.item?.articleInfo?.id == id && it.position == items(home).data.indexOf(it.item) }?.audio
    }

    @Test
    fun aRowsAudioIconPlaysItsArticlesAudio() {
        val app = RuntimeEnvironment.getApplication()
        // the player's MediaBrowser does not reach its service under Robolectric: the test hands the service's session
        // its commands, as PlayerJobsTest does
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app, MediaPlaybackService::class.java))
        val player = AudioPlayManager.getInstance()
        try {
            testing.touch(audioIcon(loaded(testing.startToMain()), "1012340109"))
            waitFor { player.getCurrentItem()?.takeIf { it.id == "1012340109" } }
            val session = testing.sessionCallback(Robolectric.buildService(MediaPlaybackService::class.java).create().get())
            // the audio repeats: at the list's end the player's no-next branch would loop the main looper for good
            session.onSetRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
            session.onPrepare()
            assertEquals("${server.base()}/audio/1001-trial.wav", waitFor { player.getCurrentItem()?.realAudio?.takeIf { it.isNotEmpty() } })
            assertEquals("1012340109", player.getCurrentItem()!!.id)
        } finally {
            player.release()
        }
    }

    @Test
    fun onlyTheRowOfAnArticleWithAudioShowsTheAudioIcon() {
        val (main, _) = newsTab()
        val home = loaded<HomeNewsListFragment>(main)
        assertEquals(View.VISIBLE, audioIcon(home, "1012340109").visibility)   // audioStatus "2"
        assertEquals(View.GONE, audioIcon(home, "1012340001").visibility)
    }

    @Test
    fun newsContainerActivityHostsTheNewsPager() {
        val activity = open(NewsContainerActivity::class.java)
        val pager = waitFor { fragments(activity).filterIsInstance<NewsPagerFragment>().firstOrNull { tabs(it).isNotEmpty() } }
        assertEquals("首页", tabs(pager).first().text.toString())
    }

    @Test
    fun busActionsHideAndShowTheHeaderAndSwitchTheChannel() {
        val (_, pager) = newsTab()
        val header = DataBindingUtil.getBinding<NewsPagerBinding>(pager.requireView())!!.topLayout
        ComponentBus.with("News", "hideTab").callSync()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, header.visibility)
        ComponentBus.with("News", "showTab").callSync()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, header.visibility)
        runBlocking { ComponentBus.with("News", "switchChannelSuspend").params("position", 2).params("channelId", "").call() }
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.requireView().findViewById<ViewPager2>(R.id.my_txt_header_channel_search).currentItem)
    }

    @Test
    fun homeListShowsTheMarketIndexBar() {
        val (main, _) = newsTab()
        val home = loaded<HomeNewsListFragment>(main)
        val bar = waitFor {
            DataBindingUtil.getBinding<ExclusiveBinding>(row(home) { it.articleInfo.isIndexData })!!.indexContainer.takeIf { it.childCount == 4 }
        }
        fun text(index: Int, id: Int) = bar.getChildAt(index).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("上证指数", "深证成指", "创业板指", "恒生指数"), (0 until 4).map { text(it, R.id.title) })
        assertEquals(listOf("3391.88 +0.56%", "10742.31 -0.23%"), (0 until 2).map { text(it, R.id.price) })
    }

    @Test
    fun theEntranceRowShowsItsIconsAndATouchOpensItsLink() {
        val (main, _) = newsTab()
        val home = loaded<HomeNewsListFragment>(main)
        val icons = waitFor {
            val grid = DataBindingUtil.getBinding<app.binding2.EntranceItemBinding>(row(home) { it.articleInfo.isEntrance })!!.recyclerView
            (0 until grid.childCount).map { DataBindingUtil.getBinding<app.binding2.EntranceBinding>(grid.getChildAt(it))!!.entranceView }
                .takeIf { icons -> icons.size == 4 && icons.all { it.drawable is android.graphics.drawable.BitmapDrawable } }
        }
        testing.touch(icons[2])
        started(com.zenmenix.android.component_content.outline.OutLineActivity::class.java) {
            it.getStringExtra("url") == "https://www.newsapp.example/data.html"
        }
    }

    @Test
    fun aNewPointFromTheServerShowsOnTheChannelEditorUntilItIsTapped() {
        val (_, pager) = newsTab()
        val edit = DataBindingUtil.getBinding<NewsPagerBinding>(pager.requireView())!!.imgChannelEdit
        waitFor { edit.drawable?.takeIf { shadowOf(it).createdFromResId == ResDrawable.editIconPoint } }
        edit.performClick()
        waitFor { edit.drawable?.takeIf { shadowOf(it).createdFromResId == ResDrawable.editIcon } }
    }

    @Test
    fun aNewMessageShowsTheHomesMessageBar() {
        server.store.put("messages", mapOf("id" to "m9", "uid" to "100001", "msgType" to "2", "msgId" to 5000, "readType" to 0,
            "title" to "新版客户端上线", "createTime" to System.currentTimeMillis() / 1000, "order" to 9))
        try {
            val (main, _) = newsTab()
            val list = loaded<HomeNewsListFragment>(main).requireView().findViewById<RecyclerView>(R.id.list)
            val bar = waitFor { (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
                .filterIsInstance<HomeNewsListFragment.MsgDecoration>().single().headerViews["Header_0"] }
            assertEquals("新版客户端上线", bar.findViewById<TextView>(R.id.title).text.toString())
        } finally {
            server.store.remove("messages", "m9")
        }
    }

    /** From the start, the channel tab [name] touched where the reader sees it (the strip scrolled to it), and its list page. */
    private fun channelFromTheStart(name: String): CommonNewsListFragment {
        val main = testing.startToMain()
        val pager = waitFor { fragments(main).filterIsInstance<NewsPagerFragment>().firstOrNull { tabs(it).isNotEmpty() } }
        val tab = tabs(pager).single { it.text.toString() == name }
        tab.requestRectangleOnScreen(android.graphics.Rect(0, 0, tab.width, tab.height), true)
        ShadowLooper.idleMainLooper()
        testing.touch(tab)
        return waitFor { fragments(main).filterIsInstance<CommonNewsListFragment>().firstOrNull { it.channelInfo.name == name && it.isResumed } }
    }

    /** The activities started since the last call, until one of [type] that [wanted] accepts. */
    private fun started(type: Class<*>, wanted: (android.content.Intent) -> Boolean = { true }) = waitFor {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == type.name && wanted(it) }
    }

    @Test
    fun theRecommendChannelsMiniCardOpensItsFirstArticle() {
        val page = channelFromTheStart("推荐")
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)
        val card = waitFor {
            val row = items(page).data.indexOfFirst { it.articleInfo.isMini }.takeIf { it >= 0 }!!
            DataBindingUtil.getBinding<MiniCardBinding>(list.findViewHolderForAdapterPosition(row)!!.itemView)!!.takeIf { it.firstArticle.isShown }
        }
        assertEquals(listOf("央行公布最新利率决定", "示例科技公司发布年报"), listOf(card.firstTitle.text.toString(), card.secondTitle.text.toString()))
        testing.touch(card.firstArticle)
        started(com.zenmenix.android.component_content.ContentContainerActivity::class.java) { it.getStringExtra("articleId") == "1012340001" }
    }

    @Test
    fun theFreeChannelsBottomBarOpensTheSignInPageSignedOut() {
        val page = channelFromTheStart("限免")
        val bar = DataBindingUtil.getBinding<NewsListBinding>(page.requireView())!!
        waitFor { bar.bottomLayout.takeIf { it.isShown && bar.bottomText.text.isNotEmpty() } }
        assertEquals((server.store.`object`("free_channel")["txtgroup"] as Map<*, *>)["bottom-text"], bar.bottomText.text.toString())
        testing.touch(bar.bottomLayout)
        val login = started(com.zenmenix.android.component_usercenter.UsercenterContainerActivity::class.java)
        val activity = open(com.zenmenix.android.component_usercenter.UsercenterContainerActivity::class.java, login)
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<com.zenmenix.android.component_usercenter.login.LoginFragment>().firstOrNull() }
    }

    @Test
    fun theHomeListsBannerPageAndRightPictureRowShowTheirPictures() {
        val main = testing.startToMain()
        val home = loaded<HomeNewsListFragment>(main)
        /** The loaded bitmap that [image] shows in the row of the list's first item that [kind] takes. */
        fun picture(kind: (ArticleInfoOptions) -> Boolean, image: (View) -> android.widget.ImageView?) = waitFor {
            (image(row(home, kind))!!.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        }
        // the banner's page, its top article's picture (1012340003), and the first right-picture row, each from the stand-in
        picture({ it.articleInfo.isBanner }) { DataBindingUtil.getBinding<app.binding2.BannerItemBinding>(it)!!.banner.findViewById(R.id.image) }
        picture({ it.articleInfo.isRightPic && it.firstPic == "https://img.newsapp.example/1012340101_0.jpg" }) {
            DataBindingUtil.getBinding<app.binding2.RightPicBinding>(it)!!.image
        }
    }

    @Test
    fun aMiniCardRowReboundToACardWithoutListsShowsNoneOfThePreviousCardsArticles() {
        val page = channelFromTheStart("推荐")
        val list = page.requireView().findViewById<RecyclerView>(R.id.list)
        fun card() = items(page).data.indexOfFirst { it.articleInfo.isMini }.takeIf { it >= 0 }!!
            .let { DataBindingUtil.getBinding<MiniCardBinding>(list.findViewHolderForAdapterPosition(it)!!.itemView)!! }
        waitFor { card().takeIf { it.firstArticle.isShown && it.flipper.childCount > 0 } }
        // the list's next answer holds a mini card whose article and rolling lists are missing
        val bare = ArticleInfoOptions(com.zenmenix.android.component_news.info.ArticleInfo(ui_type = "15").apply {
            miniInfos = com.zenmenix.android.component_news.info.MiniListInfo()
        }, page, null, page.channelInfo, listType = 1)
        items(page).setData(items(page).data.map { if (it.articleInfo.isMini) bare else it })
        val card = waitFor { card().takeIf { it.getItem() === bare } }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, 0), listOf(card.firstArticle.isShown, card.flipper.childCount))
    }

    @Test
    fun aSignedInReadersFreeChannelCardOfPower2ShowsABottomTagWithoutTheDaysPlaceholder() {
        val page = channelFromTheStart("限免")
        // the crash reporter would end the process on a crash of the card
        val thrown = mutableListOf<Throwable>()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        UsercenterComponent.upUserInfo(UserInfo(uid = "100001", code = "c100001", nickname = "读者一号"))
        try {
            // the head card that the list builds for a reader with rights of power 2 (the stand-in gives 0 or 1), with
            // the stand-in's texts: its bottom tag "限免" has no XX for the days left
            val head = waitFor { items(page).data.firstOrNull { it.articleInfo.isSummary } }
            val card = ArticleInfoOptions(com.zenmenix.android.component_news.info.ArticleInfo(ui_type = "-1").apply {
                editorChoosePower = 2
                remainingDays = 30
                freeChannelDocBean = head.articleInfo.freeChannelDocBean
            }, page.viewLifecycleOwner, page.childFragmentManager, page.channelInfo, listType = 1)
            runBlocking { card.bindItemsSuspend(-1) }
            ShadowLooper.idleMainLooper()
            assertEquals(emptyList<Throwable>(), thrown)
            assertEquals("限免", card.summaryText?.toString())
        } finally {
            UsercenterComponent.upUserInfo(null)
            ShadowLooper.idleMainLooper()
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    private companion object {
        val FINANCE = listOf("央行公布最新利率决定", "债券市场周度回顾", "股市收盘：三大指数涨跌互现", "一图看懂本月社融数据",
            "外汇储备规模保持稳定", "视频：专家解读货币政策", "保险业三季度保费收入公布")
    }
}
