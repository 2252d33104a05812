/*
 * Maps this module's three data-binding layouts to their binding classes. getLayoutId turns a root
 * view's tag into a layout id, and getDataBinder turns that id into a new binding over the view.
 * Both give an empty answer, null or 0, for any layout not listed here.
 */
package com.zenmenix.android.component_content.content;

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
    // No dependent mappers are chained, so layouts from other modules are not resolved here.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.underlinedWord) {
      return new databinding.FragmentUnderLinedWordBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.dialog_ai_read) {
      return new n5.AiReadDialogBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.data_plus_web_view_layout) {
      return new databinding.DataPlusWebViewBinding(bindingComponent, view);
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A layout with several root views is bound through its first root only; a null or empty array
    // gives null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/underlinedWord_0".equals(tag)) {
      return R.layout.underlinedWord;
    }
    if ("layout/dialog_ai_read_0".equals(tag)) {
      return R.layout.dialog_ai_read;
    }
    if ("layout/data_plus_web_view_layout_0".equals(tag)) {
      return R.layout.data_plus_web_view_layout;
    }
    // 0 means the tag is not known.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable ids are mapped, so every id gives null.
    return null;
  }
}
