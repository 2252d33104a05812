/*
 * Maps three local layouts to binding classes for the data binding library, where one layout id,
 * fragmentItem, has a default variant and a layout-sw610dp variant, each with its own binding
 * class. getDataBinder goes from layout id through layoutKeys to a case number and then picks the
 * class by the view's tag, so the tag, not the id, decides which variant is built. getLayoutId
 * maps all four tag strings back to ids, and both variant tags give the same id. The static tables
 * are filled once at class load.
 */
package com.zenmenix.android.component_collect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import collect.CollectLayoutIds;

import collect3.CollectBindingImpl;
import collect3.CollectFragmentBinding;
import collect3.CollectFragmentItemSw610dpBinding;
import collect3.CollectItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Three layout ids but four tags in CollectLayoutIdMap, since fragmentItem covers two resource
   * qualifiers.
   */
  public static final SparseIntArray layoutKeys = new SparseIntArray(3);

  static {
    layoutKeys.put(CollectLayoutIds.containerActivityLayout, 1);

    layoutKeys.put(CollectLayoutIds.fragmentItem, 2);

    layoutKeys.put(CollectLayoutIds.fragmentLayout, 3);
  }

  /**
   * Same four dependency mappers, in the same order, as the other component modules.
   */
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id from outside this module reads back 0 and goes straight to the null return.
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/component_collect_container_activity_layout_0".equals(tag)) {
            return new CollectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_collect_container_activity_layout is invalid. Received: " + tag);
        }
        // Case 2 tries the sw610dp tag before the default tag; the two strings differ, so the
        // order only decides which comparison runs first, and any third value throws.
        case  2: {
          // layout-sw610dp is the Android resource qualifier for a smallest screen width of at
          // least 610dp, and this tag names that variant of the same layout.
          if ("layout-sw610dp/component_collect_fragment_item_0".equals(tag)) {
            return new CollectFragmentItemSw610dpBinding(bindingComponent, view);
          }
          if ("layout/component_collect_fragment_item_0".equals(tag)) {
            return new CollectItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_collect_fragment_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_collect_fragment_layout_0".equals(tag)) {
            return new CollectFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_collect_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-root views: only views[0] is checked for a tag, and the result is null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutKeys.get(layoutId);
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
    // Example: both "layout-sw610dp/component_collect_fragment_item_0" and
    // "layout/component_collect_fragment_item_0" return CollectLayoutIds.fragmentItem, while an
    // unknown tag returns 0.
    Integer tmpVal = CollectLayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any index outside 0 to 5.
    return CollectBrIdNames.brNames.get(localId);
  }

  public static class CollectBrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<String>(6);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "data");
      brNames.put(2, "dialog");
      brNames.put(3, "fragment");
      brNames.put(4, "theme");
      brNames.put(5, "vm");
    }
  }

  public static class CollectLayoutIdMap {
    /**
     * Four tags map onto three ids; the two fragment item tags share one value, so the map cannot
     * be inverted by value.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

    static {
      layoutIds.put("layout/component_collect_container_activity_layout_0", CollectLayoutIds.containerActivityLayout);
      layoutIds.put("layout-sw610dp/component_collect_fragment_item_0", CollectLayoutIds.fragmentItem);
      layoutIds.put("layout/component_collect_fragment_item_0", CollectLayoutIds.fragmentItem);
      layoutIds.put("layout/component_collect_fragment_layout_0", CollectLayoutIds.fragmentLayout);
    }
  }
}
