package commentresources;

import com.velvaro.news.R;

/** The comment list's vote icons, day and night: the support icon (1: voted, 2: not) and the oppose icon. */
public final class CommentIcons {
    public static final int AUTHOR_BADGE_LIGHT_1 = R.drawable.comment_like_true_icon;
    public static final int AUTHOR_BADGE_DARK_1 = R.drawable.comment_like_true_icon;
    public static final int AUTHOR_BADGE_LIGHT_2 = R.drawable.comment_like_false_icon;
    public static final int AUTHOR_BADGE_DARK_2 = R.drawable.comment_like_false_icon;
    public static final int VIP_BADGE_LIGHT_1 = R.drawable.comment_answer_true_icon;
    public static final int VIP_BADGE_DARK_1 = R.drawable.comment_answer_true_icon;
    public static final int VIP_BADGE_LIGHT_2 = R.drawable.comment_answer_false_icon;
    public static final int VIP_BADGE_DARK_2 = R.drawable.comment_answer_false_icon;
}
