/*
 * Bean for one article: every field is a string with a plain getter and setter. Two more getters
 * return the id and the article type under a second name. The body is text in content, while
 * web_url, picture_url and video_url hold its links as text.
 */
package com.zenmenix.android.component_content.content.info;

/**
 * An article as articlev5/{sub}/{id}.json gives it: its texts and HTML body, its channel, its share texts and, for an audio article, its column.
 */
public class ContentInfo {
    /**
     * Every field here, the id and article type included, is a string, so numeric comparison needs
     * parsing first.
     */
    private String id;
    private String title;
    private String summary;
    private String time;
    /**
     * Holds HTML as text; this class neither escapes nor checks it.
     */
    private String content;
    private String web_url;
    /**
     * A string here, while AudioInfo's article_type is an int, so comparing the two needs one side
     * converted.
     */
    private String article_type;
    private String channel_name;
    private String author_name;
    private String picture_url;
    private String share_title;
    private String old_channel_title;
    private String new_channel_id;
    private String source_category_id;
    private String video_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getOld_channel_title() {
        return old_channel_title;
    }

    public void setOld_channel_title(String old_channel_title) {
        this.old_channel_title = old_channel_title;
    }

    public String getNew_channel_id() {
        return new_channel_id;
    }

    public void setNew_channel_id(String new_channel_id) {
        this.new_channel_id = new_channel_id;
    }

    public String getSource_category_id() {
        return source_category_id;
    }

    public void setSource_category_id(String source_category_id) {
        this.source_category_id = source_category_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /** The article's id, as the page's statistics and share name it. */
    public String getArticleId() {
        // Returns the same field as getId, so setId changes both.
        return id;
    }

    /**
     * Reads the same field as getArticle_type, so bean tools see articleType as a second property
     * with no setter.
     */
    public String getArticleType() {
        return article_type;
    }
}
