package app.resources3;

@SuppressWarnings("unused")
public final class ViewIds {
    /**
     * Alias of the generated view ID for the close icon.
     */
    public static final int closeIconId = R.id.close;
}
