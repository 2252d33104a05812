/*
 * Binds the search result screen. It reads ten LiveData sources from SearchResultViewModel:
 * checked states for video, article, channel, pdf, title and all, plus a check icon, an indicator
 * value, a showAll flag and the theme. These are turned into visibility, icons, tints and theme
 * colours on the views. Each source is registered with updateLiveDataRegistration under a slot
 * from 0 to 9. A change arrives in onFieldChange, which sets that slot's bit in dirtyFlags and
 * returns true so a rebind follows. executeBindings then takes and clears the flags, re-reads only
 * the sources whose mask is hit, and writes only the affected views.
 */
package app.article.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.search.adapter.SearchResultViewModel;

import poster.adapters.BindingAdaptersKt;
import search2.BindingIds;
import search2.ResourceIds;
import search2.ViewIds;
import theme.ThemeColors;

/**
 * Adds the three views the base lacks (both constraint layouts and imageIcon). They are assigned
 * in this class because the base constructor does not receive them.
 */
public class SearchResultBinding extends SearchResultBindingBase   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views without a binding tag are found by id: viewPager goes to index 16 and recyclerView to
     * index 17 of the 18-entry array that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(ViewIds.viewPager, 16);
        viewIds.put(ViewIds.recyclerView, 17);
    }
    @NonNull
    public final ConstraintLayout rootConstraint;
    @NonNull
    public final ConstraintLayout secondaryConstraint;
    @NonNull
    public final ImageView imageIcon;

    public SearchResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }
    public SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 local field slots match the ten LiveData sources numbered 0 to 9 in
        // onFieldChange. The base receives fifteen views picked from the mapped array by index.
        super(bindingComponent, root, 10
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.zenmenix.android.lib_widgets.tab.TabLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
        );
        // Clears each mapped view's tag after mapping. viewPager and recyclerView, which are found
        // by id, are left alone.
        this.articleView.setTag(null);
        this.articleTitle.setTag(null);
        this.checkImage.setTag(null);
        this.rootConstraint = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraint.setTag(null);
        this.secondaryConstraint = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.secondaryConstraint.setTag(null);
        this.imageIcon = (android.widget.ImageView) bindings[9];
        this.imageIcon.setTag(null);
        this.channelIcon.setTag(null);
        this.channelText.setTag(null);
        this.allLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.filterView.setTag(null);
        this.resetButton.setTag(null);
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.divider.setTag(null);
        this.allDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x200 mark the LiveData in slots 0 to 9 (videoChecked, articleChecked,
     * checkIcon, channelChecked, indicatorSource, showAll, pdfChecked, theme, titleChecked,
     * allChecked). 0x400 marks a new view model and 0x1000 a full invalidate. Bits from 0x2000 up
     * are set only inside executeBindings to record a branch: 0x2000/0x4000 for pdf
     * unchecked/checked, 0x8000/0x10000 for title unchecked/checked, and 0x20000/0x40000 for
     * showAll false/true.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is inside every per-source mask (0x14xx, 0x15xx, 0x16xx), so the
                // following pass rebinds every view.
                dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Unknown ids return false. Fragment ids are accepted, but setFragment stores nothing, so they
     * never cause a rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((app.search.adapter.SearchResultViewModel) variable);
        }
        else if (BindingIds.fragment == variableId) {
            setFragment((com.zenmenix.android.component_search.search.SearchResultFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 is in every per-source mask, so a new view model makes the next pass fetch all ten
     * LiveData again and move each slot's registration to the new instances.
     */
    @Override
    public void setViewModel(@Nullable app.search.adapter.SearchResultViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.zenmenix.android.component_search.search.SearchResultFragment Fragment) {
        // The fragment variable is not used by any binding expression.
    }

    /**
     * localFieldId is the slot index passed to updateLiveDataRegistration in executeBindings, and
     * an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVideoCheckedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onArticleCheckedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onDrawableChange((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChannelCheckedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onCountChange((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onShowAllChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onPdfCheckedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onColorChange((theme.ThemeObservable) object, fieldId);
            case 8 :
                return onTitleCheckedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onAllCheckedChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Like each handler below, this one sets its slot bit and returns true only for a whole-value
     * change (BindingIds._all), and ignores other field ids. Bit 0x1 hits masks 0x1401 (tab
     * visibility) and 0x1421 (filter visibility).
     */
    public final boolean onVideoCheckedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVideoChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onArticleCheckedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelArticleChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 only hits 0x1404, so a new check icon replaces checkImage's drawable without
     * touching its tint.
     */
    public final boolean onDrawableChange(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelCheckIcon, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChannelCheckedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChannelChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only hits 0x1410, which re-tints checkImage with the integer value.
     */
    public final boolean onCountChange(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelIndicatorSource, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 hits 0x1421. When showAll turns true, the pass also re-reads videoChecked to decide
     * filterView.
     */
    public final boolean onShowAllChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAll, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPdfCheckedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPdfChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 hits 0x1480 (all theme colours and the filter background) and also 0x1580, because
     * the title colour comes from the theme too.
     */
    public final boolean onColorChange(theme.ThemeObservable ViewModelColor, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 hits only 0x1580, the title colour.
     */
    public final boolean onTitleCheckedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTitleChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onAllCheckedChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAllChecked, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the pending bits under the lock. Branch bits added later in this method
        // live only in this local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchResultViewModel viewModel = this.viewModel;
        Drawable filterBackground = null;
        LiveData viewModelVideoChecked = null;
        Boolean viewModelVideoCheckedGetValue = null;
        boolean notVideoChecked = false;
        boolean tabVisible = false;
        boolean viewModelArticleChecked = false;
        Drawable viewModelCheckIcon = null;
        boolean viewModelChannelChecked = false;
        int viewModelIndicatorSource = 0;
        boolean viewModelShowAll = false;
        Drawable pdfIcon = null;
        LiveData viewModelTheme = null;
        ThemeColors themeColors = null;
        int confirmTextColor = 0;
        int dividerColor = 0;
        int resetBackgroundColor = 0;
        int rootColor = 0;
        int channelTextColor = 0;
        int articleTitleColor = 0;
        int iconTint = 0;
        int channelIconTint = 0;
        int confirmBackgroundColor = 0;
        int resetTextColor = 0;
        boolean viewModelTitleChecked = false;
        boolean viewModelAllChecked = false;

        // 0x17ff covers every source, view-model and invalidate bit. Each inner mask combines one
        // source bit with 0x400 and 0x1000.
        if ((dirtyFlags & 0x17ffL) != 0) {
            if ((dirtyFlags & 0x1401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.videoChecked
                    viewModelVideoChecked = viewModel.getVideoChecked();
                }
                updateLiveDataRegistration(0, viewModelVideoChecked);
                if (viewModelVideoChecked != null) {
                    viewModelVideoCheckedGetValue = (Boolean) viewModelVideoChecked.getValue();
                }
                // safeUnbox turns a missing LiveData or a null value into false, so the tab row is
                // shown (tabVisible true) unless videoChecked holds true.
                notVideoChecked = !ViewDataBinding.safeUnbox(viewModelVideoCheckedGetValue);
                tabVisible = ViewDataBinding.safeUnbox(notVideoChecked);
            }
            if ((dirtyFlags & 0x1402L) != 0) {
                LiveData articleCheckedData = null;
                if (viewModel != null) {
                    // read viewModel.articleChecked
                    articleCheckedData = viewModel.getArticleChecked();
                }
                updateLiveDataRegistration(1, articleCheckedData);
                viewModelArticleChecked = ViewDataBinding.safeUnbox(articleCheckedData != null ? (Boolean) articleCheckedData.getValue() : null);
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                LiveData<Drawable> checkIconData = null;
                if (viewModel != null) {
                    // read viewModel.checkIcon
                    checkIconData = viewModel.getCheckIcon();
                }
                updateLiveDataRegistration(2, checkIconData);
                if (checkIconData != null) {
                    viewModelCheckIcon = checkIconData.getValue();
                }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                LiveData channelCheckedData = null;
                if (viewModel != null) {
                    // read viewModel.channelChecked
                    channelCheckedData = viewModel.getChannelChecked();
                }
                updateLiveDataRegistration(3, channelCheckedData);
                viewModelChannelChecked = ViewDataBinding.safeUnbox(channelCheckedData != null ? (Boolean) channelCheckedData.getValue() : null);
            }
            if ((dirtyFlags & 0x1410L) != 0) {
                LiveData indicatorSourceData = null;
                if (viewModel != null) {
                    // read viewModel.indicatorSource
                    indicatorSourceData = viewModel.getIndicatorSource();
                }
                updateLiveDataRegistration(4, indicatorSourceData);
                viewModelIndicatorSource = ViewDataBinding.safeUnbox(indicatorSourceData != null ? (Integer) indicatorSourceData.getValue() : null);
            }
            // A true showAll adds 0x40000, so videoChecked is read further down even when its own
            // block was skipped. A false showAll adds 0x20000, and filterVisible is then false
            // whatever videoChecked holds.
            if ((dirtyFlags & 0x1421L) != 0) {
                LiveData showAllData = null;
                if (viewModel != null) {
                    // read viewModel.showAll
                    showAllData = viewModel.getShowAll();
                }
                updateLiveDataRegistration(5, showAllData);
                viewModelShowAll = ViewDataBinding.safeUnbox(showAllData != null ? (Boolean) showAllData.getValue() : null);
                if ((dirtyFlags & 0x1421L) != 0) {
                    if (viewModelShowAll) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // The pdf state picks between the checked and unchecked icon resources, loaded with
            // imageIcon's context. A missing value counts as unchecked.
            if ((dirtyFlags & 0x1440L) != 0) {
                LiveData pdfCheckedData = null;
                if (viewModel != null) {
                    // read viewModel.pdfChecked
                    pdfCheckedData = viewModel.getPdfChecked();
                }
                updateLiveDataRegistration(6, pdfCheckedData);
                boolean viewModelPdfChecked = ViewDataBinding.safeUnbox(pdfCheckedData != null ? (Boolean) pdfCheckedData.getValue() : null);
                if ((dirtyFlags & 0x1440L) != 0) {
                    if (viewModelPdfChecked) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                pdfIcon = AppCompatResources.getDrawable(this.imageIcon.getContext(), viewModelPdfChecked ? ResourceIds.iconChecked : ResourceIds.iconUnchecked);
            }
            // In this stage themeColors is set only here, so the colour block below runs only when
            // theme, view model or invalidate bits are present, the same condition as the 0x1480
            // block that applies those colours.
            if ((dirtyFlags & 0x1480L) != 0) {
                if (viewModel != null) {
                    // read viewModel.theme()
                    viewModelTheme = viewModel.getTheme();
                }
                updateLiveDataRegistration(7, viewModelTheme);
                if (viewModelTheme != null) {
                    themeColors = (ThemeColors) viewModelTheme.getValue();
                }
            }
            if (themeColors != null) {
                confirmTextColor = themeColors.getColor("#FFFFFFFF", "#FFF6F6F6");
                dividerColor = themeColors.getColor("#1A000820", "#14F1F3FA");
                resetBackgroundColor = themeColors.getColor("#FFF0F1F3", "#FF2F2F2F");
                rootColor = themeColors.getColor("#FFFFFFFF", "#FF1F1F1F");
                channelTextColor = themeColors.getColor("FF999999", "FF747474");
                articleTitleColor = themeColors.getColor("FF181818", "FFE0E0E0");
                iconTint = themeColors.getColor("#808080", "#898989");
                channelIconTint = themeColors.getColor("#CCCCCC", "#4B4B4B");
                confirmBackgroundColor = themeColors.getColor("#FF0050F2", "#FF173FD7");
                resetTextColor = themeColors.getColor("#FF181818", "#FFE0E0E0");
            }
            // Mask 0x1580 mixes title and theme bits because the title colour depends on both. The
            // outcome is recorded as 0x10000 (checked) or 0x8000 (unchecked).
            if ((dirtyFlags & 0x1580L) != 0) {
                LiveData titleCheckedData = null;
                if (viewModel != null) {
                    // read viewModel.titleChecked
                    titleCheckedData = viewModel.getTitleChecked();
                }
                updateLiveDataRegistration(8, titleCheckedData);
                viewModelTitleChecked = ViewDataBinding.safeUnbox(titleCheckedData != null ? (Boolean) titleCheckedData.getValue() : null);
                if ((dirtyFlags & 0x1580L) != 0) {
                    if (viewModelTitleChecked) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1600L) != 0) {
                LiveData allCheckedData = null;
                if (viewModel != null) {
                    // read viewModel.allChecked
                    allCheckedData = viewModel.getAllChecked();
                }
                updateLiveDataRegistration(9, allCheckedData);
                viewModelAllChecked = ViewDataBinding.safeUnbox(allCheckedData != null ? (Boolean) allCheckedData.getValue() : null);
            }
        }
        // filterBackground is a drawable resource chosen through the theme rather than a colour.
        // It stays null, which clears filterView's background, when there is no theme.
        if ((dirtyFlags & 0x1480L) != 0) {
            if (themeColors != null) {
                filterBackground = themeColors.getDrawable(ResourceIds.backgroundLight, ResourceIds.backgroundDark);
            }
        }
        // Example: showAll alone changes (0x20). 0x1401 is missed, so videoChecked was not read
        // above. 0x1421 hits, a true showAll adds 0x40000, and here videoChecked is fetched,
        // registered in slot 0 and negated, so filterVisible is true when video is unchecked.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (viewModel != null) {
                viewModelVideoChecked = viewModel.getVideoChecked();
            }
            updateLiveDataRegistration(0, viewModelVideoChecked);
            notVideoChecked = !ViewDataBinding.safeUnbox(viewModelVideoChecked != null ? (Boolean) viewModelVideoChecked.getValue() : viewModelVideoCheckedGetValue);
        }
        int titleSelectedColor = 0;
        int titleTextColor = 0;
        // Runs only when a title branch was recorded. The theme is fetched again because the first
        // stage may have skipped it, as with a titleChecked-only change.
        if ((dirtyFlags & 0x18000L) != 0) {
            if (viewModel != null) {
                viewModelTheme = viewModel.getTheme();
            }
            updateLiveDataRegistration(7, viewModelTheme);
            if (viewModelTheme != null) {
                themeColors = (ThemeColors) viewModelTheme.getValue();
            }
            if ((dirtyFlags & 0x10000L) != 0 && themeColors != null) {
                titleSelectedColor = themeColors.getColor("#FF173FD7", "#FF1C369C");
            }
            if ((dirtyFlags & 0x8000L) != 0 && themeColors != null) {
                titleTextColor = themeColors.getColor("#FF666666", "#FF9F9F9F");
            }
        }
        // A checked title takes the selected colour, and an unchecked one keeps the colour read
        // above. Outside 0x1580 the value does not matter, because titleText is only written under
        // the same mask.
        if ((dirtyFlags & 0x1580L) != 0) {
            if (viewModelTitleChecked) {
                titleTextColor = titleSelectedColor;
            }
        }
        else {
            titleTextColor = 0;
        }
        // the filter view is shown only when showAll is set and video is not checked
        boolean filterVisible = (dirtyFlags & 0x1421L) != 0 && viewModelShowAll && notVideoChecked;
        // batch finished
        if ((dirtyFlags & 0x1402L) != 0) {
            // articleChecked shows or hides the article view and the secondary layout together.
            BindingAdaptersKt.setVisibleOrGone(this.articleView, viewModelArticleChecked);
            BindingAdaptersKt.setVisibleOrGone(this.secondaryConstraint, viewModelArticleChecked);
        }
        // All theme colours are applied together under the mask that computed them, so a pass that
        // skipped the theme never writes the zero defaults.
        if ((dirtyFlags & 0x1480L) != 0) {
            this.articleTitle.setTextColor(articleTitleColor);
            ViewBindingAdapter.setBackground(this.rootConstraint, Converters.convertColorToDrawable(rootColor));
            ViewBindingAdapter.setBackground(this.secondaryConstraint, Converters.convertColorToDrawable(rootColor));
            BindingAdaptersKt.setImageTint(this.imageIcon, iconTint);
            BindingAdaptersKt.setImageTint(this.channelIcon, channelIconTint);
            this.channelText.setTextColor(channelTextColor);
            ViewBindingAdapter.setBackground(this.filterView, filterBackground);
            this.resetButton.setTextColor(resetTextColor);
            BindingAdaptersKt.applyBackground(this.resetButton, null, resetBackgroundColor, 2.0f, null, null, null, null, null, null, null, 0, 0, 0.0f, 0.0f, 0.0f);
            this.confirmButton.setTextColor(confirmTextColor);
            BindingAdaptersKt.applyBackground(this.confirmButton, null, confirmBackgroundColor, 2.0f, null, null, null, null, null, null, null, 0, 0, 0.0f, 0.0f, 0.0f);
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.allDivider, Converters.convertColorToDrawable(dividerColor));
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            // The drawable and the tint of checkImage use separate masks, so each updates without
            // the other.
            ImageViewBindingAdapter.setImageDrawable(this.checkImage, viewModelCheckIcon);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            BindingAdaptersKt.setImageTint(this.checkImage, viewModelIndicatorSource);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageIcon, pdfIcon);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.channelIcon, viewModelChannelChecked);
            BindingAdaptersKt.setVisibleOrGone(this.channelText, viewModelChannelChecked);
        }
        if ((dirtyFlags & 0x1600L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.allLayout, viewModelAllChecked);
            BindingAdaptersKt.setVisibleOrGone(this.allDivider, viewModelAllChecked);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            // Uses tabVisible from the 0x1401 block, not notVideoChecked from the showAll path.
            BindingAdaptersKt.setVisibleOrGone(this.tabLayout, tabVisible);
        }
        if ((dirtyFlags & 0x1421L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.filterView, filterVisible);
        }
        if ((dirtyFlags & 0x1580L) != 0) {
            // Written under the same mask that computed titleTextColor, so the reset to 0 outside
            // that mask never reaches the view.
            this.titleText.setTextColor(titleTextColor);
        }
    }
}
