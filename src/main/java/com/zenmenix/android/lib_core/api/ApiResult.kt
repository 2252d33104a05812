/*
 * Wraps an API response: code 0 alone counts as success, and the default code -1 does not.
 */
package com.zenmenix.android.lib_core.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResult<Data>(
    var code: Int = -1,
    var msg: String? = "",
    var data : Data? = null
) {
    val isSuccess: Boolean
        get() =  code == 0
    val isSuccessAndDataNotNull: Boolean
        get() = code == 0 && data != null

    /**
     * JvmName keeps these functions from clashing with the property getters on the JVM.
     */
    @JvmName("successAndDataNotNull")
    fun isSuccessAndDataNotNull() = isSuccessAndDataNotNull

    @JvmName("success")
    fun isSuccess() = isSuccess
}
