/*
 * Aliases for generated string ids used by the download, edit and delete pages. The fields fall
 * into groups by naming style: component_download_ names kept as in R, upper-case names, and
 * camel-case names. Each field copies its R.string value when the class is first initialized, and
 * two fields name the same resource, so they hold equal ints.
 */
package app.resourceids;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringRes {
    /**
     * This group keeps the resource names exactly as in R.string.
     */
    public static final int component_download_all = R.string.component_download_all;

    /**
     * Three separate strings for the download count: plain, none and with size; callers pick the
     * one that fits.
     */
    public static final int component_download_count = R.string.component_download_count;

    public static final int component_download_count_none = R.string.component_download_count_none;

    public static final int component_download_count_size = R.string.component_download_count_size;

    public static final int component_download_done = R.string.component_download_done;

    public static final int component_download_downloading_title = R.string.component_download_downloading_title;

    public static final int component_download_fail = R.string.component_download_fail;

    public static final int component_download_header = R.string.component_download_header;

    public static final int component_download_my_download_title = R.string.component_download_my_download_title;

    public static final int component_download_pause = R.string.component_download_pause;

    /**
     * Off and on are two separate resources, so a toggle needs both ids.
     */
    public static final int component_download_start_off = R.string.component_download_start_off;

    public static final int component_download_start_on = R.string.component_download_start_on;

    public static final int component_download_wait = R.string.component_download_wait;

    /**
     * Upper-case group; despite the style, these are ordinary string ids like the others.
     */
    public static final int ALL_TEXT = R.string.all_text;

    /**
     * Same resource as component_download_all above, so the two fields hold the same int.
     */
    public static final int COMPONENT_DOWNLOAD_ALL = R.string.component_download_all;

    public static final int DONE_TEXT = R.string.done_text;

    public static final int FAIL_TEXT = R.string.fail_text;

    public static final int PAUSE_TEXT = R.string.pause_text;

    public static final int SELECTED_TEXT = R.string.selected_text;

    public static final int SELECTION_SUMMARY = R.string.selection_summary;

    public static final int SORT_DEFAULT = R.string.sort_default;

    public static final int TITLE_TEXT = R.string.title_text;

    public static final int TOPIC_TITLE = R.string.topic_title;

    public static final int WAIT_TEXT = R.string.wait_text;

    /**
     * Camel-case group; names here match their R.string entries exactly.
     */
    public static final int batchDeleteArticleHint = R.string.batchDeleteArticleHint;

    public static final int component_download_hint3 = R.string.component_download_hint3;

    public static final int component_download_no_power = R.string.component_download_no_power;

    public static final int component_download_no_power_download = R.string.component_download_no_power_download;

    public static final int component_download_selected = R.string.component_download_selected;

    public static final int component_download_title = R.string.component_download_title;

    public static final int deleteArticleHint = R.string.deleteArticleHint;

    public static final int downloadStatus = R.string.downloadStatus;

    public static final int edit = R.string.edit;

    public static final int editModeText = R.string.editModeText;

    public static final int editTitle = R.string.editTitle;

    public static final int editingTitle = R.string.editingTitle;

    public static final int finishEdit = R.string.finishEdit;

    public static final int menuDelete = R.string.menuDelete;

    public static final int myDownloadTitle = R.string.myDownloadTitle;

    public static final int noChosenHint = R.string.noChosenHint;

    public static final int noSelectedArticleHint = R.string.noSelectedArticleHint;

    public static final int noSelectionHint = R.string.noSelectionHint;

    public static final int normalModeText = R.string.normalModeText;

    public static final int selectFilterHint = R.string.selectFilterHint;

    public static final int selectedLabelFormatRes = R.string.selectedLabelFormatRes;

    /**
     * The sortBy and sort forms of the create-time strings are four separate resources;
     * sortByCreateTimeAsc and sortCreateTimeAsc hold different ids.
     */
    public static final int sortByCreateTimeAsc = R.string.sortByCreateTimeAsc;

    public static final int sortByCreateTimeDesc = R.string.sortByCreateTimeDesc;

    public static final int sortByEditTime = R.string.sortByEditTime;

    public static final int sortCreateTimeAsc = R.string.sortCreateTimeAsc;

    public static final int sortCreateTimeDesc = R.string.sortCreateTimeDesc;

    public static final int sortDownloadTime = R.string.sortDownloadTime;

    public static final int sortText = R.string.sortText;

    public static final int subtitleRes = R.string.subtitleRes;

    /**
     * swipeDelete and swipeDeleteText are separate resources with different ids.
     */
    public static final int swipeDelete = R.string.swipeDelete;

    public static final int swipeDeleteText = R.string.swipeDeleteText;

    public static final int title = R.string.title;

    public static final int titleRes = R.string.titleRes;
}
