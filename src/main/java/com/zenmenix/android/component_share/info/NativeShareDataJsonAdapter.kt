/*
 * Converts NativeShareData to and from a JSON object with Moshi. fromJson reads names in any order
 * and maps each one to an index through options. It stores the value in a local and marks that key
 * as seen. Only after the whole object is read does it build the object with the no-argument
 * constructor and overwrite the seen fields, so absent keys keep the class defaults. toJson walks
 * all seventeen properties in one fixed order.
 */
package com.zenmenix.android.component_share.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NativeShareDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeShareData>() {
    /**
     * selectName returns a name's index in this list, or -1 for any other name, and the when in
     * fromJson is keyed by these indices, so adding or reordering a name means renumbering the
     * branches; for example "hasTopbar" is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentUrl",
            "defaultPic",
            "firstBigImgUrl",
            "hasTopbar",
            "htmlTitle",
            "imageUrl",
            "isVideo",
            "logoUrl",
            "shareImageUrl",
            "shareSummary",
            "shareText",
            "shareTitle",
            "shareWXText",
            "shareWXThumbUrl",
            "shareWXTitle",
            "shareWXUrl",
            "url")

    /**
     * One string adapter serves all fourteen String? properties, and whatever it returns, null
     * included, is stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currentUrl")

    /**
     * defaultPic and hasTopbar use primitive types because their properties are non-null; isVideo
     * uses the boxed Boolean below so that it can hold null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "defaultPic")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasTopbar")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isVideo")

    /**
     * 37 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 15 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NativeShareData").append(')') }

    override fun fromJson(reader: JsonReader): NativeShareData {
        // Each local starts null and has its own Set flag, because null alone cannot tell a
        // missing key from a key that was present with a null value; for the String? fields a
        // present null must still replace the default.
        var currentUrl: String? = null
        var defaultPic: Int? = null
        var firstBigImgUrl: String? = null
        var hasTopbar: Boolean? = null
        var htmlTitle: String? = null
        var imageUrl: String? = null
        var isVideo: Boolean? = null
        var logoUrl: String? = null
        var shareImageUrl: String? = null
        var shareSummary: String? = null
        var shareText: String? = null
        var shareTitle: String? = null
        var shareWXText: String? = null
        var shareWXThumbUrl: String? = null
        var shareWXTitle: String? = null
        var shareWXUrl: String? = null
        var url: String? = null

        var currentUrlSet = false
        var defaultPicSet = false
        var firstBigImgUrlSet = false
        var hasTopbarSet = false
        var htmlTitleSet = false
        var imageUrlSet = false
        var isVideoSet = false
        var logoUrlSet = false
        var shareImageUrlSet = false
        var shareSummarySet = false
        var shareTextSet = false
        var shareTitleSet = false
        var shareWXTextSet = false
        var shareWXThumbUrlSet = false
        var shareWXTitleSet = false
        var shareWXUrlSet = false
        var urlSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice in the object, it goes through its branch again, so the last
            // value wins.
            when (reader.selectName(options)) {
                0 -> {
                    currentUrl = stringAdapter.fromJson(reader)
                    currentUrlSet = true
                }
                // defaultPic is a non-null Int, so a null from the adapter becomes the exception
                // built by Util.unexpectedNull, and the whole read fails.
                1 -> {
                    defaultPic = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("defaultPic", "defaultPic", reader)
                    defaultPicSet = true
                }
                2 -> {
                    firstBigImgUrl = stringAdapter.fromJson(reader)
                    firstBigImgUrlSet = true
                }
                3 -> {
                    hasTopbar = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasTopbar", "hasTopbar", reader)
                    hasTopbarSet = true
                }
                4 -> {
                    htmlTitle = stringAdapter.fromJson(reader)
                    htmlTitleSet = true
                }
                5 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                6 -> {
                    // isVideo is Boolean?, so a null here is kept and later assigned as it is.
                    isVideo = nullableBooleanAdapter.fromJson(reader)
                    isVideoSet = true
                }
                7 -> {
                    logoUrl = stringAdapter.fromJson(reader)
                    logoUrlSet = true
                }
                8 -> {
                    shareImageUrl = stringAdapter.fromJson(reader)
                    shareImageUrlSet = true
                }
                9 -> {
                    shareSummary = stringAdapter.fromJson(reader)
                    shareSummarySet = true
                }
                10 -> {
                    shareText = stringAdapter.fromJson(reader)
                    shareTextSet = true
                }
                11 -> {
                    shareTitle = stringAdapter.fromJson(reader)
                    shareTitleSet = true
                }
                12 -> {
                    shareWXText = stringAdapter.fromJson(reader)
                    shareWXTextSet = true
                }
                13 -> {
                    shareWXThumbUrl = stringAdapter.fromJson(reader)
                    shareWXThumbUrlSet = true
                }
                14 -> {
                    shareWXTitle = stringAdapter.fromJson(reader)
                    shareWXTitleSet = true
                }
                15 -> {
                    shareWXUrl = stringAdapter.fromJson(reader)
                    shareWXUrlSet = true
                }
                16 -> {
                    url = stringAdapter.fromJson(reader)
                    urlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects and arrays, so
                    // the next hasNext starts at the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starts from the defaults and overwrites only the keys that appeared; for example
        // {"url":"a","shareTitle":null} gives url "a", shareTitle null, defaultPic 0, hasTopbar
        // false and every other field its default.
        val result = NativeShareData()
        if (currentUrlSet) result.currentUrl = currentUrl
        if (defaultPicSet) result.defaultPic = defaultPic ?: result.defaultPic
        if (firstBigImgUrlSet) result.firstBigImgUrl = firstBigImgUrl
        if (hasTopbarSet) result.hasTopbar = hasTopbar ?: result.hasTopbar
        if (htmlTitleSet) result.htmlTitle = htmlTitle
        if (imageUrlSet) result.imageUrl = imageUrl
        if (isVideoSet) result.isVideo = isVideo
        if (logoUrlSet) result.logoUrl = logoUrl
        if (shareImageUrlSet) result.shareImageUrl = shareImageUrl
        if (shareSummarySet) result.shareSummary = shareSummary
        if (shareTextSet) result.shareText = shareText
        if (shareTitleSet) result.shareTitle = shareTitle
        if (shareWXTextSet) result.shareWXText = shareWXText
        if (shareWXThumbUrlSet) result.shareWXThumbUrl = shareWXThumbUrl
        if (shareWXTitleSet) result.shareWXTitle = shareWXTitle
        if (shareWXUrlSet) result.shareWXUrl = shareWXUrl
        if (urlSet) result.url = url
        return result
    }

    override fun toJson(writer: JsonWriter, value: NativeShareData?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() deals with null
        // before this method is reached.
        val nonNullValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Names follow the same alphabetical order as options, and only isVideo goes through the
        // nullable Boolean adapter.
        writer.beginObject()
        writer.name("currentUrl")
        stringAdapter.toJson(writer, nonNullValue.currentUrl)
        writer.name("defaultPic")
        intAdapter.toJson(writer, nonNullValue.defaultPic)
        writer.name("firstBigImgUrl")
        stringAdapter.toJson(writer, nonNullValue.firstBigImgUrl)
        writer.name("hasTopbar")
        booleanAdapter.toJson(writer, nonNullValue.hasTopbar)
        writer.name("htmlTitle")
        stringAdapter.toJson(writer, nonNullValue.htmlTitle)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, nonNullValue.imageUrl)
        writer.name("isVideo")
        nullableBooleanAdapter.toJson(writer, nonNullValue.isVideo)
        writer.name("logoUrl")
        stringAdapter.toJson(writer, nonNullValue.logoUrl)
        writer.name("shareImageUrl")
        stringAdapter.toJson(writer, nonNullValue.shareImageUrl)
        writer.name("shareSummary")
        stringAdapter.toJson(writer, nonNullValue.shareSummary)
        writer.name("shareText")
        stringAdapter.toJson(writer, nonNullValue.shareText)
        writer.name("shareTitle")
        stringAdapter.toJson(writer, nonNullValue.shareTitle)
        writer.name("shareWXText")
        stringAdapter.toJson(writer, nonNullValue.shareWXText)
        writer.name("shareWXThumbUrl")
        stringAdapter.toJson(writer, nonNullValue.shareWXThumbUrl)
        writer.name("shareWXTitle")
        stringAdapter.toJson(writer, nonNullValue.shareWXTitle)
        writer.name("shareWXUrl")
        stringAdapter.toJson(writer, nonNullValue.shareWXUrl)
        writer.name("url")
        stringAdapter.toJson(writer, nonNullValue.url)
        writer.endObject()
    }
}
