/*
 * Exercises the personal pages under Robolectric against the store of the server from
 * StandIn.server(): collections, the read log, follows, feedback and its log zip, the inbox and
 * interactions, comments, the settings centre and its options, QR scanning, and a Huawei order
 * kept for a later start. start() signs reader 100001 in before each test and stop() signs out.
 * Tests seed data either through suspending bus calls made by call() or by writing the store
 * directly. They then open a page with open(), settingsCentre() or a router link, and read its
 * RecyclerView rows through list() and texts(). Each page start is read from a shadow's next
 * started intent and built by the test.
 */
package personal

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import collect.CollectComponent
import com.zenmenix.android.component_comment.dialog.CommentDialog
import com.zenmenix.android.component_comment.dialog.CommentListDialog
import com.zenmenix.android.component_dialog.select.SelectDialog
import com.zenmenix.android.component_feedback.FeedbackActivity
import com.zenmenix.android.component_focus.focus.FocusTopicFragment
import auth.login.LoginService
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.junit.After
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
import testing.StandIn
import usercenter.UsercenterComponent
import java.util.concurrent.TimeUnit

/**
 * The personal pages (collect, history, focus, messages, feedback, comments, settings) against the stand-in server,
 * opened through the bus as the settings page and the article page open them, for a signed-in reader (100001).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PersonalJobsTest {
    /**
     * The tests seed and inspect this server's store directly, through put, find and list.
     */
    private val server = StandIn.server()

    @Before
    fun start() {
        testing.startApp()
        // androidx.startup runs once per process, so its context is the first test's application.
        app.util.AppEnv.appContext = RuntimeEnvironment.getApplication()
        // Every personal page below sees uid 100001 unless a test signs out first.
        UsercenterComponent.upUserInfo(UserInfo(uid = "100001", code = "c100001", nickname = "读者一号"))
        // The click throttle keeps the last tap's time (the real clock), which an earlier test may have set within a second.
        app.util.ClickThrottle.lastCallTime = 0
        // Runs what the sign-in posted to the main looper before the test body.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stop() {
        // Signing out after each test keeps the next test's start from seeing this reader.
        UsercenterComponent.upUserInfo(null)
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper until [done], for at least 30 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // 300 rounds of 200 ms looper time plus a 100 ms sleep. On timeout the loop returns
        // without throwing, and the caller's assertion reports the failure.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** A suspending bus call, made as the app's screens make it (on the main thread). */
    private fun <T> call(component: String, action: String, vararg params: Pair<String, Any>): Result<T> {
        // Copies each pair into the request's params map in the order given.
        val request = ComponentBus.with(component, action).apply { params.forEach { (k, v) -> this.params[k] = v } }
        // MainScope runs on the main dispatcher; under Robolectric's main looper the coroutine
        // only advances while waitUntil idles the looper.
        val result = MainScope().async { request.call<T>() }
        waitUntil { result.isCompleted }
        // getCompleted throws if the call failed or did not finish within the wait.
        return result.getCompleted()
    }

    /** The page that a bus call started (from the application context, as the components start them). */
    private fun open(component: String, action: String): FragmentActivity {
        // The bus call's success is checked first, so a failed call fails here rather than later
        // as a missing intent.
        assertTrue(ComponentBus.with(component, action).callSync<Unit>().isSuccess)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
    }

    /** The texts of a row's text views, in order. */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches each top-level fragment's view for the id and returns the first match. It returns
     * null while no fragment view holds the id, which callers' waits treat as not ready.
     */
    private fun list(activity: FragmentActivity, id: Int): RecyclerView? =
        activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(id) }

    @Test
    fun collectedArticlesAreListedAndACancelTakesOneOff() {
        // Action 0 collects and answers 0; action 1 further down cancels and answers 1.
        assertEquals(0, call<Int>("Collect", "collectOrCancleCollectSuspend", "articleId" to "1012340001", "action" to 0).data)
        assertEquals(0, call<Int>("Collect", "collectOrCancleCollectSuspend", "articleId" to "1012340002", "action" to 0).data)
        assertEquals(true, call<Boolean>("Collect", "queryIsCollectSuspend", "articleId" to "1012340002").data)
        val page = open("Collect", "showCollectPage")
        waitUntil { list(page, collect.R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        // Both collected articles are listed.
        assertEquals(2, list(page, collect.R.id.recyclerView)!!.adapter!!.itemCount)
        // the newest first, with its title; a touch on the row opens the article
        val row = list(page, collect.R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(collect.R.id.itemRoot)
        assertEquals("债券市场周度回顾", row.findViewById<android.widget.TextView>(collect.R.id.titleText).text.toString())
        testing.touch(row)
        var article: android.content.Intent? = null
        // The article is started from the application context.
        waitUntil { article = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; article != null }
        assertEquals("1012340002", article!!.getStringExtra("articleId"))

        assertEquals(1, call<Int>("Collect", "collectOrCancleCollectSuspend", "articleId" to "1012340002", "action" to 1).data)
        // The open page drops the cancelled row without being reopened: 2 rows become 1.
        waitUntil { list(page, collect.R.id.recyclerView)!!.adapter!!.itemCount == 1 }
        assertEquals(1, list(page, collect.R.id.recyclerView)!!.adapter!!.itemCount)
        assertEquals(false, call<Boolean>("Collect", "queryIsCollectSuspend", "articleId" to "1012340002").data)
        // After the cancel, collectedArticleId holds the cancelled article's id.
        assertEquals("1012340002", CollectComponent.collectedArticleId.value)
    }

    @Test
    fun theReadLogIsListedByDayAndClearedAfterConfirming() {
        for (id in listOf("1012340001", "1012340002")) {
            // Each log entry is recorded through the bus, as an article page records it.
            assertTrue(call<Unit>("History", "recordHistorySuspend", "newsId" to id, "title" to "文章$id", "type" to "1").isSuccess)
        }
        val page = open("History", "showHistoryPage")
        waitUntil { (list(page, app.constants.R.id.recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list(page, app.constants.R.id.recyclerview)!!.adapter!!.itemCount)

        // Clearing asks first, through a SelectDialog held in a fragment's child manager.
        page.findViewById<android.view.View>(app.constants.R.id.clearAll).performClick()
        var dialog: SelectDialog? = null
        // Searches the child managers one level below the page's fragments.
        waitUntil { dialog = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SelectDialog>().firstOrNull(); dialog?.view != null }
        testing.touch(dialog!!.mBinding.confirmButton)
        // Waits for both the server's logs and the list to be empty, because the list can update
        // after the server does.
        waitUntil { server.store.list("readlogs").isEmpty() && list(page, app.constants.R.id.recyclerview)!!.adapter!!.itemCount == 0 }
        assertEquals(0, list(page, app.constants.R.id.recyclerview)!!.adapter!!.itemCount)
        assertTrue(server.store.list("readlogs").isEmpty())
    }

    @Test
    fun theReadLogLoadsItsNextPageWhenPulledUp() {
        // Writes 21 logs straight into the store; each "order" value is taken later than the one
        // before it.
        for (i in 1..21) {
            server.store.put("readlogs", mapOf("id" to "100001:$i", "uid" to "100001", "newsId" to "$i", "title" to "文章$i",
                "type" to 1, "time" to System.currentTimeMillis(), "order" to System.nanoTime()))
        }
        val page = open("History", "showHistoryPage")
        // The first page holds 20 of the 21 logs.
        waitUntil { list(page, app.constants.R.id.recyclerview)?.adapter?.itemCount == 20 }
        // autoLoadMore asks for the next page, which holds the 21st log.
        page.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(app.constants.R.id.smartRefreshLayout).autoLoadMore()
        waitUntil { list(page, app.constants.R.id.recyclerview)!!.adapter!!.itemCount == 21 }
        assertEquals(21, list(page, app.constants.R.id.recyclerview)!!.adapter!!.itemCount)
    }

    @Test
    fun aFollowedAuthorAndTopicAreListedAndUnfollowedFromTheirRows() {
        // With type 2 the call leaves author 7 followed, as the query below confirms.
        call<Unit>("Focus", "cancleAuthorOrAuthorSuspend", "authorName" to "本站记者", "authorId" to "7", "type" to 2)
        assertEquals(true, call<Boolean>("Focus", "queryIsFollowAuthorSuspend", "authorId" to "7").data)
        // The topic follow is written to the store directly, with an id made of uid and tag id.
        server.store.put("topic_follows", mapOf("id" to "100001:42", "uid" to "100001", "tagId" to "42", "order" to System.nanoTime()))
        val page = open("Focus", "showFocusPage")
        waitUntil { list(page, com.velvaro.news.R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        val authors = list(page, com.velvaro.news.R.id.recyclerView)!!
        // Author 7 is the only followed author listed.
        assertEquals(1, authors.adapter!!.itemCount)
        authors.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.velvaro.news.R.id.focusButton).performClick()
        // The row's focus button unfollows, which removes the follow from the store.
        waitUntil { server.store.list("follows").isEmpty() }
        assertEquals(false, call<Boolean>("Focus", "queryIsFollowAuthorSuspend", "authorId" to "7").data)

        // Page 1 of the pager holds the followed topics.
        page.findViewById<androidx.viewpager2.widget.ViewPager2>(com.velvaro.news.R.id.pager).currentItem = 1
        var topics: RecyclerView? = null
        // The topic list sits in a FocusTopicFragment one child manager below the page's
        // fragments.
        waitUntil { topics = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FocusTopicFragment>().firstOrNull()?.view?.findViewById(com.velvaro.news.R.id.recyclerView)
            (topics?.adapter?.itemCount ?: 0) > 0 && topics?.findViewHolderForAdapterPosition(0) != null }
        topics!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.velvaro.news.R.id.focusButton).performClick()
        waitUntil { server.store.list("topic_follows").isEmpty() }
        assertTrue(server.store.list("topic_follows").isEmpty())
    }

    @Test
    fun unfollowingAnAuthorTheServerDoesNotHoldAsFollowedReportsTheFailure() {
        // Author 8 was never followed, so the type 1 call answers a failed Result instead of
        // throwing.
        assertEquals(false, call<Unit>("Focus", "cancleAuthorOrAuthorSuspend", "authorName" to "本站记者", "authorId" to "8", "type" to 1).isSuccess)
    }

    @Test
    fun feedbackWithAPictureIsSentOnlyOnceTheMessageIsFilledIn() {
        // An 8×8 bitmap is passed to the page as outsideImage.
        val screenshot = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
        ComponentBus.with("Feedback", "showFeedbackPage").params("outsideImage", screenshot).callSync()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        // The picture list shows two rows, yet the sent feedback carries only one picture.
        waitUntil { page.mBinding.picRecycler.adapter!!.itemCount == 2 }
        assertEquals(2, page.mBinding.picRecycler.adapter!!.itemCount)

        // Only the contact is filled in so far; the message is still empty.
        page.mBinding.nameEdit.setText("reader@example.com")
        ShadowLooper.idleMainLooper()
        // A disabled button takes no tap (performClick would bypass that and send an empty message).
        assertEquals(false, page.mBinding.submit.isEnabled)

        page.mBinding.contentEdit.setText("文章页字太小")
        // Filling in the message enables submit.
        waitUntil { page.mBinding.submit.isEnabled }
        page.mBinding.submit.performClick()
        // The page finishes once the send has succeeded.
        waitUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        val sent = server.store.list("feedbacks").single()
        assertEquals("文章页字太小", sent["message"])
        assertEquals("reader@example.com", sent["mobileoremail"])
        assertEquals(1, (sent["pictures"] as List<*>).size)
    }

    @Test
    fun theFeedbackLogZipKeepsEachLogInItsOwnFolder() {
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Builds logs/ with a file at the top and one in each of the subfolders a and b, all three
        // named day.log.
        val logs = java.io.File(cache, "logs").apply { java.io.File(this, "a").mkdirs(); java.io.File(this, "b").mkdirs() }
        java.io.File(logs, "day.log").writeText("top")
        java.io.File(logs, "a/day.log").writeText("a")
        java.io.File(logs, "b/day.log").writeText("b")
        val zip = java.io.File(cache, "logs.zip")
        app.util.FileUtils.instance.zipFolder(logs, zip)
        // Reads each entry's name and text, closing the zip file afterwards.
        val entries = java.util.zip.ZipFile(zip).use { z ->
            z.entries().toList().associate { it.name to z.getInputStream(it).reader().readText() }
        }
        // Entry names are relative to the logs folder and keep their subfolder, so the three
        // day.log files stay distinct.
        assertEquals(mapOf("day.log" to "top", "a/day.log" to "a", "b/day.log" to "b"), entries)
    }

    @Test
    fun theInboxIsReadOnOpeningAndSelectedInteractionsAreDeleted() {
        // Two messages of type 2 are unread before the inbox opens.
        assertEquals(2, call<Int>("Message", "getUnReadMessageCountSuspend", "msgType" to "2").data)
        val inbox = open("Message", "showMessagePage")
        waitUntil { list(inbox, message.R.id.rv_message)?.findViewHolderForAdapterPosition(0) != null }
        // The inbox lists three rows.
        assertEquals(3, list(inbox, message.R.id.rv_message)!!.adapter!!.itemCount)
        // a followed author's new article shows the author and the title, the others their text
        assertEquals(listOf("本站记者:央行公布最新利率决定", "本期封面：年终经济展望"), (0..1).map { texts(list(inbox, message.R.id.rv_message)!!.findViewHolderForAdapterPosition(it)!!.itemView)[1] })
        // Opening the inbox marks its messages read, and the unread count drops to 0.
        waitUntil { call<Int>("Message", "getUnReadMessageCountSuspend", "msgType" to "2").data == 0 }
        assertEquals(0, call<Int>("Message", "getUnReadMessageCountSuspend", "msgType" to "2").data)

        // Type 0 opens the interactions list.
        ComponentBus.with("Message", "showInteractMessagePage").params("type", 0).callSync()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val interactions = Robolectric.buildActivity(com.zenmenix.android.component_message.MessageContainerActivity::class.java, intent).setup().get()
        waitUntil { list(interactions, message.R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        val rows = list(interactions, message.R.id.recyclerView)!!
        // The interactions list holds two rows.
        assertEquals(2, rows.adapter!!.itemCount)
        // a like shows what was done, a reply its text
        assertEquals(listOf("赞了你的评论", "同意，分析很到位"), (0..1).map { texts(rows.findViewHolderForAdapterPosition(it)!!.itemView)[1] })
        // The test expects rightTitle, then the first row, then hintView to delete the first
        // interaction.
        interactions.findViewById<android.view.View>(message.R.id.rightTitle).performClick()
        ShadowLooper.idleMainLooper()
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        interactions.findViewById<android.view.View>(message.R.id.hintView).performClick()
        // Waits for both the server and the list, leaving i1 as the only message of type 1.
        waitUntil { server.store.list("messages").count { it["msgType"] == "1" } == 1 && rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("i1"), server.store.list("messages").filter { it["msgType"] == "1" }.map { it["id"] })
        assertEquals(1, rows.adapter!!.itemCount)
    }

    /** The comment sheet that a bus call or a tap opened, once its view is up. */
    private fun commentSheet(manager: () -> androidx.fragment.app.FragmentManager): CommentDialog {
        var sheet: CommentDialog? = null
        // lastOrNull takes the newest sheet when several are in the manager.
        waitUntil { sheet = manager().fragments.filterIsInstance<CommentDialog>().lastOrNull(); sheet?.view != null }
        return sheet!!
    }

    @Test
    fun anEmptyCommentIsRefusedAndAWrittenOneIsListedRepliedToAndAmongMine() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The comment sheet is opened for article 1012340001 on app 100, inside the host's
        // fragment manager.
        ComponentBus.with("Comment", "showCommentDialog").params("sourceId", "1012340001").params("appId", "100")
            .params("fragmentManager", host.supportFragmentManager).callSync()
        var sheet = commentSheet { host.supportFragmentManager }
        // Send stays disabled while the input is empty; blank text (spaces only) enables it and is refused.
        sheet.requireView().findViewById<android.widget.EditText>(app.comment.R.id.inputView).setText("  ")
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<android.view.View>(app.comment.R.id.sendButton).performClick()
        // Spaces only are refused with the empty-content toast.
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == host.getString(app.comment.R.string.component_comment_content_empty) }
        assertEquals(host.getString(app.comment.R.string.component_comment_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The refused text never reached the server.
        assertTrue(server.store.list("comments").isEmpty())

        sheet.requireView().findViewById<android.widget.EditText>(app.comment.R.id.inputView).setText("写得很清楚")
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<android.view.View>(app.comment.R.id.sendButton).performClick()
        waitUntil { server.store.list("comments").isNotEmpty() }
        // single() throws unless exactly one comment was stored.
        val first = server.store.list("comments").single()
        assertEquals("写得很清楚", first["content"])
        assertEquals("读者一号", first["user_name"])

        ComponentBus.with("Comment", "showCommentListDialog").params("sourceId", "1012340001").params("appId", "100")
            .params("fragmentManager", host.supportFragmentManager).callSync()
        var comments: RecyclerView? = null
        waitUntil { comments = host.supportFragmentManager.fragments.filterIsInstance<CommentListDialog>().firstOrNull()
            ?.view?.findViewById(app.comment.R.id.commentList); comments?.findViewHolderForAdapterPosition(0) != null }
        // A reply from the list opens a new sheet inside the list dialog's child manager, not the
        // host's manager.
        comments!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(app.comment.R.id.replyView).performClick()
        val listDialog = host.supportFragmentManager.fragments.filterIsInstance<CommentListDialog>().first()
        sheet = commentSheet { listDialog.childFragmentManager }
        sheet.requireView().findViewById<android.widget.EditText>(app.comment.R.id.inputView).setText("补充一点")
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<android.view.View>(app.comment.R.id.sendButton).performClick()
        waitUntil { server.store.list("comments").size == 2 }
        // The reply's reply_id is the first comment's id.
        assertEquals(first["id"], server.store.list("comments").single { it["content"] == "补充一点" }["reply_id"])

        val mine = open("Comment", "showCommentPage")
        waitUntil { (list(mine, app.comment.R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        // My comments list holds the comment and the reply.
        assertEquals(2, list(mine, app.comment.R.id.recyclerView)!!.adapter!!.itemCount)
        // the comment was posted just now, as its time on my comments says
        waitUntil { list(mine, app.comment.R.id.recyclerView)!!.findViewHolderForAdapterPosition(0) != null }
        assertTrue("刚刚" in texts(list(mine, app.comment.R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView))
    }

    @Test
    fun aCommentPostedOnAnArticleShowsJustNowInTheArticlesCommentList() {
        // The article page is started directly by an intent naming its target and article id.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.zenmenix.android.component_content.ContentContainerActivity::class.java)
            .putExtra("target", "content").putExtra("articleId", "1012340002")
        val started = Robolectric.buildActivity(com.zenmenix.android.component_content.ContentContainerActivity::class.java, intent).setup()
        val page = started.get()
        var input: android.view.View? = null
        // isShown is true only when the view and all its ancestors are visible and attached.
        waitUntil { input = page.findViewById(com.velvaro.news.R.id.commentInput); input?.isShown == true }
        // Finds the fragment that owns the comment input, whose child manager holds the sheet.
        val article = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(input!!)
        testing.touch(input!!)
        val sheet = commentSheet { article.childFragmentManager }
        sheet.requireView().findViewById<android.widget.EditText>(app.comment.R.id.inputView).setText("数据很及时")
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<android.view.View>(app.comment.R.id.sendButton).performClick()
        waitUntil { server.store.list("comments").any { it["content"] == "数据很及时" } }

        testing.touch(page.findViewById(com.velvaro.news.R.id.commentButton))
        var rows: List<List<String>> = emptyList()
        waitUntil {
            val comments = article.childFragmentManager.fragments.filterIsInstance<CommentListDialog>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(app.comment.R.id.commentList)
            // Reads only the rows currently laid out as children of the list.
            rows = comments?.let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)) } }.orEmpty()
            rows.any { "数据很及时" in it }
        }
        assertTrue("刚刚" in rows.single { "数据很及时" in it })
        // the row shows its writer's picture, the reader's avatar
        var avatar: android.widget.ImageView? = null
        waitUntil {
            val comments = article.childFragmentManager.fragments.filterIsInstance<CommentListDialog>().first()
                .requireView().findViewById<RecyclerView>(app.comment.R.id.commentList)
            // single() needs exactly one laid-out row holding the new comment.
            avatar = (0 until comments.childCount).map { comments.getChildAt(it) }.single { "数据很及时" in texts(it) }
                .findViewById(app.comment.R.id.avatarView)
            avatar?.drawable != null
        }
        assertTrue(avatar!!.drawable != null)
        // closed before the sign-out after each test, which the page hands to its web view's cookies
        started.pause().stop().destroy()
    }

    /** The settings centre, opened by the user-centre link as the web pages open it. */
    private fun settingsCentre(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The showusercenter link is resolved by the router, which starts the settings centre.
        ComponentBus.with("Router", "urlResolve").params("activity", host).params("url", "showusercenter://").callSync()
        var intent: android.content.Intent? = null
        // The start is read from the application's shadow.
        waitUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return Robolectric.buildActivity(com.zenmenix.android.component_setting.SettingContainerActivity::class.java, intent).setup().get()
    }

    /** The page that a row of the settings centre opened. */
    private fun fromCentre(centre: FragmentActivity, row: Int): FragmentActivity {
        // The row click starts its page from the centre, so the intent is read from the centre's
        // shadow.
        centre.findViewById<android.view.View>(row).performClick()
        val page = Robolectric.buildActivity(com.zenmenix.android.component_setting.option.OperationContainerActivity::class.java,
            shadowOf(centre).nextStartedActivity).setup().get()
        // Runs what the page posted while starting, so its views hold their settings when
        // returned.
        ShadowLooper.idleMainLooper()
        return page
    }

    @Test
    fun theSettingsCentreOffersTheLoginEntryThenShowsTheReaderSignedInThroughTheStandIn() {
        // Signs out first, so the centre opens without a reader.
        UsercenterComponent.upUserInfo(null)
        // The app info, which the launcher fetches once the reader has agreed to the privacy terms.
        LibInitializer.initAppInfoData()
        // Waits until the reader is seen as signed out and the app info has arrived, because the
        // centre's entries depend on both.
        waitUntil { ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data == false && LibInitializer.appInfo != null }
        val centre = settingsCentre()
        val login = centre.findViewById<android.view.View>(com.velvaro.news.R.id.loginLayout)
        waitUntil { login.visibility == android.view.View.VISIBLE }
        // While signed out, the user block stays invisible and the login block shows.
        assertEquals(android.view.View.INVISIBLE, centre.findViewById<android.view.View>(com.velvaro.news.R.id.userLayout).visibility)
        login.performClick()
        // The login entry starts a page with PageKey "Login".
        assertEquals("Login", started()!!.getStringExtra("PageKey"))

        // The reader's third-party code stands for the account at the stand-in.
        server.store.put("users", LinkedHashMap(server.store.find("users", "100001")).apply { put("third" + LoginType.GLOBAL.id, "g100001") })
        // The login by the third-party code runs on the main scope, so it advances while the waits
        // idle the looper.
        val signedIn = MainScope().async { LoginService().loginByGlobal("g100001") }
        val nickname = centre.findViewById<android.widget.TextView>(com.velvaro.news.R.id.nicknameText)
        // The centre shows the nickname once the sign-in completes.
        waitUntil { signedIn.isCompleted && nickname.text.toString() == "读者一号" }
        assertEquals("读者一号", nickname.text.toString())
        assertEquals(android.view.View.VISIBLE, centre.findViewById<android.view.View>(com.velvaro.news.R.id.userLayout).visibility)

        // The app info's benefits entry needs a signed-in reader, who now gets its page.
        val benefits = centre.findViewById<android.widget.TextView>(com.velvaro.news.R.id.item6Title)
        // The benefits entry's title comes from the app info.
        assertEquals("会员专享权益", benefits.text.toString())
        benefits.performClick()
        assertEquals("https://www.newsapp.example/benefits.html", started()!!.getStringExtra("url"))
        // Signs out again and waits for it, so the sign-out in stop() does not overlap a running
        // logout.
        val signedOut = MainScope().async { LoginService().logout() }
        waitUntil { signedOut.isCompleted }
    }

    /** The next page that the app started, once it has. */
    private fun started(): android.content.Intent? {
        // Returns null only when nothing was started within the wait.
        var intent: android.content.Intent? = null
        waitUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent
    }

    @Test
    fun theUserCentreLinkOpensTheSettingsWhereTheWifiSwitchIsKeptAndTheReaderLogsOut() {
        val centre = settingsCentre()
        // Waits until the centre shows the reader's nickname.
        waitUntil { centre.findViewById<android.widget.TextView>(com.velvaro.news.R.id.nicknameText).text == "读者一号" }
        assertEquals("读者一号", centre.findViewById<android.widget.TextView>(com.velvaro.news.R.id.nicknameText).text.toString())

        val options = fromCentre(centre, com.velvaro.news.R.id.item12Title)
        val wifi = options.findViewById<android.widget.CompoundButton>(com.velvaro.news.R.id.wifiOnlySwitch)
        // The switch is marked pressed before the click, as it would be during a finger tap.
        wifi.isPressed = true
        wifi.performClick()
        // The Wi-Fi-only choice is saved and read back through the Setting component.
        assertEquals(true, ComponentBus.with("Setting", "getDownloadWifiKey").callSync<Boolean>().data)

        options.findViewById<android.view.View>(com.velvaro.news.R.id.optionsLogout).performClick()
        var sheet: com.zenmenix.android.component_dialog.bottom.BottomListDialog? = null
        waitUntil { sheet = options.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<com.zenmenix.android.component_dialog.bottom.BottomListDialog>().firstOrNull(); sheet?.view != null }
        // The logout sheet offers two rows, and the second one signs out.
        val items = sheet!!.mBinding.recyclerView
        waitUntil { items.childCount == 2 }
        items.getChildAt(1).performClick()
        waitUntil { ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data == false }
        assertEquals(false, ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data)
    }

    @Test
    fun theOptionsClearTheCacheAndOpenThePrivacyAndAboutPages() {
        val options = fromCentre(settingsCentre(), com.velvaro.news.R.id.item12Title)
        // the page measures the cache when it opens; a measure still running after the clear would post the old size
        waitUntil { options.findViewById<android.widget.TextView>(com.velvaro.news.R.id.cacheSize).text.toString() != "0MB" }
        // A 4096-byte page file under the cache folder gives the clear something to remove.
        val cached = java.io.File(app.util.FileUtils.instance.getCacheDir(), "pages/old.html").apply { parentFile!!.mkdirs(); writeText("x".repeat(4096)) }
        options.findViewById<android.view.View>(com.velvaro.news.R.id.optionsCache).performClick()
        // Waits for the cache-cleared toast before checking the file.
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == options.getString(notify.StringIds.cacheCleared) }
        assertTrue(!cached.exists())
        // After the clear, the size is measured again and shows "0.00 KB".
        waitUntil { options.findViewById<android.widget.TextView>(com.velvaro.news.R.id.cacheSize).text == "0.00 KB" }
        assertEquals("0.00 KB", options.findViewById<android.widget.TextView>(com.velvaro.news.R.id.cacheSize).text.toString())

        // Each of the privacy and about rows starts the content page with a URL that contains its
        // page path.
        for ((row, page) in listOf(com.velvaro.news.R.id.optionsPrivacy to "priv-andriod", com.velvaro.news.R.id.optionsAbout to "android/views/about.html")) {
            options.findViewById<android.view.View>(row).performClick()
            var intent: android.content.Intent? = null
            waitUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
            assertEquals(com.zenmenix.android.component_content.ContentContainerActivity::class.java.name, intent!!.component!!.className)
            assertTrue(intent!!.getStringExtra("url")!!.contains(page))
        }
    }

    @Test
    fun theShareSettingKeepsTheChoiceOfFont() {
        val centre = settingsCentre()
        val share = fromCentre(centre, com.velvaro.news.R.id.item8Title)
        // The font choice is on by default.
        assertTrue(share.findViewById<android.widget.CompoundButton>(com.velvaro.news.R.id.shareFontOn).isChecked)
        share.findViewById<android.view.View>(com.velvaro.news.R.id.shareFontOff).performClick()
        // Leaving with back saves the choice.
        share.findViewById<android.view.View>(com.velvaro.news.R.id.back).performClick()
        waitUntil { share.isFinishing }

        // Reopening from the centre shows the saved choice: off checked and on unchecked.
        val again = fromCentre(centre, com.velvaro.news.R.id.item8Title)
        assertTrue(again.findViewById<android.widget.CompoundButton>(com.velvaro.news.R.id.shareFontOff).isChecked)
        assertTrue(!again.findViewById<android.widget.CompoundButton>(com.velvaro.news.R.id.shareFontOn).isChecked)
    }

    /** Taps "scan" in the settings centre and picks a picture of a QR code that holds [text]. */
    private fun scan(centre: FragmentActivity, text: String) {
        // Encodes the text as a 240×240 QR matrix.
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240)
        val picture = android.graphics.Bitmap.createBitmap(240, 240, android.graphics.Bitmap.Config.ARGB_8888)
        // A set bit in the matrix becomes a black pixel, and an unset bit a white one.
        for (x in 0 until 240) for (y in 0 until 240) picture.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        // Writes the picture as a PNG into the centre's cache, where the picked Uri points.
        val file = java.io.File(centre.cacheDir, "qr.png").apply { outputStream().use { picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        // The scan entry starts a picture pick for a result.
        centre.findViewById<android.view.View>(com.velvaro.news.R.id.tool1Layout).performClick()
        var pick: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil { pick = shadowOf(centre).nextStartedActivityForResult; pick != null }
        // Discards the application's next started intent, so the checks after a scan see only what
        // the scanned link starts.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Returns the PNG's file Uri as the picked picture.
        shadowOf(centre).receiveResult(pick!!.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aScannedLinkIsOpenedOnlyWhenTheWhitelistHoldsItsSite() {
        // Camera permission is granted so the scan entry can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val centre = settingsCentre()
        scan(centre, "https://elsewhere.example/page.html")
        // Idles for about one second of both clocks, then checks that the link to another site
        // started nothing.
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        scan(centre, "https://www.newsapp.example/1012340001.html")
        var intent: android.content.Intent? = null
        waitUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // A site the whitelist holds opens in OutLineActivity with the scanned URL.
        assertEquals(com.zenmenix.android.component_content.outline.OutLineActivity::class.java.name, intent!!.component!!.className)
        assertEquals("https://www.newsapp.example/1012340001.html", intent!!.getStringExtra("url"))
    }

    @Test
    fun aHuaweiOrderThatTheServerRefusesIsKeptForTheNextStart() {
        // A Huawei order given as JSON text with its order number, token, purchase data and
        // signature.
        val order = """{"orderSn":"hw1","purchaseToken":"t1","inAppPurchaseData":"{}","inAppDataSignature":"s"}"""
        val sent = call<com.zenmenix.android.lib_core.api.ApiResult<*>>("HW", "sendOrderSuspend", "info" to order)
        // The bus call itself succeeds, while the server's answer inside it reports a failure.
        assertTrue(sent.isSuccess)
        assertEquals(false, sent.data!!.isSuccess())
        // As the app does when it goes to the background.
        assertTrue(ComponentBus.with("HW", "saveReplenishmentInfo").callSync<Unit>().isSuccess)
        // The refused order is saved under HW_REPLENISHMENT_ORDERS, so its order number can be
        // found at the next start.
        assertTrue(app.util.ActionUtils.instance.getString("HW_REPLENISHMENT_ORDERS", "").contains("hw1"))
    }
}
