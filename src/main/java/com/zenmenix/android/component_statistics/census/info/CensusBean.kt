/*
 * Census records and the uploads that carry them, with hand-written Moshi adapters that convert
 * them to and from plain JSON maps. Each CensusBean keeps all of its keys in one ordered map and
 * exposes a few of them as properties delegated to that map, so keys the code does not name
 * survive a read and a write. The info classes hold device fields and a list of records. Their
 * adapters read the whole object with readJsonValue, copy out the known fields and rebuild each
 * page through the bean's map constructor. Writing goes through writeInfo, which emits the device
 * fields followed by each page's raw map.
 */
package com.zenmenix.android.component_statistics.census.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * One census record. Callers hand in records as free JSON objects (entity_id, channel_id ...), so every key is kept
 * as sent; the fields the census code itself sets are named below.
 */
@JsonClass(generateAdapter = true)
open class CensusBean(map: Map<String, Any?> = emptyMap()) {
    /**
     * Copies the given map so the record owns its keys. withDefault makes a delegated property
     * read null for an absent key instead of throwing.
     */
    val map: MutableMap<String, Any?> = LinkedHashMap(map).withDefault { null }
    /**
     * Setting one of these properties stores its value under the property's name in map, so the
     * value is written out with the record.
     */
    var visit_type: String? by this.map
    var log_time: String? by this.map
    var location: String? by this.map
}

/** One audio census record (action_type, play_duration ...), stamped with step, drag state and user. */
@JsonClass(generateAdapter = true)
class AudioCensusBean(map: Map<String, Any?> = emptyMap()) : CensusBean(map) {
    var action_step: Int? by this.map
    /**
     * JSON booleans and strings already have these types when read, so only action_step needs
     * converting.
     */
    var dragged: Boolean? by this.map
    var uid: String? by this.map

    // A record read back from JSON holds its step as a Double; it is kept as the Int it is read as.
    init { (map["action_step"] as? Number)?.let { action_step = it.toInt() } }
}

/** The census upload: device data plus the records in [pages]. */
@JsonClass(generateAdapter = true)
open class CensusInfo {
    var device_type: String? = null
    var device_model: String? = null
    var device_id: String? = null
    var os_info: String? = null
    var app_version: String? = null
    var channel: String? = null
    var app_type: String? = null
    /**
     * Each page is written as its raw map, so keys beyond the named properties are sent as well.
     */
    var pages: MutableList<CensusBean> = mutableListOf()
}

/**
 * Has the same device fields as CensusInfo except app_type and carries audio records. It does not
 * extend CensusInfo, so it has its own adapter.
 */
@JsonClass(generateAdapter = true)
class AudioCensusInfo {
    var device_type: String? = null
    var device_model: String? = null
    var device_id: String? = null
    var os_info: String? = null
    var app_version: String? = null
    var channel: String? = null
    var pages: MutableList<AudioCensusBean> = mutableListOf()
}

/**
 * Reads the next value as a whole. A JSON null or a value that is not an object gives null, which
 * each fromJson returns as its result.
 */
@Suppress("UNCHECKED_CAST")
internal fun JsonReader.readObject(): Map<String, Any?>? = readJsonValue() as? Map<String, Any?>

internal fun JsonWriter.writeInfo(fields: Map<String, Any?>, pages: List<CensusBean>) {
    // The pages entry is added last, so it replaces any "pages" key in fields. For example, two
    // records give a "pages" list of two maps.
    jsonValue(fields + ("pages" to pages.map { it.map }))
}

/**
 * Gives an empty mutable list when "pages" is missing or is not a list; otherwise each element map
 * is turned into a bean by make.
 */
@Suppress("UNCHECKED_CAST")
internal fun <B> Map<String, Any?>.pages(make: (Map<String, Any?>) -> B): MutableList<B> =
    (this["pages"] as? List<Map<String, Any?>>)?.map(make)?.toMutableList() ?: mutableListOf()

class CensusBeanJsonAdapter(moshi: Moshi) : JsonAdapter<CensusBean>() {
    override fun fromJson(reader: JsonReader) = reader.readObject()?.let { CensusBean(it) }
    // A null value passed to jsonValue is written as JSON null.
    override fun toJson(writer: JsonWriter, value: CensusBean?) { writer.jsonValue(value?.map) }
}

class AudioCensusBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AudioCensusBean>() {
    override fun fromJson(reader: JsonReader) = reader.readObject()?.let { AudioCensusBean(it) }
    override fun toJson(writer: JsonWriter, value: AudioCensusBean?) { writer.jsonValue(value?.map) }
}

class CensusInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CensusInfo>() {
    override fun fromJson(reader: JsonReader) = reader.readObject()?.let { m ->
        CensusInfo().apply {
            // A field that holds another JSON type, such as a number, becomes null instead of
            // failing the read.
            device_type = m["device_type"] as? String; device_model = m["device_model"] as? String
            device_id = m["device_id"] as? String; os_info = m["os_info"] as? String
            app_version = m["app_version"] as? String; channel = m["channel"] as? String
            app_type = m["app_type"] as? String; pages = m.pages { CensusBean(it) }
        }
    }

    override fun toJson(writer: JsonWriter, value: CensusInfo?) {
        if (value == null) { writer.nullValue(); return }
        writer.writeInfo(mapOf("device_type" to value.device_type, "device_model" to value.device_model,
            "device_id" to value.device_id, "os_info" to value.os_info, "app_version" to value.app_version,
            "channel" to value.channel, "app_type" to value.app_type), value.pages)
    }
}

class AudioCensusInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioCensusInfo>() {
    override fun fromJson(reader: JsonReader) = reader.readObject()?.let { m ->
        AudioCensusInfo().apply {
            device_type = m["device_type"] as? String; device_model = m["device_model"] as? String
            device_id = m["device_id"] as? String; os_info = m["os_info"] as? String
            app_version = m["app_version"] as? String; channel = m["channel"] as? String
            // Pages become AudioCensusBean, so the bean's init block converts each page's
            // action_step to an Int.
            pages = m.pages { AudioCensusBean(it) }
        }
    }

    override fun toJson(writer: JsonWriter, value: AudioCensusInfo?) {
        if (value == null) { writer.nullValue(); return }
        writer.writeInfo(mapOf("device_type" to value.device_type, "device_model" to value.device_model,
            "device_id" to value.device_id, "os_info" to value.os_info, "app_version" to value.app_version,
            "channel" to value.channel), value.pages)
    }
}
