/*
 * Binds a root FrameLayout and one titleText view to a title string and an AreaCodeViewModel. The
 * setters and onFieldChange set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings snapshots and clears the flags, then sets the title text and the theme text
 * color only for the bits that affect them. Bits: 0x1 theme LiveData changed, 0x2 view model set,
 * 0x4 title set, 0x8 full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import areacode.AreaCodeViewModel;
import core.viewmodel.BaseViewModel;
import theme.ThemeColors;
import usercenter.BindingVariables;

public class UserTextBinding extends UserTextBindingBase  {

    /**
     * Both are null: no included layouts and no id-only views, so mapBindings finds both views
     * through their binding tags.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    // umbrella dirty flag
    public long mDirtyFlags = -1;

    /**
     * mapBindings resolves 2 slots: index 0 is the root FrameLayout and index 1 is titleText.
     */
    public UserTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public UserTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 LiveData slot: slot 0 observes the view model's theme.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x8 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false. A wrong value type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((AreaCodeViewModel) variable);
        }
        else if (BindingVariables.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // 0x4 is covered only by the 0xc mask, so a new title rewrites the text and leaves the
        // color unchanged.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable AreaCodeViewModel ViewModel) {
        // 0x2 is covered by the 0xb mask, so a new view model re-registers slot 0 and recomputes
        // the color, but does not touch the text.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x8, which lies in both masks, so the next pass sets both text and color.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeColorObservable((theme.ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeColorObservable(theme.ThemeObservable ColorObservable, int fieldId) {
        // Only a whole-value change marks the theme dirty; other field ids return false and cause
        // no rebind.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshot and cleared under the lock, so changes made during the pass set
        // new bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelThemeColorsGetColor = 0;
        java.lang.String Title = this.title;
        androidx.lifecycle.LiveData ViewModelThemeColorsData = null;
        ThemeColors ViewModelThemeColors = null;
        // The view model is read through its BaseViewModel type, so only getTheme is used here.
        BaseViewModel viewModel = this.viewModel;

        // 0xb = 0x8, 0x2 or 0x1: full invalidation, new view model or theme change.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.themeColors
                    ViewModelThemeColorsData = viewModel.getTheme();
                }
                // Points slot 0 at the current theme LiveData; with a null view model the slot is
                // given null.
                updateLiveDataRegistration(0, ViewModelThemeColorsData);


                if (ViewModelThemeColorsData != null) {
                    // read viewModel.themeColors.getValue()
                    ViewModelThemeColors = (ThemeColors) ViewModelThemeColorsData.getValue();
                }


                // When there is no view model or no theme value, the color stays 0 and the text
                // becomes transparent.
                if (ViewModelThemeColors != null) {
                    // read viewModel.themeColors.getValue().getColor("#FF181818", "#FFE0E0E0")
                    ViewModelThemeColorsGetColor = ViewModelThemeColors.getColor("#FF181818", "#FFE0E0E0");
                }
        }
        // 0xc = full invalidation or title set; a null title sets null text.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, Title);
        }
        // Same mask as the color computation at 708, so the color written here comes from this
        // pass.
        if ((dirtyFlags & 0xbL) != 0) {
            this.titleText.setTextColor(ViewModelThemeColorsGetColor);
        }
    }
}
