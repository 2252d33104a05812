/*
 * Maps the history module's four layout ids to their data-binding classes. A layout id is first
 * turned into a local case number through localIdMap. getDataBinder checks the root view's tag for
 * that case and builds the matching binding. getLayoutId and convertBrIdToString answer the
 * reverse lookups from tag string to layout id, and from variable id to name. collectDependencies
 * adds four mappers from other packages.
 */
package com.zenmenix.android.component_history;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants.LayoutIds;

import historybinding.HistoryContainerActivityBinding;
import historybinding.HistoryFragmentItemHeadBinding;
import historybinding.HistoryFragmentItemBinding;
import historybinding.HistoryFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * A missing key reads as 0, so the local numbers run from 1 to 4 and 0 marks a layout this
   * module does not own.
   */
  public static final SparseIntArray localIdMap = new SparseIntArray(4);

  static {
    // The LayoutIds constants must be distinct, or a later put would overwrite an earlier case.
    localIdMap.put(app.constants.LayoutIds.firstLayoutId, 1);
    localIdMap.put(app.constants.LayoutIds.secondLayoutId, 2);
    localIdMap.put(app.constants.LayoutIds.thirdLayoutId, 3);
    localIdMap.put(app.constants.LayoutIds.fourthLayoutId, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id falls through to return null, while a known id with a wrong or missing
    // tag throws.
    int localizedLayoutId = localIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // For example, secondLayoutId gives case 2, which accepts only
          // "layout/component_history_fragment_item_head_layout_0" and returns
          // HistoryFragmentItemHeadBinding; any other tag raises IllegalArgumentException.
          if ("layout/component_history_activity_history_container_layout_0".equals(tag)) {
            return new HistoryContainerActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_history_activity_history_container_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_history_fragment_item_head_layout_0".equals(tag)) {
            return new HistoryFragmentItemHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_history_fragment_item_head_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_history_fragment_item_layout_0".equals(tag)) {
            return new HistoryFragmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_history_fragment_item_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_history_fragment_layout_0".equals(tag)) {
            return new HistoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_history_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null with no lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = localIdMap.get(layoutId);
    // Only views[0] is checked for a tag, and every path ends in null because no layout here is
    // built from several roots.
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
    // A null tag, or one missing from the table, maps to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = HistoryInnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 5 have names; any other id returns null from SparseArray.get.
    return HistoryInnerBrLookup.sKeys.get(localId);
  }

  /**
   * Six variable names, 0 to 5; unlike the focus module there is no "title" entry, so "vm" takes
   * id 5.
   */
  public static class HistoryInnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "dialog");
      sKeys.put(3, "fragment");
      sKeys.put(4, "theme");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Keys must equal the tag strings that getDataBinder checks, so the two lookups stay inverses of
   * each other.
   */
  public static class HistoryInnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/component_history_activity_history_container_layout_0", app.constants.LayoutIds.firstLayoutId);
      sKeys.put("layout/component_history_fragment_item_head_layout_0", app.constants.LayoutIds.secondLayoutId);
      sKeys.put("layout/component_history_fragment_item_layout_0", app.constants.LayoutIds.thirdLayoutId);
      sKeys.put("layout/component_history_fragment_layout_0", app.constants.LayoutIds.fourthLayoutId);
    }
  }
}
