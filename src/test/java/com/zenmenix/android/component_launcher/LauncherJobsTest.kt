package com.zenmenix.android.component_launcher

import android.content.Intent
import android.widget.ImageView
import app.util.AppEnv
import app.util.DeviceInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import launcher.LauncherActions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.startApp
import testing.waitFor

/** The launcher of a reader who has started the app before, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LauncherJobsTest {

    @Test
    fun aReturningReadersLauncherShowsThePostersPicture() {
        startApp()
        // The reader agreed to the privacy terms and has started this version before: the launcher goes to the poster.
        LauncherActions.consentToPrivacyAgreement
        LauncherActions.acceptPrivacyAgreement()
        LibInitializer.initBusServices(AppEnv.appContext)
        DeviceInfo.sync()
        val host = Robolectric.buildActivity(LauncherContainerActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val poster = host.findViewById<ImageView>(launcher.R.id.posterImage)
        waitFor { poster.drawable != null }
    }
}
