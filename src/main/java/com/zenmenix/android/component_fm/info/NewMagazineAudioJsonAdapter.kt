/*
 * Serializes NewMagazineAudio as a JSON object with newMagazineAudioList and title, using adapters
 * fetched from Moshi for each value. Reading notes in a bit mask which keys occurred. When both
 * occurred, the plain constructor builds the object. Otherwise a cached reflected constructor
 * receives the mask and supplies defaults for the absent ones.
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
class NewMagazineAudioJsonAdapter(moshi: Moshi) : JsonAdapter<NewMagazineAudio>() {
    /**
     * Matched positions follow this order: 0 is newMagazineAudioList, 1 is title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newMagazineAudioList", "title")
    private val newMagazineAudioListAdapter: JsonAdapter<List<MagazineAudio>> = moshi.adapter(Types.newParameterizedType(List::class.java, MagazineAudio::class.java), emptySet(), "newMagazineAudioList")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    override fun fromJson(reader: JsonReader): NewMagazineAudio {
        var newMagazineAudioList: List<MagazineAudio>? = null
        var title: String? = null
        // Clearing bit 0 or bit 1 records that the list or the title was read. Bits left set
        // select defaults later.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // A JSON null here throws rather than yielding the empty-list default.
                newMagazineAudioList = newMagazineAudioListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newMagazineAudioList", "newMagazineAudioList", reader)
                mask = mask and 1.inv()
            }
            1 -> {
                title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                mask = mask and 2.inv()
            }
            -1 -> {
                // Any unlisted key returns -1, and its value is skipped unread.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
                // -1 with bits 0 and 1 cleared gives -4. An empty object leaves mask at -1, so
                // both fields take their defaults, the list becoming listOf() and the title "".
                @Suppress("UNCHECKED_CAST")
        return if (mask == -4) {
            NewMagazineAudio(newMagazineAudioList as List<MagazineAudio>, title as String)
        }
        else {
            val constructorRef = this.constructorRef
                ?: NewMagazineAudio::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val instance = constructorRef.newInstance(newMagazineAudioList, title, mask, null)
            instance as NewMagazineAudio
        }
    }

    /**
     * Volatile so a constructor stored by one thread is visible to others that use this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<NewMagazineAudio>? = null

    override fun toJson(writer: JsonWriter, value_: NewMagazineAudio?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newMagazineAudioList")
        newMagazineAudioListAdapter.toJson(writer, value_.newMagazineAudioList)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 covers the 21-character prefix, the 16-character class name and the closing
        // parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("NewMagazineAudio").append(')')
        }
    }
}
