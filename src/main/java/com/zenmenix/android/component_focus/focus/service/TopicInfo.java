package com.zenmenix.android.component_focus.focus.service;

/** A followed topic: its tag id and name, and whether the user follows it now. */
public class TopicInfo {
    private String tagId = "";
    private String tagName = "";
    private boolean isFollowed = true;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }
}
