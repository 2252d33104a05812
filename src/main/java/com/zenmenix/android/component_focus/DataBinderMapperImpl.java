/*
 * Maps the focus module's seven layout ids to their data-binding classes. localIdMap turns a
 * layout id into a case number from 1 to 7. getDataBinder uses that number to choose a binding,
 * but constructs it only after checking the root view's tag against that layout's expected string.
 * getLayoutId maps a tag string back to a layout id, and convertBrIdToString turns a
 * binding-variable id into its name. collectDependencies returns four more mappers, from the base
 * adapters and three library packages.
 */
package com.zenmenix.android.component_focus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.focus.FocusLayoutIds;

import focusbinding.FocusContainerActivityBinding;
import focusbinding.FocusFragmentBinding;
import focusbinding.FocusListFragmentItemBinding;
import focusbinding.FocusListFragmentBinding;
import focusbinding.FocusTabItemBinding;
import focusbinding.FocusTopicFragmentItemBinding;
import focusbinding.FocusTopicFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so case numbers start at 1 and 0 means the id
   * is not one of these layouts.
   */
  public static final SparseIntArray localIdMap = new SparseIntArray(7);

  static {
    // The seven FocusLayoutIds values must all differ; otherwise a later put replaces an earlier
    // one and that layout loses its case.
    localIdMap.put(app.focus.FocusLayoutIds.firstLayoutId, 1);
    localIdMap.put(app.focus.FocusLayoutIds.secondLayoutId, 2);
    localIdMap.put(app.focus.FocusLayoutIds.thirdLayoutId, 3);
    localIdMap.put(app.focus.FocusLayoutIds.fourthLayoutId, 4);
    localIdMap.put(app.focus.FocusLayoutIds.fifthLayoutId, 5);
    localIdMap.put(app.focus.FocusLayoutIds.sixthLayoutId, 6);
    localIdMap.put(app.focus.FocusLayoutIds.seventhLayoutId, 7);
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
    // An id not in the map yields 0, skips the switch and ends in the null return.
    int localizedLayoutId = localIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag cannot be matched to a layout variant, so it fails at once rather
      // than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // For example, thirdLayoutId gives case 3, which needs the tag
          // "layout/component_focus_list_fragment_item_layout_0" and yields
          // FocusListFragmentItemBinding; any other tag throws instead of returning null.
          if ("layout/component_focus_container_activity_layout_0".equals(tag)) {
            return new FocusContainerActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_container_activity_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_focus_fragment_layout_0".equals(tag)) {
            return new FocusFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_fragment_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_focus_list_fragment_item_layout_0".equals(tag)) {
            return new FocusListFragmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_list_fragment_item_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_focus_list_fragment_layout_0".equals(tag)) {
            return new FocusListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_list_fragment_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_focus_tab_item_layout_0".equals(tag)) {
            return new FocusTabItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_tab_item_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/component_focus_topic_fragment_item_layout_0".equals(tag)) {
            return new FocusTopicFragmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_topic_fragment_item_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/component_focus_topic_fragment_layout_0".equals(tag)) {
            return new FocusTopicFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_focus_topic_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = localIdMap.get(layoutId);
    // Only the first view's tag is checked. No case builds a binding here, so even a known id with
    // a tag returns null.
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
    // Both a null tag and a tag absent from the table give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 6.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Binding-variable ids 0 to 6 map to their names; entry 0, "_all", is the catch-all.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "dialog");
      sKeys.put(3, "fragment");
      sKeys.put(4, "theme");
      sKeys.put(5, "title");
      sKeys.put(6, "vm");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each key must match that method's expected tag
   * string exactly, or getLayoutId returns 0 for it.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/component_focus_container_activity_layout_0", app.focus.FocusLayoutIds.firstLayoutId);
      sKeys.put("layout/component_focus_fragment_layout_0", app.focus.FocusLayoutIds.secondLayoutId);
      sKeys.put("layout/component_focus_list_fragment_item_layout_0", app.focus.FocusLayoutIds.thirdLayoutId);
      sKeys.put("layout/component_focus_list_fragment_layout_0", app.focus.FocusLayoutIds.fourthLayoutId);
      sKeys.put("layout/component_focus_tab_item_layout_0", app.focus.FocusLayoutIds.fifthLayoutId);
      sKeys.put("layout/component_focus_topic_fragment_item_layout_0", app.focus.FocusLayoutIds.sixthLayoutId);
      sKeys.put("layout/component_focus_topic_fragment_layout_0", app.focus.FocusLayoutIds.seventhLayoutId);
    }
  }
}
