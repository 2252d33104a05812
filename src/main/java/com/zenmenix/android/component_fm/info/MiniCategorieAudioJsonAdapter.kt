/*
 * Converts MiniCategorieAudio to and from a JSON object with the keys miniCategorieAudioList and
 * title, using a list adapter and a String adapter from the supplied Moshi. Both properties have
 * defaults, so fromJson records in mask0 which keys appeared and uses the direct constructor only
 * when both did. Otherwise it calls a defaults constructor found by reflection and cached in
 * constructorRef. An explicit JSON null for either key throws, and unknown keys are skipped.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MiniCategorieAudioJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MiniCategorieAudio>() {
    /**
     * These positions match the when branches in fromJson: 0 is the list and 1 is the title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "miniCategorieAudioList",
        "title",
    )

    private val miniCategorieAudioListAdapter: JsonAdapter<List<NewsInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewsInfo::class.java),
            emptySet(), "miniCategorieAudioList")

    private val titleAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<MiniCategorieAudio>? = null

    override fun fromJson(reader: JsonReader): MiniCategorieAudio {
        var miniCategorieAudioList: List<NewsInfo>? = null
        var title: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    miniCategorieAudioList = miniCategorieAudioListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("miniCategorieAudioList",
                            "miniCategorieAudioList", reader)
                    // Bit 0 stands for the list and bit 1 for title; a cleared bit means the value
                    // came from JSON.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    title = titleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 both cleared, meaning both keys were read, so neither cast can see
        // null.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return MiniCategorieAudio(
                miniCategorieAudioList as List<NewsInfo>,
                title as String,
            )
        }
        // Missing defaulted properties: use the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<MiniCategorieAudio> = this.constructorRef
            ?: MiniCategorieAudio::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: {"title":"News"} leaves mask0 at -3. Bit 0 is still set, so the constructor
        // ignores the null list argument and uses emptyList(), while title keeps "News". An empty
        // object passes -1 and yields both defaults.
        return localConstructor.newInstance(
            miniCategorieAudioList,
            title,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: MiniCategorieAudio?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("miniCategorieAudioList")
        miniCategorieAudioListAdapter.toJson(writer, value.miniCategorieAudioList)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * 40 is the length of "GeneratedJsonAdapter(MiniCategorieAudio)": 21 + 18 + 1.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("MiniCategorieAudio").append(')')
        }
}
