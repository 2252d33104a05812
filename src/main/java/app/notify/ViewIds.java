/*
 * Gives static int names to view ids of the app's R class, each read from the R field of the same
 * name.
 */
package app.notify;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ViewIds {
    public static final int attentionIcon = R.id.attentionIcon;

    public static final int benefitsIcon = R.id.benefitsIcon;

    public static final int contentContainer = R.id.contentContainer;

    public static final int contentFrame = R.id.contentFrame;

    public static final int contentLayout = R.id.contentLayout;

    public static final int feedbackIcon = R.id.feedbackIcon;

    public static final int headerImage = R.id.headerImage;

    public static final int helpIcon = R.id.helpIcon;

    public static final int inviteIcon = R.id.inviteIcon;

    /**
     * Mark ids exist only for items 1, 3, 5, 6, 7, 9, 11 and 12; no constant is defined for the
     * other numbers.
     */
    public static final int item11Mark = R.id.item11Mark;

    public static final int item12Mark = R.id.item12Mark;

    public static final int item1Mark = R.id.item1Mark;

    public static final int item3Mark = R.id.item3Mark;

    public static final int item5Mark = R.id.item5Mark;

    public static final int item6Mark = R.id.item6Mark;

    public static final int item7Mark = R.id.item7Mark;

    public static final int item9Mark = R.id.item9Mark;

    /**
     * loginHeaderImage and loginImage are separate from headerImage and topImage, and each alias
     * maps to its own id.
     */
    public static final int loginHeaderImage = R.id.loginHeaderImage;

    public static final int loginImage = R.id.loginImage;

    public static final int msgIcon = R.id.msgIcon;

    public static final int myBuyIcon = R.id.myBuyIcon;

    public static final int recyclerView = R.id.recyclerView;

    public static final int scrollView = R.id.scrollView;

    public static final int settingIcon = R.id.settingIcon;

    public static final int topImage = R.id.topImage;
}
