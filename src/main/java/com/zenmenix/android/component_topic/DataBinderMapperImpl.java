/*
 * Resolves the five topic-module layouts to their data-binding classes, and resolves tag strings
 * back to layout resource ids. A layout resource id is first turned into a small local id through
 * LAYOUTS. getDataBinder then switches on that local id and builds the binding only when the
 * view's tag equals one exact string. getLayoutId works in the other direction through
 * InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup. All tables are
 * static and filled once by static initialisers, so every instance shares them.
 */
package com.zenmenix.android.component_topic;

import app.resources.LayoutRes2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import topicbinding.TopicDetailContainerLayoutBinding;
import topicbinding.TopicDetailLayoutBinding;
import topicbinding.TopicListItemHeaderItemTagBinding;
import topicbinding.TopicListItemSectionBinding;
import topicbinding.TopicListItemSectionFooterLoadMoreBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids run from 1 to 5 and must stay positive and distinct, because SparseIntArray.get
     * returns 0 for an absent key and getDataBinder reads 0 as "not a layout of this module".
     */
    private static final int LAYOUT_COMPONENTTOPICDETAILCONTAINERLAYOUT = 1;

    private static final int LAYOUT_COMPONENTTOPICDETAILLAYOUT = 2;

    private static final int LAYOUT_COMPONENTTOPICLISTITEMHEADERITEMTAG = 3;

    private static final int LAYOUT_COMPONENTTOPICLISTITEMSECTION = 4;

    private static final int LAYOUT_COMPONENTTOPICLISTITEMSECTIONFOOTERLOADMORE = 5;

    /**
     * Keyed by layout resource id, with the local ids above as values. put replaces the value on a
     * repeated key, so if two layouts shared a resource id, only the later local id would remain.
     */
    public static final SparseIntArray LAYOUTS = new SparseIntArray(5);

    static {
        LAYOUTS.put(LayoutRes2.component_topic_detail_container_layout, LAYOUT_COMPONENTTOPICDETAILCONTAINERLAYOUT);
        LAYOUTS.put(LayoutRes2.component_topic_detail_layout, LAYOUT_COMPONENTTOPICDETAILLAYOUT);
        LAYOUTS.put(LayoutRes2.component_topic_list_item_header_item_tag, LAYOUT_COMPONENTTOPICLISTITEMHEADERITEMTAG);
        LAYOUTS.put(LayoutRes2.component_topic_list_item_section, LAYOUT_COMPONENTTOPICLISTITEMSECTION);
        LAYOUTS.put(LayoutRes2.component_topic_list_item_section_footer_load_more, LAYOUT_COMPONENTTOPICLISTITEMSECTIONFOOTERLOADMORE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layoutId equal to LayoutRes2.component_topic_detail_layout yields 2 and
        // reaches the second case. An id this module never registered yields 0, skips the whole
        // block and returns null without touching view.
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            // This is reached only for a registered layout, so view must be non-null here.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_COMPONENTTOPICDETAILCONTAINERLAYOUT: {
                    // With the constant first, equals returns false for a tag that is not a String
                    // instead of throwing. Any tag other than this exact string falls through to
                    // the IllegalArgumentException, which quotes the received tag.
                    if("layout/component_topic_detail_container_layout_0".equals(tag)) {
                        return new TopicDetailContainerLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_topic_detail_container_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTTOPICDETAILLAYOUT: {
                    if("layout/component_topic_detail_layout_0".equals(tag)) {
                        return new TopicDetailLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_topic_detail_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTTOPICLISTITEMHEADERITEMTAG: {
                    if("layout/component_topic_list_item_header_item_tag_0".equals(tag)) {
                        return new TopicListItemHeaderItemTagBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_topic_list_item_header_item_tag is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTTOPICLISTITEMSECTION: {
                    if("layout/component_topic_list_item_section_0".equals(tag)) {
                        return new TopicListItemSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_topic_list_item_section is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTTOPICLISTITEMSECTIONFOOTERLOADMORE: {
                    if("layout/component_topic_list_item_section_footer_load_more_0".equals(tag)) {
                        return new TopicListItemSectionFooterLoadMoreBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_topic_list_item_section_footer_load_more is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This guard runs first so that views[0] is never read from a null or empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. When it is present, every path still returns
            // null, so this overload throws or returns null and never builds a binding.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both yield 0, the same value LAYOUTS.get uses for an
        // absent key.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 4.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list holding four new mapper instances; the capacity of 4 matches
        // the four add calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "dialog");
            sKeys.put(2, "fragment");
            sKeys.put(3, "theme");
            sKeys.put(4, "vm");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Each tag here must equal the string tested in getDataBinder, and each value must be a
         * key of LAYOUTS. Example: "layout/component_topic_list_item_section_0" gives
         * LayoutRes2.component_topic_list_item_section, which LAYOUTS maps to local id 4.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/component_topic_detail_container_layout_0", LayoutRes2.component_topic_detail_container_layout);
            sKeys.put("layout/component_topic_detail_layout_0", LayoutRes2.component_topic_detail_layout);
            sKeys.put("layout/component_topic_list_item_header_item_tag_0", LayoutRes2.component_topic_list_item_header_item_tag);
            sKeys.put("layout/component_topic_list_item_section_0", LayoutRes2.component_topic_list_item_section);
            sKeys.put("layout/component_topic_list_item_section_footer_load_more_0", LayoutRes2.component_topic_list_item_section_footer_load_more);
        }
    }
}
