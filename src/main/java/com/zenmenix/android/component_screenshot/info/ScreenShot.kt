/*
 * Carries one string, scancount, and serialises it by hand. The adapter reads any JSON value and
 * takes a map's "scancount" only if it is a string, otherwise empty. It writes a one-key object,
 * or JSON null for a null value.
 */
package com.zenmenix.android.component_screenshot.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Screenshot poster settings kept under "SCREENSHOT": scancount is the poster's two-line slogan, "line one|line two".
 */
@JsonClass(generateAdapter = true)
data class ScreenShot(var scancount: String = "")

class ScreenShotJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenShot>() {
    /**
     * A JSON value that is not an object gives null. E.g. {"scancount": 5} gives ScreenShot(""),
     * because the number is not read as a String.
     */
    override fun fromJson(reader: JsonReader): ScreenShot? =
        (reader.readJsonValue() as? Map<*, *>)?.let { ScreenShot(it["scancount"] as? String ?: "") }

    override fun toJson(writer: JsonWriter, value: ScreenShot?) {
        if (value == null) { writer.nullValue(); return }
        writer.beginObject().name("scancount").value(value.scancount).endObject()
    }
}
