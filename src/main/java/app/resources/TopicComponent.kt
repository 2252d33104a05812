/*
 * Exposes a component-bus action that opens the topic detail screen. It copies the caller's
 * parameters into an Intent and starts the activity from the application context.
 */
package app.resources

import android.content.Intent
import app.util.AppEnv
import com.zenmenix.android.component_topic.TopicDetailContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Topic")
object TopicComponent {

    @Action(actionName = "showTopicDetail")
    fun showTopicDetail(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, TopicDetailContainerActivity::class.java)
        // Android requires NEW_TASK when starting an activity from a non-Activity context such as
        // the application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // topicId is required, because the non-null String cast throws if it is missing or of
        // another type; the optional extras below cast to nullable types and pass null when
        // absent.
        intent.putExtra("topicId", params["topicId"] as String)
        intent.putExtra("is_from_relation", params["is_from_relation"] as String?)
        intent.putExtra("is_from_push_j", params["is_from_push_j"] as Boolean?)
        intent.putExtra("is_from_push_mi", params["is_from_push_mi"] as Boolean?)
        intent.putExtra("is_from_recommand", params["is_from_recommand"] as Boolean?)
        AppEnv.appContext.startActivity(intent)
        // Reports success as soon as startActivity returns, without waiting for the screen to
        // open.
        return Result.resultSuccess()
    }
}
