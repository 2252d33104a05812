/*
 * Reads and writes MiniAudioChannelInfo as a JSON object with the keys next_page_url, news_list
 * and miniCategorie, passing each value to an adapter taken from the supplied Moshi. fromJson
 * gathers the values into locals and records in mask0 whether the defaulted property arrived. It
 * then calls either the plain constructor or a defaults constructor found by reflection and cached
 * in constructorRef. news_list and miniCategorie must be present and non-null, while next_page_url
 * may be absent but never null. toJson writes the same three keys in a fixed order.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MiniAudioChannelInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MiniAudioChannelInfo>() {
    /**
     * The position of each name here is the value selectName returns, so this order must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "next_page_url",
        "news_list",
        "miniCategorie",
    )

    private val nextPageUrlAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "next_page_url")

    private val newsListAdapter: JsonAdapter<List<AudioCommonInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AudioCommonInfo::class.java), emptySet(), "news_list")

    private val miniCategorieAdapter: JsonAdapter<MiniAudioCategory> =
        moshi.adapter(MiniAudioCategory::class.java, emptySet(), "miniCategorie")

    @Volatile
    private var constructorRef: Constructor<MiniAudioChannelInfo>? = null

    override fun fromJson(reader: JsonReader): MiniAudioChannelInfo {
        var nextPageUrl: String? = null
        var newsList: List<AudioCommonInfo>? = null
        var miniCategorie: MiniAudioCategory? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not listed, and such entries are skipped; a
            // repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    nextPageUrl = nextPageUrlAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("next_page_url",
                            "next_page_url", reader)
                    // Only bit 0 is tracked, because next_page_url is the one property that the
                    // defaults constructor can fill in.
                    mask0 = mask0 and 1.inv()
                }

                1 ->
                    newsList = newsListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("news_list", "news_list", reader)

                2 ->
                    miniCategorie = miniCategorieAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("miniCategorie", "miniCategorie", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 has bit 0 cleared and every other bit set, meaning next_page_url was read, so all
        // arguments are known and the direct constructor is used. Example:
        // {"news_list":[],"miniCategorie":{}} leaves mask0 at -1 and falls through to the
        // reflective path.
        if (mask0 == -2) {
            return MiniAudioChannelInfo(
                nextPageUrl as String,
                newsList?.toMutableList()
                    ?: throw Util.missingProperty("news_list", "news_list", reader),
                miniCategorie
                    ?: throw Util.missingProperty("miniCategorie", "miniCategorie", reader),
            )
        }
        // Missing defaulted properties: use the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<MiniAudioChannelInfo> = this.constructorRef
            ?: MiniAudioChannelInfo::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                MiniAudioCategory::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask0 argument tells the constructor which parameters to replace with their declared
        // defaults; with bit 0 still set, the null nextPageUrl is ignored in favour of the
        // default. The final null fills the marker parameter.
        return localConstructor.newInstance(
            nextPageUrl,
            newsList
                ?: throw Util.missingProperty("news_list", "news_list", reader),
            miniCategorie
                ?: throw Util.missingProperty("miniCategorie", "miniCategorie", reader),
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: MiniAudioChannelInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("next_page_url")
        nextPageUrlAdapter.toJson(writer, value.next_page_url)
        writer.name("news_list")
        newsListAdapter.toJson(writer, value.news_list)
        writer.name("miniCategorie")
        miniCategorieAdapter.toJson(writer, value.miniCategorie)
        writer.endObject()
    }

    /**
     * The capacity of 42 equals the length of "GeneratedJsonAdapter(MiniAudioChannelInfo)": 21 +
     * 20 + 1 characters.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("MiniAudioChannelInfo").append(')')
        }
}
