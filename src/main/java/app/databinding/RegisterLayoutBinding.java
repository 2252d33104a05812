/*
 * Attaches a binding to the register layout's root view with no views kept, no variables and
 * nothing observed, so every binding hook does nothing or returns false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds component_usercenter_register_layout: its views by id, no variables.
 */
public class RegisterLayoutBinding extends ViewDataBinding {

    public RegisterLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Zero observed fields, so no LiveData or observable is ever registered and no change can
        // reach onFieldChange.
        super(bc, root, 0);
        root.setTag(null);
        setRootTag(root);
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
