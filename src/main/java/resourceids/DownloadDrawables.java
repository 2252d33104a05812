package resourceids;

import app.resourceids.R;

/**
 * Aliases of generated resource ids (drawable): a download's action icon by state (0 idle, 1 running, other
 * waiting/paused), the choose pages' check box and select-all icon; LIGHT/DARK and ID/ALT_ID are the day and
 * night forms.
 */
public final class DownloadDrawables {
    public static final int STATE_0_LIGHT = R.drawable.downloadIdleDay;
    public static final int STATE_0_DARK = R.drawable.downloadIdleNight;
    public static final int STATE_1_LIGHT = R.drawable.downloadActiveDay;
    public static final int STATE_1_DARK = R.drawable.downloadActiveNight;
    public static final int STATE_OTHER_LIGHT = R.drawable.pausedIcon;
    public static final int STATE_OTHER_DARK = R.drawable.status_pause_icon;
    public static final int CHECK_ICON_OFF_ID = R.drawable.uncheckedIcon;
    public static final int CHECK_ICON_OFF_ALT_ID = R.drawable.uncheckedIconB;
    public static final int CHECK_ICON_ON_ID = R.drawable.checkedIcon;
    public static final int CHECK_ICON_ON_ALT_ID = R.drawable.checkedIconNight;
    public static final int SELECT_ALL_OFF_ICON = R.drawable.uncheckedIconA;
    public static final int SELECT_ALL_ON_ICON = R.drawable.checkedIconA;
}
