/*
 * Gives readable names to view ids of the comment component, each copied from R.id. The comment
 * sheet's binding maps each id to a fixed slot in its views array.
 */
package app.comment;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int bottomLayout = R.id.bottomLayout;

    public static final int headerLayout = R.id.headerLayout;

    public static final int inputLayout = R.id.inputLayout;

    public static final int replyLabel = R.id.replyLabel;

    public static final int tagImage = R.id.tagImage;

    public static final int tagText = R.id.tagText;

    public static final int titleText = R.id.titleText;

    public static final int topImage = R.id.topImage;
}
