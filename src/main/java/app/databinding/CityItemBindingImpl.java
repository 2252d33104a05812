/*
 * Binds a city row to its data. Setters store a city record or view model and set a dirty bit, and
 * executeBindings later applies only the view updates whose masks meet those bits. The city name
 * drives the text. The view model's theme LiveData, registered in observer slot 0, drives the icon
 * tint, text color and two backgrounds. A theme change comes back through onFieldChange, which
 * sets its own bit so the next pass recolors without touching the text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.location.adapters.CityPlaceholderItem;
import com.zenmenix.android.component_usercenter.userinfo.UserLocationProvinceFragment;
import com.zenmenix.android.component_usercenter.userinfo.service.CityInfo;
import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;
import usercenter.BindingVariables;

@SuppressWarnings("unchecked")
public class CityItemBindingImpl extends CityItemBinding {

    /**
     * Both are null: the layout has no included layouts, and no view is looked up by id alone, so
     * mapBindings finds every view through its binding tag.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final View divider;

    // local field id of the observed theme data
    private static final int LOCAL_FIELD_THEME = 0;

    // General
    public long mDirtyFlags = -1L;

    public CityItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the view count; the returned array holds the root container at 0, the name at
        // 1, the icon at 2 and the divider at 3, which the next constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, which executeBindings fills with the theme LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers the layout placed on each view once they
        // have been mapped.
        this.cityIcon.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.itemLayout.setTag(null);
        this.cityName.setTag(null);
        setRootTag(root);
        // Sets the initial-binding bit so the first executeBindings applies the name, colors and
        // backgrounds together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone lies in both the 0x12 text mask and
                // the 0x19 theme mask and so stands for every other bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting -1 before the constructor finishes, means a pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id; the fragment id is accepted though ignored, and an unknown id
        // returns false so the caller knows the variable does not belong to this layout.
        if (BindingVariables.cityInfo == variableId) {
            setCityInfo((CityInfo) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setProvinceFragment((UserLocationProvinceFragment) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((CityPlaceholderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCityInfo(@Nullable CityInfo CityInfo) {
        this.mCityInfo = CityInfo;
        // Set under the same lock executeBindings uses to take and clear the flags, so a set that
        // races a pass is seen either in that pass or in the next one.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.cityInfo);
        super.requestRebind();
    }
    public void setProvinceFragment(@Nullable UserLocationProvinceFragment ProvinceFragment) {
        // not used by this layout
    }
    @Override
    public void setViewModel(@Nullable CityPlaceholderItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LOCAL_FIELD_THEME :
                // Slot 0 is the only observed slot, so any other id returns false and schedules
                // nothing.
                return onChangeObservable((ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeObservable(ThemeObservable Observable, int fieldId) {
        // Only a whole-object change counts; returning true lets the base class schedule a rebind
        // for the theme bit just set, while a single-property change returns false.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock keeps bits set while views are being
        // updated for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String cityInfoName = null;
        CityInfo cityInfo = this.mCityInfo;
        BaseViewModel viewModel = this.mViewModel;
        ThemeColors viewModelThemeValue = null;
        int cityIconTint = 0;
        int cityNameTextColor;
        int itemLayoutBackgroundColor;
        int dividerBackgroundColor;

        // 0x12 is cityInfo or initial binding; with a null city the name stays null, and the text
        // is set to null.
        if ((dirtyFlags & 0x12L) != 0) {
            if (cityInfo != null) {
                cityInfoName = cityInfo.getName();
            }
        }
        // 0x19 joins theme data, view model and initial binding. Example: after setCityInfo alone
        // the flags are 0x2, so 0x2 & 0x19 is 0 and the colors are skipped while 0x2 & 0x12
        // updates the text; a theme change gives 0x1, which recolors but leaves the text.
        long themeFlags = dirtyFlags & 0x19L;
        if (themeFlags != 0) {
                LiveData viewModelThemeData;
                if (viewModel != null) {
                    // read viewModel.getThemeData()
                    viewModelThemeData = viewModel.getThemeData();
                } else {
                    viewModelThemeData = null;
                }
                // Runs even when the view model is null, so slot 0 always tracks the current
                // model's LiveData and a null model unregisters the old one.
                updateLiveDataRegistration(0, viewModelThemeData);

                if (viewModelThemeData != null) {
                    // read viewModel.getThemeData().getValue()
                    viewModelThemeValue = (ThemeColors) viewModelThemeData.getValue();
                }

                // Each getColor call gets two color strings and ThemeColors picks the result; each
                // view has its own pair.
                if (viewModelThemeValue != null) {
                    dividerBackgroundColor = viewModelThemeValue.getColor("#FFF5F6F8", "#FF18181A");
                    cityIconTint = viewModelThemeValue.getColor("#FFBBBBBB", "#FF555555");
                    cityNameTextColor = viewModelThemeValue.getColor("#FF181818", "#FF999999");
                    itemLayoutBackgroundColor = viewModelThemeValue.getColor("#FFFFFFFF", "#FF202022");
                } else {
                    // Without a theme value these fall to 0, a fully transparent ARGB value, and
                    // cityIconTint keeps its initial 0 as well.
                    dividerBackgroundColor = 0;
                    cityNameTextColor = 0;
                    itemLayoutBackgroundColor = 0;
                }
        } else {
            dividerBackgroundColor = 0;
            cityNameTextColor = 0;
            itemLayoutBackgroundColor = 0;
        }
        // Views are written only under the same mask that computed their values, so a pass for the
        // name alone never resets the colors to 0.
        if (themeFlags != 0) {
                BindingAdaptersKt.setImageTint(this.cityIcon, cityIconTint);
                ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerBackgroundColor));
                ViewBindingAdapter.setBackground(this.itemLayout, Converters.convertColorToDrawable(itemLayoutBackgroundColor));
                this.cityName.setTextColor(cityNameTextColor);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.cityName, cityInfoName);
        }
    }
    /* dirty flags
        0x1L: theme data
        0x2L: cityInfo
        0x8L: viewModel
        0x10L: initial binding
    */
}
