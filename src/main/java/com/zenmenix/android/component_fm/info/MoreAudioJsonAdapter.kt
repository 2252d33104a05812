/*
 * Converts MoreAudio to and from a JSON object of seven keys, matching names such as pic_url and
 * channel_id exactly. Adapters are shared by type: intAdapter serves id and channel_id,
 * stringAdapter serves the four text fields, and topOneArticleAdapter serves the nested TopOne.
 * fromJson clears one mask0 bit per key read and builds the object directly only when all seven
 * arrived. Otherwise it passes the mask to a defaults constructor found by reflection and cached
 * in constructorRef. An explicit null for any key throws, unknown keys are skipped, and toJson
 * writes every key in declaration order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoreAudioJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MoreAudio>() {
    /**
     * selectName returns these positions, 0 to 6, and each when branch in fromJson depends on
     * them, so reordering this list means renumbering both the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "url",
        "topOneArticle",
        "pic_url",
        "channel_id",
        "big_pic_url",
    )

    /**
     * Shared with channel_id, even though it is requested under the name id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val topOneArticleAdapter: JsonAdapter<TopOne> =
        moshi.adapter(TopOne::class.java, emptySet(), "topOneArticle")

    @Volatile
    private var constructorRef: Constructor<MoreAudio>? = null

    override fun fromJson(reader: JsonReader): MoreAudio {
        // id and channelId start at 0 rather than null because the defaults constructor takes
        // primitive ints, and a null passed through newInstance could not be unboxed when either
        // key is absent. In that case the 0 is ignored, since the mask bit for that property stays
        // set.
        var id: Int? = 0
        var name: String? = null
        var url: String? = null
        var topOneArticle: TopOne? = null
        var picUrl: String? = null
        var channelId: Int? = 0
        var bigPicUrl: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Bit n corresponds to option n: 0x1 is id, 0x2 is name, and so on up to 0x40
                    // for big_pic_url.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    topOneArticle = topOneArticleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topOneArticle", "topOneArticle", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    picUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pic_url", "pic_url", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    channelId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    bigPicUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("big_pic_url", "big_pic_url", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 has the low seven bits cleared, so every key was read and each cast is applied to a
        // non-null value.
        if (mask0 == -128) {
            return MoreAudio(
                id as Int,
                name as String,
                url as String,
                topOneArticle as TopOne,
                picUrl as String,
                channelId as Int,
                bigPicUrl as String,
            )
        }
        // Missing defaulted properties: use the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<MoreAudio> = this.constructorRef
            ?: MoreAudio::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                TopOne::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: {"id":5,"name":"Live"} gives mask0 = -1 & ~1 & ~2 = -4. Bits 2 to 6 remain set,
        // so url, topOneArticle, pic_url, channel_id and big_pic_url fall back to "", TopOne(),
        // "", 0 and "". The final null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            name,
            url,
            topOneArticle,
            picUrl,
            channelId,
            bigPicUrl,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: MoreAudio?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("topOneArticle")
        topOneArticleAdapter.toJson(writer, value.topOneArticle)
        writer.name("pic_url")
        stringAdapter.toJson(writer, value.pic_url)
        writer.name("channel_id")
        intAdapter.toJson(writer, value.channel_id)
        writer.name("big_pic_url")
        stringAdapter.toJson(writer, value.big_pic_url)
        writer.endObject()
    }

    /**
     * 31 is the length of "GeneratedJsonAdapter(MoreAudio)": 21 + 9 + 1.
     */
    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("MoreAudio").append(')')
        }
}
