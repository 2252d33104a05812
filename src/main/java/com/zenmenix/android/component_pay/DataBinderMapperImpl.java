/*
 * Resolves this module's data-binding layouts to their generated binding classes for the androidx
 * data binding runtime, and translates layout tags and BR ids in the other direction.
 * getDataBinder turns a layout id into a local code from 1 to 18 through layoutCodes, checks the
 * root view's tag against the one string expected for that code, and only then builds the binding.
 * getLayoutId maps a tag string back to a ComponentPayIds value through LayoutIdLookup, and
 * convertBrIdToString names a BR id through BrIdLookup. collectDependencies returns the mappers of
 * four other modules. All three tables are filled once in static initializers and are only read
 * afterwards.
 */
package com.zenmenix.android.component_pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import component.pay.ComponentPayIds;

import app.pay.binding.ComponentPayActivityLayoutBinding;
import app.pay.binding.FragmentDiscountSelectLayoutBinding;
import app.pay.binding.InputPasswordFragmentLayoutBinding;
import app.pay.binding.ItemAmountBinding;
import app.pay.binding.ItemDiscountSelectLayoutBinding;
import app.pay.binding.MethodFragmentLayoutBinding;
import app.pay.binding.ModeRecyclerItemBinding;
import app.pay.binding.ProductSelectItemBinding;
import app.pay.binding.ProductSelectItemGoogleBinding;
import app.pay.binding.ProductSelectOthergoodsItemBinding;
import app.pay.binding.RewardActivityLayoutBinding;
import app.pay.binding.RewardAmountFragmentBinding;
import app.pay.binding.SelectProductBinding;
import app.pay.binding.SelectProductLayoutGoogleBinding;
import app.pay.binding.SelectProductLayoutHwBinding;
import app.pay.binding.SetPasswordFragmentLayoutBinding;
import app.pay.binding.SetPersonalDataFragmentLayoutBinding;
import databinding.SubscribeBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * reserved to mean the layout does not belong to this module; getDataBinder relies on this with
   * its > 0 test.
   */
  private static final int LAYOUT_COMPONENTPAYACTIVITYLAYOUT = 1;

  private static final int LAYOUT_FRAGMENTDISCOUNTSELECTLAYOUT = 2;

  private static final int LAYOUT_INPUTPASSWORDFRAGMENTLAYOUT = 3;

  private static final int LAYOUT_ITEMAMOUNT = 4;

  private static final int LAYOUT_ITEMDISCOUNTSELECTLAYOUT = 5;

  private static final int LAYOUT_METHODFRAGMENTLAYOUT = 6;

  private static final int LAYOUT_MODERECYCLERITEM = 7;

  private static final int LAYOUT_PRODUCTSELECTITEM = 8;

  private static final int LAYOUT_PRODUCTSELECTITEMGOOGLE = 9;

  private static final int LAYOUT_PRODUCTSELECTOTHERGOODSITEM = 10;

  private static final int LAYOUT_REWARDACTIVITYLAYOUT = 11;

  private static final int LAYOUT_REWARDAMOUNTFRAGMENT = 12;

  private static final int LAYOUT_SELECTPRODUCTLAYOUT = 13;

  private static final int LAYOUT_SELECTPRODUCTLAYOUTGOOGLE = 14;

  private static final int LAYOUT_SELECTPRODUCTLAYOUTHW = 15;

  private static final int LAYOUT_SETPASSWORDFRAGMENTLAYOUT = 16;

  private static final int LAYOUT_SETPERSONALDATAFRAGMENTLAYOUT = 17;

  /**
   * Highest code in use. A new layout needs the next code, a put in layoutCodes, a case in
   * getDataBinder and a tag in LayoutIdLookup, or one of the two lookup directions will not find
   * it.
   */
  private static final int LAYOUT_SUBSCRIBE = 18;

  /**
   * One entry per layout, filled once in the static block. The capacity of 18 matches the
   * eighteen codes above.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(18);

  static {
    // Keys are the layout ids the runtime passes to getDataBinder, values are the local codes the
    // switch dispatches on. SparseIntArray.put replaces an existing key, so if two ComponentPayIds
    // values were equal the later entry would win and the earlier layout would become unreachable.
    layoutCodes.put(ComponentPayIds.activityLayout, LAYOUT_COMPONENTPAYACTIVITYLAYOUT);
    layoutCodes.put(ComponentPayIds.discountSelectFragmentLayout, LAYOUT_FRAGMENTDISCOUNTSELECTLAYOUT);
    layoutCodes.put(ComponentPayIds.inputPasswordFragmentLayout, LAYOUT_INPUTPASSWORDFRAGMENTLAYOUT);
    layoutCodes.put(ComponentPayIds.itemAmount, LAYOUT_ITEMAMOUNT);
    layoutCodes.put(ComponentPayIds.itemDiscountSelectLayout, LAYOUT_ITEMDISCOUNTSELECTLAYOUT);
    layoutCodes.put(ComponentPayIds.methodFragmentLayout, LAYOUT_METHODFRAGMENTLAYOUT);
    layoutCodes.put(ComponentPayIds.modeRecyclerItem, LAYOUT_MODERECYCLERITEM);
    layoutCodes.put(ComponentPayIds.productSelectItem, LAYOUT_PRODUCTSELECTITEM);
    layoutCodes.put(ComponentPayIds.productSelectItemGoogle, LAYOUT_PRODUCTSELECTITEMGOOGLE);
    layoutCodes.put(ComponentPayIds.productSelectOthergoodsItem, LAYOUT_PRODUCTSELECTOTHERGOODSITEM);
    layoutCodes.put(ComponentPayIds.rewardActivityLayout, LAYOUT_REWARDACTIVITYLAYOUT);
    layoutCodes.put(ComponentPayIds.rewardAmountFragment, LAYOUT_REWARDAMOUNTFRAGMENT);
    layoutCodes.put(ComponentPayIds.selectProductLayout, LAYOUT_SELECTPRODUCTLAYOUT);
    layoutCodes.put(ComponentPayIds.selectProductLayoutGoogle, LAYOUT_SELECTPRODUCTLAYOUTGOOGLE);
    layoutCodes.put(ComponentPayIds.selectProductLayoutHw, LAYOUT_SELECTPRODUCTLAYOUTHW);
    layoutCodes.put(ComponentPayIds.setPasswordFragmentLayout, LAYOUT_SETPASSWORDFRAGMENTLAYOUT);
    layoutCodes.put(ComponentPayIds.setPersonalDataFragmentLayout, LAYOUT_SETPERSONALDATAFRAGMENTLAYOUT);
    layoutCodes.put(ComponentPayIds.subscribeLayout, LAYOUT_SUBSCRIBE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below. A fresh instance of each is created on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so 5 gives "vm" while 6 or -1
    // give null.
    return BrIdLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in layoutCodes, for example one belonging to a dependency module, this
    // yields 0, the switch is skipped and the method returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours. A missing tag is a hard failure
      // rather than a null return, because the layout id has already claimed the view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<layout name>_0". Any other tag throws
      // IllegalArgumentException naming the layout and the tag received, so a view inflated from a
      // different layout cannot be bound with the wrong class.
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTPAYACTIVITYLAYOUT: {
          // Worked example: layoutId ComponentPayIds.activityLayout maps to code 1, the view's tag
          // must equal this string, and a ComponentPayActivityLayoutBinding wrapping that view is
          // returned.
          if("layout/component_pay_activity_layout_0".equals(tag)) {
            return new ComponentPayActivityLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOUNTSELECTLAYOUT: {
          if("layout/component_pay_fragment_discount_select_layout_0".equals(tag)) {
            return new FragmentDiscountSelectLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_fragment_discount_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTPASSWORDFRAGMENTLAYOUT: {
          if("layout/component_pay_input_password_fragment_layout_0".equals(tag)) {
            return new InputPasswordFragmentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_input_password_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAMOUNT: {
          if("layout/component_pay_item_amount_0".equals(tag)) {
            return new ItemAmountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_item_amount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNTSELECTLAYOUT: {
          if("layout/component_pay_item_discount_select_layout_0".equals(tag)) {
            return new ItemDiscountSelectLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_item_discount_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_METHODFRAGMENTLAYOUT: {
          if("layout/component_pay_method_fragment_layout_0".equals(tag)) {
            return new MethodFragmentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_method_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MODERECYCLERITEM: {
          if("layout/component_pay_mode_recycler_item_0".equals(tag)) {
            return new ModeRecyclerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_mode_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSELECTITEM: {
          if("layout/component_pay_product_select_item_0".equals(tag)) {
            return new ProductSelectItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_product_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSELECTITEMGOOGLE: {
          if("layout/component_pay_product_select_item_google_0".equals(tag)) {
            return new ProductSelectItemGoogleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_product_select_item_google is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTSELECTOTHERGOODSITEM: {
          if("layout/component_pay_product_select_othergoods_item_0".equals(tag)) {
            return new ProductSelectOthergoodsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_product_select_othergoods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDACTIVITYLAYOUT: {
          if("layout/component_pay_reward_activity_layout_0".equals(tag)) {
            return new RewardActivityLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_reward_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDAMOUNTFRAGMENT: {
          if("layout/component_pay_reward_amount_fragment_0".equals(tag)) {
            return new RewardAmountFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_reward_amount_fragment is invalid. Received: " + tag);
        }
        // The local code is named after select_product_layout, but the class built for it is
        // SelectProductBinding, so the class name does not follow the pattern of the other cases.
        case  LAYOUT_SELECTPRODUCTLAYOUT: {
          if("layout/component_pay_select_product_layout_0".equals(tag)) {
            return new SelectProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_select_product_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTPRODUCTLAYOUTGOOGLE: {
          if("layout/component_pay_select_product_layout_google_0".equals(tag)) {
            return new SelectProductLayoutGoogleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_select_product_layout_google is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTPRODUCTLAYOUTHW: {
          if("layout/component_pay_select_product_layout_hw_0".equals(tag)) {
            return new SelectProductLayoutHwBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_select_product_layout_hw is invalid. Received: " + tag);
        }
        case  LAYOUT_SETPASSWORDFRAGMENTLAYOUT: {
          if("layout/component_pay_set_password_fragment_layout_0".equals(tag)) {
            return new SetPasswordFragmentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_set_password_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SETPERSONALDATAFRAGMENTLAYOUT: {
          if("layout/component_pay_set_personal_data_fragment_layout_0".equals(tag)) {
            return new SetPersonalDataFragmentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_pay_set_personal_data_fragment_layout is invalid. Received: " + tag);
        }
        // This tag has no component_pay_ prefix, and its binding class comes from the databinding
        // package rather than app.pay.binding.
        case  LAYOUT_SUBSCRIBE: {
          if("layout/subscribe_0".equals(tag)) {
            return new SubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribe is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutCodes had no entry, because every case in the switch either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and only for a layout of this module. A null tag
    // throws. Every other path, including a known layout with a valid tag, returns null, because
    // no layout here is built from several root views.
    int localizedLayoutId = layoutCodes.get(layoutId);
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
    // A null tag is answered with 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The result is boxed. The null check below prevents a NullPointerException on unboxing for an
    // unknown tag and returns 0 instead. For example, "layout/subscribe_0" gives
    // ComponentPayIds.subscribeLayout, which getDataBinder then maps to code 18.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested class, its table is initialized only on first access, which happens on the first
   * getLayoutId call rather than when the outer class loads.
   */
  public static class LayoutIdLookup {
    /**
     * The capacity of 18 equals the number of tags put below. Each tag maps back to the
     * ComponentPayIds value that layoutCodes uses as its key, so the two tables must list the same
     * layouts.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(18);

    static {
      layoutIds.put("layout/component_pay_activity_layout_0", ComponentPayIds.activityLayout);
      layoutIds.put("layout/component_pay_fragment_discount_select_layout_0", ComponentPayIds.discountSelectFragmentLayout);
      layoutIds.put("layout/component_pay_input_password_fragment_layout_0", ComponentPayIds.inputPasswordFragmentLayout);
      layoutIds.put("layout/component_pay_item_amount_0", ComponentPayIds.itemAmount);
      layoutIds.put("layout/component_pay_item_discount_select_layout_0", ComponentPayIds.itemDiscountSelectLayout);
      layoutIds.put("layout/component_pay_method_fragment_layout_0", ComponentPayIds.methodFragmentLayout);
      layoutIds.put("layout/component_pay_mode_recycler_item_0", ComponentPayIds.modeRecyclerItem);
      layoutIds.put("layout/component_pay_product_select_item_0", ComponentPayIds.productSelectItem);
      layoutIds.put("layout/component_pay_product_select_item_google_0", ComponentPayIds.productSelectItemGoogle);
      layoutIds.put("layout/component_pay_product_select_othergoods_item_0", ComponentPayIds.productSelectOthergoodsItem);
      layoutIds.put("layout/component_pay_reward_activity_layout_0", ComponentPayIds.rewardActivityLayout);
      layoutIds.put("layout/component_pay_reward_amount_fragment_0", ComponentPayIds.rewardAmountFragment);
      layoutIds.put("layout/component_pay_select_product_layout_0", ComponentPayIds.selectProductLayout);
      layoutIds.put("layout/component_pay_select_product_layout_google_0", ComponentPayIds.selectProductLayoutGoogle);
      layoutIds.put("layout/component_pay_select_product_layout_hw_0", ComponentPayIds.selectProductLayoutHw);
      layoutIds.put("layout/component_pay_set_password_fragment_layout_0", ComponentPayIds.setPasswordFragmentLayout);
      layoutIds.put("layout/component_pay_set_personal_data_fragment_layout_0", ComponentPayIds.setPersonalDataFragmentLayout);
      layoutIds.put("layout/subscribe_0", ComponentPayIds.subscribeLayout);
    }
  }

  /**
   * Maps BR ids 0 to 5 to their variable names. The capacity of 6 equals the number of entries,
   * and the ids are dense, so any id from 0 to 5 resolves.
   */
  public static class BrIdLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(6);

    static {
      // Id 0 is named "_all".
      brNames.put(0, "_all");
      brNames.put(1, "data");
      brNames.put(2, "dialog");
      brNames.put(3, "fragment");
      brNames.put(4, "theme");
      brNames.put(5, "vm");
    }
  }
}
