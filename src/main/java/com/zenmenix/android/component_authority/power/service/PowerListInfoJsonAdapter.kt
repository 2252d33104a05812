/*
 * Reads and writes PowerListInfo as a JSON object with five keys, passing each value to a Moshi
 * adapter for its declared type, with parameterized List adapters for the three list properties.
 * fromJson clears one bit of a mask for each key it sees. If every key appeared, it calls the
 * primary constructor; otherwise it looks up and caches the synthetic constructor, so absent keys
 * get PowerListInfo's null defaults. toJson writes all five keys in declaration order.
 */
package com.zenmenix.android.component_authority.power.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerListInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PowerListInfo>() {
    /**
     * Positions 0 to 4 map to the when branches and to mask bits 0 to 4 in fromJson; inserting a
     * name without shifting both breaks that mapping.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("article_list", "subscribe_list", "fee_content_id", "goodstype",
                    "rightsReminder")

    private val articleListAdapter: JsonAdapter<List<SingleArticleBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SingleArticleBean::class.java), emptySet(),
            "article_list")

    /**
     * Each list adapter is requested for its element type, so elements are decoded as PowerBean
     * objects rather than as generic maps.
     */
    private val subscribeListAdapter: JsonAdapter<List<PowerBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PowerBean::class.java), emptySet(),
                "subscribe_list")

    private val feeContentIdAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "fee_content_id")

    private val goodstypeAdapter: JsonAdapter<GoodsType?> =
            moshi.adapter(GoodsType::class.java, emptySet(), "goodstype")

    private val rightsReminderAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "rightsReminder")

    /**
     * Holds the constructor after the first lookup so later partial objects skip reflection; a
     * race only makes two threads store the same value.
     */
    @Volatile
    private var constructorRef: Constructor<PowerListInfo>? = null

    override fun fromJson(reader: JsonReader): PowerListInfo {
        var articleList: List<SingleArticleBean>? = null
        var subscribeList: List<PowerBean>? = null
        var feeContentIds: List<String>? = null
        var goodstype: GoodsType? = null
        var rightsReminder: String? = null
        // Each bit cleared marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; skipName and then skipValue discard both the key
            // and its value, so the loop resumes at the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articleList = articleListAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subscribeList = subscribeListAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    feeContentIds = feeContentIdAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // Bit 3 belongs to goodstype; for example, JSON containing only goodstype
                    // leaves mask at 0xfffffff7, so the synthetic constructor gives the other four
                    // properties null.
                    goodstype = goodstypeAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    rightsReminder = rightsReminderAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, reached only when all five keys were
        // seen at least once.
        if (mask == 0xffffffe0.toInt()) {
            return PowerListInfo(
                    articleList,
                    subscribeList,
                    feeContentIds,
                    goodstype,
                    rightsReminder
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<PowerListInfo> =
                this.constructorRef ?: PowerListInfo::class.java.getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        GoodsType::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Arguments must follow the order given to getDeclaredConstructor: the five values,
            // then the mask, then null for the marker; a mismatch fails only at runtime.
            return localConstructor.newInstance(
                    articleList,
                    subscribeList,
                    feeContentIds,
                    goodstype,
                    rightsReminder,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value is rejected here; nullable output comes from wrapping this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PowerListInfo?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, each followed by its own adapter's output
        // for that property.
        writer.beginObject()
        writer.name("article_list")
        articleListAdapter.toJson(writer, value.article_list)
        writer.name("subscribe_list")
        subscribeListAdapter.toJson(writer, value.subscribe_list)
        writer.name("fee_content_id")
        feeContentIdAdapter.toJson(writer, value.fee_content_id)
        writer.name("goodstype")
        goodstypeAdapter.toJson(writer, value.goodstype)
        writer.name("rightsReminder")
        rightsReminderAdapter.toJson(writer, value.rightsReminder)
        writer.endObject()
    }

    /**
     * Names the target type, so the adapter is identifiable in debug output and error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PowerListInfo" + ")"
    }
}
