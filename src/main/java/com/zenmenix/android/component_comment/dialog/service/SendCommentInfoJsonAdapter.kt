/*
 * Converts SendCommentInfo to and from JSON for Moshi. fromJson walks the object's keys, matches
 * "success" and "message" by their index in options, and records in a bit mask which of them were
 * present. That mask decides whether the plain constructor or the defaults-filling constructor
 * builds the result.
 */
package com.zenmenix.android.component_comment.dialog.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SendCommentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SendCommentInfo>() {
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SendCommentInfo").append(')')
    }

    /**
     * Order matters: selectName returns 0 for "success" and 1 for "message", which the when
     * branches rely on, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<SendCommentInfo>? = null

    override fun fromJson(reader: JsonReader): SendCommentInfo {
        var success: Boolean = false
        var message: String? = null

        // All bits start set, and each property read clears its own bit (bit 0 for success, bit 1
        // for message), so a bit still set marks a field left to its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                (0) -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    success = (booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader))
                    mask = mask and 0xfffffffe.toInt()
                }
                (1) -> {
                    message = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader))
                    mask = mask and 0xfffffffd.toInt()
                }
                (-1) -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == 0xfffffffc.toInt()) { // Both properties were read, so the primary constructor is used
            SendCommentInfo(
                    success = success,
                    message = message as String
            )
        } else {
            // Example: JSON with only "success" leaves mask 0xfffffffe, so bit 1 is still set and
            // this constructor fills message with "" while keeping the parsed success.
            val localConstructor: Constructor<SendCommentInfo> = this.constructorRef ?: SendCommentInfo::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    success,
                    message,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SendCommentInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)

        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.endObject()
    }
}
