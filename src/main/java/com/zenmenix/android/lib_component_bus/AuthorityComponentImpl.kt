/*
 * Routes action strings from bus requests to the matching AuthorityComponent call, passing
 * request.params through unchanged. onCall also routes two actions ending in Suspend,
 * getGoodsTypeListSuspend and getSinglePermissionSuspend, which onCallSync does not accept; every
 * other action is in both tables. getInterceptorNames asks only for a loading dialog interceptor,
 * and only on getGoodsTypeListSuspend. Both dispatchers answer an unknown action with error code
 * -2 instead of throwing.
 */
package com.zenmenix.android.lib_component_bus

import app.resources3.AuthorityComponent

/**
 * A single instance with no fields, so each call depends only on the request it is given.
 */
object AuthorityComponentImpl : IComponent() {

    /**
     * Suspend entry point: matches request.action exactly, case included, and returns whatever the
     * AuthorityComponent handler returns; for example "init" goes to initPowerCodes with the same
     * params.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The when result is cast to Result<T> unchecked because of generic erasure, so the
        // caller's T must match the handler's real payload; a mismatch shows up only where the
        // caller reads the value.
        return when (request.action) {
            "getProductJson" -> AuthorityComponent.getProductJson(request.params)
            "isHaveDownloadPower" -> AuthorityComponent.hasDownloadPower(request.params)
            "asyncPower" -> AuthorityComponent.refreshPowerAsync(request.params)
            "getIsPayUser" -> AuthorityComponent.getIsPayUser(request.params)
            "isHasProductPower" -> AuthorityComponent.hasProductPower(request.params)
            "isHasDatabasePower" -> AuthorityComponent.hasDatabasePower(request.params)
            "isHasProductArrayPower" -> AuthorityComponent.hasProductArrayPower(request.params)
            "getGoodsTypeListSuspend" -> AuthorityComponent.loadGoodsTypeList(request.params)
            "saveVideoListPower" -> AuthorityComponent.saveVideoListPower(request.params)
            "getSinglePermissionSuspend" -> AuthorityComponent.loadSinglePermission(request.params)
            "getVideoListPowerCodeList" -> AuthorityComponent.getVideoListPowerCodeList(request.params)
            "saveWeeklyPower" -> AuthorityComponent.saveWeeklyPower(request.params)
            "getJSSinglePermission" -> AuthorityComponent.getJsSinglePermission(request.params)
            "init" -> AuthorityComponent.initPowerCodes(request.params)
            "getAdParamsJson" -> AuthorityComponent.getAdParamsJson(request.params)
            "getWeeklyPowerList" -> AuthorityComponent.getWeeklyPowerList(request.params)
            "getAdCode" -> AuthorityComponent.getAdCodes(request.params)
            "getBatchIds" -> AuthorityComponent.getBatchIds(request.params)
            "getPowerChangeLiveData" -> AuthorityComponent.fetchPowerChangeLiveData(request.params)
            "isIsHasVideoNewsListPower" -> AuthorityComponent.hasVideoNewsListPower(request.params)
            "isHasSinglePower" -> AuthorityComponent.hasSinglePower(request.params)
            "isHasWeeklyPower" -> AuthorityComponent.hasWeeklyPower(request.params)
            "getCensusId" -> AuthorityComponent.getCensusId(request.params)
            "isHasSubscribePower" -> AuthorityComponent.hasSubscribePower(request.params)
            "getGoodsType" -> AuthorityComponent.getGoodsType(request.params)
            "isHasProductListPower" -> AuthorityComponent.hasProductListPower(request.params)
            "isHasArticlePower" -> AuthorityComponent.hasArticlePower(request.params)
            "getContractIds" -> AuthorityComponent.getContractIds(request.params)
            "getPowerLiveData" -> AuthorityComponent.fetchPowerLiveData(request.params)
            else -> Result.resultError(
                -2,
                "组件中没有找到能处理此次请求的 Action"
            )
        } as Result<T>
    }

    /**
     * Returns the interceptor names wanted for one action, or null when it needs none; names are
     * plain strings and must match exactly.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "getGoodsTypeListSuspend" -> {
                // getSinglePermissionSuspend, the other suspend-only action, gets no interceptor.
                arrayOf("LoadingDialogInterceptor")
            }
            else -> null
        }
    }

    /**
     * Blocking counterpart of onCall without the two Suspend actions; sending either here falls to
     * else, whose message says suspend actions must go through call and end in Suspend.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Keep this table in step with onCall when adding an action, or it resolves on one path
        // and returns -2 on the other.
        return when (request.action) {
            "getProductJson" -> AuthorityComponent.getProductJson(request.params)
            "isHaveDownloadPower" -> AuthorityComponent.hasDownloadPower(request.params)
            "asyncPower" -> AuthorityComponent.refreshPowerAsync(request.params)
            "getIsPayUser" -> AuthorityComponent.getIsPayUser(request.params)
            "isHasProductPower" -> AuthorityComponent.hasProductPower(request.params)
            "isHasDatabasePower" -> AuthorityComponent.hasDatabasePower(request.params)
            "isHasProductArrayPower" -> AuthorityComponent.hasProductArrayPower(request.params)
            "saveVideoListPower" -> AuthorityComponent.saveVideoListPower(request.params)
            "getVideoListPowerCodeList" -> AuthorityComponent.getVideoListPowerCodeList(request.params)
            "saveWeeklyPower" -> AuthorityComponent.saveWeeklyPower(request.params)
            "getJSSinglePermission" -> AuthorityComponent.getJsSinglePermission(request.params)
            "init" -> AuthorityComponent.initPowerCodes(request.params)
            "getAdParamsJson" -> AuthorityComponent.getAdParamsJson(request.params)
            "getWeeklyPowerList" -> AuthorityComponent.getWeeklyPowerList(request.params)
            "getAdCode" -> AuthorityComponent.getAdCodes(request.params)
            "getBatchIds" -> AuthorityComponent.getBatchIds(request.params)
            "getPowerChangeLiveData" -> AuthorityComponent.fetchPowerChangeLiveData(request.params)
            "isIsHasVideoNewsListPower" -> AuthorityComponent.hasVideoNewsListPower(request.params)
            "isHasSinglePower" -> AuthorityComponent.hasSinglePower(request.params)
            "isHasWeeklyPower" -> AuthorityComponent.hasWeeklyPower(request.params)
            "getCensusId" -> AuthorityComponent.getCensusId(request.params)
            "isHasSubscribePower" -> AuthorityComponent.hasSubscribePower(request.params)
            "getGoodsType" -> AuthorityComponent.getGoodsType(request.params)
            "isHasProductListPower" -> AuthorityComponent.hasProductListPower(request.params)
            "isHasArticlePower" -> AuthorityComponent.hasArticlePower(request.params)
            "getContractIds" -> AuthorityComponent.getContractIds(request.params)
            "getPowerLiveData" -> AuthorityComponent.fetchPowerLiveData(request.params)
            else -> Result.resultError(
                -2,
                "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
            )
        } as Result<T>
    }

}
