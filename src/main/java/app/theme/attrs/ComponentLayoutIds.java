/*
 * Gives layout resource ids extra names for code in this package, either a descriptive name or the
 * resource's own name. Several constants share one id, so two names can inflate the same layout.
 */
package app.theme.attrs;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ComponentLayoutIds {
    /**
     * Same id as lib_status_empty_layout_01; likewise emptyRetryLayout and emptyTextLayout match
     * _02 and _03.
     */
    public static final int emptyLayout = R.layout.lib_status_empty_layout_01;

    public static final int emptyRetryLayout = R.layout.lib_status_empty_layout_02;

    public static final int emptyTextLayout = R.layout.lib_status_empty_layout_03;

    /**
     * Reads error_layout, a resource apart from both lib_status_error layouts.
     */
    public static final int errorLayout = R.layout.error_layout;

    /**
     * Primary reads error layout _02 and errorSecondaryLayout reads _01, the reverse of their
     * numbers.
     */
    public static final int errorPrimaryLayout = R.layout.lib_status_error_layout_02;

    public static final int errorSecondaryLayout = R.layout.lib_status_error_layout_01;

    /**
     * Loading layout _02; imageLayoutBase below is _01.
     */
    public static final int imageLayout = R.layout.lib_status_loading_layout_02;

    public static final int imageLayoutBase = R.layout.lib_status_loading_layout_01;

    public static final int lib_list_refresh_footer_layout = R.layout.lib_list_refresh_footer_layout;

    public static final int lib_list_refresh_header_layout = R.layout.lib_list_refresh_header_layout;

    public static final int lib_status_empty_layout_01 = R.layout.lib_status_empty_layout_01;

    public static final int lib_status_empty_layout_02 = R.layout.lib_status_empty_layout_02;

    public static final int lib_status_empty_layout_03 = R.layout.lib_status_empty_layout_03;

    public static final int lib_status_error_layout_01 = R.layout.lib_status_error_layout_01;

    public static final int lib_status_error_layout_02 = R.layout.lib_status_error_layout_02;

    public static final int lib_status_loading_layout_01 = R.layout.lib_status_loading_layout_01;

    public static final int lib_status_loading_layout_02 = R.layout.lib_status_loading_layout_02;

    public static final int lib_status_no_network_layout_01 = R.layout.lib_status_no_network_layout_01;

    public static final int news_list_footer = R.layout.news_list_footer;

    public static final int news_list_header = R.layout.news_list_header;

    /**
     * The no-network layout, sharing its id with lib_status_no_network_layout_01.
     */
    public static final int textLayout = R.layout.lib_status_no_network_layout_01;
}
