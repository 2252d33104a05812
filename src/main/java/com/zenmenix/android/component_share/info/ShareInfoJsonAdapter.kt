/*
 * Reads and writes ShareInfo JSON, using a bitmask to record which constructor parameters came
 * from the input. Each matched key clears one bit of mask0. When all four bits are cleared, the
 * ordinary constructor is called. Otherwise, Kotlin's synthetic defaults constructor is looked up
 * by reflection, cached in constructorRef and called with the mask. toJson writes all four keys in
 * a fixed order, naming picUrl as pic_url.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareInfo>() {
    /**
     * Index positions 0 to 3 line up with the when branches and the mask bits in fromJson. The
     * JSON name for picUrl is pic_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "url",
        "pic_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * The field is volatile so that a constructor cached by one thread becomes visible to others.
     * If two threads both find it null, each performs the same lookup and stores an equivalent
     * result.
     */
    @Volatile
    private var constructorRef: Constructor<ShareInfo>? = null

    override fun fromJson(reader: JsonReader): ShareInfo {
        // All bits start set. Bit i stays 1 while parameter i is absent, and the synthetic
        // constructor reads a set bit as "use the default".
        var mask0 = -1
        reader.beginObject()
        var title: String? = null
        var text: String? = null
        var url: String? = null
        var picUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader)
                    // Example: -1 (0xffffffff) and 0xfffffffe gives 0xfffffffe, which marks title
                    // as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text", "text", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "url", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    picUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "picUrl", "pic_url", reader)
                    // The error reports both the property name picUrl and the JSON name pic_url.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only title and url present, mask0 is 0xfffffffa, so the reflective branch
        // runs and text and picUrl receive empty-string defaults. With all four present, mask0
        // equals 0xfffffff0.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ShareInfo(
                title = title as String,
                text = text as String,
                url = url as String,
                picUrl = picUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ShareInfo> = this.constructorRef ?:
            ShareInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent parameters are passed as null, but their mask bits are still set, so the
            // constructor substitutes the defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                title,
                text,
                url,
                picUrl,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null is rejected here, so a nullable ShareInfo needs this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ShareInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("pic_url")
        stringAdapter.toJson(writer, value_.picUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ShareInfo").append(')')
    }
}
