/*
 * Reads and writes ArticleInfo as a JSON object through Moshi, using one delegate adapter per
 * property type, each fetched from the Moshi instance when this adapter is built. Reading matches
 * each key against a fixed table of 64 names and stores its value in a local. It also records, in
 * two bit masks, which of the first 45 names (the constructor parameters) appeared. When all 45
 * appeared, the primary constructor is called directly; otherwise Kotlin's default-argument
 * constructor is found by reflection, cached, and given the masks so absent parameters take their
 * declared defaults. The last 19 names are assigned as properties after construction, and writing
 * emits all 64 keys in table order.
 */
package com.zenmenix.android.component_related_topic.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor, the adapter keeps no state between calls, so one instance can
 * serve many fromJson and toJson calls.
 */
class ArticleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleInfo>() {

  /**
   * Each name's position here is the index that selectName returns. The when branches in fromJson
   * and the mask bit positions are both keyed to these indices, so inserting or reordering a name
   * means renumbering every branch and bit. Indices 0–44 are constructor parameters in declaration
   * order; 45–63 are settable properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aType", "app_id",
      "article_type", "audio_image_url", "audio_title", "audios", "author_name", "channel_name",
      "cms_audio_url", "comment_num", "fee_content_id", "from_channel", "group", "icon_tag", "id",
      "isFree", "need_login", "operate_title", "pics", "power", "product_code", "product_id",
      "report_url", "source_id", "summary", "tag_image", "time", "title", "top", "ui_type",
      "video_ad_web_url", "video_ad_web_url_play", "pic_num", "author_img", "audioIsCheckAuth",
      "audioStatus", "name", "namePrefix", "info", "operCond", "induSmaPar", "orgDele",
      "regCapDesc", "orgEstDate", "dataCode", "article_id", "attr", "audio_url", "category",
      "category_id", "category_name", "channel_id", "fee_duration", "img_url", "isHttp",
      "is_video_ad", "label", "local_channel_id", "otherList", "page", "tag_name", "tooltip",
      "video_url", "web_url")

  /**
   * One instance serves every String-typed key, not just aType; the third argument only names the
   * field in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "aType")

  /**
   * Its result is stored without a null check, so a JSON null for audios becomes a null
   * constructor argument instead of an error.
   */
  private val audiosAdapter: JsonAdapter<Audios> = moshi.adapter(Audios::class.java, emptySet(),
      "audios")

  /**
   * Serves both fee_content_id and product_code; like audios, a null result from it is kept rather
   * than rejected.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "fee_content_id")

  /**
   * Used only for fee_duration, whose parsed value must be non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "fee_duration")

  /**
   * Decodes otherList; unlike the String list adapter, a null result from this one causes a throw
   * in fromJson.
   */
  private val listOfRelatedTopicCompanyPersonInfoAdapter:
      JsonAdapter<List<RelatedTopicCompanyPersonInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          RelatedTopicCompanyPersonInfo::class.java), emptySet(), "otherList")

  /**
   * Holds the reflective default-argument constructor once a fromJson call has needed it. It is
   * volatile so other threads see the cached reference. Two threads racing on the first lookup may
   * both resolve it, and the later write replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleInfo>? = null

  /**
   * Fills one nullable local per key, then picks between the direct constructor and the
   * mask-driven one. A key repeated in the input overwrites its local, so the last value wins.
   * Example: input {"aType":"x"} clears only bit 0, leaving mask0 = -2 (every bit set except the
   * lowest). The reflective path then runs, and every other parameter takes its declared default.
   */
  override fun fromJson(reader: JsonReader): ArticleInfo {
    // Locals start null, so after the loop null means the key never appeared. Every key except
    // audios, fee_content_id and product_code throws on a JSON null, so for those keys null cannot
    // also mean an explicit null.
    var aType: String? = null
    var  app_id: String? = null
    var  article_type: String? = null
    var  audio_image_url: String? = null
    var  audio_title: String? = null
    // audios, fee_content_id and product_code are the only constructor parameters passed without
    // !!, so they may stay null on either construction path.
    var  audios: Audios? = null
    var  author_name: String? = null
    var  channel_name: String? = null
    var  cms_audio_url: String? = null
    var  comment_num: String? = null
    var  fee_content_id: List<String>? = null
    var  from_channel: String? = null
    var  group: String? = null
    var  icon_tag: String? = null
    var  id: String? = null
    var  isFree: String? = null
    var  need_login: String? = null
    var  operate_title: String? = null
    var  pics: String? = null
    var  power: String? = null
    var  product_code: List<String>? = null
    var  product_id: String? = null
    var  report_url: String? = null
    var  source_id: String? = null
    var  summary: String? = null
    var  tag_image: String? = null
    var  time: String? = null
    var  title: String? = null
    var  top: String? = null
    var  ui_type: String? = null
    var  video_ad_web_url: String? = null
    var  video_ad_web_url_play: String? = null
    var  pic_num: String? = null
    var  author_img: String? = null
    var  audioIsCheckAuth: String? = null
    var  audioStatus: String? = null
    var  name: String? = null
    var  namePrefix: String? = null
    var  info: String? = null
    var  operCond: String? = null
    var  induSmaPar: String? = null
    var  orgDele: String? = null
    var  regCapDesc: String? = null
    var  orgEstDate: String? = null
    var  dataCode: String? = null
    var  article_id: String? = null
    var  attr: String? = null
    var  audio_url: String? = null
    var  category: String? = null
    var  category_id: String? = null
    var  category_name: String? = null
    var  channel_id: String? = null
    // The only Int local; it is boxed so that null can mark an absent key.
    var  fee_duration: Int? = null
    var  img_url: String? = null
    var  isHttp: String? = null
    var  is_video_ad: String? = null
    var  label: String? = null
    var  local_channel_id: String? = null
    var  otherList: List<RelatedTopicCompanyPersonInfo>? = null
    var  page: String? = null
    var  tag_name: String? = null
    var  tooltip: String? = null
    var  video_url: String? = null
    var  web_url: String? = null
    // Bit n cleared means the n-th constructor parameter was present in the JSON.
    var mask0 = -1
    // Holds parameters 32–44 in bits 0–12. Its upper 19 bits are never cleared, because the keys
    // after dataCode are not constructor parameters.
    var mask1 = -1
    // Throws unless the next token opens an object, so arrays and primitives never yield an
    // ArticleInfo.
    reader.beginObject()
    // Loops until the object's closing brace. Key order in the input does not matter, because each
    // key is dispatched by name.
    while (reader.hasNext()) {
      // selectName consumes the name and returns its index in options, or -1 for a name not in the
      // table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the
          // reader lands on the next name.
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws through Util.unexpectedNull, which reports the property name, the
          // JSON key and the reader's path. Each required key below repeats this pattern.
          aType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aType", "aType", reader)
          // (1 shl n).inv() has every bit set except bit n, so the AND clears exactly the bit for
          // parameter n. Here that marks parameter 0 as supplied.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          app_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("app_id", "app_id", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          article_type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("article_type", "article_type", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          audio_image_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audio_image_url", "audio_image_url", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          audio_title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audio_title", "audio_title", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // There is no null check here, yet the bit is still cleared. A JSON null therefore
          // counts as supplied and overrides the parameter's default with null.
          audios = audiosAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          author_name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("author_name", "author_name", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          channel_name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("channel_name", "channel_name", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          cms_audio_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cms_audio_url", "cms_audio_url", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          comment_num = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("comment_num", "comment_num", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          // Same as audios: an explicit null is kept and still marks fee_content_id as supplied.
          fee_content_id = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          from_channel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("from_channel", "from_channel", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          group = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("group", "group", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          icon_tag = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("icon_tag", "icon_tag", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          isFree = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isFree", "isFree", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          need_login = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("need_login", "need_login", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          operate_title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("operate_title", "operate_title", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          pics = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pics", "pics", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          power = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("power", "power", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          // product_code shares the String list adapter and the same null-tolerant handling as
          // fee_content_id.
          product_code = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          product_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("product_id", "product_id", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          report_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("report_url", "report_url", reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          source_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("source_id", "source_id", reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          summary = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("summary", "summary", reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          tag_image = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tag_image", "tag_image", reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          time = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          top = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("top", "top", reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          ui_type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ui_type", "ui_type", reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          video_ad_web_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("video_ad_web_url", "video_ad_web_url", reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        31 -> {
          video_ad_web_url_play = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("video_ad_web_url_play", "video_ad_web_url_play", reader)
          // Bit 31 is the sign bit, and (1 shl 31).inv() is 0x7FFFFFFF. Once all 32 keys have been
          // seen, mask0 becomes exactly 0.
          mask0 = mask0 and (1 shl 31).inv()
        }
        32 -> {
          pic_num = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pic_num", "pic_num", reader)
          // Parameter 32 starts over at bit 0 of the second mask, so parameter n maps to mask1 bit
          // (n - 32).
          mask1 = mask1 and (1 shl 0).inv()
        }
        33 -> {
          author_img = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("author_img", "author_img", reader)
          mask1 = mask1 and (1 shl 1).inv()
        }
        34 -> {
          audioIsCheckAuth = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audioIsCheckAuth", "audioIsCheckAuth", reader)
          mask1 = mask1 and (1 shl 2).inv()
        }
        35 -> {
          audioStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        36 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        37 -> {
          namePrefix = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("namePrefix", "namePrefix", reader)
          mask1 = mask1 and (1 shl 5).inv()
        }
        38 -> {
          info = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("info", "info", reader)
          mask1 = mask1 and (1 shl 6).inv()
        }
        39 -> {
          operCond = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("operCond", "operCond", reader)
          mask1 = mask1 and (1 shl 7).inv()
        }
        40 -> {
          induSmaPar = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("induSmaPar", "induSmaPar", reader)
          mask1 = mask1 and (1 shl 8).inv()
        }
        41 -> {
          orgDele = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("orgDele", "orgDele", reader)
          mask1 = mask1 and (1 shl 9).inv()
        }
        42 -> {
          regCapDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("regCapDesc", "regCapDesc", reader)
          mask1 = mask1 and (1 shl 10).inv()
        }
        43 -> {
          orgEstDate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("orgEstDate", "orgEstDate", reader)
          mask1 = mask1 and (1 shl 11).inv()
        }
        44 -> {
          dataCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dataCode", "dataCode", reader)
          mask1 = mask1 and (1 shl 12).inv()
        }
        // From here on the keys are not constructor parameters, so no mask bit changes. Their
        // presence is judged later only by whether the local is non-null.
        45 -> {
          article_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("article_id", "article_id", reader)
        }
        46 -> {
          attr = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attr", "attr", reader)
        }
        47 -> {
          audio_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("audio_url", "audio_url", reader)
        }
        48 -> {
          category = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("category", "category", reader)
        }
        49 -> {
          category_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("category_id", "category_id", reader)
        }
        50 -> {
          category_name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("category_name", "category_name", reader)
        }
        51 -> {
          channel_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("channel_id", "channel_id", reader)
        }
        52 -> {
          // Needs a JSON value that the Int adapter can read as an Int; a null throws, just as for
          // the String keys.
          fee_duration = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fee_duration", "fee_duration", reader)
        }
        53 -> {
          img_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("img_url", "img_url", reader)
        }
        54 -> {
          isHttp = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isHttp", "isHttp", reader)
        }
        55 -> {
          is_video_ad = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("is_video_ad", "is_video_ad", reader)
        }
        56 -> {
          label = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("label", "label", reader)
        }
        57 -> {
          local_channel_id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("local_channel_id", "local_channel_id", reader)
        }
        58 -> {
          // Here a null list is rejected, unlike fee_content_id and product_code.
          otherList = listOfRelatedTopicCompanyPersonInfoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("otherList", "otherList", reader)
        }
        59 -> {
          page = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("page", "page", reader)
        }
        60 -> {
          tag_name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tag_name", "tag_name", reader)
        }
        61 -> {
          tooltip = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tooltip", "tooltip", reader)
        }
        62 -> {
          video_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("video_url", "video_url", reader)
        }
        63 -> {
          web_url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("web_url", "web_url", reader)
        }
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for any enclosing
    // adapter; it must follow the loop.
    reader.endObject()
    // 0 means all 32 bits of mask0 were cleared, so keys 0–31 were all seen. -8192 is 0xFFFFE000,
    // which has exactly bits 0–12 cleared, so keys 32–44 were seen. Only when both hold can the
    // primary constructor run with no defaults needed.
    return if (mask0 == 0 && mask1 == -8192) {
      // None of these !! can fail here. Every bit being cleared means each key was read, and each
      // of these keys rejects null while being read.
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
          pic_num = pic_num!!,
          author_img = author_img!!,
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
      ).also {
        // The Elvis operator keeps the value the constructor initialized when the key was absent.
        // Parsed values are never null, so a present key always overwrites it.
        it.article_id = article_id ?: it.article_id
        it.attr = attr ?: it.attr
        it.audio_url = audio_url ?: it.audio_url
        it.category = category ?: it.category
        it.category_id = category_id ?: it.category_id
        it.category_name = category_name ?: it.category_name
        it.channel_id = channel_id ?: it.channel_id
        // When fee_duration is absent, the property keeps whatever Int it held after construction.
        it.fee_duration = fee_duration ?: it.fee_duration
        it.img_url = img_url ?: it.img_url
        it.isHttp = isHttp ?: it.isHttp
        it.is_video_ad = is_video_ad ?: it.is_video_ad
        it.label = label ?: it.label
        it.local_channel_id = local_channel_id ?: it.local_channel_id
        // An absent otherList leaves the list the object already held after construction.
        it.otherList = otherList ?: it.otherList
        it.page = page ?: it.page
        it.tag_name = tag_name ?: it.tag_name
        it.tooltip = tooltip ?: it.tooltip
        it.video_url = video_url ?: it.video_url
        it.web_url = web_url ?: it.web_url
      }
    } else {
      // Looks up the constructor that takes the 45 parameter types, then two Int masks, then the
      // marker type, which is the shape of Kotlin's default-argument constructor. Caching it in
      // constructorRef avoids repeating this reflection on later calls that reach this branch.
      val localConstructor = constructorRef ?:
          ArticleInfo::class.java.getDeclaredConstructor(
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
              Integer.TYPE,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The reference is stored only after a successful lookup, so a lookup that throws
                // is attempted again on the next call.
                constructorRef = it
              }
      // Absent parameters are passed as null, and the masks tell the constructor which positions
      // to replace with their defaults. The trailing null fills the marker slot. Exceptions thrown
      // inside the constructor reach the caller wrapped in InvocationTargetException, as usual for
      // Constructor.newInstance.
      localConstructor.newInstance(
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
        // This is the same post-construction assignment as the direct path, so both paths treat
        // the 19 trailing keys identically.
        this.article_id = article_id ?: this.article_id
        this.attr = attr ?: this.attr
        this.audio_url = audio_url ?: this.audio_url
        this.category = category ?: this.category
        this.category_id = category_id ?: this.category_id
        this.category_name = category_name ?: this.category_name
        this.channel_id = channel_id ?: this.channel_id
        // The parsed Int is unboxed on assignment; if the key was absent, the property keeps the
        // value set during construction.
        this.fee_duration = fee_duration ?: this.fee_duration
        this.img_url = img_url ?: this.img_url
        this.isHttp = isHttp ?: this.isHttp
        this.is_video_ad = is_video_ad ?: this.is_video_ad
        this.label = label ?: this.label
        this.local_channel_id = local_channel_id ?: this.local_channel_id
        this.otherList = otherList ?: this.otherList
        this.page = page ?: this.page
        this.tag_name = tag_name ?: this.tag_name
        this.tooltip = tooltip ?: this.tooltip
        this.video_url = video_url ?: this.video_url
        this.web_url = web_url ?: this.web_url
      }
    }
  }

  /**
   * Writes all 64 keys, each under the name that fromJson reads it from, in the same order as
   * options.
   */
  override fun toJson(writer: JsonWriter, value: ArticleInfo?) {
    // Null is rejected with an exception rather than written as a JSON null.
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
    // audios, fee_content_id and product_code can hold null. How a null is emitted is left to the
    // delegate adapter and the writer's settings.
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
    listOfStringAdapter.toJson(writer, value.fee_content_id)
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
    listOfStringAdapter.toJson(writer, value.product_code)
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
    writer.name("pic_num")
    stringAdapter.toJson(writer, value.pic_num)
    writer.name("author_img")
    stringAdapter.toJson(writer, value.author_img)
    writer.name("audioIsCheckAuth")
    stringAdapter.toJson(writer, value.audioIsCheckAuth)
    writer.name("audioStatus")
    stringAdapter.toJson(writer, value.audioStatus)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("namePrefix")
    stringAdapter.toJson(writer, value.namePrefix)
    writer.name("info")
    stringAdapter.toJson(writer, value.info)
    writer.name("operCond")
    stringAdapter.toJson(writer, value.operCond)
    writer.name("induSmaPar")
    stringAdapter.toJson(writer, value.induSmaPar)
    writer.name("orgDele")
    stringAdapter.toJson(writer, value.orgDele)
    writer.name("regCapDesc")
    stringAdapter.toJson(writer, value.regCapDesc)
    writer.name("orgEstDate")
    stringAdapter.toJson(writer, value.orgEstDate)
    writer.name("dataCode")
    stringAdapter.toJson(writer, value.dataCode)
    // From here the values come from the properties assigned after construction, written the same
    // way as the constructor-backed ones.
    writer.name("article_id")
    stringAdapter.toJson(writer, value.article_id)
    writer.name("attr")
    stringAdapter.toJson(writer, value.attr)
    writer.name("audio_url")
    stringAdapter.toJson(writer, value.audio_url)
    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.name("category_id")
    stringAdapter.toJson(writer, value.category_id)
    writer.name("category_name")
    stringAdapter.toJson(writer, value.category_name)
    writer.name("channel_id")
    stringAdapter.toJson(writer, value.channel_id)
    writer.name("fee_duration")
    // Goes through the Int adapter, so fee_duration is written as a JSON number rather than a
    // string.
    intAdapter.toJson(writer, value.fee_duration)
    writer.name("img_url")
    stringAdapter.toJson(writer, value.img_url)
    writer.name("isHttp")
    stringAdapter.toJson(writer, value.isHttp)
    writer.name("is_video_ad")
    stringAdapter.toJson(writer, value.is_video_ad)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("local_channel_id")
    stringAdapter.toJson(writer, value.local_channel_id)
    writer.name("otherList")
    // The list and each RelatedTopicCompanyPersonInfo inside it are serialized by the delegate
    // that Moshi supplied for that element type.
    listOfRelatedTopicCompanyPersonInfoAdapter.toJson(writer, value.otherList)
    writer.name("page")
    stringAdapter.toJson(writer, value.page)
    writer.name("tag_name")
    stringAdapter.toJson(writer, value.tag_name)
    writer.name("tooltip")
    stringAdapter.toJson(writer, value.tooltip)
    writer.name("video_url")
    stringAdapter.toJson(writer, value.video_url)
    writer.name("web_url")
    stringAdapter.toJson(writer, value.web_url)
    // Closes the object opened by beginObject; the writer requires the two calls to pair up.
    writer.endObject()
  }

  /**
   * The capacity of 33 equals the length of the produced text: 20 characters for the prefix word,
   * 1 for '(', 11 for ArticleInfo and 1 for ')'.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ArticleInfo").append(')')
    }
}
