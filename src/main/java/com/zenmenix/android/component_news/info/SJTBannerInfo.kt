/*
 * Holds one banner entry parsed from JSON and turns its raw fields into display values, falling
 * back to the linked article's picture and title when the banner's own fields are missing or
 * empty. The getters are recomputed on every read, so they always reflect the current field
 * values. click() first sends an analytics event through ComponentBus with the resolved title and
 * label. It then opens the article page if an article is present, otherwise it resolves the url.
 */
package com.zenmenix.android.component_news.info

import android.app.Activity
import android.graphics.Color

import com.zenmenix.android.lib_component_bus.ComponentBus

import com.squareup.moshi.JsonClass

import app.util.ActivityTracker

import org.json.JSONObject

/**
 * SJT 轮播图数据
 */
@JsonClass(generateAdapter = true)
class SJTBannerInfo {
    // 背景色, 不填默认为透明色。
    var backgroundColor: String = "#00000000"
    var index: Int? = null
    var name: String = ""
    // 轮播图图片url, 无填写默认使用文章图片
    var banner: String? = null
    // 标签
    var label: String? = null
    // 标题, 无填写默认使用文章title
    var title: String? = null
    // 跳转url, 文章为空时使用
    var url: String? = null
    // 权限名称
    var permissionName: String? = null
    // 文章信息, 不为空时优先于url跳转
    var article: ArticleInfo? = null

    /**
     * 轮播图图片
     */
    val bannerImage: String get() {
        // A null or empty banner falls back to article.pics, and to "" if that is empty too, so
        // callers never get null; for example, banner "" with pics "a.jpg" yields "a.jpg".
        return if (banner.isNullOrEmpty()) {
            if (article != null && !article?.pics.isNullOrEmpty()) {
                article!!.pics
            } else {
                ""
            }
        } else {
            banner!!
        }
    }

    /**
     * 标题
     */
    val bannerTitle: String get() {
        // This uses the same fallback as bannerImage: title, then article.title, then "".
        return if (title.isNullOrEmpty()) {
            if (article != null && !article?.title.isNullOrEmpty()) {
                article!!.title
            } else {
                ""
            }
        } else {
            title!!
        }
    }

    val bannerLabel: String get() {
        return if (label.isNullOrEmpty()) {
             ""
        } else {
            label!!
        }
    }

    val bannerLabelBg: Int get() {
        return try {
            // Color.parseColor throws on text it cannot parse, and any exception here yields the
            // fully transparent ARGB value "#00000000" instead.
            Color.parseColor(backgroundColor)
        } catch (e: Exception) {
            Color.parseColor("#00000000")
        }
    }

    val bannerPermissionName: String get() {
        return if (permissionName.isNullOrEmpty()) {
            ""
        } else {
            permissionName!!
        }
    }

    /**
     * 点击事件处理: 上报统计后跳转文章或url
     */
    fun click() {
        val json = JSONObject()
        json.put("title", bannerTitle)
        json.put("tag", bannerLabel)
        // The analytics call is synchronous and comes before any navigation, so it is sent even
        // when there is no article and no url to open.
        ComponentBus.with("FinderAnalysis", "sendHuoShanData")
            .params("event", "click_newsbanner")
            .params("json", json)
            .callSync()

        if (article != null) {
            val request = ComponentBus.with("Router", "startPage")
            request.params["activity"] = ActivityTracker.currentActivity.get() as Activity
            request.params["id"] = article!!.id
            request.params["url"] = article!!.web_url ?: ""
            // isHttp and article_type are strings converted with toInt(), and they are added only
            // when non-empty, so an empty value leaves the key out of the request params.
            if (article!!.isHttp.isNotEmpty()) {
                request.params["isHttp"] = article!!.isHttp.toInt()
            }
            if (article!!.article_type.isNotEmpty()) {
                request.params["article_type"] = article!!.article_type.toInt()
            }
            request.callSync()

        } else {
            // With no article and a null or empty url, click() only reports the analytics event.
            if (!url.isNullOrEmpty()) {
                ComponentBus.with("Router", "urlResolve")
                    .params("activity", ActivityTracker.currentActivity.get() as Activity)
                    .params("url", url!!)
                    .callSync()
            }
        }
    }
}
