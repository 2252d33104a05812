/*
 * Supplies UserPointResult, not wrapped in ApiResult, as the response type of sendUserPoint's
 * request.
 */
package usercheck

import com.zenmenix.android.component_usercenter.check.UserPointResult
import http.TypeToken

class UserPointResultToken :
    TypeToken<UserPointResult>()
