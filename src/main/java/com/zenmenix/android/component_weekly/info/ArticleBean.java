package com.zenmenix.android.component_weekly.info;

/**
 * One article of an issue (magazine_detailv5/{id}.json, data.list[].news_list[]). WeeklyService fills
 * category_id, category_name, ui_type, record_id and index from its category after parsing.
 */
public class ArticleBean {
    public String id;
    public String title;
    public Integer article_type;
    public String web_url;
    public String category_id;
    public String category_name;
    public Integer ui_type;
    public String record_id;
    public Integer index;
    public String en_title;
    public String source_id;
    public String pics;
    public String image_url;
}
