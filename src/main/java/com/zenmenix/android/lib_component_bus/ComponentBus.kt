package com.zenmenix.android.lib_component_bus

import com.zenmenix.android.component_usercenter.interceptor.LoginInterceptor
import com.zenmenix.android.lib_component_bus.interceptor.GlobalInterceptor
import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor
import com.zenmenix.android.lib_core.interceptor.LoadingDialogInterceptor
import com.zenmenix.android.lib_core.interceptor.LogGlobalInterceptor

/**
 * A registry that maps component and interceptor names to singleton objects and creates Requests.
 */
object ComponentBus {

    /**
     * Kept sorted by descending priority, so higher-priority global interceptors come first.
     */
    internal var globalInterceptorArray: MutableList<GlobalInterceptor> = mutableListOf()

    init {
        // Runs on first access to ComponentBus, so the list is filled before any request reads it.
        initGlobalInterceptor()
    }

    /**
     * 初始化
     **/
    private fun initGlobalInterceptor() {
        globalInterceptorArray.add(LogGlobalInterceptor)
        // Sorting after each add keeps the order right when more interceptors are registered. The
        // sort is stable, so equal priorities keep insertion order.
        globalInterceptorArray.sortByDescending {
            it.priority
        }
    }

    /**
     * 获取组件
     * [componentName] 组件名称
     */
    internal fun getComponent(componentName: String): IComponent? {
        // Names must match exactly, including case. An unknown name returns null instead of
        // throwing.
        return when (componentName) {
            "AbTest" -> AbTestComponentImpl
            "Ad" -> AdComponentImpl
            "AddTitleIcon" -> AddTitleIconComponentImpl
            "Audio" -> AudioComponentImpl
            "Authority" -> AuthorityComponentImpl
            "Board" -> BoardComponentImpl
            "Bought" -> BoughtComponentImpl
            "Buy" -> BuyComponentImpl
            "Cactus" -> CactusComponentImpl
            "Collect" -> CollectComponentImpl
            "Comment" -> CommentComponentImpl
            "Content" -> ContentComponentImpl
            "Crash" -> CrashComponentImpl
            "CustomChannel" -> CustomChannelComponentImpl
            "Data" -> DataComponentImpl
            "Dialog" -> DialogComponentImpl
            "Download" -> DownloadComponentImpl
            "Feedback" -> FeedbackComponentImpl
            "Float" -> FloatComponentImpl
            "Fm" -> FmComponentImpl
            "Focus" -> FocusComponentImpl
            "History" -> HistoryComponentImpl
            "Launcher" -> LauncherComponentImpl
            "Location" -> LocationComponentImpl
            "Main" -> MainComponentImpl
            "Message" -> MessageComponentImpl
            "Mini" -> MiniComponentImpl
            "News" -> NewsComponentImpl
            "Pay" -> PayComponentImpl
            "Poster" -> PosterComponentImpl
            "Push" -> PushComponentImpl
            "RelatedTopic" -> RelatedTopicComponentImpl
            "Router" -> RouterComponentImpl
            "ScreenShot" -> ScreenShotComponentImpl
            "Search" -> SearchComponentImpl
            "Setting" -> SettingComponentImpl
            "Share" -> ShareComponentImpl
            "Statistics" -> StatisticsComponentImpl
            "Dorbevik" -> DorbevikComponentImpl
            "Topic" -> TopicComponentImpl
            "Update" -> UpdateComponentImpl
            "Usercenter" -> UsercenterComponentImpl
            "Web" -> WebComponentImpl
            "Weekly" -> WeeklyComponentImpl
            else -> null
        }
    }

    /**
     * 获取拦截器
     * [interceptorName] 拦截器名称
     */
    internal fun getInterceptor(interceptorName: String): IInterceptor? {
        // Only these two names resolve. Any other name returned from a component's
        // getInterceptorNames maps to null.
        return when (interceptorName) {
            "LoadingDialogInterceptor" -> LoadingDialogInterceptor
            "LoginInterceptor" -> LoginInterceptor
            else -> null
        }
    }

    /**
     * 创建对组件[componentName]执行[action]的请求
     **/
    fun with(componentName: String, action: String) = Request(componentName, action)
}
