/*
 * Converts TopOneArticle to and from a flat JSON object with 35 named keys, using one child
 * adapter per value type that Moshi supplies at construction. fromJson keeps a local variable for
 * each key and marks each key it reads by clearing one bit in one of two masks. When all 35 keys
 * were read, it calls the full constructor directly. Otherwise it calls a constructor that takes
 * default arguments, passing the masks so absent properties get their declared defaults; that
 * constructor is looked up by reflection once and cached. toJson always writes all 35 keys in the
 * same order as the read table.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state apart from the cached constructor, so one instance can serve many reads
 * and writes.
 */
class TopOneArticleJsonAdapter(moshi: Moshi) : JsonAdapter<TopOneArticle>() {
  /**
   * The position of each name in this table is the index that selectName returns, and fromJson's
   * when branches and mask bits follow it. Indices 0 to 31 use bits of mask0 and 32 to 34 use bits
   * of mask1, so inserting or reordering a name shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_name", "comment_num",
      "audio_image_url", "hasAiAudio", "audioIsCheckAuth", "log", "aType", "author_img",
      "report_url", "tooltip", "title", "product_code", "audioUrl", "ui_type", "isFree",
      "Channel_name", "need_login", "product_id", "hasVoiceAudio", "id", "power", "attr", "pics",
      "icon_tag", "app_id", "summary", "article_type", "tag_img", "originalSummary", "web_url",
      "audios", "time", "source_id", "audio_title", "audioStatus")

  /**
   * Every String property, scalar or inside nothing else, shares this one adapter; "author_name"
   * is only the first property that asks for it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "author_name")

  /**
   * Requested for the primitive int type and shared by all Int properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "comment_num")

  /**
   * Its result alone is stored without a null check in fromJson, so "log": null is accepted, while
   * null for any other key throws.
   */
  private val logAdapter: JsonAdapter<Log> = moshi.adapter(Log::class.java, emptySet(), "log")

  /**
   * Built for List<String>; "product_code" is the only property that uses it.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "product_code")

  private val audioSourceInfoAdapter: JsonAdapter<AudioSourceInfo> =
      moshi.adapter(AudioSourceInfo::class.java, emptySet(), "audios")

  /**
   * Used only for "time", the single Long property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<TopOneArticle>? = null

  /**
   * Reads one JSON object. Unknown keys are skipped. A repeated key overwrites the earlier value
   * and clears the same bit again. An explicit null for any key except "log" throws through
   * Util.unexpectedNull, naming that key.
   */
  override fun fromJson(reader: JsonReader): TopOneArticle {
    var authorName: String? = null
    var commentNum: Int? = 0
    var audioImageUrl: String? = null
    var hasAiAudio: Int? = 0
    var audioIsCheckAuth: Int? = 0
    var log: Log? = null
    var aType: Int? = 0
    var authorImg: String? = null
    var reportUrl: String? = null
    var tooltip: String? = null
    var title: String? = null
    var productCode: List<String>? = null
    var audioUrl: String? = null
    var uiType: Int? = 0
    var isFree: Int? = 0
    var channelName: String? = null
    var needLogin: Int? = 0
    var productId: Int? = 0
    var hasVoiceAudio: Int? = 0
    var articleId: String? = null
    var power: String? = null
    var attr: Int? = 0
    var pics: String? = null
    var iconTag: Int? = 0
    var appId: Int? = 0
    var summary: String? = null
    var articleType: Int? = 0
    var tagImg: String? = null
    var originalSummary: String? = null
    var webUrl: String? = null
    var audios: AudioSourceInfo? = null
    var time: Long? = 0L
    var sourceId: Int? = 0
    var audioTitle: String? = null
    var audioStatus: Int? = 0
    // Both masks start as -1, with all 32 bits set; a set bit means that key was not seen. For
    // example, after reading only "comment_num", mask0 is -1 and 0x2.inv(), which is 0xFFFFFFFD.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next name against options and returns its index, or -1 when the
      // name is not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value in the stream, so the value must also be skipped
          // before the next name can be read.
          reader.skipValue()
        }
        0 -> {
          authorName = stringAdapter.fromJson(reader)
          if (authorName == null) {
            throw Util.unexpectedNull("author_name", "author_name", reader)
          }
          // Each branch clears the bit at its own index in options: index 0 clears 0x1, index 1
          // clears 0x2, and so on, up to index 31, which clears the sign bit.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          commentNum = intAdapter.fromJson(reader)
          if (commentNum == null) {
            throw Util.unexpectedNull("comment_num", "comment_num", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          audioImageUrl = stringAdapter.fromJson(reader)
          if (audioImageUrl == null) {
            throw Util.unexpectedNull("audio_image_url", "audio_image_url", reader)
          }
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          hasAiAudio = intAdapter.fromJson(reader)
          if (hasAiAudio == null) {
            throw Util.unexpectedNull("hasAiAudio", "hasAiAudio", reader)
          }
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          audioIsCheckAuth = intAdapter.fromJson(reader)
          if (audioIsCheckAuth == null) {
            throw Util.unexpectedNull("audioIsCheckAuth", "audioIsCheckAuth", reader)
          }
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // Clears its bit even when the value read is null, so an explicit null for "log" counts
          // as present and reaches the constructor as null.
          log = logAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          aType = intAdapter.fromJson(reader)
          if (aType == null) {
            throw Util.unexpectedNull("aType", "aType", reader)
          }
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          authorImg = stringAdapter.fromJson(reader)
          if (authorImg == null) {
            throw Util.unexpectedNull("author_img", "author_img", reader)
          }
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          reportUrl = stringAdapter.fromJson(reader)
          if (reportUrl == null) {
            throw Util.unexpectedNull("report_url", "report_url", reader)
          }
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          tooltip = stringAdapter.fromJson(reader)
          if (tooltip == null) {
            throw Util.unexpectedNull("tooltip", "tooltip", reader)
          }
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          productCode = stringListAdapter.fromJson(reader)
          if (productCode == null) {
            throw Util.unexpectedNull("product_code", "product_code", reader)
          }
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          audioUrl = stringAdapter.fromJson(reader)
          if (audioUrl == null) {
            throw Util.unexpectedNull("audioUrl", "audioUrl", reader)
          }
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          uiType = intAdapter.fromJson(reader)
          if (uiType == null) {
            throw Util.unexpectedNull("ui_type", "ui_type", reader)
          }
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          isFree = intAdapter.fromJson(reader)
          if (isFree == null) {
            throw Util.unexpectedNull("isFree", "isFree", reader)
          }
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          channelName = stringAdapter.fromJson(reader)
          if (channelName == null) {
            throw Util.unexpectedNull("Channel_name", "Channel_name", reader)
          }
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          needLogin = intAdapter.fromJson(reader)
          if (needLogin == null) {
            throw Util.unexpectedNull("need_login", "need_login", reader)
          }
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          productId = intAdapter.fromJson(reader)
          if (productId == null) {
            throw Util.unexpectedNull("product_id", "product_id", reader)
          }
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          hasVoiceAudio = intAdapter.fromJson(reader)
          if (hasVoiceAudio == null) {
            throw Util.unexpectedNull("hasVoiceAudio", "hasVoiceAudio", reader)
          }
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          articleId = stringAdapter.fromJson(reader)
          if (articleId == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          power = stringAdapter.fromJson(reader)
          if (power == null) {
            throw Util.unexpectedNull("power", "power", reader)
          }
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          attr = intAdapter.fromJson(reader)
          if (attr == null) {
            throw Util.unexpectedNull("attr", "attr", reader)
          }
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          pics = stringAdapter.fromJson(reader)
          if (pics == null) {
            throw Util.unexpectedNull("pics", "pics", reader)
          }
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          iconTag = intAdapter.fromJson(reader)
          if (iconTag == null) {
            throw Util.unexpectedNull("icon_tag", "icon_tag", reader)
          }
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          appId = intAdapter.fromJson(reader)
          if (appId == null) {
            throw Util.unexpectedNull("app_id", "app_id", reader)
          }
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          summary = stringAdapter.fromJson(reader)
          if (summary == null) {
            throw Util.unexpectedNull("summary", "summary", reader)
          }
          mask0 = mask0 and 0x2000000.inv()
        }
        26 -> {
          articleType = intAdapter.fromJson(reader)
          if (articleType == null) {
            throw Util.unexpectedNull("article_type", "article_type", reader)
          }
          mask0 = mask0 and 0x4000000.inv()
        }
        27 -> {
          tagImg = stringAdapter.fromJson(reader)
          if (tagImg == null) {
            throw Util.unexpectedNull("tag_img", "tag_img", reader)
          }
          mask0 = mask0 and 0x8000000.inv()
        }
        28 -> {
          originalSummary = stringAdapter.fromJson(reader)
          if (originalSummary == null) {
            throw Util.unexpectedNull("originalSummary", "originalSummary", reader)
          }
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          webUrl = stringAdapter.fromJson(reader)
          if (webUrl == null) {
            throw Util.unexpectedNull("web_url", "web_url", reader)
          }
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          audios = audioSourceInfoAdapter.fromJson(reader)
          if (audios == null) {
            throw Util.unexpectedNull("audios", "audios", reader)
          }
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          time = longAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
          // 0x80000000 does not fit in a signed Int literal, so it is converted with toInt() to
          // get bit 31 before inverting.
          mask0 = mask0 and 0x80000000.toInt().inv()
        }
        32 -> {
          sourceId = intAdapter.fromJson(reader)
          if (sourceId == null) {
            throw Util.unexpectedNull("source_id", "source_id", reader)
          }
          // Keys past index 31 start again at bit 0, here in mask1.
          mask1 = mask1 and 0x1.inv()
        }
        33 -> {
          audioTitle = stringAdapter.fromJson(reader)
          if (audioTitle == null) {
            throw Util.unexpectedNull("audio_title", "audio_title", reader)
          }
          mask1 = mask1 and 0x2.inv()
        }
        34 -> {
          audioStatus = intAdapter.fromJson(reader)
          if (audioStatus == null) {
            throw Util.unexpectedNull("audioStatus", "audioStatus", reader)
          }
          mask1 = mask1 and 0x4.inv()
        }
      }
    }
    // Consumes the closing brace, so the reader stands after this object even when the result is
    // built below.
    reader.endObject()
    // All 32 mask0 bits cleared means keys 0 to 31 were all seen. mask1 only ever has its low
    // three bits cleared, so 0xFFFFFFF8 means keys 32 to 34 were seen as well. Only then is every
    // local non-null except possibly log, which makes the !! below hold.
    if (mask0 == 0 && mask1 == 0xfffffff8.toInt()) {
      return TopOneArticle(authorName!!, commentNum!!, audioImageUrl!!, hasAiAudio!!,
          audioIsCheckAuth!!, log, aType!!, authorImg!!, reportUrl!!, tooltip!!, title!!,
          productCode!!, audioUrl!!, uiType!!, isFree!!, channelName!!, needLogin!!,
          productId!!, hasVoiceAudio!!, articleId!!, power!!, attr!!, pics!!, iconTag!!,
          appId!!, summary!!, articleType!!, tagImg!!, originalSummary!!, webUrl!!, audios!!,
          time!!, sourceId!!, audioTitle!!, audioStatus!!)
    } else {
      // Reached when any key was missing. For example, if only "time" is absent, mask0 stays
      // 0x80000000, which is not 0. The argument list must match TopOneArticle's primary
      // parameters in order, followed by two Int mask slots and the marker type, which is how
      // Kotlin lays out a constructor with default arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TopOneArticle::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Log::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          AudioSourceInfo::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so the reflective lookup happens at most once per adapter, barring the race noted
        // at the field.
        this.constructorRef = it
      }
      // Locals still hold their starting 0, 0L or null for absent keys. Kotlin's default-argument
      // constructor replaces each parameter whose mask bit is set with that parameter's default,
      // so those starting values are ignored. The trailing null fills the marker slot.
      return localConstructor.newInstance(authorName, commentNum, audioImageUrl, hasAiAudio,
          audioIsCheckAuth, log, aType, authorImg, reportUrl, tooltip, title, productCode,
          audioUrl, uiType, isFree, channelName, needLogin, productId, hasVoiceAudio, articleId,
          power, attr, pics, iconTag, appId, summary, articleType, tagImg, originalSummary, webUrl,
          audios, time, sourceId, audioTitle, audioStatus, mask0, mask1, null)
    }
  }

  /**
   * Refuses a null root value rather than writing JSON null; the message points to nullSafe() for
   * callers that need nulls.
   */
  override fun toJson(writer: JsonWriter, value_: TopOneArticle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, so output read back by fromJson always takes
    // the direct constructor path when every written value is non-null.
    writer.beginObject()
    writer.name("author_name")
    stringAdapter.toJson(writer, value_.author_name)
    writer.name("comment_num")
    intAdapter.toJson(writer, value_.comment_num)
    writer.name("audio_image_url")
    stringAdapter.toJson(writer, value_.audio_image_url)
    writer.name("hasAiAudio")
    intAdapter.toJson(writer, value_.hasAiAudio)
    writer.name("audioIsCheckAuth")
    intAdapter.toJson(writer, value_.audioIsCheckAuth)
    writer.name("log")
    // log is the only property whose value can be null here, and it goes straight to logAdapter
    // with no check in this method.
    logAdapter.toJson(writer, value_.log)
    writer.name("aType")
    intAdapter.toJson(writer, value_.aType)
    writer.name("author_img")
    stringAdapter.toJson(writer, value_.author_img)
    writer.name("report_url")
    stringAdapter.toJson(writer, value_.report_url)
    writer.name("tooltip")
    stringAdapter.toJson(writer, value_.tooltip)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("product_code")
    stringListAdapter.toJson(writer, value_.product_code)
    writer.name("audioUrl")
    stringAdapter.toJson(writer, value_.audioUrl)
    writer.name("ui_type")
    intAdapter.toJson(writer, value_.ui_type)
    writer.name("isFree")
    intAdapter.toJson(writer, value_.isFree)
    writer.name("Channel_name")
    stringAdapter.toJson(writer, value_.Channel_name)
    writer.name("need_login")
    intAdapter.toJson(writer, value_.need_login)
    writer.name("product_id")
    intAdapter.toJson(writer, value_.product_id)
    writer.name("hasVoiceAudio")
    intAdapter.toJson(writer, value_.hasVoiceAudio)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("power")
    stringAdapter.toJson(writer, value_.power)
    writer.name("attr")
    intAdapter.toJson(writer, value_.attr)
    writer.name("pics")
    stringAdapter.toJson(writer, value_.pics)
    writer.name("icon_tag")
    intAdapter.toJson(writer, value_.icon_tag)
    writer.name("app_id")
    intAdapter.toJson(writer, value_.app_id)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("article_type")
    intAdapter.toJson(writer, value_.article_type)
    writer.name("tag_img")
    stringAdapter.toJson(writer, value_.tag_img)
    writer.name("originalSummary")
    stringAdapter.toJson(writer, value_.originalSummary)
    writer.name("web_url")
    stringAdapter.toJson(writer, value_.web_url)
    writer.name("audios")
    audioSourceInfoAdapter.toJson(writer, value_.audios)
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("source_id")
    intAdapter.toJson(writer, value_.source_id)
    writer.name("audio_title")
    stringAdapter.toJson(writer, value_.audio_title)
    writer.name("audioStatus")
    intAdapter.toJson(writer, value_.audioStatus)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target type; the 35 passed to buildString only sizes the
   * builder's initial capacity.
   */
  override fun toString(): String {
    return buildString(35) {
      append("GeneratedJsonAdapter(").append("TopOneArticle").append(')')
    }
  }
}
