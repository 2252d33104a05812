/*
 * Outcomes an auth builder reports. Each one names the With provider and the Action it concerns.
 * Success can add a message, data or any object, and Error can add a message or an exception.
 */
package com.zenmenix.android.lib_auth

sealed class AuthResult(open val with: With, open val action: Action) {
    data class Success(override val with: With, override val action: Action, val msg: String? = null, val data: String? = null, val any: Any? = null) : AuthResult(with, action)
    data class Uninstalled(override val with: With, override val action: Action) : AuthResult(with, action)
    data class Cancel(override val with: With, override val action: Action) : AuthResult(with, action)
    data class Error(override val with: With, override val action: Action, val msg: String? = null, val exception: Exception? = null) : AuthResult(with, action)
}
