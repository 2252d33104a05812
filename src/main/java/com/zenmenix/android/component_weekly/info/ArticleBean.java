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
    public String summary;
    public String author_name;
    public Integer comment_num;
    /** 1 or 2 shows the row's tag icon. */
    public Integer icon_tag;
    /** The article's type for the title icon (AddTitleIcon). */
    public Integer aType;
    public Integer fee_duration;
    public String tooltip;
    public String imp_position;
    public Integer isHttp;
    /** "2": the article has audio; hasVoiceAudio "1": it is read aloud. */
    public String audioStatus;
    public String hasVoiceAudio;
    public String audio_image_url;
    public Integer audioIsCheckAuth;
    public String product_code;

    public Integer isHttp() {
        return isHttp;
    }
}
