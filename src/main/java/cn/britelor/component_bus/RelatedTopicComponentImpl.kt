/*
 * Maps component-bus requests for related topics onto RelatedTopicManager, reading typed arguments
 * out of the request's params map. Following a topic is reachable only through the suspending
 * onCall, and it is the one action that names an interceptor, LoginInterceptor; onCallSync answers
 * it with error -6 instead. Showing topic details works from either path with the same argument
 * handling. A missing required key gives -4, a value of the wrong type gives -5 and an unknown
 * action gives -3, and none of these calls the manager.
 */
package cn.britelor.component_bus

import topic.RelatedTopicManager

object RelatedTopicComponentImpl : IComponent() {

    /**
     * Only followTopicSuspend returns an interceptor name; the showRelatedTopicDetail branch and
     * the fallback both give null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "followTopicSuspend" -> {
                arrayOf("LoginInterceptor")
            }
            "showRelatedTopicDetail" -> {
                null
            }
            else -> null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request : Request) : Result<T> {
        return when (request.action) {
            "followTopicSuspend" -> {
                // topicId is checked before type, so a request missing both reports -4 for
                // topicId, and followTopic runs only once both are present as Strings.
                if (request.params.containsKey("topicId")) {
                    val t_topicId = try {
                                // A null value under the key fails this non-null cast and is
                                // reported as -5, not -4.
                                request.params["topicId"] as String
                            } catch (e: Exception) {
                                return Result.resultErrorParams(-5, "topicId", "String") as Result<T>
                            }
                            if (request.params.containsKey("type")) {
                                val t_type = try {
                                            request.params["type"] as String
                                        } catch (e: Exception) {
                                            return Result.resultErrorParams(-5, "type", "String") as Result<T>
                                        }
                                        // Success is reported as Unit once followTopic returns,
                                        // and any exception thrown by followTopic is not caught
                                        // here.
                                        RelatedTopicManager.followTopic(t_topicId, t_type)
                                        Result.resultSuccess(Unit as T)
                            } else {
                                return Result.resultErrorParams(-4, "type", "String") as Result<T>
                            }
                } else {
                    Result.resultErrorParams(-4, "topicId", "String") as Result<T>
                }
            }
            "showRelatedTopicDetail" -> {
                // Each of the five arguments is optional: an absent key passes null, and since the
                // casts are nullable, a key mapped to null also passes null. The arguments are
                // evaluated left to right, so the first one of the wrong type returns -5 and
                // showRelatedTopicDetail is never called. For example, is_from_push_j="yes"
                // returns -5 naming is_from_push_j.
                RelatedTopicManager.showRelatedTopicDetail( if (request.params.containsKey("topicId")) {
                    try {
                        request.params["topicId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "topicId", "String?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_relation")) {
                    try {
                        request.params["is_from_relation"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_relation", "String?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_push_j")) {
                    try {
                        request.params["is_from_push_j"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_push_j", "Boolean?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_push_mi")) {
                    try {
                        request.params["is_from_push_mi"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_push_mi", "Boolean?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_recommand")) {
                    try {
                        request.params["is_from_recommand"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_recommand", "Boolean?") as Result<T>
                    }
                } else {
                    null
                })
                // Reached only after every argument cast succeeded and showRelatedTopicDetail
                // returned.
                Result.resultSuccess(Unit as T)
            }
            else -> Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request : Request) : Result<T> {
        return when (request.action) {
            "followTopicSuspend" -> {
                // Returns -6 without looking at params, so even a well-formed follow request must
                // go through onCall.
                Result.resultError<T>(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
            "showRelatedTopicDetail" -> {
                // The argument handling is the same as in onCall, so the two copies must be
                // changed together.
                RelatedTopicManager.showRelatedTopicDetail( if (request.params.containsKey("topicId")) {
                    try {
                        request.params["topicId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "topicId", "String?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_relation")) {
                    try {
                        request.params["is_from_relation"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_relation", "String?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_push_j")) {
                    try {
                        request.params["is_from_push_j"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_push_j", "Boolean?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_push_mi")) {
                    try {
                        request.params["is_from_push_mi"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_push_mi", "Boolean?") as Result<T>
                    }
                } else {
                    null
                },  if (request.params.containsKey("is_from_recommand")) {
                    try {
                        request.params["is_from_recommand"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "is_from_recommand", "Boolean?") as Result<T>
                    }
                } else {
                    null
                })
                Result.resultSuccess(Unit as T)
            }
            else -> Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

}
