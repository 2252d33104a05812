package com.zenmenix.android.component_focus.focus.service;

import java.util.List;

/** A page of the user's followed authors (attention/getAttent). */
public class AuthorListInfo {
    private List<AuthorInfo> list;

    public List<AuthorInfo> getList() {
        return list;
    }

    public void setList(List<AuthorInfo> list) {
        this.list = list;
    }
}
