/*
 * Keeps a BaseViewModel for the year_item_layout layout without writing anything into its views:
 * executeBindings and invalidateAll do nothing, and no binding is ever pending.
 */
package weeklybinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of year_item_layout: the views and variables its screen uses.
 */
public class YearItemLayoutBinding extends ViewDataBinding {

    @Nullable
    protected core.viewmodel.BaseViewModel mViewModel;

    public YearItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed local fields, which matches onFieldChange returning false for
        // every change.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setViewModel(@Nullable core.viewmodel.BaseViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public core.viewmodel.BaseViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every variable id, so the model reaches this binding only through
        // setViewModel.
        return false;
    }
}
