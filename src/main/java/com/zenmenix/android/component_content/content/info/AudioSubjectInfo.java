/*
 * Plain bean for one audio subject, with a getter and setter for each field. The strings start as
 * null and total starts at 0 when nothing sets them.
 */
package com.zenmenix.android.component_content.content.info;

/**
 * An audio subject (purchase/subject/subjectdeail): its name, cover and number of audios.
 */
public class AudioSubjectInfo {
    private String name;
    private String picurl;
    /**
     * A count taken from the data, not the size of any list this class holds.
     */
    private int total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
