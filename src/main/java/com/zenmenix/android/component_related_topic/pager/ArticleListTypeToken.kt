/*
 * Pins the generic type List<ArticleInfo> so Moshi can build a list adapter.
 */
package com.zenmenix.android.component_related_topic.pager

import http.TypeToken
import com.zenmenix.android.component_related_topic.info.ArticleInfo

class ArticleListTypeToken : TypeToken<List<ArticleInfo>>()
