/*
 * Holds view id constants: three fixed integers and one copied from R.id.native_ad_media.
 */
package app.resourceids;

public final class ViewIds {
    public static final int firstViewId = 2131296577;

    public static final int secondViewId = 2131296691;

    public static final int thirdViewId = 2131297420;

    public static final int native_ad_media = R.id.native_ad_media;
}
