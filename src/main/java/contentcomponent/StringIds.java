/*
 * Gives the content component's string resources local names, mostly matching the resource names.
 * Every entry except stringId refers to R. stringId is a bare number and therefore does not follow
 * changes to the generated ids.
 */
package contentcomponent;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    public static final int contentNext = R.string.contentNext;

    public static final int contentPrev = R.string.contentPrev;

    public static final int imageSum = R.string.imageSum;

    public static final int listenedPercentText = R.string.listenedPercentText;

    public static final int listenedText = R.string.listenedText;

    public static final int listeningText = R.string.listeningText;

    public static final int login_success = R.string.login_success;

    public static final int notListenedText = R.string.notListenedText;

    /**
     * The three permission strings are separate resources, so each message can be changed on its
     * own.
     */
    public static final int permissionDeniedTip = R.string.permissionDeniedTip;

    public static final int permissionRejectedTip = R.string.permissionRejectedTip;

    public static final int permissionRequestFailed = R.string.permissionRequestFailed;

    public static final int saveImage = R.string.saveImage;

    public static final int storagePermission = R.string.storagePermission;

    public static final int subjectAudioNum = R.string.subjectAudioNum;

    public static final int tip_content = R.string.tip_content;

    public static final int tip_prefix = R.string.tip_prefix;

    /**
     * This constant is inlined at compile time, so callers keep the old value until rebuilt.
     */
    public static final int stringId = 2131820775;
}
