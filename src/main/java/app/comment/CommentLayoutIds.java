/*
 * Gives readable names to layout resource ids of the comment component, each copied from an
 * R.layout value. Some names share one layout, so a change to one resource affects every alias
 * that points at it.
 */
package app.comment;

/**
 * Aliases of generated resource ids (layout).
 */
public final class CommentLayoutIds {
    /**
     * Same layout as dialogLayout.
     */
    public static final int component_comment_dialog = R.layout.component_comment_dialog_layout;

    public static final int containerActivityLayout = R.layout.component_comment_container_activity_layout;

    public static final int dialogItemLayout = R.layout.component_comment_dialog_item_layout;

    public static final int dialogLayout = R.layout.component_comment_dialog_layout;

    public static final int dialogListFragmentLayout = R.layout.component_comment_dialog_list_fragment_layout;

    public static final int fragmentItemLayout = R.layout.component_comment_fragment_item_layout;

    public static final int fragmentLayout = R.layout.component_comment_fragment_layout;

    public static final int fragmentSourceIdComment = R.layout.component_comment_source_fragment_layout;

    /**
     * Same layout as dialogItemLayout.
     */
    public static final int itemLayout = R.layout.component_comment_dialog_item_layout;

    /**
     * Same layout as sourceFragmentItemLayout, just as fragmentSourceIdComment shares
     * sourceFragmentLayout.
     */
    public static final int itemSourceIdComment = R.layout.component_comment_source_fragment_item_layout;

    public static final int sourceFragmentItemLayout = R.layout.component_comment_source_fragment_item_layout;

    public static final int sourceFragmentLayout = R.layout.component_comment_source_fragment_layout;
}
