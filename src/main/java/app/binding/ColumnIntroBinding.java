/*
 * Looks up the web view under its root once at construction and does no other binding work. It
 * declares no variables, reports no pending bindings and ignores every variable id passed to
 * setVariable.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fm_column_intro: the views and variables its screen uses.
 */
public class ColumnIntroBinding extends ViewDataBinding {

    @NonNull
    public final android.webkit.WebView webView;

    public ColumnIntroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero reserves no observed-field slots for ViewDataBinding, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.webView = root.findViewById(com.zenmenix.android.component_fm.R.id.webView);
        setRootTag(root);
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
