package comment.dialog

import http.TypeToken

/**
 * 评论统计日志数据的类型
 */
internal class CommentLogTypeToken : TypeToken<MutableMap<String,Any>>()
