/*
 * Holds a product code and id, empty by default, which Moshi maps and getJsonObject copies into an
 * org.json object.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonClass
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class PowerBean(
    val product_code: String? = "",
    val product_id: String? = ""
){
    /**
     * Returns null only if put throws JSONException; with org.json, putting a null value removes
     * that key instead of storing it.
     */
    fun getJsonObject(): JSONObject? {
        val jsonObject = JSONObject();
        try {
            jsonObject.put("product_code", product_code)
            jsonObject.put("product_id", product_id)
            return jsonObject
        } catch (e: JSONException) {
            return null
        }
    }
}
