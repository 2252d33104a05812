/*
 * Resolves two layouts, options_layout and fragment_share_setting_layout. getDataBinder works by
 * id alone and getLayoutId by tag. Any other id gives null and any other tag gives 0.
 */
package com.zenmenix.android.component_setting;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

import java.util.Collections;
import java.util.List;

import databinding.FragmentOptionsBinding;
import databinding.FragmentShareSettingLayoutBinding;

/**
 * Binders of the setting module's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.options_layout) {
      return new FragmentOptionsBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_share_setting_layout) {
      return new FragmentShareSettingLayoutBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Binds only the first root view; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // String.valueOf turns a null tag into "null", which matches no case. So a null tag gives 0
    // instead of throwing, as a switch on a null string would.
    switch (String.valueOf(tag)) {
      case "layout/options_layout_0": return R.layout.options_layout;
      case "layout/fragment_share_setting_layout_0": return R.layout.fragment_share_setting_layout;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
