package love.nuoyan.component_bus.annotation

/**
 * 标记一个方法为组件操作
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Action(
    /**
     * 操作名称
     */
    val actionName: String,
    /**
     * 使用的拦截器
     */
    val interceptorName: Array<String> = []
)
