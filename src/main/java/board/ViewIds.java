/*
 * Repeats eleven R.id values under names of their own: the button container and layout, the
 * negative, neutral and positive buttons, and the close button, card, content layout, icon,
 * message and title views. Each constant equals its R.id field.
 */
package board;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int buttonContainer = R.id.buttonContainer;

    public static final int buttonLayout = R.id.buttonLayout;

    public static final int cardView = R.id.cardView;

    public static final int closeButton = R.id.closeButton;

    public static final int contentLayout = R.id.contentLayout;

    public static final int iconView = R.id.iconView;

    public static final int messageView = R.id.messageView;

    public static final int negativeButton = R.id.negativeButton;

    public static final int neutralButton = R.id.neutralButton;

    public static final int positiveButton = R.id.positiveButton;

    public static final int titleView = R.id.titleView;
}
