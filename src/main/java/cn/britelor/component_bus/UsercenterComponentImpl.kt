/*
 * Routes string-named actions of the user-center component to UsercenterService, turning a loosely
 * typed request into typed service calls and a Result. The request's action picks a branch in
 * onCall or onCallSync. Each branch reads its arguments from request.params by key and casts them
 * to the parameter types. When a key is missing or a value has the wrong type, the branch returns
 * a parameter error before the service is called. onCall serves every action, while onCallSync
 * runs only the non-suspending ones and turns each suspending action away with code -6, so the two
 * dispatch tables list the same action names and have to be edited together.
 */
package cn.britelor.component_bus

import usercenter.UsercenterService

/**
 * A singleton with no fields, so each call depends only on the request it receives and on
 * UsercenterService.
 */
internal object UsercenterComponentImpl : IComponent() {
    // Only the user pages require a logged-in user
    override fun getInterceptorNames(action: String): Array<String>? {
        // Action names are matched exactly and a fresh array is built on each call; any action not
        // listed here, including showLoginPage, yields null.
        return when (action) {
            "showUserInfoPage" -> arrayOf("LoginInterceptor")
            "showAccountManagerPage" -> arrayOf("LoginInterceptor")
            else -> null
        }
    }

    /**
     * Suspending dispatcher that can run every action, including those whose service call
     * suspends. Parameter problems come back in the returned Result rather than being thrown: -4
     * when a required key is absent, -5 when a key is present but its value cannot be cast, and -3
     * when the action name is unknown. Each try wraps only a cast, so exceptions thrown by
     * UsercenterService itself are not caught here and propagate to the caller.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The when is an expression whose branch value is the Result. A `return` inside a catch
        // block leaves onCall at once, so later parameters are not read and the service is not
        // called.
        return when (request.action) {
            "showUserInfoPage" -> {
                UsercenterService.showUserInfoPage()
                Result.resultSuccess(Unit)
            }

            "logoutSuspend" -> {
                // Optional parameter: an absent key gives null, and so does a key mapped to null,
                // because the cast is to a nullable type. Both reach the service as the same null,
                // so the service cannot tell them apart.
                val p0 = if (request.params.containsKey("isSaveFastInfo")) {
                    try {
                        // The cast checks only the runtime class; a value such as the String
                        // "true" throws ClassCastException and ends in the -5 result below.
                        request.params["isSaveFastInfo"] as Boolean?
                    } catch (e: Exception) {
                        // The third argument is the expected type written as text and is used only
                        // in the error, so it has to be kept matching the cast above by hand.
                        return Result.resultErrorParams(
                            -5,
                            "isSaveFastInfo",
                            "Boolean?"
                        )
                    }
                } else null
                // Any value the service returns is ignored; success with Unit is reported once the
                // call returns without throwing.
                UsercenterService.logoutSuspend(isSaveFastInfo = p0)
                Result.resultSuccess(Unit)
            }

            "upDataThirdSuspend" -> {
                // A Result coming back from the service is passed on unchanged
                val result: Any? = UsercenterService.upDataThirdSuspend()
                // The cast to Result<T> is unchecked because of type erasure, so whatever type the
                // service's Result carries is handed on as T without verification. Any other
                // value, null included, is passed to resultSuccess.
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
            }

            "oneKeyLoginSuspend" -> {
                // Required parameter: the key must exist, otherwise the else branch returns -4
                // before the service runs.
                if (request.params.containsKey("token")) {
                    val p0 = try {
                        // A key that is present but mapped to null fails this non-null cast with
                        // an exception, so it is reported as -5 (wrong type), not -4 (missing).
                        request.params["token"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "token",
                            "String"
                        )
                    }
                    val result: Any? = UsercenterService.oneKeyLoginSuspend(token = p0)
                    // Same pass-through rule as upDataThirdSuspend: a Result from the service is
                    // returned as it is, and anything else is given to resultSuccess.
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
                } else return Result.resultErrorParams(-4, "token", "String")
            }

            "showCxAppLoginPage" -> {
                UsercenterService.showCxAppLoginPage()
                Result.resultSuccess(Unit)
            }

            "globalTokenLiveData" -> {
                // The value is put straight into resultSuccess with no check for a Result, unlike
                // the pass-through branches. The same holds for isLoginLiveData, userInfoLiveData,
                // userInfo, getWbId and isLogin.
                Result.resultSuccess(UsercenterService.globalTokenLiveData())
            }

            "isLoginLiveData" -> {
                Result.resultSuccess(UsercenterService.isLoginLiveData())
            }

            "clearGlobalTokenLiveData" -> {
                UsercenterService.clearGlobalTokenLiveData()
                Result.resultSuccess(Unit)
            }

            "sendUserPointSuspend" -> {
                // The required code is checked before the optional entityId and platform are
                // touched. A missing code therefore returns -4 even when the optional values are
                // malformed.
                if (request.params.containsKey("code")) {
                    val p0 = try {
                        request.params["code"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "code",
                            "String"
                        )
                    }
                    // entityId and platform are read only after code has passed its cast. Each
                    // follows the optional rule: absent or null becomes null.
                    val p1 = if (request.params.containsKey("entityId")) {
                        try {
                            request.params["entityId"] as kotlin.String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "entityId",
                                "String?"
                            )
                        }
                    } else null
                    val p2 = if (request.params.containsKey("platform")) {
                        try {
                            request.params["platform"] as kotlin.String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "platform",
                                "String?"
                            )
                        }
                    } else null
                    // Named arguments tie each local to its service parameter, so reordering the
                    // reads above does not change what reaches the service.
                    UsercenterService.sendUserPointSuspend(
                        code = p0,
                        entityId = p1,
                        platform = p2
                    )
                    Result.resultSuccess(Unit)
                } else return Result.resultErrorParams(-4, "code", "String")
            }

            "checkUserPhoneSuspend" -> {
                // The optional closeable is read before the required fragmentManager is checked,
                // so a wrongly typed closeable wins. For example, closeable = "x" with no
                // fragmentManager key returns -5 for closeable, not -4 for fragmentManager.
                val p0 = if (request.params.containsKey("closeable")) {
                    try {
                        // Because of erasure, the cast only checks that the value is some
                        // Function0; its return type is not verified, so a lambda returning a
                        // non-Unit value also passes.
                        request.params["closeable"] as kotlin.Function0<kotlin.Unit>?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "closeable",
                            "Function0<Unit>?"
                        )
                    }
                } else null
                if (request.params.containsKey("fragmentManager")) {
                    val p1 = try {
                        // The value must be a FragmentManager instance; null or any other object
                        // ends in -5.
                        request.params["fragmentManager"] as androidx.fragment.app.FragmentManager
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "fragmentManager",
                            "FragmentManager"
                        )
                    }
                    val result: Any? = UsercenterService.checkUserPhoneSuspend(closeable = p0, fragmentManager = p1)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
            }

            "userInfoLiveData" -> {
                Result.resultSuccess(UsercenterService.userInfoLiveData())
            }

            "userInfo" -> {
                Result.resultSuccess(UsercenterService.userInfo())
            }

            "showComplementMobilePage" -> {
                // Unlike perfectPhoneNumberSuspend, extendKey and extendType are optional here,
                // and both are read and cast before the required openType is checked.
                val p0 = if (request.params.containsKey("extendKey")) {
                    try {
                        request.params["extendKey"] as kotlin.String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extendKey",
                            "String?"
                        )
                    }
                } else null
                val p1 = if (request.params.containsKey("extendType")) {
                    try {
                        // The cast is to Int exactly: extendType = 2 passes, while a boxed Long 2L
                        // or the String "2" fails and returns -5.
                        request.params["extendType"] as kotlin.Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extendType",
                            "Int?"
                        )
                    }
                } else null
                // openType is the only required key; when it is absent the branch returns -4,
                // after the optional values have already been read and cast.
                if (request.params.containsKey("openType")) {
                    val p2 = try {
                        request.params["openType"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "openType",
                            "String"
                        )
                    }
                    UsercenterService.showComplementMobilePage(
                        extendKey = p0,
                        extendType = p1,
                        openType = p2
                    )
                    Result.resultSuccess(Unit)
                } else return Result.resultErrorParams(-4, "openType", "String")
            }

            "checkUserLoginSuspend" -> {
                val result: Any? = UsercenterService.checkUserLoginSuspend()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
            }

            "getWbId" -> {
                Result.resultSuccess(UsercenterService.getWbId())
            }

            "getUserComeFrom" -> {
                // This action uses the pass-through rule and, because it does not suspend, also
                // appears with the same rule in onCallSync.
                val result: Any? = UsercenterService.getUserComeFrom()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
            }

            "bindByThirdSuspend" -> {
                if (request.params.containsKey("type")) {
                    val p0 = try {
                        request.params["type"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "type",
                            "String"
                        )
                    }
                    val result: Any? = UsercenterService.bindByThirdSuspend(type = p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
                } else return Result.resultErrorParams(-4, "type", "String")
            }

            "perfectPhoneNumberSuspend" -> {
                // All four parameters are required and are checked in nesting order: token,
                // extendKey, extendType, openType. The first missing or mistyped one is the one
                // reported. For example, with token missing and openType mistyped the result is -4
                // for token, because the later keys are never looked at.
                if (request.params.containsKey("token")) {
                    val p0 = try {
                        request.params["token"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "token",
                            "String"
                        )
                    }
                    if (request.params.containsKey("extendKey")) {
                        val p1 = try {
                            // This is a non-null String here, so a null extendKey gives -5,
                            // whereas showComplementMobilePage accepts it as null.
                            request.params["extendKey"] as kotlin.String
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "extendKey",
                                "String"
                            )
                        }
                        if (request.params.containsKey("extendType")) {
                            val p2 = try {
                                // This is a non-null Int: a present null value or a non-Int number
                                // gives -5.
                                request.params["extendType"] as kotlin.Int
                            } catch (e: Exception) {
                                return Result.resultErrorParams(
                                    -5,
                                    "extendType",
                                    "Int"
                                )
                            }
                            if (request.params.containsKey("openType")) {
                                val p3 = try {
                                    request.params["openType"] as kotlin.String
                                } catch (e: Exception) {
                                    return Result.resultErrorParams(
                                        -5,
                                        "openType",
                                        "String"
                                    )
                                }
                                // The service is reached only when all four casts have succeeded.
                                val result: Any? = UsercenterService.perfectPhoneNumberSuspend(
                                    token = p0,
                                    extendKey = p1,
                                    extendType = p2,
                                    openType = p3
                                )
                                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
                            } else return Result.resultErrorParams(-4, "openType", "String")
                        } else return Result.resultErrorParams(-4, "extendType", "Int")
                    } else return Result.resultErrorParams(-4, "extendKey", "String")
                } else return Result.resultErrorParams(-4, "token", "String")
            }

            "showRegisterPage" -> {
                UsercenterService.showRegisterPage()
                Result.resultSuccess(Unit)
            }

            "updateGlobalTokenSuspend" -> {
                // token is the single required key; the service's return is ignored and success is
                // reported with Unit.
                if (request.params.containsKey("token")) {
                    val p0 = try {
                        request.params["token"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "token",
                            "String"
                        )
                    }
                    UsercenterService.updateGlobalTokenSuspend(token = p0)
                    Result.resultSuccess(Unit)
                } else return Result.resultErrorParams(-4, "token", "String")
            }

            "thirdLoginSuspend" -> {
                // thirdType is the only required key. The five others are optional, and each
                // becomes null when it is absent or mapped to null.
                if (request.params.containsKey("thirdType")) {
                    val p0 = try {
                        request.params["thirdType"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "thirdType",
                            "String"
                        )
                    }
                    val p1 = if (request.params.containsKey("data")) {
                        try {
                            request.params["data"] as kotlin.String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "data",
                                "String?"
                            )
                        }
                    } else null
                    // The value must be a Boolean or null; the String "true" is rejected with -5.
                    val p2 = if (request.params.containsKey("isFromFastLogin")) {
                        try {
                            request.params["isFromFastLogin"] as kotlin.Boolean?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "isFromFastLogin",
                                "Boolean?"
                            )
                        }
                    } else null
                    val p3 = if (request.params.containsKey("randStr")) {
                        try {
                            request.params["randStr"] as kotlin.String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "randStr",
                                "String?"
                            )
                        }
                    } else null
                    val p4 = if (request.params.containsKey("scenes")) {
                        try {
                            request.params["scenes"] as kotlin.String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "scenes",
                                "String?"
                            )
                        }
                    } else null
                    val p5 = if (request.params.containsKey("ticket")) {
                        try {
                            request.params["ticket"] as kotlin.String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "ticket",
                                "String?"
                            )
                        }
                    } else null
                    val result: Any? = UsercenterService.thirdLoginSuspend(
                        thirdType = p0,
                        data = p1,
                        isFromFastLogin = p2,
                        randStr = p3,
                        scenes = p4,
                        ticket = p5
                    )
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
                } else return Result.resultErrorParams(-4, "thirdType", "String")
            }

            "showEmailPage" -> {
                UsercenterService.showEmailPage()
                Result.resultSuccess(Unit)
            }

            "checkUserPhoneByAIReadSuspend" -> {
                val result: Any? = UsercenterService.checkUserPhoneByAIReadSuspend()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
            }

            "checkUserLoginShowDialogSuspend" -> {
                // Same parameter order as checkUserPhoneSuspend: the optional closeable is read
                // first, then the required fragmentManager is checked.
                val p0 = if (request.params.containsKey("closeable")) {
                    try {
                        request.params["closeable"] as kotlin.Function0<kotlin.Unit>?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "closeable",
                            "Function0<Unit>?"
                        )
                    }
                } else null
                if (request.params.containsKey("fragmentManager")) {
                    val p1 = try {
                        request.params["fragmentManager"] as androidx.fragment.app.FragmentManager
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "fragmentManager",
                            "FragmentManager"
                        )
                    }
                    val result: Any? = UsercenterService.checkUserLoginShowDialogSuspend(
                        closeable = p0,
                        fragmentManager = p1
                    )
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
            }

            "showLoginPage" -> {
                // extendPageSource is optional, so the login page is shown even when params is
                // empty, and the service receives null.
                val p0 = if (request.params.containsKey("extendPageSource")) {
                    try {
                        request.params["extendPageSource"] as kotlin.String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extendPageSource",
                            "String?"
                        )
                    }
                } else null
                UsercenterService.showLoginPage(extendPageSource = p0)
                Result.resultSuccess(Unit)
            }

            "showAccountManagerPage" -> {
                UsercenterService.showAccountManagerPage()
                Result.resultSuccess(Unit)
            }

            "isLogin" -> {
                // This is the last listed action. Any other name, including one that differs only
                // in letter case, falls to the else branch and gets -3 with the action name placed
                // in the message.
                Result.resultSuccess(UsercenterService.isLogin())
            }

            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }

    /**
     * Blocking counterpart of onCall for callers outside a coroutine. Branches for non-suspending
     * actions repeat onCall's logic, parameter checks included. Each suspending action returns -6
     * at once, without reading params or calling the service.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Every action name from onCall is listed here too, so a suspending action yields -6
        // rather than the unknown-action -3. An action added to onCall but not here would fall
        // through to -3.
        return when (request.action) {
            "showUserInfoPage" -> {
                UsercenterService.showUserInfoPage()
                Result.resultSuccess(Unit)
            }

            "logoutSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "upDataThirdSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "oneKeyLoginSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "showCxAppLoginPage" -> {
                UsercenterService.showCxAppLoginPage()
                Result.resultSuccess(Unit)
            }

            "globalTokenLiveData" -> {
                Result.resultSuccess(UsercenterService.globalTokenLiveData())
            }

            "isLoginLiveData" -> {
                Result.resultSuccess(UsercenterService.isLoginLiveData())
            }

            "clearGlobalTokenLiveData" -> {
                UsercenterService.clearGlobalTokenLiveData()
                Result.resultSuccess(Unit)
            }

            "sendUserPointSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "checkUserPhoneSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "userInfoLiveData" -> {
                Result.resultSuccess(UsercenterService.userInfoLiveData())
            }

            "userInfo" -> {
                Result.resultSuccess(UsercenterService.userInfo())
            }

            "showComplementMobilePage" -> {
                // Same parameter rules as the onCall branch: extendKey and extendType are optional
                // and read first, and openType is required. A change to one branch has to be made
                // in the other as well.
                val p0 = if (request.params.containsKey("extendKey")) {
                    try {
                        request.params["extendKey"] as kotlin.String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extendKey",
                            "String?"
                        )
                    }
                } else null
                val p1 = if (request.params.containsKey("extendType")) {
                    try {
                        request.params["extendType"] as kotlin.Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extendType",
                            "Int?"
                        )
                    }
                } else null
                if (request.params.containsKey("openType")) {
                    val p2 = try {
                        request.params["openType"] as kotlin.String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "openType",
                            "String"
                        )
                    }
                    UsercenterService.showComplementMobilePage(
                        extendKey = p0,
                        extendType = p1,
                        openType = p2
                    )
                    Result.resultSuccess(Unit)
                } else return Result.resultErrorParams(-4, "openType", "String")
            }

            "checkUserLoginSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "getWbId" -> {
                Result.resultSuccess(UsercenterService.getWbId())
            }

            "getUserComeFrom" -> {
                // Same pass-through as in onCall, so a Result from the service is returned
                // unchanged on the blocking path too.
                val result: Any? = UsercenterService.getUserComeFrom()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result)
            }

            "bindByThirdSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "perfectPhoneNumberSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "showRegisterPage" -> {
                UsercenterService.showRegisterPage()
                Result.resultSuccess(Unit)
            }

            "updateGlobalTokenSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "thirdLoginSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "showEmailPage" -> {
                UsercenterService.showEmailPage()
                Result.resultSuccess(Unit)
            }

            "checkUserPhoneByAIReadSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "checkUserLoginShowDialogSuspend" -> Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )

            "showLoginPage" -> {
                // Identical to onCall's showLoginPage branch: a missing extendPageSource reaches
                // the service as null.
                val p0 = if (request.params.containsKey("extendPageSource")) {
                    try {
                        request.params["extendPageSource"] as kotlin.String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "extendPageSource",
                            "String?"
                        )
                    }
                } else null
                UsercenterService.showLoginPage(extendPageSource = p0)
                Result.resultSuccess(Unit)
            }

            "showAccountManagerPage" -> {
                UsercenterService.showAccountManagerPage()
                Result.resultSuccess(Unit)
            }

            "isLogin" -> {
                // As in onCall, any unmatched name falls through to -3; a suspending action has to
                // stay listed above to get -6 instead.
                Result.resultSuccess(UsercenterService.isLogin())
            }

            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }
}
