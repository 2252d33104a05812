/*
 * Holds one magazine audio entry read from JSON, with sharing, editing and view-count details and
 * a nested top article.
 */
package com.zenmenix.android.component_fm.info

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter for this class; when a JSON key is absent it keeps the
 * constructor default, so numbers become 0, strings empty and topOneArticle a fresh
 * TopOneArticle().
 */
@JsonClass(generateAdapter = true)
data class MagazineAudio(
    val id: Int = 0,
    val topicid: Int = 0, //话题
    val imageUrl: String = "",
    val imageBigUrl: String = "",
    val title: String = "",
    val summary: String = "",
    val tagKeyword: String = "",
    val pubDate: String = "",
    val strDate: String = "", //日期
    val type: Int = 0,
    val status: Int = 0,
    val shareUrl: String = "",
    val lastOperator: String = "", //最后操作人
    val createTime: Long = 0, //创建时间
    val editTime: Long = 0, //最后编辑时间
    val createUser: String = "", //创建人
    val totalNum: Int = 0,
    val stageNum: String = "", //期
    val shareTitle: String = "", //分享标题
    val shareContent: String = "", //分享内容
    val shareLink: String = "",
    val sharePic: String = "", //分享图片
    val sharePage: String = "",
    val shareArticleLink: String = "",
    val proView: Int = 0, //阅读量
    val topOneArticle: TopOneArticle = TopOneArticle(),
    val magazineUrl: String = "",
)
