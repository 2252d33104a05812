/*
 * Converts GoodsInfo to and from a JSON object with the keys articleInfo, goodsList and otherGood.
 * Reading walks the object once. Each recognised key goes to the adapter for its type, any other
 * key is skipped, and then the object is built. Writing emits the three keys in a fixed order. The
 * three nested adapters are fetched from the Moshi instance once, at construction, and reused for
 * every call.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoodsInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoodsInfo>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson (0, 1, 2, and -1
     * for an unknown key).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleInfo", "goodsList", "otherGood")

    private val articleInfoAdapter: JsonAdapter<GoodsBean?> = moshi.adapter(GoodsBean::class.java, emptySet(), "articleInfo")

    private val goodsListAdapter: JsonAdapter<List<GoodsBean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GoodsBean::class.java), emptySet(), "goodsList")

    private val otherGoodAdapter: JsonAdapter<OtherGoodBean?> = moshi.adapter(OtherGoodBean::class.java, emptySet(), "otherGood")

    override fun fromJson(reader: JsonReader): GoodsInfo {
        var articleInfo: GoodsBean? = null
        var goodsList: List<GoodsBean>? = null
        var otherGood: OtherGoodBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> articleInfo = this.articleInfoAdapter.fromJson(reader)
                // An explicit JSON null for goodsList fails here, while the two nullable fields
                // accept null. A repeated key overwrites the earlier value.
                1 -> goodsList =
                    this.goodsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsList", "goodsList", reader)
                2 -> otherGood = this.otherGoodAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the goodsList key never appeared, the local is still null, so a missing-property
        // error is thrown instead of building an object without a list.
        return GoodsInfo(articleInfo, goodsList ?: throw Util.missingProperty("goodsList", "goodsList", reader), otherGood)
    }

    override fun toJson(
        writer: JsonWriter,
        value: GoodsInfo?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleInfo")
        this.articleInfoAdapter.toJson(writer, value.articleInfo)
        writer.name("goodsList")
        this.goodsListAdapter.toJson(writer, value.goodsList)
        writer.name("otherGood")
        this.otherGoodAdapter.toJson(writer, value.otherGood)
        writer.endObject()
    }

    /**
     * The capacity of 31 is exactly the length of the resulting text.
     */
    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("GoodsInfo").append(')')
        }
}
