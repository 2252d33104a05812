// Stand-in for the floating-window library's permission callback (the library itself is not served by a registry).
package floatcallback

interface PermissionCallback {
    fun onPermissionResult(result: Boolean)
}
