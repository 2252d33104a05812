package board.census

import http.TypeToken

/**
 * 点击统计请求参数的类型
 */
internal class MapTypeToken : TypeToken<Map<String,Any>>()
