/*
 * Reads and writes SearchResultInfo as a JSON object with six named fields. It uses one String
 * adapter for the five text fields and a list adapter for childrenList. fromJson accepts fields in
 * any order and skips unknown names. It throws on a null text field but lets childrenList be null,
 * and it clears one mask bit for each field it sees. If all six fields appear, it builds the
 * object directly; otherwise missing fields fall back to their defaults through a cached
 * reflective constructor. toJson always writes all six names in a fixed order.
 */
package com.zenmenix.android.component_search.search.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResultInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultInfo>() {
    /**
     * selectName returns the index of a name in this list, which chooses the when branch below; -1
     * means the name is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "code", "parentId", "sortNo", "childrenList")
    /**
     * A single String adapter serves all five text fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val listAdapter = moshi.adapter<List<FiltrateInfo>>(
        Types.newParameterizedType(List::class.java, FiltrateInfo::class.java), emptySet(), "childrenList")

    @Volatile
    private var constructorRef: Constructor<SearchResultInfo>? = null

    override fun fromJson(reader: JsonReader): SearchResultInfo? {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var code: String? = null
        var parentId: String? = null
        var sortNo: String? = null
        var childrenList: List<FiltrateInfo>? = null
        // Bits 0 to 5 stand for id, name, code, parentId, sortNo and childrenList, and a set bit
        // means that field has not been seen. A repeated name clears the same bit again, and the
        // later value wins.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    parentId = stringAdapter.fromJson(reader)
                    if (parentId == null) {
                        throw Util.unexpectedNull("parentId", "parentId", reader)
                    }

                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    sortNo = stringAdapter.fromJson(reader)
                    if (sortNo == null) {
                        throw Util.unexpectedNull("sortNo", "sortNo", reader)
                    }

                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // There is no null check here: a JSON null clears bit 5 like any other value,
                    // so the result keeps null rather than the empty-list default.
                    childrenList = listAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 5 from -1 gives -64, so this branch runs only when every field was
        // read.
        return if (mask0 == -64) {
            SearchResultInfo(
                id = id as String,
                name = name as String,
                code = code as String,
                parentId = parentId as String,
                sortNo = sortNo as String,
                childrenList = childrenList
            )
        } else {
            // Kotlin's default-argument constructor takes the six values, the mask and a marker,
            // and each set bit makes it use that field's default. For example, reading only id and
            // name leaves the mask at -4, with bits 2 to 5 still set.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = SearchResultInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructorRef
            }

            (localConstructorRef!!.newInstance(id, name, code, parentId, sortNo, childrenList, mask0, null)) as SearchResultInfo
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchResultInfo?) {
        // Null is rejected here; callers that need to write null wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("parentId")
        stringAdapter.toJson(writer, value.parentId)
        writer.name("sortNo")
        stringAdapter.toJson(writer, value.sortNo)
        writer.name("childrenList")
        listAdapter.toJson(writer, value.childrenList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultInfo)"
}
