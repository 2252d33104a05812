/*
 * Converts JSON objects to ImageInfo instances and back using Moshi's streaming reader and writer.
 * The constructor asks the given Moshi for one delegate adapter per value type. The `options`
 * table maps each known JSON name to a branch index. fromJson reads each value into a local and
 * clears that key's bit in a mask. It then calls the ImageInfo constructor directly when all 30
 * keys were seen; otherwise it calls a reflective default-arguments constructor, cached in
 * constructorRef, that fills the missing values from the class defaults. toJson writes every
 * property back under the same names, in the same order.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 图集新闻类的 JSON 适配器
 *
 * */
class ImageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageInfo>() {

    /**
     * A name's position in this list is both its branch index in fromJson and its bit number in
     * the mask. Inserting or reordering a name therefore shifts both, and the mask bit must keep
     * matching the parameter's position in the ImageInfo constructor. For example, "arttype" is
     * index 12, is handled by branch 12 and clears bit 0x1000, which is the thirteenth constructor
     * parameter.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "article_id",
        "source_id",
        "sourceCategoryId",
        "app_id",
        "articleShowTime",
        "productCode",
        "productName",
        "feeContentId",
        "title",
        "share_title",
        "picture_url",
        "redpacket_share",
        "arttype",
        "prev_id",
        "prev_title",
        "prev_picture_url",
        "prevArticleType",
        "next_id",
        "next_title",
        "nextArticleType",
        "attr",
        "next_picture_url",
        "relatarticle",
        "row_group_pic",
        "displayEditor",
        "displayEditorName",
        "channelId",
        "new_channel_id",
        "feeDuration",
        "aType"
    )

    /**
     * One adapter serves every String key that may be null or absent. The third argument is only
     * the field name Moshi uses in error messages; it does not tie the adapter to article_id.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "article_id")


    /**
     * Both productCode and feeContentId are read and written through this list-of-strings adapter.
     */
    @JvmField
    val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "productCode")


    /**
     * Reads every Int key: arttype, prev_id, next_id and aType. fromJson turns a null result into
     * an error for each of them, because the local it fills is a primitive Int.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "arttype")


    /**
     * This is the same String type as stringAdapter, but every key routed through it (prev_title,
     * prev_picture_url, next_title, attr, next_picture_url) rejects a null result with
     * Util.unexpectedNull. Those values can therefore only reach the constructor as non-null
     * strings.
     */
    @JvmField
    val nonNullStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "prev_title")

    /**
     * Reads the relatarticle array element by element with whatever adapter Moshi supplies for
     * RelationNewsInfo.
     */
    @JvmField
    val relationNewsInfoListAdapter: JsonAdapter<List<RelationNewsInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RelationNewsInfo::class.java), emptySet(), "relatarticle")


    /**
     * Reads row_group_pic elements with Moshi's adapter for Image.
     */
    @JvmField
    val imageListAdapter: JsonAdapter<List<Image>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Image::class.java), emptySet(), "row_group_pic")

    /**
     * Uses the boxed Boolean type so the value can be held in the nullable displayEditor local and
     * passed where the reflective lookup expects Boolean.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "displayEditor")

    @Volatile
    @JvmField
    var constructorRef: Constructor<ImageInfo>? = null

    /**
     * Builds one ImageInfo from one JSON object. Keys may arrive in any order, unknown keys are
     * skipped, and a repeated key overwrites the earlier value; its bit is already cleared.
     */
    override fun fromJson(reader: JsonReader): ImageInfo? {
        // These are placeholders for primitive parameters. When their key is absent, they are
        // passed to the reflective constructor but ignored there, because their mask bit is still
        // set.
        var next_id = 0
        var prev_id = 0
        var arttype = 0
        // Starts with all 32 bits set. Bit i stays 1 while key i is missing, and the
        // default-arguments constructor reads a set bit as "use the declared default for parameter
        // i". Bits 30 and 31 have no key and always stay set.
        var mask0 = -1
        var article_id: String? = null
        var source_id: String? = null
        var sourceCategoryId: String? = null
        var app_id: String? = null
        var articleShowTime: String? = null
        var productCode: List<String>? = null
        var productName: String? = null
        var feeContentId: List<String>? = null
        var title: String? = null
        var share_title: String? = null
        var picture_url: String? = null
        var redpacket_share: String? = null
        var prev_title: String? = null
        var prev_picture_url: String? = null
        var next_title: String? = null
        var nextArticleType: String? = null
        var prevArticleType: String? = null
        var attr: String? = null
        var next_picture_url: String? = null
        var relatarticle: List<RelationNewsInfo>? = null
        var row_group_pic: List<Image>? = null
        var displayEditor: Boolean? = null
        var displayEditorName: String? = null
        var channelId: String? = null
        var new_channel_id: String? = null
        var feeDuration: String? = null
        var aType = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the next name against the prepared options. A result of -1 means no match,
            // and in that case the name has not been consumed.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, the name must be consumed before its value can be
                    // skipped; otherwise the reader would stay positioned on the name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored as null and still clears the bit. It
                    // therefore overrides any class default instead of falling back to it.
                    article_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    source_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    sourceCategoryId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    app_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    articleShowTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    productCode = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    productName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    feeContentId = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    share_title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    picture_url = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    redpacket_share = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    // A null arttype raises a JsonDataException that names the key and the
                    // reader's path, because null cannot be held in a primitive Int.
                    arttype = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "arttype", "arttype", reader
                    )
                    // -0x1001 equals 0x00001000.inv(). From bit 12 upward the masks are written as
                    // negative literals, but each one still clears exactly one bit.
                    mask0 = mask0 and -0x1001
                }
                13 -> {
                    prev_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prev_id", "prev_id", reader
                    )
                    mask0 = mask0 and -0x2001
                }
                14 -> {
                    // Unlike the nullable String keys, prev_title fails on an explicit null
                    // instead of storing it.
                    prev_title = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prev_title", "prev_title", reader
                    )
                    mask0 = mask0 and -0x4001
                }
                15 -> {
                    prev_picture_url = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prev_picture_url", "prev_picture_url", reader
                    )
                    mask0 = mask0 and -0x8001
                }
                16 -> {
                    // prevArticleType is nullable and uses stringAdapter even though it sits among
                    // the checked prev_ keys.
                    prevArticleType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x10001
                }
                17 -> {
                    next_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "next_id", "next_id", reader
                    )
                    mask0 = mask0 and -0x20001
                }
                18 -> {
                    next_title = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "next_title", "next_title", reader
                    )
                    mask0 = mask0 and -0x40001
                }
                19 -> {
                    nextArticleType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x80001
                }
                20 -> {
                    attr = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attr", "attr", reader
                    )
                    mask0 = mask0 and -0x100001
                }
                21 -> {
                    next_picture_url = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "next_picture_url", "next_picture_url", reader
                    )
                    mask0 = mask0 and -0x200001
                }
                22 -> {
                    relatarticle = relationNewsInfoListAdapter.fromJson(reader)
                    mask0 = mask0 and -0x400001
                }
                23 -> {
                    row_group_pic = imageListAdapter.fromJson(reader)
                    mask0 = mask0 and -0x800001
                }
                24 -> {
                    // A null displayEditor is kept as null, like the nullable String keys.
                    displayEditor = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and -0x1000001
                }
                25 -> {
                    displayEditorName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x2000001
                }
                26 -> {
                    channelId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x4000001
                }
                27 -> {
                    new_channel_id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x8000001
                }
                28 -> {
                    feeDuration = stringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x10000001
                }
                29 -> {
                    aType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "aType", "aType", reader
                    )
                    mask0 = mask0 and -0x20000001
                }
            }
        }
        reader.endObject()
        // -0x40000000 is 0xC0000000, with bits 0 to 29 all cleared. That means every one of the 30
        // keys appeared, so the direct constructor call receives a real value for each argument.
        // For example, JSON without "title" leaves bit 8 set, the mask becomes -0x3FFFFF00, and
        // the reflective branch runs instead.
        return if (mask0 == -0x40000000) {
            // The `as String` casts only narrow the type. Reaching this branch means those keys
            // were read, and reading them already rejected null.
            ImageInfo(
                article_id = article_id,
                source_id = source_id,
                sourceCategoryId = sourceCategoryId,
                app_id = app_id,
                articleShowTime = articleShowTime,
                productCode = productCode,
                productName = productName,
                feeContentId = feeContentId,
                title = title,
                share_title = share_title,
                picture_url = picture_url,
                redpacket_share = redpacket_share,
                arttype = arttype,
                prev_id = prev_id,
                prev_title = prev_title as String,
                prev_picture_url = prev_picture_url as String,
                prevArticleType = prevArticleType,
                next_id = next_id,
                next_title = next_title as String,
                nextArticleType = nextArticleType,
                attr = attr as String,
                next_picture_url = next_picture_url as String,
                relatarticle = relatarticle,
                row_group_pic = row_group_pic,
                displayEditor = displayEditor,
                displayEditorName = displayEditorName,
                channelId = channelId,
                new_channel_id = new_channel_id,
                feeDuration = feeDuration,
                aType = aType
            )
        } else {
            // Reads the volatile field once into a local, so the null check and the later call use
            // the same reference.
            var localConstructor: Constructor<ImageInfo>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must mirror ImageInfo's primary constructor in order,
                // followed by the Int mask and the DefaultConstructorMarker that Kotlin appends to
                // its default-arguments constructor. Any mismatch throws NoSuchMethodException on
                // the first payload that lacks a key.
                localConstructor = ImageInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // The mask and a null marker follow the 30 values. Every parameter whose bit is still
            // set receives its declared default, so placeholders such as arttype = 0 or a null
            // title only reach the object when their key was actually read.
            localConstructor!!.newInstance(
                article_id, source_id, sourceCategoryId, app_id, articleShowTime, productCode, productName, feeContentId, title, share_title, picture_url,
                redpacket_share, arttype, prev_id, prev_title, prev_picture_url, prevArticleType,
                next_id, next_title, nextArticleType, attr, next_picture_url, relatarticle,
                row_group_pic, displayEditor, displayEditorName, channelId, new_channel_id,
                feeDuration, aType, mask0, null
            )
        }
    }

    /**
     * Writes all 30 properties in the same order as `options`, passing each value, null included,
     * to its delegate adapter. A null ImageInfo is refused, so callers that need to write null
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ImageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article_id")
        stringAdapter.toJson(writer, value_.article_id)
        writer.name("source_id")
        stringAdapter.toJson(writer, value_.source_id)
        writer.name("sourceCategoryId")
        stringAdapter.toJson(writer, value_.sourceCategoryId)
        writer.name("app_id")
        stringAdapter.toJson(writer, value_.app_id)
        writer.name("articleShowTime")
        stringAdapter.toJson(writer, value_.articleShowTime)
        writer.name("productCode")
        stringListAdapter.toJson(writer, value_.productCode)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("feeContentId")
        stringListAdapter.toJson(writer, value_.feeContentId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("share_title")
        stringAdapter.toJson(writer, value_.share_title)
        writer.name("picture_url")
        stringAdapter.toJson(writer, value_.picture_url)
        writer.name("redpacket_share")
        stringAdapter.toJson(writer, value_.redpacket_share)
        writer.name("arttype")
        intAdapter.toJson(writer, value_.arttype)
        writer.name("prev_id")
        intAdapter.toJson(writer, value_.prev_id)
        writer.name("prev_title")
        // prev_title is written through the same adapter that rejects null when reading, so the
        // output round-trips through fromJson.
        nonNullStringAdapter.toJson(writer, value_.prev_title)
        writer.name("prev_picture_url")
        nonNullStringAdapter.toJson(writer, value_.prev_picture_url)
        writer.name("prevArticleType")
        stringAdapter.toJson(writer, value_.prevArticleType)
        writer.name("next_id")
        intAdapter.toJson(writer, value_.next_id)
        writer.name("next_title")
        nonNullStringAdapter.toJson(writer, value_.next_title)
        writer.name("nextArticleType")
        stringAdapter.toJson(writer, value_.nextArticleType)
        writer.name("attr")
        nonNullStringAdapter.toJson(writer, value_.attr)
        writer.name("next_picture_url")
        nonNullStringAdapter.toJson(writer, value_.next_picture_url)
        writer.name("relatarticle")
        relationNewsInfoListAdapter.toJson(writer, value_.relatarticle)
        writer.name("row_group_pic")
        imageListAdapter.toJson(writer, value_.row_group_pic)
        writer.name("displayEditor")
        booleanAdapter.toJson(writer, value_.displayEditor)
        writer.name("displayEditorName")
        stringAdapter.toJson(writer, value_.displayEditorName)
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("new_channel_id")
        stringAdapter.toJson(writer, value_.new_channel_id)
        writer.name("feeDuration")
        stringAdapter.toJson(writer, value_.feeDuration)
        writer.name("aType")
        // aType is boxed from the primitive property when handed to the Int adapter.
        intAdapter.toJson(writer, value_.aType)
        writer.endObject()
    }

    /**
     * Returns a fixed label identifying the target type, shown when the adapter is printed or
     * logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ImageInfo)"
    }
}
