/*
 * Registers a "Feedback" bus action that opens the feedback screen and hands it an optional bitmap
 * through a shared LiveData. The image is posted before the activity starts, so the screen can
 * observe it.
 */
package app.feedback

import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.util.AppEnv
import com.zenmenix.android.component_feedback.FeedbackActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Feedback")
object FeedbackComponent {

    val outsideImageData = MutableLiveData<Bitmap?>()

    @Action(actionName = "showFeedbackPage")
    fun openFeedbackPage(params: Map<String, Any?>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, FeedbackActivity::class.java)
        // A missing key or a value that is not a Bitmap both yield null here.
        val outsideImage = params["outsideImage"] as? Bitmap
        // Without an image, any image left from an earlier call is cleared
        if (outsideImage != null) outsideImageData.postValue(outsideImage) else outsideImageData.postValue(null)
        // Required because the activity is started from the application context, which has no task
        // of its own.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }
}
