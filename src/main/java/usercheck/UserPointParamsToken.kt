/*
 * Its type selects the Moshi adapter that writes UserPointParams into sendUserPoint's extend
 * field.
 */
package usercheck

import com.zenmenix.android.component_usercenter.check.UserPointParams
import http.TypeToken

class UserPointParamsToken :
    TypeToken<UserPointParams>()
