/*
 * Reports a failed pay result to the Crash component as a caught exception.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun PayErrorReportCoroutine(result: AuthResult) {
    // The message joins with, action, msg and the stack trace. The cast throws unless the result
    // is an AuthResult.Error.
    ComponentBus.with("Crash", "postCatchedException").params("error",
        Throwable("Pay: ${result.with} ${result.action} ${(result as AuthResult.Error).msg} ${result.exception?.stackTraceToString()}")).call<Boolean>()
}
