package love.nuoyan.component_bus.annotation

/**
 * 标记一个类型为组件
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Component(
    /**
     * 组件名称
     */
    val componentName: String
)
