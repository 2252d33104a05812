/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object for
 * eight layouts. getDataBinder maps the layout id through layoutIdToKey to a key from 1 to 8. It
 * then requires the root view's tag to equal that layout's exact tag string before it builds the
 * binding. getLayoutId runs the other way, from tag string to layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup. All
 * tables are static and filled once, so both directions depend on the same tag strings and layout
 * id constants staying in step.
 */
package com.zenmenix.android.component_comment;

import app.comment.CommentLayoutIds;

import app.comment.binding.CommentDialogBindingImpl;
import app.comment.binding.CommentItemBindingImpl;
import app.comment.binding.CommentListDialogBindingImpl;
import app.comment.binding.ContainerActivityBinding;
import app.comment.binding.DialogItemBinding;
import app.comment.binding.FragmentBinding;
import app.comment.binding.SourceFragmentBinding;
import app.comment.binding.SourceFragmentItemBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the keys used in getDataBinder's switch.
  public static final SparseIntArray layoutIdToKey = new SparseIntArray(8);

  static {
    layoutIdToKey.put(CommentLayoutIds.containerActivityLayout, 1);
    layoutIdToKey.put(CommentLayoutIds.dialogItemLayout, 2);
    layoutIdToKey.put(CommentLayoutIds.dialogLayout, 3);
    layoutIdToKey.put(CommentLayoutIds.dialogListFragmentLayout, 4);
    layoutIdToKey.put(CommentLayoutIds.fragmentItemLayout, 5);
    layoutIdToKey.put(CommentLayoutIds.fragmentLayout, 6);
    layoutIdToKey.put(CommentLayoutIds.sourceFragmentItemLayout, 7);
    layoutIdToKey.put(CommentLayoutIds.sourceFragmentLayout, 8);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding four mapper instances; the capacity of 4 matches the
    // adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id outside 0 to 5, so an unknown id comes back as null
    // rather than throwing.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layoutId equal to CommentLayoutIds.dialogLayout gives key 3, and a view
    // tagged "layout/component_comment_dialog_layout_0" then yields a CommentDialogBindingImpl;
    // any other tag throws IllegalArgumentException naming the tag received. An id missing from
    // the table gives 0, skips the block and returns null.
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is recognised, so an untagged view of an unknown
      // layout gets null instead of an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string with the _0 suffix, and the same strings are
      // the keys of InnerLayoutIdLookup. A change on one side must be copied to the other, or
      // getLayoutId and this method stop matching.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/component_comment_container_activity_layout_0".equals(tag)) {
            return new ContainerActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_container_activity_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_comment_dialog_item_layout_0".equals(tag)) {
            return new DialogItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_dialog_item_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_comment_dialog_layout_0".equals(tag)) {
            return new CommentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_dialog_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_comment_dialog_list_fragment_layout_0".equals(tag)) {
            return new CommentListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_dialog_list_fragment_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_comment_fragment_item_layout_0".equals(tag)) {
            return new CommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_fragment_item_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/component_comment_fragment_layout_0".equals(tag)) {
            return new FragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_fragment_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/component_comment_source_fragment_item_layout_0".equals(tag)) {
            return new SourceFragmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_source_fragment_item_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/component_comment_source_fragment_layout_0".equals(tag)) {
            return new SourceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_comment_source_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup. After that, only views[0] is examined,
    // and for a recognised layout its tag must be non-null. No binding is built here, so every
    // path that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToKey.get(layoutId);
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
    // A null tag returns 0 without touching the map, and an unknown tag also returns 0, so 0
    // stands for no match.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Binding variable ids to their names.
  public static class InnerBrLookup {
    /**
     * Ids 0 to 5 follow the alphabetical order of the names, with id 0 held by "_all".
     */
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

  public static class InnerLayoutIdLookup {
    /**
     * Each key is a tag string that getDataBinder accepts, mapped to the layout id that leads to
     * its case.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/component_comment_container_activity_layout_0", CommentLayoutIds.containerActivityLayout);
      sKeys.put("layout/component_comment_dialog_item_layout_0", CommentLayoutIds.dialogItemLayout);
      sKeys.put("layout/component_comment_dialog_layout_0", CommentLayoutIds.dialogLayout);
      sKeys.put("layout/component_comment_dialog_list_fragment_layout_0", CommentLayoutIds.dialogListFragmentLayout);
      sKeys.put("layout/component_comment_fragment_item_layout_0", CommentLayoutIds.fragmentItemLayout);
      sKeys.put("layout/component_comment_fragment_layout_0", CommentLayoutIds.fragmentLayout);
      sKeys.put("layout/component_comment_source_fragment_item_layout_0", CommentLayoutIds.sourceFragmentItemLayout);
      sKeys.put("layout/component_comment_source_fragment_layout_0", CommentLayoutIds.sourceFragmentLayout);
    }
  }
}
