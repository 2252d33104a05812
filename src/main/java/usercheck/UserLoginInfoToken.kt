/*
 * Supplies ApiResult<UserLoginInfo> as the response type checkUserLogin sets on its JSON request.
 */
package usercheck

import com.zenmenix.android.component_usercenter.check.UserLoginInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class UserLoginInfoToken :
    TypeToken<ApiResult<UserLoginInfo>>()
