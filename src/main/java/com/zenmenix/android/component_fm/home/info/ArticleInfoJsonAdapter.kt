/*
 * Converts ArticleInfo objects to and from JSON objects with Moshi, mapping 61 JSON keys to
 * properties of the same names. When reading, fromJson matches each key against the options table
 * and decodes its value with one of the delegate adapters built in the constructor. It records
 * which keys were present either in two bitmasks or in per-property flags. The first 35 keys feed
 * the ArticleInfo constructor, called directly when all of them were seen and otherwise through a
 * cached reflective constructor that fills in defaults; the other 26 are assigned to the new
 * instance afterwards. toJson writes all 61 keys in the same order.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.zenmenix.android.component_news.info.Audios

/**
 * JsonAdapter for [ArticleInfo].
 */
internal class ArticleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleInfo>() {

    /**
     * Key order matters: selectName returns a key's position in this list, and the when branches 0
     * to 60 in fromJson depend on that position. Branches 0 to 34 also tie it to a mask bit and a
     * constructor argument slot. Inserting or reordering an entry without changing those branches
     * would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aType",
        "app_id",
        "article_type",
        "audio_image_url",
        "audio_title",
        "audios",
        "author_name",
        "channel_name",
        "cms_audio_url",
        "comment_num",
        "fee_content_id",
        "from_channel",
        "group",
        "icon_tag",
        "id",
        "isFree",
        "need_login",
        "operate_title",
        "pics",
        "power",
        "product_code",
        "product_id",
        "report_url",
        "source_id",
        "summary",
        "tag_image",
        "time",
        "title",
        "top",
        "ui_type",
        "video_ad_web_url",
        "video_ad_web_url_play",
        "audioStatus",
        "pic_num",
        "author_img",
        "adBean",
        "article_id",
        "attr",
        "audio_url",
        "bannerList",
        "category",
        "category_id",
        "category_name",
        "channel_id",
        "editorChoosePower",
        "fee_duration",
        "img_url",
        "index",
        "isHttp",
        "is_video_ad",
        "label",
        "local_channel_id",
        "page",
        "record_id",
        "remainingDays",
        "summaryList",
        "tag_name",
        "tooltip",
        "video_url",
        "web_url",
        "audioIsCheckAuth"
    )

    /**
     * Shared by every non-null String key when reading and writing; the last argument only names
     * the property in Moshi's error text if no adapter can be built for the type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "aType")
    /**
     * Its result is stored without a null check, so whatever it returns, null included, is passed
     * on to the constructor.
     */
    private val audiosAdapter: JsonAdapter<Audios> = moshi.adapter(Audios::class.java, emptySet(), "audios")
    /**
     * Serves fee_content_id, product_code and summaryList, each stored without a null check;
     * List<String> is built with Types.newParameterizedType because a Kotlin class literal cannot
     * carry the element type.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "fee_content_id")
    /**
     * Decodes adBean; the result goes in unchecked, and the separate adBeanSet flag lets a JSON
     * value of null replace the instance's own value.
     */
    private val adInfoAdapter: JsonAdapter<AdInfo> = moshi.adapter(AdInfo::class.java, emptySet(), "adBean")
    /**
     * Its element type is ArticleInfo itself, so each banner entry can in turn hold its own
     * bannerList.
     */
    private val articleInfoListAdapter: JsonAdapter<List<ArticleInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleInfo::class.java), emptySet(), "bannerList")
    /**
     * Used for editorChoosePower, fee_duration, index, remainingDays and audioIsCheckAuth;
     * Int::class.java is the primitive int class, and every caller rejects a null result with
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "editorChoosePower")
    /**
     * Same String type as stringAdapter but declared String?, because record_id is the one String
     * key whose null result is accepted rather than rejected.
     */
    private val recordIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "record_id")

    @Volatile
    private var constructorRef: Constructor<ArticleInfo>? = null

    /**
     * Reads one JSON object into an ArticleInfo in three phases: it collects values and presence
     * while scanning keys, builds the instance from the first 35, then sets the last 26 on top.
     * Unknown keys are skipped, and a JSON null for a non-null property throws through
     * unexpectedNull. A repeated key overwrites the earlier value, and its mask bit is already
     * clear.
     */
    override fun fromJson(reader: JsonReader): ArticleInfo {
        // Every local starts as null, even for non-null properties, so that null can mean the key
        // was not seen; the !! calls on the direct path run only when the masks show that each of
        // those locals was assigned.
        var aType: String? = null
        var app_id: String? = null
        var article_type: String? = null
        var audio_image_url: String? = null
        var audio_title: String? = null
        var audios: Audios? = null
        var author_name: String? = null
        var channel_name: String? = null
        var cms_audio_url: String? = null
        var comment_num: String? = null
        var fee_content_id: List<String>? = null
        var from_channel: String? = null
        var group: String? = null
        var icon_tag: String? = null
        var id: String? = null
        var isFree: String? = null
        var need_login: String? = null
        var operate_title: String? = null
        var pics: String? = null
        var power: String? = null
        var product_code: List<String>? = null
        var product_id: String? = null
        var report_url: String? = null
        var source_id: String? = null
        var summary: String? = null
        var tag_image: String? = null
        var time: String? = null
        var title: String? = null
        var top: String? = null
        var ui_type: String? = null
        var video_ad_web_url: String? = null
        var video_ad_web_url_play: String? = null
        var audioStatus: String? = null
        var pic_num: String? = null
        var author_img: String? = null
        var adBean: AdInfo? = null
        // Only the four nullable properties outside the constructor (adBean, bannerList,
        // record_id, summaryList) have a Set flag, because for them a null local cannot tell a
        // missing key from an explicit null.
        var adBeanSet = false
        var article_id: String? = null
        var attr: String? = null
        var audio_url: String? = null
        var bannerList: List<ArticleInfo>? = null
        var bannerListSet = false
        var category: String? = null
        var category_id: String? = null
        var category_name: String? = null
        var channel_id: String? = null
        var editorChoosePower: Int? = null
        var fee_duration: Int? = null
        var img_url: String? = null
        var index: Int? = null
        var isHttp: String? = null
        var is_video_ad: String? = null
        var label: String? = null
        var local_channel_id: String? = null
        var page: String? = null
        var record_id: String? = null
        var record_idSet = false
        var remainingDays: Int? = null
        var summaryList: List<String>? = null
        var summaryListSet = false
        var tag_name: String? = null
        var tooltip: String? = null
        var video_url: String? = null
        var web_url: String? = null
        var audioIsCheckAuth: Int? = null

        // One bit per constructor parameter: mask0 holds 32 bits for indices 0 to 31 and mask1
        // holds 3 for indices 32 to 34. Every bit starts set (-1), and a bit is cleared when its
        // key is read, so a set bit marks a parameter the defaults constructor must fill. Example:
        // an object with every constructor key except audios leaves mask0 = 0x20 = 32.
        var mask0 = -1
        var mask1 = -1

        // Throws if the next token does not begin an object; the endObject call below must match
        // it, so each branch has to consume exactly one value.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; on a match it
            // consumes the name and leaves the reader at the value.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unrecognised key both the name and the value are dropped, so the loop
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // Pattern for indices 0 to 34: decode, reject a null result, then clear bit (index
                // mod 32) in that word's mask; for example index 0 clears 1 and index 4 clears
                // 0x10.
                0 -> {
                    aType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aType", "aType", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    app_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_id", "app_id", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    article_type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("article_type", "article_type", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    audio_image_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audio_image_url", "audio_image_url", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    audio_title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audio_title", "audio_title", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // audios, fee_content_id and product_code are nullable constructor parameters,
                    // so a null result is stored and the bit is still cleared, which passes that
                    // null on instead of the default.
                    audios = audiosAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    author_name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author_name", "author_name", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    channel_name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel_name", "channel_name", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    cms_audio_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cms_audio_url", "cms_audio_url", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    comment_num = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("comment_num", "comment_num", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    fee_content_id = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    from_channel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("from_channel", "from_channel", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    icon_tag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon_tag", "icon_tag", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    isFree = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFree", "isFree", reader)
                    mask0 = mask0 and (0x8000).inv()
                }
                16 -> {
                    need_login = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("need_login", "need_login", reader)
                    mask0 = mask0 and (0x10000).inv()
                }
                17 -> {
                    operate_title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("operate_title", "operate_title", reader)
                    mask0 = mask0 and (0x20000).inv()
                }
                18 -> {
                    pics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pics", "pics", reader)
                    mask0 = mask0 and (0x40000).inv()
                }
                19 -> {
                    power = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power", "power", reader)
                    mask0 = mask0 and (0x80000).inv()
                }
                20 -> {
                    product_code = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100000).inv()
                }
                21 -> {
                    product_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("product_id", "product_id", reader)
                    mask0 = mask0 and (0x200000).inv()
                }
                22 -> {
                    report_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("report_url", "report_url", reader)
                    mask0 = mask0 and (0x400000).inv()
                }
                23 -> {
                    source_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source_id", "source_id", reader)
                    mask0 = mask0 and (0x800000).inv()
                }
                24 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
                    mask0 = mask0 and (0x1000000).inv()
                }
                25 -> {
                    tag_image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tag_image", "tag_image", reader)
                    mask0 = mask0 and (0x2000000).inv()
                }
                26 -> {
                    time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and (0x4000000).inv()
                }
                27 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (0x8000000).inv()
                }
                28 -> {
                    top = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and (0x10000000).inv()
                }
                29 -> {
                    ui_type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ui_type", "ui_type", reader)
                    mask0 = mask0 and (0x20000000).inv()
                }
                30 -> {
                    video_ad_web_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("video_ad_web_url", "video_ad_web_url", reader)
                    mask0 = mask0 and (0x40000000).inv()
                }
                31 -> {
                    video_ad_web_url_play = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("video_ad_web_url_play", "video_ad_web_url_play", reader)
                    // 0x80000000 is a Long literal in Kotlin, so toInt() turns it into
                    // Int.MIN_VALUE, the sign bit of mask0; once all 32 of these keys have been
                    // read, mask0 is exactly 0.
                    mask0 = mask0 and (0x80000000).toInt().inv()
                }
                // Indices 32 to 34 move into mask1 and start again at bit 0, since an Int holds
                // only 32 flags.
                32 -> {
                    audioStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    pic_num = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic_num", "pic_num", reader)
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    author_img = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author_img", "author_img", reader)
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    adBean = adInfoAdapter.fromJson(reader)
                    // From index 35 on, properties are set after construction, so no mask bit is
                    // touched; these four nullable ones record presence with a Set flag.
                    adBeanSet = true
                }
                // For the non-null properties set after construction, a non-null local is enough
                // to show the key was present, so no flag is needed.
                36 -> {
                    article_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("article_id", "article_id", reader)
                }
                37 -> {
                    attr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attr", "attr", reader)
                }
                38 -> {
                    audio_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audio_url", "audio_url", reader)
                }
                39 -> {
                    // The list is kept as returned, null included; bannerListSet lets that null
                    // overwrite the value the instance was built with.
                    bannerList = articleInfoListAdapter.fromJson(reader)
                    bannerListSet = true
                }
                40 -> {
                    category = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                }
                41 -> {
                    category_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category_id", "category_id", reader)
                }
                42 -> {
                    category_name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category_name", "category_name", reader)
                }
                43 -> {
                    channel_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
                }
                44 -> {
                    // Int properties have no mask bit either; a null result from intAdapter is
                    // rejected just as it is for Strings.
                    editorChoosePower = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("editorChoosePower", "editorChoosePower", reader)
                }
                45 -> {
                    fee_duration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fee_duration", "fee_duration", reader)
                }
                46 -> {
                    img_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("img_url", "img_url", reader)
                }
                47 -> {
                    index = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("index", "index", reader)
                }
                48 -> {
                    isHttp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHttp", "isHttp", reader)
                }
                49 -> {
                    is_video_ad = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("is_video_ad", "is_video_ad", reader)
                }
                50 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                }
                51 -> {
                    local_channel_id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("local_channel_id", "local_channel_id", reader)
                }
                52 -> {
                    page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                }
                53 -> {
                    // record_id is the only String that may stay null after reading; the flag
                    // keeps a JSON null apart from a missing key.
                    record_id = recordIdAdapter.fromJson(reader)
                    record_idSet = true
                }
                54 -> {
                    remainingDays = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remainingDays", "remainingDays", reader)
                }
                55 -> {
                    summaryList = stringListAdapter.fromJson(reader)
                    summaryListSet = true
                }
                56 -> {
                    tag_name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tag_name", "tag_name", reader)
                }
                57 -> {
                    tooltip = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tooltip", "tooltip", reader)
                }
                58 -> {
                    video_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("video_url", "video_url", reader)
                }
                59 -> {
                    web_url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("web_url", "web_url", reader)
                }
                60 -> {
                    audioIsCheckAuth = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioIsCheckAuth", "audioIsCheckAuth", reader)
                }
            }
        }
        // Consumes the closing brace; it can run only after the loop has read every member.
        reader.endObject()

        // The direct path is taken only when all 35 constructor keys were seen. mask0 == 0 means
        // bits 0 to 31 are clear, and mask1 == -8 is ~7: bits 0, 1 and 2 are clear while the
        // unused higher bits stay set. Example: a missing pic_num leaves mask1 = -8 or 2 = -6, so
        // the defaults path runs.
        val instance = if (mask0 == 0 && mask1 == -8) {
            // Direct call with no defaults; each !! here always succeeds, because each of these
            // bits was cleared only after a non-null value was assigned.
            ArticleInfo(
                aType = aType!!,
                app_id = app_id!!,
                article_type = article_type!!,
                audio_image_url = audio_image_url!!,
                audio_title = audio_title!!,
                audios = audios,
                author_name = author_name!!,
                channel_name = channel_name!!,
                cms_audio_url = cms_audio_url!!,
                comment_num = comment_num!!,
                fee_content_id = fee_content_id,
                from_channel = from_channel!!,
                group = group!!,
                icon_tag = icon_tag!!,
                id = id!!,
                isFree = isFree!!,
                need_login = need_login!!,
                operate_title = operate_title!!,
                pics = pics!!,
                power = power!!,
                product_code = product_code,
                product_id = product_id!!,
                report_url = report_url!!,
                source_id = source_id!!,
                summary = summary!!,
                tag_image = tag_image!!,
                time = time!!,
                title = title!!,
                top = top!!,
                ui_type = ui_type!!,
                video_ad_web_url = video_ad_web_url!!,
                video_ad_web_url_play = video_ad_web_url_play!!,
                audioStatus = audioStatus!!,
                pic_num = pic_num!!,
                author_img = author_img!!
            )
        } else {
            // Some constructor parameters are missing: use the synthetic defaults constructor
            val constructor = this.constructorRef ?: ArticleInfo::class.java.getDeclaredConstructor(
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
                MutableList::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                MutableList::class.java,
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
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the signature looked up above: the 35 values in constructor order
            // (absent ones as null), then mask0 and mask1 so that every parameter whose bit is
            // still set gets its default, then null in the marker slot. That signature lists
            // MutableList::class.java (java.util.List) for both lists and primitive int for the
            // masks, and it has to change whenever ArticleInfo's constructor does.
            constructor.newInstance(
                aType,
                app_id,
                article_type,
                audio_image_url,
                audio_title,
                audios,
                author_name,
                channel_name,
                cms_audio_url,
                comment_num,
                fee_content_id,
                from_channel,
                group,
                icon_tag,
                id,
                isFree,
                need_login,
                operate_title,
                pics,
                power,
                product_code,
                product_id,
                report_url,
                source_id,
                summary,
                tag_image,
                time,
                title,
                top,
                ui_type,
                video_ad_web_url,
                video_ad_web_url_play,
                audioStatus,
                pic_num,
                author_img,
                mask0,
                mask1,
                null
            )
        }

        // Sets the 26 properties outside the constructor, so they must be mutable on ArticleInfo;
        // each keeps the value the instance was built with unless the JSON supplied that key.
        return instance.apply {
            // Flag-guarded form: a present key wins even when its value is null, so "adBean": null
            // clears the instance's adBean.
            this.adBean = if (adBeanSet) adBean else this.adBean
            // Elvis form: null results were rejected while reading, so a null local here only
            // means the key was missing, and the instance's value stays.
            this.article_id = article_id ?: this.article_id
            this.attr = attr ?: this.attr
            this.audio_url = audio_url ?: this.audio_url
            this.bannerList = if (bannerListSet) bannerList else this.bannerList
            this.category = category ?: this.category
            this.category_id = category_id ?: this.category_id
            this.category_name = category_name ?: this.category_name
            this.channel_id = channel_id ?: this.channel_id
            this.editorChoosePower = editorChoosePower ?: this.editorChoosePower
            this.fee_duration = fee_duration ?: this.fee_duration
            this.img_url = img_url ?: this.img_url
            this.index = index ?: this.index
            this.isHttp = isHttp ?: this.isHttp
            this.is_video_ad = is_video_ad ?: this.is_video_ad
            this.label = label ?: this.label
            this.local_channel_id = local_channel_id ?: this.local_channel_id
            this.page = page ?: this.page
            this.record_id = if (record_idSet) record_id else this.record_id
            this.remainingDays = remainingDays ?: this.remainingDays
            this.summaryList = if (summaryListSet) summaryList else this.summaryList
            this.tag_name = tag_name ?: this.tag_name
            this.tooltip = tooltip ?: this.tooltip
            this.video_url = video_url ?: this.video_url
            this.web_url = web_url ?: this.web_url
            this.audioIsCheckAuth = audioIsCheckAuth ?: this.audioIsCheckAuth
        }
    }

    /**
     * Writes every property in options order, whether or not it holds a default; null values of
     * nullable properties are handed to the delegate adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value: ArticleInfo?) {
        // A null ArticleInfo itself is refused, while the delegates below may still receive null
        // property values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aType")
        stringAdapter.toJson(writer, value.aType)
        writer.name("app_id")
        stringAdapter.toJson(writer, value.app_id)
        writer.name("article_type")
        stringAdapter.toJson(writer, value.article_type)
        writer.name("audio_image_url")
        stringAdapter.toJson(writer, value.audio_image_url)
        writer.name("audio_title")
        stringAdapter.toJson(writer, value.audio_title)
        writer.name("audios")
        // audios may be null and goes to audiosAdapter unchanged.
        audiosAdapter.toJson(writer, value.audios)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.author_name)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channel_name)
        writer.name("cms_audio_url")
        stringAdapter.toJson(writer, value.cms_audio_url)
        writer.name("comment_num")
        stringAdapter.toJson(writer, value.comment_num)
        writer.name("fee_content_id")
        stringListAdapter.toJson(writer, value.fee_content_id)
        writer.name("from_channel")
        stringAdapter.toJson(writer, value.from_channel)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("icon_tag")
        stringAdapter.toJson(writer, value.icon_tag)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isFree")
        stringAdapter.toJson(writer, value.isFree)
        writer.name("need_login")
        stringAdapter.toJson(writer, value.need_login)
        writer.name("operate_title")
        stringAdapter.toJson(writer, value.operate_title)
        writer.name("pics")
        stringAdapter.toJson(writer, value.pics)
        writer.name("power")
        stringAdapter.toJson(writer, value.power)
        writer.name("product_code")
        stringListAdapter.toJson(writer, value.product_code)
        writer.name("product_id")
        stringAdapter.toJson(writer, value.product_id)
        writer.name("report_url")
        stringAdapter.toJson(writer, value.report_url)
        writer.name("source_id")
        stringAdapter.toJson(writer, value.source_id)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.name("tag_image")
        stringAdapter.toJson(writer, value.tag_image)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("top")
        stringAdapter.toJson(writer, value.top)
        writer.name("ui_type")
        stringAdapter.toJson(writer, value.ui_type)
        writer.name("video_ad_web_url")
        stringAdapter.toJson(writer, value.video_ad_web_url)
        writer.name("video_ad_web_url_play")
        stringAdapter.toJson(writer, value.video_ad_web_url_play)
        writer.name("audioStatus")
        stringAdapter.toJson(writer, value.audioStatus)
        writer.name("pic_num")
        stringAdapter.toJson(writer, value.pic_num)
        writer.name("author_img")
        stringAdapter.toJson(writer, value.author_img)
        writer.name("adBean")
        // Properties outside the constructor are written too, under the same keys that fromJson
        // sets through the Set flags or the elvis assignments.
        adInfoAdapter.toJson(writer, value.adBean)
        writer.name("article_id")
        stringAdapter.toJson(writer, value.article_id)
        writer.name("attr")
        stringAdapter.toJson(writer, value.attr)
        writer.name("audio_url")
        stringAdapter.toJson(writer, value.audio_url)
        writer.name("bannerList")
        articleInfoListAdapter.toJson(writer, value.bannerList)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("category_id")
        stringAdapter.toJson(writer, value.category_id)
        writer.name("category_name")
        stringAdapter.toJson(writer, value.category_name)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value.channel_id)
        writer.name("editorChoosePower")
        intAdapter.toJson(writer, value.editorChoosePower)
        writer.name("fee_duration")
        intAdapter.toJson(writer, value.fee_duration)
        writer.name("img_url")
        stringAdapter.toJson(writer, value.img_url)
        writer.name("index")
        intAdapter.toJson(writer, value.index)
        writer.name("isHttp")
        stringAdapter.toJson(writer, value.isHttp)
        writer.name("is_video_ad")
        stringAdapter.toJson(writer, value.is_video_ad)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("local_channel_id")
        stringAdapter.toJson(writer, value.local_channel_id)
        writer.name("page")
        stringAdapter.toJson(writer, value.page)
        writer.name("record_id")
        // Written with the nullable recordIdAdapter, matching how fromJson reads record_id.
        recordIdAdapter.toJson(writer, value.record_id)
        writer.name("remainingDays")
        intAdapter.toJson(writer, value.remainingDays)
        writer.name("summaryList")
        stringListAdapter.toJson(writer, value.summaryList)
        writer.name("tag_name")
        stringAdapter.toJson(writer, value.tag_name)
        writer.name("tooltip")
        stringAdapter.toJson(writer, value.tooltip)
        writer.name("video_url")
        stringAdapter.toJson(writer, value.video_url)
        writer.name("web_url")
        stringAdapter.toJson(writer, value.web_url)
        writer.name("audioIsCheckAuth")
        intAdapter.toJson(writer, value.audioIsCheckAuth)
        // Closes the object; the output holds exactly the 61 keys that options recognises.
        writer.endObject()
    }

    /**
     * A capacity of 33 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 11 for "ArticleInfo" and 1 for ')'.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ArticleInfo").append(')')
    }
}
