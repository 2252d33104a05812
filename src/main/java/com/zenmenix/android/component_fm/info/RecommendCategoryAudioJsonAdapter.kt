/*
 * Converts RecommendCategoryAudio to and from JSON with Moshi, passing the list to a
 * List<CategoryAudio> adapter and the title to a String adapter. fromJson records which of the two
 * keys it saw by clearing bits in a mask. When both keys appear it calls the primary constructor;
 * otherwise it calls Kotlin's synthetic defaults constructor, which is found by reflection once
 * and cached in constructorRef. toJson always writes both keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendCategoryAudioJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendCategoryAudio>() {
    /**
     * The index of each name here is what selectName returns, so the when branches 0 and 1 depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recommendAudioCategoryList",
        "title")

    private val recommendAudioCategoryListAdapter: JsonAdapter<List<CategoryAudio>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        CategoryAudio::class.java), emptySet(), "recommendAudioCategoryList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    @Volatile
    private var constructorRef: Constructor<RecommendCategoryAudio>? = null

    /**
     * The capacity 44 is the exact length of GeneratedJsonAdapter(RecommendCategoryAudio): 21 + 22
     * + 1 characters.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("RecommendCategoryAudio").append(')')
        }

    override fun fromJson(reader: JsonReader): RecommendCategoryAudio {
        var recommendAudioCategoryList: List<CategoryAudio>? = null
        var title: String? = null
        // All bits start set, meaning every property takes its default; each key that is read
        // clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for names not in options, and both the name and its
                    // whole value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here instead of taking the default. A repeated
                    // key simply overwrites the earlier value.
                    recommendAudioCategoryList =
                        recommendAudioCategoryListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendAudioCategoryList",
                            "recommendAudioCategoryList", reader)
                    // Worked example: after both keys, -1 and ~1 and ~2 gives 0xfffffffc, the
                    // all-present value checked below.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present: no defaults are needed
        if (mask0 == 0xfffffffc.toInt()) {
            // The casts hold because both bits being cleared means both variables were assigned
            // non-null values.
            return RecommendCategoryAudio(
                recommendAudioCategoryList = recommendAudioCategoryList as List<CategoryAudio>,
                title = title as String
            )
        }
        // Bits still set in mask0 mark the properties that take their default values
        val localConstructor: Constructor<RecommendCategoryAudio> = this.constructorRef ?:
                RecommendCategoryAudio::class.java.getDeclaredConstructor(List::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Missing properties are passed as null, and the constructor uses the default for each set
        // bit. For example, an empty object {} keeps mask0 at -1 and yields an empty list and an
        // empty title. The trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            recommendAudioCategoryList,
            title,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, audio: RecommendCategoryAudio?) {
        if (audio == null) {
            // This adapter itself rejects null; nullable writes need the nullSafe() wrapper named
            // in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendAudioCategoryList")
        recommendAudioCategoryListAdapter.toJson(writer, audio.recommendAudioCategoryList)
        writer.name("title")
        stringAdapter.toJson(writer, audio.title)
        writer.endObject()
    }
}
