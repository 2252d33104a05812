package com.zenmenix.android.component_content.resolve

/**
 * Where a link tapped in a web page leads (target: one of UrlResolveManager's types) and its url.
 */
data class PageInfo(val target: String, val url: String? = null, val articleId: String? = null)
