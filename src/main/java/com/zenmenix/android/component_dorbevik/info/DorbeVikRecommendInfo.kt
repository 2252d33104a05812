/*
 * Holds one recommendation block's display settings and the ProductInfo items it contains, and can
 * be turned into JSON and back through DorbeVikRecommendInfoJsonAdapter or sent through an Android
 * Parcel. The Parcel path writes the fields one after another with no names. createFromParcel must
 * therefore read them in exactly the order writeToParcel wrote them. The product list is stored as
 * a count followed by each item's own parcel data.
 */
package com.zenmenix.android.component_dorbevik.info

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses DorbeVikRecommendInfoJsonAdapter for this class. The
 * Parcelable methods below are written by hand and are separate from the JSON mapping.
 */
@JsonClass(generateAdapter = true)
data class DorbeVikRecommendInfo(
    val id: Int = 0,
    val name: String? = null, //	推荐的name
    val nameColor: String? = null, //	字体颜色
    val isMore: Int = 0, //	是否显示更多
    val moreUrl: String? = null, //	更多跳转
    val isChangeData: Int = 0, //	是否显示换一批数据
    val changeDataUrl: String? = null, //	换一批跳转
    val state: Int = 0, //	显示状态
    val sortNum: Int = 0, //	排序
    val isSort: Int = 0, // 是否排序
    val dorbevikType: Int = 0,
    val createTime: String? = null, //	创建日期
    val updateTime: String? = null, //	修改时间
    val operationPerson: String? = null, //	操作人
    val backgroundColor: String? = null, //	背景色
    val cxSpecialModuleList: List<ProductInfo> = arrayListOf(), // 特供推荐数据
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order, which is also the order CREATOR reads them. Adding,
     * removing or reordering a property means changing both methods, or every later field is read
     * into the wrong slot. writeString accepts null, and readString gives the null back on the
     * other side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(id)
            writeString(name)
            writeString(nameColor)
            writeInt(isMore)
            writeString(moreUrl)
            writeInt(isChangeData)
            writeString(changeDataUrl)
            writeInt(state)
            writeInt(sortNum)
            writeInt(isSort)
            writeInt(dorbevikType)
            writeString(createTime)
            writeString(updateTime)
            writeString(operationPerson)
            writeString(backgroundColor)
            // The size prefix tells the reader how many products follow. For example, a list of 3
            // items becomes the int 3 followed by three ProductInfo records, and an empty list is
            // just 0.
            writeInt(cxSpecialModuleList.size)
            cxSpecialModuleList.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DorbeVikRecommendInfo> {
            override fun createFromParcel(parcel: Parcel): DorbeVikRecommendInfo {
                return parcel.run {
                    DorbeVikRecommendInfo(
                        id = readInt(),
                        name = readString(),
                        nameColor = readString(),
                        isMore = readInt(),
                        moreUrl = readString(),
                        isChangeData = readInt(),
                        changeDataUrl = readString(),
                        state = readInt(),
                        sortNum = readInt(),
                        isSort = readInt(),
                        dorbevikType = readInt(),
                        createTime = readString(),
                        updateTime = readString(),
                        operationPerson = readString(),
                        backgroundColor = readString(),
                        cxSpecialModuleList = mutableListOf<ProductInfo>().apply {
                            // Reads the count written by writeToParcel, then decodes that many
                            // ProductInfo records in turn. A count of 0 gives an empty list.
                            repeat(readInt()) {
                                add(ProductInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    )
                }
            }

            // Returns an array of the requested length filled with nulls, for the Parcelable array
            // API to fill in.
            override fun newArray(size: Int): Array<DorbeVikRecommendInfo?> {
                return arrayOfNulls(size)
            }

        }

    }
}
