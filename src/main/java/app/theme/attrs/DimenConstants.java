/*
 * Defines two shared int constants, defaultValue and maxValue.
 */
package app.theme.attrs;

/**
 * 文件名称：DimenConstants
 * 主要功能：整数常量的集合。
 */
public class DimenConstants {
    public static final int defaultValue = 0;

    public static final int maxValue = 38;

}
