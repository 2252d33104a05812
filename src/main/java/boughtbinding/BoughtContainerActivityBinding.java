/*
 * Wraps the bought page's container activity root for data binding without binding any data. It
 * observes no fields, accepts no variables and never has pending bindings. The constructor clears
 * the root's tag and calls setRootTag, which links the root to this binding.
 */
package boughtbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the bought page's container activity (layout component_bought_container_activity_layout): it binds
 * nothing; the page goes into its first_view_id.
 */
public class BoughtContainerActivityBinding extends ViewDataBinding {
    public BoughtContainerActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no field change can ask for a rebind.
        return false;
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
}
