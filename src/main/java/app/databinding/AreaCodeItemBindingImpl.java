/*
 * Binds one area-code row: the code and name texts come from the AreaCodeInfo, and both text
 * colours from the view model's theme LiveData, which is observed in slot 0. Setters and theme
 * changes each raise a dirty bit and request a rebind; executeBindings takes and clears the bits
 * under the lock and rewrites only the views whose inputs changed, the texts for the item and the
 * colours for the theme or view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmenix.android.component_usercenter.areacode.service.AreaCodeInfo;

import areacode.AreaCodeViewModel;
import theme.ThemeColors;
import usercenter.BindingVariables;

/**
 * Binds component_usercenter_area_code_choose_list_item_layout, one row of the area-code panel: the code and the
 * country or region's name, in the theme's colours. Dirty bits: 0x1 the theme, 0x2 areaCode, 0x4 viewModel, 0x8 full
 * refresh.
 */
public class AreaCodeItemBindingImpl extends AreaCodeItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set so the binding counts as pending; the constructor's invalidateAll
     * then narrows it to the full-refresh bit 0x8.
     */
    public long mDirtyFlags = -1;

    public AreaCodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views, index 0 the root layout and 1 and 2 the code and name
        // texts, which the other constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public AreaCodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, which holds the view model's theme.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.codeText.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.areaCode == variableId) {
            setAreaCode((AreaCodeInfo) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((AreaCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAreaCode(@Nullable AreaCodeInfo AreaCode) {
        this.areaCode = AreaCode;
        synchronized(this) {
            // Only bit 0x2 is raised, so the next pass rewrites the texts but not the colours.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.areaCode);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AreaCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; a change in any other slot is ignored and
                // reports nothing.
                return onChangeViewModelTheme((androidx.lifecycle.LiveData<ThemeColors>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTheme(androidx.lifecycle.LiveData<ThemeColors> ViewModelTheme, int fieldId) {
        // Only a change reported for the whole object marks the theme dirty; returning true makes
        // the base class schedule a rebind.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits together under the lock means a setter running during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AreaCodeInfo areaCode = this.areaCode;
        AreaCodeViewModel viewModel = this.viewModel;
        java.lang.String areaCodeCode = null;
        java.lang.String areaCodeName = null;
        androidx.lifecycle.LiveData<ThemeColors> viewModelTheme = null;
        ThemeColors viewModelThemeValue = null;
        int codeColor = 0;
        int nameColor = 0;

        // 0xa is the item bit 0x2 or a full refresh 0x8; with a null item both texts are set to
        // null.
        if ((dirtyFlags & 0xaL) != 0) {
            if (areaCode != null) {
                // read areaCode.areaCode, areaCode.countriesZh
                areaCodeCode = areaCode.getAreaCode();
                areaCodeName = areaCode.getCountriesZh();
            }
        }
        // 0xd is the theme, viewModel or a full refresh. A null viewModel registers null in slot 0 and leaves the
        // colours 0.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelTheme = viewModel.getTheme();
            }
            // Re-registering slot 0 on every theme pass moves the observer to the current view
            // model's theme and drops the previous one.
            updateLiveDataRegistration(0, viewModelTheme);
            if (viewModelTheme != null) {
                viewModelThemeValue = viewModelTheme.getValue();
            }
            if (viewModelThemeValue != null) {
                // Each call passes two ARGB strings to the theme's getColor. For example, a theme
                // change alone (0x1) reaches here and repaints the colours, while 0x1 & 0xa is 0,
                // so the texts stay as they are.
                codeColor = viewModelThemeValue.getColor("#FF666666", "#FFA0A0A0");
                nameColor = viewModelThemeValue.getColor("#FF181818", "#FFE0E0E0");
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, areaCodeCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, areaCodeName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.codeText.setTextColor(codeColor);
            this.nameText.setTextColor(nameColor);
        }
    }
}
