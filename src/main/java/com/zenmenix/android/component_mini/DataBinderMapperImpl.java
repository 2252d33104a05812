/*
 * Data-binding mapper for this part's three binding layouts, whose binding classes live in
 * app.mini.databinding. getDataBinder picks the binding for a layout id, and getLayoutId maps a
 * root view's tag back to that id. The array overload uses only the first view, and anything
 * unknown yields null or 0.
 */
package com.zenmenix.android.component_mini;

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
    // No other mappers are chained.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.mini_web_view_fragment) {
      return new app.mini.databinding.MiniWebViewFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.mini_fragment) {
      return new app.mini.databinding.MiniFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.channel_item) {
      return new app.mini.databinding.ChannelItemBindingImpl(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A layout added to getDataBinder needs its tag here too, or its root view cannot be mapped
    // back to the layout.
    if ("layout/mini_web_view_fragment_0".equals(tag)) {
      return R.layout.mini_web_view_fragment;
    }
    if ("layout/mini_fragment_0".equals(tag)) {
      return R.layout.mini_fragment;
    }
    if ("layout/channel_item_0".equals(tag)) {
      return R.layout.channel_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
