/*
 * Converts MagazineAudio objects to and from JSON objects with Moshi, one JSON key per constructor
 * property. fromJson matches each key against a fixed name table and reads its value with a
 * delegate adapter for that value type. It rejects JSON null and clears that key's bit in a mask.
 * Once the object closes, the mask decides between calling the primary constructor directly and
 * calling Kotlin's synthetic defaults constructor through reflection. That reflective lookup is
 * cached in a volatile field shared by all calls. toJson writes all 27 keys back in the same order
 * as the name table.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The delegate adapters are requested from the given Moshi once, in the property initializers
 * below, and every fromJson and toJson call reuses them.
 */
class MagazineAudioJsonAdapter(moshi: Moshi) : JsonAdapter<MagazineAudio>() {
    /**
     * Key table for selectName: a key's position here is both the when-branch that handles it and
     * the bit it clears in mask0, so id is 0 and bit 0, and magazineUrl is 26 and bit 26.
     * Inserting or reordering a name means renumbering both. Matching is exact, so a key that
     * differs only in case falls to the unknown-name branch.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "topicid", "imageUrl", "imageBigUrl", "title", "summary", "tagKeyword", "pubDate",
            "strDate", "type", "status", "shareUrl", "lastOperator", "createTime", "editTime",
            "createUser", "totalNum", "stageNum", "shareTitle", "shareContent", "shareLink",
            "sharePic", "sharePage", "shareArticleLink", "proView", "topOneArticle",
            "magazineUrl")

    /**
     * Shared by all six Int properties: id, topicid, type, status, totalNum and proView.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by all eighteen String properties, so the same reading and writing rules apply to
     * each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "imageUrl")

    /**
     * Used for the two Long properties, createTime and editTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createTime")

    /**
     * Reads and writes the nested topOneArticle object as a whole; errors raised inside it
     * propagate out of fromJson unchanged.
     */
    private val topOneArticleAdapter: JsonAdapter<TopOneArticle> =
        moshi.adapter(TopOneArticle::class.java, emptySet(), "topOneArticle")

    @Volatile
    private var constructorRef: Constructor<MagazineAudio>? = null

    /**
     * Keys may arrive in any order, and unknown keys are skipped. A key given as JSON null throws
     * the exception built by Util.unexpectedNull, naming that key. A repeated key keeps its last
     * value, and its bit is simply cleared again. The reader must sit at an object start and is
     * left just past the matching end.
     */
    override fun fromJson(reader: JsonReader): MagazineAudio {
        // Int and Long locals start at 0 rather than null so that an absent primitive still hands
        // a boxed number to newInstance, which cannot unbox null into an int or long parameter.
        // Because that key's mask bit stays set, the constructor ignores the placeholder.
        var id: Int? = 0
        var topicid: Int? = 0
        // String and object locals stay null only when their key is absent, and in that case the
        // reflective branch lets the constructor's default replace them.
        var imageUrl: String? = null
        var imageBigUrl: String? = null
        var title: String? = null
        var summary: String? = null
        var tagKeyword: String? = null
        var pubDate: String? = null
        var strDate: String? = null
        var type: Int? = 0
        var status: Int? = 0
        var shareUrl: String? = null
        var lastOperator: String? = null
        var createTime: Long? = 0L
        var editTime: Long? = 0L
        var createUser: String? = null
        var totalNum: Int? = 0
        var stageNum: String? = null
        var shareTitle: String? = null
        var shareContent: String? = null
        var shareLink: String? = null
        var sharePic: String? = null
        var sharePage: String? = null
        var shareArticleLink: String? = null
        var proView: Int? = 0
        var topOneArticle: TopOneArticle? = null
        var magazineUrl: String? = null
        // Starting at -1 sets all 32 bits. Each key that is read clears bit i for its table index
        // i, so after the loop a set bit among the low 27 marks a property that was not supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not in the
            // table.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // an unknown structured key leaves the reader at the next name.
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // 0xfffffffe is every bit except bit 0, so this marks id as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    topicid = this.intAdapter.fromJson(reader)
                    if (topicid == null) {
                        throw Util.unexpectedNull("topicid", "topicid", reader)
                    }
                    // Each later branch clears the next bit up: 0xfffffffd clears bit 1,
                    // 0xfffffffb bit 2, and so on up to 0xfbffffff for bit 26.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    imageUrl = this.stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    imageBigUrl = this.stringAdapter.fromJson(reader)
                    if (imageBigUrl == null) {
                        throw Util.unexpectedNull("imageBigUrl", "imageBigUrl", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    summary = this.stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    tagKeyword = this.stringAdapter.fromJson(reader)
                    if (tagKeyword == null) {
                        throw Util.unexpectedNull("tagKeyword", "tagKeyword", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    pubDate = this.stringAdapter.fromJson(reader)
                    if (pubDate == null) {
                        throw Util.unexpectedNull("pubDate", "pubDate", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    strDate = this.stringAdapter.fromJson(reader)
                    if (strDate == null) {
                        throw Util.unexpectedNull("strDate", "strDate", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    type = this.intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    status = this.intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    shareUrl = this.stringAdapter.fromJson(reader)
                    if (shareUrl == null) {
                        throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    lastOperator = this.stringAdapter.fromJson(reader)
                    if (lastOperator == null) {
                        throw Util.unexpectedNull("lastOperator", "lastOperator", reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // createTime and editTime go through the Long delegate, so values too large
                    // for an Int are still accepted.
                    createTime = this.longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    editTime = this.longAdapter.fromJson(reader)
                    if (editTime == null) {
                        throw Util.unexpectedNull("editTime", "editTime", reader)
                    }
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    createUser = this.stringAdapter.fromJson(reader)
                    if (createUser == null) {
                        throw Util.unexpectedNull("createUser", "createUser", reader)
                    }
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    totalNum = this.intAdapter.fromJson(reader)
                    if (totalNum == null) {
                        throw Util.unexpectedNull("totalNum", "totalNum", reader)
                    }
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    stageNum = this.stringAdapter.fromJson(reader)
                    if (stageNum == null) {
                        throw Util.unexpectedNull("stageNum", "stageNum", reader)
                    }
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    shareTitle = this.stringAdapter.fromJson(reader)
                    if (shareTitle == null) {
                        throw Util.unexpectedNull("shareTitle", "shareTitle", reader)
                    }
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    shareContent = this.stringAdapter.fromJson(reader)
                    if (shareContent == null) {
                        throw Util.unexpectedNull("shareContent", "shareContent", reader)
                    }
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    shareLink = this.stringAdapter.fromJson(reader)
                    if (shareLink == null) {
                        throw Util.unexpectedNull("shareLink", "shareLink", reader)
                    }
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    sharePic = this.stringAdapter.fromJson(reader)
                    if (sharePic == null) {
                        throw Util.unexpectedNull("sharePic", "sharePic", reader)
                    }
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    sharePage = this.stringAdapter.fromJson(reader)
                    if (sharePage == null) {
                        throw Util.unexpectedNull("sharePage", "sharePage", reader)
                    }
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    shareArticleLink = this.stringAdapter.fromJson(reader)
                    if (shareArticleLink == null) {
                        throw Util.unexpectedNull("shareArticleLink", "shareArticleLink", reader)
                    }
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    proView = this.intAdapter.fromJson(reader)
                    if (proView == null) {
                        throw Util.unexpectedNull("proView", "proView", reader)
                    }
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    // The whole nested object is consumed by its own adapter before the loop moves
                    // to the next key.
                    topOneArticle = this.topOneArticleAdapter.fromJson(reader)
                    if (topOneArticle == null) {
                        throw Util.unexpectedNull("topOneArticle", "topOneArticle", reader)
                    }
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    magazineUrl = this.stringAdapter.fromJson(reader)
                    if (magazineUrl == null) {
                        throw Util.unexpectedNull("magazineUrl", "magazineUrl", reader)
                    }
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
            }
        }
        // Consumes the closing brace; by now every key has been either read or skipped.
        reader.endObject()
        // All 27 properties present: call the primary constructor directly.
        if (mask0 == 0xf8000000.toInt()) {
            // mask0 equals 0xf8000000 exactly when bits 0 through 26 were all cleared, leaving
            // only bits 27 to 31 set. Every local is then non-null, so the !! and as casts cannot
            // fail and no reflection is needed. A body with no summary key ends at 0xf8000020
            // instead and takes the reflective branch.
            return MagazineAudio(
                id!!.toInt(),
                topicid!!.toInt(),
                imageUrl as String,
                imageBigUrl as String,
                title as String,
                summary as String,
                tagKeyword as String,
                pubDate as String,
                strDate as String,
                type!!.toInt(),
                status!!.toInt(),
                shareUrl as String,
                lastOperator as String,
                createTime!!.toLong(),
                editTime!!.toLong(),
                createUser as String,
                totalNum!!.toInt(),
                stageNum as String,
                shareTitle as String,
                shareContent as String,
                shareLink as String,
                sharePic as String,
                sharePage as String,
                shareArticleLink as String,
                proView!!.toInt(),
                topOneArticle as TopOneArticle,
                magazineUrl as String
            )
        } else {
            // Some properties missing: use the cached synthetic defaults constructor.
            val localConstructor: Constructor<MagazineAudio>? = this.constructorRef
                ?: MagazineAudio::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    TopOneArticle::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the looked-up parameter list: the 27 values, then mask0 as the
            // Int telling the constructor which parameters take defaults, then null in the
            // DefaultConstructorMarker slot. For a body missing only summary, mask0 is 0xf8000020,
            // so bit 5 gives summary its default while the other 26 values are used as read.
            // Changing MagazineAudio's constructor requires matching edits here, in the lookup's
            // type list, in options and in the branches. newInstance wraps any exception the
            // constructor throws.
            return localConstructor!!.newInstance(
                id,
                topicid,
                imageUrl,
                imageBigUrl,
                title,
                summary,
                tagKeyword,
                pubDate,
                strDate,
                type,
                status,
                shareUrl,
                lastOperator,
                createTime,
                editTime,
                createUser,
                totalNum,
                stageNum,
                shareTitle,
                shareContent,
                shareLink,
                sharePic,
                sharePage,
                shareArticleLink,
                proView,
                topOneArticle,
                magazineUrl,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected, so callers writing nullable values must wrap this adapter with
     * nullSafe(). Otherwise every property is written, each through the same delegate type that
     * reads it, in the same key order as options.
     */
    override fun toJson(writer: JsonWriter, value: MagazineAudio?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("topicid")
        this.intAdapter.toJson(writer, value.topicid)
        writer.name("imageUrl")
        this.stringAdapter.toJson(writer, value.imageUrl)
        writer.name("imageBigUrl")
        this.stringAdapter.toJson(writer, value.imageBigUrl)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("summary")
        this.stringAdapter.toJson(writer, value.summary)
        writer.name("tagKeyword")
        this.stringAdapter.toJson(writer, value.tagKeyword)
        writer.name("pubDate")
        this.stringAdapter.toJson(writer, value.pubDate)
        writer.name("strDate")
        this.stringAdapter.toJson(writer, value.strDate)
        writer.name("type")
        this.intAdapter.toJson(writer, value.type)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("shareUrl")
        this.stringAdapter.toJson(writer, value.shareUrl)
        writer.name("lastOperator")
        this.stringAdapter.toJson(writer, value.lastOperator)
        writer.name("createTime")
        this.longAdapter.toJson(writer, value.createTime)
        writer.name("editTime")
        this.longAdapter.toJson(writer, value.editTime)
        writer.name("createUser")
        this.stringAdapter.toJson(writer, value.createUser)
        writer.name("totalNum")
        this.intAdapter.toJson(writer, value.totalNum)
        writer.name("stageNum")
        this.stringAdapter.toJson(writer, value.stageNum)
        writer.name("shareTitle")
        this.stringAdapter.toJson(writer, value.shareTitle)
        writer.name("shareContent")
        this.stringAdapter.toJson(writer, value.shareContent)
        writer.name("shareLink")
        this.stringAdapter.toJson(writer, value.shareLink)
        writer.name("sharePic")
        this.stringAdapter.toJson(writer, value.sharePic)
        writer.name("sharePage")
        this.stringAdapter.toJson(writer, value.sharePage)
        writer.name("shareArticleLink")
        this.stringAdapter.toJson(writer, value.shareArticleLink)
        writer.name("proView")
        this.intAdapter.toJson(writer, value.proView)
        writer.name("topOneArticle")
        // Written as a nested JSON object by its own adapter under the topOneArticle key.
        this.topOneArticleAdapter.toJson(writer, value.topOneArticle)
        writer.name("magazineUrl")
        this.stringAdapter.toJson(writer, value.magazineUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 13 for
        // "MagazineAudio" and 1 for the closing parenthesis.
        val string = StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("MagazineAudio").append(')')
            .toString()
        return string
    }
}
