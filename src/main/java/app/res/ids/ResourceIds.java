/*
 * Three fixed integer ids, plus three string ids read from R at compile time; the class has no
 * behaviour.
 */
package app.res.ids;

public final class ResourceIds {

    public static final int resourceIdFirst = 2131755382;
    public static final int resourceIdSecond = 2131755390;
    public static final int resourceIdThird = 2131755392;

    public static final int editorChoose = R.string.editorChoose;

    public static final int summaryDesPermission = R.string.summaryDesPermission;

    public static final int netFail = R.string.netFail;
}
