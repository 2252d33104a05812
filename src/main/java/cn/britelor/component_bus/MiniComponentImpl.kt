/*
 * Forwards two actions to DalviDexHelper and wraps whatever it returns in a successful Result; any
 * other action gives -3. onCall and onCallSync have identical branches, so both actions work on
 * either path.
 */
package cn.britelor.component_bus

import ua.DalviDexHelper

object MiniComponentImpl : IComponent() {

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showDalviDex" -> {
                // channelId is optional. An absent key and a key mapped to null both give null,
                // and only a non-null value that is not a String fails the nullable cast,
                // returning -5.
                val appId = if (request.params.containsKey("channelId")) {
                    try {
                        request.params["channelId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "channelId",
                            "String?"
                        ) as Result<T>
                    }
                } else {
                    null
                }
                // The helper's return value, null included, is wrapped as a success without being
                // inspected.
                Result.resultSuccess(DalviDexHelper.showDalviDex(appId)) as Result<T>
            }
            "enterAppShowDalviDex" -> {
                Result.resultSuccess(DalviDexHelper.enterAppShowDalviDex()) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showDalviDex" -> {
                // This reads channelId the same way as onCall; for example, channelId = 42 fails
                // the cast and returns -5.
                val appId = if (request.params.containsKey("channelId")) {
                    try {
                        request.params["channelId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "channelId",
                            "String?"
                        ) as Result<T>
                    }
                } else {
                    null
                }
                Result.resultSuccess(DalviDexHelper.showDalviDex(appId)) as Result<T>
            }
            "enterAppShowDalviDex" -> {
                Result.resultSuccess(DalviDexHelper.enterAppShowDalviDex()) as Result<T>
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
        // Every branch yields null, so no action of this component gets interceptors.
        return when (action) {
            "showDalviDex" -> null
            "enterAppShowDalviDex" -> null
            else -> null
        }
    }
}
