/*
 * Converts between JSON objects and ArticleInfo instances with Moshi's streaming JsonReader and
 * JsonWriter. Reading matches each key against a fixed option table and decodes its value with one
 * of the child adapters resolved in the constructor. It also records which of the 46 constructor
 * parameters were seen, using two Int bitmasks. When every parameter was seen, the primary
 * constructor is called directly. Otherwise a constructor that fills in defaults is looked up by
 * reflection, cached in a volatile field and called with the masks. The other 32 keys are assigned
 * to mutable properties after construction, and writing emits every property under the same keys
 * in option-table order.
 */
package com.zenmenix.android.component_news.info

import com.zenmenix.android.component_news.relatedTopic.info.RelatedTopicCompanyPersonInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Besides the child adapters and the option table, the only state kept between calls is the cached
 * reflective constructor, so one instance can serve repeated reads and writes. Every child adapter
 * is resolved once here from the supplied Moshi instance, not on each call.
 */
class ArticleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleInfo>() {
    /**
     * The position of each key is the number that selectName returns and that fromJson's when
     * branches match. Inserting, removing or reordering a key shifts every later branch. For
     * example, "product_code" is 21 and "product_id" is 22, and branches 21 and 22 assign them in
     * that order. Keys 0 to 45 are constructor parameters; keys 46 to 77 are mutable properties
     * set after construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aType", "app_id", "article_type", "audio_image_url", "audio_title",
        "audios", "author_name", "channel_name", "cms_audio_url", "comment_num",
        "fee_content_id", "from_channel", "group", "titleGroup", "icon_tag",
        "id", "isFree", "need_login", "operate_title", "pics", "power",
        "product_code", "product_id", "report_url", "source_id", "summary",
        "tag_image", "time", "title", "top", "ui_type",
        "video_ad_web_url", "video_ad_web_url_play", "pic_num", "author_img", "audioIsCheckAuth",
        "audioStatus", "name", "namePrefix", "info", "operCond",
        "induSmaPar", "orgDele", "regCapDesc", "orgEstDate", "dataCode",
        "adBean", "article_id", "attr", "audio_url", "bannerList",
        "category", "category_id", "category_name", "channel_id", "dataList",
        "editorChoosePower", "entranceInfos", "exclusiveList", "fee_duration", "fmList",
        "freeChannelDocBean", "img_url", "index", "isHttp", "is_video_ad",
        "label", "local_channel_id", "miniInfos", "otherList", "page",
        "record_id", "remainingDays", "summaryList", "tag_name", "tooltip",
        "video_url", "web_url"
    )

    /**
     * Shared by every String key that must not be null, not only "aType". Each read through it is
     * followed by a null check in fromJson, because a JSON null can still come back at runtime
     * despite the declared non-null type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "aType")
    /**
     * Its result is stored without a null check, so a JSON null for "audios" reaches the
     * constructor as null.
     */
    private val audiosAdapter: JsonAdapter<Audios> = moshi.adapter(Audios::class.java, emptySet(), "audios")
    /**
     * Decodes a JSON array of strings for "fee_content_id", "product_code" and "summaryList". Its
     * results are accepted as null without any check.
     */
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fee_content_id")
    private val adBeanAdapter: JsonAdapter<AdInfo> = moshi.adapter(AdInfo::class.java, emptySet(), "adBean")
    /**
     * Same String type as stringAdapter but held separately. It backs "audio_url", "record_id",
     * "video_url" and "web_url", whose values are kept even when null.
     */
    private val audioUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "audio_url")
    /**
     * The element type is ArticleInfo itself, so each banner entry is read by the adapter Moshi
     * provides for ArticleInfo. Nested banners are therefore decoded to whatever depth the JSON
     * holds.
     */
    private val bannerListAdapter: JsonAdapter<List<ArticleInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, ArticleInfo::class.java), emptySet(), "bannerList")
    /**
     * This and the other nullable list adapters below are paired with Boolean flags in fromJson,
     * so an explicit JSON null replaces the property's default.
     */
    private val dataListAdapter: JsonAdapter<List<DataCarouselInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DataCarouselInfo::class.java), emptySet(), "dataList")
    /**
     * Backs all four Int keys: "editorChoosePower", "fee_duration", "index" and "remainingDays".
     * Every result is null-checked before use.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "editorChoosePower")
    private val entranceInfosAdapter: JsonAdapter<List<EntranceInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EntranceInfo::class.java), emptySet(), "entranceInfos")
    private val exclusiveListAdapter: JsonAdapter<List<DataExclusiveInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DataExclusiveInfo::class.java), emptySet(), "exclusiveList")
    private val fmListAdapter: JsonAdapter<List<AudioHomeDetail>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AudioHomeDetail::class.java), emptySet(), "fmList")
    /**
     * Typed nullable, and its value is applied through the freeChannelDocBeanBoolean flag, so a
     * JSON null here clears the property.
     */
    private val freeChannelDocBeanAdapter: JsonAdapter<FreeChannelDocBean?> = moshi.adapter(FreeChannelDocBean::class.java, emptySet(), "freeChannelDocBean")
    private val miniInfosAdapter: JsonAdapter<MiniListInfo> = moshi.adapter(MiniListInfo::class.java, emptySet(), "miniInfos")
    /**
     * Declared with a non-null list type, yet fromJson still rejects a null "otherList" through
     * unexpectedNull before assigning it.
     */
    private val otherListAdapter: JsonAdapter<List<RelatedTopicCompanyPersonInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, RelatedTopicCompanyPersonInfo::class.java), emptySet(), "otherList")

    /**
     * Caches the reflective defaults constructor across calls, and Volatile makes one thread's
     * write visible to others. Two threads that both parse a partial object first may each look
     * the constructor up. Both get the same constructor from the same getDeclaredConstructor call,
     * so whichever write lands last is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleInfo>? = null

    /**
     * Reads one JSON object; the reader must be positioned at the start of an object. A required
     * key whose value is a JSON null throws at once. An absent key leaves its parameter's mask bit
     * set, so the class's own default applies. Unknown keys are skipped, and a key that appears
     * twice keeps its later value, because clearing a mask bit a second time changes nothing.
     */
    override fun fromJson(reader: JsonReader): ArticleInfo {
        // Locals start null and stay null for absent keys. The !! operators in the direct
        // constructor path run only when every mask bit was cleared, and for those non-null
        // parameters a bit is cleared only after the value passed its null check.
        var aType: String? = null
        var appId: String? = null
        var articleType: String? = null
        var audioImageUrl: String? = null
        var audioTitle: String? = null
        // The only constructor parameter of object type, and it is allowed to stay null.
        var audios: Audios? = null
        var authorName: String? = null
        var channelName: String? = null
        var cmsAudioUrl: String? = null
        var commentNum: String? = null
        // One of two list parameters (with productCode) that take a JSON null without complaint.
        var feeContentId: List<String>? = null
        var fromChannel: String? = null
        var group: String? = null
        var titleGroup: String? = null
        var iconTag: String? = null
        var id: String? = null
        var isFree: String? = null
        var needLogin: String? = null
        var operateTitle: String? = null
        var pics: String? = null
        var power: String? = null
        // Declared before productCode although "product_code" comes first in the option table.
        // Only the branch index decides which variable a key fills.
        var productId: String? = null
        var productCode: List<String>? = null
        var reportUrl: String? = null
        var sourceId: String? = null
        var summary: String? = null
        var tagImage: String? = null
        var time: String? = null
        var title: String? = null
        var top: String? = null
        var uiType: String? = null
        var videoAdWebUrl: String? = null
        var videoAdWebUrlPlay: String? = null
        var picNum: String? = null
        var authorImg: String? = null
        var audioIsCheckAuth: String? = null
        var audioStatus: String? = null
        var name: String? = null
        var namePrefix: String? = null
        var info: String? = null
        var operCond: String? = null
        var induSmaPar: String? = null
        var orgDele: String? = null
        var regCapDesc: String? = null
        var orgEstDate: String? = null
        var dataCode: String? = null
        // A cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        // Second mask, for parameters 32 to 45. Only its low 14 bits are ever cleared, so when all
        // of them are present it ends as -16384 (0xFFFFC000), the value tested after the loop.
        var mask1 = -1

        // Each Boolean records that a key of nullable type was present, so its parsed value, even
        // null, can override the property's default after construction.
        var adBeanBoolean = false
        var adBean: AdInfo? = null

        // Keys without a Boolean flag only ever hold non-null values once read, because their
        // branches throw on null. Null here therefore means absent, and the elvis assignments
        // after construction keep the default.
        var articleId: String? = null

        var attr: String? = null

        var audioUrlBoolean = false
        var audioUrl: String? = null

        var bannerListBoolean = false
        var bannerList: List<ArticleInfo>? = null

        var category: String? = null

        var categoryId: String? = null

        var categoryName: String? = null

        var channelId: String? = null

        var dataListBoolean = false
        var dataList: List<DataCarouselInfo>? = null

        // Int? so that null can stand for absent; a present value is never null, because branch 56
        // throws on null.
        var editorChoosePower: Int? = null

        var entranceInfosBoolean = false
        var entranceInfos: List<EntranceInfo>? = null

        var exclusiveListBoolean = false
        var exclusiveList: List<DataExclusiveInfo>? = null

        var feeDuration: Int? = null

        var fmListBoolean = false
        var fmList: List<AudioHomeDetail>? = null

        var freeChannelDocBeanBoolean = false
        var freeChannelDocBean: FreeChannelDocBean? = null

        var imgUrl: String? = null

        var index: Int? = null

        var isHttp: String? = null

        var isVideoAd: String? = null

        var label: String? = null

        var localChannelId: String? = null

        var miniInfosBoolean = false
        var miniInfos: MiniListInfo? = null

        var otherList: List<RelatedTopicCompanyPersonInfo>? = null

        var page: String? = null

        var recordIdBoolean = false
        var recordId: String? = null

        var remainingDays: Int? = null

        var summaryListBoolean = false
        var summaryList: List<String>? = null

        var tagName: String? = null

        var tooltip: String? = null

        var videoUrlBoolean = false
        var videoUrl: String? = null

        var webUrlBoolean = false
        var webUrl: String? = null

        // beginObject throws if the next token is not the start of an object, so a top-level array
        // or primitive fails before any key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name with the prepared options and returns its index,
            // or -1 when it matches none of the 78 keys.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed, so it is skipped explicitly before its
                    // value. Without skipName, skipValue would land on the name instead of the
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                // Branch n for n from 0 to 31 clears bit n of mask0. Here bit 0 is cleared with
                // 0xFFFFFFFE.
                0 -> {
                    aType = stringAdapter.fromJson(reader)
                    if (aType == null) {
                        // Util.unexpectedNull builds a JsonDataException that names the property,
                        // the JSON key and the reader's path. Every required key below repeats
                        // this pattern.
                        throw Util.unexpectedNull("aType", "aType", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("app_id", "app_id", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Same shape as aType: read, reject null, then clear this key's bit, here bit
                    // 2 (0xFFFFFFFB).
                    articleType = stringAdapter.fromJson(reader)
                    if (articleType == null) {
                        throw Util.unexpectedNull("article_type", "article_type", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    audioImageUrl = stringAdapter.fromJson(reader)
                    if (audioImageUrl == null) {
                        throw Util.unexpectedNull("audio_image_url", "audio_image_url", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    audioTitle = stringAdapter.fromJson(reader)
                    if (audioTitle == null) {
                        throw Util.unexpectedNull("audio_title", "audio_title", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // No null check: the bit is cleared whatever the adapter returned, so a JSON
                    // null is passed to the constructor instead of the default.
                    audios = audiosAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw Util.unexpectedNull("author_name", "author_name", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    channelName = stringAdapter.fromJson(reader)
                    if (channelName == null) {
                        throw Util.unexpectedNull("channel_name", "channel_name", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    cmsAudioUrl = stringAdapter.fromJson(reader)
                    if (cmsAudioUrl == null) {
                        throw Util.unexpectedNull("cms_audio_url", "cms_audio_url", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    commentNum = stringAdapter.fromJson(reader)
                    if (commentNum == null) {
                        throw Util.unexpectedNull("comment_num", "comment_num", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // Like audios, a null list clears bit 10 and is then passed through as null.
                    feeContentId = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    fromChannel = stringAdapter.fromJson(reader)
                    if (fromChannel == null) {
                        throw Util.unexpectedNull("from_channel", "from_channel", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    group = stringAdapter.fromJson(reader)
                    if (group == null) {
                        throw Util.unexpectedNull("group", "group", reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    titleGroup = stringAdapter.fromJson(reader)
                    if (titleGroup == null) {
                        throw Util.unexpectedNull("titleGroup", "titleGroup", reader)
                    }
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    iconTag = stringAdapter.fromJson(reader)
                    if (iconTag == null) {
                        throw Util.unexpectedNull("icon_tag", "icon_tag", reader)
                    }
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                // Key 15 clears bit 15 (0xFFFF7FFF). If "id" is missing, this bit alone keeps
                // mask0 non-zero and forces the reflective path.
                15 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    isFree = stringAdapter.fromJson(reader)
                    if (isFree == null) {
                        throw Util.unexpectedNull("isFree", "isFree", reader)
                    }
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    needLogin = stringAdapter.fromJson(reader)
                    if (needLogin == null) {
                        throw Util.unexpectedNull("need_login", "need_login", reader)
                    }
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    operateTitle = stringAdapter.fromJson(reader)
                    if (operateTitle == null) {
                        throw Util.unexpectedNull("operate_title", "operate_title", reader)
                    }
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    pics = stringAdapter.fromJson(reader)
                    if (pics == null) {
                        throw Util.unexpectedNull("pics", "pics", reader)
                    }
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    power = stringAdapter.fromJson(reader)
                    if (power == null) {
                        throw Util.unexpectedNull("power", "power", reader)
                    }
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    // product_code is index 21, so it clears bit 21 (0xFFDFFFFF). Its list may be
                    // null.
                    productCode = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // product_id is index 22, so it clears bit 22 (0xFFBFFFFF).
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("product_id", "product_id", reader)
                    }
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    reportUrl = stringAdapter.fromJson(reader)
                    if (reportUrl == null) {
                        throw Util.unexpectedNull("report_url", "report_url", reader)
                    }
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    sourceId = stringAdapter.fromJson(reader)
                    if (sourceId == null) {
                        throw Util.unexpectedNull("source_id", "source_id", reader)
                    }
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    tagImage = stringAdapter.fromJson(reader)
                    if (tagImage == null) {
                        throw Util.unexpectedNull("tag_image", "tag_image", reader)
                    }
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    time = stringAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    top = stringAdapter.fromJson(reader)
                    if (top == null) {
                        throw Util.unexpectedNull("top", "top", reader)
                    }
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    uiType = stringAdapter.fromJson(reader)
                    if (uiType == null) {
                        throw Util.unexpectedNull("ui_type", "ui_type", reader)
                    }
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    videoAdWebUrl = stringAdapter.fromJson(reader)
                    if (videoAdWebUrl == null) {
                        throw Util.unexpectedNull("video_ad_web_url", "video_ad_web_url", reader)
                    }
                    // Bit 31 is the sign bit, so its mask is the literal 0x7FFFFFFF, which fits an
                    // Int without toInt. After this branch, mask0 is 0 once all 32 of its
                    // parameters have been seen.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    videoAdWebUrlPlay = stringAdapter.fromJson(reader)
                    if (videoAdWebUrlPlay == null) {
                        throw Util.unexpectedNull("video_ad_web_url_play", "video_ad_web_url_play", reader)
                    }
                    // Key 32 starts mask1 at bit 0, so key n from 32 to 45 clears bit n minus 32
                    // of mask1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    picNum = stringAdapter.fromJson(reader)
                    if (picNum == null) {
                        throw Util.unexpectedNull("pic_num", "pic_num", reader)
                    }
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    authorImg = stringAdapter.fromJson(reader)
                    if (authorImg == null) {
                        throw Util.unexpectedNull("author_img", "author_img", reader)
                    }
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    audioIsCheckAuth = stringAdapter.fromJson(reader)
                    if (audioIsCheckAuth == null) {
                        throw Util.unexpectedNull("audioIsCheckAuth", "audioIsCheckAuth", reader)
                    }
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    audioStatus = stringAdapter.fromJson(reader)
                    if (audioStatus == null) {
                        throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    }
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                38 -> {
                    namePrefix = stringAdapter.fromJson(reader)
                    if (namePrefix == null) {
                        throw Util.unexpectedNull("namePrefix", "namePrefix", reader)
                    }
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                39 -> {
                    info = stringAdapter.fromJson(reader)
                    if (info == null) {
                        throw Util.unexpectedNull("info", "info", reader)
                    }
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                40 -> {
                    operCond = stringAdapter.fromJson(reader)
                    if (operCond == null) {
                        throw Util.unexpectedNull("operCond", "operCond", reader)
                    }
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                41 -> {
                    induSmaPar = stringAdapter.fromJson(reader)
                    if (induSmaPar == null) {
                        throw Util.unexpectedNull("induSmaPar", "induSmaPar", reader)
                    }
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                42 -> {
                    orgDele = stringAdapter.fromJson(reader)
                    if (orgDele == null) {
                        throw Util.unexpectedNull("orgDele", "orgDele", reader)
                    }
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                43 -> {
                    regCapDesc = stringAdapter.fromJson(reader)
                    if (regCapDesc == null) {
                        throw Util.unexpectedNull("regCapDesc", "regCapDesc", reader)
                    }
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }
                44 -> {
                    orgEstDate = stringAdapter.fromJson(reader)
                    if (orgEstDate == null) {
                        throw Util.unexpectedNull("orgEstDate", "orgEstDate", reader)
                    }
                    mask1 = mask1 and 0xffffefff.toInt()
                }
                45 -> {
                    dataCode = stringAdapter.fromJson(reader)
                    if (dataCode == null) {
                        throw Util.unexpectedNull("dataCode", "dataCode", reader)
                    }
                    // dataCode, key 45, is the last constructor parameter and clears bit 13
                    // (0xFFFFDFFF), the highest bit mask1 uses.
                    mask1 = mask1 and 0xffffdfff.toInt()
                }
                46 -> {
                    // Keys from 46 on are not constructor parameters and touch neither mask. Their
                    // values are applied to the finished object after construction.
                    adBean = adBeanAdapter.fromJson(reader)
                    adBeanBoolean = true
                }
                47 -> {
                    // article_id rejects null, so after the loop articleId is null only when the
                    // key was absent.
                    articleId = stringAdapter.fromJson(reader)
                    if (articleId == null) {
                        throw Util.unexpectedNull("article_id", "article_id", reader)
                    }
                }
                48 -> {
                    attr = stringAdapter.fromJson(reader)
                    if (attr == null) {
                        throw Util.unexpectedNull("attr", "attr", reader)
                    }
                }
                49 -> {
                    // A null audio_url is kept, and the flag makes it override the default later.
                    audioUrl = audioUrlAdapter.fromJson(reader)
                    audioUrlBoolean = true
                }
                50 -> {
                    // A null or missing list is handled the same way as audio_url: the flag, not
                    // the value, decides whether the property is overwritten.
                    bannerList = bannerListAdapter.fromJson(reader)
                    bannerListBoolean = true
                }
                51 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                }
                52 -> {
                    categoryId = stringAdapter.fromJson(reader)
                    if (categoryId == null) {
                        throw Util.unexpectedNull("category_id", "category_id", reader)
                    }
                }
                53 -> {
                    categoryName = stringAdapter.fromJson(reader)
                    if (categoryName == null) {
                        throw Util.unexpectedNull("category_name", "category_name", reader)
                    }
                }
                54 -> {
                    channelId = stringAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channel_id", "channel_id", reader)
                    }
                }
                55 -> {
                    dataList = dataListAdapter.fromJson(reader)
                    dataListBoolean = true
                }
                56 -> {
                    // The shared Int adapter reads a JSON number. A JSON null throws here, so
                    // editorChoosePower is null only when absent.
                    editorChoosePower = intAdapter.fromJson(reader)
                    if (editorChoosePower == null) {
                        throw Util.unexpectedNull("editorChoosePower", "editorChoosePower", reader)
                    }
                }
                57 -> {
                    entranceInfos = entranceInfosAdapter.fromJson(reader)
                    entranceInfosBoolean = true
                }
                58 -> {
                    exclusiveList = exclusiveListAdapter.fromJson(reader)
                    exclusiveListBoolean = true
                }
                59 -> {
                    // fee_duration follows the same rule as editorChoosePower.
                    feeDuration = intAdapter.fromJson(reader)
                    if (feeDuration == null) {
                        throw Util.unexpectedNull("fee_duration", "fee_duration", reader)
                    }
                }
                60 -> {
                    fmList = fmListAdapter.fromJson(reader)
                    fmListBoolean = true
                }
                61 -> {
                    // The adapter's type is nullable, and the flag applies a JSON null to the
                    // property.
                    freeChannelDocBean = freeChannelDocBeanAdapter.fromJson(reader)
                    freeChannelDocBeanBoolean = true
                }
                62 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                    if (imgUrl == null) {
                        throw Util.unexpectedNull("img_url", "img_url", reader)
                    }
                }
                63 -> {
                    // index follows the same Int rule: present means non-null.
                    index = intAdapter.fromJson(reader)
                    if (index == null) {
                        throw Util.unexpectedNull("index", "index", reader)
                    }
                }
                64 -> {
                    isHttp = stringAdapter.fromJson(reader)
                    if (isHttp == null) {
                        throw Util.unexpectedNull("isHttp", "isHttp", reader)
                    }
                }
                65 -> {
                    isVideoAd = stringAdapter.fromJson(reader)
                    if (isVideoAd == null) {
                        throw Util.unexpectedNull("is_video_ad", "is_video_ad", reader)
                    }
                }
                66 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
                67 -> {
                    localChannelId = stringAdapter.fromJson(reader)
                    if (localChannelId == null) {
                        throw Util.unexpectedNull("local_channel_id", "local_channel_id", reader)
                    }
                }
                68 -> {
                    // miniInfos is flagged, so a JSON null clears it even though its adapter's
                    // type is non-null.
                    miniInfos = miniInfosAdapter.fromJson(reader)
                    miniInfosBoolean = true
                }
                69 -> {
                    otherList = otherListAdapter.fromJson(reader)
                    // A JSON null for "otherList" is rejected like any required String key.
                    if (otherList == null) {
                        throw Util.unexpectedNull("otherList", "otherList", reader)
                    }
                }
                70 -> {
                    page = stringAdapter.fromJson(reader)
                    if (page == null) {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                }
                71 -> {
                    // record_id is read with audioUrlAdapter and a flag, so a JSON null overwrites
                    // its default with null.
                    recordId = audioUrlAdapter.fromJson(reader)
                    recordIdBoolean = true
                }
                72 -> {
                    remainingDays = intAdapter.fromJson(reader)
                    if (remainingDays == null) {
                        throw Util.unexpectedNull("remainingDays", "remainingDays", reader)
                    }
                }
                73 -> {
                    // summaryList reuses stringListAdapter and may be null.
                    summaryList = stringListAdapter.fromJson(reader)
                    summaryListBoolean = true
                }
                74 -> {
                    tagName = stringAdapter.fromJson(reader)
                    if (tagName == null) {
                        throw Util.unexpectedNull("tag_name", "tag_name", reader)
                    }
                }
                75 -> {
                    tooltip = stringAdapter.fromJson(reader)
                    if (tooltip == null) {
                        throw Util.unexpectedNull("tooltip", "tooltip", reader)
                    }
                }
                76 -> {
                    // video_url and web_url also go through audioUrlAdapter with flags.
                    videoUrl = audioUrlAdapter.fromJson(reader)
                    videoUrlBoolean = true
                }
                77 -> {
                    webUrl = audioUrlAdapter.fromJson(reader)
                    webUrlBoolean = true
                }
            }
        }
        // endObject consumes the closing brace. Every name was consumed by a branch or skipped, so
        // the reader is back at the enclosing level.
        reader.endObject()
        // All 46 parameters seen means mask0 is 0 and mask1 is -1 with bits 0 to 13 cleared, which
        // is -16384. Example: JSON missing only "id" leaves bit 15 of mask0 set, so mask0 is
        // 0x8000 (32768) and the reflective branch runs. JSON missing only "dataCode" leaves mask1
        // at -8192, which also takes that branch.
        val result: ArticleInfo = if (mask0 == 0 && mask1 == -16384) {
            // Direct call with no reflection. The !! operators cannot fail here because each of
            // these values was assigned and null-checked before its bit was cleared.
            ArticleInfo(
                aType = aType!!,
                app_id = appId!!,
                article_type = articleType!!,
                audio_image_url = audioImageUrl!!,
                audio_title = audioTitle!!,
                audios = audios,
                author_name = authorName!!,
                channel_name = channelName!!,
                cms_audio_url = cmsAudioUrl!!,
                comment_num = commentNum!!,
                fee_content_id = feeContentId,
                from_channel = fromChannel!!,
                group = group!!,
                titleGroup = titleGroup!!,
                icon_tag = iconTag!!,
                id = id!!,
                isFree = isFree!!,
                need_login = needLogin!!,
                operate_title = operateTitle!!,
                pics = pics!!,
                power = power!!,
                product_code = productCode,
                product_id = productId!!,
                report_url = reportUrl!!,
                source_id = sourceId!!,
                summary = summary!!,
                tag_image = tagImage!!,
                time = time!!,
                title = title!!,
                top = top!!,
                ui_type = uiType!!,
                video_ad_web_url = videoAdWebUrl!!,
                video_ad_web_url_play = videoAdWebUrlPlay!!,
                pic_num = picNum!!,
                author_img = authorImg!!,
                audioIsCheckAuth = audioIsCheckAuth!!,
                audioStatus = audioStatus!!,
                name = name!!,
                namePrefix = namePrefix!!,
                info = info!!,
                operCond = operCond!!,
                induSmaPar = induSmaPar!!,
                orgDele = orgDele!!,
                regCapDesc = regCapDesc!!,
                orgEstDate = orgEstDate!!,
                dataCode = dataCode!!
            )
        } else {
            // Synthetic constructor that fills in defaults for parameters whose mask bit is still set
            val localConstructor: Constructor<ArticleInfo> = constructorRef ?: ArticleInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Audios::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            // Absent keys arrive as null, and their set mask bits tell the constructor to ignore
            // those nulls. The trailing null fills the DefaultConstructorMarker slot. Exceptions
            // thrown inside the constructor, for example by a default initializer, come out
            // wrapped in InvocationTargetException by reflection.
            localConstructor.newInstance(
                aType,
                appId,
                articleType,
                audioImageUrl,
                audioTitle,
                audios,
                authorName,
                channelName,
                cmsAudioUrl,
                commentNum,
                feeContentId,
                fromChannel,
                group,
                titleGroup,
                iconTag,
                id,
                isFree,
                needLogin,
                operateTitle,
                pics,
                power,
                productCode,
                productId,
                reportUrl,
                sourceId,
                summary,
                tagImage,
                time,
                title,
                top,
                uiType,
                videoAdWebUrl,
                videoAdWebUrlPlay,
                picNum,
                authorImg,
                audioIsCheckAuth,
                audioStatus,
                name,
                namePrefix,
                info,
                operCond,
                induSmaPar,
                orgDele,
                regCapDesc,
                orgEstDate,
                dataCode,
                mask0,
                mask1,
                null
            )
        }
        // Properties set after construction fall into two groups. Flagged ones take the parsed
        // value, even null, whenever the key appeared. The rest use elvis, so an absent key keeps
        // what the object's initializer set. Each assignment needs the matching ArticleInfo
        // property to be a var.
        result.adBean = if (adBeanBoolean) adBean else result.adBean
        // articleId is non-null whenever its key was present, so this elvis only separates present
        // from absent.
        result.article_id = articleId ?: result.article_id
        result.attr = attr ?: result.attr
        result.audio_url = if (audioUrlBoolean) audioUrl else result.audio_url
        result.bannerList = if (bannerListBoolean) bannerList else result.bannerList
        result.category = category ?: result.category
        result.category_id = categoryId ?: result.category_id
        result.category_name = categoryName ?: result.category_name
        result.channel_id = channelId ?: result.channel_id
        result.dataList = if (dataListBoolean) dataList else result.dataList
        // Int keys use elvis too. A present 0 is non-null and is kept; only an absent key keeps
        // the default.
        result.editorChoosePower = editorChoosePower ?: result.editorChoosePower
        result.entranceInfos = if (entranceInfosBoolean) entranceInfos else result.entranceInfos
        result.exclusiveList = if (exclusiveListBoolean) exclusiveList else result.exclusiveList
        result.fee_duration = feeDuration ?: result.fee_duration
        result.fmList = if (fmListBoolean) fmList else result.fmList
        result.freeChannelDocBean = if (freeChannelDocBeanBoolean) freeChannelDocBean else result.freeChannelDocBean
        result.img_url = imgUrl ?: result.img_url
        result.index = index ?: result.index
        result.isHttp = isHttp ?: result.isHttp
        result.is_video_ad = isVideoAd ?: result.is_video_ad
        result.label = label ?: result.label
        result.local_channel_id = localChannelId ?: result.local_channel_id
        result.miniInfos = if (miniInfosBoolean) miniInfos else result.miniInfos
        // otherList is null only when absent, because a JSON null threw inside the loop.
        result.otherList = otherList ?: result.otherList
        result.page = page ?: result.page
        // The flag rather than elvis means a JSON null record_id replaces a non-null default with
        // null.
        result.record_id = if (recordIdBoolean) recordId else result.record_id
        result.remainingDays = remainingDays ?: result.remainingDays
        result.summaryList = if (summaryListBoolean) summaryList else result.summaryList
        result.tag_name = tagName ?: result.tag_name
        result.tooltip = tooltip ?: result.tooltip
        result.video_url = if (videoUrlBoolean) videoUrl else result.video_url
        result.web_url = if (webUrlBoolean) webUrl else result.web_url
        // The object is fully built here: constructor parameters either parsed or defaulted, and
        // properties either assigned or left at their initial values.
        return result
    }

    /**
     * Writes all 78 keys in the same order as the option table, so output read back through
     * fromJson takes the same branches. Null property values are passed to the child adapters, and
     * whether a null appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ArticleInfo?) {
        // A null root object is rejected. Callers that need null output must wrap this adapter
        // with nullSafe(), as the message says.
        val info: ArticleInfo = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // The keys from aType through dataCode come first and mirror the 46 constructor
        // parameters.
        writer.beginObject()
        writer.name("aType")
        stringAdapter.toJson(writer, info.aType)
        writer.name("app_id")
        stringAdapter.toJson(writer, info.app_id)
        writer.name("article_type")
        stringAdapter.toJson(writer, info.article_type)
        writer.name("audio_image_url")
        stringAdapter.toJson(writer, info.audio_image_url)
        writer.name("audio_title")
        stringAdapter.toJson(writer, info.audio_title)
        writer.name("audios")
        // audios may be null, and its adapter receives whatever the property holds.
        audiosAdapter.toJson(writer, info.audios)
        writer.name("author_name")
        stringAdapter.toJson(writer, info.author_name)
        writer.name("channel_name")
        stringAdapter.toJson(writer, info.channel_name)
        writer.name("cms_audio_url")
        stringAdapter.toJson(writer, info.cms_audio_url)
        writer.name("comment_num")
        stringAdapter.toJson(writer, info.comment_num)
        writer.name("fee_content_id")
        // fee_content_id and product_code are written as JSON arrays through the shared list
        // adapter.
        stringListAdapter.toJson(writer, info.fee_content_id)
        writer.name("from_channel")
        stringAdapter.toJson(writer, info.from_channel)
        writer.name("group")
        stringAdapter.toJson(writer, info.group)
        writer.name("titleGroup")
        stringAdapter.toJson(writer, info.titleGroup)
        writer.name("icon_tag")
        stringAdapter.toJson(writer, info.icon_tag)
        writer.name("id")
        stringAdapter.toJson(writer, info.id)
        writer.name("isFree")
        stringAdapter.toJson(writer, info.isFree)
        writer.name("need_login")
        stringAdapter.toJson(writer, info.need_login)
        writer.name("operate_title")
        stringAdapter.toJson(writer, info.operate_title)
        writer.name("pics")
        stringAdapter.toJson(writer, info.pics)
        writer.name("power")
        stringAdapter.toJson(writer, info.power)
        writer.name("product_code")
        stringListAdapter.toJson(writer, info.product_code)
        writer.name("product_id")
        stringAdapter.toJson(writer, info.product_id)
        writer.name("report_url")
        stringAdapter.toJson(writer, info.report_url)
        writer.name("source_id")
        stringAdapter.toJson(writer, info.source_id)
        writer.name("summary")
        stringAdapter.toJson(writer, info.summary)
        writer.name("tag_image")
        stringAdapter.toJson(writer, info.tag_image)
        writer.name("time")
        stringAdapter.toJson(writer, info.time)
        writer.name("title")
        stringAdapter.toJson(writer, info.title)
        writer.name("top")
        stringAdapter.toJson(writer, info.top)
        writer.name("ui_type")
        stringAdapter.toJson(writer, info.ui_type)
        writer.name("video_ad_web_url")
        stringAdapter.toJson(writer, info.video_ad_web_url)
        writer.name("video_ad_web_url_play")
        stringAdapter.toJson(writer, info.video_ad_web_url_play)
        writer.name("pic_num")
        stringAdapter.toJson(writer, info.pic_num)
        writer.name("author_img")
        stringAdapter.toJson(writer, info.author_img)
        writer.name("audioIsCheckAuth")
        stringAdapter.toJson(writer, info.audioIsCheckAuth)
        writer.name("audioStatus")
        stringAdapter.toJson(writer, info.audioStatus)
        writer.name("name")
        stringAdapter.toJson(writer, info.name)
        writer.name("namePrefix")
        stringAdapter.toJson(writer, info.namePrefix)
        writer.name("info")
        stringAdapter.toJson(writer, info.info)
        writer.name("operCond")
        stringAdapter.toJson(writer, info.operCond)
        writer.name("induSmaPar")
        stringAdapter.toJson(writer, info.induSmaPar)
        writer.name("orgDele")
        stringAdapter.toJson(writer, info.orgDele)
        writer.name("regCapDesc")
        stringAdapter.toJson(writer, info.regCapDesc)
        writer.name("orgEstDate")
        stringAdapter.toJson(writer, info.orgEstDate)
        writer.name("dataCode")
        stringAdapter.toJson(writer, info.dataCode)
        // From adBean on, the keys are the properties set after construction, written in the same
        // order fromJson's branches 46 to 77 use.
        writer.name("adBean")
        adBeanAdapter.toJson(writer, info.adBean)
        writer.name("article_id")
        stringAdapter.toJson(writer, info.article_id)
        writer.name("attr")
        stringAdapter.toJson(writer, info.attr)
        writer.name("audio_url")
        audioUrlAdapter.toJson(writer, info.audio_url)
        writer.name("bannerList")
        // Each banner entry is written by Moshi's ArticleInfo adapter, so nested banners are
        // emitted recursively.
        bannerListAdapter.toJson(writer, info.bannerList)
        writer.name("category")
        stringAdapter.toJson(writer, info.category)
        writer.name("category_id")
        stringAdapter.toJson(writer, info.category_id)
        writer.name("category_name")
        stringAdapter.toJson(writer, info.category_name)
        writer.name("channel_id")
        stringAdapter.toJson(writer, info.channel_id)
        writer.name("dataList")
        dataListAdapter.toJson(writer, info.dataList)
        writer.name("editorChoosePower")
        // All four Int properties are written through the shared Int adapter as JSON numbers.
        intAdapter.toJson(writer, info.editorChoosePower)
        writer.name("entranceInfos")
        entranceInfosAdapter.toJson(writer, info.entranceInfos)
        writer.name("exclusiveList")
        exclusiveListAdapter.toJson(writer, info.exclusiveList)
        writer.name("fee_duration")
        intAdapter.toJson(writer, info.fee_duration)
        writer.name("fmList")
        fmListAdapter.toJson(writer, info.fmList)
        writer.name("freeChannelDocBean")
        freeChannelDocBeanAdapter.toJson(writer, info.freeChannelDocBean)
        writer.name("img_url")
        stringAdapter.toJson(writer, info.img_url)
        writer.name("index")
        intAdapter.toJson(writer, info.index)
        writer.name("isHttp")
        stringAdapter.toJson(writer, info.isHttp)
        writer.name("is_video_ad")
        stringAdapter.toJson(writer, info.is_video_ad)
        writer.name("label")
        stringAdapter.toJson(writer, info.label)
        writer.name("local_channel_id")
        stringAdapter.toJson(writer, info.local_channel_id)
        writer.name("miniInfos")
        miniInfosAdapter.toJson(writer, info.miniInfos)
        writer.name("otherList")
        // otherList is written through the same list adapter that reads it.
        otherListAdapter.toJson(writer, info.otherList)
        writer.name("page")
        stringAdapter.toJson(writer, info.page)
        writer.name("record_id")
        // record_id, video_url and web_url are written with audioUrlAdapter, matching how fromJson
        // reads them.
        audioUrlAdapter.toJson(writer, info.record_id)
        writer.name("remainingDays")
        intAdapter.toJson(writer, info.remainingDays)
        writer.name("summaryList")
        stringListAdapter.toJson(writer, info.summaryList)
        writer.name("tag_name")
        stringAdapter.toJson(writer, info.tag_name)
        writer.name("tooltip")
        stringAdapter.toJson(writer, info.tooltip)
        writer.name("video_url")
        audioUrlAdapter.toJson(writer, info.video_url)
        writer.name("web_url")
        audioUrlAdapter.toJson(writer, info.web_url)
        // Closes the object opened by beginObject. Every name above is followed by exactly one
        // value, which the writer needs before endObject.
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(ArticleInfo)". The builder's initial capacity of 33 matches
     * that string's length and is only an allocation hint, not a limit.
     */
    override fun toString(): String {
        return StringBuilder(33).run {
            append("GeneratedJsonAdapter(").append("ArticleInfo").append(')')
            toString()
        }
    }

}
