/*
 * Wraps a component-bus call so that a LoadingDialog is on screen while the rest of the chain
 * runs. It reads the activity, message and back-press flag from the request parameters, then shows
 * the dialog and dismisses it when the call returns. In the suspend path the chain runs in a child
 * job, and cancelling the dialog cancels that job and makes the call return an error with code -3.
 */
package com.zenmenix.android.lib_core.interceptor

import androidx.lifecycle.whenStarted
import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor
import com.zenmenix.android.lib_core.dialog.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util.ClickThrottle

object LoadingDialogInterceptor : IInterceptor {
    override suspend fun <T> intercept(chain: Chain): Result<T> {
        // This error with code -3 is returned whenever the child job does not overwrite it.
        var result: Result<T> = Result.resultError(-3, "\u62e6\u622a, \u53d6\u6d88\u4e86\u540e\u7eed\u64cd\u4f5c")
        coroutineScope {
            // If no BaseThemeActivity is passed, no dialog is created and the chain simply
            // proceeds.
            val activity = chain.request.params["activity"] as? BaseThemeActivity
            val dialog = activity?.let {
                LoadingDialog().also {
                    it.validBackPressed.postValue(chain.request.params["validBackPressed"] as? Boolean ?: true)
                    it.content.postValue(chain.request.params["content"] as? String)
                }
            }
            var shown = false
            dialog?.let {
                // The dialog shows only if the throttle interval has elapsed and it is not already
                // added; otherwise shown stays false and no cancel listener is set.
                if (ClickThrottle.isIntervalElapsed() && !it.isAdded) {
                    val localActivity = activity ?: return@let
                    val fragmentManager = localActivity.supportFragmentManager
                    it.show(fragmentManager, "showLoadingDialog")
                    VdsAgent.showDialogFragment(it, fragmentManager, "showLoadingDialog")
                    shown = true
                    // The chain starts only 300 ms after the dialog is shown.
                    delay(300)
                }
            }
            // The chain runs as a child job so that it can be cancelled; coroutineScope waits for
            // this job before result is returned.
            val job = launch {
                result = chain.proceed()
                dialog?.takeIf { it.isAdded }?.dismiss()
                // If the job was cancelled while the chain was running, the chain's result is
                // replaced with the -3 error.
                if (!isActive) {
                    result = Result.resultError(-3, "\u62e6\u622a, \u53d6\u6d88\u4e86\u540e\u7eed\u64cd\u4f5c")
                }
            }
            // This waits until the dialog reaches STARTED before attaching the listener; meanwhile
            // the job already runs.
            if (shown) dialog?.whenStarted {
                // Cancelling the dialog cancels the pending request
                dialog.dialog?.setOnCancelListener {
                    job.cancel()
                    result = Result.resultError(-3, "\u62e6\u622a, \u53d6\u6d88\u4e86\u540e\u7eed\u64cd\u4f5c")
                }
            }
        }
        return result
    }

    /**
     * Shows the dialog the same way but without the delay. The call blocks on proceedSync, and
     * because no cancel listener is set, cancelling the dialog does not stop the request.
     */
    override fun <T> interceptSync(chain: Chain): Result<T> {
        val activity = chain.request.params["activity"] as? BaseThemeActivity
        val dialog = activity?.let {
            LoadingDialog().also {
                it.validBackPressed.postValue(chain.request.params["validBackPressed"] as? Boolean ?: true)
                it.content.postValue(chain.request.params["content"] as? String)
            }
        }
        var shown = false
        dialog?.let {
            if (ClickThrottle.isIntervalElapsed() && !it.isAdded) {
                val localActivity = activity ?: return@let
                val fragmentManager = localActivity.supportFragmentManager
                it.show(fragmentManager, "showLoadingDialog")
                VdsAgent.showDialogFragment(it, fragmentManager, "showLoadingDialog")
                shown = true
            }
        }
        val result = chain.proceedSync<T>()
        if (shown) dialog?.dismiss()
        return result
    }
}
