/*
 * Dispatches analytics and census requests from the bus to StatisticsComponent by action string.
 * getInterceptorNames lists thirty actions but returns null for each of them and for anything
 * else. onCall handles thirty-one actions, while onCallSync handles twenty-eight: it leaves out
 * the three whose strings end in Suspend, so those only succeed through onCall. Unmatched strings
 * come back as an error result with code -2.
 */
package com.zenmenix.android.lib_component_bus

import app.statistics.StatisticsComponent

/**
 * Routes bus requests by action string to StatisticsComponent. Action strings often differ from
 * the member they reach (event calls trackEvent, gioEvent calls sendGioEvent), so callers depend on the
 * string, not the member name.
 */
public object StatisticsComponentImpl: IComponent() {
    
    /**
     * The named cases only record the action set, since each returns the same null as else.
     * saveCxTracking, which both dispatchers accept, has no case here and also gets null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when(action) {
            "setUmCountEvent" -> null
            "setCountEvent" -> null
            "umEvent" -> null
            "gioEvar" -> null
            "gioEvent" -> null
            "gioEvarApp" -> null
            "setGioEvar" -> null
            "saveAppCensus" -> null
            "saveAudioCensus" -> null
            "resetAudioCensus" -> null
            "setAudioDragged" -> null
            "saveCensusList" -> null
            "saveCensusBean" -> null
            "saveWeBankCensusSuspend" -> null
            "sendData" -> null
            "setData" -> null
            "sendCensus" -> null
            "sendWeBankCensusDataSuspend" -> null
            "signIn" -> null
            "calculateRunningTime" -> null
            "setGioPageVariable" -> null
            "gioDeeplinkAnalysisSuspend" -> null
            "gioSubscriberEntry" -> null
            "setGioPage" -> null
            "preInit" -> null
            "reportError" -> null
            "trackFragment" -> null
            "init" -> null
            "event" -> null
            "pageStart" -> null
            else -> null
        }
    }
    
    override suspend fun <T> onCall(request: Request): Result<T> {
        val requestAction: String = request.action   
        // For saveCxTracking these params are not passed on. Only the cxTrackingBean entry is
        // taken, rewrapped in a new one-entry map under the key censusBean, and handed to
        // saveCensusBean. If that entry is absent, the forwarded value is null.
        val requestParams: Map<String, Any> = request.params
        // with(StatisticsComponent) lets each branch call its member unqualified. Whatever the
        // member returns is cast unchecked to Result<T>, so the caller's T must match that
        // member's result type.
        return with(StatisticsComponent) {
            // More strings differ from their member than the class comment lists. setUmCountEvent
            // calls countUmEvent, gioEvarApp calls setEvarApp, and gioSubscriberEntry calls
            // setSubscriberEvar. The Suspend suffix is dropped for saveWeBankCensus,
            // sendWeBankCensusData and gioDeeplinkAnalysis.
            when(requestAction) {
                "setUmCountEvent" -> countUmEvent(requestParams)
                "setCountEvent" -> setCountEvent(requestParams)
                "umEvent" -> umEvent(requestParams)
                "gioEvar" -> gioEvar(requestParams)
                "gioEvent" -> sendGioEvent(requestParams)
                "gioEvarApp" -> setEvarApp(requestParams)
                "setGioEvar" -> setGioEvar(requestParams)
                "saveAppCensus" -> saveAppCensus(requestParams)
                "saveAudioCensus" -> saveAudioCensus(requestParams)
                "resetAudioCensus" -> resetAudioCensus(requestParams)
                "setAudioDragged" -> setAudioDragged(requestParams)
                "saveCensusList" -> saveCensusList(requestParams)
                "saveCensusBean" -> saveCensusBean(requestParams)
                "saveCxTracking" -> saveCensusBean(mapOf("censusBean" to requestParams["cxTrackingBean"]))
                "saveWeBankCensusSuspend" -> saveWeBankCensus(requestParams)
                "sendData" -> sendData(requestParams)
                "setData" -> setData(requestParams)
                "sendCensus" -> sendCensus(requestParams)
                "sendWeBankCensusDataSuspend" -> sendWeBankCensusData(requestParams)
                "signIn" -> signIn(requestParams)
                "calculateRunningTime" -> calculateRunningTime(requestParams)
                "event" -> trackEvent(requestParams)
                "setGioPage" -> setGioPage(requestParams)
                "gioDeeplinkAnalysisSuspend" -> gioDeeplinkAnalysis(requestParams)
                "pageStart" -> pageStart(requestParams)
                "gioSubscriberEntry" -> setSubscriberEvar(requestParams)
                "trackFragment" -> trackFragment(requestParams)
                "preInit" -> preInit(requestParams)
                "init" -> init(requestParams)
                "reportError" -> reportError(requestParams)
                "setGioPageVariable" -> setGioPageVariable(requestParams)
                else-> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            } as Result<T>
        }
    }
    
    override fun <T> onCallSync(request: Request): Result<T> {
        val requestAction: String = request.action
        val requestParams: Map<String, Any> = request.params
        // Blocking dispatch mirrors onCall branch for branch, except that saveWeBankCensusSuspend,
        // sendWeBankCensusDataSuspend and gioDeeplinkAnalysisSuspend are absent and fall to else.
        // For example, gioDeeplinkAnalysisSuspend returns error -2 here but runs
        // gioDeeplinkAnalysis through onCall. An action added to one dispatcher must also be added
        // to the other if both paths should accept it.
        return with(StatisticsComponent) {
            // Unlike onCall's, the error text here tells callers to use the suspending call with
            // an action ending in Suspend.
            when(requestAction) {
                "setUmCountEvent" -> countUmEvent(requestParams)
                "setCountEvent" -> setCountEvent(requestParams)
                "umEvent" -> umEvent(requestParams)
                "gioEvar" -> gioEvar(requestParams)
                "gioEvent" -> sendGioEvent(requestParams)
                "gioEvarApp" -> setEvarApp(requestParams)
                "setGioEvar" -> setGioEvar(requestParams)
                "saveAppCensus" -> saveAppCensus(requestParams)
                "saveAudioCensus" -> saveAudioCensus(requestParams)
                "resetAudioCensus" -> resetAudioCensus(requestParams)
                "setAudioDragged" -> setAudioDragged(requestParams)
                "saveCensusList" -> saveCensusList(requestParams)
                "saveCensusBean" -> saveCensusBean(requestParams)
                "saveCxTracking" -> saveCensusBean(mapOf("censusBean" to requestParams["cxTrackingBean"]))
                "sendData" -> sendData(requestParams)
                "setData" -> setData(requestParams)
                "sendCensus" -> sendCensus(requestParams)
                "signIn" -> signIn(requestParams)
                "calculateRunningTime" -> calculateRunningTime(requestParams)
                "event" -> trackEvent(requestParams)
                "setGioPage" -> setGioPage(requestParams)
                "pageStart" -> pageStart(requestParams)
                "gioSubscriberEntry" -> setSubscriberEvar(requestParams)
                "trackFragment" -> trackFragment(requestParams)
                "preInit" -> preInit(requestParams)
                "init" -> init(requestParams)
                "reportError" -> reportError(requestParams)
                "setGioPageVariable" -> setGioPageVariable(requestParams)
                else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            } as Result<T>
        }
    }
}
