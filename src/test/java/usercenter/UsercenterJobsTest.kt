/*
 * Drives signing in and out end to end under Robolectric: router links, component-bus calls, a
 * quick-login dialog, a web page's script bridge and taps on the login page, all answered by the
 * test server that the base class holds. Each test begins signed out, reaches a page through the
 * intent the last call started, and acts on its views. It then polls with idleUntil while answers
 * posted from other threads reach the main looper. Checks read isLogin(), user(),
 * HttpConfig.headers, toasts and started intents, and the channel test removes the record it
 * leaves on the server in a finally block.
 */
package usercenter

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import app.databinding.AreaCodeItemBinding
import android.widget.GridView
import app.channel.ChannelManager
import binding.adapter.ItemAdapter
import com.zenmenix.android.component_custom_channel.CustomChannelContainerActivity
import com.zenmenix.android.component_custom_channel.channel.CustomChannelFragment
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import customchannel.CustomChannelComponent
import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfo
import app.webjs.WebJsInterface
import com.zenmenix.android.component_content.outline.OutLineActivity
import com.zenmenix.android.component_usercenter.fast.FastLoginDialog
import com.zenmenix.android.component_setting.SettingContainerActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.HttpConfig
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Signing in and out, from the links, the bus calls and the login page that the program opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UsercenterJobsTest : UsercenterTestBase() {

    /**
     * A wrong password is tried first on the same page: the error toast appears and the reader
     * stays signed out. Then the seeded secret12 signs in and adds the authentication header.
     */
    @Test
    fun loginLinkOpensTheLoginPageAndAPasswordSignsIn() {
        seedPassword("100001", "secret12")
        ComponentBus.with("Router", "urlResolve")
            .params("activity", Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
            .params("url", "login://").callSync()
        val page = page<LoginFragment>()
        page.type(R.id.userLoginLayoutPhone, "13800000001")
        page.tap(R.id.switchLoginModeText)
        page.type(R.id.userLoginLayoutPassword, "secret13")
        page.tap(R.id.agreementCheckBox)
        page.tap(R.id.loginButton)
        // The answer comes back from another thread, so idleUntil keeps idling until the toast
        // text matches; a single idle() could run before the answer is posted.
        idleUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertFalse(isLogin())

        // The phone and the login mode stay as set; only the password is retyped to match the
        // seeded one.
        page.type(R.id.userLoginLayoutPassword, "secret12")
        page.tap(R.id.loginButton)
        idleUntil { isLogin() }
        assertTrue(HttpConfig.headers.containsKey("authentication"))
        // The page closes once the answer reaches it, after the login state that the answer's thread posted.
        idleUntil { page.requireActivity().isFinishing }
    }

    /**
     * With no phone typed, the state is read right after the one idle that tap() runs. It comes
     * from the view model that ViewModelProvider keeps for the page as owner.
     */
    @Test
    fun loginWithAnEmptyPhoneNumberMarksTheFieldAndSendsNothing() {
        val page = loginPage()
        page.tap(R.id.agreementCheckBox)
        page.tap(R.id.loginButton)
        assertEquals(true, ViewModelProvider(page)[LoginViewModel::class.java].captchaEnabled.value)
        assertFalse(isLogin())
    }

    /**
     * passImageCaptcha answers the image captcha that the code request shows. It returns the SMS
     * code the server recorded for this phone, which goes into the captcha field.
     */
    @Test
    fun smsCodeFromTheImageCaptchaSignsIn() {
        val page = loginPage()
        page.type(R.id.userLoginLayoutPhone, "13800000001")
        page.tap(R.id.captchaButton)
        page.type(R.id.userLoginLayoutCaptcha, passImageCaptcha(page, "13800000001"))
        page.tap(R.id.agreementCheckBox)
        page.tap(R.id.loginButton)
        idleUntil { isLogin() }
        assertEquals("读者一号", user()!!["nickname"])
    }

    /**
     * The panel's list mixes String initial titles with AreaCodeInfo rows. The default +86 is
     * filled in asynchronously, so the test waits for it before opening the panel.
     */
    @Test
    fun theAreaCodeOpensThePanelAndACodePickedUnderAnInitialShowsOnThePage() {
        val page = loginPage()
        val code = page.view<EditText>(R.id.areaCodeText)
        idleUntil { code.text.toString() == "+86" }
        page.tap(R.id.areaCodeText)
        val panel = ShadowDialog.getLatestDialog()
        val list = panel.findViewById<RecyclerView>(R.id.areaCodeList)
        // The common codes first, then each initial's title and its codes.
        val rows = (list.adapter as ItemAdapter<*>).data
        val australia = rows.indexOfFirst { it is AreaCodeInfo && it.countriesZh == "澳大利亚" }
        // The last String above the Australia row is the title of its group.
        assertEquals("A", rows.subList(0, australia).last { it is String })
        list.scrollToPosition(australia)
        // scrollToPosition takes effect on a later layout pass, so the holder is polled until the
        // row is bound.
        idleUntil { list.findViewHolderForAdapterPosition(australia) != null }
        val row = list.findViewHolderForAdapterPosition(australia)!!.itemView
        assertEquals("+61", androidx.databinding.DataBindingUtil.getBinding<AreaCodeItemBinding>(row)!!.codeText.text.toString())
        row.performClick()
        idleUntil { code.text.toString() == "+61" }
        assertFalse(panel.isShowing)
    }

    @Test
    fun theLoginPageEyeShowsAndMasksThePasswordAndHelpOpensTheHelpPage() {
        val page = loginPage()
        assertEyeTogglesField(page, R.id.passwordToggle, R.id.userLoginLayoutPassword)
        page.tap(R.id.helpText)
        // started() waits for and consumes the next started intent.
        assertEquals("https://corp.news.example/m/help", started().getStringExtra("url"))
    }

    /**
     * The login type list fills once the app info loads, so the test waits for a second child and
     * taps the first view inside it. The toast names the uninstalled app.
     */
    @Test
    fun weChatLoginEndsUnsignedWhenWeChatIsNotInstalled() {
        val page = loginPage()
        page.tap(R.id.agreementCheckBox)
        val types = page.view<RecyclerView>(R.id.loginRv)
        idleUntil { types.childCount > 1 }
        (types.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == page.getString(StringIds.app_login_error_uninstalled) }
        assertFalse(isLogin())
    }

    /**
     * page() waits for the next started intent and returns its fragment unchecked. Assigning it to
     * a LoginFragment fails unless the login page was what started.
     */
    @Test
    fun oneClickLoginFromTheQuickLoginDialogOpensTheLoginPageWhereTheCarrierCannotSignIn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FastLoginDialog().apply { show(host.supportFragmentManager, "FastLoginDialog") }
        idle()
        dialog.tap(R.id.agreeBox)
        dialog.tap(R.id.oneClickButton)
        // One-click sign-in is not available on this device: the dialog closes and the login page takes over.
        val login: LoginFragment = page()
        assertFalse(dialog.isAdded)
        assertFalse(isLogin())
    }

    /**
     * onClickWeibo is called on the fragment directly. The activity stays open after the toast, so
     * the reader can choose another way.
     */
    @Test
    fun weiboLoginEndsUnsignedWhenWeiboIsNotInstalled() {
        val page = loginPage()
        page.tap(R.id.agreementCheckBox)
        // What a tap on the Weibo login type does.
        page.onClickWeibo()
        idleUntil { ShadowToast.getTextOfLatestToast() == page.getString(StringIds.app_login_error_uninstalled) }
        assertFalse(isLogin())
        assertFalse(page.requireActivity().isFinishing)
    }

    /**
     * The phone is set up before the page is built. answerHuaweiSignIn returns the code hw-reader
     * through the auth activity that the sign-in started, and the origin then reads as the
     * comeFromHuawei string.
     */
    @Test
    fun huaweiSignInOnAHuaweiPhoneSignsTheHuaweiReaderIn() {
        onAHuaweiPhone()
        val page = loginPage()
        page.tap(R.id.agreementCheckBox)
        // What a tap on the Huawei login type does (the app info lists the types).
        page.onClickHuawei()
        answerHuaweiSignIn("hw-reader")
        idleUntil { isLogin() }
        assertEquals(page.getString(StringIds.comeFromHuawei), ComponentBus.with("Usercenter", "getUserComeFrom").callSync<String>().data)
    }

    /**
     * The link is started as OutLineActivity, built here only up to start. Its script interface is
     * fetched from the web view's shadow and called directly, and each call's page is read back
     * with started().
     */
    @Test
    fun theWebPagesAccountManagerAndUserCenterCallsOpenTheirPages() {
        signIn()
        ComponentBus.with("Router", "urlResolve").params("activity", Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
            .params("url", "https://www.newsapp.example/about.html?cxapp_link=true").callSync()
        val browser = Robolectric.buildActivity(OutLineActivity::class.java, started()).create().start()
        try {
            val bridge = shadowOf(browser.get().findViewById<WebView>(com.velvaro.news.R.id.web)).getJavascriptInterface("zenmenix") as WebJsInterface
            bridge.showAccountManager()
            assertEquals("AccountManager", started().getStringExtra("PageKey"))
            // The page drops a call within a second of the last tap.
            Thread.sleep(1000)
            bridge.showUserCenter()
            assertEquals(SettingContainerActivity::class.java.name, started().component!!.className)
        } finally {
            // The page follows the login state while it lives: it goes before the reader signs out.
            browser.stop().destroy()
        }
    }

    /**
     * Signed out, the call returns code -3 and starts the login page instead; after signIn the
     * same call succeeds and starts UserInfo.
     */
    @Test
    fun pagesThatNeedAUserOpenTheLoginPageUntilOneSignsIn() {
        val refused = ComponentBus.with("Usercenter", "showUserInfoPage").callSync<Unit>()
        assertEquals(-3, refused.code)
        assertEquals("Login", started().getStringExtra("PageKey"))

        signIn()
        assertTrue(ComponentBus.with("Usercenter", "showUserInfoPage").callSync<Unit>().isSuccess)
        assertEquals("UserInfo", started().getStringExtra("PageKey"))
    }

    @Test
    fun aReaderSignedInOnAnotherPhoneIsSignedOutAndAskedToSignInAgain() {
        signIn()
        // Another phone signs the reader in: the server hands out a new session code.
        server.store.put("users", LinkedHashMap(server.store.find("users", "100001")).apply { put("code", "another-phone") })
        // The check that the pay pages make before an order.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The stored session code no longer matches, so the check reports true. One idle delivers
        // the sign-out, and the select dialog that the check put into host's manager leads to the
        // login page.
        val asked = runBlocking {
            ComponentBus.with("Usercenter", "checkUserLoginShowDialogSuspend").params("fragmentManager", host.supportFragmentManager).call<Boolean>()
        }
        assertEquals(true, asked.data)
        idle()
        assertFalse(isLogin())
        tapSelectDialogEnd(host.supportFragmentManager)
        assertEquals("Login", started().getStringExtra("PageKey"))
    }

    @Test
    fun logoutClearsTheLoginStateAndTheHeaders() {
        // The login state that other parts observe.
        val states = mutableListOf<Boolean>()
        val observer = Observer<Boolean> { states += it }
        val isLoginLiveData = ComponentBus.with("Usercenter", "isLoginLiveData").callSync<LiveData<Boolean>>().data!!
        // observeForever delivers the current value at once, so states starts with false; signIn
        // adds true and logout adds false.
        isLoginLiveData.observeForever(observer)
        signIn()
        assertTrue(HttpConfig.headers.containsKey("authentication"))
        runBlocking { ComponentBus.with("Usercenter", "logoutSuspend").call() }
        // Without this idle the posted false would not reach the observer before it is removed.
        idle()
        isLoginLiveData.removeObserver(observer)
        assertEquals(listOf(false, true, false), states)
        assertFalse(isLogin())
        assertNull(user())
        assertFalse(HttpConfig.headers.containsKey("authentication"))
    }

    /**
     * The record 100001:1 is removed in finally, so later tests find the server's channels as
     * before.
     */
    @Test
    fun aReadersEditedChannelsComeBackFromTheServerAfterSigningInAgain() {
        // A lambda, so each call rereads the manager's current selection.
        val selected = { ChannelManager.INSTANCE.selectedChannels.map { it.name } }
        try {
            idleUntil { "汽车" in ChannelManager.INSTANCE.unselectedChannels.map { it.name } }
            // the sign-in's fetch of the reader's channels ends by posting the selection; a post that an earlier test left
            // pending would hold it back (see UsercenterTestBase.setUp)
            LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
                .set(CustomChannelComponent.channelLiveData, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
            // With the value cleared, the wait below sees only the selection that the sign-in
            // posts.
            CustomChannelComponent.channelLiveData.value = null
            signIn()
            idleUntil { CustomChannelComponent.channelLiveData.value != null }
            ComponentBus.with("CustomChannel", "showCustomChannelPage").callSync()
            val activity = Robolectric.buildActivity(CustomChannelContainerActivity::class.java, started()).setup().get()
            idle()
            val others = activity.findViewById<GridView>(com.velvaro.news.R.id.gvChannels)
            // The adapter position of 汽车 is used as a child index, which holds while the grid
            // shows from its first item.
            others.getChildAt((0 until others.adapter.count).indexOfFirst { (others.adapter.getItem(it) as ChannelInfo).name == "汽车" }).performClick()
            idle()
            (activity.supportFragmentManager.fragments.single() as CustomChannelFragment).saveAndFinish()
            // Read right after saveAndFinish with no idle: the new channel is already last in the
            // local selection.
            val edited = selected()
            assertEquals("汽车", edited.last())
            // the edit goes to the server by a request of its own: sign out once the server holds it
            idleUntil { server.store.list("user_channels").any { it["id"] == "100001:1" } }

            runBlocking { ComponentBus.with("Usercenter", "logoutSuspend").call() }
            // After logout the edited channel leaves the selection. Signing in again brings back
            // the saved list, order included.
            idleUntil { "汽车" !in selected() }
            signIn()
            idleUntil { selected() == edited }
        } finally {
            server.store.remove("user_channels", "100001:1")
        }
    }
}
