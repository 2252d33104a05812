/*
 * Resolves the three feedback layouts by comparing the layout id with each R.layout constant in
 * turn. getDataBinder builds the binding without reading the root view's tag. getLayoutId does the
 * reverse lookup from tag to layout id.
 */
package com.zenmenix.android.component_feedback;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_feedback.databinding.FeedbackBinding;
import com.zenmenix.android.component_feedback.databinding.FeedbackUploadDialogBinding;
import com.zenmenix.android.component_feedback.databinding.PicItemBinding;

import java.util.Collections;
import java.util.List;

/**
 * Binders of the feedback module's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.component_feedback_layout) {
      return new FeedbackBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.component_feedback_pic_item) {
      return new PicItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.feedback_upload_dialog) {
      return new FeedbackUploadDialogBinding(bindingComponent, view);
    }
    // Any other layout id is not handled by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view is bound; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // String.valueOf turns a null tag into "null", which matches no case, so null and unknown tags
    // both give 0. For example, "layout/feedback_upload_dialog_0" gives
    // R.layout.feedback_upload_dialog.
    switch (String.valueOf(tag)) {
      case "layout/component_feedback_layout_0": return R.layout.component_feedback_layout;
      case "layout/component_feedback_pic_item_0": return R.layout.component_feedback_pic_item;
      case "layout/feedback_upload_dialog_0": return R.layout.feedback_upload_dialog;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
