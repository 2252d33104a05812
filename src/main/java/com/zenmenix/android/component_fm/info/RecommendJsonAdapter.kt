/*
 * Converts Recommend to and from JSON with Moshi, handing each of the five section objects to the
 * adapter Moshi supplies for its class and the title to a String adapter. fromJson walks the
 * object once, storing each recognized key and clearing that key's bit in mask0, and skips keys it
 * doesn't know. If all six keys arrived it calls the primary constructor; otherwise it calls
 * Kotlin's synthetic defaults constructor, which is looked up reflectively on first need and kept
 * in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecommendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recommend>() {
    /**
     * Positions 0 through 5 map to the when branches in fromJson and to bits 0 through 5 of mask0,
     * so reordering one requires reordering the others.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("recommendCategoryAudio", "newMagazineAudio", "weNewsCategorieAudio",
            "miniCategorieAudio", "moreCategoryAudio", "title")

    /**
     * The nested adapters are obtained once, when this adapter is constructed, and reused for
     * every read and write.
     */
    private val recommendCategoryAudioAdapter: JsonAdapter<RecommendCategoryAudio> =
        moshi.adapter(RecommendCategoryAudio::class.java, emptySet(),
            "recommendCategoryAudio")

    private val newMagazineAudioAdapter: JsonAdapter<NewMagazineAudio> =
        moshi.adapter(NewMagazineAudio::class.java, emptySet(), "newMagazineAudio")

    private val weNewsCategorieAudioAdapter: JsonAdapter<WeNewsCategorieAudio> =
        moshi.adapter(WeNewsCategorieAudio::class.java, emptySet(), "weNewsCategorieAudio")

    private val miniCategorieAudioAdapter: JsonAdapter<MiniCategorieAudio> =
        moshi.adapter(MiniCategorieAudio::class.java, emptySet(), "miniCategorieAudio")

    private val moreCategoryAudioAdapter: JsonAdapter<MoreCategoryAudio> =
        moshi.adapter(MoreCategoryAudio::class.java, emptySet(), "moreCategoryAudio")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    @Volatile
    private var constructorRef: Constructor<Recommend>? = null

    /**
     * 31 is the exact length of GeneratedJsonAdapter(Recommend): 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("Recommend").append(')')
        }

    override fun fromJson(reader: JsonReader): Recommend {
        var recommendCategoryAudio: RecommendCategoryAudio? = null
        var newMagazineAudio: NewMagazineAudio? = null
        var weNewsCategorieAudio: WeNewsCategorieAudio? = null
        var miniCategorieAudio: MiniCategorieAudio? = null
        var moreCategoryAudio: MoreCategoryAudio? = null
        var title: String? = null
        // -1 sets all 32 bits. Only the low six correspond to properties, and the rest stay set
        // throughout.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, however deeply nested, are consumed and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a section throws rather than defaulting; leaving the key out
                    // is the only way to get the default.
                    recommendCategoryAudio = recommendCategoryAudioAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recommendCategoryAudio",
                            "recommendCategoryAudio", reader)
                    // 0xfffffffe is ~1, which clears bit 0. The following branches clear bits 1 to
                    // 5 with ~2, ~4, ~8, ~0x10 and ~0x20.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    newMagazineAudio = newMagazineAudioAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newMagazineAudio", "newMagazineAudio",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    weNewsCategorieAudio = weNewsCategorieAudioAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weNewsCategorieAudio",
                            "weNewsCategorieAudio", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    miniCategorieAudio = miniCategorieAudioAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("miniCategorieAudio", "miniCategorieAudio",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    moreCategoryAudio = moreCategoryAudioAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moreCategoryAudio", "moreCategoryAudio",
                            reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Every property was present: no defaults are needed
        if (mask0 == 0xffffffc0.toInt()) {
            // 0xffffffc0 is -1 with the low six bits cleared, so every variable was assigned and
            // the non-null casts cannot fail.
            return Recommend(
                recommendCategoryAudio = recommendCategoryAudio as RecommendCategoryAudio,
                newMagazineAudio = newMagazineAudio as NewMagazineAudio,
                weNewsCategorieAudio = weNewsCategorieAudio as WeNewsCategorieAudio,
                miniCategorieAudio = miniCategorieAudio as MiniCategorieAudio,
                moreCategoryAudio = moreCategoryAudio as MoreCategoryAudio,
                title = title as String
            )
        }
        // Bits still set in mask0 mark the properties that take their default values
        val localConstructor: Constructor<Recommend> = this.constructorRef ?:
                Recommend::class.java.getDeclaredConstructor(RecommendCategoryAudio::class.java,
                NewMagazineAudio::class.java,
                WeNewsCategorieAudio::class.java,
                MiniCategorieAudio::class.java,
                MoreCategoryAudio::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON carrying every key except title leaves mask0 at 0xffffffe0. Bit 5 then
        // tells the constructor to use the default empty title, while the five passed sections are
        // kept. Unassigned variables go in as null, and the last argument fills the
        // DefaultConstructorMarker parameter.
        return localConstructor.newInstance(
            recommendCategoryAudio,
            newMagazineAudio,
            weNewsCategorieAudio,
            miniCategorieAudio,
            moreCategoryAudio,
            title,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, recommend: Recommend?) {
        if (recommend == null) {
            // The message points callers to nullSafe(), which handles null before it reaches this
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including default values. Output read back through fromJson
        // therefore finds all six keys and takes the primary-constructor path.
        writer.beginObject()
        writer.name("recommendCategoryAudio")
        recommendCategoryAudioAdapter.toJson(writer, recommend.recommendCategoryAudio)
        writer.name("newMagazineAudio")
        newMagazineAudioAdapter.toJson(writer, recommend.newMagazineAudio)
        writer.name("weNewsCategorieAudio")
        weNewsCategorieAudioAdapter.toJson(writer, recommend.weNewsCategorieAudio)
        writer.name("miniCategorieAudio")
        miniCategorieAudioAdapter.toJson(writer, recommend.miniCategorieAudio)
        writer.name("moreCategoryAudio")
        moreCategoryAudioAdapter.toJson(writer, recommend.moreCategoryAudio)
        writer.name("title")
        stringAdapter.toJson(writer, recommend.title)
        writer.endObject()
    }
}
