/*
 * Converts User objects to and from JSON objects with the keys user_id, user_name and user_logo,
 * using a single String adapter for all three. fromJson clears one mask bit per key it finds and
 * skips unknown keys. If every key was present it calls the plain constructor. Otherwise it passes
 * the mask to a cached reflective constructor so that missing properties get their defaults.
 */
package com.zenmenix.android.component_comment.source.service

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("user_id", "user_name", "user_logo")
    /**
     * The same adapter serves all three keys, since each property is a nullable String.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "user_id")

    // Cached constructor taking the default-value mask, used when fields are missing
    @Volatile
    @JvmField
    var constructorRef: Constructor<User>? = null

    override fun fromJson(reader: JsonReader): User {
        var user_id: String? = null
        var user_name: String? = null
        var user_logo: String? = null
        // Bits 0, 1 and 2 stand for user_id, user_name and user_logo; a set bit marks a missing
        // key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored as null and clears the bit, so it replaces
                    // the default; only an absent key falls back to the default.
                    user_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    user_name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    user_logo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys give -1 and -2 and -3 and -5, which is -8 (-0x8). Missing user_logo
        // leaves -4, whose bit 2 tells the reflective constructor to apply user_logo's default.
        return if (mask0 == -0x8) {
            User(user_id, user_name, user_logo)
        } else {
            // The lookup result is cached in constructorRef, so reflection runs again only if it
            // is still unset.
            val localConstructor: Constructor<User> = this.constructorRef ?: User::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(user_id, user_name, user_logo, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.user_id)
        writer.name("user_name")
        stringAdapter.toJson(writer, value_.user_name)
        writer.name("user_logo")
        stringAdapter.toJson(writer, value_.user_logo)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }
}
