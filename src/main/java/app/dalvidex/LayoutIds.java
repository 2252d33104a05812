/*
 * Gathers layout resource ids as int constants. Four item layouts are set in the static block, and
 * three are set inline: a mini web view fragment, a mini fragment and a channel item.
 */
package app.dalvidex;

/**
 * 布局资源Id
 */
public final class LayoutIds {

    public static final int layoutOne;
    public static final int layoutTwo;
    public static final int layoutThree;
    public static final int layoutFour;

    static {
        layoutOne = R.layout.item_layout_one;
        layoutTwo = R.layout.item_layout_two;
        layoutThree = R.layout.item_layout_three;
        layoutFour = R.layout.item_layout_four;
    }

    public static final int miniWebViewFragment = R.layout.mini_web_view_fragment;

    public static final int miniFragment = R.layout.mini_fragment;

    public static final int channelItem = R.layout.channel_item;
}
