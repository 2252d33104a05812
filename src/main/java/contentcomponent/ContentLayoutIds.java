/*
 * Gives the content component's layout resources the names used by other code. Some names share
 * one layout, and some similar names do not, so check the resource on the right before reusing a
 * name.
 */
package contentcomponent;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ContentLayoutIds {
    public static final int activityImageContainer = R.layout.activity_image_container;

    public static final int blogAuthor = R.layout.component_content_blog_author;

    /**
     * Same layout as contentDialog.
     */
    public static final int chooseDialog = R.layout.component_content_choose_dialog;

    /**
     * Same layout as contentContainer.
     */
    public static final int containerLayout = R.layout.component_content_container_layout;

    public static final int contentContainer = R.layout.component_content_container_layout;

    public static final int contentDialog = R.layout.component_content_choose_dialog;

    public static final int contentLayout = R.layout.component_content_layout;

    /**
     * Despite the similar name, this is a different layout from dataplusWebviewLayout.
     */
    public static final int dataPlusWebViewLayout = R.layout.data_plus_web_view_layout;

    public static final int dataplusWebviewLayout = R.layout.component_content_dataplus_webview_layout;

    public static final int finishPageItem = R.layout.finish_page_item;

    /**
     * Points at the component_content_fragment_cloud_live layout.
     */
    public static final int fragmentRenneLix = R.layout.component_content_fragment_cloud_live;

    public static final int imageFinishPager = R.layout.component_content_image_finish_pager;

    public static final int imageFromContent = R.layout.component_content_image_from_content;

    public static final int imageFromContentPager = R.layout.component_content_image_from_content_pager;

    public static final int imageLayout = R.layout.component_content_image_layout;

    public static final int imagePager = R.layout.component_content_image_pager;

    public static final int itemBlog = R.layout.component_content_item_blog;

    public static final int itemContentAudio = R.layout.component_content_item_content_audio;

    public static final int itemImageFinish = R.layout.component_content_item_image_finish;

    public static final int itemTag = R.layout.component_content_item_tag;

    public static final int layoutContributor = R.layout.component_content_layout_contributor;

    public static final int mainLayout = R.layout.component_content_main_layout;

    /**
     * Same layout as mini_web_view_fragment.
     */
    public static final int miniWebviewFragment = R.layout.component_content_mini_webview_fragment;

    public static final int mini_web_view_fragment = R.layout.component_content_mini_webview_fragment;

    public static final int outline = R.layout.component_content_outline;

    public static final int recommendWeekly = R.layout.component_content_recommend_weekly;

    public static final int relationNewsPager = R.layout.component_content_relation_news_pager;

    public static final int underlinedWordLayout = R.layout.component_content_underlined_word_layout;
}
