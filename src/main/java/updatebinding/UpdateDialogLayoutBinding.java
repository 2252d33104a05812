/*
 * Gives the update dialog layout a binding with nothing to bind: every hook either does nothing or
 * rejects the request.
 */
package updatebinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout component_update_dialog: a plain root with no bound views or variables.
 */
public class UpdateDialogLayoutBinding extends ViewDataBinding {
    public UpdateDialogLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
    }

    /**
     * This is empty, so unlike the topic bindings it requests no rebind; there is nothing to
     * execute anyway.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
