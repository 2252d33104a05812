/*
 * Maps the special-offers tab's 21 data-binding layouts to their binding classes through one table
 * from root tag to layout id. getDataBinder first checks the requested id against the table's
 * values. It then requires the view's tag to map to that same id before switching on the tag to
 * build the binding. getLayoutId reads the table directly, and collectDependencies adds the
 * library's base adapters mapper.
 */
package com.zenmenix.android.component_dorbevik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.FragmentTegongLayoutBinding;
import dorbevik.R;
import dorbevik.databinding.*;

/** Binding classes of the special-offers tab's layouts, found by each layout root's tag. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Filled once in the static block and only read afterwards; its keys are the tags on layout
     * roots, and its values are the R.layout ids.
     */
    private static final HashMap<String, Integer> layoutIds = new HashMap<>();

    static {
        layoutIds.put("layout/banner_layout_0", R.layout.banner_layout);
        layoutIds.put("layout/image_item_0", R.layout.image_item);
        layoutIds.put("layout/horizontal_recommend_0", R.layout.horizontal_recommend);
        layoutIds.put("layout/product_0", R.layout.product);
        layoutIds.put("layout/text_recommend_0", R.layout.text_recommend);
        layoutIds.put("layout/product_text_0", R.layout.product_text);
        layoutIds.put("layout/te_gong_recommend_info_0", R.layout.te_gong_recommend_info);
        layoutIds.put("layout/product_info_0", R.layout.product_info);
        layoutIds.put("layout/list_recommend_0", R.layout.list_recommend);
        layoutIds.put("layout/list_product_0", R.layout.list_product);
        layoutIds.put("layout/grid_recommend_0", R.layout.grid_recommend);
        layoutIds.put("layout/product_item_0", R.layout.product_item);
        layoutIds.put("layout/weekly_recommend_0", R.layout.weekly_recommend);
        layoutIds.put("layout/weekly_product_0", R.layout.weekly_product);
        layoutIds.put("layout/recommend_item_0", R.layout.recommend_item);
        layoutIds.put("layout/recommend_item_product_0", R.layout.recommend_item_product);
        layoutIds.put("layout/fragment_dorbevik_layout_0", R.layout.fragment_dorbevik_layout);
        layoutIds.put("layout/fragment_dorbevik_recommend_0", R.layout.fragment_dorbevik_recommend);
        layoutIds.put("layout/fragment_dorbevik_purchased_layout_0", R.layout.fragment_dorbevik_purchased_layout);
        layoutIds.put("layout/purchased_product_layout_0", R.layout.purchased_product_layout);
        layoutIds.put("layout/goods_item_layout_0", R.layout.goods_item_layout);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not among the table's values belongs to no layout here, so null is
        // returned before the view is looked at.
        if (!layoutIds.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        // A root from one of these layouts is expected to carry its layout tag; without it,
        // nothing can be matched.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The tag must name the same layout as the requested id: a root tagged layout/product_0
        // asked for as R.layout.image_item throws here. A tag that is not a String finds no key
        // and throws as well, so the cast in the switch only ever sees table keys.
        Integer tagLayout = layoutIds.get(tag);
        if (tagLayout == null || tagLayout != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        switch ((String) tag) {
            case "layout/banner_layout_0": return new BannerLayoutBindingImpl(component, view);
            case "layout/image_item_0": return new ImageItemBindingImpl(component, view);
            case "layout/horizontal_recommend_0": return new HorizontalRecommendBinding(component, view);
            case "layout/product_0": return new ProductBindingImpl(component, view);
            case "layout/text_recommend_0": return new TextRecommendBinding(component, view);
            case "layout/product_text_0": return new ProductTextBindingImpl(component, view);
            case "layout/te_gong_recommend_info_0": return new DorbeVikRecommendInfoBindingImpl(component, view);
            case "layout/product_info_0": return new ProductInfoBinding(component, view);
            case "layout/list_recommend_0": return new ListRecommendBinding(component, view);
            case "layout/list_product_0": return new ListProductBinding(component, view);
            case "layout/grid_recommend_0": return new GridRecommendBinding(component, view);
            case "layout/product_item_0": return new ProductItemBinding2Impl(component, view);
            case "layout/weekly_recommend_0": return new WeeklyRecommendBinding(component, view);
            case "layout/weekly_product_0": return new WeeklyProductBinding(component, view);
            case "layout/recommend_item_0": return new RecommendItemBindingImpl(component, view);
            case "layout/recommend_item_product_0": return new ProductItemBindingImpl(component, view);
            case "layout/fragment_dorbevik_layout_0": return new FragmentTegongLayoutBinding(component, view);
            case "layout/fragment_dorbevik_recommend_0": return new DorbevikRecommendFragmentBindingImpl(component, view);
            case "layout/fragment_dorbevik_purchased_layout_0": return new DorbevikPurchasedBindingImpl(component, view);
            case "layout/purchased_product_layout_0": return new DorbeVikPurchasedInfoBinding(component, view);
            // Only layout/goods_item_layout_0 reaches the default, since every other key in the
            // table has its own case and any tag outside the table threw above.
            default: return new GoodsItemBinding(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A multi-root layout is bound through its first root alone, and no roots gives null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, the value for no layout.
        Integer id = tag == null ? null : layoutIds.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Binding variable ids are never translated to names here.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Lets the library's base adapters mapper be consulted along with this one.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
