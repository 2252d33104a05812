/*
 * Keeps the news pager header views in step with a NewsPagerViewModel and sends four header taps
 * to a NewsPagerFragment. Setters and LiveData change handlers OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits in one
 * locked step, re-reads only the values whose bits are set, and pushes them to the views. Eight
 * LiveData sources are watched through registration slots 0 to 7, and a change in slot n comes
 * back through onFieldChange case n, which sets flag bit n.
 */
package app.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import callback.ClickCallbacks;
import app.news.NewsPagerViewModel;
import app.res.ids.BindingVariables;
import app.res.ids.ResDrawable;
import app.res.ids.ViewIds;
import com.zenmenix.android.component_news.pager.NewsPagerFragment;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;

/**
 * The view fields and the mFragment and mViewModel variables come from NewsPagerBinding; this
 * class only fills, flags and reads them.
 */
public class FragmentNewsPagerBinding extends NewsPagerBinding implements ClickCallbacks.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings fills a 17-slot array. This table puts the views with these six ids at slots 11
     * to 16, which the second constructor casts and passes up with the 11 tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.my_txt_header_channel_search, 11);
        sViewsWithIds.put(ViewIds.my_txt_header_channel_flutter, 12);
        sViewsWithIds.put(ViewIds.my_img_header_channel_edit, 13);
        sViewsWithIds.put(ViewIds.my_div_header_bottom, 14);
        sViewsWithIds.put(ViewIds.my_img_header_channel_reddot, 15);
        sViewsWithIds.put(ViewIds.my_top_collector_list, 16);
    }
    /**
     * Bit layout is in the flag mapping at the end of the class. Every access goes through
     * synchronized(this), because setters and LiveData callbacks may run at a different time from
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    /**
     * The four listeners are created once in the constructor and attached to the views only on the
     * full pass (bit 0x400).
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    /**
     * The 17 must match the highest slot used in the bindings array plus one (slot 16 is the
     * RecyclerView).
     */
    public FragmentNewsPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentNewsPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData registration slots, which matches the eight cases in
        // onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.zenmenix.android.lib_widgets.tab.TabLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[10]
            );
        // Clearing the tags that mapBindings used to find these views frees each view's tag for
        // other code.
        this.imgMessage.setTag(null);
        this.imgChannelEdit.setTag(null);
        this.rootLayout.setTag(null);
        this.txtSearch.setTag(null);
        this.imgAvatar.setTag(null);
        this.topLayout.setTag(null);
        this.imgLoading.setTag(null);
        this.headerDivider.setTag(null);
        this.headerShadow.setTag(null);
        this.headerBackground.setTag(null);
        this.backgroundView.setTag(null);
        // Ties the binding to the root view so it can be found from there later. Each listener
        // below passes a sourceId to onClick: 2 for imgMessage, 4 for txtSearch,
        // 3 for imgAvatar and 1 for imgChannelEdit. Changing an id here means changing the
        // matching switch case.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallbacks(this, 2);
        mCallback2 = new ClickCallbacks(this, 4);
        mCallback3 = new ClickCallbacks(this, 3);
        mCallback4 = new ClickCallbacks(this, 1);
        // Ends construction with a full pass, so the first executeBindings sets every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped. Every mask in
                // executeBindings includes 0x400, so that one bit still refreshes all values.
                mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one that executeBindings would ignore, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not taken.
        if (BindingVariables.fragment == variableId) {
            setFragment((NewsPagerFragment) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((NewsPagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable NewsPagerFragment Fragment) {
        // Sets bit 0x100, which no mask in executeBindings except the full one covers. A new
        // fragment changes no view and is only read when a click arrives.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable NewsPagerViewModel viewModel) {
        // Bit 0x200 is in every LiveData mask (0x601, 0x602 and so on), so a new view model
        // re-registers all eight sources and recomputes every view.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Returning true tells the
        // base class that the change is relevant and a rebind is needed, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCover((androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeTheme((theme.ThemeObservable) object, fieldId);
            case 3 :
                return onChangeViewModelBackground((androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModelColor((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelIcon((androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeViewModelTabIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCover(androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable> ViewModelCover, int fieldId) {
        // Only the whole-object change id counts. Any other fieldId is ignored, so no bit is set
        // and no rebind follows.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCount(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTheme(theme.ThemeObservable Theme, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBackground(androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable> ViewModelBackground, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelColor(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelColor, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIcon(androidx.lifecycle.MediatorLiveData<android.graphics.drawable.Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTabIndex(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTabIndex, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a change that lands during the rest of
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsPagerViewModel viewModel = mViewModel;
        Drawable viewModelCoverValue;
        ThemeColors theme;
        int dividerColor;
        int backgroundColor;
        int viewModelTopPadding;
        int viewModelColorValue;
        Drawable viewModelIconValue;
        int viewModelTabIndexValue;
        boolean viewModelLoadingValue;
        Integer viewModelCountValue;
        int iconColor;
        Drawable viewModelBackgroundValue;
        boolean viewModelNotLoading;

        // 0x6ff is every bit except 0x100, so a fragment-only change skips all value reading and
        // leaves the defaults below in place.
        if ((dirtyFlags & 0x6ffL) != 0) {
            // Example: after setViewModel the flags are 0x200, and 0x200 & 0x601 is non-zero. The
            // cover is then read again and slot 0 is pointed at the new LiveData, or at nothing if
            // viewModel is null.
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData viewModelCover = viewModel != null ? viewModel.getCover() : null;
                updateLiveDataRegistration(0, viewModelCover);
                viewModelCoverValue = viewModelCover != null ? (Drawable) viewModelCover.getValue() : null;
            } else {
                viewModelCoverValue = null;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                // Slot 1 watches getTabColor. Its boxed value is kept as Integer, with null
                // allowed, and passed straight to applyBackground.
                LiveData viewModelCount = viewModel != null ? viewModel.getTabColor() : null;
                updateLiveDataRegistration(1, viewModelCount);
                viewModelCountValue = viewModelCount != null ? (Integer) viewModelCount.getValue() : null;
            } else {
                viewModelCountValue = null;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData viewModelTheme = viewModel != null ? viewModel.getTheme() : null;
                // Slot 2 watches the theme, and the three colours below are derived from it only
                // when it changed or on a full or view-model pass.
                updateLiveDataRegistration(2, viewModelTheme);
                theme = viewModelTheme != null ? (ThemeColors) viewModelTheme.getValue() : null;
                // light and dark variants
                if (theme != null) {
                    dividerColor = theme.getColor("#1A000820", "#14F1F3FA");
                    backgroundColor = theme.getColor("#FFFFFFFF", "#FF1F1F1F");
                    iconColor = theme.getColor("#FF9A9A9A", "#FF747474");
                } else {
                    // With no theme the colours stay 0, and convertColorToDrawable(0) gives a
                    // fully transparent background.
                    dividerColor = 0;
                    backgroundColor = 0;
                    iconColor = 0;
                }
            } else {
                theme = null;
                dividerColor = 0;
                backgroundColor = 0;
                iconColor = 0;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData viewModelBackground = viewModel != null ? viewModel.getBackgroundDrawable() : null;
                updateLiveDataRegistration(3, viewModelBackground);
                viewModelBackgroundValue = viewModelBackground != null ? (Drawable) viewModelBackground.getValue() : null;
            } else {
                viewModelBackgroundValue = null;
            }
            // Padding is a plain getter, not LiveData, so it is refreshed only on a full pass or a
            // new view model, never by a later change inside the model.
            viewModelTopPadding = (dirtyFlags & 0x600L) != 0 && viewModel != null ? viewModel.getPaddingTop() : 0;
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData viewModelColor = viewModel != null ? viewModel.getSubTabColor() : null;
                updateLiveDataRegistration(4, viewModelColor);
                // safeUnbox turns a null or unset value into 0, which setTextColor then applies as
                // a transparent colour.
                viewModelColorValue = ViewDataBinding.safeUnbox(viewModelColor != null ? (Integer) viewModelColor.getValue() : null);
            } else {
                viewModelColorValue = 0;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData viewModelIcon = viewModel != null ? viewModel.getIcon() : null;
                updateLiveDataRegistration(5, viewModelIcon);
                viewModelIconValue = viewModelIcon != null ? (Drawable) viewModelIcon.getValue() : null;
            } else {
                viewModelIconValue = null;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                // Slot 6 holds getSearchIconColor, so the tab-index names in this branch carry the
                // search icon tint.
                LiveData<Integer> viewModelTabIndex = viewModel != null ? viewModel.getSearchIconColor() : null;
                updateLiveDataRegistration(6, viewModelTabIndex);
                viewModelTabIndexValue = ViewDataBinding.safeUnbox(viewModelTabIndex != null ? viewModelTabIndex.getValue() : null);
            } else {
                viewModelTabIndexValue = 0;
            }
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(7, viewModelLoading);
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                // Both visibility values come from the same read, so the loading image and the
                // header shadow are always shown in turn, never together.
                viewModelNotLoading = !viewModelLoadingValue;
            } else {
                viewModelLoadingValue = false;
                viewModelNotLoading = false;
            }
        } else {
            // These defaults are never applied, since each view update below checks a mask that
            // this branch has ruled out.
            viewModelLoadingValue = false;
            viewModelIconValue = null;
            viewModelTabIndexValue = 0;
            viewModelCoverValue = null;
            iconColor = 0;
            theme = null;
            dividerColor = 0;
            backgroundColor = 0;
            viewModelColorValue = 0;
            viewModelNotLoading = false;
            viewModelBackgroundValue = null;
            viewModelTopPadding = 0;
            viewModelCountValue = null;
        }
        // The same theme bits drive both the shadow drawable and the colour updates below, so they
        // always change together.
        long themeDirtyFlags = dirtyFlags & 0x604L;
        Drawable headerShadowDrawable;
        if (themeDirtyFlags != 0 && theme != null) {
            // The drawable is picked from two resources in the same way as the colours, one for
            // each theme variant.
            headerShadowDrawable = theme.getDrawable(ResDrawable.headerShadowLight, ResDrawable.headerShadowDark);
        } else {
            headerShadowDrawable = null;
        }
        // Only the full pass attaches listeners. Each listener object forwards its own id to
        // onClick, so the fixed objects keep working when the fragment changes.
        if ((dirtyFlags & 0x400L) != 0) {
            this.imgMessage.setOnClickListener(mCallback1);
            this.imgChannelEdit.setOnClickListener(mCallback4);
            this.txtSearch.setOnClickListener(mCallback2);
            this.imgAvatar.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imgMessage, viewModelIconValue);
        }
        // With no theme this writes a tint of 0 and transparent backgrounds, which clears the
        // header colours rather than keeping the old ones.
        if (themeDirtyFlags != 0) {
            BindingAdaptersKt.setImageTint(this.imgMessage, iconColor);
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
            ViewBindingAdapter.setBackground(this.headerDivider, Converters.convertColorToDrawable(dividerColor));
            ViewBindingAdapter.setBackground(this.headerShadow, headerShadowDrawable);
            ViewBindingAdapter.setBackground(this.headerBackground, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.txtSearch.setTextColor(viewModelColorValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            BindingAdaptersKt.setDrawableTint(this.txtSearch, viewModelTabIndexValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // The Integer from slot 1 is passed as the colour argument, and null is passed on as
            // is when the source or its value is missing.
            BindingAdaptersKt.applyBackground(this.txtSearch, null, viewModelCountValue, 2.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            ViewBindingAdapter.setBackground(this.imgAvatar, viewModelCoverValue);
        }
        // Runs with bits 0x400 or 0x200 only, in step with the getter read above.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewBindingAdapter.setPaddingTop(this.topLayout, viewModelTopPadding);
        }
        // Runs when slot 7 changed or on a full or view-model pass. A null loading value unboxes
        // to false, so the image is hidden and the shadow shown.
        if ((dirtyFlags & 0x680L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imgLoading, viewModelLoadingValue);
            BindingAdaptersKt.setVisibleOrGone(this.headerShadow, viewModelNotLoading);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            ViewBindingAdapter.setBackground(this.backgroundView, viewModelBackgroundValue);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        NewsPagerFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // Clicks are ignored while the fragment is null. The cases 1 to 4 match the sourceIds
        // given to the ClickCallbacks instances, and any other id does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {

            switch(sourceId) {
                case 1: {
                    fragment.onClickChannelEdit();
                    break;
                }
                case 2: {
                    fragment.showMsgNotify();
                    break;
                }
                case 3: {
                    fragment.onClickAvatar();
                    break;
                }
                case 4: {
                    fragment.onClickSearch();
                    break;
                }
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): ViewModelCover
        flag 1 (0x2L): ViewModelCount
        flag 2 (0x4L): Theme
        flag 3 (0x8L): ViewModelBackground
        flag 4 (0x10L): ViewModelColor
        flag 5 (0x20L): ViewModelIcon
        flag 6 (0x40L): ViewModelTabIndex
        flag 7 (0x80L): ViewModelLoading
        flag 8 (0x100L): fragment
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
