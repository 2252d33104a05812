/*
 * Maps the search module's thirteen data-binding layouts to binding classes by layout id. Ids are
 * checked one after another and the first match is returned; the root view's tag is never
 * examined. getLayoutId walks the same list by tag string. Unknown ids give null, unknown or null
 * tags give 0, and the multi-root form binds only the first view.
 */
package com.zenmenix.android.component_search;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import com.velvaro.news.R;

/**
 * Binders of this part's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No dependent mappers: Collections.emptyList gives an empty list that cannot be changed.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // This id and ai_search_layout below both return AiSearchBinding; only the layout id passed in
    // tells the two apart here.
    if (layoutId == R.layout.component_search_ai_layout) {
      return new databinding.AiSearchBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.ai_search_layout) {
      return new databinding.AiSearchBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_ai_search_history_layout) {
      return new databinding.FragmentBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.tag_item) {
      return new binding.TagItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_search_list_content) {
      return new databinding.SearchListContentBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.component_search_ai_history) {
      return new databinding.AiSearchHistoryBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.group_picture_layout_id) {
      // The article-list bindings from here on live under app.article.binding, but this mapper is
      // what resolves their layout ids.
      return new app.article.binding.ArticleGroupPictureBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.hot_news_item) {
      return new app.article.binding.HotNewsItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.default_layout_id) {
      return new app.article.binding.ArticleItemBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.topic_layout_id) {
      return new app.article.binding.ArticleItemBinding3(bindingComponent, view);
    }
    if (layoutId == R.layout.search_fragment) {
      return new app.article.binding.SearchBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.search_result) {
      return new app.article.binding.SearchResultBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.filtrate_item) {
      return new app.article.binding.FiltrateTextBindingImpl(bindingComponent, view);
    }
    // Any id not listed above, including 0, gives null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only views[0] is bound; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // With the literal on the left of each equals, a null tag does not throw; it fails every test
    // and falls through to 0.
    if ("layout/component_search_ai_layout_0".equals(tag)) {
      return R.layout.component_search_ai_layout;
    }
    if ("layout/ai_search_layout_0".equals(tag)) {
      return R.layout.ai_search_layout;
    }
    if ("layout/fragment_ai_search_history_layout_0".equals(tag)) {
      return R.layout.fragment_ai_search_history_layout;
    }
    if ("layout/tag_item_0".equals(tag)) {
      return R.layout.tag_item;
    }
    if ("layout/fragment_search_list_content_0".equals(tag)) {
      return R.layout.fragment_search_list_content;
    }
    if ("layout/component_search_ai_history_0".equals(tag)) {
      return R.layout.component_search_ai_history;
    }
    if ("layout/group_picture_layout_id_0".equals(tag)) {
      return R.layout.group_picture_layout_id;
    }
    if ("layout/hot_news_item_0".equals(tag)) {
      return R.layout.hot_news_item;
    }
    if ("layout/default_layout_id_0".equals(tag)) {
      return R.layout.default_layout_id;
    }
    if ("layout/topic_layout_id_0".equals(tag)) {
      return R.layout.topic_layout_id;
    }
    if ("layout/search_fragment_0".equals(tag)) {
      return R.layout.search_fragment;
    }
    if ("layout/search_result_0".equals(tag)) {
      return R.layout.search_result;
    }
    if ("layout/filtrate_item_0".equals(tag)) {
      return R.layout.filtrate_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR names are kept here, so every id gives null.
    return null;
  }
}
