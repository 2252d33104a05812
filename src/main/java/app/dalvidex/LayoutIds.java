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
}
