/*
 * Exposes two component-bus actions under the "RelatedTopic" component. One reads a topic id and
 * type from its parameter map and follows the topic through ZalmeRio, and its annotation names
 * LoginInterceptor. The other copies parameters into extras and opens
 * RelatedTopicContainerActivity.
 */
package app.relatedtopic

import android.content.Intent
import com.zenmenix.android.component_related_topic.RelatedTopicContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import zalmerio.ZalmeRio
import app.util.AppEnv

@Component(componentName = "RelatedTopic")
object RelatedTopicComponent {

    @Action(actionName = "followTopicSuspend", interceptorName = ["LoginInterceptor"])
    suspend fun followTopic(map: Map<String, Any>): Result<Unit> {
        val service = ZalmeRio()
        // Both "topicId" and "type" must be present as Strings, or the cast throws before
        // followTopic is called.
        val topicId = map["topicId"] as String
        val type = map["type"] as String
        service.followTopic(topicId, type)
        return Result.resultSuccess()
    }

    @Action(actionName = "showRelatedTopicDetail")
    fun showRelatedTopicDetail(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, RelatedTopicContainerActivity::class.java)
        // Android requires this flag when an activity is started from a context that is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With nullable casts, absent keys become null extras, but a present value of another type
        // still throws.
        intent.putExtra("topicId", params["topicId"] as String?)
        intent.putExtra("is_from_relation", params["is_from_relation"] as String?)
        intent.putExtra("is_from_push_j", params["is_from_push_j"] as Boolean?)
        intent.putExtra("is_from_push_mi", params["is_from_push_mi"] as Boolean?)
        intent.putExtra("is_from_recommand", params["is_from_recommand"] as Boolean?)
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }
}
