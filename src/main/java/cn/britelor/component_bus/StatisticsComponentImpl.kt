/*
 * Dispatches statistics requests that arrive through the component bus to CensusManager, picking
 * the manager method by the request's action string. For each action it reads named entries from
 * request.params. A required entry that is missing gives code -4, an optional entry that is
 * missing becomes null, and a value that fails its cast gives code -5. A manager return value that
 * is already a Result is handed back as is, and any other value is wrapped as a success. onCall
 * and onCallSync carry the same action table, except that onCallSync refuses the two WeBank
 * actions with -6; an unknown action gives -3 on either path.
 */
package cn.britelor.component_bus

import android.app.Application
import statistics.CensusManager

/**
 * Declared as a Kotlin object, so one instance serves every caller. It has no fields, so the
 * dispatch keeps no state of its own between requests.
 */
object StatisticsComponentImpl : IComponent() {

    // No action of this component declares interceptors.
    override fun getInterceptorNames(action: String): Array<String>? {
        // The named branches list the same action names that onCall and onCallSync dispatch. To
        // give one action its own interceptors, replace that branch's null with an array of names.
        return when (action) {
            "logCxtrackingAppOpen" -> {
                null
            }
            "setAudioDragged" -> {
                null
            }
            "sendCxTrackingData" -> {
                null
            }
            "setUmCountEvent" -> {
                null
            }
            "saveCensusBean" -> {
                null
            }
            "saveCensusList" -> {
                null
            }
            "saveAppCensus" -> {
                null
            }
            "saveWeBankCensusSuspend" -> {
                null
            }
            "sendWeBankCensusDataSuspend" -> {
                null
            }
            "setCountEvent" -> {
                null
            }
            "saveCxTracking" -> {
                null
            }
            "umEvent" -> {
                null
            }
            "preInit" -> {
                null
            }
            "reportError" -> {
                null
            }
            "getData" -> {
                null
            }
            "logCxtrackingAppClose" -> {
                null
            }
            "init" -> {
                null
            }
            "sendCensus" -> {
                null
            }
            "event" -> {
                null
            }
            "pageStart" -> {
                null
            }
            "sendData" -> {
                null
            }
            "saveAudioCensus" -> {
                null
            }
            "resetAudioCensus" -> {
                null
            }
            "calculateRunningTime" -> {
                null
            }
            "setData" -> {
                null
            }
            else -> {
                // Any action name that is not listed above also lands here and gets null. The list
                // above therefore only needs to stay in step with onCall once some branch returns
                // names.
                null
            }
        }
    }

    /**
     * Suspending entry point that can run every action, including the two WeBank ones that
     * onCallSync refuses. Each branch either returns an error early from inside a try/catch or
     * produces the when's value, and that value becomes the function's result.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // Bound once per call. Every branch below calls through this same reference.
        val manager = CensusManager
        // Matching is exact and case-sensitive on the action string. For example, "Init" reaches
        // the else branch and yields -3 rather than calling init.
        return when (request.action) {
            "logCxtrackingAppOpen" -> {
                // This action reads no parameters, so any entries in request.params are ignored.
                val result: Any? = manager.logCxtrackingAppOpen()
                // Wrapping rule repeated in every branch: a Result from the manager is cast to
                // Result<T> and passed through, and any other value, null included, goes into
                // resultSuccess. Both casts involving T are unchecked because T is erased at run
                // time, so a type mismatch only shows up where the caller uses the value.
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setAudioDragged" -> {
                // Required parameter. Presence is tested with containsKey, so a key stored with a
                // null value counts as present and moves on to the cast.
                if (request.params.containsKey("dragged")) {
                    // A present value of the wrong type makes the cast throw, and the catch turns
                    // that into code -5. Example: "dragged" = "true" (a String) is not converted
                    // and yields -5. A null value also yields -5, because the target type Boolean
                    // is non-nullable.
                    val p0 = try {
                        request.params["dragged"] as Boolean
                    } catch (e: Exception) {
                        // This return leaves onCall itself, not just the try expression, so the
                        // manager is never called with a rejected argument.
                        return Result.resultErrorParams(
                            -5,
                            "dragged",
                            "Boolean"
                        )
                    }
                    val result: Any? = manager.setAudioDragged(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    // The key is absent altogether, so the code is -4 with the key and expected
                    // type named. This keeps a missing argument distinguishable from a badly typed
                    // one (-5).
                    return Result.resultErrorParams(
                        -4,
                        "dragged",
                        "Boolean"
                    )
                }
            }
            "sendCxTrackingData" -> {
                val result: Any? = manager.sendCxTrackingData()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setUmCountEvent" -> {
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    // Only eventId is forwarded. setCountEvent below reads the same key plus an
                    // optional "map".
                    val result: Any? = manager.setUmCountEvent(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "saveCensusBean" -> {
                if (request.params.containsKey("censusBean")) {
                    val p0 = try {
                        // The entry must already be a String. Any other value, such as a data
                        // object, fails the cast and gives -5; nothing is serialised here.
                        request.params["censusBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "censusBean",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveCensusBean(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "censusBean",
                        "String"
                    )
                }
            }
            "saveCensusList" -> {
                if (request.params.containsKey("censusList")) {
                    val p0 = try {
                        // The cast is to String, so a List stored under "censusList" is rejected
                        // with -5 rather than converted.
                        request.params["censusList"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "censusList",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveCensusList(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "censusList",
                        "String"
                    )
                }
            }
            "saveAppCensus" -> {
                if (request.params.containsKey("visitType")) {
                    val p0 = try {
                        request.params["visitType"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "visitType",
                            "String"
                        )
                    }
                    // visitType is passed through unchanged. Its content is not checked here, so
                    // an empty string reaches the manager.
                    val result: Any? = manager.saveAppCensus(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "visitType",
                        "String"
                    )
                }
            }
            "saveWeBankCensusSuspend" -> {
                // This action is served only on this suspending path. onCallSync answers it with
                // -6 and never reaches the manager.
                if (request.params.containsKey("weBankBean")) {
                    val p0 = try {
                        request.params["weBankBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "weBankBean",
                            "String"
                        )
                    }
                    // The call is made from inside the suspending onCall, which is the path
                    // onCallSync's -6 message points callers to for this action.
                    val result: Any? = manager.saveWeBankCensusSuspend(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "weBankBean",
                        "String"
                    )
                }
            }
            "sendWeBankCensusDataSuspend" -> {
                // Same suspending-only status as saveWeBankCensusSuspend. No parameters are read.
                val result: Any? = manager.sendWeBankCensusDataSuspend()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setCountEvent" -> {
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    // Optional parameter. A missing key and a key mapped to null both give null
                    // here, so the manager cannot tell the two cases apart.
                    val p1 = if (request.params.containsKey("map")) {
                        try {
                            // This cast checks only that the value is a Map, because the key and
                            // value types are erased. A Map<String, Int> passes here, and any
                            // mismatch can only surface later when an entry is used as a String.
                            request.params["map"] as Map<String, String>?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "map",
                                "Map<String, String>?"
                            )
                        }
                    } else {
                        null
                    }
                    // When "map" is missing, p1 is null and the manager receives only the event id
                    // with no extra map.
                    val result: Any? = manager.setCountEvent(p0, p1)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "saveCxTracking" -> {
                if (request.params.containsKey("cxTrackingBean")) {
                    val p0 = try {
                        // Like the other save actions, the tracking entry is expected as a String,
                        // and any other type gives -5.
                        request.params["cxTrackingBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "cxTrackingBean",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveCxTracking(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "cxTrackingBean",
                        "String"
                    )
                }
            }
            "umEvent" -> {
                // umEvent and event read the same four keys under the same rules: "eventId" is
                // required, and "value", "map" and "du" are optional.
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    val p1 = if (request.params.containsKey("value")) {
                        try {
                            // No conversion to text happens, so a number such as 42 stored under
                            // "value" gives -5 instead of becoming "42".
                            request.params["value"] as String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "value",
                                "String?"
                            )
                        }
                    } else {
                        null
                    }
                    val p2 = if (request.params.containsKey("map")) {
                        try {
                            request.params["map"] as Map<String, String>?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "map",
                                "Map<String, String>?"
                            )
                        }
                    } else {
                        null
                    }
                    val p3 = if (request.params.containsKey("du")) {
                        try {
                            // The cast is to Int? with no numeric conversion. A Long 5L or a
                            // Double 5.0 under "du" gives -5 even though the number would fit.
                            request.params["du"] as Int?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "du",
                                "Int?"
                            )
                        }
                    } else {
                        null
                    }
                    // Arguments are passed by position as eventId, value, map, du, and any missing
                    // optional arrives as null.
                    val result: Any? = manager.umEvent(p0, p1, p2, p3)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "preInit" -> {
                // preInit needs the Application instance itself in params. It is the only action
                // here whose argument is an Android object rather than a string, boolean, number
                // or map.
                if (request.params.containsKey("application")) {
                    val p0 = try {
                        // A Context that is not an Application, such as an Activity, fails this
                        // cast and gives -5.
                        request.params["application"] as Application
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "application",
                            "Application"
                        )
                    }
                    val result: Any? = manager.preInit(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "application",
                        "Application"
                    )
                }
            }
            "reportError" -> {
                if (request.params.containsKey("error")) {
                    val p0 = try {
                        // The error must already be text. A Throwable under "error" gives -5,
                        // because toString is not applied.
                        request.params["error"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "error",
                            "String"
                        )
                    }
                    val result: Any? = manager.reportError(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "error",
                        "String"
                    )
                }
            }
            "getData" -> {
                // getData has no required key, so a request with empty params still calls
                // getData(null).
                val p0 = if (request.params.containsKey("transactionId")) {
                    try {
                        request.params["transactionId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "transactionId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val result: Any? = manager.getData(p0)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "logCxtrackingAppClose" -> {
                if (request.params.containsKey("duration")) {
                    val p0 = try {
                        // duration is typed as a String. A numeric value such as 1200L must be
                        // turned into text by the caller, otherwise the result is -5.
                        request.params["duration"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "duration",
                            "String"
                        )
                    }
                    val result: Any? = manager.logCxtrackingAppClose(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "duration",
                        "String"
                    )
                }
            }
            "init" -> {
                // init reads no parameters. The Application is passed only through the separate
                // preInit action.
                val result: Any? = manager.init()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "sendCensus" -> {
                // No parameters are read for sendCensus; the manager call decides everything.
                val result: Any? = manager.sendCensus()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "event" -> {
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    // Same optional handling as in umEvent. An explicit null for "value" is
                    // accepted and passed on as null.
                    val p1 = if (request.params.containsKey("value")) {
                        try {
                            request.params["value"] as String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "value",
                                "String?"
                            )
                        }
                    } else {
                        null
                    }
                    val p2 = if (request.params.containsKey("map")) {
                        try {
                            request.params["map"] as Map<String, String>?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "map",
                                "Map<String, String>?"
                            )
                        }
                    } else {
                        null
                    }
                    val p3 = if (request.params.containsKey("du")) {
                        try {
                            request.params["du"] as Int?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "du",
                                "Int?"
                            )
                        }
                    } else {
                        null
                    }
                    val result: Any? = manager.event(p0, p1, p2, p3)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "pageStart" -> {
                // pageName is optional, so a request without it calls pageStart(null).
                val p0 = if (request.params.containsKey("pageName")) {
                    try {
                        request.params["pageName"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "pageName",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val result: Any? = manager.pageStart(p0)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "sendData" -> {
                // Here both keys are optional, including "eventId", unlike event and umEvent where
                // it is required. Example: params {"transactionId": "t1"} calls sendData("t1",
                // null).
                val p0 = if (request.params.containsKey("transactionId")) {
                    try {
                        request.params["transactionId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "transactionId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val p1 = if (request.params.containsKey("eventId")) {
                    try {
                        request.params["eventId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val result: Any? = manager.sendData(p0, p1)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "saveAudioCensus" -> {
                if (request.params.containsKey("audioCensusBean")) {
                    val p0 = try {
                        // The audio entry must be a String, following the same rule as the other
                        // save actions.
                        request.params["audioCensusBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "audioCensusBean",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveAudioCensus(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "audioCensusBean",
                        "String"
                    )
                }
            }
            "resetAudioCensus" -> {
                // resetAudioCensus reads no parameters.
                val result: Any? = manager.resetAudioCensus()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "calculateRunningTime" -> {
                val p0 = if (request.params.containsKey("startTime")) {
                    try {
                        // startTime must already be a boxed Long. An Int such as 1000 is a
                        // different boxed type and yields -5, so the caller has to store 1000L.
                        request.params["startTime"] as Long?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "startTime",
                            "Long?"
                        )
                    }
                } else {
                    null
                }
                val p1 = if (request.params.containsKey("eventId")) {
                    try {
                        request.params["eventId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                // For this action the map is read from the key "data", not "map" as in event and
                // umEvent.
                val p2 = if (request.params.containsKey("data")) {
                    try {
                        request.params["data"] as Map<String, String>?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "data",
                            "Map<String, String>?"
                        )
                    }
                } else {
                    null
                }
                // All three arguments may be null. With empty params the call is
                // calculateRunningTime(null, null, null).
                val result: Any? = manager.calculateRunningTime(p0, p1, p2)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setData" -> {
                val p0 = if (request.params.containsKey("data")) {
                    try {
                        // MutableMap and Map are the same java.util.Map at run time, so a
                        // read-only map also passes this cast. As with the other map casts, the
                        // entry types are not checked.
                        request.params["data"] as MutableMap<String, String>?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "data",
                            "MutableMap<String, String>?"
                        )
                    }
                } else {
                    null
                }
                val p1 = if (request.params.containsKey("transactionId")) {
                    try {
                        request.params["transactionId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "transactionId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                // The argument order is data first, then transactionId, whereas getData and
                // sendData take transactionId first.
                val result: Any? = manager.setData(p0, p1)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            else -> {
                // No branch matched. Code -3 carries a message, in Chinese, saying that no Action
                // in the component can handle the request, followed by the action name in
                // parentheses. For example, action "Init" produces a message ending in "(Init)".
                Result.resultError(
                    -3,
                    "组件中没有找到能处理此次请求的 Action (${request.action})"
                )
            }
        }
    }

    /**
     * Blocking counterpart of onCall, with the same action names, keys, types and error codes, so
     * a change to one branch usually needs the same change in the other. It differs only for the
     * two WeBank actions, which it answers with -6 without calling the manager.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        val manager = CensusManager
        // The manager call runs on the calling thread and holds it until the method returns.
        return when (request.action) {
            "logCxtrackingAppOpen" -> {
                val result: Any? = manager.logCxtrackingAppOpen()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setAudioDragged" -> {
                // Traced cases: {"dragged": true} calls setAudioDragged(true), {} gives -4, and
                // {"dragged": null} gives -5.
                if (request.params.containsKey("dragged")) {
                    val p0 = try {
                        request.params["dragged"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "dragged",
                            "Boolean"
                        )
                    }
                    val result: Any? = manager.setAudioDragged(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "dragged",
                        "Boolean"
                    )
                }
            }
            "sendCxTrackingData" -> {
                val result: Any? = manager.sendCxTrackingData()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setUmCountEvent" -> {
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        // Example: {"eventId": 7} gives -5, because an Int is not a String and no
                        // conversion takes place.
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    val result: Any? = manager.setUmCountEvent(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "saveCensusBean" -> {
                if (request.params.containsKey("censusBean")) {
                    val p0 = try {
                        request.params["censusBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "censusBean",
                            "String"
                        )
                    }
                    // The return value of saveCensusBean goes through the same
                    // pass-through-or-wrap rule as every other branch.
                    val result: Any? = manager.saveCensusBean(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "censusBean",
                        "String"
                    )
                }
            }
            "saveCensusList" -> {
                if (request.params.containsKey("censusList")) {
                    val p0 = try {
                        request.params["censusList"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "censusList",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveCensusList(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "censusList",
                        "String"
                    )
                }
            }
            "saveAppCensus" -> {
                if (request.params.containsKey("visitType")) {
                    val p0 = try {
                        request.params["visitType"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "visitType",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveAppCensus(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "visitType",
                        "String"
                    )
                }
            }
            "saveWeBankCensusSuspend" -> {
                // Code -6 carries a message, in Chinese, saying that the requested Action is a
                // suspend function and must be invoked through call. Params are not examined, so
                // even a request without "weBankBean" gets -6 rather than -4.
                Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
            "sendWeBankCensusDataSuspend" -> {
                // Same -6 answer for sendWeBankCensusDataSuspend, again without touching the
                // manager.
                Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
            "setCountEvent" -> {
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    val p1 = if (request.params.containsKey("map")) {
                        try {
                            request.params["map"] as Map<String, String>?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "map",
                                "Map<String, String>?"
                            )
                        }
                    } else {
                        null
                    }
                    // Example: {"eventId": "e", "map": mapOf("k" to "v")} calls setCountEvent("e",
                    // that map), while {"eventId": "e"} calls setCountEvent("e", null).
                    val result: Any? = manager.setCountEvent(p0, p1)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "saveCxTracking" -> {
                if (request.params.containsKey("cxTrackingBean")) {
                    val p0 = try {
                        request.params["cxTrackingBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "cxTrackingBean",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveCxTracking(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "cxTrackingBean",
                        "String"
                    )
                }
            }
            "umEvent" -> {
                // Checks run in a fixed order: eventId's presence, then its type, then each
                // optional key in turn, and the first failure wins. A request with a bad "du" and
                // no "eventId" therefore yields -4 for eventId, not -5 for du.
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    val p1 = if (request.params.containsKey("value")) {
                        try {
                            request.params["value"] as String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "value",
                                "String?"
                            )
                        }
                    } else {
                        null
                    }
                    val p2 = if (request.params.containsKey("map")) {
                        try {
                            request.params["map"] as Map<String, String>?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "map",
                                "Map<String, String>?"
                            )
                        }
                    } else {
                        null
                    }
                    val p3 = if (request.params.containsKey("du")) {
                        try {
                            request.params["du"] as Int?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "du",
                                "Int?"
                            )
                        }
                    } else {
                        null
                    }
                    // Example: {"eventId": "e", "du": 3} calls umEvent("e", null, null, 3).
                    val result: Any? = manager.umEvent(p0, p1, p2, p3)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "preInit" -> {
                if (request.params.containsKey("application")) {
                    val p0 = try {
                        request.params["application"] as Application
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "application",
                            "Application"
                        )
                    }
                    // As in onCall, the Application is handed to the manager as is, with no copy
                    // or check beyond the cast.
                    val result: Any? = manager.preInit(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "application",
                        "Application"
                    )
                }
            }
            "reportError" -> {
                if (request.params.containsKey("error")) {
                    val p0 = try {
                        request.params["error"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "error",
                            "String"
                        )
                    }
                    val result: Any? = manager.reportError(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "error",
                        "String"
                    )
                }
            }
            "getData" -> {
                val p0 = if (request.params.containsKey("transactionId")) {
                    try {
                        request.params["transactionId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "transactionId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                // Example: {"transactionId": null} and {} both lead to getData(null).
                val result: Any? = manager.getData(p0)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "logCxtrackingAppClose" -> {
                if (request.params.containsKey("duration")) {
                    val p0 = try {
                        request.params["duration"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "duration",
                            "String"
                        )
                    }
                    val result: Any? = manager.logCxtrackingAppClose(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "duration",
                        "String"
                    )
                }
            }
            "init" -> {
                val result: Any? = manager.init()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "sendCensus" -> {
                val result: Any? = manager.sendCensus()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "event" -> {
                if (request.params.containsKey("eventId")) {
                    val p0 = try {
                        request.params["eventId"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String"
                        )
                    }
                    val p1 = if (request.params.containsKey("value")) {
                        try {
                            request.params["value"] as String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "value",
                                "String?"
                            )
                        }
                    } else {
                        null
                    }
                    val p2 = if (request.params.containsKey("map")) {
                        try {
                            request.params["map"] as Map<String, String>?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "map",
                                "Map<String, String>?"
                            )
                        }
                    } else {
                        null
                    }
                    val p3 = if (request.params.containsKey("du")) {
                        try {
                            request.params["du"] as Int?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(
                                -5,
                                "du",
                                "Int?"
                            )
                        }
                    } else {
                        null
                    }
                    // The event branch follows the same check order as umEvent above, so the same
                    // inputs produce the same error codes.
                    val result: Any? = manager.event(p0, p1, p2, p3)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "eventId",
                        "String"
                    )
                }
            }
            "pageStart" -> {
                val p0 = if (request.params.containsKey("pageName")) {
                    try {
                        request.params["pageName"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "pageName",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val result: Any? = manager.pageStart(p0)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "sendData" -> {
                val p0 = if (request.params.containsKey("transactionId")) {
                    try {
                        request.params["transactionId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "transactionId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val p1 = if (request.params.containsKey("eventId")) {
                    try {
                        request.params["eventId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                // Example: {"eventId": "e"} alone calls sendData(null, "e"), because transactionId
                // is optional as well.
                val result: Any? = manager.sendData(p0, p1)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "saveAudioCensus" -> {
                if (request.params.containsKey("audioCensusBean")) {
                    val p0 = try {
                        request.params["audioCensusBean"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "audioCensusBean",
                            "String"
                        )
                    }
                    val result: Any? = manager.saveAudioCensus(p0)
                    if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
                } else {
                    return Result.resultErrorParams(
                        -4,
                        "audioCensusBean",
                        "String"
                    )
                }
            }
            "resetAudioCensus" -> {
                val result: Any? = manager.resetAudioCensus()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "calculateRunningTime" -> {
                val p0 = if (request.params.containsKey("startTime")) {
                    try {
                        request.params["startTime"] as Long?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "startTime",
                            "Long?"
                        )
                    }
                } else {
                    null
                }
                val p1 = if (request.params.containsKey("eventId")) {
                    try {
                        request.params["eventId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "eventId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                val p2 = if (request.params.containsKey("data")) {
                    try {
                        request.params["data"] as Map<String, String>?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "data",
                            "Map<String, String>?"
                        )
                    }
                } else {
                    null
                }
                // Example: {"startTime": 1000L, "eventId": "e"} calls calculateRunningTime(1000L,
                // "e", null).
                val result: Any? = manager.calculateRunningTime(p0, p1, p2)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "setData" -> {
                val p0 = if (request.params.containsKey("data")) {
                    try {
                        request.params["data"] as MutableMap<String, String>?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "data",
                            "MutableMap<String, String>?"
                        )
                    }
                } else {
                    null
                }
                val p1 = if (request.params.containsKey("transactionId")) {
                    try {
                        request.params["transactionId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(
                            -5,
                            "transactionId",
                            "String?"
                        )
                    }
                } else {
                    null
                }
                // Example: {"transactionId": "t1"} calls setData(null, "t1"); an absent "data" key
                // is not an error for this action.
                val result: Any? = manager.setData(p0, p1)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            else -> {
                // Unknown actions get -3 here as well. The -6 branches are matched before else, so
                // the WeBank actions never report -3 on this path.
                Result.resultError(
                    -3,
                    "组件中没有找到能处理此次请求的 Action (${request.action})"
                )
            }
        }

    }
}
