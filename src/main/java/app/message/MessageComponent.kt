/*
 * Registers this object as the "Message" component on the component bus, and callers reach each
 * method through its actionName. Parameters arrive as an untyped map and are cast to the expected
 * type. A missing or wrongly typed key therefore makes the cast throw instead of returning an
 * error Result. The suspend actions create a new MessageService for each call, and the page
 * actions start MessageContainerActivity from the application context.
 */
package app.message

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.message.service.MessageService
import app.util.AppEnv
import com.zenmenix.android.component_message.MessageContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Message")
object MessageComponent {
    /**
     * There is a single shared instance, so every caller of getMsgLiveData observes the same
     * object.
     */
    val msgLiveData = MutableLiveData<Int>()

    @Action(actionName = "getMsgLiveData")
    fun fetchMsgLiveData(params: Map<String, Any>): Result<LiveData<Int>> {
        return Result.resultSuccess(msgLiveData)
    }

    @Action(actionName = "getUnReadMessageCountSuspend")
    suspend fun getUnReadMessageCount(map: Map<String, Any>): Result<Int> {
        // Expects a String under "msgType". A null entry fails the non-null cast.
        val listTypeCx: String = map["msgType"] as String
        return Result.resultSuccess(MessageService().getUnReadMessageCount(listTypeCx))
    }

    @Action(actionName = "setMsgReadFlagSuspend")
    suspend fun setMsgReadFlag(map: Map<String, Any>): Result<Boolean> {
        val operation: String = map["operation"] as String
        val listTypeCx: String = map["msgType"] as String
        // The List cast is unchecked, so element types are not verified here.
        val listId: List<String> = map["listId"] as List<String>
        return Result.resultSuccess(
            MessageService().setMsgReadFlag(
                operation = operation, listTypeCx = listTypeCx, listId = listId
            )
        )
    }

    @Action(actionName = "showMessagePage", interceptorName = ["LoginInterceptor"])
    fun showMessagePage(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, MessageContainerActivity::class.java)
        // This flag is needed because the activity is started from the application context, not
        // from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }

    @Action(actionName = "showInteractMessagePage", interceptorName = ["LoginInterceptor"])
    fun showInteractMessagePage(params: Map<String, Any>): Result<Unit> {
        // "type" must hold an Int. It is forwarded as the "msgType" extra next to PageKey
        // "Interact", which the activity receives.
        val messageType: Int = params["type"] as Int
        val intent = Intent(AppEnv.appContext, MessageContainerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("PageKey", "Interact")
        intent.putExtra("msgType", messageType)
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }
}
