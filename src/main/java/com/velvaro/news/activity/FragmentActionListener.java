package com.velvaro.news.activity;

/** A list page of a channel pager (BaseListFragment, MusicBaseListFragment): its host pauses and resumes its banner. */
public interface FragmentActionListener {
    default void pauseBanner() {
    }

    default void resumeBanner() {
    }
}
