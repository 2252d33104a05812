/*
 * Converts PayOrderInfo to and from a JSON object keyed orderSn and purchaseToken, passing each
 * string value to a nullable String adapter obtained from Moshi. Reading gathers values into
 * locals and then copies only the keys actually seen onto a fresh instance. Writing always emits
 * both keys, even when their values are null.
 */
package com.zenmenix.android.component_third_hw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayOrderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PayOrderInfo>() {

    /**
     * Option indices 0 and 1 match the when branches in fromJson, so reordering these names would
     * swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderSn", "purchaseToken")

    // 在adapter处理PayOrderInfo时候，需要使用另一个Adapter处理该对象下的String对象
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "orderSn")

    override fun fromJson(reader: JsonReader): PayOrderInfo {
        // 开始读源对象
        reader.beginObject()

        // 需要记录读取赋值的中间变量以及相关设置的FieldSet变量
        var orderSn: String? = null
        // The set flags tell a missing key apart from one present with a JSON null, so missing
        // keys leave the instance default untouched.
        var orderSnSet = 0
        var purchaseToken: String? = null
        var purchaseTokenSet = 0

        while (reader.hasNext()) {
            // hasNext方法判定是否下轮还有内容

            // selectName方法进行源字段到目标字段的对应，如果不对应，返回-1
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    // 进行对PayOrderInfo类中orderSn字段的调用stringAdapter的fromJson方法去读取
                    orderSn = stringAdapter.fromJson(reader)
                    orderSnSet = 1
                }
                1 -> {
                    purchaseToken = stringAdapter.fromJson(reader)
                    purchaseTokenSet = 1
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 创建一个对PayOrderInfo对象
        val result = PayOrderInfo()
        // Example: {"orderSn":"A1"} sets orderSn to A1 and leaves purchaseToken null.
        if (orderSnSet == 1) {
            // 将PayOrderInfo属性赋值
            result.orderSn = orderSn

        }
        if (purchaseTokenSet == 1) {
            result.purchaseToken = purchaseToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PayOrderInfo?) {
        if (value_ == null) {
            // A null instance throws here instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // 写入json的key与类中对应的属性
        writer.name("orderSn")
        stringAdapter.toJson(writer, value_.orderSn)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PayOrderInfo" + ')'
    }
}
