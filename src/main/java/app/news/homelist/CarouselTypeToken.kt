/*
 * Captures ApiResult<List<DataCarouselInfo>> so the data carousel response parses into typed
 * items.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.DataCarouselInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class CarouselTypeToken : TypeToken<ApiResult<List<DataCarouselInfo>>>()
