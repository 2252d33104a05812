/*
 * Lets the data binding runtime find the binding class for each of six layouts. A static block
 * fills three tables: LAYOUTS marks which layout ids this mapper knows, TAGS turns a root view's
 * tag into its layout id, and BR_NAMES turns binding variable ids into their names. getDataBinder
 * first checks a layout id against LAYOUTS, then requires the root view's tag to match that same
 * layout before it builds the binding.
 */
package com.zenmenix.android.component_authority;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.authority.databinding.AuthorityActivityLayoutBinding;
import app.authority.databinding.FragmentAuthorityBindingImpl;
import app.authority.databinding.GoodsTypeItemBindingImpl;
import app.authority.databinding.InterestDialogBinding;
import app.authority.databinding.InterestListItemBindingImpl;
import app.authority.databinding.RightsFragmentBindingImpl;
import app.resources3.LayoutRes;

/**
 * Maps the rights page's layouts (by id and by root tag) to their binding classes; other layouts give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Both key and value are the layout id, so looking up an unknown id returns SparseIntArray's
     * default 0, which getDataBinder reads as a layout this mapper does not know.
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray(6);
    private static final HashMap<String, Integer> TAGS = new HashMap<>(6);
    private static final SparseArray<String> BR_NAMES = new SparseArray<>(4);

    static {
        put("authority_activity_layout", R.layout.authority_activity_layout);
        put("fragment_authority", LayoutRes.fragment_authority);
        put("item_goods_type", LayoutRes.item_goods_type);
        put("fragment_rights", LayoutRes.fragmentRights);
        put("item_interest", LayoutRes.itemInterest);
        put("dialog_interest", LayoutRes.dialogInterest);
        BR_NAMES.put(authority.BR._all, "_all");
        BR_NAMES.put(authority.BR.fragment, "fragment");
        BR_NAMES.put(authority.BR.info, "info");
        BR_NAMES.put(authority.BR.viewModel, "viewModel");
    }

    /**
     * Registers one layout under its id and under the tag form "layout/<name>_0":
     * put("item_interest", …) maps "layout/item_interest_0" to LayoutRes.itemInterest.
     */
    private static void put(String name, int layoutId) {
        LAYOUTS.put(layoutId, layoutId);
        TAGS.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives null rather than an error.
        if (LAYOUTS.get(layoutId) == 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            // The root view of each of these layouts must carry its tag; a view without one
            // throws.
            throw new RuntimeException("view must have a tag");
        }
        // The id and the tag must both agree. A known id whose view carries another layout's tag
        // falls through to the IllegalArgumentException below.
        if (layoutId == R.layout.authority_activity_layout && "layout/authority_activity_layout_0".equals(tag)) {
            return new AuthorityActivityLayoutBinding(component, view);
        } else if (layoutId == LayoutRes.fragment_authority && "layout/fragment_authority_0".equals(tag)) {
            return new FragmentAuthorityBindingImpl(component, view);
        } else if (layoutId == LayoutRes.item_goods_type && "layout/item_goods_type_0".equals(tag)) {
            return new GoodsTypeItemBindingImpl(component, view);
        } else if (layoutId == LayoutRes.fragmentRights && "layout/fragment_rights_0".equals(tag)) {
            return new RightsFragmentBindingImpl(component, view);
        } else if (layoutId == LayoutRes.itemInterest && "layout/item_interest_0".equals(tag)) {
            return new InterestListItemBindingImpl(component, view);
        } else if (layoutId == LayoutRes.dialogInterest && "layout/dialog_interest_0".equals(tag)) {
            return new InterestDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-root layout is mapped here, so this returns null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0: getLayoutId("layout/other_0") is 0.
        Integer id = tag == null ? null : TAGS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id that was never put.
        return BR_NAMES.get(localId);
    }
}
