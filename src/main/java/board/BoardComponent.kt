/*
 * Exposes board actions on the component bus and keeps a cached user map. On initialization it
 * launches a coroutine on the main dispatcher from CxApplication.sessionState and asks the
 * Usercenter component for its user-info LiveData. Each emission of that LiveData stores the map
 * in boardData and refetches boards through BoardManager. The action methods pull typed values out
 * of their params map, hand them to BoardManager and return a success Result.
 */
package board

import android.app.Activity
import androidx.lifecycle.LiveData
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Component(componentName = "Board")
object BoardComponent {

    /**
     * Stays null until the first user-info emission, and hasBoardData reports exactly that.
     */
    var boardData: Map<String, Any>? = null;

    init {
        // Keep the user info map and refresh the boards whenever it changes
        CxApplication.sessionState.launch(Dispatchers.Main) {
            val result = ComponentBus.with("Usercenter", "userInfoLiveData").call<LiveData<Map<String?, Any?>?>>()
            // If the bus call fails, no observer is registered, so boardData stays null and no
            // refetch is triggered from here.
            if(result.isSuccess){
                // observeForever has no lifecycle owner. Every emission, including a null map,
                // overwrites boardData and starts a board fetch.
                result.data?.observeForever { userMap ->
                    boardData = userMap as Map<String, Any>?
                    BoardManager.fetchNetBoards()
                }
            }
        }
    }

    @Action(actionName = "getBoardDataSuspend")
    suspend fun loadBoardData(params: Map<String, Any>): Result<Unit> {
        BoardManager.fetchNetBoards()
        return Result.resultSuccess()
    }

    fun hasBoardData() = boardData != null

    @Action(actionName = "showChannelBoard")
    fun showChannelBoard(params: Map<String, Any>): Result<Unit> {
        // The unchecked casts throw if "activity" is missing or not an Activity; a missing
        // channelId is passed on as null.
        val activity = params["activity"] as Activity
        val channelId = params["channelId"] as String?
        BoardManager.showBoardsByChannel(activity, 3, channelId)
        return Result.resultSuccess()
    }

    @Action(actionName = "showPositionBoard")
    fun showPositionBoard(params: Map<String, Any>): Result<Unit> {
        val activity = params["activity"] as Activity
        // showPosition must be present and boxed as an Int, or the cast throws.
        val showPosition = params["showPosition"] as Int
        BoardManager.showBoards(activity, showPosition)
        return Result.resultSuccess()
    }
}
