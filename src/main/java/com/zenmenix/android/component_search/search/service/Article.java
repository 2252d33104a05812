/*
 * Holds one search result's fields as public strings. The getters return the fields unchanged,
 * except getTitleNoFont.
 */
package com.zenmenix.android.component_search.search.service;

/**
 * One search result article (api/dataplatform/app/search/article).
 */
public class Article {
    public String articleId;
    public String appArticleType;
    public String source;
    public String url;
    public String title;
    public String time;
    public String cornerMark;
    public String uiType;
    public String text;
    public String groupPicture;

    /**
     * The title comes back with any font tags intact. getTitleNoFont strips them with a regex: "a
     * <font color='red'>b</font>" becomes "a b", and a null title stays null.
     */
    public String getTitle() { return title; }
    /** The title without the font tags that mark the searched word. */
    public String getTitleNoFont() { return title == null ? null : title.replaceAll("</?font[^>]*>", ""); }
    public String getTime() { return time; }
    public String getCornerMark() { return cornerMark; }
    public String getUiType() { return uiType; }
    public String getText() { return text; }
    public String getGroupPicture() { return groupPicture; }
}
