/*
 * Ties the weekly-shelf layout's root to this binding and holds one view model, which is only
 * stored and returned. No views are looked up, and every binding hook does nothing.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of component_weekly_item_weekly_shelf: the views and variables its screen uses.
 */
public class ItemWeeklyShelfBinding extends ViewDataBinding {

    @Nullable
    protected weekly.viewmodel.WeeklyFragmentViewModel mViewModel;

    public ItemWeeklyShelfBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Lets DataBindingUtil.getBinding find this binding from the root, the only link this
        // class keeps to the layout.
        setRootTag(root);
    }

    public void setViewModel(@Nullable weekly.viewmodel.WeeklyFragmentViewModel viewModel) {
        // Stores the view model without drawing or scheduling anything.
        this.mViewModel = viewModel;
    }

    @Nullable
    public weekly.viewmodel.WeeklyFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No bound state, so there is never pending work.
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
        return false;
    }
}
