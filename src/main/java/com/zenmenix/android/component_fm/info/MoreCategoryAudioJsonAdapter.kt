/*
 * Converts MoreCategoryAudio to and from a JSON object keyed moreCategoryAudioList and title,
 * handing each value to an adapter obtained from Moshi. Reading tracks which keys appeared in a
 * bit mask, then calls either the plain constructor or a cached reflected constructor that fills
 * in defaults. Writing always emits both keys.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * 代码自动生成
 */
class MoreCategoryAudioJsonAdapter(moshi: Moshi) : JsonAdapter<MoreCategoryAudio>() {
    /**
     * selectName returns positions in this list, so 0 is the list and 1 is the title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moreCategoryAudioList", "title")
    private val moreCategoryAudioListAdapter: JsonAdapter<List<MoreAudio>> = moshi.adapter(Types.newParameterizedType(List::class.java, MoreAudio::class.java), emptySet(), "moreCategoryAudioList")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    override fun fromJson(reader: JsonReader): MoreCategoryAudio {
        var moreCategoryAudioList: List<MoreAudio>? = null
        var title: String? = null
        // All bits start set, and each key read clears its bit, so any bit still set marks a
        // parameter that needs its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // An explicit JSON null throws here instead of falling back to the empty default.
                moreCategoryAudioList = moreCategoryAudioListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moreCategoryAudioList", "moreCategoryAudioList", reader)
                mask = mask and 1.inv()
            }
            1 -> {
                title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                mask = mask and 2.inv()
            }
            -1 -> {
                // Unknown keys (-1) are dropped together with their values.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
                // With both bits cleared, -1 becomes -4. If only title arrived, mask is -3, and
                // bit 0 makes the defaults constructor use listOf() in place of the null passed.
                @Suppress("UNCHECKED_CAST")
        return if (mask == -4) {
            MoreCategoryAudio(moreCategoryAudioList as List<MoreAudio>, title as String)
        }
        else {
            val constructorRef = this.constructorRef
                ?: MoreCategoryAudio::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val instance = constructorRef.newInstance(moreCategoryAudioList, title, mask, null)
            instance as MoreCategoryAudio
        }
    }

    /**
     * Looked up once and then reused, so reflection runs only on the first partial object.
     */
    @Volatile
    private var constructorRef: Constructor<MoreCategoryAudio>? = null

    override fun toJson(writer: JsonWriter, value_: MoreCategoryAudio?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moreCategoryAudioList")
        moreCategoryAudioListAdapter.toJson(writer, value_.moreCategoryAudioList)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the 21-character prefix, plus the 17-character class name, plus one
        // parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("MoreCategoryAudio").append(')')
        }
    }
}
