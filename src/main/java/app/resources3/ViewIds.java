package app.resources3;

@SuppressWarnings("unused")
public final class ViewIds {
    /**
     * Alias of the close icon's drawable, which the rights page's view model loads as its placeholder.
     */
    public static final int closeIconId = R.drawable.closeIconNormal;
}
