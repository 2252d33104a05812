package contentres;

import com.velvaro.news.R;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    public static final int activityPrivacyWebView = R.layout.activity_privacy_web_view;
}
