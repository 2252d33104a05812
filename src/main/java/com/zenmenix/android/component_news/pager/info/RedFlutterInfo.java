package com.zenmenix.android.component_news.pager.info;

/**
 * App info "redFlutter": the image shown by the news pager's floating red-packet entry.
 */
public class RedFlutterInfo {
    public String imgUrl;
}
