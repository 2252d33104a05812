package app.feedback;

import com.velvaro.news.R;

/** The feedback page's "send the app log" check icons, on and off, for the day and the night theme. */
public final class ThemeResources {
    public static final int ICON_ON_FIRST = R.drawable.biz_history_check_box_selected_light;

    public static final int ICON_ON_SECOND = R.drawable.biz_history_check_box_selected_night;

    public static final int ICON_OFF_FIRST = R.drawable.biz_history_check_box_normal_light;

    public static final int ICON_OFF_SECOND = R.drawable.biz_history_check_box_normal_night;
}
