/*
 * Captures ApiResult<List<DataExclusiveInfo>> so the exclusive card response parses into typed
 * items.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.DataExclusiveInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class ExclusiveTypeToken : TypeToken<ApiResult<List<DataExclusiveInfo>>>()
