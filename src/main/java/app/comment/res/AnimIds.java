package app.comment.res;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (anim).
 */
public final class AnimIds {
    public static final int addAnim = R.anim.add_anim;
}
