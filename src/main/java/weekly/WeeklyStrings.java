/*
 * Holds int constants equal to four R.string ids: permissionAndNotHint, permissionRequestFailed,
 * savingImage and storagePermission, each the same value as its R.string field.
 */
package weekly;

/**
 * Aliases of generated resource ids (string).
 */
public final class WeeklyStrings {
    public static final int permissionAndNotHint = R.string.permissionAndNotHint;

    public static final int permissionRequestFailed = R.string.permissionRequestFailed;

    public static final int savingImage = R.string.savingImage;

    public static final int storagePermission = R.string.storagePermission;
}
