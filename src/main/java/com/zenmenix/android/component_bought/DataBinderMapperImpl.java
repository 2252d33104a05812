/*
 * Maps this module's five layouts to their generated binding classes for the data binding library.
 * A caller's layout resource id is first turned into a small local case number through layoutKeys.
 * The view's tag string must then match the expected "layout/..._0" text before the matching
 * binding is built. getLayoutId runs the other way, from tag string to resource id, through
 * BoughtLayoutIdMap, and convertBrIdToString reads BoughtBrIdNames. All tables are static, filled
 * once in static initializers and only read afterwards.
 */
package com.zenmenix.android.component_bought;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ids2.BoughtLayoutIds;

import boughtbinding.BoughtContainerActivityBinding;
import boughtbinding.BoughtFragmentBinding;
import boughtbinding.BoughtFragmentItemBinding;
import boughtbinding.BoughtNextFragmentBinding;
import boughtbinding.BoughtNextFragmentItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local case numbers 1 to 5; SparseIntArray.get
   * yields 0 for an absent key, so 0 is kept free to mean "not a layout of this module".
   */
  public static final SparseIntArray layoutKeys = new SparseIntArray(5);

  static {
    layoutKeys.put(BoughtLayoutIds.containerActivityLayout, 1);

    layoutKeys.put(BoughtLayoutIds.fragmentItemLayout, 2);

    layoutKeys.put(BoughtLayoutIds.fragmentLayout, 3);

    layoutKeys.put(BoughtLayoutIds.nextFragmentItemLayout, 4);

    layoutKeys.put(BoughtLayoutIds.nextFragmentLayout, 5);
  }

  /**
   * Builds a fresh list of four mappers on each call: the library's base adapters mapper plus the
   * lib_component, lib_core and lib_widgets mappers, so their layouts and names can be resolved
   * alongside this module's.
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

  /**
   * Returns null for layouts outside this module and throws when the id is known but the view
   * lacks the expected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutKeys.get(layoutId);
    // For example, an id from another module gives get() == 0 and falls straight to the null
    // return, while BoughtLayoutIds.fragmentLayout gives 3 and reaches the third case.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Any other tag value, including a non-String object, fails equals and ends in the
          // IllegalArgumentException below instead of building the wrong binding class.
          if ("layout/component_bought_container_activity_layout_0".equals(tag)) {
            return new BoughtContainerActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_bought_container_activity_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_bought_fragment_item_layout_0".equals(tag)) {
            return new BoughtFragmentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_bought_fragment_item_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_bought_fragment_layout_0".equals(tag)) {
            return new BoughtFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_bought_fragment_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_bought_next_fragment_item_layout_0".equals(tag)) {
            return new BoughtNextFragmentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_bought_next_fragment_item_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_bought_next_fragment_layout_0".equals(tag)) {
            return new BoughtNextFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_bought_next_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutKeys has no entry for layoutId.
    return null;
  }

  /**
   * For multi-root views only the first view's tag is checked, and even for a layout of this
   * module the result is null after that check; null or empty arrays return null before any
   * lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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

  /**
   * Reverse of the tag check in getDataBinder: a known tag string gives its layout resource id,
   * while null or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = BoughtLayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an index with no entry, for example 6 or -1.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BoughtBrIdNames.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Index-to-name table for bindable property ids, local to this mapper: "dialog" is 2 here but 1
   * in the buy module's table.
   */
  public static class BoughtBrIdNames {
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

  /**
   * Keys are the same tag strings getDataBinder compares against, so each entry pairs with one
   * switch case above.
   */
  public static class BoughtLayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);

    static {
      layoutIds.put("layout/component_bought_container_activity_layout_0", BoughtLayoutIds.containerActivityLayout);
      layoutIds.put("layout/component_bought_fragment_item_layout_0", BoughtLayoutIds.fragmentItemLayout);
      layoutIds.put("layout/component_bought_fragment_layout_0", BoughtLayoutIds.fragmentLayout);
      layoutIds.put("layout/component_bought_next_fragment_item_layout_0", BoughtLayoutIds.nextFragmentItemLayout);
      layoutIds.put("layout/component_bought_next_fragment_layout_0", BoughtLayoutIds.nextFragmentLayout);
    }
  }
}
