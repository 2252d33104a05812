/*
 * Reads the code, msg and data keys of a GgdataBean object into local starting values, then builds
 * the bean once the object ends. Writing emits the same three keys in that order. The nested data
 * object goes through the DataBean adapter that Moshi supplies.
 */
package com.zenmenix.android.component_audio.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes GgdataBean keyed by property name; a missing or null key keeps the constructor default.
 */
class GgdataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GgdataBean>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nullSafe()
    private val a2: JsonAdapter<DataBean> = moshi.adapter<DataBean>(DataBean::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): GgdataBean {
        // These values stand when a key is missing or its value is null: {"msg":null} gives code 0
        // and the empty msg.
        var code: Int = 0
        var msg: String = ""
        var data: DataBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so the when branches must follow the
            // order of Options.of. An unknown key gives -1 and falls to else.
            when (reader.selectName(options)) {
                0 -> a0.fromJson(reader)?.let { code = it }
                1 -> a1.fromJson(reader)?.let { msg = it }
                2 -> a2.fromJson(reader)?.let { data = it }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GgdataBean(code = code, msg = msg, data = data)
    }

    override fun toJson(writer: JsonWriter, value_: GgdataBean?) {
        // Only a nullSafe-wrapped use can write a null bean; calling this directly with null
        // throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        a0.toJson(writer, value_.code)
        writer.name("msg")
        a1.toJson(writer, value_.msg)
        writer.name("data")
        a2.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GgdataBean)"
}
