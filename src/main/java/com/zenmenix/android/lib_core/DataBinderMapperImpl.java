/*
 * Resolves data-binding classes for this module's one layout: viewIds maps the layout resource id
 * to a local constant, CoreLayoutIds maps a view tag back to that resource id, and CoreBrNames
 * maps binding ids to names. Lookups that miss return null or 0, and collectDependencies lists the
 * mappers of the modules this one builds on.
 */
package com.zenmenix.android.lib_core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.LibCoreDialogLoadingLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGLOADINGLAYOUT = 1;

  /**
   * SparseIntArray.get returns 0 for unknown keys, so local constants start at 1 and 0 means
   * unknown.
   */
  public static final SparseIntArray viewIds = new SparseIntArray(1);

  static {
    viewIds.put(layouts.LayoutConstants.dialogLoadingLayout, LAYOUT_DIALOGLOADINGLAYOUT);
  }

  public static class CoreLayoutIds {

    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/lib_core_dialog_loading_layout_0", layouts.LayoutConstants.dialogLoadingLayout);
    }
  }

  public static class CoreBrNames {

    public static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "dialog");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in viewIds gives 0 and falls through to null.
    int localizedLayoutId = viewIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws here; a tag other than the expected layout tag throws
      // IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLOADINGLAYOUT: {
          if ("layout/lib_core_dialog_loading_layout_0".equals(tag)) {
            return new LibCoreDialogLoadingLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lib_core_dialog_loading_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only checks the first view's tag; this overload never returns a binding.
    int localizedLayoutId = viewIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = CoreLayoutIds.layoutIds.get(tag);
    // Null or unknown tags give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // 0 gives "_all", 1 gives "dialog", and any other id gives null.
    String tmpVal = CoreBrNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, including the lib_widgets mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
    return result;
  }
}
