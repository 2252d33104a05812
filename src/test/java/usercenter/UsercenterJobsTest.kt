package usercenter

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.environment.ApiConfig
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.util.AppEnv
import app.util.ClickThrottle
import com.zenmenix.android.lib_net.ConnectionState
import http.NetworkLiveData
import app.util.CryptoUtils
import com.zenmenix.android.component_dialog.R as DialogR
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import http.HttpConfig
import kotlinx.coroutines.runBlocking
import login.LoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast
import server.AccountApi
import server.DialogApi
import server.StubServer
import testing.startApp

/** The user center's jobs, from the links, the bus calls and the pages that the program opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class UsercenterJobsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer()
        server.start(0)
        System.setProperty("api.base", server.base())
        startApp()
        // androidx.startup runs once per process, so its context is the first test's application.
        AppEnv.appContext = RuntimeEnvironment.getApplication()
        // Other state that one process keeps, as a fresh start of the app finds it: online, no tap just made.
        NetworkLiveData.postState(NetworkLiveData.INSTANCE, ConnectionState.Linked)
        ClickThrottle.lastCallTime = 0
        // The key the build carries is a placeholder AES cannot use; any 16-byte key lets passwords be told apart.
        ApiConfig.instance.setDesKey("0123456789abcdef")
        UsercenterComponent.upUserInfo(null)
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        // The login state lives as long as the process: what a test posted is delivered before the next one starts.
        UsercenterComponent.upUserInfo(null)
        ShadowLooper.idleMainLooper()
        server.stop()
        System.clearProperty("api.base")
    }

    @Test
    fun loginLinkOpensTheLoginPageAndAPasswordSignsIn() {
        seedPassword("100001", "secret12")
        ComponentBus.with("Router", "urlResolve")
            .params("activity", Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
            .params("url", "login://").callSync()
        val page = loginPage()
        page.view<EditText>(R.id.userLoginLayoutPhone).setText("13800000001")
        page.view<View>(R.id.switchLoginModeText).performClick()
        page.view<EditText>(R.id.userLoginLayoutPassword).setText("secret13")
        page.view<View>(R.id.agreementCheckBox).performClick()
        idle()
        page.view<View>(R.id.loginButton).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertFalse(isLogin())

        page.view<EditText>(R.id.userLoginLayoutPassword).setText("secret12")
        idle()
        page.view<View>(R.id.loginButton).performClick()
        idleUntil { isLogin() }
        assertTrue(HttpConfig.headers.containsKey("authentication"))
        assertTrue(page.requireActivity().isFinishing)
    }

    @Test
    fun loginWithAnEmptyPhoneNumberMarksTheFieldAndSendsNothing() {
        ComponentBus.with("Usercenter", "showLoginPage").callSync()
        val page = loginPage()
        page.view<View>(R.id.agreementCheckBox).performClick()
        page.view<View>(R.id.loginButton).performClick()
        idle()
        assertEquals(true, ViewModelProvider(page)[LoginViewModel::class.java].captchaEnabled.value)
        assertFalse(isLogin())
    }

    @Test
    fun smsCodeFromTheImageCaptchaSignsIn() {
        ComponentBus.with("Usercenter", "showLoginPage").callSync()
        val page = loginPage()
        page.view<EditText>(R.id.userLoginLayoutPhone).setText("13800000001")
        idle()
        page.view<View>(R.id.captchaButton).performClick()
        var dialog: BaseDialog? = null
        idleUntil {
            dialog = page.childFragmentManager.fragments.filterIsInstance<BaseDialog>().firstOrNull()
            dialog?.view != null && DialogApi.CODES.isNotEmpty()
        }
        dialog!!.requireView().findViewById<EditText>(DialogR.id.captcha).setText(DialogApi.CODES.values.first())
        dialog!!.requireView().findViewById<View>(DialogR.id.confirmButton).performClick()
        idleUntil { AccountApi.SMS.containsKey("13800000001") }
        page.view<EditText>(R.id.userLoginLayoutCaptcha).setText(AccountApi.SMS["13800000001"])
        page.view<View>(R.id.agreementCheckBox).performClick()
        idle()
        page.view<View>(R.id.loginButton).performClick()
        idleUntil { isLogin() }
        val user = ComponentBus.with("Usercenter", "userInfo").callSync<Map<String, Any>?>().data!!
        assertEquals("读者一号", user["nickname"])
    }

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
    fun logoutClearsTheLoginStateAndTheHeaders() {
        signIn()
        assertTrue(HttpConfig.headers.containsKey("authentication"))
        runBlocking { ComponentBus.with("Usercenter", "logoutSuspend").call() }
        idle()
        assertFalse(isLogin())
        assertNull(ComponentBus.with("Usercenter", "userInfo").callSync<Map<String, Any>?>().data)
        assertFalse(HttpConfig.headers.containsKey("authentication"))
    }

    private fun isLogin() = ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data == true

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out; toast " + ShadowToast.getTextOfLatestToast() + " codes " + DialogApi.CODES + " sms " + AccountApi.SMS)
    }

    private fun started(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        idleUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** The user-center page that the last call started, with its first fragment. */
    private fun loginPage(): LoginFragment {
        val activity = Robolectric.buildActivity(UsercenterContainerActivity::class.java, started()).setup().get()
        idle()
        return activity.supportFragmentManager.fragments.single() as LoginFragment
    }

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

    /** The password as the app sends it (encrypted), kept by the server for a seeded reader. */
    private fun seedPassword(uid: String, password: String) {
        val user = LinkedHashMap(server.store.find("users", uid))
        user["password"] = encryptWithAppKey(CryptoUtils.instance, password)
        server.store.put("users", user)
    }

    private fun signIn() {
        ComponentBus.with("Usercenter", "showLoginPage").callSync()
        val page = loginPage()
        seedPassword("100001", "secret12")
        page.view<EditText>(R.id.userLoginLayoutPhone).setText("13800000001")
        page.view<View>(R.id.switchLoginModeText).performClick()
        page.view<EditText>(R.id.userLoginLayoutPassword).setText("secret12")
        page.view<View>(R.id.agreementCheckBox).performClick()
        idle()
        page.view<View>(R.id.loginButton).performClick()
        idleUntil { isLogin() }
    }
}
