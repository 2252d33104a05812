/*
 * Data-binding mapper for this module's three binding layouts. getDataBinder picks the binding for
 * a layout id, and getLayoutId maps a root view's tag back to that id; anything else gets null or
 * 0. The array overload binds only through its first view.
 */
package com.zenmenix.android.component_main;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import main.R;

/**
 * Binders of this module's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This mapper chains to no other mappers.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.component_main_container_layout) {
      return new databinding.ActivityMainBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.component_main_container_google_layout) {
      return new databinding.ActivityMainGoogleBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.component_main_database_guiding_dialog) {
      // The dialog layout's binding class name does not follow the layout name, so the pairing can
      // only be taken from this mapping.
      return new databinding.DialogPromotionBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags must match getDataBinder's layouts one to one, so a new layout needs an entry in both
    // methods.
    if ("layout/component_main_container_layout_0".equals(tag)) {
      return R.layout.component_main_container_layout;
    }
    if ("layout/component_main_container_google_layout_0".equals(tag)) {
      return R.layout.component_main_container_google_layout;
    }
    if ("layout/component_main_database_guiding_dialog_0".equals(tag)) {
      return R.layout.component_main_database_guiding_dialog;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
