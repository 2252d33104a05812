/*
 * Converts ArticleDownloadInfo to and from JSON objects through Moshi, with one delegate adapter
 * per value type shared by every field of that type. fromJson reads keys in any order, matches
 * them against a fixed name table, rejects JSON null for every known key and skips unknown keys.
 * It records which of the first eighteen keys arrived in a bit mask. If all eighteen arrived it
 * calls the constructor directly; otherwise it uses a reflective constructor, cached in
 * constructorRef, that fills the missing ones from their declared defaults. chooseState and
 * downloadPercent are assigned afterwards as properties, and toJson writes all twenty keys in
 * table order.
 */
package com.zenmenix.android.component_download.database.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleDownloadInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDownloadInfo>() {
    /**
     * The position of each name here is the index selectName returns, which picks the when branch
     * below; for indices 0–17 it is also the mask0 bit that branch clears. Reordering or inserting
     * a name means changing both the branches and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "downLoadId",
            "articleTitle", "createTime", "downloadUrl", "feeContentId", "magazineId", "productCode",
            "size", "downloadType", "articleType", "topicIdList", "downloadState", "savePath", "attr",
            "editTime", "channelId", "channelName", "chooseState", "downloadPercent")

    /**
     * Serves all ten String fields, not only articleId; the name passed here does not limit which
     * field it handles.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "articleId")

    /**
     * Shared by the five Int fields: downLoadId, articleType, downloadState, chooseState and
     * downloadPercent.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "downLoadId")

    /**
     * Shared by createTime and size.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "createTime")

    /**
     * Shared by the three Array<String> fields: feeContentId, productCode and topicIdList.
     */
    private val stringArrayAdapter: JsonAdapter<Array<String>> = moshi.adapter(Types.arrayOf(String::class.java),
            emptySet(), "feeContentId")

    @Volatile
    private var constructorRef: Constructor<ArticleDownloadInfo>? = null

    /**
     * 41 is exactly the length of the resulting text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ArticleDownloadInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleDownloadInfo {
        var articleId: String? = null
        // Primitive-typed fields start at 0 rather than null because in the reflective path an
        // absent value is still passed to a primitive parameter; the set mask bit makes the
        // constructor ignore that 0.
        var downLoadId: Int? = 0
        var articleTitle: String? = null
        var createTime: Long? = 0
        var downloadUrl: String? = null
        var feeContentId: Array<String>? = null
        var magazineId: String? = null
        var productCode: Array<String>? = null
        var size: Long? = 0
        var downloadType: String? = null
        var articleType: Int? = 0
        var topicIdList: Array<String>? = null
        var downloadState: Int? = 0
        var savePath: String? = null
        var attr: String? = null
        var editTime: String? = null
        var channelId: String? = null
        var channelName: String? = null
        // These two start null so the ?: after construction can tell an absent key from a value
        // that was read.
        var chooseState: Int? = null
        var downloadPercent: Int? = null
        // Starts with all 32 bits set; each of keys 0–17 clears its own bit, so a bit still set
        // means that key was never seen. Bits 18–31 are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    articleId = stringAdapter.fromJson(reader)
                    if (articleId == null) {
                        // A JSON null for any known key fails at once with an error naming the
                        // field and reader path, even where the constructor has a default; an
                        // absent key and a null value are therefore treated differently.
                        throw Util.unexpectedNull("articleId", "articleId", reader)
                    }
                    // Clears bit 0; each following branch clears the next bit, e.g. size at index
                    // 8 clears 0x100 through 0xfffffeff.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    downLoadId = intAdapter.fromJson(reader)
                    if (downLoadId == null) {
                        throw Util.unexpectedNull("downLoadId", "downLoadId", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    articleTitle = stringAdapter.fromJson(reader)
                    if (articleTitle == null) {
                        throw Util.unexpectedNull("articleTitle", "articleTitle", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    downloadUrl = stringAdapter.fromJson(reader)
                    if (downloadUrl == null) {
                        throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    feeContentId = stringArrayAdapter.fromJson(reader)
                    if (feeContentId == null) {
                        throw Util.unexpectedNull("feeContentId", "feeContentId", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    magazineId = stringAdapter.fromJson(reader)
                    if (magazineId == null) {
                        throw Util.unexpectedNull("magazineId", "magazineId", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    productCode = stringArrayAdapter.fromJson(reader)
                    if (productCode == null) {
                        throw Util.unexpectedNull("productCode", "productCode", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    size = longAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    downloadType = stringAdapter.fromJson(reader)
                    if (downloadType == null) {
                        throw Util.unexpectedNull("downloadType", "downloadType", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    articleType = intAdapter.fromJson(reader)
                    if (articleType == null) {
                        throw Util.unexpectedNull("articleType", "articleType", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    topicIdList = stringArrayAdapter.fromJson(reader)
                    if (topicIdList == null) {
                        throw Util.unexpectedNull("topicIdList", "topicIdList", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    downloadState = intAdapter.fromJson(reader)
                    if (downloadState == null) {
                        throw Util.unexpectedNull("downloadState", "downloadState", reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    savePath = stringAdapter.fromJson(reader)
                    if (savePath == null) {
                        throw Util.unexpectedNull("savePath", "savePath", reader)
                    }
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    attr = stringAdapter.fromJson(reader)
                    if (attr == null) {
                        throw Util.unexpectedNull("attr", "attr", reader)
                    }
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    editTime = stringAdapter.fromJson(reader)
                    if (editTime == null) {
                        throw Util.unexpectedNull("editTime", "editTime", reader)
                    }
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    channelId = stringAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channelId", reader)
                    }
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    channelName = stringAdapter.fromJson(reader)
                    if (channelName == null) {
                        throw Util.unexpectedNull("channelName", "channelName", reader)
                    }
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                // chooseState and downloadPercent clear no mask bit because they are not
                // constructor arguments; they are applied after the object is built.
                18 -> {
                    chooseState = intAdapter.fromJson(reader)
                    if (chooseState == null) {
                        throw Util.unexpectedNull("chooseState", "chooseState", reader)
                    }
                }
                19 -> {
                    downloadPercent = intAdapter.fromJson(reader)
                    if (downloadPercent == null) {
                        throw Util.unexpectedNull("downloadPercent", "downloadPercent", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After skipName, this discards the unknown key's whole value, including any
                    // nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; parsing of this object ends here.
        reader.endObject()
        // When keys 0–17 all arrived, only bits 18–31 remain, giving 0xfffc0000. If only size is
        // missing, mask0 is 0xfffc0100 and the reflective branch runs.
        return if (mask0 == 0xfffc0000.toInt()) {
             // The as casts cannot fail here because every value in this branch was read and
             // checked non-null.
             ArticleDownloadInfo(
                articleId = articleId as String,
                downLoadId = downLoadId as Int,
                articleTitle = articleTitle as String,
                createTime = createTime as Long,
                downloadUrl = downloadUrl as String,
                feeContentId = feeContentId as Array<String>,
                magazineId = magazineId as String,
                productCode = productCode as Array<String>,
                size = size as Long,
                downloadType = downloadType as String,
                articleType = articleType as Int,
                topicIdList = topicIdList as Array<String>,
                downloadState = downloadState as Int,
                savePath = savePath as String,
                attr = attr as String,
                editTime = editTime as String,
                channelId = channelId as String,
                channelName = channelName as String
            ).apply {
                 // If the key was absent, the value the constructor gave the property is written
                 // back unchanged.
                 this.chooseState = chooseState ?: this.chooseState
                 this.downloadPercent = downloadPercent ?:this.downloadPercent
             }
        } else {
            // The parameter list is the eighteen field types in constructor order, then an Int for
            // the mask, then the marker class; this matches Kotlin's synthetic constructor for
            // default arguments, and its order must track the primary constructor's.
            val localConstructor: Constructor<ArticleDownloadInfo> = this.constructorRef ?:
                    ArticleDownloadInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                            String::class.java, Long::class.javaPrimitiveType, String::class.java,
                            Array<String>::class.java, String::class.java, Array<String>::class.java,
                            Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            Array<String>::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        // Stores the looked-up constructor so later partial objects skip the
                        // reflective lookup.
                        this@ArticleDownloadInfoJsonAdapter.constructorRef = this
                    }
            // mask0 tells the constructor which parameters to replace with their defaults; the
            // nulls and 0 placeholders in those positions are never used. The trailing null fills
            // the marker slot, and any exception the constructor throws arrives wrapped by
            // reflection.
            localConstructor.newInstance(articleId, downLoadId, articleTitle, createTime, downloadUrl,
                    feeContentId, magazineId, productCode, size, downloadType, articleType, topicIdList,
                    downloadState, savePath, attr, editTime, channelId, channelName, mask0, null).apply {
                this.chooseState = chooseState ?: this.chooseState
                this.downloadPercent = downloadPercent ?: this.downloadPercent
            }
        }
    }

    /**
     * Writes every key, so as long as no written value is null, reading the output back with
     * fromJson clears all eighteen mask bits and takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleDownloadInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleId")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("downLoadId")
        intAdapter.toJson(writer, value_.downLoadId)
        writer.name("articleTitle")
        stringAdapter.toJson(writer, value_.articleTitle)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("downloadUrl")
        stringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("feeContentId")
        stringArrayAdapter.toJson(writer, value_.feeContentId)
        writer.name("magazineId")
        stringAdapter.toJson(writer, value_.magazineId)
        writer.name("productCode")
        stringArrayAdapter.toJson(writer, value_.productCode)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("downloadType")
        stringAdapter.toJson(writer, value_.downloadType)
        writer.name("articleType")
        intAdapter.toJson(writer, value_.articleType)
        writer.name("topicIdList")
        stringArrayAdapter.toJson(writer, value_.topicIdList)
        writer.name("downloadState")
        intAdapter.toJson(writer, value_.downloadState)
        writer.name("savePath")
        stringAdapter.toJson(writer, value_.savePath)
        writer.name("attr")
        stringAdapter.toJson(writer, value_.attr)
        writer.name("editTime")
        stringAdapter.toJson(writer, value_.editTime)
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("channelName")
        stringAdapter.toJson(writer, value_.channelName)
        writer.name("chooseState")
        intAdapter.toJson(writer, value_.chooseState)
        writer.name("downloadPercent")
        intAdapter.toJson(writer, value_.downloadPercent)
        writer.endObject()
    }
}
