/*
 * Resolves this module's single registered layout, the update dialog, to
 * UpdateDialogLayoutBinding, and maps that layout's tag string back to its resource id. The lookup
 * uses the same two steps as the other modules: a resource id becomes a local id through LAYOUTS,
 * then the view's tag is checked against one exact string before the binding is built. The BR name
 * table holds three entries.
 */
package com.zenmenix.android.component_update;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import updateres.UpdateLayoutIds;
import updatebinding.UpdateDialogLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * This must stay positive, because SparseIntArray.get reports a missing key as 0.
     */
    private static final int LAYOUT_COMPONENTUPDATEDIALOG = 1;

    public static final SparseIntArray LAYOUTS = new SparseIntArray(1);

    static {
        LAYOUTS.put(UpdateLayoutIds.component_update_dialog, LAYOUT_COMPONENTUPDATEDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any layoutId other than UpdateLayoutIds.component_update_dialog gives 0, and the method
        // returns null without reading the view's tag.
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_COMPONENTUPDATEDIALOG: {
                    // Only the exact string "layout/component_update_dialog_0" builds the binding;
                    // any other non-null tag throws IllegalArgumentException.
                    if("layout/component_update_dialog_0".equals(tag)) {
                        return new UpdateDialogLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_update_dialog is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            // A null tag on the first view of the registered layout throws; otherwise this
            // overload returns null.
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
        // Returns 0 for a null or unknown tag; the one registered tag gives
        // UpdateLayoutIds.component_update_dialog.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0, 1 or 2 returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call creates the same four dependency mappers afresh, matching the list in the
        // other modules here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "dialog");
            sKeys.put(2, "theme");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/component_update_dialog_0", UpdateLayoutIds.component_update_dialog);
        }
    }
}
