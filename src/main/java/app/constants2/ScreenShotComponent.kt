/*
 * Exposes two component-bus actions under the "ScreenShot" component: one registers a shot
 * callback with FloatWindowController and starts it, the other hands out the shared flow that the
 * callback emits to. When a screenshot path arrives, the callback emits true, then opens
 * ScreenShotActivity with that path and hides the float window, unless one of two content
 * activities is in front.
 */
package app.constants2

import android.content.Intent
import app.util.ActivityTracker
import app.util.AppEnv
import com.zenmenix.android.component_screenshot.ScreenShotActivity
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@Component(componentName = "ScreenShot")
object ScreenShotComponent {
    /**
     * Uses the default shared flow with no replay, so a collector only sees emissions made after
     * it subscribes, and emit has nobody to deliver to when nothing is collecting.
     */
    private var screenShotState = MutableSharedFlow<Boolean>()
    @Action(actionName = "initScreenShot")
    fun initScreenShot(params: Map<String, Any>): Result<Unit> {
        FloatWindowController
            .setCallback(ShotCallback())
            .start()
        return Result.resultSuccess()
    }

    @Action(actionName = "getScreenShotLivedata")
    fun fetchScreenShotState(params: Map<String, Any>): Result<MutableSharedFlow<Boolean>> {
        // Returns the same flow instance on every call, so all callers observe one stream.
        return Result.resultSuccess(screenShotState)
    }

    class ShotCallback : FloatWindowController.FloatWindowManager {
        override fun onShot(path: String) {
            CxApplication.sessionState.launch {
                // Emits before the activity check, so collectors get true even when no preview
                // page is opened.
                screenShotState.emit(true)
                // If no activity is tracked, the safe call yields null, which differs from both
                // names, so the preview page is still started.
                if (ActivityTracker.currentActivity.get()?.localClassName
                    != "com.zenmenix.android.component_content.ContentContainerActivity"
                ) {
                    if (ActivityTracker.currentActivity.get()?.localClassName
                        != "com.zenmenix.android.component_content.content.image.ImageContainerActivity"
                    ) {
                        val intent = Intent(AppEnv.appContext, ScreenShotActivity::class.java)
                        // NEW_TASK is needed because the start goes through the application
                        // context rather than an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("BUNDLE_DATA_IMAGE_PATH", path)
                        AppEnv.appContext.startActivity(intent)
                        ComponentBus.with("Float", "hideFloatWindow")
                            .callSync()
                    }
                }
            }
        }
    }
}
