/*
 * Resolves this module's five layouts to binding classes for the data binding library by the same
 * two-step path as the other component mappers. A layout id becomes a local case number through
 * layoutKeys, and an exact tag string check then picks which binding class to construct.
 * getLayoutId answers the opposite question, from tag to id, with BuyLayoutIdMap, and
 * convertBrIdToString reads the five names in BuyBrIdNames. The static tables are written once
 * when the class loads and only read afterwards.
 */
package com.zenmenix.android.component_buy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import buy.BuyLayoutIds;

import app.databinding.buy.BuyActivityBinding;
import app.databinding.buy.BuyCodeFragmentBinding;
import app.databinding.buy.BuyFragmentBinding;
import app.databinding.buy.BuyGoogleFragmentBinding;
import app.databinding.buy.BuyHwFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because a missing key reads back as 0, which getDataBinder treats as a
   * layout from elsewhere.
   */
  public static final SparseIntArray layoutKeys = new SparseIntArray(5);

  static {
    layoutKeys.put(BuyLayoutIds.activityLayout, 1);

    layoutKeys.put(BuyLayoutIds.fragmentCodeLayout, 2);

    layoutKeys.put(BuyLayoutIds.fragmentGoogleLayout, 3);

    layoutKeys.put(BuyLayoutIds.fragmentHwLayout, 4);

    layoutKeys.put(BuyLayoutIds.fragmentLayout, 5);
  }

  /**
   * The list is rebuilt on every call and names the same four mappers, in the same order, as the
   * other component modules.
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
   * Outcomes: a known id with the right tag gives a binding, a known id with a null tag throws
   * RuntimeException, a known id with any other tag throws IllegalArgumentException, and an
   * unknown id gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutKeys.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers every value put into layoutKeys, so for a known id control always
      // returns or throws inside a case.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/component_buy_activity_layout_0".equals(tag)) {
            return new BuyActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_buy_activity_layout is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_buy_fragment_code_layout_0".equals(tag)) {
            return new BuyCodeFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_buy_fragment_code_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_buy_fragment_google_layout_0".equals(tag)) {
            return new BuyGoogleFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_buy_fragment_google_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_buy_fragment_hw_layout_0".equals(tag)) {
            return new BuyHwFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_buy_fragment_hw_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_buy_fragment_layout_0".equals(tag)) {
            return new BuyFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_buy_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Only views[0] is inspected; with a known id and a tagged first view the method still ends in
   * null, and with an unknown id the tag is never read.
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
   * For example "layout/component_buy_fragment_code_layout_0" yields
   * BuyLayoutIds.fragmentCodeLayout, while the same name without the "_0" suffix is not a key and
   * yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = BuyLayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get gives null for any index not in the table, such as 5.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BuyBrIdNames.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Five names indexed 0 to 4; this module has no "data" entry, so index 1 is "dialog" here, while
   * the bought and collect tables put "data" at 1.
   */
  public static class BuyBrIdNames {
    public static final SparseArray<String> brNames = new SparseArray<String>(5);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "dialog");
      brNames.put(2, "fragment");
      brNames.put(3, "theme");
      brNames.put(4, "vm");
    }
  }

  public static class BuyLayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);

    static {
      layoutIds.put("layout/component_buy_activity_layout_0", BuyLayoutIds.activityLayout);
      layoutIds.put("layout/component_buy_fragment_code_layout_0", BuyLayoutIds.fragmentCodeLayout);
      layoutIds.put("layout/component_buy_fragment_google_layout_0", BuyLayoutIds.fragmentGoogleLayout);
      layoutIds.put("layout/component_buy_fragment_hw_layout_0", BuyLayoutIds.fragmentHwLayout);
      layoutIds.put("layout/component_buy_fragment_layout_0", BuyLayoutIds.fragmentLayout);
    }
  }
}
