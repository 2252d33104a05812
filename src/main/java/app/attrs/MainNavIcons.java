/*
 * Gives the bottom navigation's drawable ids stable names read from main.R: a normal and a
 * selected icon for each of four tabs, and four icons for the mini entry.
 */
package app.attrs;

import main.R;

/**
 * 底部导航 tab 图标 (选中/未选中, 小程序按主题和渠道区分)
 */
public final class MainNavIcons {
    public static final int NAV_NEWS_NORMAL = R.drawable.main_nav_news_normal;
    public static final int NAV_NEWS_SELECTED = R.drawable.main_nav_news_selected;
    public static final int NAV_WEEKLY_NORMAL = R.drawable.main_nav_weekly_normal;
    public static final int NAV_WEEKLY_SELECTED = R.drawable.main_nav_weekly_selected;
    public static final int NAV_DATA_NORMAL = R.drawable.main_nav_data_normal;
    public static final int NAV_DATA_SELECTED = R.drawable.main_nav_data_selected;
    public static final int NAV_SPECIAL_NORMAL = R.drawable.main_nav_special_normal;
    public static final int NAV_SPECIAL_SELECTED = R.drawable.main_nav_special_selected;
    /**
     * The mini icons come in a day and a night form, each with a plain and a google variant, so a
     * caller picks one of four.
     */
    public static final int NAV_MINI_DAY = R.drawable.main_nav_mini_day;
    public static final int NAV_MINI_NIGHT = R.drawable.main_nav_mini_night;
    public static final int NAV_MINI_DAY_GOOGLE = R.drawable.main_nav_mini_day_google;
    public static final int NAV_MINI_NIGHT_GOOGLE = R.drawable.main_nav_mini_night_google;
}
