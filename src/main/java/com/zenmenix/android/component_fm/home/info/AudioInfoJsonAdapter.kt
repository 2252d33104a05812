/*
 * Converts AudioInfo objects to and from JSON with Moshi's streaming reader and writer. The
 * adapter handles 38 JSON keys. The first 26 are constructor parameters. Reading them clears bits
 * in an int mask, so that parameters missing from the JSON keep their Kotlin default values. The
 * remaining 12 keys are applied as property assignments after the object is built, and only when
 * the JSON actually supplied them. Writing emits all 38 keys in one fixed order.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Built from a Moshi instance, which supplies one delegate adapter per field type. The delegates
 * are resolved once in the property initialisers and reused on every read and write.
 */
class AudioInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AudioInfo>() {

    @Volatile
    private var constructorRef: Constructor<AudioInfo>? = null

    /**
     * selectName returns a key's position in this list, and that position is the branch number in
     * fromJson. The first 26 positions also match the mask bit order, so reordering or inserting a
     * key means changing the branches and bit values too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "summary", "author", "source", "articles_id", "channel_id",
        "sourceChannelId", "category_id", "sourceCategoryId", "subject", "categoryUrl", "attr", "article_type",
        "webUrl", "picture", "aType", "feeDuration", "from_channel", "productCodeList",
        "fee_content_id", "audioStatus", "hasVoiceAudio", "hasAiAudio", "articleCreateTime", "articleUpdateTime",
        "adBean", "bannerList", "channelsList", "isAd", "isBanner", "isChannel",
        "isSubject", "isTitle", "newsFm", "percent", "state", "subjectsList"
    )

    /**
     * Shared by every plain String field, whether it is a constructor parameter or not.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by article_type, aType, feeDuration, percent and state.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "article_type")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "productCodeList")

    /**
     * Same type as stringAdapter, but kept separate. articleUpdateTime is the one String field
     * read without a null check, so a JSON null passes through as null.
     */
    private val articleUpdateTimeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "articleUpdateTime")

    private val adInfoAdapter: JsonAdapter<AdInfo> =
        moshi.adapter(AdInfo::class.java, emptySet(), "adBean")

    /**
     * bannerList entries are themselves AudioInfo objects, so nested banner JSON is read through
     * an AudioInfo adapter again.
     */
    private val audioInfoListAdapter: JsonAdapter<List<AudioInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AudioInfo::class.java), emptySet(), "bannerList")

    private val channelInfoListAdapter: JsonAdapter<List<ChannelInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChannelInfo::class.java), emptySet(), "channelsList")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isAd")

    private val articleInfoListAdapter: JsonAdapter<List<ArticleInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleInfo::class.java), emptySet(), "newsFm")

    private val subjectInfoListAdapter: JsonAdapter<List<SubjectInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubjectInfo::class.java), emptySet(), "subjectsList")

    override fun toString() = "GeneratedJsonAdapter(${"AudioInfo"})"

    /**
     * Reads one JSON object into locals, then chooses a construction path from the mask. If all 26
     * constructor keys were present, it calls the primary constructor directly. Otherwise it
     * reflectively calls the defaults constructor with the mask. After that, the 12
     * post-construction properties are overwritten where the JSON supplied them.
     */
    override fun fromJson(reader: JsonReader): AudioInfo {
        var id: String? = null
        var title: String? = null
        var summary: String? = null
        var author: String? = null
        var source: String? = null
        var articlesId: String? = null
        var channelId: String? = null
        var sourceChannelId: String? = null
        var categoryId: String? = null
        var sourceCategoryId: String? = null
        var subject: String? = null
        var categoryUrl: String? = null
        var attr: String? = null
        // Starts at 0 rather than null because this slot is passed positionally to a primitive int
        // parameter of the defaults constructor. When the key is absent, its mask bit stays set
        // and the constructor substitutes its own default instead.
        var articleType: Int? = 0
        var webUrl: String? = null
        var picture: String? = null
        var aType: Int? = 0
        var feeDuration: Int? = 0
        var fromChannel: String? = null
        var productCodeList: List<String>? = null
        var feeContentId: List<String>? = null
        var audioStatus: String? = null
            var hasVoiceAudio: String? = null
            var hasAiAudio: String? = null
        var articleCreateTime: String? = null
        var articleUpdateTime: String? = null
        var adBean: AdInfo? = null
        var bannerList: List<AudioInfo>? = null
        var channelsList: List<ChannelInfo>? = null
        // For these Boolean and Int properties, null simply means "key not seen". An explicit JSON
        // null already throws in their branches, so null cannot mean anything else here.
        var isAd: Boolean? = null
        var isBanner: Boolean? = null
        var isChannel: Boolean? = null
        var isSubject: Boolean? = null
        var isTitle: Boolean? = null
        var newsFm: List<ArticleInfo>? = null
        var percent: Int? = null
        var state: Int? = null
        var subjectsList: List<SubjectInfo>? = null
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        // These five properties accept JSON null. A separate flag is therefore needed to tell "key
        // present with null" apart from "key absent". An explicit null must overwrite the default,
        // while an absent key must keep it.
        var adBeanSet = false
        var bannerListSet = false
        var channelsListSet = false
        var newsFmSet = false
        var subjectsListSet = false

        reader.beginObject()
        // When a key appears more than once, the last value wins; clearing an already cleared bit
        // changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null String parameter throws JsonDataException via
                    // Util.unexpectedNull, which reports both the property and JSON names and the
                    // reader path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Bit 0 belongs to id. Each constructor parameter N clears bit N, up to bit 25
                    // for articleUpdateTime.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    articlesId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles_id", "articles_id", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    sourceChannelId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceChannelId", "sourceChannelId", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    categoryId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    sourceCategoryId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceCategoryId", "sourceCategoryId", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    categoryUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryUrl", "categoryUrl", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    attr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attr", "attr", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    articleType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_type", "article_type", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    webUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webUrl", "webUrl", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture", "picture", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    aType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aType", "aType", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    feeDuration =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feeDuration", "feeDuration", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    fromChannel =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from_channel", "from_channel", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    productCodeList = stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productCodeList", "productCodeList", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    feeContentId = stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fee_content_id", "fee_content_id", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    audioStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    hasVoiceAudio = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasVoiceAudio", "hasVoiceAudio", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    hasAiAudio = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasAiAudio", "hasAiAudio", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    articleCreateTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articleCreateTime", "articleCreateTime", reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    // No null check here, so a present-but-null value still clears bit 25 and
                    // passes null to the constructor.
                    articleUpdateTime = articleUpdateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    // A null delegate result is accepted and stored; the flag records that the key
                    // was present.
                    adBean = adInfoAdapter.fromJson(reader)
                    adBeanSet = true
                }
                27 -> {
                    bannerList = audioInfoListAdapter.fromJson(reader)
                    bannerListSet = true
                }
                28 -> {
                    channelsList = channelInfoListAdapter.fromJson(reader)
                    channelsListSet = true
                }
                29 -> {
                    // No mask bit here. isAd is not a constructor parameter; it is applied after
                    // construction at the end of fromJson.
                    isAd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAd", "isAd", reader)
                }
                30 -> {
                    isBanner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBanner", "isBanner", reader)
                }
                31 -> {
                    isChannel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChannel", "isChannel", reader)
                }
                32 -> {
                    isSubject = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubject", "isSubject", reader)
                }
                33 -> {
                    isTitle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTitle", "isTitle", reader)
                }
                34 -> {
                    newsFm = articleInfoListAdapter.fromJson(reader)
                    newsFmSet = true
                }
                35 -> {
                    percent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent", "percent", reader)
                }
                36 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                37 -> {
                    subjectsList = subjectInfoListAdapter.fromJson(reader)
                    subjectsListSet = true
                }
            }
        }
        // Must be called before construction, so that a malformed or unterminated object fails
        // before any AudioInfo is created.
        reader.endObject()

        // All 26 constructor parameters present: call the primary constructor directly
        val result: AudioInfo = if (mask0 == 0xfc000000.toInt()) {
            // The bits are checked against 0xfc000000 because that leaves only bits 26 to 31 set.
            // Starting from -1 and clearing bits 0 to 25 gives ~0x03ffffff, which equals
            // 0xfc000000. The !! operators cannot fail on this path, because each cleared bit came
            // from a branch that rejected null.
            AudioInfo(
                id!!, title!!, summary!!, author!!, source!!, articlesId!!, channelId!!,
                sourceChannelId!!, categoryId!!, sourceCategoryId!!, subject!!, categoryUrl!!, attr!!,
                articleType!!, webUrl!!, picture!!, aType!!, feeDuration!!, fromChannel!!,
                productCodeList!!, feeContentId!!, audioStatus!!, hasVoiceAudio!!, hasAiAudio!!,
                articleCreateTime!!, articleUpdateTime
            )
        } else {
            // The parameter list is the 26 constructor types in declaration order, then an int for
            // the mask, then the marker class. The three primitive int slots must use
            // javaPrimitiveType, or getDeclaredConstructor will not find the constructor.
            val constructor = constructorRef ?: AudioInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, List::class.java, List::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // Worked example: JSON carrying only id and title gives mask0 = -1 and ~1 and ~2 =
            // 0xfffffffc. Bits 2 to 25 stay set, so summary through articleUpdateTime use their
            // defaults, while the nulls and zeros passed for them are ignored. The final argument
            // is null because it fills the marker slot.
            constructor.newInstance(
                id, title, summary, author,
                source, articlesId, channelId, sourceChannelId, categoryId, sourceCategoryId,
                subject, categoryUrl, attr, articleType, webUrl, picture, aType,
                feeDuration, fromChannel, productCodeList, feeContentId, audioStatus, hasVoiceAudio, hasAiAudio,
                articleCreateTime, articleUpdateTime, mask0, null
            )
        }

        // For the list and AdInfo properties, the flag decides whether to assign. Without the
        // flag, an explicit JSON null could not replace a non-null default.
        result.adBean = if (!adBeanSet) result.adBean else adBean
        result.bannerList = if (!bannerListSet) result.bannerList else bannerList
        result.channelsList = if (!channelsListSet) result.channelsList else channelsList
        // isAd is assigned only when a value was read. The same pattern applies to the other
        // Booleans and to percent and state, so a missing key leaves the value the constructor
        // produced.
        result.isAd = if (isAd == null) result.isAd else isAd!!
        result.isBanner = if (isBanner == null) result.isBanner else isBanner!!
        result.isChannel = if (isChannel == null) result.isChannel else isChannel!!
        result.isSubject = if (isSubject == null) result.isSubject else isSubject!!
        result.isTitle = if (isTitle == null) result.isTitle else isTitle!!
        result.newsFm = if (!newsFmSet) result.newsFm else newsFm
        result.percent = if (percent == null) result.percent else percent!!
        result.state = if (state == null) result.state else state!!
        result.subjectsList = if (!subjectsListSet) result.subjectsList else subjectsList
        return result
    }

    /**
     * Writes one JSON object whose keys match the options list and appear in the same order. Every
     * property is written, including the ones fromJson assigns after construction, so reading the
     * output back sets them again.
     */
    override fun toJson(writer: JsonWriter, value: AudioInfo?) {
        // A null top-level value is rejected with an exception. To allow null, callers must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value from its delegate adapter, or the
        // writer's nesting state is broken.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("articles_id")
        stringAdapter.toJson(writer, value.articles_id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value.channel_id)
        writer.name("sourceChannelId")
        stringAdapter.toJson(writer, value.sourceChannelId)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.category_id)
        writer.name("sourceCategoryId")
        stringAdapter.toJson(writer, value.sourceCategoryId)
        writer.name("subject")
        stringAdapter.toJson(writer, value.subject)
        writer.name("categoryUrl")
        stringAdapter.toJson(writer, value.categoryUrl)
        writer.name("attr")
        stringAdapter.toJson(writer, value.attr)
        writer.name("article_type")
        intAdapter.toJson(writer, value.article_type)
        writer.name("webUrl")
        stringAdapter.toJson(writer, value.webUrl)
        writer.name("picture")
        stringAdapter.toJson(writer, value.picture)
        writer.name("aType")
        intAdapter.toJson(writer, value.aType)
        writer.name("feeDuration")
        intAdapter.toJson(writer, value.feeDuration)
        writer.name("from_channel")
        stringAdapter.toJson(writer, value.from_channel)
        writer.name("productCodeList")
        stringListAdapter.toJson(writer, value.productCodeList)
        writer.name("fee_content_id")
        stringListAdapter.toJson(writer, value.fee_content_id)
        writer.name("audioStatus")
        stringAdapter.toJson(writer, value.audioStatus)
        writer.name("hasVoiceAudio")
        stringAdapter.toJson(writer, value.hasVoiceAudio)
        writer.name("hasAiAudio")
        stringAdapter.toJson(writer, value.hasAiAudio)
        writer.name("articleCreateTime")
        stringAdapter.toJson(writer, value.articleCreateTime)
        writer.name("articleUpdateTime")
        // articleUpdateTime may be null here; what gets written for it is decided by
        // articleUpdateTimeAdapter and the writer.
        articleUpdateTimeAdapter.toJson(writer, value.articleUpdateTime)
        writer.name("adBean")
        adInfoAdapter.toJson(writer, value.adBean)
        writer.name("bannerList")
        // Each banner entry is written as a full nested AudioInfo object, with all of its own
        // keys.
        audioInfoListAdapter.toJson(writer, value.bannerList)
        writer.name("channelsList")
        channelInfoListAdapter.toJson(writer, value.channelsList)
        writer.name("isAd")
        booleanAdapter.toJson(writer, value.isAd)
        writer.name("isBanner")
        booleanAdapter.toJson(writer, value.isBanner)
        writer.name("isChannel")
        booleanAdapter.toJson(writer, value.isChannel)
        writer.name("isSubject")
        booleanAdapter.toJson(writer, value.isSubject)
        writer.name("isTitle")
        booleanAdapter.toJson(writer, value.isTitle)
        writer.name("newsFm")
        articleInfoListAdapter.toJson(writer, value.newsFm)
        writer.name("percent")
        intAdapter.toJson(writer, value.percent)
        writer.name("state")
        intAdapter.toJson(writer, value.state)
        writer.name("subjectsList")
        subjectInfoListAdapter.toJson(writer, value.subjectsList)
        // Closes the object opened by beginObject; the writer needs each beginObject paired with
        // one endObject.
        writer.endObject()
    }
}
