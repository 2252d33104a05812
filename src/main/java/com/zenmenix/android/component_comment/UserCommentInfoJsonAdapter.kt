/*
 * Converts UserCommentInfo to and from a JSON object whose only key is "list", handing each
 * element to the adapter Moshi resolves for CommentInfo. It uses the same mask scheme as
 * CommentInfoJsonAdapter, with a single bit.
 */
package com.zenmenix.android.component_comment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserCommentInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCommentInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * The parameterized List<CommentInfo> type makes Moshi build a list adapter that parses each
     * element as CommentInfo rather than as a raw map.
     */
    private val listAdapter: JsonAdapter<List<CommentInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CommentInfo::class.java), emptySet(),
        "list"
    )

    @Volatile
    private var constructorRef: Constructor<UserCommentInfo>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UserCommentInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserCommentInfo {
        var list: List<CommentInfo>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    // Unknown keys are skipped along with their values and leave the mask
                    // untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The only field was read, so no default is needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return UserCommentInfo(
                list
            )
        } else {
            // Reached only when "list" is absent: mask0 stays -1, so bit 0x1 is set and the
            // defaults constructor gives list its default of null, the same value a JSON null
            // yields on the fast path.
            val localConstructor: Constructor<UserCommentInfo>? = this.constructorRef
            val constructor = localConstructor ?: UserCommentInfo::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return constructor.newInstance(
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserCommentInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
