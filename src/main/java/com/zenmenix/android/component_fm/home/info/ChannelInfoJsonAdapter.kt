/*
 * Converts between a JSON object and ChannelInfo, whose six text properties each map to a JSON key
 * of the same name. fromJson reads the keys in any order through the options table and gathers
 * their values in locals. It then copies them onto a new ChannelInfo. toJson writes all six keys
 * in a fixed order, and one shared string adapter handles every field in both directions.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ChannelInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelInfo>() {

	/**
	 * A key's position in this list is the index selectName returns, so the branch numbers in
	 * fromJson must follow it; a name not in the list gives -1.
	 */
	@JvmField
	val options: JsonReader.Options = JsonReader.Options.of("big_pic_url", "channel_id",
			"id", "name", "pic_url", "url")

	@JvmField
	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "big_pic_url")

	override fun fromJson(reader: JsonReader): ChannelInfo {
		// Null here only means the key has not been seen, because each branch throws on a JSON
		// null instead of storing it.
		var big_pic_url: String? = null
		var channel_id: String? = null
		var id: String? = null
		var name: String? = null
		var pic_url: String? = null
		var url: String? = null

		reader.beginObject()
		// A repeated key keeps its last value, and unknown keys are skipped together with their
		// values, so extra fields do not fail the parse.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> big_pic_url = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("big_pic_url", "big_pic_url", reader)
				1 -> channel_id = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("channel_id", "channel_id", reader)
				2 -> id = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("id", "id", reader)
				3 -> name = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("name", "name", reader)
				4 -> pic_url = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("pic_url", "pic_url", reader)
				5 -> url = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("url", "url", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key missing from the JSON leaves whatever value the ChannelInfo constructor gave that
		// property.
		return ChannelInfo().apply {
			this.big_pic_url = big_pic_url ?: this.big_pic_url
			this.channel_id = channel_id ?: this.channel_id
			this.id = id ?: this.id
			this.name = name ?: this.name
			this.pic_url = pic_url ?: this.pic_url
			this.url = url ?: this.url
		}
	}

	/**
	 * A null is refused rather than written as JSON null; wrapping the adapter with nullSafe()
	 * deals with nulls before this point.
	 */
	override fun toJson(writer: JsonWriter, channelInfo: ChannelInfo?) {
		if (channelInfo == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("big_pic_url")
		stringAdapter.toJson(writer, channelInfo.big_pic_url)
		writer.name("channel_id")
		stringAdapter.toJson(writer, channelInfo.channel_id)
		writer.name("id")
		stringAdapter.toJson(writer, channelInfo.id)
		writer.name("name")
		stringAdapter.toJson(writer, channelInfo.name)
		writer.name("pic_url")
		stringAdapter.toJson(writer, channelInfo.pic_url)
		writer.name("url")
		stringAdapter.toJson(writer, channelInfo.url)
		writer.endObject()
	}

	/**
	 * The capacity of 33 is the length of "GeneratedJsonAdapter(ChannelInfo)": 21 + 11 + 1
	 * characters.
	 */
	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("ChannelInfo").append(')')
	}
}
