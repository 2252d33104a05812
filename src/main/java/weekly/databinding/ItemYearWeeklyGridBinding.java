/*
 * Keeps a WeeklyFragmentViewModel for the item_year_weekly_grid layout without writing anything
 * into its views: executeBindings and invalidateAll do nothing, and no binding is ever pending.
 */
package weekly.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_year_weekly_grid: the views and variables its screen uses.
 */
public class ItemYearWeeklyGridBinding extends ViewDataBinding {

    @Nullable
    protected weekly.viewmodel.WeeklyFragmentViewModel mVm;

    public ItemYearWeeklyGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed local fields, which matches onFieldChange returning false for
        // every change.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setVm(@Nullable weekly.viewmodel.WeeklyFragmentViewModel vm) {
        this.mVm = vm;
    }

    @Nullable
    public weekly.viewmodel.WeeklyFragmentViewModel getVm() {
        return mVm;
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
        // setVm.
        return false;
    }
}
