/*
 * Maps this module's layout resource ids and view tags to the binding classes that wrap them, and
 * turns binding-variable ids into names. getDataBinder first translates a layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local id from 1 to 24. The switch then picks a binding class by
 * comparing the root view's tag with the exact tag strings each layout variant carries, and a tag
 * that matches none of them throws. getLayoutId works in the other direction, from a tag string
 * back to the layout id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup.
 * All three tables are static and filled once in static initializers, so the tag strings in the
 * switch and in InnerLayoutIdLookup must stay identical for a view to round-trip.
 */
package com.zenmenix.android.component_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ComponentMineLayouts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.setting.databinding.SettingFragmentBinding;

import databinding.ComponentMineIntegralItemBinding;
import databinding.ComponentMineTegongImageTextCardItemLayoutBinding;
import databinding.ComponentMineMemberLevelItemLayoutBinding;
import databinding.ComponentMineTegongImageTextCardLayoutBinding;
import databinding.ComponentMineMemberLevelItemLayoutSw600dpBinding;
import databinding.ComponentMineTegongImageTextGridItemLayoutBinding;
import databinding.ComponentMineOperationItemBinding;
import databinding.ComponentMineTegongImageTextGridLayoutBinding;
import databinding.ComponentMineSettingContainerLayoutBinding;
import databinding.ComponentMineTegongImageTextListItemLayoutBinding;
import databinding.ComponentMineTegongImageTextListLayoutBinding;
import databinding.ComponentMineSettingOperationItemLayoutBinding;
import databinding.ComponentMineTegongImageTextWeeklyItemLayoutBinding;
import databinding.ComponentMineSettingOperationLayoutBinding;
import databinding.ComponentMineTegongImageTextWeeklyLayoutBinding;
import databinding.ComponentMineTabFragmentLayoutBinding;
import databinding.ComponentMineTegongMallItemLayoutBinding;
import databinding.ComponentMineTabFragmentLayoutSw600dpBinding;
import databinding.ComponentMineTegongMallLayoutBinding;
import databinding.ComponentMineTabFragmentSettingOperationItemLayoutBinding;
import databinding.ComponentMineTegongTextItemLayoutBinding;
import databinding.ComponentMineTabFragmentSettingOperationLayoutBinding;
import databinding.ComponentMineTegongTextLayoutBinding;
import databinding.ComponentMineTabFragmentTopRightButtonAlphaLayoutBinding;
import databinding.ComponentMineTabFragmentTopRightButtonLayoutBinding;

/**
 * Extends the library's DataBinderMapper and overrides its lookup methods; it keeps no instance
 * state, so every instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 through 24 with no gaps. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats any value not above 0 as a layout that
   * does not belong here. Adding a layout takes a new constant, a lookup entry, a switch case and
   * an InnerLayoutIdLookup entry.
   */
  private static final int LAYOUT_COMPONENTMINEINTEGRALITEM = 1;

  private static final int LAYOUT_COMPONENTMINEMEMBERLEVELITEMLAYOUT = 2;

  private static final int LAYOUT_COMPONENTMINEOPERATIONITEM = 3;

  private static final int LAYOUT_COMPONENTMINESETTINGCONTAINERLAYOUT = 4;

  /**
   * Unlike its neighbours, this layout is bound by SettingFragmentBinding from the
   * app.setting.databinding package, not by a class in the local databinding package.
   */
  private static final int LAYOUT_COMPONENTMINESETTINGLAYOUT = 5;

  private static final int LAYOUT_COMPONENTMINESETTINGOPERATIONITEMLAYOUT = 6;

  private static final int LAYOUT_COMPONENTMINESETTINGOPERATIONLAYOUT = 7;

  private static final int LAYOUT_COMPONENTMINETABFARGMENTLAYOUT = 8;

  private static final int LAYOUT_COMPONENTMINETABFRAGMENTSETTINGOPERATIONITEMLAYOUT = 9;

  private static final int LAYOUT_COMPONENTMINETABFRAGMENTSETTINGOPERATIONLAYOUT = 10;

  private static final int LAYOUT_COMPONENTMINETABFRAGMENTTOPRIGHTBUTTONALPHALAYOUT = 11;

  private static final int LAYOUT_COMPONENTMINETABFRAGMENTTOPRIGHTBUTTONLAYOUT = 12;

  /**
   * Constants 13 to 24 contain TEGONG in their names, while the resources they are paired with
   * below contain dorbevik. The pairing in the static block decides which layout each constant
   * stands for, not its name.
   */
  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTCARDITEMLAYOUT = 13;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTCARDLAYOUT = 14;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTGRIDITEMLAYOUT = 15;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTGRIDLAYOUT = 16;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTLISTITEMLAYOUT = 17;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTLISTLAYOUT = 18;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTWEEKLYITEMLAYOUT = 19;

  private static final int LAYOUT_COMPONENTMINETEGONGIMAGETEXTWEEKLYLAYOUT = 20;

  private static final int LAYOUT_COMPONENTMINETEGONGMALLITEMLAYOUT = 21;

  private static final int LAYOUT_COMPONENTMINETEGONGMALLLAYOUT = 22;

  private static final int LAYOUT_COMPONENTMINETEGONGTEXTITEMLAYOUT = 23;

  private static final int LAYOUT_COMPONENTMINETEGONGTEXTLAYOUT = 24;

  /**
   * Keys are resource ids from ComponentMineLayouts and values are the local constants; it is
   * sized for its 24 entries. The array is public and mutable, so anything that writes to it
   * changes how getDataBinder dispatches.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each resource id appears once here, even when the layout has two variants; the variant is
    // told apart later by tag, not by id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_integral_item, LAYOUT_COMPONENTMINEINTEGRALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_member_level_item_layout, LAYOUT_COMPONENTMINEMEMBERLEVELITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_operation_item, LAYOUT_COMPONENTMINEOPERATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_setting_container_layout, LAYOUT_COMPONENTMINESETTINGCONTAINERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_setting_layout, LAYOUT_COMPONENTMINESETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_setting_operation_item_layout, LAYOUT_COMPONENTMINESETTINGOPERATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_setting_operation_layout, LAYOUT_COMPONENTMINESETTINGOPERATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_tab_fargment_layout, LAYOUT_COMPONENTMINETABFARGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_tab_fragment_setting_operation_item_layout, LAYOUT_COMPONENTMINETABFRAGMENTSETTINGOPERATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_tab_fragment_setting_operation_layout, LAYOUT_COMPONENTMINETABFRAGMENTSETTINGOPERATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_tab_fragment_top_right_button_alpha_layout, LAYOUT_COMPONENTMINETABFRAGMENTTOPRIGHTBUTTONALPHALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_tab_fragment_top_right_button_layout, LAYOUT_COMPONENTMINETABFRAGMENTTOPRIGHTBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_card_item_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTCARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_card_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_grid_item_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTGRIDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_grid_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTGRIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_list_item_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_list_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_weekly_item_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTWEEKLYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_image_text_weekly_layout, LAYOUT_COMPONENTMINETEGONGIMAGETEXTWEEKLYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_mall_item_layout, LAYOUT_COMPONENTMINETEGONGMALLITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_mall_layout, LAYOUT_COMPONENTMINETEGONGMALLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_text_item_layout, LAYOUT_COMPONENTMINETEGONGTEXTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentMineLayouts.component_mine_dorbevik_text_layout, LAYOUT_COMPONENTMINETEGONGTEXTLAYOUT);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId
   * component_mine_member_level_item_layout maps to local id 2. A root tagged
   * layout-sw600dp/component_mine_member_level_item_layout_0 then yields
   * ComponentMineMemberLevelItemLayoutSw600dpBinding, and the plain layout/ tag yields
   * ComponentMineMemberLevelItemLayoutBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from outside this table misses the lookup and comes back as 0, which skips
    // straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must already be set on the root view; a null tag fails here for every local id,
      // before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each local id from 1 to 24 has a case that either returns or throws, so control never
      // falls out of the switch; the final null is reached only on a lookup miss.
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTMINEINTEGRALITEM: {
          // Tag strings join the resource folder and the layout name with a trailing _0, and only
          // an exact equals match counts.
          if ("layout/component_mine_integral_item_0".equals(tag)) {
            return new ComponentMineIntegralItemBinding(component, view);
          }
          // A known layout whose root carries any other tag is rejected instead of returning null,
          // and the message includes the tag that was received.
          throw new IllegalArgumentException("The tag for component_mine_integral_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINEMEMBERLEVELITEMLAYOUT: {
          if ("layout/component_mine_member_level_item_layout_0".equals(tag)) {
            return new ComponentMineMemberLevelItemLayoutBinding(component, view);
          }
          // One resource id leads to two binding classes here. This tag names the layout-sw600dp
          // folder, the standard Android qualifier for screens at least 600dp wide, and it gets
          // its own binding class.
          if ("layout-sw600dp/component_mine_member_level_item_layout_0".equals(tag)) {
            return new ComponentMineMemberLevelItemLayoutSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_member_level_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINEOPERATIONITEM: {
          if ("layout/component_mine_operation_item_0".equals(tag)) {
            return new ComponentMineOperationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_operation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINESETTINGCONTAINERLAYOUT: {
          if ("layout/component_mine_setting_container_layout_0".equals(tag)) {
            return new ComponentMineSettingContainerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_setting_container_layout is invalid. Received: " + tag);
        }
        // The tag and resource name say component_mine_setting_layout, yet the object returned is
        // SettingFragmentBinding from the imported app.setting package; callers that cast the
        // result must expect that type.
        case  LAYOUT_COMPONENTMINESETTINGLAYOUT: {
          if ("layout/component_mine_setting_layout_0".equals(tag)) {
            return new SettingFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_setting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINESETTINGOPERATIONITEMLAYOUT: {
          if ("layout/component_mine_setting_operation_item_layout_0".equals(tag)) {
            return new ComponentMineSettingOperationItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_setting_operation_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINESETTINGOPERATIONLAYOUT: {
          if ("layout/component_mine_setting_operation_layout_0".equals(tag)) {
            return new ComponentMineSettingOperationLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_setting_operation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETABFARGMENTLAYOUT: {
          // Tags are compared with equals on distinct strings, so testing the sw600dp tag first
          // here, the opposite order from the member level case, does not change which binding is
          // chosen.
          if ("layout-sw600dp/component_mine_tab_fargment_layout_0".equals(tag)) {
            return new ComponentMineTabFragmentLayoutSw600dpBinding(component, view);
          }
          if ("layout/component_mine_tab_fargment_layout_0".equals(tag)) {
            return new ComponentMineTabFragmentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_tab_fargment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETABFRAGMENTSETTINGOPERATIONITEMLAYOUT: {
          if ("layout/component_mine_tab_fragment_setting_operation_item_layout_0".equals(tag)) {
            return new ComponentMineTabFragmentSettingOperationItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_tab_fragment_setting_operation_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETABFRAGMENTSETTINGOPERATIONLAYOUT: {
          if ("layout/component_mine_tab_fragment_setting_operation_layout_0".equals(tag)) {
            return new ComponentMineTabFragmentSettingOperationLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_tab_fragment_setting_operation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETABFRAGMENTTOPRIGHTBUTTONALPHALAYOUT: {
          if ("layout/component_mine_tab_fragment_top_right_button_alpha_layout_0".equals(tag)) {
            return new ComponentMineTabFragmentTopRightButtonAlphaLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_tab_fragment_top_right_button_alpha_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETABFRAGMENTTOPRIGHTBUTTONLAYOUT: {
          if ("layout/component_mine_tab_fragment_top_right_button_layout_0".equals(tag)) {
            return new ComponentMineTabFragmentTopRightButtonLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_tab_fragment_top_right_button_layout is invalid. Received: " + tag);
        }
        // From here to the last case, tags and messages use the dorbevik resource names while the
        // binding classes use Tegong; each case still pairs exactly one tag with one class.
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTCARDITEMLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_card_item_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextCardItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_card_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTCARDLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_card_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextCardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTGRIDITEMLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_grid_item_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextGridItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_grid_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTGRIDLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_grid_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextGridLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_grid_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTLISTITEMLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_list_item_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextListItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTLISTLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_list_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTWEEKLYITEMLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_weekly_item_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextWeeklyItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_weekly_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGIMAGETEXTWEEKLYLAYOUT: {
          if ("layout/component_mine_dorbevik_image_text_weekly_layout_0".equals(tag)) {
            return new ComponentMineTegongImageTextWeeklyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_image_text_weekly_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGMALLITEMLAYOUT: {
          if ("layout/component_mine_dorbevik_mall_item_layout_0".equals(tag)) {
            return new ComponentMineTegongMallItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_mall_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGMALLLAYOUT: {
          if ("layout/component_mine_dorbevik_mall_layout_0".equals(tag)) {
            return new ComponentMineTegongMallLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_mall_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGTEXTITEMLAYOUT: {
          if ("layout/component_mine_dorbevik_text_item_layout_0".equals(tag)) {
            return new ComponentMineTegongTextItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_text_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTMINETEGONGTEXTLAYOUT: {
          if ("layout/component_mine_dorbevik_text_layout_0".equals(tag)) {
            return new ComponentMineTegongTextLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_mine_dorbevik_text_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the 24 layouts in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for layouts inflated with several root views. A null or empty array returns null at
   * once, before views[0] is read, so that index cannot go out of bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No local id gets a multi-root binding here. A known id whose first view has a null tag
    // throws, and every other path, for known and unknown ids alike, returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root view's tag string back into its layout resource id. For example,
   * layout-sw600dp/component_mine_tab_fargment_layout_0 and
   * layout/component_mine_tab_fargment_layout_0 both give component_mine_tab_fargment_layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null tags and unknown tags both yield 0.
    if (tag == null) {
      return 0;
    }
    // The null check comes before unboxing: a missing key gives a null Integer, which would throw
    // a NullPointerException if it were returned directly as an int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name from InnerBrLookup. Ids 0 to 12 are mapped,
   * and any other id gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list of three mapper instances on each call; the capacity of 3 matches the count,
   * so the list never grows. It holds the androidx base adapters mapper and the mappers of the
   * lib_core and lib_depend packages.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_depend.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from index to name for binding variables, read only by convertBrIdToString. Index 0 is
   * _all, and entries 1 to 12 are in alphabetical order, from adapter to vm.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "data");
      sKeys.put(3, "dialog");
      sKeys.put(4, "fragment");
      sKeys.put(5, "info");
      sKeys.put(6, "integralInfo");
      sKeys.put(7, "operationInfo");
      sKeys.put(8, "product");
      sKeys.put(9, "recommendInfo");
      sKeys.put(10, "theme");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "vm");
    }
  }

  /**
   * Table from tag to resource id, used by getLayoutId. It has 26 entries for 24 layouts because
   * member_level_item_layout and tab_fargment_layout each have a plain tag and a sw600dp tag that
   * map to the same id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key must match, character for character, the tag string tested in the corresponding
      // getDataBinder case, including the trailing _0. Otherwise a view that getLayoutId
      // recognises would be rejected by getDataBinder.
      sKeys.put("layout/component_mine_integral_item_0", ComponentMineLayouts.component_mine_integral_item);
      sKeys.put("layout/component_mine_member_level_item_layout_0", ComponentMineLayouts.component_mine_member_level_item_layout);
      sKeys.put("layout-sw600dp/component_mine_member_level_item_layout_0", ComponentMineLayouts.component_mine_member_level_item_layout);
      sKeys.put("layout/component_mine_operation_item_0", ComponentMineLayouts.component_mine_operation_item);
      sKeys.put("layout/component_mine_setting_container_layout_0", ComponentMineLayouts.component_mine_setting_container_layout);
      sKeys.put("layout/component_mine_setting_layout_0", ComponentMineLayouts.component_mine_setting_layout);
      sKeys.put("layout/component_mine_setting_operation_item_layout_0", ComponentMineLayouts.component_mine_setting_operation_item_layout);
      sKeys.put("layout/component_mine_setting_operation_layout_0", ComponentMineLayouts.component_mine_setting_operation_layout);
      sKeys.put("layout-sw600dp/component_mine_tab_fargment_layout_0", ComponentMineLayouts.component_mine_tab_fargment_layout);
      sKeys.put("layout/component_mine_tab_fargment_layout_0", ComponentMineLayouts.component_mine_tab_fargment_layout);
      sKeys.put("layout/component_mine_tab_fragment_setting_operation_item_layout_0", ComponentMineLayouts.component_mine_tab_fragment_setting_operation_item_layout);
      sKeys.put("layout/component_mine_tab_fragment_setting_operation_layout_0", ComponentMineLayouts.component_mine_tab_fragment_setting_operation_layout);
      sKeys.put("layout/component_mine_tab_fragment_top_right_button_alpha_layout_0", ComponentMineLayouts.component_mine_tab_fragment_top_right_button_alpha_layout);
      sKeys.put("layout/component_mine_tab_fragment_top_right_button_layout_0", ComponentMineLayouts.component_mine_tab_fragment_top_right_button_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_card_item_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_card_item_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_card_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_card_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_grid_item_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_grid_item_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_grid_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_grid_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_list_item_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_list_item_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_list_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_list_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_weekly_item_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_weekly_item_layout);
      sKeys.put("layout/component_mine_dorbevik_image_text_weekly_layout_0", ComponentMineLayouts.component_mine_dorbevik_image_text_weekly_layout);
      sKeys.put("layout/component_mine_dorbevik_mall_item_layout_0", ComponentMineLayouts.component_mine_dorbevik_mall_item_layout);
      sKeys.put("layout/component_mine_dorbevik_mall_layout_0", ComponentMineLayouts.component_mine_dorbevik_mall_layout);
      sKeys.put("layout/component_mine_dorbevik_text_item_layout_0", ComponentMineLayouts.component_mine_dorbevik_text_item_layout);
      sKeys.put("layout/component_mine_dorbevik_text_layout_0", ComponentMineLayouts.component_mine_dorbevik_text_layout);
    }
  }
}
