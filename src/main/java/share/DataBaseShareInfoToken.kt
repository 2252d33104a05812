/*
 * Subclassing TypeToken fixes ApiResult<ShareInfo> as the response type that getDataBaseShareInfo
 * sets on its request.
 */
package share

import com.zenmenix.android.component_share.info.ShareInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class DataBaseShareInfoToken :
    TypeToken<ApiResult<ShareInfo>>()
