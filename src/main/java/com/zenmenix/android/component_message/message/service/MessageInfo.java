/*
 * Holds one message with its text fields, image and link addresses, creation time and type codes,
 * each reachable through a getter. After creation only readType and isSelect can change, so a
 * message can be marked read or selected locally.
 */
package com.zenmenix.android.component_message.message.service;

/**
 * A message of the inbox (system messages: msgId says what it opens) or of the interactions (replies to the reader's
 * comments); readType 0 is unread. isSelect marks it in the interactions' edit mode.
 */
public class MessageInfo {
    /**
     * id starts as an empty string, while the other text fields start as null until they are
     * filled.
     */
    private String id = "";
    private int msgId;
    private int readType;
    private String title;
    private String summary;
    private String content;
    private String imgUrl;
    private long createTime;
    private String nickname;
    private String parentContent;
    private String contentId;
    private String linkUrl;
    private int articleType;
    private String appId;
    private String oneline_news_code;
    private String webUrl;
    private int isHttp;
    /**
     * transient keeps this UI flag out of Java serialization, so it is never carried in serialized
     * data.
     */
    private transient boolean isSelect;

    public String getId() {
        return id;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getReadType() {
        return readType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParentContent() {
        return parentContent;
    }

    public String getContentId() {
        return contentId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getAppId() {
        return appId;
    }

    public String getOneline_news_code() {
        return oneline_news_code;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Lets the read state change without rebuilding the message.
     */
    public void setReadType(int readType) {
        this.readType = readType;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public int isHttp() {
        return isHttp;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
