package anim;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (anim).
 */
public final class Anims {
    public static final int enter = R.anim.enter;
}
