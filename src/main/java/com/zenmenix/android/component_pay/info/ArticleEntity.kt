/*
 * Carries the article being tipped between screens as a Parcelable. writeToParcel writes the six
 * fields in declaration order, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.zenmenix.android.component_pay.info

import android.os.Parcel
import android.os.Parcelable

/** 打赏的文章 (handed to RewardActivity as "article"); article_price is the amount in yuan. */
data class ArticleEntity(
    var article_id: String?,
    var article_price: Double?,
    var source_id: String?,
    var app_id: String?,
    var title: String?,
    var from_web_url: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(article_id)
        // writeValue is used instead of writeDouble because the price can be null; readValue in
        // CREATOR restores it as null.
        dest.writeValue(article_price)
        // These four strings are read back by the last four readString calls, so their order is
        // fixed.
        listOf(source_id, app_id, title, from_web_url).forEach { dest.writeString(it) }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleEntity> {
            override fun createFromParcel(p: Parcel) = ArticleEntity(
                p.readString(), p.readValue(Double::class.java.classLoader) as Double?,
                p.readString(), p.readString(), p.readString(), p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ArticleEntity>(size)
        }
    }
}
