package buy

import android.app.Application
import android.widget.TextView
import app.util.AppEnv

import com.velvaro.news.R
import com.zenmenix.android.component_buy.AcvatitionContainerActivity
import com.zenmenix.android.component_buy.buy.ActivationCodeFragment
import com.zenmenix.android.component_buy.buy.BuyFragment
import com.zenmenix.android.component_setting.setting.buyPageCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.DeepLinkRouter
import org.robolectric.shadows.ShadowLooper
import testing.startApp

/** The settings' purchases entry: the purchases page and its redeem-code page, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BuyJobsTest {
    @Test
    fun purchasesPageOpensTheRedeemPageWhichSendsNoCodeForAGuest() {
        startApp()
        runBlocking { buyPageCoroutine() }
        // the bus starts it from the app's context, which the start of the first test class in this JVM set
        val intent = shadowOf(AppEnv.appContext as Application).nextStartedActivity
        assertEquals("Buy", intent.getStringExtra("page"))
        val activity = Robolectric.buildActivity(AcvatitionContainerActivity::class.java, intent).setup().get()
        val buy = activity.supportFragmentManager.fragments.filterIsInstance<BuyFragment>().single()
        buy.mBinding.textActivationCode.performClick()
        ShadowLooper.idleMainLooper()
        val redeem = buy.childFragmentManager.fragments.filterIsInstance<ActivationCodeFragment>().single()
        val page = redeem.requireView()
        val confirm = page.findViewById<TextView>(R.id.confirm)
        assertFalse(confirm.isEnabled)
        page.findViewById<TextView>(R.id.tvCode).setText("ABCD-EFGH-12345")
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        assertTrue(confirm.isEnabled)
        // a guest's tap asks for the login page and leaves the code page open
        confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(redeem.isAdded)
        // the server turns down a code it does not know
        val result = runBlocking { ActivationCodeService().getUserCollect("ABCD-EFGH-12345") }
        assertEquals(10301, result.code)

        // the redeem-code deep link opens the page on its own in the same activity
        DeepLinkRouter.setParams(mapOf("type" to "激活兑换码页"))
        DeepLinkRouter.openDeepLink(activity)
        val own = Robolectric.buildActivity(AcvatitionContainerActivity::class.java, shadowOf(AppEnv.appContext as Application).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(own.supportFragmentManager.fragments.single() is ActivationCodeFragment)
    }
}
