/*
 * Routes component-bus requests by action name to the page controller's handlers. It turns the raw
 * parameter map into typed arguments and wraps each handler's return in a Result. onCall and
 * onCallSync hold the same dispatch table; only onCall is a suspend function, and both call the
 * handlers directly. Only the onBackPressed action reads a parameter, the fragment. The other
 * three take none, so extra keys in params are ignored for them.
 */
package cn.britelor.component_bus

import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikFragment
import dorbevik.DorbevikPageController

/**
 * Dorbevik 组件实现类
 */
internal object DorbevikComponentImpl : IComponent() {

    /**
     * Every action, listed or not, ends at the null return below, so no interceptor names are ever
     * supplied.
     */
    override fun getInterceptorNames(action: String): Array<String>? { when(action) {
        "onBackPressed" -> {}
        "logCurrentSelectPage" -> {}
        "openPurchasedPage" -> {}
        "getDorbevikFragment" -> {}
    }

        return null
    }

    
    /**
     * Handler names resolve on DorbevikPageController through with. Error codes: -3 for an unknown
     * action, -4 for a required key that is absent, -5 for a key present with the wrong type.
     */
    override suspend fun <T> onCall(request: Request): Result<T> { return with (DorbevikPageController) { when(request.action) { 
        "onBackPressed" -> {
            // The key check comes before the cast, so an absent key gives -4, while a key mapped
            // to null fails the non-null cast and gives -5.
            if(request.params.containsKey("fragment")) {
                val fragment: DorbevikFragment = try {
                    request.params["fragment"] as DorbevikFragment
                } catch (e: Exception) {
                    // Because with is inline, this return leaves onCall itself and skips the
                    // handler call.
                    return Result.resultErrorParams(-5, "fragment", "DorbevikFragment")
                }
                // A handler value that is already a Result is passed through unchanged
                val value: Any? = onBackPressed(fragment)
                // Any other value, including null or Unit, is cast unchecked to T and wrapped as a
                // success.
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            } else Result.resultErrorParams(-4, "fragment", "DorbevikFragment")
        }
        "logCurrentSelectPage" -> {
            val value: Any? = logCurrentSelectPage()
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        "openPurchasedPage" -> {
            val value: Any? = openPurchasedPage()
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        "getDorbevikFragment" -> {
            val value: Any? = getDorbevikFragment()
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    } } }

    /**
     * This is the blocking twin of onCall, with identical checks and codes, so a change to one
     * action's parameters has to be made in both methods.
     */
    override fun <T> onCallSync(request: Request): Result<T> { return with (DorbevikPageController) { when(request.action) { 
        "onBackPressed" -> {
            if(request.params.containsKey("fragment")) {
                val fragment: DorbevikFragment = try {
                    request.params["fragment"] as DorbevikFragment
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragment", "DorbevikFragment")
                }
                // A handler value that is already a Result is passed through unchanged
                val value: Any? = onBackPressed(fragment)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            } else Result.resultErrorParams(-4, "fragment", "DorbevikFragment")
        }
        "logCurrentSelectPage" -> {
            val value: Any? = logCurrentSelectPage()
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        "openPurchasedPage" -> {
            val value: Any? = openPurchasedPage()
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        "getDorbevikFragment" -> {
            val value: Any? = getDorbevikFragment()
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    } } }
}
