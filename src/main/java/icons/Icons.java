package icons;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (drawable): the day and night arrows.
 */
public final class Icons {
    public static final int arrowDay = R.drawable.arrow_day;

    public static final int arrowNight = R.drawable.arrow_night;
}
