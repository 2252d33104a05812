/*
 * Resolves the dialog module's eight data-binding layouts to their binding classes, by layout id
 * in one direction and by root tag in the other. Each direction is a chain of comparisons that
 * returns on the first match.
 */
package com.zenmenix.android.component_dialog;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import com.zenmenix.android.component_dialog.R;

/**
 * Binders of this module's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of other modules are never consulted from here.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each matching id builds a new binding over the given view, and the binding classes come from
    // several packages. An id outside the chain returns null.
    if (layoutId == R.layout.dialog_privacy_agreement_layout) {
      return new databinding.DialogPrivacyAgreementLayoutBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.select_dialog) {
      return new app.select.binding.SelectDialogBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.dialog_checkbox) {
      return new dialogbinding.CheckboxDialogBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.dialog_notification) {
      return new dialogbinding.NotificationDialogBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.dialog_bottom_list) {
      return new app.select.binding.BottomListDialogBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.dialog_bottom_list_item) {
      return new app.select.binding.BottomListItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.dialog_graph_captcha_layout) {
      return new databinding.CaptchaDialogBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.component_dialog_coupon_layout) {
      return new databinding.CouponBinding(bindingComponent, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Binds only the first root of a multi-root layout; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // Calling equals on the literal lets a null tag fall through every test to 0.
    if ("layout/dialog_privacy_agreement_layout_0".equals(tag)) {
      return R.layout.dialog_privacy_agreement_layout;
    }
    if ("layout/select_dialog_0".equals(tag)) {
      return R.layout.select_dialog;
    }
    if ("layout/dialog_checkbox_0".equals(tag)) {
      return R.layout.dialog_checkbox;
    }
    if ("layout/dialog_notification_0".equals(tag)) {
      return R.layout.dialog_notification;
    }
    if ("layout/dialog_bottom_list_0".equals(tag)) {
      return R.layout.dialog_bottom_list;
    }
    if ("layout/dialog_bottom_list_item_0".equals(tag)) {
      return R.layout.dialog_bottom_list_item;
    }
    if ("layout/dialog_graph_captcha_layout_0".equals(tag)) {
      return R.layout.dialog_graph_captcha_layout;
    }
    if ("layout/component_dialog_coupon_layout_0".equals(tag)) {
      return R.layout.component_dialog_coupon_layout;
    }
    // 0 means the tag belongs to no layout of this module.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are known here, so every id maps to null.
    return null;
  }
}
