/*
 * Resolves the screenshot sheet's binding through lookup tables. LAYOUTS turns the shared id
 * LayoutIds.layoutSecond into a local index. getDataBinder switches on that index and checks the
 * root tag before building ScreenShotFragmentBindingImpl. getLayoutId and convertBrIdToString read
 * the inner static maps, and collectDependencies lists four further mappers.
 */
package com.zenmenix.android.component_screenshot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants2.LayoutIds;
import screenshot.databinding.ScreenShotFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the screenshot sheet's layout (component_screenshot_dialog_layout) to ScreenShotFragmentBindingImpl; other
 * layouts give null, for the next mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local index must be above 0, because SparseIntArray.get returns 0 for a missing key and
     * the code below reads 0 as not found.
     */
    private static final int LAYOUT_COMPONENTSCREENSHOTDIALOGLAYOUT = 1;

    public static final SparseIntArray LAYOUTS = new SparseIntArray(1);

    static {
        // Filled once when the class loads; the key is the app-wide layout id and the value is the
        // local index switched on below.
        LAYOUTS.put(LayoutIds.layoutSecond, LAYOUT_COMPONENTSCREENSHOTDIALOGLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUTS.get(layoutId);
        // 0 means layoutId is not in LAYOUTS, so any other layout goes straight to null without
        // touching the tag.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_COMPONENTSCREENSHOTDIALOGLAYOUT: {
                    if("layout/component_screenshot_dialog_layout_0".equals(tag)) {
                        return new ScreenShotFragmentBindingImpl(component, view);
                    }
                    // The id matched but the tag did not, so the view came from another layout.
                    // This throws instead of returning null.
                    throw new IllegalArgumentException("The tag for component_screenshot_dialog_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This form never builds a binding. It only checks that the first root has a tag when the
        // id is known, then returns null either way.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUTS.get(layoutId);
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
        // A null tag gives 0 without a lookup; an unknown tag gives 0 through the null check
        // below.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a missing entry would throw a NullPointerException, so null is mapped to 0
        // first.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for a BR id that is not in the table.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Maps the three BR ids of the screenshot module to their property names.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(screenshot.BR._all, "_all");
            sKeys.put(screenshot.BR.screenShot, "screenShot");
            sKeys.put(screenshot.BR.viewModel, "viewModel");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Holds the only tag this module resolves. It points at the same id used as the key in
         * LAYOUTS, so the two tables must change together.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/component_screenshot_dialog_layout_0", LayoutIds.layoutSecond);
        }
    }
}
