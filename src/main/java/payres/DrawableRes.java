package payres;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable).
 */
public final class DrawableRes {
    public static final int checkboxDay = R.drawable.checkboxDay;

    public static final int checkboxNight = R.drawable.checkboxNight;
}
