/*
 * Resolves this library's ten refresh and status layouts to their generated binding classes. The
 * resource id is turned into a local number from 1 to 10, the root view's tag must equal that
 * layout's tag string, and a mismatch throws. Only the refresh header layout, local number 2, is
 * built from a View array, so the multi-view overload handles just that case. getLayoutId maps
 * tags back to resource ids, and convertBrIdToString reads a three-entry name table. All tables
 * are static and filled once at class load.
 */
package com.zenmenix.android.lib_component;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.theme.attrs.ComponentLayoutIds;

import binding.layouts.LibListRefreshFooterLayoutBinding;
import binding.layouts.LibListRefreshHeaderLayoutBinding;
import binding.EmptyLayoutBinding;
import binding.EmptyRetryLayoutBinding;
import binding.EmptyTextLayoutBinding;
import binding.ErrorPrimaryLayoutBinding;
import binding.ErrorSecondaryLayoutBinding;
import binding.layouts.ColorBackgroundImageBinding;
import binding.layouts.PlainImageBinding;
import binding.layouts.TextBackgroundBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Any resource id not listed reads back as 0, and both getDataBinder overloads then return
     * null.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(10);

    static {
        // The numbers 1 to 10 must match the case labels in getDataBinder and the entries in
        // ComponentLayoutTags.
        layoutIds.put(ComponentLayoutIds.lib_list_refresh_footer_layout, 1);
        layoutIds.put(ComponentLayoutIds.lib_list_refresh_header_layout, 2);
        layoutIds.put(ComponentLayoutIds.lib_status_empty_layout_01, 3);
        layoutIds.put(ComponentLayoutIds.lib_status_empty_layout_02, 4);
        layoutIds.put(ComponentLayoutIds.lib_status_empty_layout_03, 5);
        layoutIds.put(ComponentLayoutIds.lib_status_error_layout_01, 6);
        layoutIds.put(ComponentLayoutIds.lib_status_error_layout_02, 7);
        layoutIds.put(ComponentLayoutIds.lib_status_loading_layout_01, 8);
        layoutIds.put(ComponentLayoutIds.lib_status_loading_layout_02, 9);
        layoutIds.put(ComponentLayoutIds.lib_status_no_network_layout_01, 10);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists three mappers. Unlike the module mappers, it does not include a lib_component
        // mapper, and the capacity of 3 matches the adds.
        ArrayList<DataBinderMapper> list = new ArrayList<>(3);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return list;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Valid ids are 0 to 2, and any other id gives null.
        return ComponentBrNames.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Only a positive local number means the layout belongs to this library.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the root view's tag is read, and a missing tag throws before any comparison.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            switch (localizedLayoutId) {
                case 1:
                    if ("layout/lib_list_refresh_footer_layout_0".equals(tag)) {
                        return new LibListRefreshFooterLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_list_refresh_footer_layout is invalid. Received: " + tag);
                case 2:
                    if ("layout/lib_list_refresh_header_layout_0".equals(tag)) {
                        // This binding's constructor takes a View array, so the single root view
                        // is wrapped in a one-element array. The same class is built by the
                        // multi-view overload below.
                        return new LibListRefreshHeaderLayoutBinding(bindingComponent, new View[]{view});
                    }

                    throw new IllegalArgumentException("The tag for lib_list_refresh_header_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/lib_status_empty_layout_01_0".equals(tag)) {
                        return new EmptyLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_empty_layout_01 is invalid. Received: " + tag);
                case 4:
                    if ("layout/lib_status_empty_layout_02_0".equals(tag)) {
                        return new EmptyRetryLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_empty_layout_02 is invalid. Received: " + tag);
                case 5:
                    if ("layout/lib_status_empty_layout_03_0".equals(tag)) {
                        return new EmptyTextLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_empty_layout_03 is invalid. Received: " + tag);
                case 6:
                    if ("layout/lib_status_error_layout_01_0".equals(tag)) {
                        // The 01 error layout is bound by ErrorSecondaryLayoutBinding and the 02
                        // layout by ErrorPrimaryLayoutBinding, so the class cannot be derived from
                        // the layout number.
                        return new ErrorSecondaryLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_error_layout_01 is invalid. Received: " + tag);
                case 7:
                    if ("layout/lib_status_error_layout_02_0".equals(tag)) {
                        return new ErrorPrimaryLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_error_layout_02 is invalid. Received: " + tag);
                case 8:
                    if ("layout/lib_status_loading_layout_01_0".equals(tag)) {
                        // Loading layouts 01 and 02 and the no-network layout use image and
                        // background binding classes whose names do not mention the layout.
                        return new ColorBackgroundImageBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_loading_layout_01 is invalid. Received: " + tag);
                case 9:
                    if ("layout/lib_status_loading_layout_02_0".equals(tag)) {
                        return new PlainImageBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_loading_layout_02 is invalid. Received: " + tag);
                case 10:
                    if ("layout/lib_status_no_network_layout_01_0".equals(tag)) {
                        return new TextBackgroundBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for lib_status_no_network_layout_01 is invalid. Received: " + tag);
                // Reached only if layoutIds gains a number with no case, because 1 to 10 are all
                // covered.
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }

                // Local number 2 is the only layout with a multi-view binding. For example,
                // passing the refresh header's id with a first view tagged
                // "layout/lib_list_refresh_header_layout_0" yields a
                // LibListRefreshHeaderLayoutBinding over the whole array.
                if (localizedLayoutId == 2) {
                    if ("layout/lib_list_refresh_header_layout_0".equals(tag)) {
                        return new LibListRefreshHeaderLayoutBinding(bindingComponent, views);
                    } else {
                        throw new IllegalArgumentException("The tag for lib_list_refresh_header_layout is invalid. Received: " + tag);
                    }
                }
            }

            // Other known layouts fall through to null here, after the tag check above.
            return null;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // An unknown tag yields 0, the same "not owned" value used by layoutIds.
            Integer value = ComponentLayoutTags.layoutIdsByTag.get(tag);
            return value != null ? value : 0;
        }
    }

    public static class ComponentLayoutTags {
        /**
         * Each key must equal the tag string its switch case compares, and each value must be the
         * resource id listed in layoutIds.
         */
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(10);

        static {
            layoutIdsByTag.put("layout/lib_list_refresh_footer_layout_0", ComponentLayoutIds.lib_list_refresh_footer_layout);
            layoutIdsByTag.put("layout/lib_list_refresh_header_layout_0", ComponentLayoutIds.lib_list_refresh_header_layout);
            layoutIdsByTag.put("layout/lib_status_empty_layout_01_0", ComponentLayoutIds.lib_status_empty_layout_01);
            layoutIdsByTag.put("layout/lib_status_empty_layout_02_0", ComponentLayoutIds.lib_status_empty_layout_02);
            layoutIdsByTag.put("layout/lib_status_empty_layout_03_0", ComponentLayoutIds.lib_status_empty_layout_03);
            layoutIdsByTag.put("layout/lib_status_error_layout_01_0", ComponentLayoutIds.lib_status_error_layout_01);
            layoutIdsByTag.put("layout/lib_status_error_layout_02_0", ComponentLayoutIds.lib_status_error_layout_02);
            layoutIdsByTag.put("layout/lib_status_loading_layout_01_0", ComponentLayoutIds.lib_status_loading_layout_01);
            layoutIdsByTag.put("layout/lib_status_loading_layout_02_0", ComponentLayoutIds.lib_status_loading_layout_02);
            layoutIdsByTag.put("layout/lib_status_no_network_layout_01_0", ComponentLayoutIds.lib_status_no_network_layout_01);
        }
    }

    public static class ComponentBrNames {
        /**
         * Same three names and ids as the web module's table: "_all" at 0, then "dialog" and
         * "theme".
         */
        public static final SparseArray<String> brNames = new SparseArray<>(3);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "dialog");
            brNames.put(2, "theme");
        }
    }
}
