/*
 * Maps six related-topic layouts to their binding classes by layout id alone, without reading the
 * root view's tag. getLayoutId turns each layout's tag string back into that id. Unknown ids give
 * null and unknown tags give 0. The mapper declares no dependent mappers and resolves no BR names.
 */
package com.zenmenix.android.component_related_topic;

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

  /**
   * No dependent mappers: Collections.emptyList gives an empty list that cannot be changed.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Ids are compared in order and the first match wins. The view's tag is never checked here, so
    // any view passed with one of these ids gets that binding.
    if (layoutId == R.layout.company_item) {
      return new app.relatedtopic.binding.RelatedTopicCompanyBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.person_item) {
      return new app.relatedtopic.binding.RelatedTopicPersonBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.related_topic_tab_item_text_fragment) {
      return new databinding.RelatedTopicTabItemTextFragmentBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.related_topic_fragment) {
      return new databinding.RelatedTopicFragmentBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.related_topic_head_view) {
      return new app.databinding.RelatedTopicCategoryBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.related_topic_foot_more) {
      return new app.databinding.RelatedTopicMoreBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // For a multi-root layout only the first root view is bound; a null or empty array gives null
    // instead of an index error.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Each tag is compared with the literal on the left, so a null tag matches nothing and falls
    // through to 0.
    if ("layout/company_item_0".equals(tag)) {
      return R.layout.company_item;
    }
    if ("layout/person_item_0".equals(tag)) {
      return R.layout.person_item;
    }
    if ("layout/related_topic_tab_item_text_fragment_0".equals(tag)) {
      return R.layout.related_topic_tab_item_text_fragment;
    }
    if ("layout/related_topic_fragment_0".equals(tag)) {
      return R.layout.related_topic_fragment;
    }
    if ("layout/related_topic_head_view_0".equals(tag)) {
      return R.layout.related_topic_head_view;
    }
    if ("layout/related_topic_foot_more_0".equals(tag)) {
      return R.layout.related_topic_foot_more;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR names are kept here, so every id gives null.
    return null;
  }
}
