package com.zenmenix.android.component_search.search.service;

/**
 * One hot article shown on the search page, opened through Router/startPage.
 */
public class HotNewsInfo {
    public String id = "";
    public String title = "";
    public String web_url = "";
    public int article_type;
    public int isHttp;

    public String getId() { return id; }
    public String getTitle() { return title; }
}
