/*
 * Holds a push notification's fields as public mutable fields, most with getters. String fields
 * start empty rather than null, and int fields start at 0.
 */
package com.zenmenix.android.component_router.info;

/**
 * The payload of a push notification (JSON), read by Router/startPageForPush.
 */
public class PushInfo {
    public String article_id = "";
    public int article_type;
    public String article_title = "";
    public String oneline_news_code = "";
    public String url = "";
    public int isHttp;
    public String magazine_id = "";
    public String topic_id = "";

    public String getArticle_id() { return article_id; }
    public int getArticle_type() { return article_type; }
    public String getOneline_news_code() { return oneline_news_code; }
    public String getUrl() { return url; }
    public int isHttp() { return isHttp; }
    public String getMagazine_id() { return magazine_id; }
    public String getTopic_id() { return topic_id; }
}
