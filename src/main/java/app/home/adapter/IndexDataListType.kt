/*
 * Supplies the generic response type for parsing index data requests.
 */
package app.home.adapter

import http.TypeToken
import com.zenmenix.android.component_news.info.DataIndexInfo
import com.zenmenix.android.lib_core.api.ApiResult

class IndexDataListType: TypeToken<ApiResult<List<DataIndexInfo>>>()
