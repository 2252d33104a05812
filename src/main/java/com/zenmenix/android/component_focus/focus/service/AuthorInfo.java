package com.zenmenix.android.component_focus.focus.service;

import java.util.List;

/** A followed author: name, id, tag, whether the user follows them now, and their latest news (newest first). */
public class AuthorInfo {
    private String author = "";
    private String author_id = "";
    private String authorTag = "";
    private boolean isFollowed = true;
    private List<News> news_list;

    /** One of an author's news: its id, title and time (seconds). */
    public static class News {
        private String id;
        private String title;
        private long time;

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthorTag() {
        return authorTag;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public List<News> getNews_list() {
        return news_list;
    }
}
