/*
 * Another census record type and its upload, built on CensusBean's map so the caller's keys pass
 * through, with two more keys typed on top. Only writing produces an upload: its adapter emits the
 * device fields and each record's map, and reading skips the value.
 */
package com.zenmenix.android.component_statistics.webank.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zenmenix.android.component_statistics.census.info.CensusBean

/** One WeBank census record as the caller sent it, with the experiment name and pay-user flag added. */
@JsonClass(generateAdapter = true)
class WeBankBean(map: Map<String, Any?> = emptyMap()) : CensusBean(map) {
    /**
     * Stored in the inherited map like CensusBean's own fields; either property reads null when
     * its key is absent.
     */
    var exp_name: String? by this.map
    var _pay_user: Int? by this.map
}

/** The WeBank census upload: device data plus the records in [pages]. */
@JsonClass(generateAdapter = true)
class WeBankCensusInfo {
    var device_type: String? = null
    var device_model: String? = null
    var device_id: String? = null
    var didmd5: String? = null
    var os_info: String? = null
    var app_version: String? = null
    var channel: String? = null
    var pages: List<WeBankBean>? = null
}

class WeBankBeanJsonAdapter(moshi: Moshi) : JsonAdapter<WeBankBean>() {
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader) = (reader.readJsonValue() as? Map<String, Any?>)?.let { WeBankBean(it) }
    override fun toJson(writer: JsonWriter, value: WeBankBean?) { writer.jsonValue(value?.map) }
}

class WeBankCensusInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeBankCensusInfo>() {
    /**
     * Reading consumes the whole value so the reader stays in step, and always returns null.
     */
    override fun fromJson(reader: JsonReader): WeBankCensusInfo? { reader.skipValue(); return null }

    override fun toJson(writer: JsonWriter, value: WeBankCensusInfo?) {
        if (value == null) { writer.nullValue(); return }
        // A null pages list is written as "pages": null rather than as an empty array; each record
        // contributes its whole map.
        writer.jsonValue(mapOf("device_type" to value.device_type, "device_model" to value.device_model,
            "device_id" to value.device_id, "didmd5" to value.didmd5, "os_info" to value.os_info,
            "app_version" to value.app_version, "channel" to value.channel, "pages" to value.pages?.map { it.map }))
    }
}
