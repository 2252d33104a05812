/*
 * Routes the showTopicDetail action to the topic detail navigator, copying one required string and
 * four optional flags out of the request map. onCall and onCallSync run the same checks in the
 * same order. topicId must be present, then each optional key is cast in turn, and the first wrong
 * type stops the call with -5 naming that key. Any other action gives -3, and no interceptor names
 * are supplied.
 */
package cn.britelor.component_bus

import topic.TopicDetailNavigator

/**
 * Topic 组件实现类
 */
internal object TopicComponentImpl : IComponent() {

    /**
     * The listed action and any unknown one both reach the null return.
     */
    override fun getInterceptorNames(action: String): Array<String>? { when(action) {
        "showTopicDetail" -> {}
    }

        return null
    }

    
    override suspend fun <T> onCall(request: Request): Result<T> { return with (TopicDetailNavigator) { when(request.action) { 
        "showTopicDetail" -> {
            // Only topicId is tested with containsKey; the optional keys are not, so an absent key
            // and a key mapped to null both yield null for them.
            if(request.params.containsKey("topicId")) {
                val topicId: String = try {
                    request.params["topicId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "topicId", "String")
                }
                // Map keys are snake_case and are renamed here to the handler's argument names.
                // For example, params with topicId "42" and is_from_push_j "true" pass topicId but
                // stop at is_from_push_j with -5, since a String is not a Boolean.
                val isFromRelation: String? = try {
                    request.params["is_from_relation"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_relation", "String?")
                }
                val isFromPushJ: Boolean? = try {
                    request.params["is_from_push_j"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_push_j", "Boolean?")
                }
                val isFromPushMi: Boolean? = try {
                    request.params["is_from_push_mi"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_push_mi", "Boolean?")
                }
                val isFromRecommand: Boolean? = try {
                    request.params["is_from_recommand"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_recommand", "Boolean?")
                }
                // A handler value that is already a Result is passed through unchanged
                val value: Any? = showTopicDetail(topicId, isFromRelation, isFromPushJ, isFromPushMi, isFromRecommand)
                // The handler receives the five values positionally in this order, so reordering
                // the casts above changes only which bad key is reported first, while reordering
                // these arguments changes what the handler gets.
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            } else Result.resultErrorParams(-4, "topicId", "String")
        }
        else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    } } }

    /**
     * This has the same body as onCall without suspend, so keep the key list and cast order
     * identical in both.
     */
    override fun <T> onCallSync(request: Request): Result<T> { return with (TopicDetailNavigator) { when(request.action) { 
        "showTopicDetail" -> {
            if(request.params.containsKey("topicId")) {
                val topicId: String = try {
                    request.params["topicId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "topicId", "String")
                }
                val isFromRelation: String? = try {
                    request.params["is_from_relation"] as String?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_relation", "String?")
                }
                val isFromPushJ: Boolean? = try {
                    request.params["is_from_push_j"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_push_j", "Boolean?")
                }
                val isFromPushMi: Boolean? = try {
                    request.params["is_from_push_mi"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_push_mi", "Boolean?")
                }
                val isFromRecommand: Boolean? = try {
                    request.params["is_from_recommand"] as Boolean?
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "is_from_recommand", "Boolean?")
                }
                // A handler value that is already a Result is passed through unchanged
                val value: Any? = showTopicDetail(topicId, isFromRelation, isFromPushJ, isFromPushMi, isFromRecommand)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            } else Result.resultErrorParams(-4, "topicId", "String")
        }
        else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    } } }
}
