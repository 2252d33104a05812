/*
 * Exposes a single action, showFeedbackPage, which forwards an optional Bitmap from request.params
 * to FeedbackNavigator and returns the navigator's value as a Result. onCall and onCallSync
 * contain the same branch, so the action works from either path, and any other action name gets
 * error -3.
 */
package cn.britelor.component_bus

import android.graphics.Bitmap

import feedback.FeedbackNavigator

object FeedbackComponentImpl : IComponent() {
    /**
     * No action of this component names an interceptor.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showFeedbackPage" -> null

            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T?> {
        return when (request.action) {

            "showFeedbackPage" -> {
                // Optional: a missing key and a null value both pass null to the navigator; only a
                // non-Bitmap value returns -5.
                val outsideImage: Bitmap?
                if (request.params.containsKey("outsideImage")) try {
                    outsideImage =
                        request.params["outsideImage"] as Bitmap?
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "outsideImage",
                        "Bitmap?"
                    )
                } else outsideImage = null

                val result: Any? = FeedbackNavigator.showFeedbackPage(outsideImage)
                // A Result from the navigator is returned as is; any other value is wrapped as a
                // success through unchecked casts to T.
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            else -> Result.resultError(-3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )


        }
    }

    override fun <T> onCallSync(request: Request): Result<T?> {
        return when (request.action) {

            "showFeedbackPage" -> {
                // Same optional Bitmap handling as in onCall.
                val outsideImage: Bitmap?
                if (request.params.containsKey("outsideImage")) try {
                    outsideImage =
                        request.params["outsideImage"] as Bitmap?
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "outsideImage",
                        "Bitmap?"
                    )
                } else outsideImage = null

                val result: Any? = FeedbackNavigator.showFeedbackPage(outsideImage)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }

            else -> Result.resultError(-3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )


        }
    }
}
