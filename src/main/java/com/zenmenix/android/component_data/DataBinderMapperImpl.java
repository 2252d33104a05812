/*
 * Turns a layout resource id plus its inflated root view into the binding object for that layout,
 * and answers the reverse lookups from tag string to layout id and from numeric variable id to
 * variable name. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local id
 * from 1 to 21. A switch on that local id then checks the root view's tag against the layout's
 * expected tag string before constructing the binding class. getLayoutId reads
 * InnerLayoutIdLookup, convertBrIdToString reads InnerBrLookup, and collectDependencies hands back
 * mappers from four other packages for the caller to consult as well. All state is in static
 * tables filled once at class load and only read afterwards, and the three layout tables must stay
 * in step with each other and with the switch.
 */
package com.zenmenix.android.component_data;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.ComponentDataIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k5.ComponentDataLayoutBinding;
import k5.ComponentDataNewsAdLayoutBinding;
import k5.ComponentDataPagerAdItemLayoutBinding;
import k5.ComponentDataPagerChoiceItemLayoutBinding;
import k5.ComponentDataPagerCommonItemLabelItemLayoutBinding;
import k5.ComponentDataPagerCommonItemLayoutBinding;
import k5.ComponentDataPagerLoadingItemLayoutBinding;
import k5.ComponentDataPagerOnelineItemLayoutBinding;
import k5.ComponentDataPagerRzItemLayoutBinding;
import k5.ComponentDataProductCardItemBinding;
import k5.ComponentDataTabItemLayoutBinding;
import k5.ComponentDataTabPagerNewsLayoutBinding;
import k5.ComponentDataWebLayoutBinding;

/**
 * Returning null from either getDataBinder overload means the layout id is not one this mapper
 * knows; throwing means it is known but the view does not carry the matching tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 and none is 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder treats 0 as "not ours"; a new layout takes the next unused positive
   * number.
   */
  private static final int LAYOUT_COMPONENTDATALAYOUT = 1;

  private static final int LAYOUT_COMPONENTDATANEWSADLAYOUT = 2;

  private static final int LAYOUT_COMPONENTDATAPAGERADITEMLAYOUT = 3;

  private static final int LAYOUT_COMPONENTDATAPAGERCHOICEITEMLAYOUT = 4;

  private static final int LAYOUT_COMPONENTDATAPAGERCOMMONITEMLABELITEMLAYOUT = 5;

  private static final int LAYOUT_COMPONENTDATAPAGERCOMMONITEMLAYOUT = 6;

  private static final int LAYOUT_COMPONENTDATAPAGERLOADINGITEMLAYOUT = 7;

  private static final int LAYOUT_COMPONENTDATAPAGERONELINEITEMLAYOUT = 8;

  private static final int LAYOUT_COMPONENTDATAPAGERRZITEMLAYOUT = 9;

  private static final int LAYOUT_COMPONENTDATAPRODUCTCARDITEM = 10;

  private static final int LAYOUT_COMPONENTDATATABITEMLAYOUT = 11;

  private static final int LAYOUT_COMPONENTDATATABPAGERNEWSLAYOUT = 12;

  private static final int LAYOUT_COMPONENTDATAWEBLAYOUT = 13;

  // The data cards and the database centre.
  private static final int LAYOUT_FRAGMENTADCARD = 14;

  /**
   * Entries 14 to 21 are keyed by ids from app.data.R rather than ComponentDataIds, but they are
   * dispatched exactly like the first thirteen.
   */
  private static final int LAYOUT_FRAGMENTENTERPRISECARD = 15;

  private static final int LAYOUT_EXCHANGERATECARD = 16;

  private static final int LAYOUT_PEOPLECARD = 17;

  private static final int LAYOUT_STOCKCARD = 18;

  private static final int LAYOUT_FRAGMENTRECOMMENDCARD = 19;

  /**
   * The case for this constant constructs a class whose name differs from the layout name, so find
   * its case by this constant rather than by the layout name when editing it.
   */
  private static final int LAYOUT_FRAGMENTDATABASECENTER = 20;

  private static final int LAYOUT_FRAGMENTPRODUCTCARD = 21;

  /**
   * Maps module resource ids to the dense local ids 1..21 that the switch uses. The initial
   * capacity of 21 matches the number of entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Adding a layout takes three matching edits: a put here, a case in the single-view
    // getDataBinder with the same tag string, and a put in InnerLayoutIdLookup mapping that tag
    // back to this resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_layout, LAYOUT_COMPONENTDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_news_ad_layout, LAYOUT_COMPONENTDATANEWSADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_ad_item_layout, LAYOUT_COMPONENTDATAPAGERADITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_choice_item_layout, LAYOUT_COMPONENTDATAPAGERCHOICEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_common_item_label_item_layout, LAYOUT_COMPONENTDATAPAGERCOMMONITEMLABELITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_common_item_layout, LAYOUT_COMPONENTDATAPAGERCOMMONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_loading_item_layout, LAYOUT_COMPONENTDATAPAGERLOADINGITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_oneline_item_layout, LAYOUT_COMPONENTDATAPAGERONELINEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_pager_rz_item_layout, LAYOUT_COMPONENTDATAPAGERRZITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_product_card_item, LAYOUT_COMPONENTDATAPRODUCTCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_tab_item_layout, LAYOUT_COMPONENTDATATABITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_tab_pager_news_layout, LAYOUT_COMPONENTDATATABPAGERNEWSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ComponentDataIds.component_data_web_layout, LAYOUT_COMPONENTDATAWEBLAYOUT);
    // From here the keys come from app.data.R.layout; for example fragment_ad_card is stored with
    // value 14, which selects the LAYOUT_FRAGMENTADCARD case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.fragment_ad_card, LAYOUT_FRAGMENTADCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.fragment_enterprise_card, LAYOUT_FRAGMENTENTERPRISECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.exchange_rate_card, LAYOUT_EXCHANGERATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.people_card, LAYOUT_PEOPLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.stock_card, LAYOUT_STOCKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.fragment_recommend_card, LAYOUT_FRAGMENTRECOMMENDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.fragment_data_base_center, LAYOUT_FRAGMENTDATABASECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(app.data.R.layout.fragment_product_card, LAYOUT_FRAGMENTPRODUCTCARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields 0 from SparseIntArray.get, so for example a layout owned by
    // another module skips the whole block and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be ours, so views of foreign layouts are
      // never required to have a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case returns a new binding or throws, so for any id found in the table control never
      // reaches the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTDATALAYOUT: {
          // equals is called on the literal, so a tag that is not a String simply fails to match
          // and reaches the IllegalArgumentException; the "_0" suffix is part of the string and
          // must match exactly.
          if ("layout/component_data_layout_0".equals(tag)) {
            return new ComponentDataLayoutBinding(component, view);
          }
          // A view whose tag belongs to a different layout lands here, for example a stock_card
          // view passed with the component_data_layout id, and the message includes the tag
          // actually received.
          throw new IllegalArgumentException("The tag for component_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATANEWSADLAYOUT: {
          if ("layout/component_data_news_ad_layout_0".equals(tag)) {
            return new ComponentDataNewsAdLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_news_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERADITEMLAYOUT: {
          if ("layout/component_data_pager_ad_item_layout_0".equals(tag)) {
            return new ComponentDataPagerAdItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_ad_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERCHOICEITEMLAYOUT: {
          if ("layout/component_data_pager_choice_item_layout_0".equals(tag)) {
            return new ComponentDataPagerChoiceItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_choice_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERCOMMONITEMLABELITEMLAYOUT: {
          if ("layout/component_data_pager_common_item_label_item_layout_0".equals(tag)) {
            return new ComponentDataPagerCommonItemLabelItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_common_item_label_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERCOMMONITEMLAYOUT: {
          if ("layout/component_data_pager_common_item_layout_0".equals(tag)) {
            return new ComponentDataPagerCommonItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_common_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERLOADINGITEMLAYOUT: {
          if ("layout/component_data_pager_loading_item_layout_0".equals(tag)) {
            return new ComponentDataPagerLoadingItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_loading_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERONELINEITEMLAYOUT: {
          if ("layout/component_data_pager_oneline_item_layout_0".equals(tag)) {
            return new ComponentDataPagerOnelineItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_oneline_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPAGERRZITEMLAYOUT: {
          if ("layout/component_data_pager_rz_item_layout_0".equals(tag)) {
            return new ComponentDataPagerRzItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_pager_rz_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAPRODUCTCARDITEM: {
          if ("layout/component_data_product_card_item_0".equals(tag)) {
            return new ComponentDataProductCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_product_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATATABITEMLAYOUT: {
          if ("layout/component_data_tab_item_layout_0".equals(tag)) {
            return new ComponentDataTabItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_tab_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATATABPAGERNEWSLAYOUT: {
          if ("layout/component_data_tab_pager_news_layout_0".equals(tag)) {
            return new ComponentDataTabPagerNewsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_tab_pager_news_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTDATAWEBLAYOUT: {
          if ("layout/component_data_web_layout_0".equals(tag)) {
            return new ComponentDataWebLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_data_web_layout is invalid. Received: " + tag);
        }
        // The bindings from this case to the end are referred to by their full package names
        // because none of them is imported above.
        case  LAYOUT_FRAGMENTADCARD: {
          if ("layout/fragment_ad_card_0".equals(tag)) {
            return new databinding.AdCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ad_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERPRISECARD: {
          if ("layout/fragment_enterprise_card_0".equals(tag)) {
            return new bindings.EnterpriseCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enterprise_card is invalid. Received: " + tag);
        }
        case  LAYOUT_EXCHANGERATECARD: {
          if ("layout/exchange_rate_card_0".equals(tag)) {
            return new com.zenmenix.android.component_data.databinding.ExchangeRateCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for exchange_rate_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PEOPLECARD: {
          if ("layout/people_card_0".equals(tag)) {
            return new databinding.PeopleCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for people_card is invalid. Received: " + tag);
        }
        case  LAYOUT_STOCKCARD: {
          if ("layout/stock_card_0".equals(tag)) {
            return new databinding.StockCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stock_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDCARD: {
          if ("layout/fragment_recommend_card_0".equals(tag)) {
            return new databinding.FragmentRecommendCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATABASECENTER: {
          if ("layout/fragment_data_base_center_0".equals(tag)) {
            return new r6.SubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_base_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTCARD: {
          if ("layout/fragment_product_card_0".equals(tag)) {
            return new r6.ProductCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_card is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, which tells the caller this
    // mapper does not handle that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as in the single-view overload: a known layout whose first root has no tag
        // throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for known and
    // unknown layouts alike.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag, so callers need only one test.
    if (tag == null) {
      return 0;
    }
    // For example "layout/stock_card_0" yields app.data.R.layout.stock_card, which
    // INTERNAL_LAYOUT_ID_LOOKUP turns into 18 and the switch into StockCardBinding; a tag absent
    // from the map gives null here and 0 from the method.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 7 gives null rather
    // than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from numeric binding-variable ids to their names, filled once when the nested class
   * loads and used by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is paired with "_all"; ids 1 to 7 follow the variable names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "dialog");
      sKeys.put(3, "fragment");
      sKeys.put(4, "productInfo");
      sKeys.put(5, "tabInfo");
      sKeys.put(6, "theme");
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact tag string a case compares
   * against, and each value is the resource id whose INTERNAL_LAYOUT_ID_LOOKUP entry selects that
   * case.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 21 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // A key that differs by even one character from the string in the matching switch case makes
      // getLayoutId return 0 for tags that getDataBinder accepts.
      sKeys.put("layout/component_data_layout_0", ComponentDataIds.component_data_layout);
      sKeys.put("layout/component_data_news_ad_layout_0", ComponentDataIds.component_data_news_ad_layout);
      sKeys.put("layout/component_data_pager_ad_item_layout_0", ComponentDataIds.component_data_pager_ad_item_layout);
      sKeys.put("layout/component_data_pager_choice_item_layout_0", ComponentDataIds.component_data_pager_choice_item_layout);
      sKeys.put("layout/component_data_pager_common_item_label_item_layout_0", ComponentDataIds.component_data_pager_common_item_label_item_layout);
      sKeys.put("layout/component_data_pager_common_item_layout_0", ComponentDataIds.component_data_pager_common_item_layout);
      sKeys.put("layout/component_data_pager_loading_item_layout_0", ComponentDataIds.component_data_pager_loading_item_layout);
      sKeys.put("layout/component_data_pager_oneline_item_layout_0", ComponentDataIds.component_data_pager_oneline_item_layout);
      sKeys.put("layout/component_data_pager_rz_item_layout_0", ComponentDataIds.component_data_pager_rz_item_layout);
      sKeys.put("layout/component_data_product_card_item_0", ComponentDataIds.component_data_product_card_item);
      sKeys.put("layout/component_data_tab_item_layout_0", ComponentDataIds.component_data_tab_item_layout);
      sKeys.put("layout/component_data_tab_pager_news_layout_0", ComponentDataIds.component_data_tab_pager_news_layout);
      sKeys.put("layout/component_data_web_layout_0", ComponentDataIds.component_data_web_layout);
      // From here the values come from app.data.R.layout, matching the keys used for local ids 14
      // to 21.
      sKeys.put("layout/fragment_ad_card_0", app.data.R.layout.fragment_ad_card);
      sKeys.put("layout/fragment_enterprise_card_0", app.data.R.layout.fragment_enterprise_card);
      sKeys.put("layout/exchange_rate_card_0", app.data.R.layout.exchange_rate_card);
      sKeys.put("layout/people_card_0", app.data.R.layout.people_card);
      sKeys.put("layout/stock_card_0", app.data.R.layout.stock_card);
      sKeys.put("layout/fragment_recommend_card_0", app.data.R.layout.fragment_recommend_card);
      sKeys.put("layout/fragment_data_base_center_0", app.data.R.layout.fragment_data_base_center);
      sKeys.put("layout/fragment_product_card_0", app.data.R.layout.fragment_product_card);
    }
  }
}
