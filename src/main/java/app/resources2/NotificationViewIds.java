/*
 * Aliases for the view ids of a notification's cover, title and its close, previous, play and next
 * buttons, each copying its R.id value.
 */
package app.resources2;

/**
 * Aliases of generated resource ids (id).
 */
public final class NotificationViewIds {
    public static final int closeButtonId = R.id.closeButtonId;

    public static final int coverImageId = R.id.coverImageId;

    public static final int nextButtonId = R.id.nextButtonId;

    public static final int playButtonId = R.id.playButtonId;

    public static final int preButtonId = R.id.preButtonId;

    public static final int titleTextId = R.id.titleTextId;
}
