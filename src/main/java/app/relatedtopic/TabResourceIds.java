/*
 * Holds a fixed tab id constant and passes on a string resource id taken from R.
 */
package app.relatedtopic;

import com.velvaro.news.R;

public final class TabResourceIds {
    public final static int tabId = 2131755511;

    public static final int component_related_topic_net_fail = R.string.component_related_topic_net_fail;
}
