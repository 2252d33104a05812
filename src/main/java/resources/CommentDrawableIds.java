package resources;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class CommentDrawableIds {
    public static final int component_comment_cursor_day = R.drawable.component_comment_cursor_day;

    public static final int component_comment_cursor_night = R.drawable.component_comment_cursor_night;
}
