/*
 * Holds one news entry that Moshi builds from JSON. Every property has a default, so a partial
 * object still constructs, and getArticleTitle reads the first recommended article.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsInfo(
    val id: Int = 0,
    val pid: Int = 0,
    val sourceId: Int = 0,
    val sourcePid: Int = 0,
    val title: String = "",
    val status: Int = 0,
    val iconUrl: String = "",
    val ranking: Int = 0,
    val isAutoCapture: Int = 0,//是否为采集数据
    val updateFlag: Int = 0,//更新标记
    val showType: Int = 0,
    val images: String = "",
    val articlesRecomendVoList: List<ArticleRecommendation> = listOf(),
    val articleListJsonUrl: String = "",
    val totalAudioArticle: Int = 0
){
    /**
     * Only the first recommended article is checked, and an empty list yields an empty string
     * instead of an index error.
     */
    fun getArticleTitle(): String{
        return if(articlesRecomendVoList.isNotEmpty()) articlesRecomendVoList[0].title else ""
    }
}
