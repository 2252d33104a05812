/*
 * Short names for four generated view ids of the poster package, each holding the same int as its
 * R.id field.
 */
package app.poster;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class PosterIds {
    public static final int dividerView = R.id.dividerView;

    public static final int downloadLayout = R.id.downloadLayout;

    public static final int footerImage = R.id.footerImage;

    public static final int shareImage = R.id.shareImage;
}
