/*
 * Fixes List<ArticleInfo> used to serialize the fetched news list in getNews.
 */
package app.res.ids

import com.zenmenix.android.component_news.info.ArticleInfo
import http.TypeToken

class NewsArticleListToken : TypeToken<List<ArticleInfo>>()
