/*
 * Serves as the data binding mapper for a module that declares no bound layouts. Its layout table
 * and tag table are both empty, so every getDataBinder call returns null and getLayoutId returns
 * 0. Only the variable-name table holds entries, and lookups for other modules go through the
 * mappers that collectDependencies returns.
 */
package com.zenmenix.android.component_web;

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
    /**
     * Empty, so SparseIntArray.get returns its default of 0 for any resource id.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below, and each call builds a new list
        // of new mapper instances.
        ArrayList<DataBinderMapper> list = new ArrayList<>(4);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return list;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id outside 0 to 2, for example 3.
        return WebBrNames.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // While layoutIds is empty this test is never true, so the method always reaches the final
        // null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views != null && views.length != 0) {
            if (layoutIds.get(layoutId) <= 0) {
                return null;
            } else {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // The tag map is empty, so a non-null tag also yields 0.
            Integer value = WebLayoutTags.layoutIdsByTag.get(tag);
            return value != null ? value : 0;
        }
    }

    public static class WebLayoutTags {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(0);
    }

    public static class WebBrNames {
        public static final SparseArray<String> brNames = new SparseArray<>(3);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "dialog");
            brNames.put(2, "theme");
        }
    }
}
