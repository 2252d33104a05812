/*
 * Reads and writes TargetComment objects as JSON objects with the keys comment_id and user,
 * passing each value to a Moshi adapter for Int or User. fromJson walks the object's keys and
 * records in a bit mask which properties it saw. When both were present it calls the plain
 * constructor; otherwise it uses a cached reflective constructor that fills in the defaults.
 * toJson always writes both keys in the same fixed order.
 */
package com.zenmenix.android.component_comment.source.service

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TargetCommentJsonAdapter(moshi: Moshi) : JsonAdapter<TargetComment>() {
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("comment_id", "user")

    @JvmField
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "comment_id")

    @JvmField
    val userAdapter: JsonAdapter<User> =
        moshi.adapter(User::class.java, emptySet(), "user")

    // Cached constructor taking the default-value mask, used when fields are missing
    @Volatile
    @JvmField
    var constructorRef: Constructor<TargetComment>? = null

    override fun fromJson(reader: JsonReader): TargetComment {
        var comment_id: Int? = 0
        var user: User? = null
        // Bit 0 stands for comment_id and bit 1 for user; a bit that is still set means the key
        // was absent and the property's default should apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // A JSON null for comment_id is rejected with an error, while a null user is
                    // kept as read.
                    comment_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment_id", "comment_id", reader)
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    user = userAdapter.fromJson(reader)
                    mask0 = mask0 and -0x3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -1 and -2 and -3, which is -4 (-0x4). An object without user
        // stops at -2, so it takes the reflective path, and the constructor then fills in user's
        // default.
        return if (mask0 == -0x4) {
            TargetComment(comment_id!!, user)
        } else {
            // The constructor is looked up once and kept in constructorRef; concurrent first calls
            // may each look it up, which only repeats the work.
            val localConstructor: Constructor<TargetComment> = this.constructorRef ?: TargetComment::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, User::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(comment_id, user, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TargetComment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        intAdapter.toJson(writer, value_.comment_id)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TargetComment").append(')')
    }
}
