/*
 * Converts between JSON objects and ArticleInfo values for Moshi. fromJson reads each key through
 * the shared options table into a local variable. For the first 45 constructor parameters it also
 * clears a bit in mask0 or mask1. It then calls either the primary constructor, when all 45
 * arrived, or the reflective default-arguments constructor with both masks. Last, it assigns the
 * 19 remaining mutable properties, but only where the JSON supplied them. toJson writes all 64
 * keys back in the options order, and the only state kept between calls is the cached reflective
 * constructor.
 */
package com.zenmenix.android.component_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Resolves its delegate adapters from one Moshi instance once, at construction, so no lookup is
 * repeated per value; the same instance serves every read and write.
 */
class ArticleInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleInfo>() {
  /**
   * Position in this table is the index selectName returns. The when branches in fromJson, and the
   * bit each branch clears, depend on that position, so a name cannot be reordered or inserted
   * without renumbering those branches and masks. Indexes 0 to 44 are constructor parameters and
   * 45 to 63 are properties assigned after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aType", "app_id", "article_type",
      "audio_image_url", "audio_title", "audios", "author_name", "channel_name", "cms_audio_url",
      "comment_num", "fee_content_id", "from_channel", "group", "icon_tag", "id", "isFree",
      "need_login", "operate_title", "pics", "power", "product_code", "product_id", "report_url",
      "source_id", "summary", "tag_image", "time", "title", "top", "ui_type", "video_ad_web_url",
      "video_ad_web_url_play", "pic_num", "author_img", "audioIsCheckAuth", "audioStatus", "name",
      "namePrefix", "info", "operCond", "induSmaPar", "orgDele", "regCapDesc", "orgEstDate",
      "dataCode", "adBean", "article_id", "attr", "audio_url", "category", "category_id",
      "category_name", "channel_id", "fee_duration", "img_url", "isHttp", "is_video_ad", "label",
      "local_channel_id", "page", "tag_name", "tooltip", "video_url", "web_url")

  /**
   * One String adapter serves every string key. The name passed is used only in Moshi's error
   * message if the lookup fails, so "aType" does not limit it to that field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "aType")

  private val audiosAdapter: JsonAdapter<Audios> = moshi.adapter(Audios::class.java, emptySet(),
      "audios")

  /**
   * Built from a parameterized List<String> type so that elements are read as strings;
   * fee_content_id and product_code share it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "fee_content_id")

  private val adInfoAdapter: JsonAdapter<AdInfo> = moshi.adapter(AdInfo::class.java, emptySet(),
      "adBean")

  /**
   * Int::class.java is the primitive int class, so this adapter reads JSON numbers; fromJson still
   * guards against a null result itself.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "fee_duration")

  /**
   * Holds the reflective defaults constructor. It stays null until the first fromJson call that is
   * missing at least one constructor parameter.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleInfo>? = null

  /**
   * Reads one JSON object. Every local starts as null to mean "not seen". If a key repeats, the
   * later value overwrites the earlier one, and clearing its bit a second time has no further
   * effect.
   */
  override fun fromJson(reader: JsonReader): ArticleInfo {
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
    // fee_content_id and product_code are nullable lists read without a null check, so a JSON null
    // is stored as null.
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
    var pic_num: String? = null
    var author_img: String? = null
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
    var adBean: AdInfo? = null
    var adBeanSet: Boolean = false
    var article_id: String? = null
    var attr: String? = null
    var audio_url: String? = null
    var category: String? = null
    var category_id: String? = null
    var category_name: String? = null
    var channel_id: String? = null
    var fee_duration: Int? = null
    var img_url: String? = null
    var isHttp: String? = null
    var is_video_ad: String? = null
    var label: String? = null
    var local_channel_id: String? = null
    var page: String? = null
    var tag_name: String? = null
    var tooltip: String? = null
    var video_url: String? = null
    var web_url: String? = null
    // Both masks start with every bit set, meaning every constructor parameter is absent; each
    // recognised key clears only its own bit.
    var mask0 = -1
    var mask1 = -1
    // Fails if the next token does not start an object, so a JSON array or primitive where an
    // ArticleInfo is expected is rejected here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null String fails at once through Util.unexpectedNull, which
          // produces a JsonDataException naming the property and the reader path. The mask bit
          // below is cleared only after a non-null value has been stored.
          aType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aType", "aType",
              reader)
          // Bit n of mask0 stands for constructor parameter n. Clearing bit 0 (0xfffffffe) marks
          // aType as supplied, so the defaults constructor will not replace it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          app_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_id", "app_id",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          article_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "article_type", "article_type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          audio_image_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "audio_image_url", "audio_image_url", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          audio_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_title",
              "audio_title", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // audios is nullable and has no null check. An explicit JSON null therefore still clears
          // bit 5 and passes null to the constructor, overriding whatever default that parameter
          // has.
          audios = audiosAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          author_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_name",
              "author_name", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          channel_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "channel_name", "channel_name", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          cms_audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cms_audio_url", "cms_audio_url", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          comment_num = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment_num",
              "comment_num", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          fee_content_id = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          from_channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from_channel",
              "from_channel", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
              reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          icon_tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon_tag",
              "icon_tag", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          isFree = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFree", "isFree",
              reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          need_login = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("need_login",
              "need_login", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          operate_title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "operate_title", "operate_title", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          pics = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pics", "pics", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          power = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power", "power",
              reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          product_code = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          product_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product_id",
              "product_id", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          report_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report_url",
              "report_url", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          source_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_id",
              "source_id", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary",
              reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          tag_image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag_image",
              "tag_image", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          top = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          ui_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ui_type", "ui_type",
              reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          video_ad_web_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "video_ad_web_url", "video_ad_web_url", reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          video_ad_web_url_play = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "video_ad_web_url_play", "video_ad_web_url_play", reader)
          // Bit 31 is the sign bit, and 0x7fffffff already fits in an Int, so no toInt() is
          // needed. mask0 reaches 0 only once all 32 of its parameters have been seen.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          pic_num = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic_num", "pic_num",
              reader)
          // Parameters 32 to 44 map to bits 0 to 12 of mask1, so pic_num clears bit 0 of the
          // second mask.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          author_img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author_img",
              "author_img", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          audioIsCheckAuth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "audioIsCheckAuth", "audioIsCheckAuth", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          audioStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioStatus",
              "audioStatus", reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          namePrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("namePrefix",
              "namePrefix", reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info", reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          operCond = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operCond",
              "operCond", reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          induSmaPar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("induSmaPar",
              "induSmaPar", reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          orgDele = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgDele", "orgDele",
              reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          regCapDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regCapDesc",
              "regCapDesc", reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          orgEstDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgEstDate",
              "orgEstDate", reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        44 -> {
          dataCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCode",
              "dataCode", reader)
          // dataCode is parameter 44, the last one tracked, at bit 12 of mask1. Bits 13 to 31 of
          // mask1 are never cleared, which is why the full-set check compares mask1 against
          // 0xffffe000 instead of 0.
          mask1 = mask1 and 0xffffefff.toInt()
        }
        45 -> {
          // adBean records its presence in adBeanSet rather than in a mask bit, because it is
          // assigned after construction and may be null. The flag lets an explicit JSON null
          // overwrite the property's initial value.
          adBean = adInfoAdapter.fromJson(reader)
          adBeanSet = true
        }
        // Indexes 46 to 63 set properties outside the constructor, so they touch no mask. Their
        // absence shows later as the local still being null. Because a JSON null throws here, a
        // null local can only mean the key was missing.
        46 -> article_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article_id",
            "article_id", reader)
        47 -> attr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attr", "attr",
            reader)
        48 -> audio_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio_url",
            "audio_url", reader)
        49 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
            "category", reader)
        50 -> category_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_id",
            "category_id", reader)
        51 -> category_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "category_name", "category_name", reader)
        52 -> channel_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel_id",
            "channel_id", reader)
        // fee_duration is held as a boxed Int so that null can mean "key absent". A JSON null
        // fails instead of being stored.
        53 -> fee_duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee_duration",
            "fee_duration", reader)
        54 -> img_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img_url",
            "img_url", reader)
        55 -> isHttp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHttp",
            "isHttp", reader)
        56 -> is_video_ad = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_video_ad",
            "is_video_ad", reader)
        57 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        58 -> local_channel_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "local_channel_id", "local_channel_id", reader)
        59 -> page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        60 -> tag_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag_name",
            "tag_name", reader)
        61 -> tooltip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tooltip",
            "tooltip", reader)
        62 -> video_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video_url",
            "video_url", reader)
        63 -> web_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("web_url",
            "web_url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. selectName leaves an unmatched name unconsumed, and skipping
          // the value moves the reader to the next key even when that value is a nested object or
          // array.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before construction, leaving the reader just past this object for
    // the caller.
    reader.endObject()
    // Worked case: JSON holding only aType and id leaves mask0 = 0xffffbffe and mask1 = -1, so
    // this test fails and the defaults constructor fills the other 43 parameters. Only when all 45
    // keys are present does mask0 equal 0 and mask1 keep just its unused high bits. The plain
    // constructor then runs without reflection, and each as String cast holds because every bit
    // was cleared after a non-null store.
    if (mask0 == 0 && mask1 == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ArticleInfo(
          aType = aType as String,
          app_id = app_id as String,
          article_type = article_type as String,
          audio_image_url = audio_image_url as String,
          audio_title = audio_title as String,
          audios = audios,
          author_name = author_name as String,
          channel_name = channel_name as String,
          cms_audio_url = cms_audio_url as String,
          comment_num = comment_num as String,
          fee_content_id = fee_content_id,
          from_channel = from_channel as String,
          group = group as String,
          icon_tag = icon_tag as String,
          id = id as String,
          isFree = isFree as String,
          need_login = need_login as String,
          operate_title = operate_title as String,
          pics = pics as String,
          power = power as String,
          product_code = product_code,
          product_id = product_id as String,
          report_url = report_url as String,
          source_id = source_id as String,
          summary = summary as String,
          tag_image = tag_image as String,
          time = time as String,
          title = title as String,
          top = top as String,
          ui_type = ui_type as String,
          video_ad_web_url = video_ad_web_url as String,
          video_ad_web_url_play = video_ad_web_url_play as String,
          pic_num = pic_num as String,
          author_img = author_img as String,
          audioIsCheckAuth = audioIsCheckAuth as String,
          audioStatus = audioStatus as String,
          name = name as String,
          namePrefix = namePrefix as String,
          info = info as String,
          operCond = operCond as String,
          induSmaPar = induSmaPar as String,
          orgDele = orgDele as String,
          regCapDesc = regCapDesc as String,
          orgEstDate = orgEstDate as String,
          dataCode = dataCode as String
      ).apply {
        // Post-construction properties are merged the same way on both paths: a value from the
        // JSON wins, and otherwise the property keeps the value the constructor gave it.
        this.adBean = if (adBeanSet) adBean else this.adBean
        this.article_id = article_id ?: this.article_id
        this.attr = attr ?: this.attr
        this.audio_url = audio_url ?: this.audio_url
        this.category = category ?: this.category
        this.category_id = category_id ?: this.category_id
        this.category_name = category_name ?: this.category_name
        this.channel_id = channel_id ?: this.channel_id
        // The elvis operator keeps the constructor's fee_duration when the key is absent. A
        // present key cannot leave the local null, since a JSON null throws while reading.
        this.fee_duration = fee_duration ?: this.fee_duration
        this.img_url = img_url ?: this.img_url
        this.isHttp = isHttp ?: this.isHttp
        this.is_video_ad = is_video_ad ?: this.is_video_ad
        this.label = label ?: this.label
        this.local_channel_id = local_channel_id ?: this.local_channel_id
        this.page = page ?: this.page
        this.tag_name = tag_name ?: this.tag_name
        this.tooltip = tooltip ?: this.tooltip
        this.video_url = video_url ?: this.video_url
        this.web_url = web_url ?: this.web_url
      }
    }

    // Invoke the synthetic defaults constructor, caching it for later calls.
    val localConstructor: Constructor<ArticleInfo> = this.constructorRef ?:
        ArticleInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Audios::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        List::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, List::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // The lookup lists the 45 parameter types in constructor order, then two primitive ints for
      // the masks, then the marker type; any change to ArticleInfo's constructor must be mirrored
      // here. The lookup runs on the first call that needs defaults, and later calls reuse the
      // volatile field. Two threads racing here each perform the lookup and store the same
      // declared constructor, so the only cost is the repeated reflection.
      this.constructorRef = it
    }
    // Arguments follow the constructor's parameter order, then mask0 and mask1, then null for the
    // marker. A set bit tells the constructor to use its default for that position. The
    // placeholder nulls passed for absent non-null strings are therefore never used as values.
    val result = localConstructor.newInstance(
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
        pic_num,
        author_img,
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
    ).apply {
      // Repeats the merge from the direct path, because that path returns early and never reaches
      // this point.
      this.adBean = if (adBeanSet) adBean else this.adBean
      this.article_id = article_id ?: this.article_id
      this.attr = attr ?: this.attr
      this.audio_url = audio_url ?: this.audio_url
      this.category = category ?: this.category
      this.category_id = category_id ?: this.category_id
      this.category_name = category_name ?: this.category_name
      this.channel_id = channel_id ?: this.channel_id
      this.fee_duration = fee_duration ?: this.fee_duration
      this.img_url = img_url ?: this.img_url
      this.isHttp = isHttp ?: this.isHttp
      this.is_video_ad = is_video_ad ?: this.is_video_ad
      this.label = label ?: this.label
      this.local_channel_id = local_channel_id ?: this.local_channel_id
      this.page = page ?: this.page
      this.tag_name = tag_name ?: this.tag_name
      this.tooltip = tooltip ?: this.tooltip
      this.video_url = video_url ?: this.video_url
      this.web_url = web_url ?: this.web_url
    }
    return result
  }

  /**
   * Writes every property, including the 19 assigned after construction, as one object in the same
   * key order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: ArticleInfo?) {
    // A null ArticleInfo is rejected rather than written as JSON null; callers that need null
    // support must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aType")
    stringAdapter.toJson(writer, value_.aType)
    writer.name("app_id")
    stringAdapter.toJson(writer, value_.app_id)
    writer.name("article_type")
    stringAdapter.toJson(writer, value_.article_type)
    writer.name("audio_image_url")
    stringAdapter.toJson(writer, value_.audio_image_url)
    writer.name("audio_title")
    stringAdapter.toJson(writer, value_.audio_title)
    writer.name("audios")
    audiosAdapter.toJson(writer, value_.audios)
    writer.name("author_name")
    stringAdapter.toJson(writer, value_.author_name)
    writer.name("channel_name")
    stringAdapter.toJson(writer, value_.channel_name)
    writer.name("cms_audio_url")
    stringAdapter.toJson(writer, value_.cms_audio_url)
    writer.name("comment_num")
    stringAdapter.toJson(writer, value_.comment_num)
    writer.name("fee_content_id")
    listOfStringAdapter.toJson(writer, value_.fee_content_id)
    writer.name("from_channel")
    stringAdapter.toJson(writer, value_.from_channel)
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("icon_tag")
    stringAdapter.toJson(writer, value_.icon_tag)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("isFree")
    stringAdapter.toJson(writer, value_.isFree)
    writer.name("need_login")
    stringAdapter.toJson(writer, value_.need_login)
    writer.name("operate_title")
    stringAdapter.toJson(writer, value_.operate_title)
    writer.name("pics")
    stringAdapter.toJson(writer, value_.pics)
    writer.name("power")
    stringAdapter.toJson(writer, value_.power)
    writer.name("product_code")
    listOfStringAdapter.toJson(writer, value_.product_code)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.product_id)
    writer.name("report_url")
    stringAdapter.toJson(writer, value_.report_url)
    writer.name("source_id")
    stringAdapter.toJson(writer, value_.source_id)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("tag_image")
    stringAdapter.toJson(writer, value_.tag_image)
    writer.name("time")
    stringAdapter.toJson(writer, value_.time)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("top")
    stringAdapter.toJson(writer, value_.top)
    writer.name("ui_type")
    stringAdapter.toJson(writer, value_.ui_type)
    writer.name("video_ad_web_url")
    stringAdapter.toJson(writer, value_.video_ad_web_url)
    writer.name("video_ad_web_url_play")
    stringAdapter.toJson(writer, value_.video_ad_web_url_play)
    writer.name("pic_num")
    stringAdapter.toJson(writer, value_.pic_num)
    writer.name("author_img")
    stringAdapter.toJson(writer, value_.author_img)
    writer.name("audioIsCheckAuth")
    stringAdapter.toJson(writer, value_.audioIsCheckAuth)
    writer.name("audioStatus")
    stringAdapter.toJson(writer, value_.audioStatus)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("namePrefix")
    stringAdapter.toJson(writer, value_.namePrefix)
    writer.name("info")
    stringAdapter.toJson(writer, value_.info)
    writer.name("operCond")
    stringAdapter.toJson(writer, value_.operCond)
    writer.name("induSmaPar")
    stringAdapter.toJson(writer, value_.induSmaPar)
    writer.name("orgDele")
    stringAdapter.toJson(writer, value_.orgDele)
    writer.name("regCapDesc")
    stringAdapter.toJson(writer, value_.regCapDesc)
    writer.name("orgEstDate")
    stringAdapter.toJson(writer, value_.orgEstDate)
    writer.name("dataCode")
    stringAdapter.toJson(writer, value_.dataCode)
    // adBean and every key after it are written unconditionally, even though fromJson treats them
    // as optional.
    writer.name("adBean")
    adInfoAdapter.toJson(writer, value_.adBean)
    writer.name("article_id")
    stringAdapter.toJson(writer, value_.article_id)
    writer.name("attr")
    stringAdapter.toJson(writer, value_.attr)
    writer.name("audio_url")
    stringAdapter.toJson(writer, value_.audio_url)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.category_id)
    writer.name("category_name")
    stringAdapter.toJson(writer, value_.category_name)
    writer.name("channel_id")
    stringAdapter.toJson(writer, value_.channel_id)
    writer.name("fee_duration")
    // fee_duration goes through the Int adapter, so it is written as a JSON number, unlike the
    // other scalar fields, which are all strings.
    intAdapter.toJson(writer, value_.fee_duration)
    writer.name("img_url")
    stringAdapter.toJson(writer, value_.img_url)
    writer.name("isHttp")
    stringAdapter.toJson(writer, value_.isHttp)
    writer.name("is_video_ad")
    stringAdapter.toJson(writer, value_.is_video_ad)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("local_channel_id")
    stringAdapter.toJson(writer, value_.local_channel_id)
    writer.name("page")
    stringAdapter.toJson(writer, value_.page)
    writer.name("tag_name")
    stringAdapter.toJson(writer, value_.tag_name)
    writer.name("tooltip")
    stringAdapter.toJson(writer, value_.tooltip)
    writer.name("video_url")
    stringAdapter.toJson(writer, value_.video_url)
    writer.name("web_url")
    stringAdapter.toJson(writer, value_.web_url)
    writer.endObject()
  }

  /**
   * The builder is pre-sized to 33 characters: 21 for "GeneratedJsonAdapter(", 11 for
   * "ArticleInfo" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ArticleInfo").append(')')
    }
}
