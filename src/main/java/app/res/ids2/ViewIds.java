/*
 * Holds four view identifiers written as integer literals, plus one more read from the generated
 * R.id table.
 */
package app.res.ids2;

import com.velvaro.news.R;

public final class ViewIds {
    public static final int firstViewId = 2131296474;
    public static final int secondViewId = 2131297023;
    public static final int thirdViewId = 2131297027;
    public static final int fourthViewId = 2131297420;

    public static final int first_view_id = R.id.first_view_id;
}
