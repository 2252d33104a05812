/*
 * Fixes the ArticleInfo type used to serialize one adapter item in getAdapterData.
 */
package app.res.ids

import com.zenmenix.android.component_news.info.ArticleInfo
import http.TypeToken

class ArticleInfoToken : TypeToken<ArticleInfo>()
