package util

import org.json.JSONObject

/**
 * The statistics variables of an article page (the article's id, title and channel), as the share, collect, poster
 * and subscribe events send them.
 */
object ShareMap {

    fun articleParams(articleId: String, title: String, channelName: String, channelId: String): MutableMap<String, String> =
        linkedMapOf(
            "articleId_var" to articleId,
            "articleTitle_var" to title,
            "articleChannelName_var" to channelName,
            "articleChannelId_var" to channelId
        )

    /** A share's event: the article, the platform shared to and the button it started from. */
    fun toShareMap(articleId: String, title: String, channelName: String, channelId: String, platform: String, entrance: String) =
        articleParams(articleId, title, channelName, channelId).apply {
            put("sharechannelName_var", platform)
            put("shareEntrance_var", entrance)
        }

    fun toSubscribeMap(articleId: String, title: String, channelName: String, channelId: String) =
        articleParams(articleId, title, channelName, channelId)

    /** The page variables of the article page, as JSON. */
    fun toPageVariableJson(articleId: String, title: String, channelName: String, channelId: String): String =
        JSONObject(articleParams(articleId, title, channelName, channelId)).toString()
}
