/*
 * Eleven string ids, ten with the component_comment_ prefix and one without. Each holds the same
 * int as the R field it copies and can be passed wherever a string resource id is taken.
 */
package resources;

/**
 * Aliases of generated resource ids (string).
 */
public final class CommentStrings {
    public static final int component_comment_comment_success = R.string.component_comment_comment_success;

    public static final int component_comment_content_empty = R.string.component_comment_content_empty;

    public static final int component_comment_network_error = R.string.component_comment_network_error;

    public static final int component_comment_reply_success = R.string.component_comment_reply_success;

    public static final int component_comment_send_failed = R.string.component_comment_send_failed;

    public static final int component_comment_tips_active = R.string.component_comment_tips_active;

    public static final int component_comment_tips_default = R.string.component_comment_tips_default;

    public static final int component_comment_wb_cancle = R.string.component_comment_wb_cancle;

    /**
     * The wb_title, wb_confirm and wb_cancle strings form a set whose names share the wb infix.
     */
    public static final int component_comment_wb_confirm = R.string.component_comment_wb_confirm;

    public static final int component_comment_wb_title = R.string.component_comment_wb_title;

    /**
     * networkError lies outside the component_comment_ prefix. It is a different resource from
     * component_comment_network_error, with its own id, so the two are not interchangeable.
     */
    public static final int networkError = R.string.networkError;
}
