package com.zenmenix.android.component_search.search.service;

import java.util.List;

/**
 * A page of search results.
 */
public class SearchContentInfo {
    public List<Article> articleList;
}
