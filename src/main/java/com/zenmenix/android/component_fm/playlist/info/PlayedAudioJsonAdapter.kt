/*
 * Moshi adapter that converts between a JSON object and PlayedAudio. It matches keys through a
 * prebuilt options table and hands each value to a null-safe Int or CmsArticles adapter taken from
 * the given Moshi. Reading starts from the defaults (id 0 and an empty CmsArticles) and replaces
 * only values that arrive non-null. Writing emits both keys.
 */
package com.zenmenix.android.component_fm.playlist.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes PlayedAudio keyed by property name; a missing or null key keeps the constructor default.
 */
class PlayedAudioJsonAdapter(moshi: Moshi) : JsonAdapter<PlayedAudio>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "cmsArticles")

    private val a0: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaObjectType).nullSafe()
    private val a1: JsonAdapter<CmsArticles> = moshi.adapter<CmsArticles>(CmsArticles::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): PlayedAudio {
        var id: Int = 0
        var cmsArticles: CmsArticles = CmsArticles()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null comes back as null, so let is skipped and the default stays:
                // {"id":null} leaves id at 0.
                0 -> a0.fromJson(reader)?.let { id = it }
                1 -> a1.fromJson(reader)?.let { cmsArticles = it }
                else -> {
                    // On an unknown key selectName consumes nothing, so the name and then its
                    // value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayedAudio(id = id, cmsArticles = cmsArticles)
    }

    override fun toJson(writer: JsonWriter, value_: PlayedAudio?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        a0.toJson(writer, value_.id)
        writer.name("cmsArticles")
        a1.toJson(writer, value_.cmsArticles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlayedAudio)"
}
