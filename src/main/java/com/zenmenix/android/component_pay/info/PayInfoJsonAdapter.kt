/*
 * Converts a PayInfo to and from a JSON object with twelve members. Nested payment objects and the
 * isUrl number each get their own delegate adapter, and all plain strings share one. Delegates are
 * fetched from the Moshi instance once, in the constructor, and reused on every call. fromJson
 * records in a bitmask which members it actually read. When all twelve arrive it calls the plain
 * constructor; otherwise it calls, through reflection, the PayInfo constructor that fills absent
 * members from their defaults, and caches that constructor for later calls. toJson writes the
 * members in the same order as the options table.
 */
package com.zenmenix.android.component_pay.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayInfo>() {
    /**
     * The name order here must match the index cases in fromJson, because selectName returns the
     * position of the matched name in this list.
     */
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val wxpayDataAdapter: JsonAdapter<PayInfoPreForWX?>
    private val huaweiPayDataAdapter: JsonAdapter<PayInfoForHuawei?>
    private val oppoPayDataAdapter: JsonAdapter<PayInfoForOPPO?>
    private val xiaoMiPayDataAdapter: JsonAdapter<XiaoMiPayData?>
    private val caixinpayDataAdapter: JsonAdapter<PayInfoForZenmenix?>
    private val nullableIntAdapter: JsonAdapter<Int?>

    /**
     * Holds the reflective constructor that applies defaults, looked up on the first incomplete
     * object. It is marked volatile so that other threads see the cached reference once it is
     * stored.
     */
    @Volatile
    private var constructorRef: Constructor<PayInfo>? = null

    init {
        val options =
            JsonReader.Options.of(
                "orderSn", "wxpayData", "weixinUrl", "pre_entrustweb_id", "alipayData",
                "unionpayData", "huaweiPayData", "oppoPayData", "xiaoMiPayData",
                "caixinpayData", "status", "isUrl"
            )
        this.options = options

        val emptySet = emptySet<Annotation>()
        // One string adapter serves orderSn, weixinUrl, pre_entrustweb_id, alipayData,
        // unionpayData and status. The last argument names a field only for Moshi's error
        // messages.
        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet, "orderSn")
        this.stringAdapter = stringAdapter

        val nullableWxpayDataAdapter: JsonAdapter<PayInfoPreForWX?> =
            moshi.adapter(PayInfoPreForWX::class.java, emptySet, "wxpayData")
        this.wxpayDataAdapter = nullableWxpayDataAdapter

        val nullableHuaweiPayDataAdapter: JsonAdapter<PayInfoForHuawei?> =
            moshi.adapter(PayInfoForHuawei::class.java, emptySet, "huaweiPayData")
        this.huaweiPayDataAdapter = nullableHuaweiPayDataAdapter

        val nullableOppoPayDataAdapter: JsonAdapter<PayInfoForOPPO?> =
            moshi.adapter(PayInfoForOPPO::class.java, emptySet, "oppoPayData")
        this.oppoPayDataAdapter = nullableOppoPayDataAdapter

        val nullableXiaoMiPayDataAdapter: JsonAdapter<XiaoMiPayData?> =
            moshi.adapter(XiaoMiPayData::class.java, emptySet, "xiaoMiPayData")
        this.xiaoMiPayDataAdapter = nullableXiaoMiPayDataAdapter

        val nullableCaixinpayDataAdapter: JsonAdapter<PayInfoForZenmenix?> =
            moshi.adapter(PayInfoForZenmenix::class.java, emptySet, "caixinpayData")
        this.caixinpayDataAdapter = nullableCaixinpayDataAdapter

        // javaObjectType asks for the boxed Integer adapter rather than the primitive one, so
        // isUrl can hold a JSON null.
        val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet, "isUrl")
        this.nullableIntAdapter = nullableIntAdapter
    }

    override fun toString(): String {
        // The capacity of 29 is the exact output length: 21 characters of prefix, 7 for the class
        // name and 1 for the parenthesis.
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("PayInfo").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PayInfo {
        var orderSn: String? = null
        var wxpayData: PayInfoPreForWX? = null
        var weixinUrl: String? = null
        var pre_entrustweb_id: String? = null
        var alipayData: String? = null
        var unionpayData: String? = null
        var huaweiPayData: PayInfoForHuawei? = null
        var oppoPayData: PayInfoForOPPO? = null
        var xiaoMiPayData: XiaoMiPayData? = null
        var caixinpayData: PayInfoForZenmenix? = null
        var status: String? = null
        var isUrl: Int? = null

        // Every bit starts set. Each member read clears its own bit (bit 0 for orderSn through bit
        // 11 for isUrl), so at the end a set bit means the member was absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key is read again and overwrites the earlier value, because each case
            // only assigns.
            when (reader.selectName(options)) {
                -1 -> {
                    // A name that is not in options gives -1. Both the name and its whole value,
                    // including any nested object, are skipped so the reader stays aligned on the
                    // next member.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    orderSn = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                    continue
                }
                1 -> {
                    wxpayData = wxpayDataAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                    continue
                }
                2 -> {
                    weixinUrl = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                    continue
                }
                3 -> {
                    pre_entrustweb_id = stringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                    continue
                }
                4 -> {
                    alipayData = stringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                    continue
                }
                5 -> {
                    unionpayData = stringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                    continue
                }
                6 -> {
                    huaweiPayData = huaweiPayDataAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                    continue
                }
                7 -> {
                    oppoPayData = oppoPayDataAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                    continue
                }
                8 -> {
                    xiaoMiPayData = xiaoMiPayDataAdapter.fromJson(reader)
                    mask = mask and (256.inv())
                    continue
                }
                9 -> {
                    caixinpayData = caixinpayDataAdapter.fromJson(reader)
                    mask = mask and (512.inv())
                    continue
                }
                10 -> {
                    status = stringAdapter.fromJson(reader)
                    mask = mask and (1024.inv())
                    continue
                }
                11 -> {
                    isUrl = nullableIntAdapter.fromJson(reader)
                    mask = mask and (2048.inv())
                    continue
                }
                else -> continue
            }
        }
        reader.endObject()
        // -4096 is -1 with its low twelve bits cleared, which happens only when all twelve members
        // were read. For example, JSON with just orderSn and status leaves mask = -1 & ~1 & ~1024
        // = -1026, so the default-filling path is taken.
        if (mask == -4096) {
            return PayInfo(
                orderSn,
                wxpayData,
                weixinUrl,
                pre_entrustweb_id,
                alipayData,
                unionpayData,
                huaweiPayData,
                oppoPayData,
                xiaoMiPayData,
                caixinpayData,
                status,
                isUrl
            )
        } else {
            var localConstructor = constructorRef
            // The lookup lists the twelve field types, where isUrl is the boxed Integer. It then
            // adds an int for the mask and Moshi's marker type, which together pick out the
            // PayInfo constructor that applies defaults.
            if (localConstructor == null) {
                // 获取有反射Null的构造方法
                val constructor = PayInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    PayInfoPreForWX::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    PayInfoForHuawei::class.java,
                    PayInfoForOPPO::class.java,
                    XiaoMiPayData::class.java,
                    PayInfoForZenmenix::class.java,
                    String::class.java,
                    java.lang.Integer::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = constructor
                this.constructorRef = constructor
            }
            // The mask tells this constructor which arguments to replace with PayInfo's declared
            // defaults, so the nulls passed for absent members are ignored. The trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                orderSn,
                wxpayData,
                weixinUrl,
                pre_entrustweb_id,
                alipayData,
                unionpayData,
                huaweiPayData,
                oppoPayData,
                xiaoMiPayData,
                caixinpayData,
                status,
                isUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PayInfo?
    ) {
        // A null PayInfo is rejected here. Callers needing null output must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every member is always written, including null ones. Whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("orderSn")
        stringAdapter.toJson(writer, value.orderSn)
        writer.name("wxpayData")
        wxpayDataAdapter.toJson(writer, value.wxpayData)
        writer.name("weixinUrl")
        stringAdapter.toJson(writer, value.weixinUrl)
        writer.name("pre_entrustweb_id")
        stringAdapter.toJson(writer, value.pre_entrustweb_id)
        writer.name("alipayData")
        stringAdapter.toJson(writer, value.alipayData)
        writer.name("unionpayData")
        stringAdapter.toJson(writer, value.unionpayData)
        writer.name("huaweiPayData")
        huaweiPayDataAdapter.toJson(writer, value.huaweiPayData)
        writer.name("oppoPayData")
        oppoPayDataAdapter.toJson(writer, value.oppoPayData)
        writer.name("xiaoMiPayData")
        xiaoMiPayDataAdapter.toJson(writer, value.xiaoMiPayData)
        writer.name("caixinpayData")
        caixinpayDataAdapter.toJson(writer, value.caixinpayData)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("isUrl")
        nullableIntAdapter.toJson(writer, value.isUrl)
        writer.endObject()
    }
}
