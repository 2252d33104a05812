/*
 * Keeps the header's province and city lines in step with four LiveData values of the view model.
 * Each executeBindings pass re-registers the four LiveData in local field slots 0 to 3, then
 * copies their values into the two lines' visibility and text. A change in any registered LiveData
 * reaches onFieldChange, which sets mDirty and returns true so the framework schedules another
 * pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.location.adapters.UserLocationViewModel;

/**
 * Binds component_usercenter_user_location_item_header_layout: the header row of the country list (the place to tap).
 * Its lines follow the view model's LiveData: provinceName, shown per countryIndex, and cityName, shown per
 * provinceIndex.
 */
public class LocationHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout locationLayout;
    @NonNull
    public final android.widget.TextView provinceName;
    @NonNull
    public final android.widget.TextView cityName;
    @Nullable
    protected UserLocationViewModel mViewModel;

    /**
     * Starts true so hasPendingBindings reports work before the first pass; set under the lock by
     * invalidateAll and onFieldChange, cleared at the start of executeBindings.
     */
    private boolean mDirty = true;

    public LocationHeaderBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // four local fields: countryIndex 0, provinceName 1, provinceIndex 2, cityName 3
        super(bc, root, 4);
        locationLayout = root.findViewById(usercenter.R.id.locationLayout);
        provinceName = root.findViewById(usercenter.R.id.provinceName);
        cityName = root.findViewById(usercenter.R.id.cityName);
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable UserLocationViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change arriving during the pass sets the
            // flag again instead of being lost.
            mDirty = false;
        }
        UserLocationViewModel viewModel = mViewModel;
        LiveData<Integer> countryIndex = viewModel == null ? null : viewModel.getCountryIndex();
        LiveData<String> province = viewModel == null ? null : viewModel.getProvinceName();
        LiveData<Integer> provinceIndex = viewModel == null ? null : viewModel.getProvinceIndex();
        LiveData<String> city = viewModel == null ? null : viewModel.getCityName();
        // A null LiveData, as when no view model is set, removes the earlier observer from that
        // slot.
        updateLiveDataRegistration(0, countryIndex);
        updateLiveDataRegistration(1, province);
        updateLiveDataRegistration(2, provinceIndex);
        updateLiveDataRegistration(3, city);
        // The integer is used directly as a visibility constant: a value of View.GONE (8) hides
        // the line, and a missing LiveData or value shows it.
        provinceName.setVisibility(countryIndex == null || countryIndex.getValue() == null ? View.VISIBLE : countryIndex.getValue());
        provinceName.setText(province == null ? null : province.getValue());
        cityName.setVisibility(provinceIndex == null || provinceIndex.getValue() == null ? View.VISIBLE : provinceIndex.getValue());
        cityName.setText(city == null ? null : city.getValue());
    }
}
