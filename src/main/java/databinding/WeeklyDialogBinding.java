/*
 * A binding for the weekly loading dialog with no views of its own. It keeps a WeeklyFragment
 * handler, which setHandler stores and getHandler returns, tags the root and leaves every rebind
 * hook empty.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of weekly_loading_dialog: the views and variables its screen uses.
 */
public class WeeklyDialogBinding extends ViewDataBinding {

    @Nullable
    protected com.zenmenix.android.component_weekly.fragment.WeeklyFragment mHandler;

    public WeeklyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setHandler(@Nullable com.zenmenix.android.component_weekly.fragment.WeeklyFragment handler) {
        // The handler is only stored: no view reads it and no rebind follows, so it reaches code
        // only through getHandler.
        this.mHandler = handler;
    }

    @Nullable
    public com.zenmenix.android.component_weekly.fragment.WeeklyFragment getHandler() {
        return mHandler;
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
        return false;
    }
}
