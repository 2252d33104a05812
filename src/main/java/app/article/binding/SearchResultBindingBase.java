/*
 * Keeps the search result screen's views as final fields set from the constructor, and holds the
 * view model that a subclass stores in setViewModel. Six fields are second names for views already
 * passed in, so both names always refer to the same object, and changing one view argument changes
 * both names.
 */
package app.article.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.search.adapter.SearchResultViewModel;

import com.zenmenix.android.lib_widgets.tab.TabLayout;

/**
 * Views of the search result screen (search_result), under the names its binding sets and, for the ones
 * SearchResultFragment handles, the names the fragment uses.
 */
public abstract class SearchResultBindingBase extends ViewDataBinding {
    public final View articleView;
    public final TextView articleTitle;
    public final ImageView checkImage;
    public final ImageView channelIcon;
    public final TextView channelText;
    public final ViewPager2 pager;
    public final RelativeLayout filterView;
    public final TabLayout tabLayout;
    public final View allLayout;
    public final RecyclerView tagList;
    public final TextView resetButton;
    public final TextView confirmButton;
    public final TextView titleText;
    public final View divider;
    public final View allDivider;
    public final TabLayout tab;
    public final View filterButton;
    public final View expandButton;
    public final View collapseButton;
    public final View applyButton;
    public final View tabShadow;

    @Nullable
    protected SearchResultViewModel viewModel;

    /**
     * Takes fifteen views in this fixed order and looks nothing up itself; localFieldCount goes
     * straight to ViewDataBinding and must match the observables the subclass registers.
     */
    public SearchResultBindingBase(Object component, View root, int localFieldCount, View articleView, TextView articleTitle,
                                   ImageView checkImage, ImageView channelIcon, TextView channelText, ViewPager2 pager,
                                   RelativeLayout filterView, TabLayout tabLayout, View allLayout, RecyclerView tagList,
                                   TextView resetButton, TextView confirmButton, TextView titleText, View divider, View allDivider) {
        super(component, root, localFieldCount);
        this.articleView = articleView;
        this.articleTitle = articleTitle;
        this.checkImage = checkImage;
        this.channelIcon = channelIcon;
        this.channelText = channelText;
        this.pager = pager;
        this.filterView = filterView;
        this.tabLayout = tabLayout;
        this.allLayout = allLayout;
        this.tagList = tagList;
        this.resetButton = resetButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.divider = divider;
        this.allDivider = allDivider;
        // Only aliases from here on: tab is tabLayout, filterButton is filterView, expandButton is
        // titleText, collapseButton is articleView, applyButton is confirmButton and tabShadow is
        // divider, so a listener set on applyButton, for example, is the confirm button's
        // listener.
        this.tab = tabLayout;
        this.filterButton = filterView;
        this.expandButton = titleText;
        this.collapseButton = articleView;
        this.applyButton = confirmButton;
        this.tabShadow = divider;
    }

    @Nullable
    public SearchResultViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Subclasses decide how to store the model and what to rebind; getViewModel returns only what
     * they put into viewModel.
     */
    public abstract void setViewModel(@Nullable SearchResultViewModel viewModel);
}
