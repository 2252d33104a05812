package board.census

import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

/**
 * 点击统计接口返回结果的类型
 */
internal class ApiResultTypeToken : TypeToken<ApiResult<Unit>>()
