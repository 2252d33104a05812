/*
 * Supplies ApiResult<String?> as the response type that getShortUrl sets on its request.
 */
package share

import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class ShortUrlToken :
    TypeToken<ApiResult<String?>>()
