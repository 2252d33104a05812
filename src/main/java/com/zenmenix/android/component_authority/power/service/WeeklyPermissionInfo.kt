/*
 * Carries the get_user_power answer, with data left as whatever JSON value arrived, and reads and
 * writes it through a hand-written adapter.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Answer of android/user/get_user_power?v=2: code (4 = the user may read), msg and the power data.
 */
@JsonClass(generateAdapter = true)
data class WeeklyPermissionInfo(
    var code: Int? = null,
    var msg: String? = null,
    var data: Any? = null,
)

class WeeklyPermissionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeeklyPermissionInfo>() {
    override fun fromJson(reader: JsonReader): WeeklyPermissionInfo? {
        val map = reader.readJsonValue() as? Map<*, *> ?: return null
        // code counts only as a JSON number: 4 gives 4, but "4" gives null. data keeps the raw
        // map, list, string, number or boolean that readJsonValue produced.
        return WeeklyPermissionInfo((map["code"] as? Number)?.toInt(), map["msg"] as? String, map["data"])
    }

    override fun toJson(writer: JsonWriter, value: WeeklyPermissionInfo?) {
        if (value == null) { writer.nullValue(); return }
        writer.beginObject()
        writer.name("code").value(value.code)
        writer.name("msg").value(value.msg)
        // jsonValue writes that raw value back out as JSON, so data round-trips without a typed
        // class.
        writer.name("data").jsonValue(value.data)
        writer.endObject()
    }
}
