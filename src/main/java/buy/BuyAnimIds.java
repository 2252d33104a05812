/*
 * Gives the buy package short names for four fragment transition animations: slide in and out from
 * the bottom, plus the stay and stay-pop animations.
 */
package buy;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (anim).
 */
public final class BuyAnimIds {
    public static final int fragment_slide_bottom_in = R.anim.fragment_slide_bottom_in;

    public static final int fragment_slide_bottom_out = R.anim.fragment_slide_bottom_out;

    public static final int fragment_slide_stay = R.anim.fragment_slide_stay;

    public static final int fragment_slide_stay_pop = R.anim.fragment_slide_stay_pop;
}
