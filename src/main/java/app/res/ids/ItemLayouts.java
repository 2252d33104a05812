/*
 * Collects the generated ids of list and item layouts under short field names, most in camel case
 * and a few keeping the resource name. Each field copies the value of its R.layout entry when the
 * class is first initialized; the class holds no other state, and nothing here chooses between
 * layouts.
 */
package app.res.ids;

/**
 * Aliases of generated resource ids (layout).
 */
public final class ItemLayouts {
    /**
     * The only upper-case name in the class; it still holds an ordinary layout id,
     * news_list_layout, like every other field.
     */
    public static final int NEWS_LIST_LAYOUT = R.layout.news_list_layout;

    public static final int adItem = R.layout.ad_item;

    public static final int adPlaceholderItem = R.layout.ad_placeholder_item;

    /**
     * Keeps the resource's snake-case name instead of a camel-case rename, as do
     * item_company_person below.
     */
    public static final int ad_video = R.layout.ad_video;

    public static final int audioHomeItem = R.layout.audio_home_item;

    public static final int audiovisualItem = R.layout.audiovisual_item;

    public static final int bannerItem = R.layout.banner_item;

    public static final int bigPicItem = R.layout.big_pic_item;

    public static final int channelNewsLayout = R.layout.channel_news_layout;

    public static final int editorChooseItem = R.layout.editor_choose_item;

    public static final int entrance = R.layout.entrance;

    public static final int entranceItem = R.layout.entrance_item;

    public static final int exclusive = R.layout.exclusive;

    public static final int fmItem = R.layout.fm_item;

    public static final int focus = R.layout.focus;

    public static final int focusItem = R.layout.focus_item;

    public static final int homeNewsList = R.layout.home_news_list;

    /**
     * A layout of its own, separate from related_topic_person_item further down despite the
     * similar name; the two ids differ.
     */
    public static final int item_company_person = R.layout.item_company_person;

    public static final int loginHeader = R.layout.login_header;

    public static final int miniCard = R.layout.mini_card;

    public static final int miniRollingItem = R.layout.mini_rolling_item;

    public static final int msgHeader = R.layout.msg_header;

    public static final int multiPicItem = R.layout.multi_pic_item;

    public static final int newsContainerLayout = R.layout.news_container_layout;

    public static final int onlyTextItem = R.layout.only_text_item;

    public static final int photosItem = R.layout.photos_item;

    public static final int recommendNewsList = R.layout.recommend_news_list;

    /**
     * Points to related_topic_person_item, which is not the same resource as item_company_person.
     */
    public static final int relatedTopicPersonItem = R.layout.related_topic_person_item;

    public static final int rightPicItem = R.layout.right_pic_item;

    public static final int summaryCard = R.layout.summary_card;

    public static final int textItem = R.layout.text_item;

    public static final int videoItem = R.layout.video_item;

    public static final int zlItem = R.layout.zl_item;
}
