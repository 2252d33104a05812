/*
 * Aliases for generated view ids, some camel case and the my_ ones keeping their resource names as
 * written; each field copies its R.id value when the class is first initialized.
 */
package app.res.ids;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int icon = R.id.icon;

    public static final int label = R.id.label;

    public static final int my_div_header_bottom = R.id.my_div_header_bottom;

    public static final int my_img_header_channel_edit = R.id.my_img_header_channel_edit;

    public static final int my_img_header_channel_reddot = R.id.my_img_header_channel_reddot;

    public static final int my_top_collector_list = R.id.my_top_collector_list;

    public static final int my_txt_header_channel_flutter = R.id.my_txt_header_channel_flutter;

    public static final int my_txt_header_channel_search = R.id.my_txt_header_channel_search;

    public static final int rollingTitle = R.id.rollingTitle;

    public static final int spaceView = R.id.spaceView;

    public static final int titleIcon = R.id.titleIcon;
}
