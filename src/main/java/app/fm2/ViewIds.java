/*
 * Names the view ids of the FM screens as int constants read from R. R resolves to app.fm2.R
 * because nothing imports another R.
 */
package app.fm2;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int adContainer = R.id.adContainer;

    public static final int audio_container_fl = R.id.audio_container_fl;

    /**
     * backgroundImage, coverImage, cover and image are distinct ids. findViewById with one of them
     * finds a view only in a layout that declares that id, and returns null otherwise.
     */
    public static final int backgroundImage = R.id.backgroundImage;

    public static final int containerFrame = R.id.containerFrame;

    public static final int controlGroup = R.id.controlGroup;

    public static final int cover = R.id.cover;

    public static final int coverImage = R.id.coverImage;

    public static final int dividerLine = R.id.dividerLine;

    public static final int durationText = R.id.durationText;

    public static final int fm_play_list_container = R.id.fm_play_list_container;

    public static final int fm_recommend_container = R.id.fm_recommend_container;

    public static final int footer = R.id.footer;

    public static final int fragmentContainer = R.id.fragmentContainer;

    public static final int header = R.id.header;

    public static final int headerFrame = R.id.headerFrame;

    public static final int icon_view = R.id.icon_view;

    public static final int image = R.id.image;

    public static final int itemContentLayout = R.id.itemContentLayout;

    public static final int itemFrame = R.id.itemFrame;

    public static final int itemInfoLayout = R.id.itemInfoLayout;

    public static final int itemStateLayout = R.id.itemStateLayout;

    public static final int label_view = R.id.label_view;

    public static final int loadingProgress = R.id.loadingProgress;

    public static final int marqueeTitle = R.id.marqueeTitle;

    public static final int maskView = R.id.maskView;

    public static final int prevButton = R.id.prevButton;

    public static final int refreshLayout = R.id.refreshLayout;

    public static final int relativeLayout = R.id.relativeLayout;

    public static final int seekBar = R.id.seekBar;

    public static final int seekBarBackground = R.id.seekBarBackground;

    public static final int shadow = R.id.shadow;

    public static final int subtitleText = R.id.subtitleText;

    public static final int tabLayout = R.id.tabLayout;

    public static final int tab_sign = R.id.tab_sign;

    public static final int tab_title = R.id.tab_title;

    /**
     * title, titleText and marqueeTitle are three separate ids, so code that looks up one of them
     * does not find a view tagged with another.
     */
    public static final int title = R.id.title;

    public static final int titleText = R.id.titleText;

    public static final int toolbar = R.id.toolbar;

    public static final int viewPager = R.id.viewPager;
}
