/*
 * Finds the fragment container of the rights page's host once and has no variables, observables or
 * bindings to run.
 */
package app.authority.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the rights page's host (layout authority_activity_layout): just the fragment container.
 */
public class AuthorityActivityLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout layoutContainer;

    public AuthorityActivityLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The id comes from authority.ViewIds, so that id must be in the inflated layout or
        // layoutContainer holds null.
        layoutContainer = root.findViewById(authority.ViewIds.layoutContainer);
        // Clears the root's plain tag; setRootTag is not called, so this constructor does not link
        // the root back to this binding.
        root.setTag(null);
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
