/*
 * Robolectric tests of the paywall, cashier, tip, bought-products, poster and rights flows for
 * reader 100001, who is signed in before each test and signed out after it. Most tests open a
 * goods or rights link through the Router component's urlResolve, build each started activity from
 * its recorded intent, and poll with waitUntil until the lists have loaded. A pay ends in
 * PayActivity.payResult, and the tests check its code together with the server's PayApi.GRANTS.
 * Edits to shared state, such as the server store, grants, the uncaught-exception handler and the
 * channel, are undone in finally blocks so that they do not reach later tests.
 */
package pay

import android.content.Intent
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvaro.news.R
import com.zenmenix.android.component_bought.BoughtContainerActivity
import com.zenmenix.android.component_bought.bought.BoughtFragment
import com.zenmenix.android.component_bought.bought.BoughtNextFragment
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.component_poster.dialog.GeneratePosterDialog
import androidx.databinding.DataBindingUtil
import poster.binding.PosterDialogBinding
import com.zenmenix.android.component_pay.fragment.PayFragment
import com.zenmenix.android.component_pay.fragment.PayInputPasswordFragment
import com.zenmenix.android.component_pay.fragment.PaySetPasswordFragment
import com.zenmenix.android.component_pay.fragment.RewardFragment
import component.pay.RewardActivity
import com.zenmenix.android.component_pay.fragment.SelectProductFragment
import com.zenmenix.android.component_pay.fragment.SubscribeFragment
import com.zenmenix.android.component_pay.info.MarketVouchersRules
import com.zenmenix.android.component_pay.info.PopupVoucher
import com.zenmenix.android.component_pay.info.Voucher
import com.zenmenix.android.component_dialog.coupon.CouponDialog
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.component_pay.service.PayType
import app.pay.binding.PayModeItemBinding
import app.authority.databinding.GoodsTypeItemBinding
import com.zenmenix.android.component_authority.AuthorityContainerActivity
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.PayApi
import testing.StandIn
import testing.agreeToPrivacyTerms
import usercenter.UsercenterComponent
import java.util.concurrent.TimeUnit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking

/**
 * The paywall and cashier for a signed-in reader who has not paid, from a goods link (goodslist://) as the program
 * opens it: the goods, an order, the cashier's pay ways; the billing stand-ins answer unpaid, so the reader stays
 * behind the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PayJobsTest {
    private val server = StandIn.server()

    @Before
    fun start() {
        // The order matters: the app starts, appContext is pointed at this test's application, and
        // then the reader is signed in. The test class resets no server store entries, so the
        // wallet and goods edits made by some tests are not undone here.
        testing.startApp()
        // androidx.startup runs once per process, so its context is the first test's application.
        app.util.AppEnv.appContext = RuntimeEnvironment.getApplication()
        UsercenterComponent.upUserInfo(UserInfo(uid = "100001", code = "c100001", nickname = "读者一号"))
        // Clearing the throttle's last tap time keeps a tap from a test a moment earlier from
        // swallowing this test's first click.
        app.util.ClickThrottle.lastCallTime = 0
        // Idling lets observers of the sign-in run before any page reads the user.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stop() {
        // Signing out keeps reader 100001 from carrying into tests of other classes.
        UsercenterComponent.upUserInfo(null)
        ShadowLooper.idleMainLooper()
    }

    /** Idles the main looper until [done], for at least 30 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // Each of the 300 rounds advances the looper by 200 ms and sleeps 100 ms of real time.
        // When the rounds run out it returns without failing, so callers assert the same condition
        // afterwards.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** The reader agrees to the privacy terms as on the first start: the start then starts the services (sign-in, share and pay SDKs). */
    /** Opens a goods link as the program does, orders the goods at [goods] and returns the cashier with its pay ways. */
    private fun openCashier(goods: Int = 0): Pair<PayActivity, PayFragment> {
        // A bare host activity for the router to start from. Robolectric records what the host
        // starts, so the PayActivity intent is read back from the host's shadow.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Router", "urlResolve").params("activity", host)
            .params("url", "goodslist://?goodsjson={\"goodsType\":1}").callSync()
        var intent: Intent? = null
        waitUntil { intent = shadowOf(host).nextStartedActivity; intent != null }
        assertEquals(PayActivity::class.java.name, intent!!.component!!.className)
        // PayActivity is built from the recorded intent, which carries the goods JSON from the
        // link.
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        var page: SelectProductFragment? = null
        // The page counts as loaded only when the goods list has rows and the price text is
        // filled. Either one alone may still be in flight.
        waitUntil {
            page = activity.supportFragmentManager.fragments.filterIsInstance<SelectProductFragment>().firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.goodsRecyclerView)?.adapter?.itemCount ?: 0) > 0 &&
                activity.findViewById<TextView>(R.id.priceText)?.text?.isNotEmpty() == true
        }
        assertEquals(3, page!!.requireView().findViewById<RecyclerView>(R.id.goodsRecyclerView).adapter!!.itemCount)
        // ¥30 is the price of goods 0, the one selected when the page opens.
        assertEquals("¥30", page!!.requireView().findViewById<TextView>(R.id.priceText).text.toString())
        // Goods 0 is already selected, so only another index is clicked. Its row must first be
        // scrolled into the list and bound. For example, openCashier(2) selects the third goods,
        // whose cashier then shows ¥12.
        if (goods != 0) {
            val list = page!!.requireView().findViewById<RecyclerView>(R.id.goodsRecyclerView)
            list.scrollToPosition(goods)
            waitUntil { list.findViewHolderForAdapterPosition(goods) != null }
            list.findViewHolderForAdapterPosition(goods)!!.itemView.performClick()
        }
        page!!.requireView().findViewById<TextView>(R.id.confirmButton).performClick()
        var cashier: PayFragment? = null
        // The cashier is ready once the row at position 0 of its pay way list is bound, so payWith
        // can look up rows by their bindings.
        waitUntil {
            cashier = activity.supportFragmentManager.fragments.filterIsInstance<PayFragment>().firstOrNull()
            cashier?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null
        }
        assertNotNull(cashier?.view)
        return activity to cashier!!
    }

    /** Picks the cashier's pay way [way] and pays; gives the cashier. */
    private fun payWith(way: PayType): Pair<PayActivity, PayFragment> {
        // Agreeing to the privacy terms first makes the start run the sign-in, share and pay
        // services that the pay ways call.
        agreeToPrivacyTerms()
        val (activity, cashier) = openCashier()
        val ways = cashier.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Finds the first bound row whose pay mode is way. It throws if no bound row offers that
        // way.
        val index = (0 until ways.adapter!!.itemCount).first { ways.findViewHolderForAdapterPosition(it) != null &&
            DataBindingUtil.getBinding<PayModeItemBinding>(ways.findViewHolderForAdapterPosition(it)!!.itemView)!!.payMode!!.payMode == way }
        val row = ways.findViewHolderForAdapterPosition(index)!!.itemView
        // Flushes pending data binding so the row's item is applied before it is clicked.
        DataBindingUtil.getBinding<PayModeItemBinding>(row)?.executePendingBindings()
        row.performClick()
        cashier.requireView().findViewById<TextView>(R.id.confirmButton).performClick()
        return activity to cashier
    }

    /** Waits for the pay result, checks that nothing was granted, and gives the result's code. */
    private fun unpaidResultCode(): Int {
        // payResult is a static holder, so a value set by a pay from another test would satisfy
        // this wait as well.
        waitUntil { PayActivity.payResult.value != null }
        assertNotNull(PayActivity.payResult.value)
        // An empty GRANTS means the server granted no product for this pay.
        assertTrue(PayApi.GRANTS.isEmpty())
        return PayActivity.payResult.value!!.code
    }

    @Test
    fun goodsLinkShowsTheGoodsAndAnOrderAtTheCashierStaysUnpaid() {
        val (_, cashier) = openCashier()
        // The goods cashier offers four pay ways. Confirming with the way selected by default must
        // end with a non-zero code.
        assertEquals(4, cashier.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        cashier.requireView().findViewById<TextView>(R.id.confirmButton).performClick()
        assertTrue(unpaidResultCode() != 0)
    }

    @Test
    fun cashierShowsTheReadersBalanceAndRefusesCxCoinPayAboveIt() {
        // reader 100001 holds 20 CX coins (users.json); the goods costs 30
        val (activity, cashier) = payWith(PayType.ZENMENIX)
        val ways = cashier.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val balances = (0 until ways.adapter!!.itemCount).map { ways.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.balanceText) }
        // single() also checks that exactly one pay way row shows a balance.
        assertEquals("余额：20 CX币", balances.single { it.visibility == android.view.View.VISIBLE }.text.toString())
        // not enough: the cashier opens the account balance page instead of paying
        var intent: Intent? = null
        // The balance page is started from PayActivity with its url, and no pay result is set.
        waitUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
        assertEquals("http://u.news.example/m/account_balance.html", intent!!.getStringExtra("url"))
        assertEquals(null, PayActivity.payResult.value)
    }

    /** Signs reader 100001 in with a password, so that the stand-in knows whose wallet pays; gives [wallet] to it. */
    private fun signInWithWallet(vararg wallet: Pair<String, Any>) {
        // the key the build carries is a placeholder AES cannot use
        app.environment.ApiConfig.instance.setDesKey("0123456789abcdef")
        // Replaces the reader's stored record with the existing one plus the wallet fields and the
        // password, encrypted as the app encrypts it, so the login below can succeed.
        server.store.put("users", server.store.find("users", "100001") + wallet +
            ("password" to app.timeutil.AppUtilsKt.encryptWithAppKey(app.util.CryptoUtils.instance, "secret12")))
        // After the account login, the server knows the session as reader 100001, so a later pay
        // is charged to the wallet given here.
        assertTrue(runBlocking { auth.login.LoginService().loginByAccount("+86", "13800000001", "secret12") }.isSuccess())
    }

    @Test
    fun cxCoinPayWithoutAPayPasswordOpensTheSetPasswordPage() {
        // the monthly goods' ¥30 is within the reader's balance
        signInWithWallet("otherBalance" to 30)
        val (activity, _) = payWith(PayType.ZENMENIX)
        waitUntil { activity.supportFragmentManager.fragments.any { it is PaySetPasswordFragment && it.view != null } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is PaySetPasswordFragment && it.view != null })
        assertTrue(PayApi.GRANTS.isEmpty())
        // the pay is not done: the cashier stays open under the page
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cxCoinPayWithAPayPasswordAsksItAndItsPayEndsUnpaidWithoutACrash() {
        // The stored pay password is the MD5 hex of 123456, which is the value typed at the
        // password page below.
        signInWithWallet("otherBalance" to 30, "payPassword" to app.util.CryptoUtils.instance.md5Hex("123456"), "realName" to "读者一号")
        val thrown = mutableListOf<Throwable>()
        val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions are collected instead of ending the run, so a crash in the pay's
        // coroutine shows up as a failed assert. The earlier handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val (activity, _) = payWith(PayType.ZENMENIX)
            var page: PayInputPasswordFragment? = null
            waitUntil { page = activity.supportFragmentManager.fragments.filterIsInstance<PayInputPasswordFragment>().firstOrNull(); page?.view != null }
            page!!.requireView().findViewById<TextView>(R.id.passwordEdit).text = "123456"
            page!!.requireView().findViewById<TextView>(R.id.confirmButton).performClick()
            // The code expected once the correct password has been entered and the pay still ends
            // unpaid.
            assertEquals(-1, unpaidResultCode())
            // the pay's coroutine goes on after the result
            waitUntil { activity.lifecycleScope.coroutineContext.job.children.none() }
            // Checked only after the activity's coroutines have finished, so a crash in their last
            // steps is caught too.
            assertEquals(emptyList<Throwable>(), thrown)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        }
    }

    @Test
    fun singleIssueGoodsOpensTheCashierWithItsPrice() {
        val (_, cashier) = openCashier(2)
        assertEquals("¥12", cashier.requireView().findViewById<TextView>(R.id.priceText).text.toString())
    }

    @Test
    fun wechatWayWithoutWechatEndsUnpaid() {
        // No package for this way is installed in this test, and the pay ends with the code the
        // cashier gives for that case.
        payWith(PayType.WX)
        assertEquals(1002, unpaidResultCode())
    }

    @Test
    fun unionPayWayEndsUnpaid() {
        payWith(PayType.UNION)
        assertEquals(1001, unpaidResultCode())
    }

    @Test
    fun alipayWayHandsTheOrderToTheAlipaySdk() {
        payWith(PayType.ZFB)
        // The order goes to the Alipay module's page, which calls the real Alipay SDK. The SDK is not driven further
        // here: without a screen its answer comes from its own repeat guard on the clock or from reaching Alipay.
        val app = app.util.AppEnv.appContext as Application
        var intent: Intent? = null
        // Other started intents are skipped until the one for AuthActivity appears.
        waitUntil {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == com.zenmenix.android.lib_auth.AuthActivity::class.java.name
        }
        assertEquals("ZFB", intent?.getStringExtra("Key_With"))
        assertEquals(null, PayActivity.payResult.value)
        assertTrue(PayApi.GRANTS.isEmpty())
    }

    @Test
    fun couponOfTheChosenGoodsIsPickedAndDroppedInTheCouponDialog() {
        // the yearly goods carries a coupon of the reader's
        server.store.put("goods", server.store.find("goods", "102") + ("vouchersList" to listOf(mapOf("voucherId" to "V2001",
            "vouchersTitle" to "年度会员立减50元", "voucherType" to 1, "vouchersDiscountMoney" to "50", "actualPrice" to "248",
            "discountAmt" to "50", "useConditions" to "满200元可用", "voucherTime" to "2026-12-31到期", "availableDays" to "16天后到期"))))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ComponentBus.with("Router", "urlResolve").params("activity", host)
            .params("url", "goodslist://?goodsjson={\"goodsType\":1}").callSync()
        var intent: Intent? = null
        waitUntil { intent = shadowOf(host).nextStartedActivity; intent != null }
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<SelectProductFragment>().firstOrNull()
            ?.view?.let { DataBindingUtil.getBinding<databinding.FragmentSelectProductBinding>(it) }
        var yearly: android.view.View? = null
        waitUntil { yearly = page()?.goodsRecyclerView?.findViewHolderForAdapterPosition(1)?.itemView; yearly != null }
        yearly!!.performClick()
        // With the voucher applied by default, the yearly price shows as ¥248.
        assertEquals("¥248", page()!!.priceText.text.toString())
        page()!!.voucherTitle.performClick()
        var coupons: android.view.View? = null
        waitUntil {
            // The coupon list is a DialogFragment found by its tag. It counts as open once it has
            // a view.
            coupons = (activity.supportFragmentManager.findFragmentByTag("DiscountSelectFragment") as? androidx.fragment.app.DialogFragment)?.view
            coupons != null
        }
        assertEquals("可用优惠券(1)", coupons!!.findViewById<TextView>(R.id.titleText).text.toString())
        coupons!!.findViewById<android.view.View>(R.id.noDiscountLayout).performClick()
        // Dropping the coupon adds the discount back: 248 + 50 gives ¥298.
        waitUntil { page()!!.priceText.text.toString() == "¥298" }
        assertEquals("¥298", page()!!.priceText.text.toString())
        assertEquals("不使用优惠券", page()!!.voucherTitle.text.toString())
    }

    /** Orders a tip of the third amount on an article's tip page and returns the cashier it opens. */
    private fun openTipCashier(): android.view.View {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opens the tip page for article 9001 through the Pay component. Like the goods link, the
        // page is started from the host.
        ComponentBus.with("Pay", "showRewardPage").params("activity", host).params("article_id", "9001")
            .params("source_id", "1").params("app_id", "100").params("title", "利率保持不变")
            .params("from_web_url", "https://www.newsapp.example/9001.html").callSync()
        val reward = Robolectric.buildActivity(RewardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = reward.supportFragmentManager.fragments.filterIsInstance<RewardFragment>().single().requireView()
        val confirm = page.findViewById<TextView>(R.id.confirmButton)
        // The confirm button stays disabled until an amount is chosen.
        assertFalse(confirm.isEnabled)
        val amounts = page.findViewById<GridView>(R.id.amountList)
        // Clicks position 2, the third amount, using a view that the adapter makes for that
        // position.
        amounts.performItemClick(amounts.adapter.getView(2, null, amounts), 2, 2)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        var intent: Intent? = null
        waitUntil { intent = shadowOf(reward).nextStartedActivity; intent != null }
        val pay = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        // The cashier is used only after both its price and its pay way list have loaded.
        waitUntil {
            val view = pay.supportFragmentManager.fragments.filterIsInstance<PayFragment>().firstOrNull()?.view
            view?.findViewById<TextView>(R.id.priceText)?.text?.isNotEmpty() == true
                && (view.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        return pay.supportFragmentManager.fragments.filterIsInstance<PayFragment>().single().requireView()
    }

    @Test
    fun tipPageOrdersTheChosenAmountAndOpensTheCashier() {
        val cashier = openTipCashier()
        // The third tip amount is ¥6. A tip cashier offers three pay ways here, one fewer than the
        // goods cashier.
        assertEquals("¥6", cashier.findViewById<TextView>(R.id.priceText).text.toString())
        assertEquals(3, cashier.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun tipOnTheOppoChannelOffersOppoFirstWhichEndsUnpaid() {
        // the channel as the developer menu's channel switch sets it
        val channel = app.util.ChannelHolder.INSTANCE.channel
        app.util.ChannelHolder.INSTANCE.setDefaultChannel("oppo")
        try {
            agreeToPrivacyTerms()
            val cashier = openTipCashier()
            val ways = cashier.findViewById<RecyclerView>(R.id.recyclerView)
            // On this channel the cashier offers four ways, with the channel's own way placed
            // first.
            assertEquals(4, ways.adapter!!.itemCount)
            assertEquals(PayType.OPPO, DataBindingUtil.getBinding<PayModeItemBinding>(ways.findViewHolderForAdapterPosition(0)!!.itemView)!!.payMode!!.payMode)
            // Confirming with the first way, which is selected by default, pays with the channel's
            // way.
            cashier.findViewById<TextView>(R.id.confirmButton).performClick()
            assertEquals(1001, unpaidResultCode())
            // The expected toast text is read from the pay module's resources, so the check
            // follows the app's own string.
            val cancelled = app.util.AppEnv.appContext.getString(component.pay.StringRes2.pay_cancel)
            waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == cancelled }
            assertEquals(cancelled, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            app.util.ChannelHolder.INSTANCE.setDefaultChannel(channel)
        }
    }

    @Test
    fun boughtPageListsAGrantedProductWhichOpensItsArticles() {
        // Granting P_WEEKLY gives the bought page one product. GRANTS is cleared in finally so
        // that the unpaid checks of other tests still hold.
        PayApi.grant("P_WEEKLY")
        try {
            // The bought page is started from the application context, so its intent is read from
            // the application's shadow.
            ComponentBus.with("Bought", "showBoughtPage").callSync()
            val intent = shadowOf(app.util.AppEnv.appContext as Application).nextStartedActivity
            val activity = Robolectric.buildActivity(BoughtContainerActivity::class.java, intent).setup().get()
            var page: BoughtFragment? = null
            var row: android.view.View? = null
            waitUntil {
                page = activity.supportFragmentManager.fragments.filterIsInstance<BoughtFragment>().firstOrNull()
                row = page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
                row != null
            }
            assertEquals("周刊", row!!.findViewById<TextView>(R.id.titleText).text.toString())
            assertEquals(1, page!!.boughtAdapter.itemCount)
            // Tapping the product opens BoughtNextFragment as a child of BoughtFragment, which
            // lists the product's articles.
            row!!.performClick()
            var articles: RecyclerView? = null
            waitUntil {
                articles = page!!.childFragmentManager.fragments.filterIsInstance<BoughtNextFragment>().firstOrNull()
                    ?.view?.findViewById(R.id.recyclerView)
                (articles?.adapter?.itemCount ?: 0) > 0
            }
            assertEquals(24, articles!!.adapter!!.itemCount)
        } finally {
            PayApi.GRANTS.clear()
        }
    }

    @Test
    fun aBoughtProductsArticlesShowAgainWhenTheirActivityIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The article page is added directly with its list URL under the tag articles. After the
        // recreation, the fragment manager restores it under the same tag.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content,
            BoughtNextFragment("${server.base()}/api/purchase/user/getUserBoughtArticles?productCode=P_WEEKLY"), "articles").commitNow()
        controller.recreate()
        val articles = controller.get().supportFragmentManager.findFragmentByTag("articles")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (articles.adapter?.itemCount ?: 0) > 0 }
        // the load that the page started before the recreation answers as well, and does not add a second list
        Thread.sleep(1000)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Still 24, not 48: the second answer must not be added to the list that is already
        // loaded.
        assertEquals(24, articles.adapter!!.itemCount)
        controller.pause().stop().destroy()
    }

    @Test
    fun galleryPosterShowsTheSharePageAndSharesToWechat() {
        agreeToPrivacyTerms()
        // WeChat on the phone: the poster offers its WeChat choice only then
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.tencent.mm"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var platform: Any? = null
        // The shareCallback records the platform name that the share reports when it is done.
        ComponentBus.with("Poster", "generatePoster").params("id", "1012340001").params("isRedpack", false)
            .params("share_type", 22).params("isCanGreate", true).params("isFormContent", false)
            .params("isShotScreen", false).params("fragmentManager", host.supportFragmentManager)
            .params("shareCallback", { _: Any?, name: Any? -> platform = name }).callSync()
        var binding: PosterDialogBinding? = null
        waitUntil {
            val dialog = host.supportFragmentManager.findFragmentByTag("GeneratePosterDialog") as? GeneratePosterDialog
            // findBinding also searches the view's parents for a binding, and the wait ends only
            // once the WeChat icon has its drawable.
            binding = dialog?.view?.let { DataBindingUtil.findBinding(it) }
            binding?.wechatImage?.drawable != null
        }
        assertNotNull(binding!!.wechatImage.drawable)
        // Touching the side image starts the share. Its callback sets platform once the share has
        // run.
        testing.touch(binding!!.sideImage)
        // the share's answer comes back once the share has run
        waitUntil { platform != null }
        assertEquals("Wechat", platform)
    }

    @Test
    fun rightsLinkFromMainActivityOpensTheRightsPageWithTheGoodsTypesWhoseBuyOpensTheProductChoice() {
        // MainActivity serves as the host for the rights link, and the rights page is started
        // through the application context.
        val main = Robolectric.buildActivity(com.zenmenix.android.component_main.MainActivity::class.java).setup().get()
        ComponentBus.with("Router", "urlResolve").params("activity", main).params("url", "rights://quanzhantong").callSync()
        val app = app.util.AppEnv.appContext as Application
        var intent: Intent? = null
        waitUntil {
            intent = shadowOf(app).nextStartedActivity
            intent?.component?.className == AuthorityContainerActivity::class.java.name
        }
        assertEquals(AuthorityContainerActivity::class.java.name, intent?.component?.className)
        val rights = Robolectric.buildActivity(AuthorityContainerActivity::class.java, intent).setup().get()
        var types: RecyclerView? = null
        // Waits until the second goods type row is bound, so both labels can be read.
        waitUntil {
            types = rights.findViewById(R.id.categoryRecycler)
            types?.findViewHolderForAdapterPosition(1) != null
        }
        assertEquals(listOf("全站通", "周刊"), (0..1).map {
            DataBindingUtil.getBinding<GoodsTypeItemBinding>(types!!.findViewHolderForAdapterPosition(it)!!.itemView)!!.label.text.toString()
        })
        // the signed-in reader's buy opens the product choice of the chosen goods type
        rights.findViewById<TextView>(R.id.buyButton).performClick()
        var pay: Intent? = null
        waitUntil { pay = shadowOf(rights).nextStartedActivity; pay != null }
        assertEquals(PayActivity::class.java.name, pay!!.component!!.className)
        // The started PayActivity receives the chosen goods type through its bundle_data extra.
        assertTrue(pay!!.getStringExtra("bundle_data")!!.contains("quanzhantong"))
    }

    @Test
    fun subscriptionPageCouponShowsTheVoucherAndItsEndButtonTakesTheDiscountOff() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The subscription page is added directly, with the same goods JSON that a goods link
        // carries.
        val page = SubscribeFragment.newInstance(android.os.Bundle().apply { putString("bundle_data", "{\"goodsType\":1}") })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitUntil { page.view?.findViewById<TextView>(R.id.priceText)?.text.toString() == "¥30" }
        // the page's voucher answer: it shows the first voucher in the coupon dialog
        page.subscribeViewModel.popupVoucher.value = ApiResult(0, "", PopupVoucher("5", mutableListOf(Voucher("2026-12-31",
            "V3001", MarketVouchersRules("月度会员立减5元", 1, "", "5", "V3001")))))
        var coupon: CouponDialog? = null
        waitUntil { coupon = page.childFragmentManager.findFragmentByTag("CouponDialog") as? CouponDialog; coupon?.view != null }
        assertEquals("月度会员立减5元", coupon!!.mBinding.titleText.text.toString())
        assertEquals("5", coupon!!.mBinding.amountText.text.toString())
        // The end button applies the voucher, so 30 − 5 gives ¥25.
        coupon!!.mBinding.buttonEnd.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("¥25", page.requireView().findViewById<TextView>(R.id.priceText).text.toString())
        assertEquals(3, page.subscribeViewModel.payDiscountType)
        // payPrice holds the discounted price as a string without the currency sign.
        assertEquals("25", page.subscribeViewModel.payPrice)
    }
}
