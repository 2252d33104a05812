/*
 * Exposes WidgetDataProvider through the component bus. Four actions return provider classes, two
 * fetch data, and one asks for widgets to be updated. onCall serves all seven actions. onCallSync
 * serves the same ones except the two data fetches, which it refuses with code -6, so callers must
 * use the suspending path for those. Unknown actions return -3, naming the action.
 */
package com.zenmenix.android.lib_component_bus

import android.content.ComponentName
import uf.WidgetDataProvider

object WidgetComponentImpl : IComponent() {
    /**
     * Both branches give null, so no action, listed or not, names an interceptor.
     */
    override fun getInterceptorNames(action: String): Array<String>? = when (action) {
        "getDataMiddleNewsProviderClass",
        "getDataSmallProductProviderClass",
        "getDataMiddleProductProviderClass",
        "getDataLargeProductNewsProviderClass",
        "getDataNewsSuspend",
        "getDataProductSuspend",
        "updateDataWidget" -> null
        else -> null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        @Suppress("UNCHECKED_CAST")
        return when (request.action) {
            "getDataMiddleNewsProviderClass" -> Result.resultSuccess(WidgetDataProvider.middleNewsProviderClass()) as Result<T>
            "getDataSmallProductProviderClass" -> Result.resultSuccess(WidgetDataProvider.smallProductProviderClass()) as Result<T>
            "getDataMiddleProductProviderClass" -> Result.resultSuccess(WidgetDataProvider.middleProductProviderClass()) as Result<T>
            "getDataLargeProductNewsProviderClass" -> Result.resultSuccess(WidgetDataProvider.largeProductNewsProviderClass()) as Result<T>
            "getDataNewsSuspend" -> {
                // A provider value that is already a Result is returned as it is, not wrapped a
                // second time. Any other value, including null, becomes the success payload.
                val data: Any? = WidgetDataProvider.newsSuspend()
                // 返回值本身已是 Result 时直接返回
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data) as Result<T>
            }
            "getDataProductSuspend" -> {
                val data: Any? = WidgetDataProvider.productSuspend()
                // 返回值本身已是 Result 时直接返回
                if (data is Result<*>) data as Result<T> else Result.resultSuccess(data) as Result<T>
            }
            "updateDataWidget" -> {
                // componentNames is optional: an absent key yields null, which is still passed on
                // to updateWidget.
                val params = if (request.params.containsKey("componentNames")) {
                    try {
                        // At runtime the generic cast checks only that the value is a List or
                        // null. Anything else returns -5, and the element types are not verified
                        // here.
                        request.params["componentNames"] as List<ComponentName>?
                    } catch (e: Exception) {
                        // 参数取出错误，返回参数取出失败的提醒
                        return Result.resultErrorParams(-5, "componentNames", "List<ComponentName>?")
                    }
                } else {
                    null
                }
                // Any value updateWidget returns is ignored, and success always carries Unit.
                WidgetDataProvider.updateWidget(params)
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> {
                // A misspelled or unknown action ends here with -3 and its name in the message.
                Result.resultError(
                    -3,
                    "组件中没有找到能处理此次请求的 Action (${request.action})"
                )
            }
        }
    }

    /**
     * Mirrors onCall, except that both data actions return -6 without calling the provider. The
     * provider-class and update branches behave the same in both methods, so keep them in step.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        @Suppress("UNCHECKED_CAST")
        return when (request.action) {
            "getDataMiddleNewsProviderClass" -> Result.resultSuccess(WidgetDataProvider.middleNewsProviderClass()) as Result<T>
            "getDataSmallProductProviderClass" -> Result.resultSuccess(WidgetDataProvider.smallProductProviderClass()) as Result<T>
            "getDataMiddleProductProviderClass" -> Result.resultSuccess(WidgetDataProvider.middleProductProviderClass()) as Result<T>
            "getDataLargeProductNewsProviderClass" -> Result.resultSuccess(WidgetDataProvider.largeProductNewsProviderClass()) as Result<T>
            "getDataNewsSuspend" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            "getDataProductSuspend" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            "updateDataWidget" -> {
                val params = if (request.params.containsKey("componentNames")) {
                    try {
                        // Same optional handling as in onCall: an absent key passes null, and a
                        // non-List value returns -5.
                        request.params["componentNames"] as List<ComponentName>?
                    } catch (e: Exception) {
                        // 参数取出错误，返回参数取出失败的提醒
                        return Result.resultErrorParams(-5, "componentNames", "List<ComponentName>?")
                    }
                } else {
                    null
                }
                WidgetDataProvider.updateWidget(params)
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> {
                Result.resultError(
                    -3,
                    "组件中没有找到能处理此次请求的 Action (${request.action})"
                )
            }
        }
    }
}
