package com.zenmenix.android.component_router.info;

/**
 * What app_api/article/link answers for a web url: type 1 search (keyword), 2/3 article (id,
 * article_type, articleContentTag, link, isHttp), 4 one-line news (id, oneline_news_code), 6 app
 * link, 7 author page (id), otherwise a link to open.
 */
public class ResolveUrlInfo {
    public int type;
    public String id;
    public Integer article_type;
    public String articleContentTag;
    public String link;
    public Integer isHttp;
    public String oneline_news_code;
    public String keyword;
}
