/*
 * Binds the province's city list page: it exposes the recycler view found by id in the constructor
 * and stores the fragment and view model set on it. Nothing is observed and executeBindings is
 * empty, so setting either variable changes no view. Callers fill the list through recyclerView
 * and read the variables back with the getters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds fragment_user_location_city (the city list of a province).
 */
public class UserLocationCityFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected com.zenmenix.android.component_usercenter.userinfo.UserLocationCityFragment mFragment;
    @Nullable
    protected app.location.adapters.UserLocationCityViewModel mViewModel;

    public UserLocationCityFragmentBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        // Looked up with usercenter's R id; if the layout lacks it, the field is null.
        recyclerView = root.findViewById(usercenter.R.id.recyclerView);
        root.setTag(null);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_usercenter.userinfo.UserLocationCityFragment fragment) {
        mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_usercenter.userinfo.UserLocationCityFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public app.location.adapters.UserLocationCityViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable app.location.adapters.UserLocationCityViewModel viewModel) {
        // Stored only, with no rebind, since no binding step reads it.
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so variables are set through the typed setters, not by id.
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
