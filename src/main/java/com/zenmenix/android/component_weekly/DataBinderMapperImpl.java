/*
 * Turns a layout resource id and an inflated root view into the matching generated binding object.
 * It first checks that the root view's tag names the expected layout, and it can also map a layout
 * tag back to its resource id and a variable id to its name. Three static tables, layoutIds,
 * WeeklyLayoutTags.layoutIdsByTag and WeeklyBrNames.brNames, are filled once in static
 * initializers when each class loads. After that they are only read. getDataBinder and getLayoutId
 * rely on layoutIds and the tag map describing the same 27 layouts with the same tag strings.
 * collectDependencies lists the mappers of the modules whose layouts are handled elsewhere.
 */
package com.zenmenix.android.component_weekly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import weekly.ComponentWeeklyLayoutIds;

import id.ComponentWeeklyActivityBinding;
import id.ComponentWeeklyItemWeeklyShelfBinding;
import id.ComponentWeeklyActivityWeeklyDetailBinding;
import id.ComponentWeeklyDialogGuideWeeklyDetailBinding;
import id.ComponentWeeklyPagerFragmentLayoutBinding;
import id.ComponentWeeklyPagerItemMenuLayoutBinding;
import id.ComponentWeeklyPopwindowSelectBinding;
import id.ComponentWeeklyDialogGuideWeeklyMoreBinding;
import id.ComponentWeeklyFragmentDetailCoverBinding;
import id.ComponentWeeklyFragmentDetailIndexBinding;
import id.ComponentWeeklyFragmentWeeklyCoverBinding;
import id.ComponentWeeklyFragmentWeeklyDetailBinding;
import id.ComponentWeeklyFragmentWeeklyShelfBinding;
import id.ComponentWeeklyItemSearchSelect2Binding;
import id.ComponentWeeklyItemSearchSelectBinding;
import id.ComponentWeeklyItemWeeklyDetailBinding;
import id.ComponentWeeklyItemWeeklyDetailOnlyTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the weekly module's layout resources to their binding classes in two steps. The resource id
 * becomes a local number from 1 to 27, and the root view's tag must then name the same layout
 * file.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The keys are resource ids and the values are the local numbers used as switch labels. An id
     * with no entry reads back as 0, which both getDataBinder overloads treat as a layout this
     * mapper does not own. The capacity of 27 equals the number of entries.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(27);

    static {
        // Numbering starts at 1 because 0 is the SparseIntArray default for a missing key. Each
        // number here must match a case label in getDataBinder, and each layout must also appear
        // in WeeklyLayoutTags, so adding a layout means touching all three places.
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_activity, 1);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_activity_weekly_detail, 2);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_dialog_guide_weekly_detail, 3);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_dialog_guide_weekly_more, 4);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_fragment_detail_cover, 5);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_fragment_detail_index, 6);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_fragment_weekly_cover, 7);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_fragment_weekly_detail, 8);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_fragment_weekly_shelf, 9);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_item_search_select, 10);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_item_search_select_2, 11);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_item_weekly_detail, 12);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_item_weekly_detail_only_text, 13);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_item_weekly_shelf, 14);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_pager_fragment_layout, 15);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_pager_item_menu_layout, 16);
        layoutIds.put(ComponentWeeklyLayoutIds.component_weekly_popwindow_select, 17);
        // From here on the keys come from weekly.R.layout instead of ComponentWeeklyLayoutIds, and
        // the numbering continues at 18 without a gap.
        layoutIds.put(weekly.R.layout.component_weekly_fragment_detail, 18);
        layoutIds.put(weekly.R.layout.weekly_loading_dialog, 19);
        layoutIds.put(weekly.R.layout.top_right_menu_item, 20);
        layoutIds.put(weekly.R.layout.popup_year, 21);
        layoutIds.put(weekly.R.layout.year_item_layout, 22);
        layoutIds.put(weekly.R.layout.year_text_item_layout, 23);
        layoutIds.put(weekly.R.layout.item_year_weekly_grid, 24);
        layoutIds.put(weekly.R.layout.weekly_experiment_frag, 25);
        layoutIds.put(weekly.R.layout.weekly_experiment_item, 26);
        layoutIds.put(weekly.R.layout.weekly_audio, 27);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The same four mappers as the web module, each freshly constructed on every call. The
        // capacity of 4 matches the adds.
        ArrayList<DataBinderMapper> list = new ArrayList<>(4);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        list.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return list;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Valid ids run from 0 to 6, so 4 gives "info" and 7 gives null from SparseArray.get.
        return WeeklyBrNames.brNames.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Translates the resource id to a local number. For example, the id of
        // component_weekly_popwindow_select gives 17, and an id from another module gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the root view's tag is consulted. A known layout whose root has no tag fails at
            // once, before any tag string is compared.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Each case accepts exactly one tag string and otherwise throws. For example, with
            // local number 17 the tag "layout/component_weekly_popwindow_select_0" yields a
            // ComponentWeeklyPopwindowSelectBinding, while any other tag raises
            // IllegalArgumentException naming that layout.
            switch (localizedLayoutId) {
                case 1:
                    // equals is called on the literal, so a tag that is not a String simply fails
                    // the comparison and reaches the throw below.
                    if ("layout/component_weekly_activity_0".equals(tag)) {
                        return new ComponentWeeklyActivityBinding(bindingComponent, view);
                    }

                    // The message includes the received tag, which shows which layout the view
                    // actually came from.
                    throw new IllegalArgumentException("The tag for component_weekly_activity is invalid. Received: " + tag);
                case 2:
                    if ("layout/component_weekly_activity_weekly_detail_0".equals(tag)) {
                        return new ComponentWeeklyActivityWeeklyDetailBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_activity_weekly_detail is invalid. Received: " + tag);
                case 3:
                    if ("layout/component_weekly_dialog_guide_weekly_detail_0".equals(tag)) {
                        return new ComponentWeeklyDialogGuideWeeklyDetailBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_dialog_guide_weekly_detail is invalid. Received: " + tag);
                case 4:
                    if ("layout/component_weekly_dialog_guide_weekly_more_0".equals(tag)) {
                        return new ComponentWeeklyDialogGuideWeeklyMoreBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_dialog_guide_weekly_more is invalid. Received: " + tag);
                case 5:
                    if ("layout/component_weekly_fragment_detail_cover_0".equals(tag)) {
                        return new ComponentWeeklyFragmentDetailCoverBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_fragment_detail_cover is invalid. Received: " + tag);
                case 6:
                    if ("layout/component_weekly_fragment_detail_index_0".equals(tag)) {
                        return new ComponentWeeklyFragmentDetailIndexBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_fragment_detail_index is invalid. Received: " + tag);
                case 7:
                    if ("layout/component_weekly_fragment_weekly_cover_0".equals(tag)) {
                        return new ComponentWeeklyFragmentWeeklyCoverBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_fragment_weekly_cover is invalid. Received: " + tag);
                case 8:
                    if ("layout/component_weekly_fragment_weekly_detail_0".equals(tag)) {
                        return new ComponentWeeklyFragmentWeeklyDetailBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_fragment_weekly_detail is invalid. Received: " + tag);
                case 9:
                    if ("layout/component_weekly_fragment_weekly_shelf_0".equals(tag)) {
                        return new ComponentWeeklyFragmentWeeklyShelfBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_fragment_weekly_shelf is invalid. Received: " + tag);
                case 10:
                    if ("layout/component_weekly_item_search_select_0".equals(tag)) {
                        return new ComponentWeeklyItemSearchSelectBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_item_search_select is invalid. Received: " + tag);
                // This tag has "_2" before the trailing "_0", so it must not be confused with case
                // 10's "layout/component_weekly_item_search_select_0".
                case 11:
                    if ("layout/component_weekly_item_search_select_2_0".equals(tag)) {
                        return new ComponentWeeklyItemSearchSelect2Binding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_item_search_select_2 is invalid. Received: " + tag);
                case 12:
                    if ("layout/component_weekly_item_weekly_detail_0".equals(tag)) {
                        return new ComponentWeeklyItemWeeklyDetailBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_item_weekly_detail is invalid. Received: " + tag);
                case 13:
                    if ("layout/component_weekly_item_weekly_detail_only_text_0".equals(tag)) {
                        return new ComponentWeeklyItemWeeklyDetailOnlyTextBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_item_weekly_detail_only_text is invalid. Received: " + tag);
                case 14:
                    if ("layout/component_weekly_item_weekly_shelf_0".equals(tag)) {
                        return new ComponentWeeklyItemWeeklyShelfBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_item_weekly_shelf is invalid. Received: " + tag);
                case 15:
                    if ("layout/component_weekly_pager_fragment_layout_0".equals(tag)) {
                        return new ComponentWeeklyPagerFragmentLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_pager_fragment_layout is invalid. Received: " + tag);
                case 16:
                    if ("layout/component_weekly_pager_item_menu_layout_0".equals(tag)) {
                        return new ComponentWeeklyPagerItemMenuLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_pager_item_menu_layout is invalid. Received: " + tag);
                case 17:
                    if ("layout/component_weekly_popwindow_select_0".equals(tag)) {
                        return new ComponentWeeklyPopwindowSelectBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_popwindow_select is invalid. Received: " + tag);
                // Cases 18 to 27 cover the weekly.R.layout entries. Their binding class names do
                // not follow the layout names, and the classes come from several packages, so the
                // constructor cannot be derived from the tag.
                case 18:
                    if ("layout/component_weekly_fragment_detail_0".equals(tag)) {
                        // The layout component_weekly_fragment_detail is bound by
                        // databinding.WeeklyDetailBinding, not by a class named after the layout.
                        return new databinding.WeeklyDetailBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for component_weekly_fragment_detail is invalid. Received: " + tag);
                case 19:
                    if ("layout/weekly_loading_dialog_0".equals(tag)) {
                        return new databinding.WeeklyDialogBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for weekly_loading_dialog is invalid. Received: " + tag);
                case 20:
                    if ("layout/top_right_menu_item_0".equals(tag)) {
                        return new databinding.TopRightMenuItemBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for top_right_menu_item is invalid. Received: " + tag);
                case 21:
                    if ("layout/popup_year_0".equals(tag)) {
                        return new databinding.YearPopupBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for popup_year is invalid. Received: " + tag);
                case 22:
                    if ("layout/year_item_layout_0".equals(tag)) {
                        // Cases 22 and 23 build classes from the weeklybinding package, case 24
                        // from weekly.databinding, and case 27 from sf.
                        return new weeklybinding.YearItemLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for year_item_layout is invalid. Received: " + tag);
                case 23:
                    if ("layout/year_text_item_layout_0".equals(tag)) {
                        return new weeklybinding.YearTextItemLayoutBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for year_text_item_layout is invalid. Received: " + tag);
                case 24:
                    if ("layout/item_year_weekly_grid_0".equals(tag)) {
                        return new weekly.databinding.ItemYearWeeklyGridBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for item_year_weekly_grid is invalid. Received: " + tag);
                case 25:
                    if ("layout/weekly_experiment_frag_0".equals(tag)) {
                        return new databinding.WeeklyExperimentBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for weekly_experiment_frag is invalid. Received: " + tag);
                case 26:
                    if ("layout/weekly_experiment_item_0".equals(tag)) {
                        return new databinding.WeeklyItemBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for weekly_experiment_item is invalid. Received: " + tag);
                case 27:
                    if ("layout/weekly_audio_0".equals(tag)) {
                        return new sf.WeeklyAudioBinding(bindingComponent, view);
                    }

                    throw new IllegalArgumentException("The tag for weekly_audio is invalid. Received: " + tag);
                // Reached only if layoutIds holds a positive number with no case above. With the
                // current table, every value from 1 to 27 has a case.
                default:
                    return null;
            }
        } else {
            // Returning null reports that this mapper does not own the layout.
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of the 27 layouts has a multi-view binding here, so every path ends in null. The
        // only exception is a known layout whose first view has no tag, which throws.
        if (views != null && views.length != 0) {
            if (layoutIds.get(layoutId) <= 0) {
                return null;
            } else {
                // Only the first view's tag is inspected; the remaining views are never read.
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
        // A null tag and an unknown tag both map to 0, the same value layoutIds uses for "not
        // owned".
        if (tag == null) {
            return 0;
        } else {
            Integer value = WeeklyLayoutTags.layoutIdsByTag.get(tag);
            return value != null ? value : 0;
        }
    }

    /**
     * Holds the reverse of the tag checks in getDataBinder, mapping each tag string to its
     * resource id. For example, "layout/weekly_audio_0" maps to weekly.R.layout.weekly_audio,
     * which layoutIds then turns into 27.
     */
    public static class WeeklyLayoutTags {
        public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(27);

        static {
            // Each key must be exactly the string compared in the matching switch case. Otherwise
            // getLayoutId and getDataBinder would disagree about the layout.
            layoutIdsByTag.put("layout/component_weekly_activity_0", ComponentWeeklyLayoutIds.component_weekly_activity);
            layoutIdsByTag.put("layout/component_weekly_activity_weekly_detail_0", ComponentWeeklyLayoutIds.component_weekly_activity_weekly_detail);
            layoutIdsByTag.put("layout/component_weekly_dialog_guide_weekly_detail_0", ComponentWeeklyLayoutIds.component_weekly_dialog_guide_weekly_detail);
            layoutIdsByTag.put("layout/component_weekly_dialog_guide_weekly_more_0", ComponentWeeklyLayoutIds.component_weekly_dialog_guide_weekly_more);
            layoutIdsByTag.put("layout/component_weekly_fragment_detail_cover_0", ComponentWeeklyLayoutIds.component_weekly_fragment_detail_cover);
            layoutIdsByTag.put("layout/component_weekly_fragment_detail_index_0", ComponentWeeklyLayoutIds.component_weekly_fragment_detail_index);
            layoutIdsByTag.put("layout/component_weekly_fragment_weekly_cover_0", ComponentWeeklyLayoutIds.component_weekly_fragment_weekly_cover);
            layoutIdsByTag.put("layout/component_weekly_fragment_weekly_detail_0", ComponentWeeklyLayoutIds.component_weekly_fragment_weekly_detail);
            layoutIdsByTag.put("layout/component_weekly_fragment_weekly_shelf_0", ComponentWeeklyLayoutIds.component_weekly_fragment_weekly_shelf);
            layoutIdsByTag.put("layout/component_weekly_item_search_select_0", ComponentWeeklyLayoutIds.component_weekly_item_search_select);
            layoutIdsByTag.put("layout/component_weekly_item_search_select_2_0", ComponentWeeklyLayoutIds.component_weekly_item_search_select_2);
            layoutIdsByTag.put("layout/component_weekly_item_weekly_detail_0", ComponentWeeklyLayoutIds.component_weekly_item_weekly_detail);
            layoutIdsByTag.put("layout/component_weekly_item_weekly_detail_only_text_0", ComponentWeeklyLayoutIds.component_weekly_item_weekly_detail_only_text);
            layoutIdsByTag.put("layout/component_weekly_item_weekly_shelf_0", ComponentWeeklyLayoutIds.component_weekly_item_weekly_shelf);
            layoutIdsByTag.put("layout/component_weekly_pager_fragment_layout_0", ComponentWeeklyLayoutIds.component_weekly_pager_fragment_layout);
            layoutIdsByTag.put("layout/component_weekly_pager_item_menu_layout_0", ComponentWeeklyLayoutIds.component_weekly_pager_item_menu_layout);
            layoutIdsByTag.put("layout/component_weekly_popwindow_select_0", ComponentWeeklyLayoutIds.component_weekly_popwindow_select);
            // The last ten entries use weekly.R.layout ids, matching local numbers 18 to 27 in
            // layoutIds.
            layoutIdsByTag.put("layout/component_weekly_fragment_detail_0", weekly.R.layout.component_weekly_fragment_detail);
            layoutIdsByTag.put("layout/weekly_loading_dialog_0", weekly.R.layout.weekly_loading_dialog);
            layoutIdsByTag.put("layout/top_right_menu_item_0", weekly.R.layout.top_right_menu_item);
            layoutIdsByTag.put("layout/popup_year_0", weekly.R.layout.popup_year);
            layoutIdsByTag.put("layout/year_item_layout_0", weekly.R.layout.year_item_layout);
            layoutIdsByTag.put("layout/year_text_item_layout_0", weekly.R.layout.year_text_item_layout);
            layoutIdsByTag.put("layout/item_year_weekly_grid_0", weekly.R.layout.item_year_weekly_grid);
            layoutIdsByTag.put("layout/weekly_experiment_frag_0", weekly.R.layout.weekly_experiment_frag);
            layoutIdsByTag.put("layout/weekly_experiment_item_0", weekly.R.layout.weekly_experiment_item);
            layoutIdsByTag.put("layout/weekly_audio_0", weekly.R.layout.weekly_audio);
        }
    }

    /**
     * Holds the variable names indexed by variable id, with index 0 as "_all" and the rest in
     * alphabetical order. The capacity of 7 equals the entry count.
     */
    public static class WeeklyBrNames {
        public static final SparseArray<String> brNames = new SparseArray<>(7);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "data");
            brNames.put(2, "dialog");
            brNames.put(3, "fragment");
            brNames.put(4, "info");
            brNames.put(5, "theme");
            brNames.put(6, "vm");
        }
    }
}
