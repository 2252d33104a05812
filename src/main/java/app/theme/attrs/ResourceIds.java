/*
 * Re-exports view ids from R under the same names, so code in this package can find views such as
 * statusText or progressBar through this class.
 */
package app.theme.attrs;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (id).
 */
public final class ResourceIds {
    public static final int arrowImage = R.id.arrowImage;

    public static final int contentId = R.id.contentId;

    public static final int imageView = R.id.imageView;

    public static final int loadingImage = R.id.loadingImage;

    public static final int progressBar = R.id.progressBar;

    public static final int spaceView = R.id.spaceView;

    public static final int statusText = R.id.statusText;

    public static final int textView = R.id.textView;

    public static final int viewId = R.id.viewId;
}
