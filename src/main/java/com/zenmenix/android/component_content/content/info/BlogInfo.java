/*
 * Holds one page of an author's articles as a bean: the author's name, avatar and intro, and the
 * articles as ContentInfo items. next_page_url links this page to the following one, which arrives
 * as another BlogInfo of the same shape.
 */
package com.zenmenix.android.component_content.content.info;

import java.util.List;

/**
 * A page of an author's articles (authorv5/list_{id}_20_1.json): the author, the articles and the next page's url.
 */
public class BlogInfo {
    private String name;
    private String avatar;
    private String intro;
    /**
     * Null when the data does not set it.
     */
    private String next_page_url;
    /**
     * getList returns this stored list itself, so a change made by a caller also changes this
     * page.
     */
    private List<ContentInfo> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public List<ContentInfo> getList() {
        return list;
    }

    public void setList(List<ContentInfo> list) {
        this.list = list;
    }
}
