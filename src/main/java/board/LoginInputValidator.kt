package board

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * The login state a board's acceptType is checked against, asked of the Usercenter component.
 */
object LoginInputValidator {

    fun isLogin(): Boolean = ComponentBus.with("Usercenter", "isLogin").callSync<Boolean>().data == true

    /** The logged-in user's info (uid, ...), or null when nobody is logged in. */
    fun getUserInfo(): Map<String, Any?>? = ComponentBus.with("Usercenter", "userInfo").callSync<Map<String, Any?>?>().data
}
