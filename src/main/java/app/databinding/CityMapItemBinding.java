/*
 * Holds one city row's name text and container, both found by id once in the constructor. setName
 * writes straight to the text view, while setViewModel only stores its argument; with no observed
 * fields and empty hooks, no later pass updates any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds city_map_item: a city row and its name.
 */
public class CityMapItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView cityName;
    @NonNull
    public final android.widget.FrameLayout itemLayout;
    /**
     * Stored for callers only; executeBindings is empty, so it never drives a view.
     */
    @Nullable
    protected app.location.adapters.UserLocationCityViewModel mViewModel;

    public CityMapItemBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        cityName = root.findViewById(usercenter.R.id.cityName);
        itemLayout = root.findViewById(usercenter.R.id.itemLayout);
        root.setTag(null);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.location.adapters.UserLocationCityViewModel viewModel) {
        mViewModel = viewModel;
    }

    public void setName(@Nullable String name) {
        // A null name leaves the row blank, since TextView.setText treats null as empty text.
        cityName.setText(name);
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
