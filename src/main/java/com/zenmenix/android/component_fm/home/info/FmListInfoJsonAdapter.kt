/*
 * Converts between a JSON object and FmListInfo. fromJson matches each key against options and
 * decodes it with the adapter for its element type: one list adapter serves all four audio lists
 * and another serves both subject lists. For each list key it also sets a flag showing that the
 * key was present. The result is then built on a default FmListInfo. toJson writes all nine keys
 * in alphabetical order, so totalPages comes last.
 */
package com.zenmenix.android.component_fm.home.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class FmListInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FmListInfo>() {

	/**
	 * The keys are in alphabetical order, so selectName gives 0 for androidAdList and 8 for
	 * totalPages; the when branches in fromJson match on these positions, not on the order in
	 * which they are written.
	 */
	@JvmField
	val options: JsonReader.Options = JsonReader.Options.of("androidAdList", "channels",
			"headlines", "homeList", "latest", "latestMore",
			"recommend", "subjects", "totalPages")

	@JvmField
	val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "totalPages")

	@JvmField
	val channelInfoListAdapter: JsonAdapter<List<ChannelInfo>> =
		moshi.adapter(Types.newParameterizedType(List::class.java,
		ChannelInfo::class.java),
			emptySet(), "channels")

	@JvmField
	val audioInfoListAdapter: JsonAdapter<List<AudioInfo>> =
		moshi.adapter(Types.newParameterizedType(List::class.java,
		AudioInfo::class.java),
			emptySet(), "headlines")

	@JvmField
	val adInfoListAdapter: JsonAdapter<List<AdInfo>> =
		moshi.adapter(Types.newParameterizedType(List::class.java,
				AdInfo::class.java),
				emptySet(), "androidAdList")


	@JvmField
	val subjectInfoListAdapter: JsonAdapter<List<SubjectInfo>> =
		moshi.adapter(Types.newParameterizedType(List::class.java,
				SubjectInfo::class.java),
				emptySet(), "recommend")

	override fun fromJson(reader: JsonReader): FmListInfo {
		// totalPages needs no presence flag because a null value for it is rejected while reading,
		// so null can only mean the key was absent; for example, no totalPages key leaves the
		// default 0.
		var totalPages: Int? = null
		var channels: List<ChannelInfo>? = null
		var headlines: List<AudioInfo>? = null
		var homeList: List<AudioInfo>? = null
		var latest: List<AudioInfo>? = null
		var latestMore: List<AudioInfo>? = null
		var androidAdList: List<AdInfo>? = null
		var recommend: List<SubjectInfo>? = null
		var subjects: List<SubjectInfo>? = null

		// These flags tell a key sent as JSON null apart from a missing key: {"channels": null}
		// sets channels to null, while leaving out the channels key keeps FmListInfo's own
		// default.
		var channelsSet = false
		var headlinesSet = false
		var homeListSet = false
		var latestSet = false
		var latestMoreSet = false
		var androidAdListSet = false
		var recommendSet = false
		var subjectsSet = false

		reader.beginObject()
		while (reader.hasNext()) {
			// A repeated key overwrites the earlier value and sets its flag again; unknown keys
			// are skipped along with their values.
			when (reader.selectName(options)) {
				8 -> {
					totalPages = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("totalPages", "totalPages", reader)
				}
				1 -> {
					channels = channelInfoListAdapter.fromJson(reader)
					channelsSet = true
				}
				2 -> {
					headlines = audioInfoListAdapter.fromJson(reader)
					headlinesSet = true
				}
				3 -> {
					homeList = audioInfoListAdapter.fromJson(reader)
					homeListSet = true
				}
				4 -> {
					latest = audioInfoListAdapter.fromJson(reader)
					latestSet = true
				}
				5 -> {
					latestMore = audioInfoListAdapter.fromJson(reader)
					latestMoreSet = true
				}
				0 -> {
					androidAdList = adInfoListAdapter.fromJson(reader)
					androidAdListSet = true
				}
				6 -> {
					recommend = subjectInfoListAdapter.fromJson(reader)
					recommendSet = true
				}
				7 -> {
					subjects = subjectInfoListAdapter.fromJson(reader)
					subjectsSet = true
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return FmListInfo().apply {
			this.totalPages = totalPages ?: this.totalPages
			// FmListInfo's list defaults are all null, so both outcomes give null for now; the
			// flags only change the result if a list default becomes non-null.
			this.channels = if (channelsSet) channels else this.channels
			this.headlines = if (headlinesSet) headlines else this.headlines
			this.homeList = if (homeListSet) homeList else this.homeList
			this.latest = if (latestSet) latest else this.latest
			this.latestMore = if (latestMoreSet) latestMore else this.latestMore
			this.androidAdList = if (androidAdListSet) androidAdList else this.androidAdList
			this.recommend = if (recommendSet) recommend else this.recommend
			this.subjects = if (subjectsSet) subjects else this.subjects
		}
	}

	/**
	 * A null FmListInfo is refused instead of being written as JSON null; wrap the adapter with
	 * nullSafe() to allow it.
	 */
	override fun toJson(writer: JsonWriter, fmListInfo: FmListInfo?) {
		if (fmListInfo == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("androidAdList")
		adInfoListAdapter.toJson(writer, fmListInfo.androidAdList)
		writer.name("channels")
		channelInfoListAdapter.toJson(writer, fmListInfo.channels)
		writer.name("headlines")
		audioInfoListAdapter.toJson(writer, fmListInfo.headlines)
		writer.name("homeList")
		audioInfoListAdapter.toJson(writer, fmListInfo.homeList)
		writer.name("latest")
		audioInfoListAdapter.toJson(writer, fmListInfo.latest)
		writer.name("latestMore")
		audioInfoListAdapter.toJson(writer, fmListInfo.latestMore)
		writer.name("recommend")
		subjectInfoListAdapter.toJson(writer, fmListInfo.recommend)
		writer.name("subjects")
		subjectInfoListAdapter.toJson(writer, fmListInfo.subjects)
		writer.name("totalPages")
		intAdapter.toJson(writer, fmListInfo.totalPages)
		writer.endObject()
	}

	/**
	 * The capacity of 32 is the length of "GeneratedJsonAdapter(FmListInfo)": 21 + 10 + 1
	 * characters.
	 */
	override fun toString(): String = buildString(32) {
		append("GeneratedJsonAdapter(").append("FmListInfo").append(')')
	}
}
