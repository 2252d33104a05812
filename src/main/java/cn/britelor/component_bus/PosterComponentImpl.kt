/*
 * Exposes two poster operations to a component bus by action name. onCall and onCallSync match the
 * request's action, pull each argument from the parameter map by key with a cast, and forward them
 * to PosterGenerator. The first missing key stops the call with code -4, the first value that
 * fails its cast stops it with -5, and an unknown action gives -3; each error names the key and
 * the expected type. A returned Result is passed through unchanged, and any other value is wrapped
 * as success. The suspend and blocking entry points hold identical decoding, so a change to one
 * must be copied into the other.
 */
package cn.britelor.component_bus

import androidx.fragment.app.FragmentManager
import poster.PosterGenerator

/**
 * A singleton with no fields, so every bus call runs through one shared instance and all per-call
 * data comes from the request.
 */
object PosterComponentImpl : IComponent() {

    /**
     * 获取指定 action 的接口方法的拦截器
     * @param action 被调用的接口方法名
     * @return 拦截器名称数组，这里的方法都没有拦截器，均返回 null
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        // Every branch, else included, yields null, so no action gets interceptors; the two named
        // actions behave exactly like any other string.
        return when (action) {
            "generatePoster" -> null
            "generateAiPoster" -> null
            else -> null
        }
    }

    /**
     * 组件总线的异步执行方法
     * @param request 请求的参数
     * @return [Result] 返回的执行结果
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // Holds the PosterGenerator reference that both actions call; nothing is constructed per
        // request.
        val page = PosterGenerator
        // Most branches can leave the whole method through an early return before any value is
        // produced, and only a branch that runs to its end assigns result.
        @Suppress("UNREACHABLE_CODE")
        val result: Any = when (request.action) {

            "generatePoster" -> {
                // generatePoster(id=[], sourceId=[], isRedpack=[], share_type=[], isFormContent=[], isCanGreate=[], isShotScreen=[], imgUrl=[], fragmentManager=[], shareCallback=[], shareJson=[])
                if (!request.params.containsKey("id")) return Result.resultErrorParams(-4, "id", String::class.simpleName)
                // A key that is present but maps to null also lands here, because casting null to
                // non-null String throws; that case returns -5 rather than -4. For example, params
                // {"id": 42} return -5 with "id" and "String".
                val id = try { request.params["id"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "id", String::class.simpleName) }
                // Checks run in a fixed order, so the error names the first bad key. A map with a
                // valid id but no sourceId returns -4 with "sourceId" and "String", and isRedpack
                // is never inspected.
                if (!request.params.containsKey("sourceId")) return Result.resultErrorParams(-4, "sourceId", String::class.simpleName)
                val sourceId = try { request.params["sourceId"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "sourceId", String::class.simpleName) }
                if (!request.params.containsKey("isRedpack")) return Result.resultErrorParams(-4, "isRedpack", Boolean::class.simpleName)
                val isRedpack = try { request.params["isRedpack"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isRedpack", Boolean::class.simpleName) }
                if (!request.params.containsKey("share_type")) return Result.resultErrorParams(-4, "share_type", Int::class.simpleName)
                // The cast to Int fails for a boxed Long, so a caller passing 1L for share_type
                // gets -5 even though the value fits in an Int.
                val share_type = try { request.params["share_type"] as Int } catch (e: Exception) { return Result.resultErrorParams(-5, "share_type", Int::class.simpleName) }
                if (!request.params.containsKey("isFormContent")) return Result.resultErrorParams(-4, "isFormContent", Boolean::class.simpleName)
                val isFormContent = try { request.params["isFormContent"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isFormContent", Boolean::class.simpleName) }
                if (!request.params.containsKey("isCanGreate")) return Result.resultErrorParams(-4, "isCanGreate", Boolean::class.simpleName)
                val isCanGreate = try { request.params["isCanGreate"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isCanGreate", Boolean::class.simpleName) }
                if (!request.params.containsKey("isShotScreen")) return Result.resultErrorParams(-4, "isShotScreen", Boolean::class.simpleName)
                val isShotScreen = try { request.params["isShotScreen"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isShotScreen", Boolean::class.simpleName) }
                // imgUrl is optional. An absent key or a null value gives null, while a value that
                // is not a String returns -5 with type "String?".
                val imgUrl = if (request.params.containsKey("imgUrl")) { try { request.params["imgUrl"] as String? } catch (e: Exception) { return Result.resultErrorParams(-5, "imgUrl", String::class.simpleName + "?") } } else null
                // fragmentManager is required even though it follows the optional imgUrl; only
                // imgUrl, shareCallback and shareJson may be left out.
                if (!request.params.containsKey("fragmentManager")) return Result.resultErrorParams(-4, "fragmentManager", FragmentManager::class.simpleName)
                val fragmentManager = try { request.params["fragmentManager"] as FragmentManager } catch (e: Exception) { return Result.resultErrorParams(-5, "fragmentManager", FragmentManager::class.simpleName) }
                // Function type arguments are erased, so this cast checks only that the value is a
                // three-parameter function or null. A lambda with other parameter types passes
                // here and fails only when it is invoked.
                val shareCallback = if (request.params.containsKey("shareCallback")) { try { request.params["shareCallback"] as ((ApiResult<Unit>, String, String) -> Unit)? } catch (e: Exception) { return Result.resultErrorParams(-5, "shareCallback", "Function3<ApiResult<Unit>, String, String, Unit>?") } } else null
                val shareJson = if (request.params.containsKey("shareJson")) { try { request.params["shareJson"] as String? } catch (e: Exception) { return Result.resultErrorParams(-5, "shareJson", String::class.simpleName + "?") } } else null
                // The positional order here must match generatePoster's parameters, and its return
                // value, of whatever type, becomes result.
                page.generatePoster(id, sourceId, isRedpack, share_type, isFormContent, isCanGreate, isShotScreen, imgUrl, fragmentManager, shareCallback, shareJson)
            }
            "generateAiPoster" -> {
                // generateAiPoster(fragmentManager=[], id=[], shareType=[], askText=[], answerText=[])
                if (!request.params.containsKey("fragmentManager")) return Result.resultErrorParams(-4, "fragmentManager", FragmentManager::class.simpleName)
                // This action reads fragmentManager first, so a request missing every key reports
                // fragmentManager, not id.
                val fragmentManager = try { request.params["fragmentManager"] as FragmentManager } catch (e: Exception) { return Result.resultErrorParams(-5, "fragmentManager", FragmentManager::class.simpleName) }
                if (!request.params.containsKey("id")) return Result.resultErrorParams(-4, "id", String::class.simpleName)
                val id = try { request.params["id"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "id", String::class.simpleName) }
                // The key is shareType here but share_type for generatePoster, so sending
                // share_type to this action returns -4 with "shareType".
                if (!request.params.containsKey("shareType")) return Result.resultErrorParams(-4, "shareType", Int::class.simpleName)
                val shareType = try { request.params["shareType"] as Int } catch (e: Exception) { return Result.resultErrorParams(-5, "shareType", Int::class.simpleName) }
                if (!request.params.containsKey("askText")) return Result.resultErrorParams(-4, "askText", String::class.simpleName)
                val askText = try { request.params["askText"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "askText", String::class.simpleName) }
                if (!request.params.containsKey("answerText")) return Result.resultErrorParams(-4, "answerText", String::class.simpleName)
                val answerText = try { request.params["answerText"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "answerText", String::class.simpleName) }
                // The five arguments are passed in the order fragmentManager, id, shareType,
                // askText, answerText, which differs from the order generatePoster uses for its
                // shared values.
                page.generateAiPoster(fragmentManager, id, shareType, askText, answerText)
            }
            else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (" + request.action + ")")
        }
        // 方法本身返回 Result 时直接透传
        @Suppress("UNCHECKED_CAST")
        if (result is Result<*>) return result as Result<T>
        // A non-Result value, including Unit when the call returns nothing, is wrapped as success.
        // An unknown action never gets here because the else branch returns -3 first.
        return Result.resultSuccess(result)
    }

    /**
     * 组件总线的同步执行方法
     * @param request 请求的参数
     * @return [Result] 返回的执行结果
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Mirrors onCall step for step, with the same keys, order and error codes. Nothing in
        // either body suspends, and generatePoster and generateAiPoster are called from this
        // non-suspend function, so neither of them is a suspend function.
        val page = PosterGenerator
        @Suppress("UNREACHABLE_CODE")
        val result: Any = when (request.action) {

            "generatePoster" -> {
                // generatePoster(id=[], sourceId=[], isRedpack=[], share_type=[], isFormContent=[], isCanGreate=[], isShotScreen=[], imgUrl=[], fragmentManager=[], shareCallback=[], shareJson=[])
                if (!request.params.containsKey("id")) return Result.resultErrorParams(-4, "id", String::class.simpleName)
                // As in onCall, a null value for id fails the non-null cast and returns -5, not
                // -4.
                val id = try { request.params["id"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "id", String::class.simpleName) }
                if (!request.params.containsKey("sourceId")) return Result.resultErrorParams(-4, "sourceId", String::class.simpleName)
                val sourceId = try { request.params["sourceId"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "sourceId", String::class.simpleName) }
                if (!request.params.containsKey("isRedpack")) return Result.resultErrorParams(-4, "isRedpack", Boolean::class.simpleName)
                val isRedpack = try { request.params["isRedpack"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isRedpack", Boolean::class.simpleName) }
                if (!request.params.containsKey("share_type")) return Result.resultErrorParams(-4, "share_type", Int::class.simpleName)
                // An Integer is required; a Long, Double or numeric String stored under share_type
                // returns -5 with "Int".
                val share_type = try { request.params["share_type"] as Int } catch (e: Exception) { return Result.resultErrorParams(-5, "share_type", Int::class.simpleName) }
                if (!request.params.containsKey("isFormContent")) return Result.resultErrorParams(-4, "isFormContent", Boolean::class.simpleName)
                val isFormContent = try { request.params["isFormContent"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isFormContent", Boolean::class.simpleName) }
                if (!request.params.containsKey("isCanGreate")) return Result.resultErrorParams(-4, "isCanGreate", Boolean::class.simpleName)
                val isCanGreate = try { request.params["isCanGreate"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isCanGreate", Boolean::class.simpleName) }
                if (!request.params.containsKey("isShotScreen")) return Result.resultErrorParams(-4, "isShotScreen", Boolean::class.simpleName)
                val isShotScreen = try { request.params["isShotScreen"] as Boolean } catch (e: Exception) { return Result.resultErrorParams(-5, "isShotScreen", Boolean::class.simpleName) }
                // An explicit null for imgUrl is accepted and behaves the same as leaving the key
                // out.
                val imgUrl = if (request.params.containsKey("imgUrl")) { try { request.params["imgUrl"] as String? } catch (e: Exception) { return Result.resultErrorParams(-5, "imgUrl", String::class.simpleName + "?") } } else null
                if (!request.params.containsKey("fragmentManager")) return Result.resultErrorParams(-4, "fragmentManager", FragmentManager::class.simpleName)
                val fragmentManager = try { request.params["fragmentManager"] as FragmentManager } catch (e: Exception) { return Result.resultErrorParams(-5, "fragmentManager", FragmentManager::class.simpleName) }
                // When shareCallback is absent, null is forwarded, so generatePoster receives no
                // callback for this request.
                val shareCallback = if (request.params.containsKey("shareCallback")) { try { request.params["shareCallback"] as ((ApiResult<Unit>, String, String) -> Unit)? } catch (e: Exception) { return Result.resultErrorParams(-5, "shareCallback", "Function3<ApiResult<Unit>, String, String, Unit>?") } } else null
                val shareJson = if (request.params.containsKey("shareJson")) { try { request.params["shareJson"] as String? } catch (e: Exception) { return Result.resultErrorParams(-5, "shareJson", String::class.simpleName + "?") } } else null
                page.generatePoster(id, sourceId, isRedpack, share_type, isFormContent, isCanGreate, isShotScreen, imgUrl, fragmentManager, shareCallback, shareJson)
            }
            "generateAiPoster" -> {
                // generateAiPoster(fragmentManager=[], id=[], shareType=[], askText=[], answerText=[])
                if (!request.params.containsKey("fragmentManager")) return Result.resultErrorParams(-4, "fragmentManager", FragmentManager::class.simpleName)
                // A value of another type stored under fragmentManager, for example a Context,
                // fails the cast and returns -5 with "FragmentManager".
                val fragmentManager = try { request.params["fragmentManager"] as FragmentManager } catch (e: Exception) { return Result.resultErrorParams(-5, "fragmentManager", FragmentManager::class.simpleName) }
                if (!request.params.containsKey("id")) return Result.resultErrorParams(-4, "id", String::class.simpleName)
                val id = try { request.params["id"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "id", String::class.simpleName) }
                // shareType here is read under the camelCase key, unlike share_type in the
                // generatePoster branch above.
                if (!request.params.containsKey("shareType")) return Result.resultErrorParams(-4, "shareType", Int::class.simpleName)
                val shareType = try { request.params["shareType"] as Int } catch (e: Exception) { return Result.resultErrorParams(-5, "shareType", Int::class.simpleName) }
                if (!request.params.containsKey("askText")) return Result.resultErrorParams(-4, "askText", String::class.simpleName)
                val askText = try { request.params["askText"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "askText", String::class.simpleName) }
                if (!request.params.containsKey("answerText")) return Result.resultErrorParams(-4, "answerText", String::class.simpleName)
                val answerText = try { request.params["answerText"] as String } catch (e: Exception) { return Result.resultErrorParams(-5, "answerText", String::class.simpleName) }
                // The arguments are the same ones onCall passes for this action, and the value
                // returned becomes result.
                page.generateAiPoster(fragmentManager, id, shareType, askText, answerText)
            }
            else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (" + request.action + ")")
        }
        // 方法本身返回 Result 时直接透传
        @Suppress("UNCHECKED_CAST")
        if (result is Result<*>) return result as Result<T>
        // The blocking path uses the same rule as onCall: a Result passes through unchanged and
        // any other value is wrapped as success.
        return Result.resultSuccess(result)
    }
}
