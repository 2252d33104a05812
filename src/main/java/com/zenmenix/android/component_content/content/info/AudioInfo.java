/*
 * Plain bean whose private fields each have a matching getter and setter. The getters and setters
 * add no checks, so any value, including null or a negative percent, is kept exactly as given. The
 * identity and display fields describe the audio, while state, percent and listen carry the list's
 * play state.
 */
package com.zenmenix.android.component_content.content.info;

/**
 * An audio of an article's audio list (the article JSON's audios): its texts, cover and links, and the list's play state, listened percent and whether it was listened to.
 */
public class AudioInfo {
    private String id;
    private String title;
    private String subject;
    private String picture;
    private String articles_id;
    private String category_id;
    /**
     * An int here, while ContentInfo keeps its article_type as a string, so comparing the two
     * needs one side converted.
     */
    private int article_type;
    /**
     * A string here, while ImageInfo has an int field with the same name.
     */
    private String aType;
    /**
     * A long, so values beyond the int range fit.
     */
    private long timestamp;
    /**
     * hasVoiceAudio and hasAiAudio are int flags, not booleans; each starts at 0 when nothing sets
     * it.
     */
    private int hasVoiceAudio;
    private int hasAiAudio;
    /**
     * On a new object state, percent and listen start as 0, 0 and false until a setter changes
     * them.
     */
    private int state;
    /**
     * Has no bounds here: a value above 100 or below 0 is stored unchanged.
     */
    private int percent;
    private boolean listen;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getArticles_id() {
        return articles_id;
    }

    public void setArticles_id(String articles_id) {
        this.articles_id = articles_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getArticle_type() {
        return article_type;
    }

    public void setArticle_type(int article_type) {
        this.article_type = article_type;
    }

    public String getAType() {
        return aType;
    }

    public void setAType(String aType) {
        this.aType = aType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getHasVoiceAudio() {
        return hasVoiceAudio;
    }

    public void setHasVoiceAudio(int hasVoiceAudio) {
        this.hasVoiceAudio = hasVoiceAudio;
    }

    public int getHasAiAudio() {
        return hasAiAudio;
    }

    public void setHasAiAudio(int hasAiAudio) {
        this.hasAiAudio = hasAiAudio;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * This boolean getter uses the is prefix, so bean-based tools name the property listen.
     */
    public boolean isListen() {
        return listen;
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }
}
