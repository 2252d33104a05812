/*
 * Converts OnceCardAuthInfo to and from a JSON object with seven keys. A shared String adapter
 * reads six of them and an Int adapter reads useNumber. fromJson accepts the keys in any order,
 * rejects an explicit null through Util.unexpectedNull, and clears one mask bit for each key it
 * sees. If all seven keys appear, it calls the primary constructor. Otherwise it calls the
 * defaults constructor, cached in constructorRef, so missing keys take the data class defaults.
 */
package com.zenmenix.android.component_content.content.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnceCardAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<OnceCardAuthInfo>() {

        /**
         * The order of these names fixes the indices that selectName returns. The when branches
         * and each branch's mask bit depend on those indices, so adding a key means updating all
         * three together.
         */
        private val options: JsonReader.Options = JsonReader.Options.of(
            "consumeId",
            "useNumber",
            "onceCardName",
            "applyAuthCode",
            "applyAuthName",
            "consumeMsg",
            "onceCardMsg"
        )

        /**
         * This one adapter is used for all six String properties. The last argument is the
         * property name Moshi reports in its errors.
         */
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java,
            emptySet(), "consumeId"
        )

        /**
         * Looked up with the primitive int type, which matches the Int parameter of both
         * constructors.
         */
        private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(), "useNumber"
        )

        @Volatile
        private var constructorRef: Constructor<OnceCardAuthInfo>? = null

        override fun toString(): String = "GeneratedJsonAdapter(OnceCardAuthInfo)"

        override fun fromJson(reader: JsonReader): OnceCardAuthInfo {

            var consumeId: String? = null

            // Starts at 0 rather than null. Whenever bit 1 stays set, the defaults constructor
            // ignores this value and uses the parameter's default.
            var useNumber: Int? = 0

            var onceCardName: String? = null

            var applyAuthCode: String? = null

            var applyAuthName: String? = null

            var consumeMsg: String? = null

            var onceCardMsg: String? = null

            // All 32 bits start set and branch k clears bit k. Bits 7 and above are never cleared,
            // so a read that sees every key ends at 0xffffff80.
            var mask = -1
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        consumeId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("consumeId", "consumeId", reader)
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        useNumber = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("useNumber", "useNumber", reader)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        onceCardName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onceCardName", "onceCardName", reader)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    3 -> {
                        applyAuthCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("applyAuthCode", "applyAuthCode", reader)
                        mask = mask and 0xfffffff7.toInt()
                    }
                    4 -> {
                        applyAuthName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("applyAuthName", "applyAuthName", reader)
                        mask = mask and 0xffffffef.toInt()
                    }
                    5 -> {
                        consumeMsg = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("consumeMsg", "consumeMsg", reader)
                        mask = mask and 0xffffffdf.toInt()
                    }
                    6 -> {
                        onceCardMsg = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onceCardMsg", "onceCardMsg", reader)
                        mask = mask and 0xffffffbf.toInt()
                    }
                    else -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // All properties were present, so the primary constructor can be used directly.
            if (mask == 0xffffff80.toInt()) {
                // These casts cannot fail, because reaching this branch means every branch ran and
                // each one rejected null.
                return OnceCardAuthInfo(
                    consumeId as String,
                    useNumber as Int,
                    onceCardName as String,
                    applyAuthCode as String,
                    applyAuthName as String,
                    consumeMsg as String,
                    onceCardMsg as String
                )
            }
            // Example: JSON with only consumeId and useNumber leaves mask at 0xfffffffc. Bits 2–6
            // then make the constructor use the defaults for the other five. The trailing null
            // fills the marker parameter.
            val localConstructor: Constructor<OnceCardAuthInfo>? = constructorRef
            return if (localConstructor == null) {
                // The parameters are the seven property types, then an int mask, then the marker
                // class. The lookup throws if this list does not match the class's defaults
                // constructor.
                val constructor = OnceCardAuthInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
                constructor.newInstance(
                    consumeId,
                    useNumber,
                    onceCardName,
                    applyAuthCode,
                    applyAuthName,
                    consumeMsg,
                    onceCardMsg,
                    mask,
                    null
                )
            } else {
                localConstructor.newInstance(
                    consumeId,
                    useNumber,
                    onceCardName,
                    applyAuthCode,
                    applyAuthName,
                    consumeMsg,
                    onceCardMsg,
                    mask,
                    null
                )
            }
        }

        override fun toJson(writer: JsonWriter, value_: OnceCardAuthInfo?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            // Keys are written in constructor-parameter order, and every property is written
            // because none can be null.
            writer.name("consumeId")
            stringAdapter.toJson(writer, value_.consumeId)
            writer.name("useNumber")
            intAdapter.toJson(writer, value_.useNumber)
            writer.name("onceCardName")
            stringAdapter.toJson(writer, value_.onceCardName)
            writer.name("applyAuthCode")
            stringAdapter.toJson(writer, value_.applyAuthCode)
            writer.name("applyAuthName")
            stringAdapter.toJson(writer, value_.applyAuthName)
            writer.name("consumeMsg")
            stringAdapter.toJson(writer, value_.consumeMsg)
            writer.name("onceCardMsg")
            stringAdapter.toJson(writer, value_.onceCardMsg)
            writer.endObject()
        }
    }
