/*
 * Carries a component call's code, message and data. The companion builds a success with code 0
 * and errors with null data.
 */
package com.zenmenix.android.lib_component_bus

/**
 * 组件调用结果: code 0 成功; -2 没有此 Action, -3 被拦截, -4 缺少参数, -5 参数类型错误
 */
class Result<out T>(val code: Int, val msg: String, val data: T?) {

    val isSuccess: Boolean
        get() = code == 0

    /**
     * This is false for a success without data, such as resultSuccess() called with no argument.
     */
    val isSuccessAndDataNotNull: Boolean
        get() = isSuccess && data != null

    /**
     * The JVM name lets Java call successAndDataNotNull() beside the property getter.
     */
    @JvmName("successAndDataNotNull")
    fun isSuccessAndDataNotNull() = isSuccessAndDataNotNull

    @JvmName("success")
    fun isSuccess() = isSuccess

    companion object {
        fun <T> resultSuccess(data: T? = null) = Result(0, "success", data)

        fun <T> resultError(code: Int = -1, msg: String = "error") = Result<T>(code, msg, null)

        /**
         * 参数错误: -4 缺少参数[key], -5 参数[key]不是[type]类型
         */
        fun <T> resultErrorParams(code: Int, key: String, type: String?) =
            resultError<T>(code, if (code == -4) "缺少参数: $key ($type)" else "参数类型错误: $key 应为 $type")
    }
}
