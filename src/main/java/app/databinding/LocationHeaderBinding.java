package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds component_usercenter_user_location_item_header_layout: the header row of the country list (the place to tap).
 */
public class LocationHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout locationLayout;
    @Nullable
    protected app.location.adapters.UserLocationViewModel mViewModel;

    public LocationHeaderBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        locationLayout = root.findViewById(usercenter.R.id.locationLayout);
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.location.adapters.UserLocationViewModel viewModel) {
        mViewModel = viewModel;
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
