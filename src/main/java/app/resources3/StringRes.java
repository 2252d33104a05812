/*
 * Three string-id aliases, for title, message and confirm text, each copying its R.string value.
 */
package app.resources3;

@SuppressWarnings("unused")
public final class StringRes {
    /**
     * Aliases of generated string resource IDs.
     */
    public static final int titleText = R.string.titleText;

    public static final int messageText = R.string.messageText;

    public static final int confirmText = R.string.confirmText;
}
