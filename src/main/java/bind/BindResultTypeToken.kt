/*
 * Supplies the generic type ApiResult<UserInfo> for BindService's request.setType call.
 */
package bind

import http.TypeToken
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult

class BindResultTypeToken : TypeToken<ApiResult<UserInfo>>() {
}
