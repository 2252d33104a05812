package com.zenmenix.android.component_weekly.info;

import androidx.lifecycle.MediatorLiveData;

import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * A button of the Weekly tab's top-right menu (app info "topRightBtnList"): day and night icons, its
 * place, the url it opens and the statistics event id (tongji) a click sends.
 */
public class TopRightMenuInfo implements Comparable<TopRightMenuInfo> {
    public String ligIcon = "";
    public String nigIcon = "";
    public int position = 1;
    public String url = "";
    public String tongji = "";

    /** The icon for the current theme; set from initMenuImageUrl on, never read from JSON. */
    public final transient MediatorLiveData<String> menuImageUrl = new MediatorLiveData<>();

    @Override
    public int compareTo(TopRightMenuInfo other) {
        return position - other.position;
    }

    public TopRightMenuInfo initMenuImageUrl() {
        menuImageUrl.addSource(ThemeObservable.INSTANCE, theme ->
                menuImageUrl.postValue(theme == ThemeColors.Night ? nigIcon : ligIcon));
        return this;
    }
}
