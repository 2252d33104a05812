/*
 * Maps each Content action string to a ContentComponent method of nearly the same name. It passes
 * request.params through unchanged and returns that method's value as Result<T>.
 * getInterceptorNames returns null on every branch, so no Content action runs behind an
 * interceptor. ComponentBus.getComponent finds this object through the name "Content". Matching is
 * exact and case-sensitive, so a new action needs the same string in all three when blocks.
 */
package com.zenmenix.android.lib_component_bus

import contentcomponent.ContentComponent

/**
 * Dispatches "Content" actions to ContentComponent. No action here ends in Suspend, and onCall and
 * onCallSync list the same twenty-two actions. So every action is reachable both ways.
 */
object ContentComponentImpl : IComponent() {

    /**
     * Every action, listed or not, returns null here. A new entry that needs login would return
     * arrayOf("LoginInterceptor"), as the Collect and Comment components do.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "addContentTongJiInfo" -> {
                return null
            }
            "getFontSize" -> {
                return null
            }
            "setWebViewSetting" -> {
                return null
            }
            "synCookies" -> {
                return null
            }
            "getContentContainerActivityClass" -> {
                return null
            }
            "isShowTabLayoutLiveData" -> {
                return null
            }
            "setTopWithDataPlusWebViewFragment" -> {
                return null
            }
            "showOutLine" -> {
                return null
            }
            "removeContentTongJiInfo" -> {
                return null
            }
            "getRenneLixWebViewFragment" -> {
                return null
            }
            "showRedPacketIcon" -> {
                return null
            }
            "showRedPacketIconNotDelay" -> {
                return null
            }
            "clearCookiesCallBack" -> {
                return null
            }
            "getContentTongJiInfo" -> {
                return null
            }
            "showImageContent" -> {
                return null
            }
            "ShowMoreDialog" -> {
                // This action is spelled with a capital S here and in both dispatch blocks, so
                // "showMoreDialog" would not match and would fall to else.
                return null
            }
            "webViewLongClickSavePic" -> {
                return null
            }
            "getDataPlusWebViewFragment" -> {
                return null
            }
            "clearCookies" -> {
                return null
            }
            "showBlogAuthor" -> {
                return null
            }
            "getMiniWebViewFragment" -> {
                return null
            }
            "showContent" -> {
                return null
            }
            else -> {
                // Unknown actions also get null here; their error comes from onCall or onCallSync.
                return null
            }
        }
    }

    /**
     * Returns whatever the ContentComponent method returns. The final cast checks only that it is
     * a Result, since T is erased, so a wrong T shows up only where the caller reads the data.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // In a when on a String the first equal branch wins, so a duplicated action string would
        // leave the later branch unreachable.
        return when (request.action) {
            "addContentTongJiInfo" -> {
                ContentComponent.addContentTongJiInfo(request.params)
            }
            "getFontSize" -> {
                ContentComponent.getFontSize(request.params)
            }
            "setWebViewSetting" -> {
                ContentComponent.setWebViewSetting(request.params)
            }
            "synCookies" -> {
                ContentComponent.synCookies(request.params)
            }
            "getContentContainerActivityClass" -> {
                // The caller's T has to match whatever data ContentComponent puts in this Result,
                // because nothing here checks it.
                ContentComponent.getContentContainerActivityClass(request.params)
            }
            "isShowTabLayoutLiveData" -> {
                ContentComponent.isShowTabLayoutLiveData(request.params)
            }
            "setTopWithDataPlusWebViewFragment" -> {
                ContentComponent.setTopWithDataPlusWebViewFragment(request.params)
            }
            "showOutLine" -> {
                ContentComponent.showOutLine(request.params)
            }
            "removeContentTongJiInfo" -> {
                ContentComponent.removeContentTongJiInfo(request.params)
            }
            "getRenneLixWebViewFragment" -> {
                ContentComponent.getRenneLixWebViewFragment(request.params)
            }
            "showRedPacketIcon" -> {
                ContentComponent.showRedPacketIcon(request.params)
            }
            "showRedPacketIconNotDelay" -> {
                // This is its own action and method, separate from showRedPacketIcon above.
                ContentComponent.showRedPacketIconNotDelay(request.params)
            }
            "clearCookiesCallBack" -> {
                ContentComponent.clearCookiesCallBack(request.params)
            }
            "getContentTongJiInfo" -> {
                ContentComponent.getContentTongJiInfo(request.params)
            }
            "showImageContent" -> {
                ContentComponent.showImageContent(request.params)
            }
            "ShowMoreDialog" -> {
                // Action "ShowMoreDialog" maps to the lower-case method showMoreDialog.
                ContentComponent.showMoreDialog(request.params)
            }
            "webViewLongClickSavePic" -> {
                ContentComponent.webViewLongClickSavePic(request.params)
            }
            "getDataPlusWebViewFragment" -> {
                ContentComponent.getDataPlusWebViewFragment(request.params)
            }
            "clearCookies" -> {
                ContentComponent.clearCookies(request.params)
            }
            "showBlogAuthor" -> {
                ContentComponent.showBlogAuthor(request.params)
            }
            "getMiniWebViewFragment" -> {
                ContentComponent.getMiniWebViewFragment(request.params)
            }
            "showContent" -> {
                ContentComponent.showContent(request.params)
            }
            else -> {
                // No match gives code -2 with a message that this component has no action for the
                // request. It is returned, not thrown.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            }
        } as Result<T>
    }

    /**
     * Lists the same actions as onCall, and each branch is cast to Result<T> before the outer
     * cast.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "addContentTongJiInfo" -> {
                ContentComponent.addContentTongJiInfo(request.params) as Result<T>
            }
            "getFontSize" -> {
                ContentComponent.getFontSize(request.params) as Result<T>
            }
            "setWebViewSetting" -> {
                ContentComponent.setWebViewSetting(request.params) as Result<T>
            }
            "synCookies" -> {
                ContentComponent.synCookies(request.params) as Result<T>
            }
            "getContentContainerActivityClass" -> {
                ContentComponent.getContentContainerActivityClass(request.params) as Result<T>
            }
            "isShowTabLayoutLiveData" -> {
                ContentComponent.isShowTabLayoutLiveData(request.params) as Result<T>
            }
            "setTopWithDataPlusWebViewFragment" -> {
                ContentComponent.setTopWithDataPlusWebViewFragment(request.params) as Result<T>
            }
            "showOutLine" -> {
                ContentComponent.showOutLine(request.params) as Result<T>
            }
            "removeContentTongJiInfo" -> {
                ContentComponent.removeContentTongJiInfo(request.params) as Result<T>
            }
            "getRenneLixWebViewFragment" -> {
                ContentComponent.getRenneLixWebViewFragment(request.params) as Result<T>
            }
            "showRedPacketIcon" -> {
                ContentComponent.showRedPacketIcon(request.params) as Result<T>
            }
            "showRedPacketIconNotDelay" -> {
                ContentComponent.showRedPacketIconNotDelay(request.params) as Result<T>
            }
            "clearCookiesCallBack" -> {
                ContentComponent.clearCookiesCallBack(request.params) as Result<T>
            }
            "getContentTongJiInfo" -> {
                ContentComponent.getContentTongJiInfo(request.params) as Result<T>
            }
            "showImageContent" -> {
                ContentComponent.showImageContent(request.params) as Result<T>
            }
            "ShowMoreDialog" -> {
                ContentComponent.showMoreDialog(request.params) as Result<T>
            }
            "webViewLongClickSavePic" -> {
                ContentComponent.webViewLongClickSavePic(request.params) as Result<T>
            }
            "getDataPlusWebViewFragment" -> {
                ContentComponent.getDataPlusWebViewFragment(request.params) as Result<T>
            }
            "clearCookies" -> {
                ContentComponent.clearCookies(request.params) as Result<T>
            }
            "showBlogAuthor" -> {
                ContentComponent.showBlogAuthor(request.params) as Result<T>
            }
            "getMiniWebViewFragment" -> {
                ContentComponent.getMiniWebViewFragment(request.params) as Result<T>
            }
            "showContent" -> {
                ContentComponent.showContent(request.params) as Result<T>
            }
            else -> {
                // Uses the same -2 code as onCall, but the message adds that suspend functions
                // need call with an action ending in Suspend. No Content action has that suffix,
                // so this branch is reached only for unknown names.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
