package app.comment;

public final class ResourceIds {
    /**
     * Set in the static block, so it is not inlined into callers.
     */
    public static final int resourceId;

    static {
        // 在 ResourceIds 类被加载时就初始化 resourceId 的值
        resourceId = 2131820782;
    }
}
