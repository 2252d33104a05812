/*
 * Dispatches component-bus push requests to PushManager by matching the request's action string,
 * and returns each outcome as a Result. onCall and onCallSync hold the same six branches with the
 * same checks and error codes, so a change to one branch needs the matching change in the other.
 * For actions that take a flag, the code checks the key first and its type second, each with its
 * own error code, before PushManager is called. No action here declares interceptors.
 */
package cn.britelor.component_bus

import push.PushManager

object PushComponentImpl : IComponent() {

    /**
     * Returns null for every action, so no interceptor names are supplied for any push request.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request : Request) : Result<T> {
        return when (request.action) {
            "getRid" -> {
                        Result.resultSuccess(PushManager.getRid() as T)
            }
            "initPush" -> {
                        // The value from initPush is passed back as the Result itself, not wrapped
                        // in resultSuccess, and the unchecked cast only holds if it already is a
                        // Result.
                        PushManager.initPush() as Result<T>
            }
            "setPushFlag" -> {
                if (request.params.containsKey("flag")) {
                    // If the key is present but maps to null or to a non-Boolean, the cast throws
                    // and the request gets -5, while a missing key goes to -4 below. For example,
                    // {flag="true"} yields -5 and {} yields -4.
                    val t_flag = try {
                                request.params["flag"] as Boolean
                            } catch (e: Exception) {
                                return Result.resultErrorParams(-5, "flag", "Boolean") as Result<T>
                            }
                            PushManager.setPushFlag(t_flag)
                            // Unit is cast to the caller's T without a check, so a caller who asks
                            // for another type only fails where it uses the value.
                            Result.resultSuccess(Unit as T)
                } else {
                    Result.resultErrorParams(-4, "flag", "Boolean") as Result<T>
                }
            }
            "setPushOneLineFlag" -> {
                if (request.params.containsKey("flag")) {
                    val t_flag = try {
                                request.params["flag"] as Boolean
                            } catch (e: Exception) {
                                return Result.resultErrorParams(-5, "flag", "Boolean") as Result<T>
                            }
                            PushManager.setPushOneLineFlag(t_flag)
                            Result.resultSuccess(Unit as T)
                } else {
                    Result.resultErrorParams(-4, "flag", "Boolean") as Result<T>
                }
            }
            "getPushFlag" -> {
                        Result.resultSuccess(PushManager.getPushFlag() as T)
            }
            "getPushOneLineFlag" -> {
                        Result.resultSuccess(PushManager.getPushOneLineFlag() as T)
            }
            else -> Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request : Request) : Result<T> {
        return when (request.action) {
            "getRid" -> {
                Result.resultSuccess(PushManager.getRid() as T)
            }
            "initPush" -> {
                PushManager.initPush() as Result<T>
            }
            "setPushFlag" -> {
                if (request.params.containsKey("flag")) {
                    val t_flag = try {
                        request.params["flag"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "flag", "Boolean") as Result<T>
                    }
                    PushManager.setPushFlag(t_flag)
                    Result.resultSuccess(Unit as T)
                } else {
                    Result.resultErrorParams(-4, "flag", "Boolean") as Result<T>
                }
            }
            "setPushOneLineFlag" -> {
                if (request.params.containsKey("flag")) {
                    val t_flag = try {
                        request.params["flag"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "flag", "Boolean") as Result<T>
                    }
                    PushManager.setPushOneLineFlag(t_flag)
                    Result.resultSuccess(Unit as T)
                } else {
                    Result.resultErrorParams(-4, "flag", "Boolean") as Result<T>
                }
            }
            "getPushFlag" -> {
                Result.resultSuccess(PushManager.getPushFlag() as T)
            }
            "getPushOneLineFlag" -> {
                Result.resultSuccess(PushManager.getPushOneLineFlag() as T)
            }
            else -> Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

}
