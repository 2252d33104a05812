/*
 * Maps the topic screens' four data-binding layouts to their binding classes by layout id, and
 * their root tags back to layout ids. getDataBinder looks only at the id, never at the root view's
 * tag.
 */
package com.zenmenix.android.component_topic.detail;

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
   * No other mappers are pulled in.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id outside the four layouts gives null; the view's tag is not checked.
    if (layoutId == R.layout.topic_category_footer) {
      return new databinding.TopicCategoryFooterBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.topic_category_header) {
      return new databinding.TopicCategoryHeaderBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_topic_detail) {
      return new databinding.TopicDetailBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.topic_tag_item) {
      return new databinding.TopicTagItemBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view is bound, through the single-view overload; a null or empty array gives
    // null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags follow "layout/<name>_0"; any other tag, including null, gives 0.
    if ("layout/topic_category_footer_0".equals(tag)) {
      return R.layout.topic_category_footer;
    }
    if ("layout/topic_category_header_0".equals(tag)) {
      return R.layout.topic_category_header;
    }
    if ("layout/fragment_topic_detail_0".equals(tag)) {
      return R.layout.fragment_topic_detail;
    }
    if ("layout/topic_tag_item_0".equals(tag)) {
      return R.layout.topic_tag_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are named here, so every lookup gives null.
    return null;
  }
}
