/*
 * Attaches a headless PermissionFragment to a FragmentManager during construction and forwards
 * permission requests to it. The secondary constructors use a Fragment's child manager or an
 * activity's support manager. If the add succeeds, added is set. If it fails, onResult receives a
 * failure and later requests do nothing. Results reach the caller only through the onResult
 * callback held by the fragment.
 */
package permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenmenix.android.lib_permission.PermissionFragment
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 实现原理：通过FragmentManager add 一个假的Fragment，由该Fragment申请权限并通过onResult回调结果。
 */
class PermissionRequest(
    fragmentManager: FragmentManager,
    onResult: (Result<List<PermissionInfo>>) -> Unit
) {
    lateinit var fragment: PermissionFragment
    var added = false

    constructor(fragment: Fragment, onResult: (Result<List<PermissionInfo>>) -> Unit) : this(
        fragment.childFragmentManager,
        onResult
    )

    constructor(activity: FragmentActivity, onResult: (Result<List<PermissionInfo>>) -> Unit) : this(
        activity.supportFragmentManager,
        onResult
    )

    init {
        try {
            fragment = PermissionFragment(onResult)
            // The timestamp keeps the tags of requests added in different milliseconds apart.
            val tag = "PermissionFragment(${System.currentTimeMillis()})"
            // commitNow attaches the fragment synchronously, so added becomes true only once the
            // fragment is in the manager.
            with(fragmentManager.beginTransaction()) {
                add(fragment, tag).also { VdsAgent.onFragmentTransactionAdd(this, fragment, tag, it) }
            }.commitNow()
            added = true
            logger?.invoke("Permission ## ${fragment.tag}  add this fragment")
        } catch (e: Exception) {
            val errorMsg = "${fragment.tag}  (error) add this fragment: $e"
            logger?.invoke("Permission ## $errorMsg")
            onResult(Result.failure(RuntimeException(errorMsg)))
        }
    }

    /** @param permissions 需要申请的权限，不允许为空（这样没有意义）*/
    fun requestPermissions(vararg permissions: String) {
        // After a failed add, onResult has already received a failure, so this call is silently
        // skipped.
        if (added) {
            if (permissions.isEmpty())
                throw IllegalArgumentException("permissions no nulls allowed...")
            fragment.request(*permissions)
        }
    }

    companion object {
        /**
         * Shared by every instance; while it is null, nothing is logged.
         */
        var logger: ((String) -> Unit)? = null
    }
}
