/*
 * Holds the views of one country row, each found by id once in the constructor. setCountriesInfo
 * copies the country's name into the name text at once; the city arrow and current-country label
 * are only exposed, and no method here changes them. setViewModel just stores its argument, and
 * with empty binding hooks nothing is refreshed later.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds country_item: a country row: its name, the city arrow and the current-country label.
 */
public class CountryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView countryName;
    /**
     * Typed as a plain View, so callers can change its visibility but cannot set text on it.
     */
    @NonNull
    public final android.view.View cityIndicator;
    @NonNull
    public final android.widget.TextView currentLabel;
    @NonNull
    public final android.widget.FrameLayout itemLayout;
    @Nullable
    protected app.location.adapters.UserLocationViewModel mViewModel;

    public CountryItemBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        countryName = root.findViewById(usercenter.R.id.countryName);
        cityIndicator = root.findViewById(usercenter.R.id.cityIndicator);
        currentLabel = root.findViewById(usercenter.R.id.currentLabel);
        itemLayout = root.findViewById(usercenter.R.id.itemLayout);
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.location.adapters.UserLocationViewModel viewModel) {
        mViewModel = viewModel;
    }

    public void setCountriesInfo(@Nullable com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo countriesInfo) {
        // A null info clears the name instead of throwing; otherwise the text is whatever getName
        // returns.
        countryName.setText(countriesInfo == null ? null : countriesInfo.getName());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
