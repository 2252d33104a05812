/*
 * Data-binding mapper for the message module's five binding layouts, whose binding classes come
 * from app.message.databinding. getDataBinder builds the binding for a layout id, and getLayoutId
 * maps the tag on a binding layout's root view back to that id. Unknown ids give null and unknown
 * tags give 0. The array overload binds through its first view only.
 */
package com.zenmenix.android.component_message;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.message.databinding.FragmentContainerBindingImpl;
import app.message.databinding.InteractMessageFragmentBindingImpl;
import app.message.databinding.MessageFragmentBindingImpl;
import app.message.databinding.MessageItemBaseBindingImpl;
import app.message.databinding.MessageItemBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * Binders of the message module's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No dependent mappers are reported.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Binding class names do not follow the layout names: the container layout gets
    // FragmentContainerBindingImpl, and item_message_interact gets MessageItemBaseBindingImpl.
    if (layoutId == R.layout.component_message_container_layout) {
      return new FragmentContainerBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.message_fragment) {
      return new MessageFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.message_item) {
      return new MessageItemBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_interact_message) {
      return new InteractMessageFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.item_message_interact) {
      return new MessageItemBaseBindingImpl(bindingComponent, view);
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
    // String.valueOf turns a null tag into the text "null", which matches no case, so a null tag
    // returns 0 instead of throwing in the switch.
    switch (String.valueOf(tag)) {
      case "layout/component_message_container_layout_0": return R.layout.component_message_container_layout;
      case "layout/message_fragment_0": return R.layout.message_fragment;
      case "layout/message_item_0": return R.layout.message_item;
      case "layout/fragment_interact_message_0": return R.layout.fragment_interact_message;
      case "layout/item_message_interact_0": return R.layout.item_message_interact;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
