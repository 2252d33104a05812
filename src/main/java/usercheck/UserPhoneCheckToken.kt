/*
 * Supplies ApiResult<Unit> as the response type for checkUserPhone, which reads only the result
 * code.
 */
package usercheck

import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class UserPhoneCheckToken :
    TypeToken<ApiResult<Unit>>()
