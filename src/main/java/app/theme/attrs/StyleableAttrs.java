package app.theme.attrs;

/**
 * 文件名称：StyleableAttrs
 * 主要功能：自定义属性的索引常量和常量属性列表。
 */
public final class StyleableAttrs {
    /**
     * 索引0的已配置属性值
     */
    public static final int indexFirst = 0x0;

    /**
     * 索引1的已配置属性值
     */
    public static final int indexSecond = 0x1;

    /**
     * 索引2的已配置属性值
     */
    public static final int indexThird = 0x2;

    /**
     * 自定义属性的常量属性列表
     */
    public static final int[] styleableIds = {0x7f0402bc,0x7f0402bd,0x7f0402be};

}
