/*
 * Dispatches eight action names to MineHelper and wraps each return value in a successful Result.
 * onCall and onCallSync share the same names and parameter checks. The one difference is
 * openSettingPageSuspend: only onCall runs it, while onCallSync answers it with -6. Parameters
 * come from request.params by key; an absent key gives -4, a failed cast gives -5, and an unknown
 * action gives -3. getInterceptorNames returns null for every action.
 */
package com.zenmenix.android.lib_component_bus

import ja.MineHelper
import java.io.IOException

object MineComponentImpl : IComponent() {

    /**
     * The annotation declares IOException as a checked exception for Java callers. Helper calls
     * are not wrapped in try, so an exception they throw leaves the dispatcher instead of becoming
     * an error Result.
     */
    @Throws(IOException::class)
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "clearMemberCardInfo" -> {
                Result.resultSuccess(MineHelper.clearMemberCardInfo()) as Result<T>
            }
            "isBubbleClicked" -> {
                // A key mapped to null passes this presence check, then fails the non-null String
                // cast, so it returns -5 rather than -4.
                if (!request.params.containsKey("id")) return Result.resultErrorParams(
                    -4,
                    "id",
                    "String"
                ) as Result<T>
                val id: String
                try {
                    id = request.params["id"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "id",
                        "String"
                    ) as Result<T>
                }
                // The cast to Result<T> is unchecked. A mismatch between the helper's return type
                // and the caller's T shows up only where the caller reads the value.
                Result.resultSuccess(MineHelper.isBubbleClicked(id)) as Result<T>
            }
            "getMiniShowReadLiveData" -> {
                Result.resultSuccess(MineHelper.getMiniShowReadLiveData()) as Result<T>
            }
            "getMineTabFragment" -> {
                Result.resultSuccess(MineHelper.getMineTabFragment()) as Result<T>
            }
            "openSettingPageSuspend" -> {
                // The call completes before the success is built and its return value is ignored,
                // so on normal completion the caller receives a Result carrying Unit.
                MineHelper.openSettingPage()
                Result.resultSuccess(Unit) as Result<T>
            }
            "getRedPointLiveData" -> {
                Result.resultSuccess(MineHelper.getRedPointLiveData()) as Result<T>
            }
            "getBubbleJsonData" -> {
                Result.resultSuccess(MineHelper.getBubbleJsonData()) as Result<T>
            }
            "clickBubble" -> {
                // code is validated before id, so with both keys missing the error names code.
                // With code = 5 and a valid id, the cast fails and -5 names code.
                if (!request.params.containsKey("code")) return Result.resultErrorParams(
                    -4,
                    "code",
                    "String"
                ) as Result<T>
                val code: String
                try {
                    code = request.params["code"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "code",
                        "String"
                    ) as Result<T>
                }
                if (!request.params.containsKey("id")) return Result.resultErrorParams(
                    -4,
                    "id",
                    "String"
                ) as Result<T>
                val id: String
                try {
                    id = request.params["id"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "id",
                        "String"
                    ) as Result<T>
                }
                // Both values reach the helper in the order code, id.
                Result.resultSuccess(MineHelper.clickBubble(code, id)) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }

    @Throws(IOException::class)
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "clearMemberCardInfo" -> {
                Result.resultSuccess(MineHelper.clearMemberCardInfo()) as Result<T>
            }
            "isBubbleClicked" -> {
                // The id check is the same as in onCall: the key is required and the value must be
                // a non-null String.
                if (!request.params.containsKey("id")) return Result.resultErrorParams(
                    -4,
                    "id",
                    "String"
                ) as Result<T>
                val id: String
                try {
                    id = request.params["id"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "id",
                        "String"
                    ) as Result<T>
                }
                Result.resultSuccess(MineHelper.isBubbleClicked(id)) as Result<T>
            }
            "getMiniShowReadLiveData" -> {
                Result.resultSuccess(MineHelper.getMiniShowReadLiveData()) as Result<T>
            }
            "getMineTabFragment" -> {
                Result.resultSuccess(MineHelper.getMineTabFragment()) as Result<T>
            }
            "openSettingPageSuspend" -> {
                // Here the action is refused with -6 and MineHelper.openSettingPage is not called,
                // even though onCall runs it.
                Result.resultError(
                    -6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "getRedPointLiveData" -> {
                Result.resultSuccess(MineHelper.getRedPointLiveData()) as Result<T>
            }
            "getBubbleJsonData" -> {
                Result.resultSuccess(MineHelper.getBubbleJsonData()) as Result<T>
            }
            "clickBubble" -> {
                // These checks and their order mirror clickBubble in onCall; change both branches
                // together when the parameters change.
                if (!request.params.containsKey("code")) return Result.resultErrorParams(
                    -4,
                    "code",
                    "String"
                ) as Result<T>
                val code: String
                try {
                    code = request.params["code"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "code",
                        "String"
                    ) as Result<T>
                }
                if (!request.params.containsKey("id")) return Result.resultErrorParams(
                    -4,
                    "id",
                    "String"
                ) as Result<T>
                val id: String
                try {
                    id = request.params["id"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "id",
                        "String"
                    ) as Result<T>
                }
                Result.resultSuccess(MineHelper.clickBubble(code, id)) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }

    /**
     * 返回 Action 对应的拦截器
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        // The when has only its else branch, so every action, known or not, gets null and
        // therefore no interceptors.
        return when (action) {
            else -> null
        }
    }
}
