/*
 * Fixes TypeToken's argument to ApiResult<Unit>; sendCensus passes its type to the request.
 */
package app.census

import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class ApiResultTypeToken : TypeToken<ApiResult<Unit>>() {}
